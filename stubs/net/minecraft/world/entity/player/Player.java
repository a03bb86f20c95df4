// Stand-in for Minecraft 1.21.1's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public Player(Level level, double x, double y, double z) { super(level, x, y, z); }
    /**
     * Fixed here; Minecraft's eye height follows pose and is 1.62 only when standing.
     */
    public float getEyeHeight() { return 1.62F; }
}
