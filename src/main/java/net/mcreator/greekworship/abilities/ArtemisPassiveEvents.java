package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Artemis Apostle passives.
 *
 * Arrows shot by the Apostle fly 12% faster and get a trail on nearby clients.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ArtemisPassiveEvents {

    private static final double VELOCITY_MULTIPLIER = 1.12;
    private static final int    MAX_TRAIL_TRACK_TICKS = 200;

    // ── Swift arrows ──────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Arrows joining a client level are ignored; only the server speeds arrows up and
        // announces trails.
        if (event.getLevel().m_5776_()) return;
        // An arrow reloaded with its chunk was sped up when it was shot.
        if (event.loadedFromDisk()) return;

        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        if (!(event.getLevel() instanceof ServerLevel level))    return;

        Entity owner = arrow.m_19749_();
        // Arrows without a living owner stop here. Living owners that are not players pass this
        // check but get nothing below.
        if (!(owner instanceof LivingEntity)) return;

        // Swift arrow velocity
        if (owner instanceof ServerPlayer player) {
            if (!WorshipData.isApostle(player, "artemis")) return;
            // Every velocity component is scaled, so the direction is kept. For example, (1.0,
            // 0.5, 2.0) becomes (1.12, 0.56, 2.24).
            arrow.m_20256_(arrow.m_20184_().m_82490_(VELOCITY_MULTIPLIER));

            // 200 ticks caps how long the client trail can follow the arrow at 10 seconds.
            ArtemisArrowTrailFx.track(level, arrow, MAX_TRAIL_TRACK_TICKS);
        }
    }
}
