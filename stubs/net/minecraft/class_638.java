// Stand-in for the game's client world: a sound played at a place prints its line.
package net.minecraft;

public class class_638 {
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        System.out.println("sound " + sound.id() + " " + category + " volume=" + volume + " pitch=" + pitch + " at " + x + " " + y + " " + z);
    }
}
