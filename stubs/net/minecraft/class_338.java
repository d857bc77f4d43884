// Stand-in for Minecraft's chat HUD (class_338): its lines, newest at index 0.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_303> messages = new ArrayList<>();
    final List<class_303.class_7590> visibleMessages = new ArrayList<>();

    public void method_1815(class_2561 message, class_7469 signature, int ticks, class_7591 indicator, boolean refresh) {
        messages.add(0, new class_303(message));
        visibleMessages.add(0, new class_303.class_7590(message));
    }

    public void method_1808(boolean clearHistory) {
        messages.clear();
        visibleMessages.clear();
    }
}
