// Stand-in for Minecraft's mutable text (class_5250): a string, a style and the texts appended to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_27703(formatting.color));
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public <T> Optional<T> method_27658(Visitor<T> visitor, class_2583 parent) {
        class_2583 merged = style.inherit(parent);
        // Any segment with empty content is skipped rather than passed to the visitor, unlike
        // Minecraft, where a literal of an empty string is still visited with "".
        if (!content.isEmpty()) {
            Optional<T> result = visitor.accept(merged, content);
            if (result.isPresent()) {
                return result;
            }
        }
        for (class_2561 sibling : siblings) {
            Optional<T> result = sibling.method_27658(visitor, merged);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }
}
