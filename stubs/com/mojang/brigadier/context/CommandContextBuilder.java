// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContextBuilder (collects arguments
// and nodes while a command is being parsed).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private final CommandNode<S> rootNode;
    private final S source;
    private Command<S> command;
    private StringRange range;

    public CommandContextBuilder(S source, CommandNode<S> rootNode, int start) {
        this.source = source;
        this.rootNode = rootNode;
        this.range = StringRange.at(start);
    }

    public S getSource() {
        return source;
    }

    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
        arguments.put(name, argument);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange nodeRange) {
        nodes.add(new ParsedCommandNode<>(node, nodeRange));
        range = StringRange.encompassing(range, nodeRange);
        return this;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, rootNode, range.getStart());
        copy.command = command;
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.range = range;
        return copy;
    }

    public StringRange getRange() {
        return range;
    }

    /** The context a command runs with (the builder is not changed after parsing, so it shares the arguments). */
    public CommandContext<S> build() {
        // Brigadier's build also takes the input string and passes on the nodes, the range and any
        // child context; this context keeps only the source, the arguments and the command.
        return new CommandContext<>(source, arguments, command);
    }

    /**
     * Finds the node whose children should be offered at the cursor: the cursor either sits inside a
     * parsed node (offer that node's siblings, from its start) or after all of them (offer the last
     * node's children, from just past it).
     */
    public SuggestionContext<S> findSuggestionContext(int cursor) {
        if (range.getStart() > cursor) {
            throw new IllegalStateException("Can't find node before cursor");
        }
        // This stub keeps no child context for redirects, so a cursor past the range still walks
        // these nodes, where Brigadier would first hand the search to the child.
        CommandNode<S> previous = rootNode;
        for (ParsedCommandNode<S> parsed : nodes) {
            StringRange r = parsed.getRange();
            if (r.getStart() <= cursor && cursor <= r.getEnd()) {
                return new SuggestionContext<>(previous, r.getStart());
            }
            previous = parsed.getNode();
        }
        if (nodes.isEmpty()) {
            return new SuggestionContext<>(rootNode, range.getStart());
        }
        return new SuggestionContext<>(previous, nodes.get(nodes.size() - 1).getRange().getEnd() + 1);
    }
}
