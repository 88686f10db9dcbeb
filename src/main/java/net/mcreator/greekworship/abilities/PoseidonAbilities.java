/*
 * Implements three abilities that only Poseidon's apostle may use: a water dash, a tidal wave and
 * a maelstrom. Each public entry point runs its checks in a fixed order: the apostle check, then a
 * water check for dash and maelstrom, then checkCooldown, and only then stamps the current game
 * tick as the new cooldown start. The dash is handled entirely here: it pushes the player along
 * the look vector and draws two mirrored particle spirals along the path. The other two hand off
 * to TidalWaveManager and MaelstromManager, and all cooldown state lives in WorshipData.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/**
 * Poseidon's apostle abilities.
 */
public class PoseidonAbilities {

    /**
     * Used both for the apostle check and as the suffix of every cooldown key, so changing it
     * makes stored cooldowns be looked up under different keys.
     */
    private static final String GOD_KEY = "poseidon";

    // ── Water-dash tuning knobs ──────────────────────────────────
    // Cooldown (ticks). 100 ticks = 5s.
    private static final long   DASH_COOLDOWN_TICKS = 100L;

    // How far the dash travels (for particle path length)
    private static final double DASH_LENGTH = 9.0;

    // Forward velocity applied to the player
    private static final double DASH_SPEED  = 2.4;

    // ── Cooldowns of the other abilities ─────────────────────────
    // Tidal Wave: 300 ticks = 15s
    private static final long TIDAL_WAVE_COOLDOWN_TICKS = 300L;

    // Maelstrom: 1800 ticks = 90s
    private static final long MAELSTROM_COOLDOWN_TICKS = 1800L;

    // Spiral radius around the dash path
    private static final double SPIRAL_RADIUS = 0.9;

    // Radians-per-block spiral amount
    private static final double SPIRAL_TIGHTNESS = 2.0;

    // ── Helpers ──────────────────────────────────────────────────

    private static void applyMotion(ServerPlayer player, Vec3 motion) {
        player.m_20256_(motion);
        // Mark the motion as changed and push it to the client right away
        player.f_19864_ = true;
        // The packet is built from the player after the motion is set, so it carries the new
        // velocity.
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
    }

    private static String formatTicks(long ticks) {
        // Game time runs at 20 ticks per second and negative input is clamped to zero; for
        // example, 1850 ticks gives 92 s, shown as "1m 32s", and 19 ticks truncates to "0s".
        long secs = Math.max(0, ticks) / 20L;
        long mins = secs / 60L;
        long rem  = secs % 60L;
        return mins > 0 ? (mins + "m " + rem + "s") : (rem + "s");
    }

    /**
     * Returns true silently when ready; otherwise it reports the time left and returns false. It
     * never stamps the cooldown, so callers must call setCooldown after a true result.
     */
    private static boolean checkCooldown(ServerPlayer player, String key, long cooldownTicks, String abilityName) {
        long now = player.m_9236_().m_46467_();
        if (WorshipData.isCooldownReady(player, key, cooldownTicks, now)) return true;
        // Remaining time is the cooldown minus the time elapsed since the stored start; for
        // example, a cooldown of 100 with a start at 1000 and now at 1040 leaves 60 ticks, shown
        // as "3s".
        long remaining = cooldownTicks - (now - WorshipData.getCooldown(player, key));
        player.m_5661_(Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"), true);
        return false;
    }

    // ── Spells ───────────────────────────────────────────────────

    public static void waterDash(ServerPlayer player) {
        if (!WorshipData.isApostle(player, GOD_KEY)) {
            player.m_5661_(Component.m_237113_("Only Poseidon's Apostle may call upon this power."), true);
            return;
        }

        // The dash only works while in water
        if (!player.m_20069_()) {
            player.m_5661_(Component.m_237113_("This power only answers while submerged."), true);
            return;
        }

        // The cooldown is checked and stamped only after both gates pass, so an attempt rejected
        // by either gate never starts the timer.
        String cooldownKey = "dash_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, DASH_COOLDOWN_TICKS, "Water Dash")) return;
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());

        // The cast is needed because the particle calls below are made on ServerLevel.
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Normalised, so DASH_SPEED is the exact launch speed and forwardDist below is measured in
        // blocks.
        Vec3 look = player.m_20154_().m_82541_();

        // Forward dash velocity (keeps up/down aiming)
        applyMotion(player, look.m_82490_(DASH_SPEED));

        // Build orthonormal frame around the look vector for the spiral
        Vec3 worldUp = new Vec3(0.0, 1.0, 0.0);
        // Crossing with world up gives a horizontal side axis, and crossing back gives an up axis
        // at right angles to the look, so the offsets trace a circle around the path.
        Vec3 side = look.m_82537_(worldUp).m_82541_();
        Vec3 localUp = side.m_82537_(look).m_82541_();

        // Starts the spiral halfway up the player's height instead of at the feet.
        Vec3 startPos = player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.5, 0.0);

