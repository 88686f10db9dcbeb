package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Zones and exposure records are held in static collections. Each zone reads time from its own
 * level.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FamineManager {
    // 10 seconds total. The field grows from START_RADIUS to MAX_RADIUS over that time.
    private static final long DURATION_TICKS = 200;

    private static final double START_RADIUS = 2.0;
    /**
     * The radius grows linearly from 2 to 9 over the duration and is 5.5 at 100 ticks. Zones are
     * removed at expiryTick, so the largest radius actually used is 8.965, at tick 199.
     */
    private static final double MAX_RADIUS = 9.0;

    /**
     * Heals keep 25%: a 4-point heal becomes 1.
     */
    private static final double HEAL_REDUCTION_FRACTION = 0.75;


    // Up to 4 stacks of +10% incoming damage each. One stack on entering, then
    // one more roughly every 2 seconds of contiguous stay, capped at +40%.
    private static final int MAX_VULNERABILITY_STACKS = 4;
    private static final double VULNERABILITY_PER_STACK = 0.10;
    /**
     * Stacks = 1 + ticksInside / 40, capped at 4. So 0–39 ticks gives 1, 40 gives 2, and 120 or
     * more gives 4 (+40%).
     */
    private static final long STACK_INTERVAL_TICKS = 40L;

    public static final String ABILITY_KEY = "famine";

    private static final DustParticleOptions BLIGHT_DUST = new DustParticleOptions(
            new Vector3f(0.5F, 0.42F, 0.2F), 1.5F);

    private static class Zone {
        final ServerLevel level;
        final Vec3 center;
        final long startTick;
        final long expiryTick;
        Zone(ServerLevel level, Vec3 center, long startTick, long expiryTick) {
            this.level = level; this.center = center;
            this.startTick = startTick; this.expiryTick = expiryTick;
        }
    }

    /**
     * Per-entity exposure record. Tracks how many ticks the entity has spent
     * INSIDE any active famine zone, plus the last-in-zone tick (used to
     * determine "currently exposed" for the healing block + damage stack reset).
     */
    private static class Exposure {
        long ticksInside;
        /**
         * This must equal the level's current game time, or the tick just gone (heals and mob hits
         * run while the next tick is under way), for the entity to count as exposed. Any older value
         * means outside.
         */
        long lastInsideTick;
        Exposure(long ticksInside, long lastInsideTick) {
            this.ticksInside = ticksInside;
            this.lastInsideTick = lastInsideTick;
        }
    }

    private static final List<Zone> ZONES = new ArrayList<>();
    private static final Map<UUID, Exposure> EXPOSURE = new HashMap<>();

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        Vec3 center = caster.m_20182_();
        ZONES.add(new Zone(level, center, now, now + DURATION_TICKS));
        caster.m_5661_(Component.m_237113_("The land withers at your call..."), true);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.0F, 0.5F);
        level.m_8767_(ParticleTypes.f_123783_, center.f_82479_, center.f_82480_ + 0.2, center.f_82481_,
                30, 1.0, 0.3, 1.0, 0.02);
    }

    private static double currentRadius(Zone zone, long now) {
        // Clamped to 1 so the radius never exceeds MAX_RADIUS.
        double progress = Math.min(1.0, (now - zone.startTick) / (double) DURATION_TICKS);
        return START_RADIUS + (MAX_RADIUS - START_RADIUS) * progress;
    }

    /**
     * True if the entity is currently inside ANY active famine zone. Used as
     * the gate for both the healing block and the damage stack — once the
     * entity exits the field (or the zone expires) all effects stop immediately.
     */
    private static boolean isCurrentlyExposed(LivingEntity entity) {
        Exposure e = EXPOSURE.get(entity.m_20148_());
        if (e == null) return false;
        return e.lastInsideTick >= entity.m_9236_().m_46467_() - 1;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ZONES.isEmpty()) return;
        Iterator<Zone> zoneIt = ZONES.iterator();
        while (zoneIt.hasNext()) {
            Zone zone = zoneIt.next();
            long now = zone.level.m_46467_();
            // Expiry is exclusive: a zone is processed on ticks startTick through expiryTick − 1.
            if (now >= zone.expiryTick) { zoneIt.remove(); continue; }

            double radius = currentRadius(zone, now);

            if (now % 5 == 0) renderRing(zone, radius);

            // The box is only a coarse query. The predicate keeps entities within a sphere of the
            // current radius, so the 2-down / 4-up bounds cap vertical reach further.
            AABB box = new AABB(
                    zone.center.f_82479_ - radius, zone.center.f_82480_ - 2.0, zone.center.f_82481_ - radius,
                    zone.center.f_82479_ + radius, zone.center.f_82480_ + 4.0, zone.center.f_82481_ + radius);
            for (LivingEntity entity : zone.level.m_6443_(LivingEntity.class, box, e ->
                    e.m_20182_().m_82557_(zone.center) <= radius * radius)) {
                // The caster is not skipped — their own famine affects them too
                Exposure exposure = EXPOSURE.computeIfAbsent(entity.m_20148_(),
                        k -> new Exposure(0L, now));
                // The first tick inside gives 1. An entity inside two overlapping zones is counted
                // once per zone per tick, so its stacks build faster.
                exposure.ticksInside++;
                exposure.lastInsideTick = now;
            }
        }
        // Records not stamped this tick are dropped. This resets ticksInside and enforces the
        // contiguous-stay rule. With no zones left, −1 matches nothing and every record is
        // cleared. The time is taken from the first zone's level only.
        long now = ZONES.isEmpty() ? -1L : ZONES.get(0).level.m_46467_();
        EXPOSURE.entrySet().removeIf(e -> e.getValue().lastInsideTick != now);
    }

    /**
     * Computes the current vulnerability stack count for an entity. Returns
     * 0..MAX_VULNERABILITY_STACKS based on contiguous ticks spent inside the
     * field. Lazy — recomputed on every damage event from the entity's tick
     * accumulator (1 stack on entry, +1 stack per ~2 sec of stay).
     */
    private static int currentStacks(LivingEntity entity) {
        Exposure exposure = EXPOSURE.get(entity.m_20148_());
        if (exposure == null) return 0;
        return (int) Math.min(MAX_VULNERABILITY_STACKS,
                1L + (exposure.ticksInside / STACK_INTERVAL_TICKS));
    }

    // HEALING BLOCK ----------------------------------------------------------

    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // No status gate — as long as the entity is currently in a field, healing
        // is mostly cut.
        if (!isCurrentlyExposed(event.getEntity())) return;
        // The amount is never zeroed here, only scaled.
        event.setAmount((float) (event.getAmount() * (1.0 - HEAL_REDUCTION_FRACTION)));
    }

    // DAMAGE STACKING --------------------------------------------------------

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        LivingEntity victim = event.getEntity();

        // Both gates matter: being exposed requires a stamp from this tick or the one just gone, and
        // stacks come from the accumulated ticks.
        if (!isCurrentlyExposed(victim)) return;
        int stacks = currentStacks(victim);
        if (stacks <= 0) return;

        // Balance multiplier scales the per-stack bonus. At 0x the bonus
        // collapses to 1.0 (no extra damage from stacks).
        ServerLevel level = (ServerLevel) victim.m_9236_();
        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);

        // Each stack adds (VULNERABILITY_PER_STACK * multiplier)
        double bonus = VULNERABILITY_PER_STACK * stacks * multiplier;
        // bonus = 0.10 × stacks × multiplier. At 4 stacks and multiplier 1, a 5-damage hit becomes
        // 7.
        event.setAmount((float) (event.getAmount() * (1.0 + bonus)));
    }

    // VISUAL -----------------------------------------------------------------

    private static void renderRing(Zone zone, double radius) {
        // 36 points, one every 10°. onServerTick draws the ring every 5 ticks.
        int points = 36;
        for (int i = 0; i < points; i++) {
            double angle = 2.0 * Math.PI * i / points;
            double x = zone.center.f_82479_ + Math.cos(angle) * radius;
            double z = zone.center.f_82481_ + Math.sin(angle) * radius;
            zone.level.m_8767_(BLIGHT_DUST, x, zone.center.f_82480_ + 0.1, z, 1, 0, 0.02, 0, 0);
        }
        // Light ash drift across the whole zone
        zone.level.m_8767_(ParticleTypes.f_123783_,
                zone.center.f_82479_, zone.center.f_82480_ + 0.1, zone.center.f_82481_,
                2, radius * 0.6, 0.1, radius * 0.6, 0.01);
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ZONES.clear();
        EXPOSURE.clear();
    }
}
