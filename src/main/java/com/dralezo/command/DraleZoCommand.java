/*
 * Builds the /cc client command tree with Brigadier and routes each leaf to a static handler. Each
 * handler reads its arguments, changes the shared DraleZoConfig held by DraleZoClient, and reports
 * back through the command source. Most handlers delegate storage to config setters, but the two
 * list-clear handlers empty the list from the getter in place and call save themselves. Each
 * handler returns SINGLE_SUCCESS except setPrefix, which returns 0 for an unknown color.
 * setSelfColor sends an error for bad input but still returns success.
 */
package com.dralezo.command;

import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.literal;

import com.dralezo.DraleZoClient;
import com.dralezo.config.DraleZoConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Client-side /cc commands. Every handler except suggestColors and clearChat assumes
 * DraleZoClient.getConfig() is already set.
 */
public class DraleZoCommand {
    /**
     * Serves as both the suggestion source and the validation set for setPrefix. Entries are
     * lowercase because setPrefix lowercases the user's input before calling contains.
     */
    private static final List<String> COLORS = Arrays.asList("red", "blue", "cyan", "green", "lime", "purple", "yellow",
            "gray", "white", "black");

    public static void register(
            CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // name, color and hex use word(), which takes one unquoted token. text uses string(),
        // which also accepts a double-quoted phrase, so a prefix with spaces must be quoted. Only
        // the leaf nodes have executes, so a bare "/cc prefix foo" fails to parse. timestamps runs
        // the same handler both bare and with "toggle".
        dispatcher.register(
                literal("cc")
                        .then(literal("blacklist")
                                .then(literal("add")
                                        .then(argument("name", StringArgumentType.word())
                                                .executes(DraleZoCommand::addToBlacklist)))
                                .then(literal("remove")
                                        .then(argument("name", StringArgumentType.word())
                                                .executes(DraleZoCommand::removeFromBlacklist)))
                                .then(literal("list")
                                        .executes(DraleZoCommand::listBlacklist))
                                .then(literal("clear")
                                        .executes(DraleZoCommand::clearBlacklist)))
                        .then(literal("whitelist")
                                .then(literal("add")
                                        .then(argument("name", StringArgumentType.word())
                                                .executes(DraleZoCommand::addToWhitelist)))
                                .then(literal("remove")
                                        .then(argument("name", StringArgumentType.word())
                                                .executes(DraleZoCommand::removeFromWhitelist)))
                                .then(literal("list")
                                        .executes(DraleZoCommand::listWhitelist))
                                .then(literal("clear")
                                        .executes(DraleZoCommand::clearWhitelist))
                                .then(literal("toggle")
                                        .executes(DraleZoCommand::toggleWhitelist)))
                        .then(literal("prefix")
                                .then(argument("text", StringArgumentType.string())
                                        .then(argument("color", StringArgumentType.word())
                                                .suggests(DraleZoCommand::suggestColors)
                                                .executes(DraleZoCommand::setPrefix))))
                        .then(literal("timestamps")
                                .executes(DraleZoCommand::toggleTimestamps)
                                .then(literal("toggle")
                                        .executes(DraleZoCommand::toggleTimestamps)))
                        .then(literal("clear")
                                .executes(DraleZoCommand::clearChat))
                        .then(literal("color")
                                .then(argument("hex", StringArgumentType.word())
                                        .executes(DraleZoCommand::setSelfColor)))
                        .then(literal("help")
                                .executes(DraleZoCommand::showHelp)));
    }

    /**
     * Adds every entry of COLORS in list order and does not filter on the partial input itself.
     */
    private static CompletableFuture<Suggestions> suggestColors(CommandContext<FabricClientCommandSource> context,
            SuggestionsBuilder builder) {
        for (String color : COLORS) {
            builder.suggest(color);
        }
        return builder.buildFuture();
    }

