// Stand-in for Minecraft 1.21.1's EnderDragon: an entity that stays where it is put.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EnderDragon extends Entity {
    public EnderDragon(Level level, double x, double y, double z) { super(level, x, y, z); }
}
