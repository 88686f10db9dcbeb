/*
 * Gates the three Hephaestus abilities so that only Hephaestus's Apostle can use them and each
 * respects its own cooldown. A call passes the apostle check, then the cooldown check against
 * WorshipData under a key such as sunder_hephaestus, then stores the current tick as the cooldown
 * start before handing off to the ability's manager.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class HephaestusAbilities {

    private static final String GOD_KEY = "hephaestus";

    /**
     * At 20 ticks a second these are 5 s, 35 s and 80 s; the last shows as 1m 20s.
     */
    private static final long FORGE_HAMMER_SLAM_COOLDOWN_TICKS = 100L;
    private static final long MOLTEN_ARMOR_COOLDOWN_TICKS = 700L;
    private static final long SUNDER_COOLDOWN_TICKS = 1600L;

    /**
     * Converts to whole seconds rounded down, never below zero, and adds minutes only from 60 s
     * up: 700 ticks reads 35s and 1600 reads 1m 20s.
     */
    private static String formatTicks(long ticks) {
        long totalSeconds = Math.max(0L, ticks) / 20L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        if (minutes > 0L) return minutes + "m " + seconds + "s";
        return seconds + "s";
    }

    private static boolean checkCooldown(ServerPlayer player, String key, long cooldownTicks, String abilityName) {
        long now = player.m_9236_().m_46467_();
        if (WorshipData.isCooldownReady(player, key, cooldownTicks, now)) {
            return true;
        }
        // Sunder set at tick 2000 and tried again at 2400 leaves 1600 - 400 = 1200 ticks, shown as
        // 1m 0s.
        long remaining = cooldownTicks - (now - WorshipData.getCooldown(player, key));
        player.m_5661_(
                Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"), true);
        return false;
    }

    private static boolean isApostle(ServerPlayer player) {
        if (WorshipData.isApostle(player, GOD_KEY)) return true;
        player.m_5661_(
                Component.m_237113_("Only Hephaestus's Apostle may call upon this power."), true);
        return false;
    }

    public static void forgeHammerSlam(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "forgehammerslam_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, FORGE_HAMMER_SLAM_COOLDOWN_TICKS, "Forge Hammer Slam")) return;
        // Recording the cooldown before the slam means nothing that happens inside the slam can
        // refund it.
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        ForgeHammerSlamManager.slam(player);
    }

    public static void moltenArmor(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "moltenarmor_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, MOLTEN_ARMOR_COOLDOWN_TICKS, "Molten Armor")) return;
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        MoltenArmorManager.start(player);
    }

    public static void sunder(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "sunder_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, SUNDER_COOLDOWN_TICKS, "Sunder")) return;
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        SunderManager.start(player);
    }
}
