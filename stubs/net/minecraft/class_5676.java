// Stand-in for the game's cycling button: keeps its label, place, values and callback; a click moves to the next value.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Function;

public class class_5676<T> extends Widget {
    private final T[] values;
    private final Function<T, class_2561> valueText;
    private final UpdateCallback<T> callback;
    private int index;

    private class_5676(class_2561 label, int x, int y, Builder<T> builder, UpdateCallback<T> callback) {
        super(label, x, y);
        this.values = builder.values;
        this.valueText = builder.valueText;
        this.callback = callback;
        this.index = Math.max(0, Arrays.asList(values).indexOf(builder.initial));
    }

    public static Builder<Boolean> method_32613(boolean initial) {
        return new Builder<Boolean>(on -> class_2561.method_43470(on ? "ON" : "OFF"))
            .method_32624(new Boolean[] {true, false})
            .method_32619(initial);
    }

    public static <T> Builder<T> method_32606(Function<T, class_2561> valueText) {
        return new Builder<>(valueText);
    }

    @Override
    public String value() {
        return valueText.apply(values[index]).string();
    }

    @Override
    public void click() {
        // Always steps forward, wrapping to the first value; the game's button steps back while
        // Shift is held.
        index = (index + 1) % values.length;
        callback.onValueChange(this, values[index]);
    }

    public interface UpdateCallback<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, class_2561> valueText;
        private T[] values;
        private T initial;

        private Builder(Function<T, class_2561> valueText) {
            this.valueText = valueText;
        }

        public Builder<T> method_32624(T[] values) {
            this.values = values;
            return this;
        }

        public Builder<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        /**
         * Width and height are dropped, unlike the game's builder, which gives the button that
         * size.
         */
        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, UpdateCallback<T> callback) {
            return new class_5676<>(label, x, y, this, callback);
        }
    }
}
