// Stand-in for Minecraft's chat HUD (class_338): its history and visible lines, newest at index 0.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_338 {
    private static final int WIDTH = 64;

    private final List<class_303> messages = new ArrayList<>();
    final List<class_303.class_7590> visibleMessages = new ArrayList<>();

    /** Only a new message (refresh false) enters the history; its visible lines wrap at WIDTH characters. */
    public void method_1815(class_2561 message, class_7469 signature, int ticks, class_7591 indicator, boolean refresh) {
        if (!refresh) {
            messages.add(0, new class_303(message));
        }
        List<class_5250> lines = new ArrayList<>(List.of(class_2561.method_43473()));
        message.method_27658((style, string) -> {
            for (int i = 0, n; i < string.length(); i += n) {
                if (lines.get(0).getString().length() == WIDTH) {
                    lines.add(0, class_2561.method_43473());
                }
                n = Math.min(string.length() - i, WIDTH - lines.get(0).getString().length());
                lines.get(0).method_10852(class_2561.method_43470(string.substring(i, i + n)).method_10862(style));
            }
            return Optional.empty();
        }, class_2583.field_24360);
        for (int i = lines.size() - 1; i >= 0; i--) {
            visibleMessages.add(0, new class_303.class_7590(lines.get(i), i == 0));
        }
    }

    /** Shows the history again, as a resize of the chat does. */
    void refresh() {
        visibleMessages.clear();
        for (int i = messages.size() - 1; i >= 0; i--) {
            method_1815(messages.get(i).content(), null, 0, null, true);
        }
    }

    public void method_1808(boolean clearHistory) {
        messages.clear();
        visibleMessages.clear();
    }
}
