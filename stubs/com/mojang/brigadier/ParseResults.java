// Stand-in for Brigadier's ParseResults (library not served here): where parsing stopped, and why.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class ParseResults<S> {
    final S source;
    final String input;
    final CommandNode<S> node;
    final int cursor;
    final Map<String, Object> args;
    /**
     * One error only; Brigadier keeps a map of errors by node.
     */
    final CommandSyntaxException error;

    ParseResults(S source, String input, CommandNode<S> node, int cursor, Map<String, Object> args, CommandSyntaxException error) {
        this.source = source;
        this.input = input;
        this.node = node;
        this.cursor = cursor;
        this.args = args;
        this.error = error;
    }
}
