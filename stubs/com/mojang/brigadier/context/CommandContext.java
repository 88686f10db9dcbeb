// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext (the parsed command handed
// to a Command: its source and the parsed arguments).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final Command<S> command;

    public CommandContext(S source, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command) {
        this.source = source;
        this.arguments = arguments;
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    /** The value of the named argument; the class must match the argument type's result (a class, not a primitive). */
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object result = argument.getResult();
        // Brigadier first maps a primitive class such as double.class to its wrapper, so that call
        // works there; here isInstance fails for a primitive class and the call throws.
        if (clazz.isInstance(result)) {
            return (V) result;
        }
        throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName()
            + ", not " + clazz);
    }

    public Command<S> getCommand() {
        return command;
    }
}
