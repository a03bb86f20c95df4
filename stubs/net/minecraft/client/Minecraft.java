// Stand-in for Minecraft 1.21.1's Minecraft: the client's level, player and options, and the
// integrated server's player, which payloads sent to the server reach.
package net.minecraft.client;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public Level level;
    public Player player;
    public ServerPlayer serverPlayer;

    public static Minecraft getInstance() { return INSTANCE; }
}
