// Stand-in for the game's screen: keeps its widgets and size; render prints each widget.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected class_327 field_22793;
    protected int field_22789;
    protected int field_22790;
    protected class_310 field_22787;
    private final List<Object> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    /** What the client does when it opens the screen. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.font;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    public <T> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_37067() {
        widgets.clear();
    }

    public List<Object> widgets() {
        return widgets;
    }

    /**
     * Passes the scroll to no widget and returns false; the game's screen hands it to the element
     * under the mouse.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        widgets.forEach(widget -> System.out.println("widget " + widget));
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
