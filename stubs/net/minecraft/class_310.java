// Stand-in for the game client (Minecraft is not served here): only what the mod and the stand-in game start use.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1144 soundManager = new class_1144();
    public final class_327 font = new class_327();
    public class_1657 field_1724;
    public class_638 field_1687;
    public class_437 screen;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** Opens a screen at the window size, 854 x 480, or with null closes the open one. */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }

    /** The game loop: a mixin target only; the stand-in game start runs the commands. */
    public void method_1514() {
    }
}
