// Stand-in for Brigadier: holds the command tree, runs command lines and completes them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Takes the first child in registration order that matches and lets any argument's syntax
     * error end the parse, whereas Brigadier tries every child and keeps the best parse.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead() && node != null) {
            if (node != root) {
                reader.skip();
            }
            node = next(node, reader, arguments);
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Completes the last, partial token of the input. */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            int start = reader.getCursor();
            ArgumentBuilder<S, ?> child = next(node, reader, arguments);
            if (child == null || !reader.canRead()) {
                reader.setCursor(start);
                break;
            }
            reader.skip();
            node = child;
        }
        List<String> list = new ArrayList<>();
        CommandContext<S> context = new CommandContext<>(source, arguments);
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            list.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, reader.getCursor())).join().getList());
        }
        return new Suggestions(list);
    }

    /** The first child whose token stands at the cursor, ending at a space or the end of the input. */
    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, StringReader reader, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child.parse(reader, arguments) && (!reader.canRead() || reader.peek() == ' ')) {
                return child;
            }
            reader.setCursor(start);
        }
        return null;
    }
}
