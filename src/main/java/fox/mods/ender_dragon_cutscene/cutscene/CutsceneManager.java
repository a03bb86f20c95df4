/*
 * Client-side camera cutscene around the Ender Dragon. start() asks the server for invincibility,
 * saves the camera perspective and GUI visibility before overriding them, and records the player's
 * eye position. Each client tick advances a counter through APPROACH, ORBIT and RETURN, each
 * lasting its configured tick count. It stops early if the dragon dies or is no longer in the
 * client's level. On every camera-angle event the camera is moved to a point interpolated with the
 * partial tick and aimed at the dragon, or at the player during RETURN. stop() restores the saved
 * options and asks the server to end invincibility.
 */
package fox.mods.ender_dragon_cutscene.cutscene;

import fox.mods.ender_dragon_cutscene.config.ModConfiguration;
import fox.mods.ender_dragon_cutscene.cutscene.core.CutscenePhase;
import fox.mods.ender_dragon_cutscene.cutscene.core.CutsceneRotation;
import fox.mods.ender_dragon_cutscene.mixin.CameraAccessor;
import fox.mods.ender_dragon_cutscene.network.packet.InvincibilityPacket;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(value = Dist.CLIENT)
public final class CutsceneManager {
    private static CutscenePhase phase = CutscenePhase.NONE;

    private static EnderDragon dragon;

    private static Vec3 playerStart;
    private static Vec3 returnPosition;

    /**
     * Radians on the XZ plane from the dragon toward the player's start, so the orbit begins on
     * the player's side of the dragon.
     */
    private static double orbitStartAngle;

    private static int tick;

    /**
     * Every entry point checks this flag before reading the other state.
     */
    private static boolean active;

    /**
     * Blocks above the dragon's position at which the orbit path runs.
     */
    private static final double ORBIT_HEIGHT = 5.0;

    /**
     * Set by start() and written back by stop().
     */
    private static CameraType previousCameraType;
    private static boolean previousHideGui;


    public static void init() {
        NeoForge.EVENT_BUS.register(CutsceneManager.class);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        if (!active) return;

        // Counts ticks since the current phase began; it returns to 0 on each phase change.
        tick++;

        // stop() here also restores the camera options and sends the end-of-invincibility packet.
        if (dragon == null || !dragon.isAlive() || dragon.level() != mc.level) {
            stop();
            return;
        }

        switch (phase) {
            case APPROACH -> {
                // With the default 100 approach ticks, tick reaches 100 on the 100th tick after
                // start(), and ORBIT then begins with tick 0.
                if (tick >= ModConfiguration.approachTicks) {
                    tick = 0;
                    phase = CutscenePhase.ORBIT;
                }
            }
            case ORBIT -> {
                if (tick >= ModConfiguration.orbitTicks) {
                    tick = 0;
                    phase = CutscenePhase.RETURN;
                }
            }
            case RETURN -> {
                // RETURN does not reset tick itself; stop() sets it to 0.
                if (tick >= ModConfiguration.returnTicks) {
                    stop();
                }
            }
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (!active || dragon == null) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        float partialTick = (float) event.getPartialTick();
        Camera camera = event.getCamera();
        // The camera is placed before the angles are worked out, so the rendered view sits on the
        // cutscene path. cameraPos recomputes the same point for aiming.
        applyCameraPosition(camera);

        Vec3 cameraPos = getCameraPosition(partialTick);

        Vec3 target;
        switch (phase) {
            case APPROACH, ORBIT -> target = getDragonTarget(partialTick);
            case RETURN -> target = getPlayerEyePosition(partialTick);
            // In NONE the vanilla angles are left untouched.
            default -> {
                return;
            }
        }

        CutsceneRotation rotation = lookAt(cameraPos, target);

        event.setYaw(rotation.yaw());
        event.setPitch(rotation.pitch());

        if (phase == CutscenePhase.ORBIT) {
            // One full sine cycle per orbit. With 180 orbit ticks, tick 45 gives progress 0.25 and
            // a roll of +2 degrees, and tick 135 gives -2 degrees.
            double orbitProgress = (double) (tick + partialTick) / ModConfiguration.orbitTicks;
            float roll = (float) Math.sin(orbitProgress * Math.PI * 2.0) * 2.0F;
            event.setRoll(roll);
        } else {
            // Clears any roll left over from the orbit.
            event.setRoll(0);
        }
    }

    /**
     * Overwrites the camera position through the accessor, using the camera's own partial tick.
     */
    public static void applyCameraPosition(Camera camera) {
        if (!active) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null || dragon == null) return;

        Vec3 cameraPos = getCameraPosition(camera.getPartialTickTime());
        ((CameraAccessor) camera).ender_dragon_cutscene$setPosition(cameraPos);
    }

    public static void start(EnderDragon targetDragon) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        if (mc.level.dimension() != Level.END) return;
        if (active) return;
        if (!targetDragon.isAlive()) return;

        // Sent only after every check above has passed; stop() sends the matching false.
        PacketDistributor.sendToServer(new InvincibilityPacket(true));

