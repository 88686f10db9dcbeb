// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus (an event bus: listeners and posting).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * No unregister or priority overloads here, unlike Forge.
 */
public interface IEventBus {
    /** Registers the static {@link SubscribeEvent} methods of a class. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /** Sends the event to every listener whose event type it is an instance of, until one cancels it; true if cancelled. */
    boolean post(Event event);
}
