// Stand-in for the game's widget base: label and place, its value and a click, as the stand-in game start uses them.
package net.minecraft;

public abstract class Widget {
    public final class_2561 label;
    public final int x;
    public final int y;

    protected Widget(class_2561 label, int x, int y) {
        this.label = label;
        this.x = x;
        this.y = y;
    }

    public abstract String value();

    public void click() {
    }

    @Override
    public String toString() {
        return label.string() + " = " + value() + " at " + x + " " + y;
    }
}
