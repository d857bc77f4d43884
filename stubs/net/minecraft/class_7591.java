// Stand-in for Minecraft's message indicator (class_7591); the console host passes none.
package net.minecraft;

public final class class_7591 {
}
