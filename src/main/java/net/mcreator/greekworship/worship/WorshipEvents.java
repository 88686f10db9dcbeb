/*
 * Turns stored devotion and apostle flags into gameplay, driven by Forge events. On every 40th
 * tick of each server-side player it refreshes Poseidon potion effects and adds or removes the
 * Hermes step-height modifier. Fall events zero or halve damage after a recent Hermes dash or for
 * Zeus followers, and kills by a Hades follower heal the killer. A static counter on server ticks
 * runs a per-god pass every 200 ticks. That pass picks the online player with the highest devotion
 * of at least 150, sets their apostle flag, clears it from the others and records the name and
 * score in ApostleSavedData.
 */
package net.mcreator.greekworship.worship;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorshipEvents {

    private static final String POSEIDON = "poseidon";
    private static final String ZEUS = "zeus";
    private static final String HADES = "hades";
    private static final String HERMES = "hermes";

    /**
     * Tier 1 needs only 1 devotion and tier 2 needs 100; apostles get every tier's benefit
     * whatever their devotion.
     */
    private static final double TIER_1_THRESHOLD = 1.0;
    private static final double TIER_2_THRESHOLD = 100.0;

    /**
     * Shared by all server ticks and not saved, so after a restart the first apostle check comes
     * 200 ticks in.
     */
    private static int globalTickCounter = 0;
    private static final int APOSTLE_CHECK_INTERVAL = 200;
    private static final double MIN_APOSTLE_DEVOTION = 150.0;

    // -------------------------------------------------------------------------
    // Passive effects applied every 40 ticks per player
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handles only the END phase, so the work runs once per tick and not twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Client-side players are skipped, which is what makes the cast to ServerPlayer below
        // hold.
        if (event.player.m_9236_().m_5776_()) return;
        // Runs every 40 ticks, while each effect lasts 60, so effects overlap the gap and never
        // lapse while the player stays eligible.
        if (event.player.f_19797_ % 40 != 0) return;

        ServerPlayer player = (ServerPlayer) event.player;

        applyPoseidonPassives(player);
        applyHermesPassive(player);
    }

    private static void applyPoseidonPassives(ServerPlayer player) {
        double devotion = WorshipData.getDevotion(player, POSEIDON);
        boolean isApostle = WorshipData.isApostle(player, POSEIDON);

        if (devotion >= TIER_1_THRESHOLD || isApostle) {
            // Arguments are duration 60, amplifier 0, ambient false, particles hidden and icon
            // shown.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 60, 0, false, false, true));
        }
        if (devotion >= TIER_2_THRESHOLD || isApostle) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 60, 0, false, false, true));
        }
        if (isApostle) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19592_, 60, 0, false, false, true));
        }
    }

    // Unique stable UUID for this modifier so it can be added/removed safely.
    private static final UUID HERMES_STEP_UP_ID = UUID.fromString("c9df3a2e-1b1a-4a1e-9d2f-6b2a2b6b9f10");

    /**
     * Reuses the fixed UUID so the presence check and the removal by id always refer to this one
     * modifier across ticks.
     */
    private static final AttributeModifier HERMES_STEP_UP_MODIFIER = new AttributeModifier(
        HERMES_STEP_UP_ID,
        "hermes_step_up",
        0.4d, // +0.4 step-up height
        AttributeModifier.Operation.ADDITION
    );

    // Worshipper fall-damage reduction multiplier (Zeus devotion tier 1).
    // Multiplier applied to fall damage before it's dealt; 0.5 = half damage.
    private static final float WORSHIPPER_FALL_DAMAGE_MULTIPLIER = 0.5f;

    // Worshipper/Apostle heal-on-kill amounts for Hades (devotion tier 1 worshipper = 2hp).
    private static final float WORSHIPPER_SOUL_HEAL = 2.0f;
    private static final float APOSTLE_SOUL_HEAL = 5.0f;

    private static void applyHermesPassive(ServerPlayer player) {
        // Apply the step height increase simply when the player is a devotee or apostle of Hermes.
        boolean eligible = WorshipData.getDevotion(player, HERMES) >= TIER_1_THRESHOLD || WorshipData.isApostle(player, HERMES);

        AttributeInstance attr = player.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        // Entities without the step-height attribute get no modifier.
        if (attr == null) return;

        boolean has = attr.m_22109_(HERMES_STEP_UP_MODIFIER);
        // The modifier changes only when eligibility flips, so it is never added twice or removed
        // when absent.
        if (eligible && !has) {
            attr.m_22118_(HERMES_STEP_UP_MODIFIER);
        } else if (!eligible && has) {
            attr.m_22120_(HERMES_STEP_UP_ID);
        }
    }

    // -------------------------------------------------------------------------
    // Fall damage: Hermes dash grace period and Zeus reduction
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // If the player recently used Hermes' dash, give a short fall damage grace period.
        long dashTime = WorshipData.getCooldown(player, "hermes_dash_fall_grace");
        // Grace lasts 40 ticks from the stored dash time, e.g. a dash at 5000 and a landing at
        // 5030 gives 30 ≤ 40 and no damage. Returning early stops the Zeus halving from being
        // applied as well.
        if (dashTime > 0 && (player.m_9236_().m_46467_() - dashTime) <= 40) {
            event.setDamageMultiplier(0.0f);
            return;
        }

        if (WorshipData.isApostle(player, ZEUS)) {
            // Apostle of Zeus: immune to fall damage.
            event.setDamageMultiplier(0.0f);
            return;
        }
        if (WorshipData.getDevotion(player, ZEUS) >= TIER_1_THRESHOLD) {
            // Multiplies the current multiplier rather than replacing it, so other changes to the
            // multiplier are kept, e.g. 1.0 becomes 0.5.
            event.setDamageMultiplier(event.getDamageMultiplier() * WORSHIPPER_FALL_DAMAGE_MULTIPLIER);
        }
    }

    // -------------------------------------------------------------------------
    // Hades - Heal on Kill (devotion tier 1 / apostle thresholds)
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only kills credited to a server player count, and a player dying by their own hand gets
        // no heal.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        if (event.getEntity() == player) return;

        boolean isApostle = WorshipData.isApostle(player, HADES);
        boolean isWorshipper = WorshipData.getDevotion(player, HADES) >= TIER_1_THRESHOLD;
        if (!isApostle && !isWorshipper) return;

        // An apostle gets 5 even when also counted as a worshipper, since the apostle check wins.
        float healAmount = isApostle ? APOSTLE_SOUL_HEAL : WORSHIPPER_SOUL_HEAL;
        player.m_5634_(healAmount);
    }

    // -------------------------------------------------------------------------
    // Apostle recalculation - every 200 server ticks
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The counter advances once per server tick and resets at 200; when no one is online the
        // check is skipped, but the counter still resets.
        if (event.phase != TickEvent.Phase.END) return;

        globalTickCounter++;
        if (globalTickCounter < APOSTLE_CHECK_INTERVAL) return;
        globalTickCounter = 0;

        List<ServerPlayer> players = event.getServer().m_6846_().m_11314_();
        if (players.isEmpty()) return;

        ApostleSavedData data = ApostleSavedData.get(event.getServer().m_129783_());

        for (String god : Gods.ALL) {
            recalculateApostle(players, data, god);
        }
    }

    /**
     * Strict greater-than means a tie goes to whichever player comes first in the list; since
     * topScore starts at 0, only the 150 minimum decides who qualifies, e.g. devotions 160, 300
     * and 120 make the 300 player top.
     */
    private static void recalculateApostle(List<ServerPlayer> players, ApostleSavedData data, String godKey) {
        ServerPlayer topPlayer = null;
        double topScore = 0;

        for (ServerPlayer player : players) {
            double devotion = WorshipData.getDevotion(player, godKey);
            if (devotion > topScore && devotion >= MIN_APOSTLE_DEVOTION) {
                topScore = devotion;
                topPlayer = player;
            }
        }

        // Apostles are tracked by display name, and only online players can have their flag
        // revoked. One who was offline when the record moved on loses it at the first check
        // after coming back, since only the top player may hold it.
        for (ServerPlayer player : players) {
            if (player != topPlayer && WorshipData.isApostle(player, godKey)) {
                WorshipData.setApostle(player, godKey, false);
            }
        }
        String previousApostleName = data.getApostleName(godKey);

        // Nobody online reaches 150, so the saved record is cleared to an empty name and score 0
        // when one existed.
        if (topPlayer == null) {
            // No qualifying apostle - revoke previous apostle if one exists.
            if (!previousApostleName.isEmpty()) {
                for (ServerPlayer player : players) {
                    if (player.m_7755_().getString().equals(previousApostleName)) {
                        WorshipData.setApostle(player, godKey, false);
                    }
                }
                data.setApostle(godKey, "", 0);
            }
            return;
        }

        String topPlayerName = topPlayer.m_7755_().getString();

        // Skips all writes only when both the holder's name and the exact score match the record;
        // a new score for the same holder rewrites the record without a new announcement.
        boolean unchanged = topPlayerName.equals(previousApostleName)
            && topScore == data.getApostleScore(godKey);

        if (unchanged) return;

        // Revoke from previous holder (different player)
        if (!previousApostleName.isEmpty() && !previousApostleName.equals(topPlayerName)) {
            for (ServerPlayer player : players) {
                if (player.m_7755_().getString().equals(previousApostleName)) {
                    WorshipData.setApostle(player, godKey, false);
                }
            }
        }

        // The announcement is sent only when the holder's name differs from the recorded one, not
        // on a score update.
        boolean isNewApostle = !topPlayerName.equals(previousApostleName);
        WorshipData.setApostle(topPlayer, godKey, true);
        data.setApostle(godKey, topPlayerName, topScore);

        if (isNewApostle) {
            topPlayer.m_5661_(Component.m_237113_("You have become the Apostle of " + capitalize(godKey) + "!"), false);
        }
    }

    /**
     * Uppercases the first character, e.g. "hades" becomes "Hades"; an empty string passes
     * through.
     */
    private static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
