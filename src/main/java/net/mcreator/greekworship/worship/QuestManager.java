/*
 * Assigns, tracks and rewards at most one quest per player, with all state kept in WorshipData
 * fields. After a prayer, maybeAssignQuest may roll a quest, picking a type and target and
 * starting progress at zero. addProgress advances only a matching type, and reaching the target
 * runs completeQuest, which grants devotion only if the assigning god is still the current one,
 * then clearQuest. Each change calls syncToClient, which formats the quest as one line and sends
 * it to that player only as a QuestSyncPacket.
 */
package net.mcreator.greekworship.worship;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.network.PacketDistributor;

public class QuestManager {

    private static final Random RANDOM = new Random();

    // 30% chance per prayer
    public static final double ASSIGN_CHANCE = 0.30;

    // quest types
    public static final String KILL_MOBS    = "kill_mobs";
    public static final String MINE_BLOCKS  = "mine_blocks";
    public static final String TRAVEL_BLOCKS = "travel_blocks";
    public static final String SURVIVE_TIME = "survive_time";

    private static final String[] QUEST_TYPES = {
            KILL_MOBS, MINE_BLOCKS, TRAVEL_BLOCKS, SURVIVE_TIME
    };

    // devotion reward applied on completion if player still worships the same god
    private static final double QUEST_REWARD_DEVOTION = 10.0;

    // called from ShrineManager after a prayer grants devotion
    public static void maybeAssignQuest(ServerPlayer player, String god) {
        if (hasActiveQuest(player)) return; // only one quest at a time
        // nextDouble returns a value in [0, 1), so only values below 0.30 continue, which is a 30%
        // chance.
        if (RANDOM.nextDouble() >= ASSIGN_CHANCE) return;

        String questType = QUEST_TYPES[RANDOM.nextInt(QUEST_TYPES.length)];
        double target = targetFor(questType);

        WorshipData.setQuestType(player, questType);
        WorshipData.setQuestTarget(player, target);
        WorshipData.setQuestProgress(player, 0);
        // The assigning god is stored so completeQuest can compare it with the god the player
        // worships at completion time.
        WorshipData.setQuestGod(player, god);

        // for travel quest - capture starting position
        if (questType.equals(TRAVEL_BLOCKS)) {
            WorshipData.setQuestLastPos(player,
                    player.m_20185_(), player.m_20186_(), player.m_20189_());
        }

        // MobEffectInstance takes duration, amplifier, ambient, visible and showIcon, so this is a
        // 20-tick effect at amplifier 0 with no particles and no icon.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20, 0, false, false, false));
        player.m_5661_(
                Component.m_237113_(capitalize(god) + " has given you a task..."), false);

        syncToClient(player);
    }

    public static boolean hasActiveQuest(ServerPlayer player) {
        return !WorshipData.getQuestType(player).isEmpty();
    }

    public static void addProgress(ServerPlayer player, String questType, double amount) {
        // A non-matching type is ignored, including when there is no quest at all (type is the
        // empty string).
        if (!WorshipData.getQuestType(player).equals(questType)) return;
        double target = WorshipData.getQuestTarget(player);
        // Progress is clamped to the target: for a kill quest with target 10 and progress 9,
        // adding 3 stores 10, not 12, and the quest completes.
        double progress = Math.min(WorshipData.getQuestProgress(player) + amount, target);
        WorshipData.setQuestProgress(player, progress);
        // Syncing here lets the client see the final count. completeQuest then clears the quest
        // and syncs again with empty text.
        syncToClient(player);
        if (progress >= target) {
            completeQuest(player);
        }
    }

    // reset survive quest if player dies
    public static void resetSurviveProgressOnDeath(ServerPlayer player) {
        // Only survive quests lose progress on death; other types keep their count.
        if (WorshipData.getQuestType(player).equals(SURVIVE_TIME)) {
            WorshipData.setQuestProgress(player, 0);
            syncToClient(player);
        }
    }

    private static void completeQuest(ServerPlayer player) {
        String god = WorshipData.getQuestGod(player);
        String currentGod = WorshipData.getCurrentGod(player);

        // If the player has switched gods since the quest was assigned, the quest still ends but
        // gives no devotion.
        if (god.equals(currentGod)) {
            WorshipData.addDevotion(player, god, QUEST_REWARD_DEVOTION);
            player.m_5661_(
                    Component.m_237113_("Quest complete! " + capitalize(god) + " grants you " + (int) QUEST_REWARD_DEVOTION + " devotion."), false);
        } else {
            player.m_5661_(
                    Component.m_237113_("Quest complete, but you no longer worship that god - no reward."), false);
        }

        // The quest is cleared whether or not a reward was given, so a new one can be assigned on
        // a later prayer.
        clearQuest(player);
    }

    public static void clearQuest(ServerPlayer player) {
        WorshipData.setQuestType(player, "");
        WorshipData.setQuestTarget(player, 0);
        WorshipData.setQuestProgress(player, 0);
        WorshipData.setQuestGod(player, "");
        syncToClient(player);
    }

    public static void syncToClient(ServerPlayer player) {
        String type = WorshipData.getQuestType(player);
        // Empty text tells the client overlay to hide.
        String text = type.isEmpty()
                ? ""
                : describeQuest(type, WorshipData.getQuestTarget(player), WorshipData.getQuestProgress(player));

        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new QuestSyncPacket(text)
        );
    }

    private static String describeQuest(String type, double target, double progress) {
        String base = switch (type) {
            case KILL_MOBS     -> "Slay hostile mobs";
            case MINE_BLOCKS   -> "Mine blocks";
            case TRAVEL_BLOCKS -> "Travel";
            case SURVIVE_TIME  -> "Survive without dying";
            default            -> "Unknown task";
        };
        boolean isTime = type.equals(SURVIVE_TIME);
        // Survive values are stored in ticks and shown in seconds by dividing by 20, with integer
        // truncation: 2410 ticks shows as 120, and the 6000 target shows as 300.
        int displayTarget   = isTime ? (int)(target / 20) : (int) target;
        int displayProgress = isTime ? (int)(progress / 20) : (int) progress;
        String unit = switch (type) {
            case SURVIVE_TIME  -> " sec";
            case TRAVEL_BLOCKS -> " blocks";
            default            -> "";
        };
        // For example, this gives "Survive without dying: 120 / 300 sec".
        return base + ": " + displayProgress + " / " + displayTarget + unit;
    }

    // target amounts per quest type
    private static double targetFor(String type) {
        return switch (type) {
            case KILL_MOBS     -> 10;
            case MINE_BLOCKS   -> 30;
            case TRAVEL_BLOCKS -> 500.0;
            case SURVIVE_TIME  -> 20.0 * 300; // 300 seconds in ticks
            default            -> 1.0;
        };
    }

    private static String capitalize(String s) {
        // Only the first character is uppercased, so "abc" becomes "Abc" and an empty string is
        // returned unchanged.
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
