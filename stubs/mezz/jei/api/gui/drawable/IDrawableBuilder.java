// Stand-in for JEI 15's mezz.jei.api.gui.drawable.IDrawableBuilder.
package mezz.jei.api.gui.drawable;

public interface IDrawableBuilder {
    IDrawableStatic build();
}
