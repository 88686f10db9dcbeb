/*
 * Keeps every per-player worship value in a nested compound inside the player's persistent data,
 * PlayerPersisted then GreekGodsMod, under flat keys such as "devotion_<god>", "apostle_<god>" and
 * "cooldown_<action>". Each getter goes through getRoot, which creates missing compounds. Each
 * setter writes one key and then calls save to reattach the root. Absent keys read as the tag
 * defaults of 0, false or an empty string, which callers treat as "none". setDevotion also mirrors
 * the value into the server-wide WorshipRegistry so devotion can still be looked up for offline
 * players.
 */
package net.mcreator.greekworship.worship;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

/**
 * Handles persistence of all Greek god worship data on players.
 * Stored in the PlayerPersisted compound of the player's persistent data.
 */
public class WorshipData {

    /**
     * Name of the mod's sub-compound; renaming it would leave all previously stored player values
     * unreachable.
     */
    private static final String ROOT_TAG = "GreekGodsMod";

    // -------------------------------------------------------------------------
    // Root compound access
    // -------------------------------------------------------------------------

    private static CompoundTag getRoot(Player player) {
        CompoundTag persistent = player.getPersistentData();
        CompoundTag forgeRoot = persistent.m_128469_("PlayerPersisted");
        // Creates the mod compound on first access so the lookup below returns the stored compound
        // and not a detached empty one.
        if (!forgeRoot.m_128441_(ROOT_TAG)) {
            forgeRoot.m_128365_(ROOT_TAG, new CompoundTag());
        }
        // A compound lookup on a missing key hands back a fresh tag that is not attached to its
        // parent, so the puts below link root and PlayerPersisted into the player's data and later
        // writes to root are kept.
        CompoundTag root = forgeRoot.m_128469_(ROOT_TAG);
        // Re-attach to ensure the reference is linked correctly
        forgeRoot.m_128365_(ROOT_TAG, root);
        persistent.m_128365_("PlayerPersisted", forgeRoot);
        return root;
    }

    /**
     * Writes root back so changes to the returned compound are persisted.
     * Call this at the end of any method that mutates the root.
     */
    private static void save(Player player, CompoundTag root) {
        // Repeats the linking from getRoot after a write; every setter calls it after changing
        // root.
        CompoundTag persistent = player.getPersistentData();
        CompoundTag forgeRoot = persistent.m_128469_("PlayerPersisted");
        forgeRoot.m_128365_(ROOT_TAG, root);
        persistent.m_128365_("PlayerPersisted", forgeRoot);
    }

    // -------------------------------------------------------------------------
    // Devotion
    // -------------------------------------------------------------------------

    public static double getDevotion(Player player, String godKey) {
        // Key is "devotion_" plus the god key, e.g. "devotion_zeus"; an unset value reads as 0.0.
        return getRoot(player).m_128459_("devotion_" + godKey);
    }

