/*
 * Mod entry point. On construction it registers the common config spec under a fixed TOML file
 * name. It also adds a mod-bus listener that registers the invincibility payload so that only the
 * client sends it, and the server handles it with InvincibilityPacket::handle.
 */
package fox.mods.ender_dragon_cutscene;

import com.mojang.logging.LogUtils;

import fox.mods.ender_dragon_cutscene.config.ModConfiguration;
import fox.mods.ender_dragon_cutscene.network.packet.InvincibilityPacket;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;

@Mod(EnderDragonCutscene.MODID)
public class EnderDragonCutscene {

    public static final String MODID = "ender_dragon_cutscene";
    public static final Logger LOGGER = LogUtils.getLogger();

    public EnderDragonCutscene(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, ModConfiguration.SPEC, "ender_dragon_cutscene-config.toml");
        // Payload handlers are registered under version "1". playToServer makes this a
        // client-to-server payload.
        modEventBus.addListener((RegisterPayloadHandlersEvent event) -> event.registrar("1")
                .playToServer(InvincibilityPacket.TYPE, InvincibilityPacket.STREAM_CODEC, InvincibilityPacket::handle));
    }

}
