// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (MOD-bus setup event).
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

/** Work queued with enqueueWork runs after every listener has seen the event (runQueuedWork). */
public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> queued = new ArrayList<>();

    public FMLCommonSetupEvent() {
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        queued.add(work);
        // Already complete before the work runs; Forge's future completes with the work.
        return CompletableFuture.completedFuture(null);
    }

    /** Runs the queued work in order (the loader calls this after posting the event). */
    public void runQueuedWork() {
        for (Runnable r : queued) {
            r.run();
        }
    }
}
