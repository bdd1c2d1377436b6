// Stand-in for the game's player: health, absorption, game mode and place, set by the stand-in game start.
package net.minecraft;

public class class_1657 {
    public float health = 20;
    public float absorption = 0;
    public String gameMode = "survival";
    public double x = 0, y = 64, z = 0;

    public boolean method_7337() {
        return gameMode.equals("creative");
    }

    public boolean method_7325() {
        return gameMode.equals("spectator");
    }

    public float method_6032() {
        return health;
    }

    public float method_6067() {
        return absorption;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }
}
