// Stand-in for Minecraft 1.21.1's Mth: the two helpers the mod calls.
package net.minecraft.util;

public class Mth {
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
    public static double clamp(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }
}
