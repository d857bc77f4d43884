// Stand-in for Minecraft's client (class_310): the HUD and the player.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public final class_329 field_1705 = new class_329();
    public final class_746 field_1724;

    class_310(String playerName) {
        this.field_1724 = new class_746(class_2561.method_43470(playerName));
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }
}
