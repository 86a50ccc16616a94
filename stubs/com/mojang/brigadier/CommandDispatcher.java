// Stand-in for Brigadier's CommandDispatcher (library not served here): parses a command line through the tree
// (nodes the source cannot use are left out), runs its command, and completes the line's last token.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.cursor == input.length() && parse.node.getCommand() != null) {
            return parse.node.getCommand().run(new CommandContext<>(source, input, parse.args));
        }
        if (parse.error != null) throw parse.error;
        boolean incomplete = parse.cursor == input.length() || parse.node == root;
        throw new CommandSyntaxException(incomplete ? "Unknown or incomplete command" : "Incorrect argument for command");
    }

    public ParseResults<S> parse(String input, S source) {
        return parseChildren(root, new StringReader(input), source, input, new HashMap<>());
    }

    /**
     * Tries each usable child at the cursor. The first path that reads the whole input and ends on a command wins;
     * otherwise the path that got furthest.
     */
    private ParseResults<S> parseChildren(CommandNode<S> node, StringReader reader, S source, String input, Map<String, Object> args) {
        int start = reader.getCursor();
        ParseResults<S> best = new ParseResults<>(source, input, node, start, args, null);
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArgs = new HashMap<>(args);
            ParseResults<S> result;
            try {
                if (!child.parse(reader, childArgs) || reader.canRead() && reader.peek() != ' ') continue;
                if (reader.canRead()) {
                    reader.skip();
                    result = parseChildren(child, reader, source, input, childArgs);
                } else {
                    result = new ParseResults<>(source, input, child, reader.getCursor(), childArgs, null);
                }
            } catch (CommandSyntaxException e) {
                result = new ParseResults<>(source, input, node, start, args, e);
            }
            if (result.cursor == input.length() && result.node.getCommand() != null) return result;
            if (result.cursor > best.cursor || result.cursor == best.cursor && best.error == null) best = result;
        }
        return best;
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int start = parse.input.lastIndexOf(' ') + 1;
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input, start);
        String prefix = parse.input.substring(0, Math.max(0, start - 1));
        ParseResults<S> before = start == 0 ? new ParseResults<>(parse.source, "", root, 0, Map.of(), null) : parse(prefix, parse.source);
        if (before.cursor < prefix.length()) return builder.buildFuture();
        CommandContext<S> context = new CommandContext<>(parse.source, parse.input, before.args);
        for (CommandNode<S> child : before.node.getChildren()) {
            if (!child.canUse(parse.source)) continue;
            try {
                child.listSuggestions(context, builder);
            } catch (CommandSyntaxException ignored) {
                // a provider that cannot complete here adds nothing
            }
        }
        return builder.buildFuture();
    }
}
