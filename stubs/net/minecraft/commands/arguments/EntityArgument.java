// Stand-in for Minecraft 1.20.1's net.minecraft.commands.arguments.EntityArgument (a player argument:
// a player name, a UUID, or @s for the source itself).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class EntityArgument implements ArgumentType<EntityArgument.PlayerSelector> {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
        new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    public static final SimpleCommandExceptionType ERROR_INVALID_NAME_OR_UUID =
        new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR =
        new DynamicCommandExceptionType(s -> new LiteralMessage("Unknown selector type '" + s + "'"));

    private EntityArgument() {
    }

    /** player: exactly one player. */
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    /** getPlayer: the online player the argument names. */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, PlayerSelector.class).findSinglePlayer(context.getSource());
    }

    /** Reads the text up to the next space; the player is looked up only when the command runs. */
    @Override
    public PlayerSelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = reader.readUntilSpace();
        if (text.isEmpty()) {
            reader.setCursor(start);
            throw ERROR_INVALID_NAME_OR_UUID.createWithContext(reader);
        }
        // Only a bare @s passes; @p, @a, @e, @r and any selector with bracketed arguments are
        // rejected here, whereas the game parses them all.
        if (text.startsWith("@")) {
            if (!text.equals("@s")) {
                reader.setCursor(start);
                throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader, text);
            }
            return new PlayerSelector(null, true);
        }
        // Any non-empty word is kept as a name; the game rejects a non-UUID name longer than 16
        // characters while parsing.
        return new PlayerSelector(text, false);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> candidates = new ArrayList<>();
        if (context.getSource() instanceof SharedSuggestionProvider provider) {
            candidates.addAll(provider.getOnlinePlayerNames());
        }
        candidates.add("@s");
        return SharedSuggestionProvider.m_82967_(candidates, builder);
    }

    /** A parsed player argument: a name/UUID text, or the source itself (@s). */
    public static final class PlayerSelector {
        private final String name;
        private final boolean self;

        PlayerSelector(String name, boolean self) {
            this.name = name;
            this.self = self;
        }

        public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
            if (self) {
                if (source.getEntity() instanceof ServerPlayer player) {
                    return player;
                }
                throw NO_PLAYERS_FOUND.create();
            }
            PlayerList players = source.m_81377_().m_6846_();
            // The name is tried before a UUID, and only 36-character text is tried as one; the
            // game first tries UUID.fromString on the whole word.
            ServerPlayer player = players.m_11255_(name);
            if (player == null) {
                UUID id = parseUuid(name);
                if (id != null) {
                    player = players.m_11259_(id);
                }
            }
            if (player == null) {
                throw NO_PLAYERS_FOUND.create();
            }
            return player;
        }

        private static UUID parseUuid(String text) {
            if (text.length() != 36) {
                return null;
            }
            try {
                return UUID.fromString(text);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return self ? "@s" : name;
        }
    }
}
