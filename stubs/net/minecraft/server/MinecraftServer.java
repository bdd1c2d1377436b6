// Stand-in for the game's server: a mixin target only.
package net.minecraft.server;

public class MinecraftServer {
}
