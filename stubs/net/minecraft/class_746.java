// Stand-in for Minecraft's client player (class_746): its name.
package net.minecraft;

public class class_746 {
    private final class_2561 name;

    class_746(class_2561 name) {
        this.name = name;
    }

    public class_2561 method_5477() {
        return name;
    }
}
