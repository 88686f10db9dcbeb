package net.mcreator.greekworship.abilities;

import java.util.Random;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side screen shake: a brief camera jitter.
 *
 * Implemented via ComputeCameraAngles, which fires every frame and lets
 * us add small random yaw/pitch/roll deltas.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientScreenShakeManager {

    private static final Random RANDOM = new Random();

    /** Current shake strength. Decays linearly over remaining ticks. */
    private static float strength = 0f;
    /** Ticks remaining for the current shake. */
    private static int ticksRemaining = 0;
    /** Original duration of the current shake, for decay calculation. */
    private static int totalDuration = 1;

    /** Trigger a screen shake. Replaces the current one if at least as strong or if none is running. */
    public static void startShake(float newStrength, int durationTicks) {
        // If the new shake is stronger OR there's nothing running, replace
        if (newStrength >= strength || ticksRemaining <= 0) {
            // A weaker shake that arrives while a stronger one is still running is dropped, not
            // queued or blended.
            strength = newStrength;
            ticksRemaining = durationTicks;
            // Clamped to at least 1 so the progress division never divides by zero. A duration of
            // 0 or less leaves ticksRemaining at 0 or below, so no shake is shown.
            totalDuration = Math.max(1, durationTicks);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (ticksRemaining > 0)
            ticksRemaining--;
    }

    /**
     * Add jitter to camera pitch/yaw/roll each frame. Strength decays
     * linearly over the shake's lifetime, giving a "thump" feeling.
     */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (ticksRemaining <= 0)
            return;

        // Decay steps once per tick, not per frame. For example, a 10-tick shake with 5 ticks left
        // runs at half strength. Yaw and pitch then vary by up to plus or minus 2 times the
        // current strength.
        float progress = (float) ticksRemaining / totalDuration;
        float currentStrength = strength * progress;

        // Random small deltas. Yaw and pitch get larger jitter than roll.
        event.setYaw(event.getYaw() + (RANDOM.nextFloat() - 0.5f) * currentStrength * 4.0f);
        event.setPitch(event.getPitch() + (RANDOM.nextFloat() - 0.5f) * currentStrength * 4.0f);
        event.setRoll(event.getRoll() + (RANDOM.nextFloat() - 0.5f) * currentStrength * 2.0f);
    }
}
