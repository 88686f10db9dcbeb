// Stand-in for Minecraft 1.20.1's net.minecraft.commands.Commands (the server's command dispatcher
// and the node builders the mod registers its commands with).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** The game's own commands are registered first (the stand-in has /enchant). */
    public Commands() {
        net.minecraft.server.commands.EnchantCommand.register(dispatcher);
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    private static String stripSlash(String commandLine) {
        return commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
    }

    /** Runs a typed command line (leading '/' optional); errors go to the source. Returns the command's result, 0 on failure. */
    public int performPrefixedCommand(CommandSourceStack source, String commandLine) {
        return performCommand(dispatcher.parse(stripSlash(commandLine), source));
    }

    public int performCommand(ParseResults<CommandSourceStack> parse) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            // Runs directly, whereas Forge's performCommand first posts a cancellable
            // CommandEvent, which this stub never fires.
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            // Both error lines are plain here; the game styles them red and makes the context line
            // clickable.
            source.m_81352_(Component.m_237113_(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                source.m_81352_(Component.m_237113_(errorContext(e.getInput(), e.getCursor())));
            }
            return 0;
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
            e.printStackTrace();
            return 0;
        }
    }

    /** The second error line: up to ten characters before the error, the rest of the input, then "<--[HERE]". */
    private static String errorContext(String input, int cursor) {
        int at = Math.min(input.length(), cursor);
        StringBuilder sb = new StringBuilder();
        if (at > 10) {
            sb.append("...");
        }
        sb.append(input, Math.max(0, at - 10), at);
        sb.append(input.substring(at));
        sb.append("<--[HERE]");
        return sb.toString();
    }

    /** The completions offered at the end of a partly typed command line (leading '/' optional). */
    public List<String> complete(CommandSourceStack source, String partialLine) {
        // Not in the game's Commands: it blocks on join and returns only the suggestion texts.
        String command = stripSlash(partialLine);
        Suggestions suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse(command, source)).join();
        List<String> texts = new ArrayList<>();
        for (Suggestion s : suggestions.getList()) {
            texts.add(s.getText());
        }
        return texts;
    }
}
