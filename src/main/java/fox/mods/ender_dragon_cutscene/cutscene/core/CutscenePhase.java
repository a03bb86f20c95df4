package fox.mods.ender_dragon_cutscene.cutscene.core;

/**
 * Represents the different phases of the cutscene
 */
public enum CutscenePhase {
    NONE,      // No cutscene active
    APPROACH,
    ORBIT,
    RETURN
}
