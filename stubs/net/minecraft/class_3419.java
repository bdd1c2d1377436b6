// Stand-in for the game's sound categories.
package net.minecraft;

public enum class_3419 {
    field_15248("players");

    private final String id;

    class_3419(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
