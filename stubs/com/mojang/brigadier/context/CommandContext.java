// Stand-in for Brigadier's CommandContext (library not served here).
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> args;

    public CommandContext(S source, String input, Map<String, Object> args) {
        this.source = source;
        this.input = input;
        this.args = args;
    }

    public S getSource() { return source; }

    public String getInput() { return input; }

    public <V> V getArgument(String name, Class<V> clazz) {
        if (!args.containsKey(name)) {
            throw new IllegalArgumentException("No such argument '" + name + "'");
        }
        // A wrong type throws ClassCastException here; Brigadier throws IllegalArgumentException.
        return clazz.cast(args.get(name));
    }
}
