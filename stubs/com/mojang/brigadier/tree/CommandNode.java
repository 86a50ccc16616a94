// Stand-in for Brigadier's CommandNode (library not served here): one class for literals (type null) and arguments.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final SuggestionProvider<S> provider;
    private final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    /**
     * Brigadier's CommandNode constructor also takes a redirect target, a redirect modifier and a
     * fork flag; this stub keeps none of them.
     */
    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement, SuggestionProvider<S> provider) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.provider = provider;
    }

    /** Adds a child; one named like an existing child merges into it (which keeps its requirement). */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old != null) {
            old.command = node.command != null ? node.command : old.command;
            node.children.values().forEach(old::addChild);
        }
    }

    public String getName() { return name; }

    public ArgumentType<?> getType() { return type; }

    public SuggestionProvider<S> getSuggestionProvider() { return provider; }

    public CommandNode<S> getChild(String name) { return children.get(name); }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }
}