    public static void setDevotion(Player player, String godKey, double value) {
        CompoundTag root = getRoot(player);
        root.m_128347_("devotion_" + godKey, value);
        save(player, root);

        // Mirror to the server-wide registry (if running on the server side).
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            WorshipRegistry.get(serverLevel.m_7654_().m_129783_())
                    .recordDevotion(player.m_20148_(), player.m_7755_().getString(), godKey, value);
        }
    }

    public static void addDevotion(Player player, String godKey, double amount) {
        // Read-modify-write with no clamping, so repeated negative grants can take devotion below
        // zero.
        setDevotion(player, godKey, getDevotion(player, godKey) + amount);
    }

    // -------------------------------------------------------------------------
    // Apostle status
    // -------------------------------------------------------------------------

    public static boolean isApostle(Player player, String godKey) {
        // Unset flags read as false.
        return getRoot(player).m_128471_("apostle_" + godKey);
    }

    public static void setApostle(Player player, String godKey, boolean value) {
        CompoundTag root = getRoot(player);
        root.m_128379_("apostle_" + godKey, value);
        save(player, root);
    }

    // -------------------------------------------------------------------------
    // Current worshipped god
    // -------------------------------------------------------------------------

    /** Returns currently worshipped god key, or empty string if none. */
    public static String getCurrentGod(Player player) {
        // Empty string when no god has been set.
        return getRoot(player).m_128461_("current_god");
    }

    public static void setCurrentGod(Player player, String godKey) {
        CompoundTag root = getRoot(player);
        root.m_128359_("current_god", godKey);
        save(player, root);
    }

    // -------------------------------------------------------------------------
    // Pending god-switch
    // -------------------------------------------------------------------------

    public static String getPendingSwitchGod(Player player) {
        // Empty string when no switch is pending; pairs with the stored game time below.
        return getRoot(player).m_128461_("pending_switch_god");
    }

    public static void setPendingSwitchGod(Player player, String godKey) {
        CompoundTag root = getRoot(player);
        root.m_128359_("pending_switch_god", godKey);
        save(player, root);
    }

    /** Stored game time (tick count) of the pending switch. */
    public static long getPendingSwitchTime(Player player) {
        // Reads 0 when no switch time has been stored.
        return getRoot(player).m_128454_("pending_switch_time");
    }

    public static void setPendingSwitchTime(Player player, long gameTime) {
        CompoundTag root = getRoot(player);
        root.m_128356_("pending_switch_time", gameTime);
        save(player, root);
    }

    // -------------------------------------------------------------------------
    // Active temple quest
    // -------------------------------------------------------------------------

    /** Empty string when no quest type is set. */
    public static String getQuestType(Player player) {
        return getRoot(player).m_128461_("quest_type");
    }
    public static void setQuestType(Player player, String type) {
        // Same one-key write-then-save pattern as the other setters, compressed onto one line.
        CompoundTag root = getRoot(player); root.m_128359_("quest_type", type); save(player, root);
    }

    public static double getQuestTarget(Player player) {
        return getRoot(player).m_128459_("quest_target");
    }
    public static void setQuestTarget(Player player, double target) {
        CompoundTag root = getRoot(player); root.m_128347_("quest_target", target); save(player, root);
    }

    public static double getQuestProgress(Player player) {
        return getRoot(player).m_128459_("quest_progress");
    }
    public static void setQuestProgress(Player player, double progress) {
        CompoundTag root = getRoot(player); root.m_128347_("quest_progress", progress); save(player, root);
    }

    public static String getQuestGod(Player player) {
        return getRoot(player).m_128461_("quest_god");
    }
    public static void setQuestGod(Player player, String god) {
        CompoundTag root = getRoot(player); root.m_128359_("quest_god", god); save(player, root);
    }

    /**
     * Unset coordinates read as 0.0, so a position of 0,0,0 cannot be told apart from no stored
     * position.
     */
    public static double getQuestLastX(Player player) { return getRoot(player).m_128459_("quest_last_x"); }
    public static double getQuestLastY(Player player) { return getRoot(player).m_128459_("quest_last_y"); }
    public static double getQuestLastZ(Player player) { return getRoot(player).m_128459_("quest_last_z"); }
    /**
     * All three axes are written before a single save.
     */
    public static void setQuestLastPos(Player player, double x, double y, double z) {
        CompoundTag root = getRoot(player);
        root.m_128347_("quest_last_x", x); root.m_128347_("quest_last_y", y); root.m_128347_("quest_last_z", z);
        save(player, root);
    }

    // -------------------------------------------------------------------------
    // Ability cooldowns
    // -------------------------------------------------------------------------

    public static long getCooldown(Player player, String actionKey) {
        // Holds the game time when the action was last used, not the time remaining; the Hermes
        // dash fall grace is also stored here.
        return getRoot(player).m_128454_("cooldown_" + actionKey);
    }

    public static void setCooldown(Player player, String actionKey, long gameTime) {
        CompoundTag root = getRoot(player);
        root.m_128356_("cooldown_" + actionKey, gameTime);
        save(player, root);
    }

    /**
     * Ready once at least cooldownTicks have passed since the stored time, e.g. last 1000,
     * cooldown 200: at 1150 the gap is 150 and it is not ready, at 1200 it is. A never-used action
     * reads 0, so it is ready once game time reaches the cooldown length.
     */
    public static boolean isCooldownReady(Player player, String actionKey, long cooldownTicks, long currentGameTime) {
        long last = getCooldown(player, actionKey);
        return (currentGameTime - last) >= cooldownTicks;
    }
}
