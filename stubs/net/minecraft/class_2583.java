// Stand-in for Minecraft's text style (class_2583): a colour and a click event, either may be unset.
package net.minecraft;

public record class_2583(class_5251 color, class_2558 clickEvent) {
    public static final class_2583 field_24360 = new class_2583(null, null);

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, clickEvent);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, clickEvent);
    }

    class_2583 inherit(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, clickEvent != null ? clickEvent : parent.clickEvent);
    }
}
