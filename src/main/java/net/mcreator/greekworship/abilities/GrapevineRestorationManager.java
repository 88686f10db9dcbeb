/*
 * Places a short-lived restoration zone at the caster's position and applies three mob effects to
 * that caster on the server tick while they stay inside it. cast records a Zone in the shared
 * ZONES list and sends a GrapevineRestorationPacket to nearby clients. onServerTick walks the list
 * at the end of each tick, drops zones whose expiry tick has passed and pulses the rest at most
 * once per EFFECT_INTERVAL_TICKS. Only the caster receives the effects, never other entities
 * standing in the zone.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GrapevineRestorationManager {

    /**
     * 200 ticks; with a 40-tick interval a zone pulses on its first tick and then every 40 ticks,
     * so there are up to five pulses before it expires.
     */
    private static final long DURATION_TICKS = 100L * 2L;
    private static final double RADIUS = 4.5;
    private static final long EFFECT_INTERVAL_TICKS = 40L;
    /**
     * 60 ticks outlasts the 40-tick interval, so each pulse renews the effects before the previous
     * ones end and there is no gap while the caster stays inside.
     */
    private static final int EFFECT_DURATION_TICKS = 60;
    private static final int REGENERATION_AMPLIFIER = 1;
    private static final int SATURATION_AMPLIFIER = 0;
    private static final int SPEED_AMPLIFIER = 0;

    private static class Zone {
        final ServerLevel level;
        final ServerPlayer caster;
        final Vec3 center;
        final long expiryTick;
        /**
         * -1 marks a zone that has not pulsed yet, so the first tick that sees it pulses at once.
         */
        long lastPulseTick = -1L;

        Zone(ServerLevel level, ServerPlayer caster, Vec3 center, long expiryTick) {
            this.level = level;
            this.caster = caster;
            this.center = center;
            this.expiryTick = expiryTick;
        }
    }

    /**
     * Holds the live zones for every level. An entry leaves when the zone expires or the world
     * closes.
     */
    private static final List<Zone> ZONES = new ArrayList<>();

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();

        Vec3 center = caster.m_20182_();
        // The expiry is stored in this level's tick count, the same count onServerTick later
        // compares against for this zone.
        ZONES.add(new Zone(level, caster, center, now + DURATION_TICKS));

        caster.m_5661_(Component.m_237113_("Vines rise to shelter you!"), true);
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_12456_, SoundSource.PLAYERS, 1.0F, 0.8F);
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_11991_, SoundSource.PLAYERS, 1.0F, 0.6F);

        // Clients within 64 blocks of the center, in the caster's dimension, receive the zone's
        // position, radius and duration.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        center.f_82479_, center.f_82480_, center.f_82481_, 64.0, level.m_46472_())),
                new GrapevineRestorationPacket(
                        center.f_82479_, center.f_82480_, center.f_82481_, RADIUS, DURATION_TICKS));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ZONES.isEmpty()) return;

        // An explicit iterator lets expired zones be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<Zone> iterator = ZONES.iterator();
        while (iterator.hasNext()) {
            Zone zone = iterator.next();
            long now = zone.level.m_46467_();

            if (now >= zone.expiryTick) {
                iterator.remove();
                continue;
            }

            if (zone.lastPulseTick != -1L && now - zone.lastPulseTick < EFFECT_INTERVAL_TICKS) {
                continue;
            }
            // The pulse time is recorded even when pulseCaster then skips the caster, so a caster
            // who steps back into range waits out the rest of the 40-tick interval.
            zone.lastPulseTick = now;

            pulseCaster(zone);
        }
    }

    private static void pulseCaster(Zone zone) {
        // A caster who fails the m_6084_ check or is now in another level gets nothing, but the
        // zone stays in the list until it expires.
        if (!zone.caster.m_6084_() || zone.caster.m_9236_() != zone.level) return;

        // Squared distances avoid a square root: the caster must be within 4.5 blocks (20.25
        // squared) of the fixed center where the cast happened, not of where they stand now.
        if (zone.caster.m_20182_().m_82557_(zone.center) > (RADIUS * RADIUS)) return;

        zone.caster.m_7292_(new MobEffectInstance(
                MobEffects.f_19605_,
                EFFECT_DURATION_TICKS,
                REGENERATION_AMPLIFIER,
                false, true, true));
        zone.caster.m_7292_(new MobEffectInstance(
                MobEffects.f_19618_,
                EFFECT_DURATION_TICKS,
                SATURATION_AMPLIFIER,
                false, true, true));
        zone.caster.m_7292_(new MobEffectInstance(
                MobEffects.f_19596_,
                EFFECT_DURATION_TICKS,
                SPEED_AMPLIFIER,
                false, true, true));

        zone.level.m_6263_(null, zone.center.f_82479_, zone.center.f_82480_, zone.center.f_82481_,
                SoundEvents.f_144057_, SoundSource.PLAYERS, 0.6F, 1.3F);
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ZONES.clear();
    }
}
