// Stand-in for the game, which no registry here serves: a console client that the launcher starts once
// the mods are initialised. README.md says what it reads and prints.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public final class ConsoleHost {
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    public static void main(String[] args) throws IOException {
        class_310 client = new class_310(System.getProperty("player.name", "Player"));
        class_338 chatHud = client.field_1705.method_1743();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Null stands in for the command registry access that Fabric API hands to each listener,
        // so a listener here gets no registry access at all.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        FabricClientCommandSource source = new FabricClientCommandSource();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            OUT.println("> " + line);
            try {
                handle(line, chatHud, dispatcher, source);
            } catch (CommandSyntaxException e) {
                source.sendError(class_2561.method_43470(e.getMessage()));
            }
            // In the game END_CLIENT_TICK fires once per client tick, twenty times a second; here
            // it fires exactly once after each input line, so a key pressed with "!key" is seen by
            // the next tick callback.
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            for (int i = chatHud.visibleMessages.size() - 1; i >= 0; i--) {
                OUT.println("  " + render(chatHud.visibleMessages.get(i).content()));
            }
        }
    }

    private static void handle(String line, class_338 chatHud, CommandDispatcher<FabricClientCommandSource> dispatcher,
            FabricClientCommandSource source) throws CommandSyntaxException {
        if (line.startsWith("/") && line.endsWith("\t")) {
            String input = line.substring(1, line.length() - 1);
            OUT.println("suggestions: " + String.join(" ", dispatcher.getCompletionSuggestions(input, source).getList()));
        } else if (line.startsWith("/")) {
            dispatcher.execute(line.substring(1), source);
        } else if (line.matches("!key \\S")) {
            int code = Character.toUpperCase(line.charAt(5));
            KeyBindingHelper.getKeyBindings().stream().filter(key -> key.code == code).forEach(class_304::press);
        } else if (line.equals("!resize")) {
            chatHud.refresh();
        } else if (line.matches("!click \\d+")) {
            int index = Integer.parseInt(line.substring(7)) - 1;
            if (index >= 0 && index < chatHud.visibleMessages.size()) {
                chatHud.visibleMessages.get(index).content()
                        .method_27658((style, string) -> Optional.ofNullable(style.clickEvent()), class_2583.field_24360)
                        .filter(event -> event.action() == class_2558.class_2559.field_21462)
                        .ifPresent(event -> OUT.println("clipboard: " + event.value()));
            }
        } else {
            chatHud.method_1815(class_2561.method_43470(line), null, 0, null, false);
        }
    }

    private static String render(class_2561 text) {
        StringBuilder out = new StringBuilder();
        text.method_27658((style, string) -> {
            if (style.color() == null) {
                out.append(string);
            } else {
                int rgb = style.color().rgb();
                out.append(String.format("\u001b[38;2;%d;%d;%dm%s\u001b[0m", rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, string));
            }
            return Optional.empty();
        }, class_2583.field_24360);
        return out.toString();
    }
}
