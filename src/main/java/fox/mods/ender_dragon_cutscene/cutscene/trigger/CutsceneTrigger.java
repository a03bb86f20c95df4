/*
 * Watches client ticks for the player arriving in the End, then checks each tick for a living
 * Ender Dragon and starts the cutscene once one appears. wasInEnd catches the moment of arrival,
 * searchTicks counts the search and holds -1 while none runs, and findDragon does the lookup.
 * Losing the level or the player resets both fields.
 */
package fox.mods.ender_dragon_cutscene.cutscene.trigger;

import fox.mods.ender_dragon_cutscene.EnderDragonCutscene;
import fox.mods.ender_dragon_cutscene.config.ModConfiguration;
import fox.mods.ender_dragon_cutscene.cutscene.CutsceneManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

@EventBusSubscriber(Dist.CLIENT)
public final class CutsceneTrigger {
    /**
     * The previous tick's End state; only a change from false to true starts a search, so a player
     * who stays in the End after a search ends gets no retry.
     */
    private static boolean wasInEnd = false;
    /**
     * -1 means no search is running; any other value is the number of ticks searched so far.
     */
    private static int searchTicks = -1;

    public static void init() {
        NeoForge.EVENT_BUS.register(CutsceneTrigger.class);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        var mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            wasInEnd = false;
            searchTicks = -1;
            return;
        }

        boolean inEnd = mc.level.dimension() == Level.END;

        if (inEnd && !wasInEnd) {
            // Just entered the End, start searching
            searchTicks = 0;
            if (ModConfiguration.debugMode) {
                EnderDragonCutscene.LOGGER.debug("Entered the End, now searching for Ender Dragon");
            }
        }

        wasInEnd = inEnd;

        if (inEnd && searchTicks >= 0) {
            searchTicks++;

            EnderDragon dragon = findDragon(mc);
            if (dragon != null) {
                if (ModConfiguration.debugMode) {
                    EnderDragonCutscene.LOGGER.debug("Ender Dragon found: {}", dragon.getId());
                }

                searchTicks = -1;

                if (!CutsceneManager.isActive()) {
                    CutsceneManager.start(dragon);
                }
            } else if (searchTicks >= 600) {
                if (ModConfiguration.debugMode) {
                    EnderDragonCutscene.LOGGER.debug("Could not find Ender Dragon after {} ticks, now giving up", searchTicks);
                }

                searchTicks = -1;
            }
        }
    }

    private static EnderDragon findDragon(Minecraft mc) {
        if (mc.level == null) return null;

        // The box spans -315 to 315 on x and z and 0 to 315 in height; the first living dragon in
        // the returned list is used.
        var searchArea = new AABB(-315, 0, -315, 315, 315, 315);
        var dragons = mc.level.getEntitiesOfClass(EnderDragon.class, searchArea);

        for (var dragon : dragons) {
            if (dragon.isAlive()) return dragon;
        }

        return null;
    }
}
