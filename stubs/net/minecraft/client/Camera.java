// Stand-in for Minecraft 1.21.1's Camera: set up at the player's eyes each frame. It implements the
// mod's CameraAccessor itself, since no Mixin runtime applies the accessor here.
package net.minecraft.client;

import fox.mods.ender_dragon_cutscene.mixin.CameraAccessor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class Camera implements CameraAccessor {
    private Vec3 position;
    private float partialTick;

    public void setup(Player player, float partialTick) {
        this.partialTick = partialTick;
        setPosition(player.getPosition(partialTick).add(0, player.getEyeHeight(), 0));
    }

    public float getPartialTickTime() { return partialTick; }
    public Vec3 getPosition() { return position; }
    protected void setPosition(Vec3 position) { this.position = position; }

    @Override
    public void ender_dragon_cutscene$setPosition(Vec3 pos) { setPosition(pos); }
}
