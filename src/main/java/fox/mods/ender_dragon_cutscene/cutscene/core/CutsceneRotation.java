/*
 * Immutable record pairing a yaw angle and a pitch angle, both floats.
 */
package fox.mods.ender_dragon_cutscene.cutscene.core;

public record CutsceneRotation(float yaw, float pitch) {
}
