// Stand-in for the client's start under NeoForge: loads the mod as the host does, then plays a player on the
// End's spawn platform beside a dragon. Arguments: dragon x y z, ticks (defaults 0 80 0 400).
package net.minecraft.client.main;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class Main {
    private static final float PARTIAL_TICK = 0.5F;

    /**
     * Unlike Minecraft's Main, which parses launch options and starts the game, this main reads
     * dragon x y z and a tick count, runs headless ticks and prints the camera every 20 ticks.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.log.fox.mods.ender_dragon_cutscene", "debug");
        double[] dragon = {0, 80, 0};
        for (int i = 0; i < 3 && i < args.length; i++) dragon[i] = Double.parseDouble(args[i]);
        int ticks = args.length > 3 ? Integer.parseInt(args[3]) : 400;

        load(Path.of("run", "config"));
        Minecraft mc = Minecraft.getInstance();
        enter(Level.END, dragon[0], dragon[1], dragon[2]);
        Camera camera = new Camera();
        for (int tick = 1; tick <= ticks; tick++) {
            ViewportEvent.ComputeCameraAngles angles = tick(camera);
            if (tick % 20 == 0) {
                Vec3 p = camera.getPosition();
                System.out.printf("tick %d camera %.2f %.2f %.2f yaw %.1f pitch %.1f roll %.1f %s hideGui=%b invulnerable=%b%n",
                        tick, p.x, p.y, p.z, angles.getYaw(), angles.getPitch(), angles.getRoll(),
                        mc.options.getCameraType(), mc.options.hideGui, mc.serverPlayer.isInvulnerable());
            }
        }
    }

    /** Loads each mod that META-INF/neoforge.mods.toml names, from the classes beside that file. */
    public static void load(Path configDir) throws Exception {
        URL metadata = Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        List<String> modIds = new TomlParser().parse(metadata).<List<Config>>get("mods").stream().map(m -> m.<String>get("modId")).toList();
        Path root = Path.of(metadata.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (String f : files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class")).sorted().toList())
                classes.add(Class.forName(f.replace(".class", "").replace('/', '.'), false, Main.class.getClassLoader()));
        }
        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null || !modIds.contains(mod.value())) continue;
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer();
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            for (Class<?> subscriber : classes) {
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (annotation == null || !Arrays.asList(annotation.value()).contains(Dist.CLIENT)) continue;
                // The bus here follows the listeners' parameter types, and bus() and modid() are
                // ignored, unlike NeoForge, which registers a subscriber on the mod bus only when
                // bus() is MOD.
                boolean modEvents = Arrays.stream(subscriber.getDeclaredMethods()).anyMatch(m ->
                        m.isAnnotationPresent(SubscribeEvent.class) && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
                (modEvents ? modBus : NeoForge.EVENT_BUS).register(subscriber);
            }
            for (ModConfig config : container.configs) {
                config.load(configDir);
                modBus.post(new ModConfigEvent(config));
            }
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new FMLClientSetupEvent());
        }
    }

    /** Puts the client's and the server's player on the spawn platform of a new level, with a dragon. */
    public static EnderDragon enter(ResourceLocation dimension, double x, double y, double z) {
        Minecraft mc = Minecraft.getInstance();
        mc.level = new Level(dimension);
        mc.player = new Player(mc.level, 100, 49, 0);
        mc.serverPlayer = new ServerPlayer(new Level(dimension), 100, 49, 0);
        return new EnderDragon(mc.level, x, y, z);
    }

    /** One client tick, then one frame: the camera set up at the player's eyes and its angles computed. */
    public static ViewportEvent.ComputeCameraAngles tick(Camera camera) {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        camera.setup(Minecraft.getInstance().player, PARTIAL_TICK);
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera, PARTIAL_TICK));
    }
}
