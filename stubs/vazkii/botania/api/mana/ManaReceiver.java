// Stand-in for Botania 1.20.1's vazkii.botania.api.mana.ManaReceiver: what holds mana and takes it in.
package vazkii.botania.api.mana;

public interface ManaReceiver {
    int getCurrentMana();

    boolean isFull();

    /** Adds mana; a negative amount takes it away. */
    void receiveMana(int mana);

    int getAvailableSpaceForMana();
}