        previousCameraType = mc.options.getCameraType();
        previousHideGui = mc.options.hideGui;
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);

        mc.options.hideGui = true;

        dragon = targetDragon;
        // Partial tick 1.0 takes the player's current-tick position rather than an interpolated
        // one.
        playerStart = getPlayerEyePosition(1.0F);
        returnPosition = playerStart;


        tick = 0;
        phase = CutscenePhase.APPROACH;
        active = true;

        // atan2(dz, dx) pairs with the cos-for-x, sin-for-z layout in getOrbitPosition, so this
        // angle places the orbit point on the dragon-to-player line.
        orbitStartAngle = Math.atan2(
                playerStart.z - dragon.getZ(),
                playerStart.x - dragon.getX()
        );
    }

    /**
     * State is cleared first, so any later camera event fails the active checks and falls back to
     * vanilla behaviour.
     */
    public static void stop() {
        active = false;
        phase = CutscenePhase.NONE;
        tick = 0;
        dragon = null;
        playerStart = null;
        returnPosition = null;

        Minecraft mc = Minecraft.getInstance();

        if (mc.options != null) {
            mc.options.setCameraType(previousCameraType);
            mc.options.hideGui = previousHideGui;
        }

        PacketDistributor.sendToServer(new InvincibilityPacket(false));
    }

    public static boolean isActive() {
        return active;
    }

    private static Vec3 getCameraPosition(float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        // Without a dragon the camera falls back to the player's eyes, or to the origin if there
        // is no player.
        if (dragon == null || mc.player == null) return mc.player != null ? getPlayerEyePosition(partialTick) : Vec3.ZERO;

        // Fractional time, so the camera moves smoothly between ticks.
        double time = tick + partialTick;

        return switch (phase) {
            case APPROACH -> {
                // Eased progress from 0 to 1 slides the camera from the player's start to the
                // orbit entry point. That point follows the moving dragon, so the end of the path
                // moves too.
                double progress = clamp01(time / ModConfiguration.approachTicks);
                progress = easeInOutCubic(progress);

                Vec3 dragonPosition = dragon.getPosition(partialTick);
                Vec3 destination = getOrbitPosition(dragonPosition, orbitStartAngle);

                yield playerStart.lerp(destination, progress);
            }
            case ORBIT -> {
                double progress = clamp01(time / ModConfiguration.orbitTicks);
                double eased = easeInOutCubic(progress);

                // The orbit sweeps 450 degrees, one and a quarter turns; a start angle of 0 ends
                // at pi/2.
                double angle = orbitStartAngle + eased * Math.toRadians(450.0);

                Vec3 dragonPosition = dragon.getPosition(partialTick);
                yield getOrbitPosition(dragonPosition, angle);
            }
            case RETURN -> {
                double progress = clamp01(time / ModConfiguration.returnTicks);
                progress = easeInOutCubic(progress);

                // This is where ORBIT ends at eased progress 1, so the camera does not jump when
                // RETURN begins.
                double finalOrbitAngle = orbitStartAngle + Math.toRadians(450.0);

                Vec3 dragonPosition = dragon.getPosition(partialTick);
                Vec3 start = getOrbitPosition(dragonPosition, finalOrbitAngle);
                // The end point tracks the player live, so the camera ends where the player is
                // now, not where they started.
                Vec3 playerPosition = getPlayerEyePosition(partialTick);

                yield start.lerp(playerPosition, progress);
            }
            default -> getPlayerEyePosition(partialTick);
        };
    }

    private static Vec3 getOrbitPosition(Vec3 dragonPosition, double angle) {
        return new Vec3(
                dragonPosition.x + Math.cos(angle) * ModConfiguration.orbitRadius,
                dragonPosition.y + ORBIT_HEIGHT,
                dragonPosition.z + Math.sin(angle) * ModConfiguration.orbitRadius
        );
    }

    private static Vec3 getDragonTarget(float partialTick) {
        Vec3 dragonPosition = dragon.getPosition(partialTick);
        // Aims 1.5 blocks above the dragon's position.
        return dragonPosition.add(0.0, 1.5, 0.0);
    }

    /**
     * Interpolates between the previous and current tick positions and adds eye height; the player
     * must be non-null.
     */
    private static Vec3 getPlayerEyePosition(float partialTick) {
        Player player = Minecraft.getInstance().player;
        return new Vec3(
                Mth.lerp(partialTick, player.xo, player.getX()),
                Mth.lerp(partialTick, player.yo, player.getY()) + player.getEyeHeight(),
                Mth.lerp(partialTick, player.zo, player.getZ())
        );
    }

    private static CutsceneRotation lookAt(Vec3 from, Vec3 to) {
        Vec3 direction = to.subtract(from);

        double horizontalDistance = Math.sqrt(direction.x * direction.x + direction.z * direction.z);

        // Minecraft yaw 0 faces +Z while atan2 measures from +X, hence the 90-degree offset. A
        // direction of (0,0,1) gives atan2 = 90 and yaw 0.
        float yaw = (float) (Math.toDegrees(Math.atan2(direction.z, direction.x)) - 90.0);
        // Negated because Minecraft pitch is negative when looking up; a target above gives a
        // positive atan2.
        float pitch = (float) -Math.toDegrees(Math.atan2(direction.y, horizontalDistance));

        return new CutsceneRotation(yaw, pitch);
    }

    private static double clamp01(double value) {
        return Mth.clamp(value, 0.0, 1.0);
    }

    private static double easeInOutCubic(double x) {
        // A cubic ease with zero slope at both ends: 0.25 maps to 0.0625, 0.5 to 0.5 and 0.75 to
        // 0.9375.
        return x < 0.5
                ? 4.0 * x * x * x
                : 1.0 - Math.pow(-2.0 * x + 2.0, 3.0) / 2.0;
    }
}
