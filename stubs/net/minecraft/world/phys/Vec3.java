// Stand-in for Minecraft 1.21.1's Vec3.
package net.minecraft.world.phys;

/**
 * Lacks Minecraft's equals override, so equals compares by identity.
 */
public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 other) { return add(-other.x, -other.y, -other.z); }
    public Vec3 lerp(Vec3 to, double delta) { return add((to.x - x) * delta, (to.y - y) * delta, (to.z - z) * delta); }
}
