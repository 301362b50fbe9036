// Stand-in for brigadier's CommandDispatcher: only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";

    private final CommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            node = matchChild(node, reader, source, arguments);
            if (reader.canRead()) {
                reader.skip(); // the space after the matched word; more input must follow it
                if (!reader.canRead()) {
                    throw new CommandSyntaxException(UNKNOWN);
                }
            }
        }
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    // Finds the first usable child matching the input at the cursor and leaves the cursor after it.
    private CommandNode<S> matchChild(CommandNode<S> node, StringReader reader, S source,
                                      Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException parseError = null;
        int parseErrors = 0;
        // Each word takes the first usable child that matches, in the order the children were
        // added, and never goes back to try another. Brigadier parses every matching branch and
        // keeps the best one, and a literal that matches the word shuts out its sibling arguments.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            if (child instanceof ArgumentCommandNode<S, ?> argument) {
                Object value;
                try {
                    value = argument.getType().parse(reader);
                } catch (CommandSyntaxException e) {
                    parseError = e;
                    parseErrors++;
                    continue;
                }
                if (!reader.canRead() || reader.peek() == ' ') {
                    arguments.put(child.getName(), value);
                    return child;
                }
            } else {
                String word = readWord(reader);
                if (word.equals(child.getName())) {
                    return child;
                }
            }
        }
        reader.setCursor(start);
        if (parseErrors == 1) {
            throw parseError;
        }
        throw new CommandSyntaxException(UNKNOWN);
    }

    private static String readWord(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    }
}
