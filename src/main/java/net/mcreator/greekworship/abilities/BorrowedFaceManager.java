/*
 * Borrowed Face state lives in two static maps keyed by the caster's m_20148_ UUID: ACTIVE holds
 * the current disguise and COOLDOWN_UNTIL holds the tick until which the caster stays on cooldown.
 * openScreen asks the client for a name, and the submitted name reaches cast. cast resolves a
 * profile, records the disguise and tells players within 64 blocks about it. end removes the
 * disguise, derives the cooldown from how long it was worn and broadcasts a clearing packet. The
 * nested TickHandler calls end once the cap tick is reached.
 */
package net.mcreator.greekworship.abilities;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tracks Borrowed Face disguises: the player names a server player who is
 * online or in the profile cache and takes on their face for up to
 * {@link #MAX_DURATION_TICKS}. Ending the disguise (or reaching the cap)
 * applies a cooldown scaled to how long that disguise lasted.
 *
 * Nearby clients are told about the disguise through
 * {@link BorrowedFaceDisguisePacket}.
 */
public class BorrowedFaceManager {
    /**
     * At 20 ticks a second this cap is 2400 ticks, two minutes; it is both the point where the
     * tick handler ends the disguise and the ceiling on the elapsed time used for the cooldown.
     */
    private static final long MAX_DURATION_TICKS = 20L * 120L;
    /**
     * Floor for any cooldown, 200 ticks, so even a disguise dropped at once costs ten seconds.
     */
    private static final long MIN_COOLDOWN_TICKS = 20L * 10L;
    /**
     * The cooldown is the elapsed ticks times this factor; a full 2400-tick disguise gives 12000
     * ticks, ten minutes.
     */
    private static final double COOLDOWN_SCALE = 5.0;

    /**
     * One caster's disguise; capExpiryTick is startTick plus MAX_DURATION_TICKS, fixed at cast
     * time.
     */
    private static class ActiveDisguise {
        final UUID targetId;
        final String targetName;
        final long startTick;
        final long capExpiryTick;

        ActiveDisguise(UUID targetId, String targetName, long startTick, long capExpiryTick) {
            this.targetId = targetId;
            this.targetName = targetName;
            this.startTick = startTick;
            this.capExpiryTick = capExpiryTick;
        }
    }

    private static final Map<UUID, ActiveDisguise> ACTIVE = new HashMap<>();
    /**
     * Entries stay after the cooldown passes; the two readers below treat a past tick as no
     * cooldown.
     */
    private static final Map<UUID, Long> COOLDOWN_UNTIL = new HashMap<>();

    public static boolean isDisguised(ServerPlayer caster) {
        return ACTIVE.containsKey(caster.m_20148_());
    }

    public static String getDisguisedName(ServerPlayer caster) {
        ActiveDisguise disguise = ACTIVE.get(caster.m_20148_());
        return disguise != null ? disguise.targetName : null;
    }

    public static boolean isOnCooldown(ServerPlayer caster) {
        Long until = COOLDOWN_UNTIL.get(caster.m_20148_());
        // Strict less-than: on the exact expiry tick the caster is already off cooldown.
        return until != null && caster.m_9236_().m_46467_() < until;
    }

    public static long getRemainingCooldownTicks(ServerPlayer caster) {
        Long until = COOLDOWN_UNTIL.get(caster.m_20148_());
        if (until == null)
            return 0L;
        // Clamped at zero so a stale entry reads as 0 rather than a negative count.
        return Math.max(0L, until - caster.m_9236_().m_46467_());
    }

    /**
     * Opens the name-entry screen on the caster's client. The disguise only
     * applies once the player submits a name (see {@link #cast}).
     */
    public static void openScreen(ServerPlayer caster) {
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> caster),
                new OpenBorrowedFaceScreenPacket());
    }

    /**
     * Applies the disguise after the client screen submits a name. Returns
     * false (with a message) if the name can't be resolved or names the
     * caster themselves.
     */
    public static boolean cast(ServerPlayer caster, String typedName) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        // Surrounding whitespace is dropped both for the lookup and in the failure message.
        String trimmedName = typedName.trim();
        GameProfile targetProfile = resolveProfile(caster, trimmedName);
        if (targetProfile == null) {
            caster.m_5661_(Component.m_237113_("No player named \"" + trimmedName + "\" has ever been seen on this server."), true);
            return false;
        }
        // Compared by profile id, not by the typed name.
        if (targetProfile.getId().equals(caster.m_20148_())) {
            caster.m_5661_(Component.m_237113_("You cannot borrow your own face."), true);
            return false;
        }
        long now = level.m_46467_();
        // put replaces any earlier entry for this caster, and the new cap counts from this tick.
        ACTIVE.put(caster.m_20148_(), new ActiveDisguise(
                targetProfile.getId(), targetProfile.getName(), now, now + MAX_DURATION_TICKS));
        caster.m_5661_(Component.m_237113_("You take on " + targetProfile.getName() + "'s face."), true);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 1.0F, 1.0F);
        // Players within 64 blocks in the caster's dimension receive the caster's entity id, the
        // target's id and name, a true flag and the full duration.
        NetworkHandler.CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), 64, level.m_46472_())),
                new BorrowedFaceDisguisePacket(caster.m_19879_(), targetProfile.getId(), targetProfile.getName(), true, MAX_DURATION_TICKS));
        return true;
    }

    /**
     * Online players are checked first; only if none matches does it fall back to the server's
     * profile cache, and null comes back when both miss.
     */
    private static GameProfile resolveProfile(ServerPlayer caster, String name) {
        ServerPlayer online = ((ServerLevel) caster.m_9236_()).m_7654_().m_6846_().m_11255_(name);
        if (online != null)
            return online.m_36316_();
        Optional<GameProfile> cached = ((ServerLevel) caster.m_9236_()).m_7654_().m_129927_().m_10996_(name);
        return cached.orElse(null);
    }

    public static void end(ServerPlayer caster) {
        // Removing first means a repeat call finds nothing and returns early without setting a new
        // cooldown.
        ActiveDisguise disguise = ACTIVE.remove(caster.m_20148_());
        if (disguise == null)
            return;
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        // Example: worn 600 ticks gives max(200, 3000) = 3000 ticks, shown as 2m 30s; worn 20
        // ticks gives 100, raised to the 200 floor.
        long elapsed = Math.min(now - disguise.startTick, MAX_DURATION_TICKS);
        long cooldownTicks = Math.max(MIN_COOLDOWN_TICKS, (long) (elapsed * COOLDOWN_SCALE));
        COOLDOWN_UNTIL.put(caster.m_20148_(), now + cooldownTicks);
        caster.m_5661_(Component.m_237113_("Your borrowed face fades. (" + formatTicks(cooldownTicks) + " until you can borrow another)"), true);
        // The clearing packet carries a null id and name, a false flag and zero duration.
        NetworkHandler.CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), 64, level.m_46472_())),
                new BorrowedFaceDisguisePacket(caster.m_19879_(), null, null, false, 0L));
    }

    private static String formatTicks(long ticks) {
        // Whole seconds, rounded down: 1199 ticks is 59 seconds, shown as 59s with no minutes
        // part.
        long totalSeconds = Math.max(0L, ticks) / 20L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        if (minutes > 0L)
            return minutes + "m " + seconds + "s";
        return seconds + "s";
    }

    @Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class TickHandler {
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            // Only the END phase counts, so each player is checked once per tick.
            if (event.phase != TickEvent.Phase.END)
                return;
            // Anything that is not a ServerPlayer is skipped, so the maps are only touched for
            // ServerPlayer instances.
            if (!(event.player instanceof ServerPlayer caster))
                return;
            // Quick exit for the common case where nobody is disguised.
            if (ACTIVE.isEmpty())
                return;
            ActiveDisguise disguise = ACTIVE.get(caster.m_20148_());
            if (disguise == null)
                return;
            // Uses >= so the disguise ends on the cap tick itself, 2400 ticks after cast.
            if (caster.m_9236_().m_46467_() >= disguise.capExpiryTick) {
                end(caster);
            }
        }
    }
}
