/*
 * Server-side entry points for three Hermes powers, each gated first by an apostle check and then
 * by a per-ability cooldown kept through WorshipData. Wingtip Dash does its work here: it launches
 * the player, sends a spiral feather trail and a wind trail to nearby clients, then knocks back
 * living entities along the dash line. Caduceus Slumber and Hermes' Flight only stamp their
 * cooldown and hand off to CaduceusSlumberManager and HermesFlightManager.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HermesAbilities {

    private static final String GOD_KEY = "hermes";
    /**
     * Cooldowns here are in ticks, and formatTicks counts 20 per second, so 80 ticks is 4 seconds.
     */
    private static final long DASH_COOLDOWN_TICKS = 80L;
    /**
     * Length of the line windSlam tests against; it equals the trail's 18 steps of 0.5.
     */
    private static final double DASH_LENGTH = 9.0D;
    private static final double DASH_SPEED = 2.4D;

    /**
     * Spiral trail shape: points sit 0.5 off the look axis and turn 2.2 radians per unit of
     * distance, about 3.15 full turns over the 9 units.
     */
    private static final double SPIRAL_RADIUS = 0.5D;
    private static final double SPIRAL_TIGHTNESS = 2.2D;
    private static final int DASH_TRAIL_LIFETIME_TICKS = 14;
    private static final int DASH_WIND_TRAIL_TICKS = 10;

    private static final double SLAM_RADIUS = 1.2D;
    private static final double SLAM_KNOCKBACK_STRENGTH = 1.1D;
    private static final double SLAM_UPWARD_POP = 0.25D;
    /**
     * Public so code outside this class can read the tick stamped under this key at each dash,
     * together with DASH_FALL_GRACE_TICKS.
     */
    public static final String DASH_FALL_GRACE_KEY = "hermes_dash_fall_grace";
    public static final long DASH_FALL_GRACE_TICKS = 40L;

    private static final long SLUMBER_COOLDOWN_TICKS = 240L;

    private static final long FLIGHT_COOLDOWN_TICKS = 1800L;

    /**
     * Turns a tick count into "Xm Ys" or "Ys", flooring to whole seconds and treating negatives as
     * zero; 1800 ticks is 90 s, giving "1m 30s", and 39 ticks gives "1s".
     */
    private static String formatTicks(long ticks) {
        long totalSeconds = Math.max(0L, ticks) / 20L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return minutes > 0L ? minutes + "m " + seconds + "s" : seconds + "s";
    }

    /**
     * Returns true when WorshipData reports the cooldown ready; otherwise shows the remaining time
     * in the action bar and returns false. It does not stamp the cooldown, so callers stamp it
     * themselves after a true result.
     */
    private static boolean checkCooldown(ServerPlayer player, String key, long cooldownTicks, String abilityName) {
        long now = player.m_9236_().m_46467_();
        if (WorshipData.isCooldownReady(player, key, cooldownTicks, now)) {
            return true;
        }
        // Remaining time is measured from the stored last-use tick: with an 80 tick cooldown used
        // 30 ticks ago, 50 remain and the message reads "2s left".
        long remaining = cooldownTicks - (now - WorshipData.getCooldown(player, key));
        player.m_5661_(
                Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"), true
        );
        return false;
    }

    /**
     * Sends the refusal message itself, so callers only need to return on false.
     */
    private static boolean isApostle(ServerPlayer player) {
        if (WorshipData.isApostle(player, GOD_KEY)) return true;
        player.m_5661_(
                Component.m_237113_("Only Hermes's Apostle may call upon this power."), true
        );
        return false;
    }

    public static void wingtipDash(ServerPlayer player) {
        // The apostle check runs before the cooldown check, so a non-apostle gets the refusal
        // message and never a cooldown message.
        if (!isApostle(player)) return;
        String cooldownKey = "wingtipdash_hermes";
        if (!checkCooldown(player, cooldownKey, DASH_COOLDOWN_TICKS, "Wingtip Dash")) return;
        // Both stamps use the current tick and happen before any effect, so the cooldown is spent
        // even if a later step fails.
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        WorshipData.setCooldown(player, DASH_FALL_GRACE_KEY, player.m_9236_().m_46467_());

        ServerLevel level = (ServerLevel) player.m_9236_();
        Vec3 look = player.m_20154_().m_82541_();

        // The motion is replaced rather than added to, and the packet below sends it to the
        // player's own client right away.
        player.m_20256_(look.m_82490_(DASH_SPEED));
        player.f_19864_ = true;
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));

        Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);
        // Two axes perpendicular to the look direction frame the spiral's circular offsets.
        Vec3 right = look.m_82537_(up).m_82541_();
        Vec3 trueUp = right.m_82537_(look).m_82541_();

        // The trail and the slam line start at half the player's height, not at the feet.
        Vec3 start = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.5D, 0.0D);
        int steps = 18;
        List<Vec3> trailPoints = new ArrayList<>(steps + 1);
        // 19 points from distance 0 to 9 along the look; at i = 5, dist 2.5 and angle 5.5 rad
        // place the point about 0.35 to the right and 0.35 below the axis.
        for (int i = 0; i <= steps; i++) {
            double dist = i * 0.5D;
            double angle = dist * SPIRAL_TIGHTNESS;
            double offsetRight = Math.cos(angle) * SPIRAL_RADIUS;
            double offsetUp    = Math.sin(angle) * SPIRAL_RADIUS;
            trailPoints.add(start
                    .m_82549_(look.m_82490_(dist))
                    .m_82549_(right.m_82490_(offsetRight))
                    .m_82549_(trueUp.m_82490_(offsetUp)));
        }

        HermesFeatherFx.sendTrail(level, trailPoints, look, DASH_TRAIL_LIFETIME_TICKS, true);
        HermesFeatherFx.sendWindTrail(level, player, DASH_WIND_TRAIL_TICKS);

        // The slam uses the same start and look as the trail, so hits line up with the drawn
        // spiral.
        windSlam(level, player, start, look);

        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_12230_, SoundSource.PLAYERS, 0.7F, 1.5F);
    }

    /**
     * Pushes each living entity other than the caster whose position lies within SLAM_RADIUS of
     * the 9-unit dash segment. The box query is only a coarse filter around the segment; the
     * distance check in the predicate makes the hit zone a capsule.
     */
    private static void windSlam(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 look) {
        Vec3 end = start.m_82549_(look.m_82490_(DASH_LENGTH));
        AABB box = new AABB(
                Math.min(start.f_82479_, end.f_82479_) - SLAM_RADIUS, Math.min(start.f_82480_, end.f_82480_) - SLAM_RADIUS, Math.min(start.f_82481_, end.f_82481_) - SLAM_RADIUS,
                Math.max(start.f_82479_, end.f_82479_) + SLAM_RADIUS, Math.max(start.f_82480_, end.f_82480_) + SLAM_RADIUS, Math.max(start.f_82481_, end.f_82481_) + SLAM_RADIUS
        );
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e ->
                e.m_6084_() &&
                !e.m_20148_().equals(player.m_20148_()) &&
                distanceToSegment(e.m_20182_(), start, end) <= SLAM_RADIUS);
        for (LivingEntity target : targets) {
            Vec3 closest = closestPointOnSegment(target.m_20182_(), start, end);
            Vec3 away = target.m_20182_().m_82546_(closest);
            // The push points from the nearest point on the line to the target; a target lying on
            // the line gets a sideways push instead, avoiding a zero-length direction.
            Vec3 pushDir = away.m_82556_() > 1.0E-6D ? away.m_82541_() : look.m_82537_(new Vec3(0.0D, 1.0D, 0.0D)).m_82541_();
            Vec3 push = pushDir.m_82490_(SLAM_KNOCKBACK_STRENGTH);
            // Only the horizontal parts of the push are used; the vertical gain is a fixed 0.25
            // added to the target's existing motion.
            target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, SLAM_UPWARD_POP, push.f_82481_));

            level.m_8767_(ParticleTypes.f_123796_,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(),
                    6, 0.2D, 0.2D, 0.2D, 0.05D);
            // Players get an explicit motion packet so their own client shows the knockback.
            if (target instanceof ServerPlayer sp) sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
        }
    }

    /**
     * Projects the point onto the segment and clamps t to 0..1, so points past either end snap to
     * that end; a near-zero segment returns its start. With a segment from (0,0,0) to (9,0,0),
     * point (12,1,0) gives t = 12/9, clamped to 1, so (9,0,0).
     */
    private static Vec3 closestPointOnSegment(Vec3 point, Vec3 segStart, Vec3 segEnd) {
        Vec3 seg = segEnd.m_82546_(segStart);
        double lenSq = seg.m_82556_();
        if (lenSq < 1.0E-9D) return segStart;
        double t = point.m_82546_(segStart).m_82526_(seg) / lenSq;
        t = Math.max(0.0D, Math.min(1.0D, t));
        return segStart.m_82549_(seg.m_82490_(t));
    }

    private static double distanceToSegment(Vec3 point, Vec3 segStart, Vec3 segEnd) {
        return point.m_82554_(closestPointOnSegment(point, segStart, segEnd));
    }

    public static void caduceusSlumber(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "caduceusslumber_hermes";
        if (!checkCooldown(player, cooldownKey, SLUMBER_COOLDOWN_TICKS, "Caduceus Slumber")) return;
        // Stamps the cooldown before the cast; everything after that belongs to
        // CaduceusSlumberManager.
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        CaduceusSlumberManager.cast(player);
    }

    public static void hermesFlight(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "hermesflight_hermes";
        if (!checkCooldown(player, cooldownKey, FLIGHT_COOLDOWN_TICKS, "Hermes' Flight")) return;
        // Same gate-then-stamp order; right after use the 1800 tick cooldown shows as "1m 30s
        // left".
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        HermesFlightManager.start(player);
    }
}
