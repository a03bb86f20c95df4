/*
 * On client setup, initialises the cutscene manager first and then the trigger, whose init
 * registers its tick handler with the NeoForge event bus.
 */
package fox.mods.ender_dragon_cutscene.event;

import fox.mods.ender_dragon_cutscene.cutscene.CutsceneManager;
import fox.mods.ender_dragon_cutscene.cutscene.trigger.CutsceneTrigger;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(Dist.CLIENT)
public class ClientSetupEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        CutsceneManager.init();
        CutsceneTrigger.init();
    }
}
