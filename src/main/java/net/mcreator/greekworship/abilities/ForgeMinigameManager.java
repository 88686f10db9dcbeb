/*
 * Runs a server-side timing minigame of three rounds per player, and uses the number of rounds hit
 * in the bar's centre zone to grade and upgrade an item stack. startQueue, or a session that has
 * just finished, opens a session in the shared per-player map. onTimingHit scores the current
 * round at most once. The END-phase server tick handler advances rounds, redraws the bar and,
 * after the third round, calls finishMinigame. finishMinigame picks a matching unforged stack,
 * writes the tier's tags, lore, modifiers and enchantment, then starts the next queued item.
 * Scoring and drawing both get the marker from markerPositionAt, using ticks elapsed since the
 * round began.
 */
package net.mcreator.greekworship.abilities;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeMinigameManager {

    private static final int ROUNDS = 3;
    /**
     * A round ends on the first tick where elapsed exceeds this, so elapsed runs from 0 to 28. The
     * marker sits at 23 at ticks 0 and 28 and at 0 at tick 14.
     */
    private static final int ROUND_LENGTH_TICKS = 28; // ~1.4s per round; the marker sweeps across the bar and back once
    private static final int BAR_WIDTH = 24;
    /**
     * With BAR_WIDTH 24 the centre is 12, so positions 11 to 13 count. At this sweep speed, only
     * elapsed ticks 6, 7, 21 and 22 land there.
     */
    private static final int GOOD_ZONE_HALF_WIDTH = 1; // marker within +/-1 of center
    /**
     * Holds one session per player UUID. beginSession overwrites an existing entry, and the tick
     * handler removes an entry when the player can't be found, fails m_6084_, or finishes with
     * nothing queued.
     */
    private static final Map<UUID, Session> ACTIVE_SESSIONS = new HashMap<>();

    /**
     * Per-player state for the item being forged. round counts completed rounds from 0, goodHits
     * counts scored rounds, and roundResolved blocks a second press within one round.
     */
    private static class Session {
        final ItemStack originalStack; // the stack to apply results to if no matching unforged stack is found in the inventory
        final Item expectedItem;
        int round = 0;
        int goodHits = 0;
        /**
         * Reset at each new round; every marker position is computed from the ticks elapsed since
         * this value.
         */
        long roundStartTick;
        boolean roundResolved = false;
        final List<ItemStack> remainingQueue; // other items still waiting to be forged after this one

        Session(ItemStack stack, long roundStartTick, List<ItemStack> remainingQueue) {
            this.originalStack = stack;
            this.expectedItem = stack.m_41720_();
            this.roundStartTick = roundStartTick;
            this.remainingQueue = remainingQueue;
        }
    }

    /**
     * Copies the queue so the caller's list is left unchanged. An empty queue starts nothing;
     * otherwise the first item is forged now and the rest travel with its session.
     */
    public static void startQueue(ServerPlayer player, List<ItemStack> queue) {
        if (queue.isEmpty()) return;
        List<ItemStack> remaining = new ArrayList<>(queue);
        ItemStack first = remaining.remove(0);
        beginSession(player, first, remaining);
    }

    /**
     * Replaces any session the player already has, so calling this mid-game discards that game's
     * progress.
     */
    private static void beginSession(ServerPlayer player, ItemStack stack, List<ItemStack> remainingQueue) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        ACTIVE_SESSIONS.put(player.m_20148_(), new Session(stack, level.m_46467_(), remainingQueue));
        // With two items left the message ends in " (2 more queued)"; the last item gets no
        // suffix.
        String queueSuffix = remainingQueue.isEmpty() ? "" : " (" + remainingQueue.size() + " more queued)";
        player.m_5661_(Component.m_237113_("Forge the " + stack.m_41786_().getString() + "! Press Z when the marker is centered." + queueSuffix), false);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    public static boolean hasActiveSession(ServerPlayer player) {
        return ACTIVE_SESSIONS.containsKey(player.m_20148_());
    }

    /**
     * The first call in a round records good or bad and sets roundResolved, and later calls in
     * that round are ignored. A round with no call adds no good hit.
     */
    public static void onTimingHit(ServerPlayer player) {
        Session session = ACTIVE_SESSIONS.get(player.m_20148_());
        if (session == null || session.roundResolved) return;

        // Uses the same elapsed formula as showBar. For example, elapsed 7 gives marker 12,
        // distance 0 from the centre, so the hit is good.
        long now = player.m_9236_().m_46467_();
        long elapsed = now - session.roundStartTick;
        int markerPos = markerPositionAt(elapsed);
        int center = BAR_WIDTH / 2;
        boolean good = Math.abs(markerPos - center) <= GOOD_ZONE_HALF_WIDTH;
        if (good)
            session.goodHits++;
        session.roundResolved = true;
        player.m_9236_().m_5594_(null, player.m_20183_(), good ? SoundEvents.f_11871_ : SoundEvents.f_12507_, SoundSource.PLAYERS, 0.8F, good ? 1.3F : 0.8F);
    }

    /**
     * Ends sessions of missing or dead players, moves to the next round once elapsed passes
     * ROUND_LENGTH_TICKS, and otherwise redraws the bar.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE_SESSIONS.isEmpty()) return;
        Iterator<Map.Entry<UUID, Session>> iterator = ACTIVE_SESSIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Session> entry = iterator.next();
            ServerPlayer player = findPlayer(entry.getKey());
            Session session = entry.getValue();
            if (player == null || !player.m_6084_()) {
                iterator.remove();
                continue;
            }
            long elapsed = player.m_9236_().m_46467_() - session.roundStartTick;
            // Elapsed 28 is still drawn; the round ends at 29, and that tick draws no bar. Once
            // the third round ends, the item is finished.
            if (elapsed > ROUND_LENGTH_TICKS) {
                session.round++;
                if (session.round >= ROUNDS) {
                    finishMinigame(player, session);
                    // finishMinigame may start the next queued item, which puts a new session
                    // under the same key. Replacing a value is not a structural change to the
                    // HashMap, so the iterator stays valid, and that new session must not be
                    // removed.
                    if (ACTIVE_SESSIONS.get(player.m_20148_()) == session)
                        iterator.remove();
                    continue;
                }
                // The next round is timed from this tick, and roundResolved is cleared so one more
                // press can count.
                session.roundStartTick = player.m_9236_().m_46467_();
                session.roundResolved = false;
                continue;
            }
            showBar(player, session, elapsed);
        }
    }

    /**
     * Draws '|' at the marker, '=' over the good zone and '-' elsewhere. The marker wins where it
     * overlaps the zone, and the round shown is round + 1.
     */
    private static void showBar(ServerPlayer player, Session session, long elapsed) {
        int markerPos = markerPositionAt(elapsed);
        int center = BAR_WIDTH / 2;
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < BAR_WIDTH; i++) {
            if (i == markerPos)
                bar.append('|');
            else if (Math.abs(i - center) <= GOOD_ZONE_HALF_WIDTH)
                bar.append('=');
            else
                bar.append('-');
        }
        player.m_5661_(Component.m_237113_("Round " + (session.round + 1) + "/" + ROUNDS + "  [" + bar + "]"), true);
    }

    // Triangle wave: the marker slides across the bar and back once per round, over positions 0..BAR_WIDTH-1.
    private static int markerPositionAt(long elapsedTicks) {
        // Worked values: elapsed 0 gives t 0, triangle 1 and position 23. Elapsed 14 gives
        // triangle 0 and position 0. Elapsed 7 gives triangle 0.5, and 11.5 rounds to 12.
        double t = (double) elapsedTicks / ROUND_LENGTH_TICKS;
        double triangle = Math.abs(((t * 2) % 2) - 1); // 1..0..1 over each cycle
        return (int) Math.round(triangle * (BAR_WIDTH - 1));
    }

    /**
     * The report names originalStack even when a different matching stack was the one changed.
     */
    private static void finishMinigame(ServerPlayer player, Session session) {
        int tier = tierFromGoodHits(session.goodHits);

        // Look up the matching unforged item in the player's inventory now, since the stack
        // captured when the session started may no longer be the one the player carries.
        ItemStack target = findUnforgedMatchingStack(player, session.expectedItem);
        if (target == null) target = session.originalStack; // fallback - still mutate something rather than nothing

        applyTier(target, tier);

        String tierWord = switch (tier) {
            case 2 -> "Masterwork";
            case 1 -> "Fine";
            default -> "Crude";
        };
        // For example, tier 1 reads "+10% stats, Unbreaking 1"; these percentages match
        // bonusPercent in applyTier.
        String bonusSummary = tier == 0 ? "no stat bonus" : ("+" + (tier == 2 ? "20%" : "10%") + " stats, Unbreaking " + tier);
        player.m_5661_(Component.m_237113_(tierWord + " work on your " + session.originalStack.m_41786_().getString() + "! (" + session.goodHits + "/" + ROUNDS + " good hits, " + bonusSummary + ")"), false);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 1.0F, tier == 2 ? 1.6F : 1.0F);

        if (!session.remainingQueue.isEmpty()) {
            // Copies before removing, so this session's queue stays unchanged and the next session
            // gets the rest.
            List<ItemStack> nextRemaining = new ArrayList<>(session.remainingQueue);
            ItemStack next = nextRemaining.remove(0);
            beginSession(player, next, nextRemaining);
        }
    }

    // Returns the first stack of the expected item that is not yet marked HephaestusForged,
    // searching the hands, then the armor slots, then the main inventory.
    private static ItemStack findUnforgedMatchingStack(ServerPlayer player, Item expectedItem) {
        List<ItemStack> candidates = new ArrayList<>();
        candidates.add(player.m_21205_());
        candidates.add(player.m_21206_());
        for (ItemStack armorPiece : player.m_150109_().f_35975_)
            candidates.add(armorPiece);
        candidates.addAll(player.m_150109_().f_35974_);
        for (ItemStack candidate : candidates) {
            if (candidate.m_41619_() || candidate.m_41720_() != expectedItem) continue;
            CompoundTag existingTag = candidate.m_41783_();
            if (existingTag != null && existingTag.m_128471_("HephaestusForged")) continue;
            return candidate;
        }
        return null;
    }

    /**
     * 0 good hits gives 0 (Crude), 1 or 2 gives 1 (Fine), and all 3 give 2 (Masterwork).
     */
    private static int tierFromGoodHits(int goodHits) {
        if (goodHits >= ROUNDS) return 2;
        if (goodHits >= 1) return 1;
        return 0;
    }

    /**
     * Marks the stack as forged with its tier and gives it a single tier lore line. Tiers 1 and 2
     * also get rebuilt attribute modifiers, blue stat lore lines and the enchantment at the tier's
     * level.
     */
    private static void applyTier(ItemStack stack, int tier) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_("HephaestusForged", true);
        tag.m_128405_("HephaestusForgeTier", tier);

        String tierWord = switch (tier) {
            case 2 -> "Masterwork";
            case 1 -> "Fine";
            default -> "Crude";
        };

        Component loreLine = Component.m_237113_(tierWord + " Hephaestus Forging")
                .m_130938_(style -> style.m_131155_(true)
                        .m_131140_(tier == 2 ? ChatFormatting.GOLD : (tier == 1 ? ChatFormatting.YELLOW : ChatFormatting.GRAY)));

        ListTag loreList = new ListTag();
        loreList.add(StringTag.m_129297_(Component.Serializer.m_130703_(loreLine)));
        CompoundTag display = tag.m_128469_("display");
        // A new list replaces whatever lore the stack already had, so earlier lore lines are
        // dropped.
        display.m_128365_("Lore", loreList);
        tag.m_128365_("display", display);

        // Crude (tier 0) gets no stat bonus or Unbreaking.
        if (tier == 0) return;

        double bonusPercent = tier == 2 ? 0.20 : 0.10;
        int unbreakingLevel = tier;

        // Re-add the item's default stat modifiers (sword damage, armor/toughness, etc.) to the
        // stack first, then scale them up - once a stack carries its own modifiers, the item's
        // defaults no longer apply, so adding only our own modifier would drop them.
        tag.m_128405_("HideFlags", tag.m_128451_("HideFlags") | 2); // hide vanilla attribute lines
        List<String> statLines = new ArrayList<>();

        // Armor gets armor and toughness boosted in its own slot. Every other item is treated as a
        // main-hand weapon, and only its attack damage is boosted.
        if (stack.m_41720_() instanceof ArmorItem armorItem) {
            EquipmentSlot slot = armorItem.m_40402_();
            // The boosted attributes are excluded here because setCombinedAttributeTotal adds one
            // combined modifier for each; copying them too would count the default twice.
            copyDefaultsExcept(stack, slot, Set.of(Attributes.f_22284_, Attributes.f_22285_));
            double armorTotal = setCombinedAttributeTotal(stack, Attributes.f_22284_, "hephaestus_forge_armor", bonusPercent, slot, 0.0);
            double toughnessTotal = setCombinedAttributeTotal(stack, Attributes.f_22285_, "hephaestus_forge_toughness", bonusPercent, slot, 0.0);
            if (armorTotal > 0) statLines.add(formatStat("Armor", armorTotal));
            if (toughnessTotal > 0) statLines.add(formatStat("Armor Toughness", toughnessTotal));
        } else {
            // Players have a base attack damage of 1, and the weapon's modifier adds to it, so the
            // weapon's true damage is that base plus its modifier.
            EquipmentSlot slot = EquipmentSlot.MAINHAND;
            copyDefaultsExcept(stack, slot, Set.of(Attributes.f_22281_));
            double trueTotal = setCombinedAttributeTotal(stack, Attributes.f_22281_, "hephaestus_forge_damage", bonusPercent, slot, 1.0);
            if (trueTotal > 0) statLines.add(formatStat("Attack Damage", trueTotal));
        }

        if (!statLines.isEmpty()) {
            // Reads back the lore list written above, using 8, the NBT string tag type, so the
            // stat lines follow the tier line.
            ListTag lore = tag.m_128469_("display").m_128437_("Lore", 8);
            for (String line : statLines) {
                Component statComponent = Component.m_237113_(line).m_130940_(ChatFormatting.BLUE);
                lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(statComponent)));
            }
            CompoundTag display2 = tag.m_128469_("display");
            display2.m_128365_("Lore", lore);
            tag.m_128365_("display", display2);
        }

        stack.m_41663_(Enchantments.f_44986_, unbreakingLevel); // tier 1 -> 1, tier 2 -> 2 - never for tier 0, checked above
    }

    private static String formatStat(String label, double value) {
        // Whole numbers print with no decimal, and others are rounded to one place to hide float
        // error. So 8 gives "+8 Armor" and 8 * 1.1 gives "+8.8 Armor".
        String formatted = value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 10) / 10.0);
        return "+" + formatted + " " + label;
    }

    /**
     * Scans the online players in turn. Null means the UUID is not online, which makes the tick
     * handler drop that session.
     */
    private static ServerPlayer findPlayer(UUID uuid) {
        for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_())
            if (player.m_20148_().equals(uuid)) return player;
        return null;
    }

    private static void copyDefaultsExcept(ItemStack stack, EquipmentSlot slot, Set<Attribute> excluded) {
        CompoundTag tag = stack.m_41784_();
        // This flag makes a repeat call do nothing, so the item's default modifiers are never
        // added to the stack twice.
        if (tag.m_128471_("HephaestusDefaultsCopied")) return; // already done for this stack
        tag.m_128379_("HephaestusDefaultsCopied", true);
        Multimap<Attribute, AttributeModifier> defaults = stack.m_41720_().m_7167_(slot);
        for (Attribute attribute : defaults.keySet()) {
            if (excluded.contains(attribute)) continue;
            for (AttributeModifier modifier : defaults.get(attribute))
                stack.m_41643_(attribute, modifier, slot);
        }
    }

    // Sums the item's default modifiers for the attribute, adds the innate base, scales that total
    // by the bonus and stores a single ADDITION modifier that yields the boosted total.
    // Returns the boosted total, or 0 if the item has no positive default value for the attribute.
    private static double setCombinedAttributeTotal(ItemStack stack, Attribute attribute, String name, double bonusPercent, EquipmentSlot slot, double innateBase) {
        // Sums every default amount the item has for this attribute in this slot, whatever the
        // modifier's operation.
        double itemBase = stack.m_41720_().m_7167_(slot).get(attribute).stream().mapToDouble(AttributeModifier::m_22218_).sum();
        if (itemBase <= 0) return 0;

        double trueTotal = innateBase + itemBase;
        double boostedTotal = trueTotal * (1.0 + bonusPercent);
        // Example: a weapon default of 6 at tier 2 gives a true total of 7, boosted to 8.4, and
        // stores 7.4, so the base of 1 plus 7.4 yields 8.4.
        double storedModifierAmount = boostedTotal - innateBase;

        // The UUID is derived from the name, so each forge modifier keeps a fixed id on every
        // stack.
        stack.m_41643_(attribute, new AttributeModifier(UUID.nameUUIDFromBytes(name.getBytes()), name, storedModifierAmount, AttributeModifier.Operation.ADDITION), slot);
        return boostedTotal;
    }
}
