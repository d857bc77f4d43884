// Stand-in for Minecraft's input utilities (class_3675) with the input type (class_307).
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668
    }
}
