// Stand-in for the game's sound manager: a sound played prints its line.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1109 sound) {
        System.out.println("sound " + sound.sound().id() + " ui volume=" + sound.volume() + " pitch=" + sound.pitch());
    }
}
