// Stand-in for Minecraft 1.20.1's net.minecraft.server.commands.EnchantCommand (the vanilla
// "/enchant <target> <enchantment>" command, level 1; op level 2): enchants the target's main-hand item.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class EnchantCommand {
    private static final DynamicCommandExceptionType ERROR_NOT_FOUND = new DynamicCommandExceptionType(
            id -> new LiteralMessage("Can't find element '" + id + "' of type 'minecraft:enchantment'"));
    private static final DynamicCommandExceptionType ERROR_NO_ITEM = new DynamicCommandExceptionType(
            name -> new LiteralMessage(name + " is not holding any item"));
    private static final DynamicCommandExceptionType ERROR_INCOMPATIBLE = new DynamicCommandExceptionType(
            item -> new LiteralMessage(item + " cannot support that enchantment"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The game also takes an optional level after the enchantment, checked against its
        // maximum, and enchants every matched entity.
        dispatcher.register(Commands.m_82127_("enchant")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("targets", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("enchantment", new EnchantmentArgument())
                                .executes(EnchantCommand::enchant))));
    }

    /**
     * Adds the enchantment at level 1 to the main-hand item: it must have durability (every
     * enchantment here is for such items) and not carry that enchantment already.
     */
    private static int enchant(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(context, "targets");
        Enchantment enchantment = context.getArgument("enchantment", Enchantment.class);
        ItemStack stack = target.m_21205_();
        if (stack.m_41619_()) throw ERROR_NO_ITEM.create(target.m_7755_().getString());
        // The game checks the enchantment's canEnchant and its compatibility with each enchantment
        // already on the item, not durability.
        if (!stack.m_41763_() || EnchantmentHelper.m_44831_(stack).containsKey(enchantment)) {
            throw ERROR_INCOMPATIBLE.create(stack.m_41786_().getString());
        }
        stack.m_41663_(enchantment, 1);
        context.getSource().m_288197_(() -> Component.m_237113_("Applied enchantment " + enchantment.getDisplayName()
                + " to " + target.m_7755_().getString() + "'s item"), true);
        return 1;
    }

    /** An enchantment id such as "minecraft:mending" or "mending". */
    private static class EnchantmentArgument implements ArgumentType<Enchantment> {
        @Override
        public Enchantment parse(StringReader reader) throws CommandSyntaxException {
            int start = reader.getCursor();
            String id = reader.readUntilSpace();
            Enchantment enchantment = Enchantment.byId(id);
            if (enchantment == null) {
                reader.setCursor(start);
                throw ERROR_NOT_FOUND.createWithContext(reader, id.contains(":") ? id : "minecraft:" + id);
            }
            return enchantment;
        }
    }
}
