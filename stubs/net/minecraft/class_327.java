// Stand-in for the game's font renderer (the stand-in draw context prints text instead).
package net.minecraft;

public class class_327 {
}
