// Stand-in for the game's sound event: it knows its id.
package net.minecraft;

public record class_3414(class_2960 id) {
}
