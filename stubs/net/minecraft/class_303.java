// Stand-in for Minecraft's chat line (class_303) and its visible form (class_7590): holders of the text.
package net.minecraft;

public record class_303(class_2561 content) {
    /** One wrapped line of a message; comp_898 is true on its last line. */
    public record class_7590(class_2561 content, boolean comp_898) {
    }
}
