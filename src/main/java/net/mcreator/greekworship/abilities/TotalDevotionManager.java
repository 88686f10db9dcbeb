/*
 * Runs Total Devotion on the server in two steps that share two static maps. handleSelectionTap
 * adds the entity the caster is looking at to that caster's entry in SELECTIONS. cast consumes the
 * entry, stores an end tick in BARRIER_UNTIL for every selected entity still alive, and sends the
 * shielded entity ids to players nearby. onHurt, subscribed on the Forge bus, then cancels damage
 * to any entity whose end tick has not yet come. Nothing in the shown code clears BARRIER_UNTIL
 * except onHurt.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Total Devotion — sneak-taps pick the looked-at entities into the caster's selection; the cast
 * puts a barrier on every selected entity that is still alive. Damage to a barriered entity is
 * cancelled until the barrier ends.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TotalDevotionManager {

    /**
     * Equals 100 ticks. The same value is stored as each target's barrier length and sent to
     * clients as the effect duration.
     */
    private static final long DURATION_TICKS = 5 * 20L;

    /** Keyed by the caster; the selected entities in the order they were picked. */
    private static final Map<UUID, Set<UUID>> SELECTIONS = new HashMap<>();

    /** Maps a barriered entity to the tick at which its barrier ends (exclusive). */
    private static final Map<UUID, Long> BARRIER_UNTIL = new HashMap<>();

    public static void handleSelectionTap(ServerPlayer caster) {
        // The same 20-block ray as Heartbreak.
        LivingEntity target = HeartbreakManager.findLookedAtEntity(caster);
        // With nothing in sight the selection is left as it was and no map entry is created.
        if (target == null) {
            caster.m_5661_(Component.m_237113_("No target in sight."), true);
            return;
        }
        // The set is created only on the first successful pick, and because it is a LinkedHashSet
        // it keeps pick order and drops repeats: picking A, then B, then A again leaves two
        // entries and the message says 2 selected.
        Set<UUID> selection = SELECTIONS.computeIfAbsent(caster.m_20148_(), id -> new LinkedHashSet<>());
        selection.add(target.m_20148_());
        caster.m_5661_(Component.m_237113_("Selected " + target.m_7755_().getString()
                + " for Total Devotion. (" + selection.size() + " selected)"), true);
    }

    public static void cast(ServerPlayer caster) {
        // The caster's level is cast without a check, so cast requires the caster to be in a
        // ServerLevel.
        ServerLevel level = (ServerLevel) caster.m_9236_();
        // Removed before any test, so every cast uses up the selection; if all picked entities are
        // gone, the caster sees the failure message and has to pick again.
        Set<UUID> selection = SELECTIONS.remove(caster.m_20148_());
        List<LivingEntity> targets = new ArrayList<>();
        if (selection != null) {
            for (UUID id : selection) {
                Entity entity = level.m_8791_(id);
                // Ids that this level resolves to nothing, entities that are not LivingEntity, and
                // living ones whose m_6084_ is false are all dropped here.
                if (entity instanceof LivingEntity living && living.m_6084_()) targets.add(living);
            }
        }
        if (targets.isEmpty()) {
            caster.m_5661_(Component.m_237113_("No one is selected - sneak and press to choose who to shield."), true);
            return;
        }

        // Each target ends at now + 100: a cast at tick 1000 stores 1100, so hurts up to tick 1099
        // are cancelled. Casting on the same entity again overwrites its end tick instead of
        // extending it.
        long now = level.m_46467_();
        // ids runs parallel to targets and holds each target's m_19879_ value, which is what the
        // packet carries, while BARRIER_UNTIL is keyed by m_20148_.
        int[] ids = new int[targets.size()];
        for (int i = 0; i < targets.size(); i++) {
            BARRIER_UNTIL.put(targets.get(i).m_20148_(), now + DURATION_TICKS);
            ids[i] = targets.get(i).m_19879_();
        }
        caster.m_5661_(Component.m_237113_("Your devotion shields " + targets.size()
                + (targets.size() == 1 ? " soul." : " souls.")), true);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.9F, 1.3F);

        Vec3 origin = caster.m_20182_();
        // Goes to players within 64 blocks of the caster in the caster's level; players farther
        // away get no packet, but the barrier still applies to them on the server.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        origin.f_82479_, origin.f_82480_, origin.f_82481_, 64.0, level.m_46472_())),
                new TotalDevotionPacket(ids, DURATION_TICKS));
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // The map is consulted only for events whose entity level reports m_5776_ as false.
        if (event.getEntity().m_9236_().m_5776_()) return;
        Long until = BARRIER_UNTIL.get(event.getEntity().m_20148_());
        if (until == null) return;
        // Expiry is checked lazily: an ended barrier stays in the map until the entity is next
        // hurt, and at exactly the end tick the entry is removed and that damage goes through.
        if (event.getEntity().m_9236_().m_46467_() >= until) {
            BARRIER_UNTIL.remove(event.getEntity().m_20148_());
            return;
        }
        // Cancelling the event stops this hit outright; the barrier never just reduces damage.
        event.setCanceled(true);
    }
}
