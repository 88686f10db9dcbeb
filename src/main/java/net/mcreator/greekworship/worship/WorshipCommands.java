/*
 * Registers the mod's command tree when the server registers commands: an operator-only subcommand
 * that adds devotion to a player for a named god, a public per-god leaderboard, and an
 * operator-only pair that lists or sets per-ability damage multipliers. Each executor lowercases
 * its word argument and checks it against the fixed list of gods or ability keys. On a miss it
 * sends an error and returns 0; otherwise it returns 1. Devotion is read and written through
 * WorshipData on the player, while the recorded apostle and the ability multipliers come from
 * overworld saved data fetched again on every call.
 */
package net.mcreator.greekworship.worship;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mcreator.greekworship.abilities.AbilityBalanceData;
import net.mcreator.greekworship.abilities.AbilityKeys;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed to the Forge event bus, so the static handler below is found without manual
 * registration.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorshipCommands {

    /**
     * Builds the whole tree in one register call, so all subcommands hang off the single
     * greekworship root and each branch carries its own permission check.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // /greekworship give <target> <god> <amount> — OP only (permission level 2)
        // /greekworship leaderboard <god> — anyone
        // /greekworship abilitydamage <ability> <multiplier> / list — OP only
        dispatcher.register(
            Commands.m_82127_("greekworship")
                .then(
                    Commands.m_82127_("give")
                        .requires(source -> source.m_6761_(2))
                        .then(
                            Commands.m_82129_("target", EntityArgument.m_91466_())
                                .then(
                                    Commands.m_82129_("god", StringArgumentType.word())
                                        .then(
                                            Commands.m_82129_("amount", DoubleArgumentType.doubleArg())
                                                .executes(WorshipCommands::giveDevotion)
                                        )
                                )
                        )
                )
                .then(
                    Commands.m_82127_("leaderboard")
                        .then(
                            Commands.m_82129_("god", StringArgumentType.word())
                                .executes(WorshipCommands::leaderboard)
                        )
                )
                .then(
                    Commands.m_82127_("abilitydamage")
                        .requires(source -> source.m_6761_(2))
                        .then(
                            Commands.m_82127_("list")
                                .executes(WorshipCommands::listAbilityDamage)
                        )
                        .then(
                            Commands.m_82129_("ability", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    // Tab completion offers the ability keys, but a word argument
                                    // accepts any word, so setAbilityDamage still validates what
                                    // was typed.
                                    return SharedSuggestionProvider.m_82967_(AbilityKeys.ALL, builder);
                                })
                                .then(
                                    Commands.m_82129_("multiplier", DoubleArgumentType.doubleArg(0.0))
                                        .executes(WorshipCommands::setAbilityDamage)
                                )
                        )
                )
        );
    }

    /**
     * Resolves one target player, adds the amount to that player's devotion for the god, and
     * reports the new total; a negative amount is accepted and lowers devotion.
     */
    private static int giveDevotion(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
        // Lowercased so the stored key does not depend on how the operator typed the god's name.
        String god = StringArgumentType.getString(ctx, "god").toLowerCase();
        double amount = DoubleArgumentType.getDouble(ctx, "amount");

        if (!isValidGod(god)) {
            ctx.getSource().m_81352_(Component.m_237113_("Unknown god: " + god + ". Valid gods: " + String.join(", ", Gods.ALL)));
            return 0;
        }

        // The total is read back after the add, e.g. 40 plus 12.5 stores 52.5 and the message
        // shows "12.5 devotion ... (now 52 total)", because the cast truncates.
        WorshipData.addDevotion(target, god, amount);
        double total = WorshipData.getDevotion(target, god);

        // if the target has no current worshipped god yet, make this the one
        if (WorshipData.getCurrentGod(target).isEmpty()) {
            WorshipData.setCurrentGod(target, god);
        }

        // The true flag lets this change be broadcast to admins, while the read-only leaderboard
        // and list replies pass false.
        ctx.getSource().m_288197_(() -> Component.m_237113_(
            "Gave " + target.m_7755_().getString() + " " + amount + " devotion to " + capitalize(god) + " (now " + (int) total + " total)"
        ), true);
        return 1;
    }

    /**
     * Lists only online players, ranked by devotion to one god, then adds the all-time apostle
     * from saved data.
     */
    private static int leaderboard(CommandContext<CommandSourceStack> ctx) {
        String god = StringArgumentType.getString(ctx, "god").toLowerCase();
        if (!isValidGod(god)) {
            ctx.getSource().m_81352_(Component.m_237113_("Unknown god: " + god + ". Valid gods: " + String.join(", ", Gods.ALL)));
            return 0;
        }

        List<ServerPlayer> online = ctx.getSource().m_81377_().m_6846_().m_11314_();
        // Sorted on a copy so the server's own player list is not reordered; the comparator takes
        // b before a, giving highest devotion first.
        List<ServerPlayer> sorted = new ArrayList<>(online);
        sorted.sort((a, b) -> Double.compare(WorshipData.getDevotion(b, god), WorshipData.getDevotion(a, god)));

        ctx.getSource().m_288197_(() -> Component.m_237113_("=== " + capitalize(god) + " Leaderboard (online players) ==="), false);

        int rank = 1;
        boolean anyShown = false;
        for (ServerPlayer p : sorted) {
            double devotion = WorshipData.getDevotion(p, god);
            // Players with zero or negative devotion are skipped without using up a rank, e.g.
            // devotions 30, 0 and 12 print "1. … - 30" and "2. … - 12".
            if (devotion <= 0) continue;
            anyShown = true;
            String tag = WorshipData.isApostle(p, god) ? " [APOSTLE]" : "";
            // The lambda needs an effectively final copy, because rank changes every pass.
            final int finalRank = rank;
            ctx.getSource().m_288197_(() -> Component.m_237113_(finalRank + ". " + p.m_7755_().getString() + " - " + (int) devotion + tag), false);
            rank++;
        }
        if (!anyShown) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("No online players currently worship " + capitalize(god) + "."), false);
        }

        // Also show the all-time recorded Apostle from saved data, even if they're offline.
        ServerLevel overworld = ctx.getSource().m_81377_().m_129783_();
        // The saved record survives the apostle going offline; an empty name means no apostle was
        // ever recorded or the record was cleared.
        ApostleSavedData data = ApostleSavedData.get(overworld);
        String recordedName = data.getApostleName(god);
        double recordedScore = data.getApostleScore(god);
        if (!recordedName.isEmpty()) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("All-time recorded Apostle: " + recordedName + " (" + (int) recordedScore + ")"), false);
        }
        return 1;
    }

    /**
     * Stores the multiplier for one ability in the overworld's balance data, so a single value
     * applies in every dimension; the argument's lower bound of 0.0 makes the parser reject
     * negative multipliers before this method runs.
     */
    private static int setAbilityDamage(CommandContext<CommandSourceStack> ctx) {
        String ability = StringArgumentType.getString(ctx, "ability").toLowerCase();
        double multiplier = DoubleArgumentType.getDouble(ctx, "multiplier");

        if (!isValidAbility(ability)) {
            ctx.getSource().m_81352_(Component.m_237113_("Unknown ability: " + ability + ". Valid abilities: " + String.join(", ", AbilityKeys.ALL)));
            return 0;
        }

        ServerLevel overworld = ctx.getSource().m_81377_().m_129783_();
        AbilityBalanceData.get(overworld).setMultiplier(ability, multiplier);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Set '" + ability + "' damage multiplier to " + multiplier + "x."), true);
        return 1;
    }

    /**
     * Exact, case-sensitive match against AbilityKeys.ALL, which works because the caller has
     * already lowercased the input.
     */
    private static boolean isValidAbility(String ability) {
        for (String a : AbilityKeys.ALL) {
            if (a.equals(ability)) return true;
        }
        return false;
    }

    /**
     * Prints every stored multiplier in the order the returned map iterates, or a single notice
     * when the map is empty.
     */
    private static int listAbilityDamage(CommandContext<CommandSourceStack> ctx) {
        ServerLevel overworld = ctx.getSource().m_81377_().m_129783_();
        Map<String, Double> multipliers = AbilityBalanceData.get(overworld).getAll();
        if (multipliers.isEmpty()) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("No ability damage multipliers set - everything is at the default 1.0x."), false);
            return 1;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("=== Ability Damage Multipliers ==="), false);
        multipliers.forEach((key, value) ->
            ctx.getSource().m_288197_(() -> Component.m_237113_(key + ": " + value + "x"), false));
        return 1;
    }

    /**
     * Same exact-match scan as isValidAbility, but over Gods.ALL.
     */
    private static boolean isValidGod(String god) {
        for (String g : Gods.ALL) {
            if (g.equals(god)) return true;
        }
        return false;
    }

    /**
     * Uppercases only the first character, e.g. "zeus" becomes "Zeus". An empty string is returned
     * as is, which keeps charAt(0) from throwing.
     */
    private static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
