// Stand-in for Minecraft's chat colours (class_124): the ten that the mod names, and red for errors.
package net.minecraft;

import java.util.Arrays;

public enum class_124 {
    RED(0xFF5555), BLUE(0x5555FF), CYAN(0x55FFFF), GREEN(0x00AA00), LIME(0x55FF55), PURPLE(0xAA00AA),
    YELLOW(0xFFFF55), GRAY(0xAAAAAA), WHITE(0xFFFFFF), BLACK(0x000000);

    public static final class_124 field_1068 = WHITE;
    public static final class_124 field_1080 = GRAY;

    final class_5251 color;

    class_124(int rgb) {
        this.color = class_5251.method_27717(rgb);
    }

    /** Null for a name that is not a colour here. */
    public static class_124 method_533(String name) {
        return Arrays.stream(values()).filter(formatting -> formatting.name().equals(name)).findFirst().orElse(null);
    }
}
