// Stand-in for Forge 47's net.minecraftforge.eventbus.api.IEventBus: listeners by event class; a canceled event is not
// handed to the listeners after the one that canceled it.
package net.minecraftforge.eventbus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    void unregister(Object listener);

    /** Returns true when the event was canceled. */
    boolean post(Event event);

    static IEventBus create() {
        List<Object[]> listeners = new CopyOnWriteArrayList<>();
        return new IEventBus() {
            @Override
            public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
                listeners.add(new Object[] {eventType, listener});
            }

            @Override
            public void unregister(Object listener) {
                listeners.removeIf(entry -> entry[1] == listener);
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean post(Event event) {
                for (Object[] entry : listeners) {
                    if (((Class<?>) entry[0]).isInstance(event) && !event.isCanceled()) {
                        ((Consumer<Event>) entry[1]).accept(event);
                    }
                }
                return event.isCanceled();
            }
        };
    }
}
