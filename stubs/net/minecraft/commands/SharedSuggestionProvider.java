// Stand-in for Minecraft 1.20.1's net.minecraft.commands.SharedSuggestionProvider (what a command
// source offers for completions and permission checks, plus the completion helpers).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    /** hasPermission: the source's permission level is at least {@code level}. */
    boolean m_6761_(int level);

    /** Names of the players online, for player-name completion. */
    Collection<String> getOnlinePlayerNames();

    /** suggest: offers each candidate that matches the word typed so far. */
    static CompletableFuture<Suggestions> m_82967_(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String candidate : candidates) {
            if (matchesSubStr(typed, candidate.toLowerCase(Locale.ROOT))) {
                builder.suggest(candidate);
            }
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> m_82967_(String[] candidates, SuggestionsBuilder builder) {
        return m_82967_(Arrays.asList(candidates), builder);
    }

    /**
     * True when {@code candidate} starts with {@code typed}, or one of its parts after an underscore
     * does ("li" matches "chain_lightning").
     */
    static boolean matchesSubStr(String typed, String candidate) {
        int from = 0;
        while (true) {
            if (candidate.startsWith(typed, from)) {
                return true;
            }
            int underscore = candidate.indexOf('_', from);
            if (underscore < 0) {
                return false;
            }
            from = underscore + 1;
        }
    }
}
