// Stand-in for the game's button: keeps its label, place and press action.
package net.minecraft;

public class class_4185 extends Widget {
    private final PressAction onPress;

    private class_4185(class_2561 label, int x, int y, PressAction onPress) {
        super(label, x, y);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 label, PressAction onPress) {
        return new Builder(label, onPress, 0, 0);
    }

    @Override
    public String value() {
        return "";
    }

    @Override
    public void click() {
        onPress.onPress(this);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public record Builder(class_2561 label, PressAction onPress, int x, int y) {
        /**
         * Width and height are dropped; the game's builder keeps them as the button's size.
         */
        public Builder method_46434(int x, int y, int width, int height) {
            return new Builder(label, onPress, x, y);
        }

        public class_4185 method_46431() {
            return new class_4185(label, x, y, onPress);
        }
    }
}
