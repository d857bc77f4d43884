// Stand-in for Minecraft's text (class_2561).
package net.minecraft;

import java.util.Optional;

public interface class_2561 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    class_2583 method_10866();

    /** Visits each segment with its style, the parent's filling what the segment leaves unset, until one returns a value. */
    <T> Optional<T> method_27658(Visitor<T> visitor, class_2583 style);

    default String getString() {
        StringBuilder builder = new StringBuilder();
        method_27658((style, string) -> {
            builder.append(string);
            return Optional.empty();
        }, class_2583.field_24360);
        return builder.toString();
    }

    @FunctionalInterface
    interface Visitor<T> {
        Optional<T> accept(class_2583 style, String string);
    }
}
