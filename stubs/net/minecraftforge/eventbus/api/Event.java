// Stand-in for Forge's net.minecraftforge.eventbus.api.Event (base of everything posted on an event bus).
package net.minecraftforge.eventbus.api;

/**
 * No result or phase here, unlike Forge's getResult, setResult and getPhase.
 */
public class Event {
    private boolean canceled;

    public Event() {
    }

    /** True if this event's class, or one of its superclasses, is marked {@link Cancelable}. */
    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(Cancelable.class)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Cancels (or un-cancels) the event; like Forge, only allowed on cancelable events. */
    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                    "setCanceled called on a non-cancelable event of type " + getClass().getName());
        }
        canceled = cancel;
    }
}
