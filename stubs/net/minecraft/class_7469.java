// Stand-in for Minecraft's message signature (class_7469); the console host passes none.
package net.minecraft;

public final class class_7469 {
}
