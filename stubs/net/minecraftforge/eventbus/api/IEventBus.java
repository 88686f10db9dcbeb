// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus (an event bus: listeners and posting).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * Registers the {@link SubscribeEvent} methods of a target: a Class registers its static
     * methods, any other object its instance methods.
     */
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType,
            Consumer<T> consumer);

    /** Sends the event to every listener whose event type it is an instance of; true if cancelled. */
    boolean post(Event event);
}
