package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Trapper's Snare. Throws a snare at the target ground point. For 5 seconds,
 * living entities in the area (except the caster) are rooted and take gradual
 * damage.
 *
 * Zone parameters:
 *   - Cast range: 24 blocks.
 *   - Area radius: 4 blocks.
 *   - Duration: 5 seconds (100 ticks).
 *   - Gnaw damage: 1.5 (times the balance multiplier) every 20 ticks while inside.
 *   - Root: heavy slowness for 20 ticks, refreshed every tick inside the zone.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TrappersSnareManager {

    /**
     * One thrown snare. Each carries its own level, so its timing is read from that level's clock
     * even though ACTIVE holds snares from every level.
     */
    private static class Instance {
        final ServerLevel level;
        final Vec3 center;
        final UUID casterId;
        final long startTick;
        long lastDamageTick;
        Instance(ServerLevel level, Vec3 center, UUID casterId, long startTick) {
            this.level = level;
            this.center = center;
            this.casterId = casterId;
            this.startTick = startTick;
            // Starting the damage clock at the cast tick delays the first gnaw by a full interval.
            // Hits land at elapsed 20, 40, 60, 80 and 100, five in all.
            this.lastDamageTick = startTick;
        }
    }

    private static final List<Instance> ACTIVE = new ArrayList<>();
    private static final double CAST_RANGE = 24.0;
    private static final double AREA_RADIUS = 4.0;
    private static final long DURATION_TICKS = 100L;
    private static final long DAMAGE_INTERVAL_TICKS = 20L;
    // Base gnaw damage per hit, scaled by the ability-balance multiplier when applied.
    private static final double DAMAGE_PER_GNAW = 1.5;
    /** Ability key used for balance lookups. */
    public static final String ABILITY_KEY = "trappers_snare";

    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        Vec3 center = findTargetGroundPoint(caster);
        ACTIVE.add(new Instance(level, center, caster.m_20148_(), level.m_46467_()));
        // Client visual showing where the trap lands, matching the zone's radius and duration.
        SnareNetFx.send(level, center, AREA_RADIUS, (int) DURATION_TICKS);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12524_,
                SoundSource.PLAYERS, 1.0f, 0.7f);
    }

    private static Vec3 findTargetGroundPoint(ServerPlayer caster) {
        Vec3 eyes = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 end = eyes.m_82549_(look.m_82490_(CAST_RANGE));
        // Fluids are ignored, so the ray passes through water. With no block hit within 24 blocks,
        // the centre is the ray's far end, which may be in mid-air.
        var ctx = new ClipContext(eyes, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, caster);
        var hit = caster.m_9236_().m_45547_(ctx);
        // Use the block hit point; otherwise cast at max range.
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : end;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;
        Iterator<Instance> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Instance in = it.next();
            long now = in.level.m_46467_();
            long elapsed = now - in.startTick;
            // The test is strictly greater, so the snare still acts at elapsed 100 and is removed
            // on the next tick. That makes 101 active ticks in total.
            if (elapsed > DURATION_TICKS) {
                it.remove();
                continue;
            }
            applyRoot(in);
            if (now - in.lastDamageTick >= DAMAGE_INTERVAL_TICKS) {
                in.lastDamageTick = now;
                applyGnawDamage(in);
            }
        }
    }

    /** Build a box around the zone centre for entity lookup. */
    private static AABB zoneBox(Instance in) {
        // The box spans 8 x 4 x 8 around the centre. The radius test in each filter then trims it
        // to entities within 4 blocks of the centre.
        return new AABB(in.center, in.center)
                .m_82377_(AREA_RADIUS, 2.0, AREA_RADIUS);
    }

    private static void applyRoot(Instance in) {
        List<LivingEntity> inside = in.level.m_6443_(LivingEntity.class, zoneBox(in),
                e -> e.m_6084_()
                        && !e.m_20148_().equals(in.casterId)
                        && e.m_20182_().m_82554_(in.center) <= AREA_RADIUS);
        for (LivingEntity e : inside) {
            // Root: heavy slowness, and only the upward motion is clamped to prevent lift.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 5, false, false));
            Vec3 mo = e.m_20184_();
            if (mo.f_82480_ > 0) e.m_20334_(mo.f_82479_, 0, mo.f_82481_);
        }
    }

    private static void applyGnawDamage(Instance in) {
        // A null here switches to the damage source built without the caster.
        ServerPlayer caster = in.level.m_7654_().m_6846_().m_11259_(in.casterId);
        // Apply the unified ability-balance multiplier.
        AbilityBalanceData balance =
                AbilityBalanceData.get(
                        in.level.m_7654_().m_129783_());
        // The multiplier is read on every gnaw, so a balance change also affects snares already
        // placed. For example, 1.5 x 2.0 gives 3.0 per hit.
        double dmg = DAMAGE_PER_GNAW * balance.getMultiplier(ABILITY_KEY);
        List<LivingEntity> inside = in.level.m_6443_(LivingEntity.class, zoneBox(in),
                e -> e.m_6084_()
                        && !e.m_20148_().equals(in.casterId)
                        && e.m_20182_().m_82554_(in.center) <= AREA_RADIUS);
        for (LivingEntity e : inside) {
            DamageSource src = caster != null
                    ? in.level.m_269111_().m_269075_(caster)
                    : in.level.m_269111_().m_269264_();
            e.m_6469_(src, (float) dmg);
        }
        // The sound plays only when at least one entity was in the zone.
        if (!inside.isEmpty()) {
            in.level.m_6263_(null, in.center.f_82479_, in.center.f_82480_, in.center.f_82481_,
                    SoundEvents.f_12523_, SoundSource.PLAYERS, 0.8f, 0.6f);
        }
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE.clear();
    }
}
