/*
 * Declares the mod's common config values, each with a default and a lower bound, and builds them
 * into SPEC. Whenever a config event for SPEC fires, it copies every value into public static
 * fields, so other code reads plain fields instead of the config handles. Both handlers take the
 * base ModConfigEvent and do identical work, so any matching event refreshes all five fields.
 */
package fox.mods.ender_dragon_cutscene.config;

import fox.mods.ender_dragon_cutscene.EnderDragonCutscene;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = EnderDragonCutscene.MODID, bus = EventBusSubscriber.Bus.MOD)
public class ModConfiguration {

    /**
     * Each define call below adds an entry to this builder, so it must stay above the value fields
     * that use it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The minimum of 20 ticks keeps each cutscene phase at least one second long; ModConfigSpec
     * corrects values outside the range.
     */
    private static final ModConfigSpec.IntValue APPROACH_TICKS = BUILDER
            .comment("How many ticks it takes to approach the Dragon during the cutscene. 1 second is 20 ticks.")
            .defineInRange("approachTicks", 100, 20, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue ORBIT_TICKS = BUILDER
            .comment("How many ticks the cutscene orbits around the dragon.")
            .defineInRange("orbitTicks", 180, 20, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue RETURN_TICKS = BUILDER
            .comment("How many ticks it takes to return to the player at the end of the cutscene")
            .defineInRange("returnTicks", 100, 20, Integer.MAX_VALUE);

    private static final ModConfigSpec.DoubleValue ORBIT_RADIUS = BUILDER
            .comment("Radius of the orbit during the cutscene")
            .defineInRange("orbitRadius", 14.0, 1.0, Double.MAX_VALUE);

    private static final ModConfigSpec.BooleanValue DEBUG_MODE = BUILDER
            .comment("Extra logging.")
            .define("debugMode", false);

    /**
     * Static initialisers run top to bottom, so every define call must sit above this build call
     * to be part of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * These cached copies hold Java defaults (0, 0.0, false) until the first matching config event
     * arrives.
     */
    public static int approachTicks;
    public static int orbitTicks;
    public static int returnTicks;
    public static double orbitRadius;
    public static boolean debugMode;


    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // An identity check skips events for any other config spec. A null loaded config is
        // skipped so the handles are never read from it.
        if (event.getConfig().getSpec() != SPEC) return;
        if (event.getConfig().getLoadedConfig() == null) return;

        approachTicks = APPROACH_TICKS.get();
        orbitTicks = ORBIT_TICKS.get();
        returnTicks = RETURN_TICKS.get();
        orbitRadius = ORBIT_RADIUS.get();
        debugMode = DEBUG_MODE.get();
    }

    @SubscribeEvent
    static void onReload(final ModConfigEvent event) {
        if (event.getConfig().getSpec() != SPEC) return;
        if (event.getConfig().getLoadedConfig() == null) return;

        approachTicks = APPROACH_TICKS.get();
        orbitTicks = ORBIT_TICKS.get();
        returnTicks = RETURN_TICKS.get();
        orbitRadius = ORBIT_RADIUS.get();
        debugMode = DEBUG_MODE.get();
    }
}
