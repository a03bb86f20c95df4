/*
 * Mixin invoker that lets other code call Camera's setPosition to place the camera at a given
 * position.
 */
package fox.mods.ender_dragon_cutscene.mixin;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Camera.class)
public interface CameraAccessor {
    @Invoker("setPosition")
    void ender_dragon_cutscene$setPosition(Vec3 pos);
}
