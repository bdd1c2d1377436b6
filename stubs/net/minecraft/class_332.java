// Stand-in for the game's draw context: each text, fill and clip prints a line instead of drawing.
package net.minecraft;

public class class_332 {
    public void method_44379(int x1, int y1, int x2, int y2) {
        System.out.println("clip " + x1 + " " + y1 + " " + x2 + " " + y2);
    }

    public void method_44380() {
        System.out.println("end clip");
    }

    /**
     * Fixed 6 per character, font and shadow ignored; the game measures with the font.
     */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        System.out.printf("text \"%s\" at %d %d color=%06X%n", text, x, y, color);
        return x + 6 * text.length();
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        System.out.printf("centred text \"%s\" at %d %d color=%06X%n", text, centerX, y, color);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d %d %d %d color=%08X%n", x1, y1, x2, y2, color);
    }
}