        // The inclusive loop draws 37 points, spaced 9 / 36 = 0.25 blocks apart.
        int steps = 36;
        for (int i = 0; i <= steps; i++) {
            double forwardDist = i * (DASH_LENGTH / steps);
            // At 2 rad per block, the 9-block path turns 18 rad, about 2.9 full turns.
            double angle = forwardDist * SPIRAL_TIGHTNESS;

            double offSide = Math.cos(angle) * SPIRAL_RADIUS;
            double offUp   = Math.sin(angle) * SPIRAL_RADIUS;

            Vec3 p1 = startPos.m_82549_(look.m_82490_(forwardDist))
                    .m_82549_(side.m_82490_(offSide))
                    .m_82549_(localUp.m_82490_(offUp));

            level.m_8767_(ParticleTypes.f_123774_,
                    p1.f_82479_, p1.f_82480_, p1.f_82481_,
                    1, 0.0, 0.0, 0.0, 0.01);

            // Counter-spiral for depth
            Vec3 p2 = startPos.m_82549_(look.m_82490_(forwardDist))
                    .m_82549_(side.m_82490_(-offSide))
                    .m_82549_(localUp.m_82490_(-offUp));

            // Negating both offsets puts this point directly opposite p1, 180° around the circle.
            level.m_8767_(ParticleTypes.f_123772_,
                    p2.f_82479_, p2.f_82480_, p2.f_82481_,
                    1, 0.0, 0.0, 0.0, 0.01);
        }

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12279_, SoundSource.PLAYERS, 0.8f, 1.1f);
    }

    /**
     * Poseidon – Tidal Wave.
     * Checks the cooldown and hands off to TidalWaveManager.
     */
    public static void tidalWave(ServerPlayer player) {
        if (!WorshipData.isApostle(player, GOD_KEY)) {
            player.m_5661_(Component.m_237113_("Only Poseidon's Apostle may call upon this power."), true);
            return;
        }

        String cooldownKey = "tidalwave_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, TIDAL_WAVE_COOLDOWN_TICKS, "Tidal Wave")) return;
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());

        // Passes whether the player is in water as a flag, so unlike the other two abilities this
        // one has no water gate.
        TidalWaveManager.start(player, player.m_20069_());
    }

    /**
     * Poseidon – Maelstrom.
     * Only usable in water; checks the cooldown and hands off to MaelstromManager.
     */
    public static void maelstrom(ServerPlayer player) {
        if (!WorshipData.isApostle(player, GOD_KEY)) {
            player.m_5661_(Component.m_237113_("Only Poseidon's Apostle may call upon this power."), true);
            return;
        }

        // Only usable while in water
        if (!player.m_20069_()) {
            player.m_5661_(Component.m_237113_("The deep sea does not answer on dry land."), true);
            return;
        }

        String cooldownKey = "maelstrom_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, MAELSTROM_COOLDOWN_TICKS, "Maelstrom")) return;
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());

        // The cooldown is already stamped before the hand-off, so it runs even if the manager does
        // nothing.
        MaelstromManager.start(player);
    }
}
