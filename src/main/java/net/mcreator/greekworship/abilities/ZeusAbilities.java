/*
 * Gates the three Zeus abilities behind two checks before starting them. Each public entry first
 * requires the player to be Zeus's apostle. It then checks a per-ability cooldown kept in
 * WorshipData under that ability's own key. Only when both checks pass is the current tick stored
 * as the new cooldown start and the matching manager's start method called. A failed check sends
 * the player a message saying why and does nothing else.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ZeusAbilities {

    private static final String GOD_KEY = "zeus";

    // Cooldowns
    // CD1: Chain Lightning (5s)
    private static final long CHAIN_LIGHTNING_COOLDOWN_TICKS = 100L;
    // CD2: Storm Call (15s)
    private static final long STORM_CALL_COOLDOWN_TICKS = 300L;
    // CD3: Thunder Leap (90s)
    private static final long THUNDER_LEAP_COOLDOWN_TICKS = 1800L;

    // ========= Helpers =========

    private static String formatTicks(long ticks) {
        // Converts ticks to whole seconds at 20 ticks each, clamping negatives to zero and
        // truncating: 1799 ticks gives 89 seconds, shown as "1m 29s", and 19 ticks gives "0s".
        long totalSeconds = Math.max(0L, ticks) / 20L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        if (minutes > 0) {
            return minutes + "m " + seconds + "s";
        } else {
            return seconds + "s";
        }
    }

    /**
     * Returns true as soon as WorshipData reports the cooldown elapsed; otherwise it works out the
     * time left from the stored start, for example cooldown 300, started at 1000 and now 1100
     * gives 300 - 100 = 200 ticks, shown as "10s left".
     */
    private static boolean checkCooldown(ServerPlayer player, String key, long cooldownTicks, String abilityName) {
        long now = player.m_9236_().m_46467_();
        if (WorshipData.isCooldownReady(player, key, cooldownTicks, now)) {
            return true;
        }
        long last = WorshipData.getCooldown(player, key);
        long remaining = cooldownTicks - (now - last);
        player.m_5661_(
                Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"),
                true
        );
        return false;
    }

    private static boolean isApostle(ServerPlayer player) {
        if (WorshipData.isApostle(player, GOD_KEY)) {
            return true;
        }
        player.m_5661_(
                Component.m_237113_("Only Zeus's Apostle may call upon this power."),
                true
        );
        return false;
    }

    // ========= 1st ability: Chain Lightning – 5s CD =========

    public static void chainLightning(ServerPlayer player) {
        if (!isApostle(player)) return;

        // The key joins ability and god, so the three abilities keep separate cooldowns.
        String cooldownKey = "chainlightning_" + GOD_KEY;

        if (!checkCooldown(player, cooldownKey, CHAIN_LIGHTNING_COOLDOWN_TICKS, "Chain Lightning")) return;

        long now = player.m_9236_().m_46467_();
        // This is reached only after both checks pass, so a refused press never moves the stored
        // start or lengthens the wait.
        WorshipData.setCooldown(player, cooldownKey, now);

        ChainLightningManager.start(player);
    }

    // ========= 2nd ability: Storm Call – 15s CD =========

    public static void stormCall(ServerPlayer player) {
        if (!isApostle(player)) return;

        String cooldownKey = "stormcall_" + GOD_KEY;

        if (!checkCooldown(player, cooldownKey, STORM_CALL_COOLDOWN_TICKS, "Storm Call")) return;

        long now = player.m_9236_().m_46467_();
        WorshipData.setCooldown(player, cooldownKey, now);

        StormCallManager.start(player);
    }

    // ========= 3rd ability: Thunder Leap – 90s CD =========

    public static void thunderLeap(ServerPlayer player) {
        if (!isApostle(player)) return;

        String cooldownKey = "thunderleap_" + GOD_KEY;

        if (!checkCooldown(player, cooldownKey, THUNDER_LEAP_COOLDOWN_TICKS, "Thunder Leap")) return;

        long now = player.m_9236_().m_46467_();
        WorshipData.setCooldown(player, cooldownKey, now);

        ThunderLeapManager.start(player);
    }
}
