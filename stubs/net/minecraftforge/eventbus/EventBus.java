// Stand-in for Forge's net.minecraftforge.eventbus.EventBus (the IEventBus implementation).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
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
    private record Listener(Class<?> eventType, boolean receiveCanceled, Object owner, Consumer<Event> call) {
    }

    private final String name;
    private final Map<EventPriority, List<Listener>> listeners = new EnumMap<>(EventPriority.class);
    private final List<Object> registered = new CopyOnWriteArrayList<>();

    public EventBus(String name) {
        this.name = name;
        for (EventPriority p : EventPriority.values()) {
            listeners.put(p, new CopyOnWriteArrayList<>());
        }
    }

    public EventBus() {
        this("EVENT_BUS");
    }

    public String getName() {
        return name;
    }

    @Override
    public void register(Object target) {
        for (Object o : registered) {
            if (o == target) {
                return; // already registered
            }
        }
        List<Method> methods = new ArrayList<>();
        if (target instanceof Class<?> cls) {
            for (Method m : cls.getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) {
                    methods.add(m);
                }
            }
        } else {
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (!Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) {
                        methods.add(m);
                    }
                }
            }
        }
        Object receiver = target instanceof Class<?> ? null : target;
        for (Method m : methods) {
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take"
                        + " exactly one Event parameter");
            }
            m.setAccessible(true);
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            listeners.get(ann.priority()).add(new Listener(params[0], ann.receiveCanceled(), target,
                    e -> invoke(m, receiver, e)));
        }
        registered.add(target);
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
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
    public void unregister(Object target) {
        registered.removeIf(o -> o == target);
        for (List<Listener> list : listeners.values()) {
            list.removeIf(l -> l.owner() == target);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        Class<?> type = resolveEventType(consumer);
        if (type != null) {
            addListener(priority, false, (Class<T>) type, consumer);
        } else {
            // A lambda keeps no generic type at run time: it is offered every event and the ones
            // its parameter cannot take are skipped (the cast fails before its body runs).
            Consumer<Event> raw = (Consumer<Event>) consumer;
            listeners.get(priority).add(new Listener(Event.class, false, consumer, e -> probe(raw, e)));
        }
    }

    private static void probe(Consumer<Event> consumer, Event e) {
        try {
            consumer.accept(e);
        } catch (ClassCastException ex) {
            StackTraceElement[] st = ex.getStackTrace();
            boolean castAtEntry = st.length > 0 && st[0].getClassName().equals(EventBus.class.getName())
                    && st[0].getMethodName().equals("probe");
            if (!castAtEntry) {
                throw ex;
            }
        }
    }

    private static Class<?> resolveEventType(Consumer<?> consumer) {
        for (Class<?> c = consumer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class) {
                    Type arg = p.getActualTypeArguments()[0];
                    if (arg instanceof Class<?> k) {
                        return k;
                    }
                    if (arg instanceof ParameterizedType pa && pa.getRawType() instanceof Class<?> k) {
                        return k;
                    }
                }
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType,
            Consumer<T> consumer) {
        Consumer<Event> raw = (Consumer<Event>) consumer;
        listeners.get(priority).add(new Listener(eventType, receiveCanceled, consumer, raw));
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
