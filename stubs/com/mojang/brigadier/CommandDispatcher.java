// Stand-in for Brigadier's CommandDispatcher (library not served here): walks space-separated input down the
// tree (backtracking, first full parse wins), runs the reached command and completes the last token.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    public CommandNode<S> getRoot() { return root; }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error != null) {
            throw parse.error;
        }
        boolean done = parse.cursor == input.length();
        if (!done && parse.node != root) {
            throw new CommandSyntaxException("Incorrect argument for command");
        }
        if (!done || parse.node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return parse.node.getCommand().run(new CommandContext<>(source, input, parse.args));
    }

    public ParseResults<S> parse(String input, S source) {
        return parse(root, input, 0, source, Map.of());
    }

    /** Returns the first parse that reaches the end, else the one that got furthest. */
    private ParseResults<S> parse(CommandNode<S> node, String input, int cursor, S source, Map<String, Object> args) {
        ParseResults<S> best = new ParseResults<>(source, input, node, cursor, args, null);
        if (cursor == input.length()) {
            return best;
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader reader = new StringReader(input, cursor);
            Map<String, Object> childArgs = new HashMap<>(args);
            try {
                if (child.getType() != null) {
                    childArgs.put(child.getName(), child.getType().parse(reader));
                } else if (!reader.read(false).equals(child.getName())) {
                    continue;
                }
            } catch (CommandSyntaxException e) {
                // When no child gets further, only the first failing child's exception is kept for
                // execute to throw; Brigadier throws a child's own error only when exactly one
                // child failed, and otherwise an unknown command or argument error.
                best = best.cursor == cursor && best.error == null ? new ParseResults<>(source, input, node, cursor, args, e) : best;
                continue;
            }
            int end = reader.getCursor();
            // A token not followed by a space drops the child silently; Brigadier records an
            // expected-whitespace error for it instead.
            if (end < input.length() && input.charAt(end) != ' ') {
                continue;
            }
            ParseResults<S> result = end + 1 < input.length()
                    ? parse(child, input, end + 1, source, childArgs)
                    : new ParseResults<>(source, input, child, end, childArgs, null);
            if (result.cursor == input.length()) {
                return result;
            }
            best = result.cursor > best.cursor ? result : best;
        }
        return best;
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int start = parse.input.lastIndexOf(' ') + 1;
        SuggestionsBuilder all = new SuggestionsBuilder(parse.input.substring(start));
        ParseResults<S> before = parse(root, parse.input.substring(0, start), 0, parse.source, Map.of());
        if (before.error != null || before.cursor != Math.max(start - 1, 0)) {
            return all.buildFuture();
        }
        CommandContext<S> context = new CommandContext<>(parse.source, parse.input, before.args);
        for (CommandNode<S> child : before.node.getChildren()) {
            if (!child.canUse(parse.source)) {
                continue;
            }
            if (child.getType() == null && child.getName().toLowerCase(Locale.ROOT).startsWith(all.getRemainingLowerCase())) {
                all.suggest(child.getName());
            } else if (child.getSuggestionProvider() != null) {
                try {
                    SuggestionsBuilder own = new SuggestionsBuilder(all.getRemaining());
                    for (Suggestion s : child.getSuggestionProvider().getSuggestions(context, own).join().getList()) {
                        all.suggest(s.getText());
                    }
                } catch (CommandSyntaxException e) {
                    // A failing provider adds nothing.
                }
            }
        }
        return all.buildFuture();
    }
}
