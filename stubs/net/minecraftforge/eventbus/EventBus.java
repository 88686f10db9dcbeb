// Stand-in for Forge's net.minecraftforge.eventbus.EventBus (the IEventBus implementation).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners are kept per priority in registration order. Dispatch is by event type with
 * isInstance, so a listener for a superclass also receives its subclasses.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, boolean receiveCanceled, Consumer<Event> call) {
    }

    private final Map<EventPriority, List<Listener>> listeners = new EnumMap<>(EventPriority.class);
    private final List<Object> registered = new CopyOnWriteArrayList<>();

    public EventBus() {
        for (EventPriority p : EventPriority.values()) {
            listeners.put(p, new CopyOnWriteArrayList<>());
        }
    }

    /** Registers the static @SubscribeEvent methods of a class. */
    @Override
    public void register(Object target) {
        if (registered.contains(target)) {
            return; // already registered
        }
        for (Method m : ((Class<?>) target).getDeclaredMethods()) {
            if (!Modifier.isStatic(m.getModifiers()) || !m.isAnnotationPresent(SubscribeEvent.class)) {
                continue;
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take"
                        + " exactly one Event parameter");
            }
            m.setAccessible(true);
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            listeners.get(ann.priority()).add(new Listener(params[0], ann.receiveCanceled(),
                    e -> invoke(m, e)));
        }
        registered.add(target);
    }

    private static void invoke(Method m, Event e) {
        try {
            m.invoke(null, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType,
            Consumer<T> consumer) {
        Consumer<Event> raw = (Consumer<Event>) consumer;
        listeners.get(priority).add(new Listener(eventType, receiveCanceled, raw));
    }

    @Override
    public boolean post(Event event) {
        for (EventPriority p : EventPriority.values()) {
            for (Listener l : listeners.get(p)) {
                if (!l.eventType().isInstance(event)) {
                    continue;
                }
                if (event.isCanceled() && !l.receiveCanceled()) {
                    continue;
                }
                l.call().accept(event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
