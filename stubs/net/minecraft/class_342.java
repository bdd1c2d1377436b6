// Stand-in for the game's text field: keeps its text (to its max length), editable flag and listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends Widget {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;
    public boolean editable = true;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 label) {
        super(label, x, y);
    }

    /**
     * The game's setter also cuts text already longer than the new limit; this stub leaves it.
     */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) {
            listener.accept(this.text);
        }
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public String value() {
        return text;
    }
}
