package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Implementation of the Thunder Leap ability.
 *
 * MECHANIC:
 * - Activation: the caster is launched into the air with a combined
 *   vertical + forward velocity in the horizontal direction of the look.
 * - While airborne, nothing else happens.
 * - On landing, a shockwave is fired: a ring of lightning arcs burst outward
 *   from the caster in 360°, and every other living entity within
 *   {@link #BURST_RADIUS} takes {@link #DAMAGE} and is launched radially away.
 *
 * STATE:
 * We poll the caster's on-ground state every server tick.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ThunderLeapManager {

    private static final List<Instance> ACTIVE = new ArrayList<>();
    private static final Random RANDOM = new Random();

    private static final double LEAP_UPWARD_SPEED = 1.6;
    private static final double LEAP_FORWARD_SPEED = 0.6;  // small forward kick
    /**
     * The burst fires at this age even if the caster is still in the air.
     */
    private static final long MAX_AIRBORNE_TICKS = 100L;   // 5s — safety timeout

    private static final int ARC_COUNT = 8;
    private static final double ARC_LENGTH = 4.5;
    private static final double BURST_RADIUS = 5.5;
    private static final double DAMAGE = 8.0;
    private static final double KNOCKBACK_STRENGTH = 0.9;

    public static final String ABILITY_KEY = "thunder_leap";

    private static class Instance {
        final ServerLevel level;
        final UUID casterId;
        final long startTick;
        boolean hasLeftGround = false;

        Instance(ServerLevel level, UUID casterId, long startTick) {
            this.level = level;
            this.casterId = casterId;
            this.startTick = startTick;
        }
    }

    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        Vec3 look = caster.m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking straight up or down leaves no horizontal part, so the leap becomes purely
        // vertical. Looking along +X gives motion (0.6, 1.6, 0).
        forward = forward.m_82556_() > 1.0e-4 ? forward.m_82541_() : Vec3.f_82478_;

        Vec3 motion = forward.m_82490_(LEAP_FORWARD_SPEED).m_82520_(0, LEAP_UPWARD_SPEED, 0);
        caster.m_20256_(motion);
        // A player's client runs its own movement, so the new velocity is also sent to it
        // directly.
        caster.f_19864_ = true;
        caster.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(caster));

        // Game time comes from the caster's level at launch, and elapsed time is measured on that
        // same level.
        ACTIVE.add(new Instance(level, caster.m_20148_(), level.m_46467_()));

        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_12519_, SoundSource.PLAYERS, 1.0f, 0.7f);
        level.m_8767_(ParticleTypes.f_175830_,
                caster.m_20185_(), caster.m_20186_() + 0.2, caster.m_20189_(),
                25, 0.4, 0.2, 0.4, 0.15);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        Iterator<Instance> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Instance instance = iterator.next();
            ServerPlayer caster = instance.level.m_7654_()
                    .m_6846_().m_11259_(instance.casterId);
            long elapsed = instance.level.m_46467_() - instance.startTick;

            // A caster who died or went offline is dropped without a burst.
            if (caster == null || !caster.m_6084_()) {
                iterator.remove();
                continue;
            }

            // Wait until the caster first leaves the ground after the launch, or the timeout.
            if (!instance.hasLeftGround) {
                if (!caster.m_20096_()) {
                    instance.hasLeftGround = true;
                }
                if (elapsed < MAX_AIRBORNE_TICKS) continue;
            }

            // Touchdown detection — onGround flipped true, OR safety timeout.
            if (caster.m_20096_() || elapsed >= MAX_AIRBORNE_TICKS) {
                landingBurst(instance.level, caster);
                iterator.remove();
            }
        }
    }

    /**
     * Fire a ring of lightning arcs + knockback hit. Each arc is drawn with
     * {@link LightningBoltRenderer} from the caster's position outward so the
     * visual reads as lightning rays spraying out around the caster.
     */
    private static void landingBurst(ServerLevel level, ServerPlayer caster) {
        Vec3 center = caster.m_20182_();
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_12090_, SoundSource.PLAYERS, 2.0f, 1.0f);
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.7f, 1.6f);

        for (int i = 0; i < ARC_COUNT; i++) {
            // Eight rays are spaced 45 degrees apart, each shifted by up to 0.2 rad of jitter.
            // They reach 4.5 out and 0.2 to 0.8 up.
            double angle = (2.0 * Math.PI * i) / ARC_COUNT + RANDOM.nextDouble() * 0.2;
            Vec3 arcEnd = center.m_82520_(
                    Math.cos(angle) * ARC_LENGTH,
                    0.2 + RANDOM.nextDouble() * 0.6,
                    Math.sin(angle) * ARC_LENGTH);
            LightningBoltRenderer.strike(level,
                    center.m_82520_(0, 0.1, 0),
                    arcEnd,
                    3, 7);
        }

        // Deal damage + knockback in the burst radius.
        AABB box = new AABB(center.f_82479_ - BURST_RADIUS, center.f_82480_ - 1.5, center.f_82481_ - BURST_RADIUS,
                center.f_82479_ + BURST_RADIUS, center.f_82480_ + 3.0, center.f_82481_ + BURST_RADIUS);
        // The box is only a coarse filter; the distance test keeps targets within a 5.5 sphere
        // around the landing point.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_()
                        && !e.m_20148_().equals(caster.m_20148_())
                        && e.m_20182_().m_82554_(center) <= BURST_RADIUS);
        if (targets.isEmpty()) return;

        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_())
                .getMultiplier(ABILITY_KEY);
        // Example: 8.0 at a multiplier of 0.5 deals 4.0, credited to the caster.
        double damage = DAMAGE * multiplier;
        DamageSource damageSource = level.m_269111_().m_269075_(caster);
        for (LivingEntity target : targets) {
            target.m_6469_(damageSource, (float) damage);
            // The direction is normalised in 3D and only x and z are used. A target 3 out and 3 up
            // therefore gets about 0.64 sideways instead of 0.9, plus a fixed 0.45 lift.
            Vec3 push = target.m_20182_().m_82546_(center).m_82541_().m_82490_(KNOCKBACK_STRENGTH);
            target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, 0.45, push.f_82481_));
            // Mobs move on the server; players need their velocity sent.
            if (target instanceof ServerPlayer sp) {
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
            }
        }
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE.clear();
    }
}
