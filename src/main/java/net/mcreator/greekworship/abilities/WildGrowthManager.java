package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Wild Growth. A wall of bramble thorns erupts in front of the caster for
 * 5 seconds, then withers away.
 *
 * Implementation:
 *   - Cast along the player's horizontal facing, 2.5 blocks ahead of the feet.
 *   - Wall footprint: 5 blocks wide (perpendicular to facing) x 3 blocks tall
 *     x 1 block thick (along facing).
 *   - The wall AABB is tracked; each tick every entity inside is pushed back
 *     out. Visual is thorn particles spawned along the wall.
 *
 * Edge: doesn't block projectiles or block placement - purely entity
 * pushback + visual barrier.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WildGrowthManager {

    private static final long DURATION_TICKS = 100L;   // 5 seconds
    private static final double WALL_WIDTH = 5.0;      // blocks
    private static final double WALL_HEIGHT = 3.0;
    private static final double WALL_THICKNESS = 1.0;
    private static final double SPAWN_DISTANCE = 2.5;  // forward from feet

    private static final DustParticleOptions BRAMBLE_DUST =
            new DustParticleOptions(
                    new Vector3f(0.16f, 0.32f, 0.10f), 1.8f);
    private static final DustParticleOptions THORN_DUST =
            new DustParticleOptions(
                    new Vector3f(0.45f, 0.10f, 0.50f), 1.3f);

    private static class Wall {
        final ServerLevel level;
        final AABB box;
        final Vec3 forward;
        final long expiryTick;
        Wall(ServerLevel level, AABB box, Vec3 forward, long expiryTick) {
            this.level = level;
            this.box = box;
            this.forward = forward;
            this.expiryTick = expiryTick;
        }
    }

    private static final List<Wall> WALLS = new ArrayList<>();

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        Vec3 look = caster.m_20154_();
        // Facing is flattened so that looking up or down still places an upright wall. Looking
        // straight up or down leaves almost no horizontal length, so it falls back to +Z.
        Vec3 forward = new Vec3(look.f_82479_, 0, look.f_82481_);
        if (forward.m_82556_() < 1.0e-4) forward = new Vec3(0, 0, 1);
        forward = forward.m_82541_();
        // Right axis perpendicular to forward in XZ plane (used to widen wall).
        Vec3 right = new Vec3(-forward.f_82481_, 0, forward.f_82479_);

        Vec3 center = caster.m_20182_().m_82549_(forward.m_82490_(SPAWN_DISTANCE));
        // Wall AABB: thickness along forward, width along right, height up.
        double halfT = WALL_THICKNESS / 2.0;
        double halfW = WALL_WIDTH / 2.0;
        // Convert local-space extents to a world AABB (approximate for
        // non-axis-aligned facings).
        double minX = center.f_82479_ - Math.abs(right.f_82479_) * halfW - Math.abs(forward.f_82479_) * halfT;
        double minZ = center.f_82481_ - Math.abs(right.f_82481_) * halfW - Math.abs(forward.f_82481_) * halfT;
        AABB box = new AABB(
                minX,
                center.f_82480_,
                minZ,
                center.f_82479_ + Math.abs(right.f_82479_) * halfW + Math.abs(forward.f_82479_) * halfT,
                center.f_82480_ + WALL_HEIGHT,
                center.f_82481_ + Math.abs(right.f_82481_) * halfW + Math.abs(forward.f_82481_) * halfT
        );

        WALLS.add(new Wall(level, box, forward, now + DURATION_TICKS));
        caster.m_5661_(Component.m_237113_("The ground erupts into brambles!"), true);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11988_,
                SoundSource.PLAYERS, 1.0f, 0.6f);
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                SoundEvents.f_12456_, SoundSource.PLAYERS, 1.0f, 0.5f);
        // Initial particle burst across the wall plane.
        renderWallSurface(level, box, 1.0);
    }

    /** Render a single frame of the wall surface as particles. Density knob
     *  controls particle count per tick (1.0 = every face tile, 0.3 = sparse). */
    private static void renderWallSurface(ServerLevel level, AABB box, double density) {
        // Iterate over wall face tiles at 0.5 block resolution.
        double step = 0.5;
        // Particles are placed on the mid-plane of the thin axis. Equal spans, as at 45 degrees,
        // choose X.
        boolean wideOnX = (box.f_82291_ - box.f_82288_) >= (box.f_82293_ - box.f_82290_);
        // A 3-tall, 5-wide face gives about 7 rows by 11 columns, so up to 77 particles at density
        // 1.0. At 0.35 each one is kept with a 35% chance, and about 15% of those kept use the
        // thorn colour.
        for (double h = box.f_82289_; h <= box.f_82292_; h += step) {
            if (wideOnX) {
                for (double x = box.f_82288_; x <= box.f_82291_; x += step) {
                    if (Math.random() > density) continue;
                    boolean thorn = Math.random() < 0.15;
                    level.m_8767_(thorn ? THORN_DUST : BRAMBLE_DUST,
                            x, h, (box.f_82290_ + box.f_82293_) / 2.0, 1, 0.1, 0.1, 0.1, 0);
                }
            } else {
                for (double z = box.f_82290_; z <= box.f_82293_; z += step) {
                    if (Math.random() > density) continue;
                    boolean thorn = Math.random() < 0.15;
                    level.m_8767_(thorn ? THORN_DUST : BRAMBLE_DUST,
                            (box.f_82288_ + box.f_82291_) / 2.0, h, z, 1, 0.1, 0.1, 0.1, 0);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (WALLS.isEmpty()) return;
        Iterator<Wall> it = WALLS.iterator();
        while (it.hasNext()) {
            Wall w = it.next();
            long now = w.level.m_46467_();
            // Walls last exactly 100 ticks. The wall is removed before the wither effect runs, so
            // the effect plays once.
            if (now >= w.expiryTick) {
                it.remove();
                witherAway(w);
                continue;
            }
            // Keep the wall "alive" visually - re-spawn surface particles every 5 ticks.
            if (now % 5 == 0) renderWallSurface(w.level, w.box, 0.35);
            pushBackIntruders(w);
        }
    }

    private static void pushBackIntruders(Wall w) {
        // There is no filter, so the caster and any non-living entity in the box are pushed as
        // well.
        List<Entity> inside = w.level.m_6249_((Entity) null, w.box,
                e -> true);
        for (Entity e : inside) {
            // Push perpendicular to wall toward side they came from.
            Vec3 center = new Vec3(
                    (w.box.f_82288_ + w.box.f_82291_) / 2.0,
                    e.m_20186_(),
                    (w.box.f_82290_ + w.box.f_82293_) / 2.0);
            Vec3 toEntity = e.m_20182_().m_82546_(center);
            // Push along +forward or -forward depending on which side they are.
            double side = toEntity.m_82526_(w.forward);
            // An entity exactly on the centre plane (side 0) is sent out along +forward.
            Vec3 pushDir = side >= 0 ? w.forward : w.forward.m_82490_(-1.0);
            Vec3 currentMotion = e.m_20184_();
            // Add the push on top of current motion, with a small lift.
            e.m_20256_(currentMotion
                    .m_82549_(pushDir.m_82490_(0.6))
                    .m_82520_(0, 0.05, 0));
            e.f_19864_ = true;
        }
    }

    private static void witherAway(Wall w) {
        w.level.m_6263_(null, (w.box.f_82288_ + w.box.f_82291_) / 2.0, w.box.f_82289_,
                (w.box.f_82290_ + w.box.f_82293_) / 2.0,
                SoundEvents.f_144073_, SoundSource.PLAYERS, 1.0f, 0.5f);
        // Rows are 0.4 blocks apart. For a height of 3 that is 8 rows of 3 particles, spread
        // across the wall's half-width and half-depth.
        for (double h = w.box.f_82289_; h <= w.box.f_82292_; h += 0.4) {
            w.level.m_8767_(ParticleTypes.f_123749_,
                    (w.box.f_82288_ + w.box.f_82291_) / 2.0, h, (w.box.f_82290_ + w.box.f_82293_) / 2.0,
                    3, (w.box.f_82291_ - w.box.f_82288_) / 2.0, 0.1, (w.box.f_82293_ - w.box.f_82290_) / 2.0, 0.02);
        }
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        WALLS.clear();
    }
}
