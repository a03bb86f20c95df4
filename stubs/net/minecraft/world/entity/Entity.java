// Stand-in for Minecraft 1.21.1's Entity: its level, its position now and last tick, alive, invulnerable.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    private final int id = nextId++;
    private final Level level;
    public double xo, yo, zo;
    private Vec3 position;
    private boolean removed, invulnerable;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        xo = x;
        yo = y;
        zo = z;
        setPos(x, y, z);
        // Construction adds the entity to its level here; in Minecraft an entity joins a level
        // only when added, as by addFreshEntity.
        level.entities.add(this);
    }

    public int getId() { return id; }
    public Level level() { return level; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 position() { return position; }
    public Vec3 getPosition(float partialTick) { return new Vec3(xo, yo, zo).lerp(position, partialTick); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public boolean isAlive() { return !removed; }

    public void discard() {
        removed = true;
        level.entities.remove(this);
    }

    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
}