    /**
     * Only the color is normalised. For example, "Red" becomes "red" and passes, while text keeps
     * its case.
     */
    private static int setPrefix(CommandContext<FabricClientCommandSource> context) {
        String prefixText = StringArgumentType.getString(context, "text");
        String color = StringArgumentType.getString(context, "color").toLowerCase();

        // An unknown color such as "orange" sends an error, leaves the config untouched and
        // returns 0 instead of SINGLE_SUCCESS.
        if (!COLORS.contains(color)) {
            // COLORS.toString() renders the allowed values in bracketed, comma-separated form,
            // such as "[red, blue, ...]".
            context.getSource().sendError(class_2561.method_43470("§cInvalid color! Supported: " + COLORS.toString()));
            return 0;
        }

        DraleZoConfig config = DraleZoClient.getConfig();
        // The prefix text and its color go through two separate setter calls, so any saving
        // happens inside each setter.
        config.setCustomPrefix(prefixText);
        config.setCustomPrefixColor(color);

        context.getSource().sendFeedback(class_2561.method_43470("§aCustom prefix set to: §f" + prefixText + " §a(Color: " + color + ")"));

        return Command.SINGLE_SUCCESS;
    }

    /**
     * Toggles first and then reads the flag back, so the message reports the state after the
     * change.
     */
    private static int toggleTimestamps(CommandContext<FabricClientCommandSource> context) {
        DraleZoConfig config = DraleZoClient.getConfig();
        config.toggleTimestamps();
        String status = config.areTimestampsEnabled() ? "§aenabled" : "§cdisabled";
        context.getSource().sendFeedback(class_2561.method_43470("§6Timestamps are now " + status));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * The result of addToBlacklist is not checked, so the confirmation is sent for any name that
     * does not make the call throw.
     */
    private static int addToBlacklist(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        DraleZoClient.getConfig().addToBlacklist(name);
        context.getSource().sendFeedback(class_2561.method_43470("§aAdded §e" + name + "§a to blacklist"));
        return Command.SINGLE_SUCCESS;
    }

    private static int removeFromBlacklist(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        DraleZoClient.getConfig().removeFromBlacklist(name);
        context.getSource().sendFeedback(class_2561.method_43470("§aRemoved §e" + name + "§a from blacklist"));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Sends a single notice when the list is empty. Otherwise it sends a header followed by one
     * line per entry, in list order.
     */
    private static int listBlacklist(CommandContext<FabricClientCommandSource> context) {
        List<String> blacklist = DraleZoClient.getConfig().getBlacklist();
        if (blacklist.isEmpty()) {
            context.getSource().sendFeedback(class_2561.method_43470("§eBlacklist is empty"));
        } else {
            context.getSource().sendFeedback(class_2561.method_43470("§6Blacklisted players:"));
            blacklist.forEach(player -> context.getSource().sendFeedback(class_2561.method_43470("§7- §e" + player)));
        }
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Empties the list returned by getBlacklist in place rather than through a config method. It
     * then calls save explicitly so the emptied list is written out.
     */
    private static int clearBlacklist(CommandContext<FabricClientCommandSource> context) {
        DraleZoClient.getConfig().getBlacklist().clear();
        DraleZoClient.getConfig().save();
        context.getSource().sendFeedback(class_2561.method_43470("§aBlacklist cleared"));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Works like addToBlacklist and sends its confirmation without checking the outcome of
     * addToWhitelist.
     */
    private static int addToWhitelist(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        DraleZoClient.getConfig().addToWhitelist(name);
        context.getSource().sendFeedback(class_2561.method_43470("§aAdded §e" + name + "§a to whitelist"));
        return Command.SINGLE_SUCCESS;
    }

    private static int removeFromWhitelist(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        DraleZoClient.getConfig().removeFromWhitelist(name);
        context.getSource().sendFeedback(class_2561.method_43470("§aRemoved §e" + name + "§a from whitelist"));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Uses the same layout as listBlacklist: a single notice when empty, otherwise a header plus
     * one line per name.
     */
    private static int listWhitelist(CommandContext<FabricClientCommandSource> context) {
        List<String> whitelist = DraleZoClient.getConfig().getWhitelist();
        if (whitelist.isEmpty()) {
            context.getSource().sendFeedback(class_2561.method_43470("§eWhitelist is empty"));
        } else {
            context.getSource().sendFeedback(class_2561.method_43470("§6Whitelisted players:"));
            whitelist.forEach(player -> context.getSource().sendFeedback(class_2561.method_43470("§7- §e" + player)));
        }
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Mirrors clearBlacklist by clearing the whitelist list in place and then calling save.
     */
    private static int clearWhitelist(CommandContext<FabricClientCommandSource> context) {
        DraleZoClient.getConfig().getWhitelist().clear();
        DraleZoClient.getConfig().save();
        context.getSource().sendFeedback(class_2561.method_43470("§aWhitelist cleared"));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Toggles first and reads isWhitelistEnabled afterwards, so the status text shows the new
     * value.
     */
    private static int toggleWhitelist(CommandContext<FabricClientCommandSource> context) {
        DraleZoClient.getConfig().toggleWhitelist();
        String status = DraleZoClient.getConfig().isWhitelistEnabled() ? "§aenabled" : "§cdisabled";
        context.getSource().sendFeedback(class_2561.method_43470("§6Whitelist is now " + status));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Makes the same method_1808(false) call as the keybinding handler in DraleZoClient, so
     * the two clear paths should change together.
     */
    private static int clearChat(CommandContext<FabricClientCommandSource> context) {
        // Reaches the client through class_310.method_1551() because a command handler has no
        // tick-callback client argument.
        class_310.method_1551().field_1705.method_1743().method_1808(false);
        context.getSource().sendFeedback(class_2561.method_43470("§aChat cleared"));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Removes every '#' anywhere in the input, not just a leading one, and then parses the rest as
     * base 16. For example, "#FF8800" becomes "FF8800", which parses to 16746496.
     */
    private static int setSelfColor(CommandContext<FabricClientCommandSource> context) {
        String hex = StringArgumentType.getString(context, "hex").replace("#", "");
        try {
            // Any text Integer.parseInt accepts is stored, with no range check. "1000000" gives
            // 16777216 and "-ff" gives -255. "FFFFFFFF" overflows int and, like "zz", throws and
            // lands in the catch.
            int color = Integer.parseInt(hex, 16);
            DraleZoClient.getConfig().setSelfMessageColor(color);
            context.getSource().sendFeedback(class_2561.method_43470("§aSelf-message color set to §#" + hex));
        } catch (Exception e) {
            context.getSource().sendError(class_2561.method_43470("§cInvalid hex color!"));
        }
        return Command.SINGLE_SUCCESS;
    }

    /**
     * This help text is written out by hand and is separate from the tree built in register, so
     * changes to the command tree have to be copied here.
     */
    private static int showHelp(CommandContext<FabricClientCommandSource> context) {
        context.getSource().sendFeedback(class_2561.method_43470("§6§l=== Chat Compass Commands ==="));
        context.getSource().sendFeedback(class_2561.method_43470("§e/cc prefix <text> <color> §7- Set local custom prefix"));
        context.getSource().sendFeedback(class_2561.method_43470("§e/cc timestamps §7- Toggle chat timestamps"));
        context.getSource().sendFeedback(class_2561.method_43470("§e/cc blacklist add/remove/list/clear"));
        context.getSource()
                .sendFeedback(class_2561.method_43470("§e/cc whitelist add/remove/list/toggle/clear"));
        context.getSource().sendFeedback(class_2561.method_43470("§e/cc color <hex> §7- Set self-message color"));
        context.getSource().sendFeedback(class_2561.method_43470("§e/cc clear §7- Clear chat"));
        return Command.SINGLE_SUCCESS;
    }
}
