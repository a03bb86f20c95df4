/*
 * Checks the mod's Ender Dragon cutscene end to end through the Main harness: the mod loads once
 * with a config written to a temporary directory, and each test places the player beside a dragon
 * and calls Main.tick, which posts a client tick and then computes one frame's camera angles. The
 * Minecraft instance, ModConfiguration, the NeoForge bus, CutsceneManager and one Camera are
 * static and shared by all tests, so each test enters a fresh level first.
 */
package fox.mods.ender_dragon_cutscene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import fox.mods.ender_dragon_cutscene.config.ModConfiguration;
import fox.mods.ender_dragon_cutscene.cutscene.CutsceneManager;
import fox.mods.ender_dragon_cutscene.network.packet.InvincibilityPacket;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnderDragonCutsceneTest {
    private static final ResourceLocation OVERWORLD = ResourceLocation.fromNamespaceAndPath("minecraft", "overworld");
    private static final Camera camera = new Camera();

    @BeforeAll
    static void load(@TempDir Path configDir) throws Exception {
        // returnTicks = 5 fails its range check, so acceptConfig writes the default in its place,
        // and the config test expects 100 rather than 5.
        Files.writeString(configDir.resolve("ender_dragon_cutscene-config.toml"),
                "approachTicks = 40\norbitTicks = 60\nreturnTicks = 5\norbitRadius = 20.0\ndebugMode = true\n");
        Main.load(configDir);
    }

    /** Leaves the End for a tick, which ends any search or cutscene, then enters it beside a dragon at x. */
    private static EnderDragon enterEnd(double dragonX) {
        Main.enter(OVERWORLD, 0, 80, 0);
        Main.tick(camera);
        // Main.enter puts the player at x 100, so a dragon at x 0 is 100 blocks off and one at x
        // 400 is 300 off.
        return Main.enter(Level.END, dragonX, 80, 0);
    }

    @Test
    void configTakesTheFileAndTheDefaultForAnOutOfRangeValue() {
        assertEquals(40, ModConfiguration.approachTicks);
        assertEquals(60, ModConfiguration.orbitTicks);
        assertEquals(100, ModConfiguration.returnTicks);
        assertEquals(20.0, ModConfiguration.orbitRadius);
        assertTrue(ModConfiguration.debugMode);
    }

    @Test
    void noCutsceneNorInvulnerabilityOutsideTheEnd() {
        Main.enter(OVERWORLD, 0, 80, 0);
        Main.tick(camera);
        assertFalse(CutsceneManager.isActive());
        // The payload is encoded, decoded and handled at once by the registered handler; outside
        // the End the server player's flag must stay off.
        PacketDistributor.sendToServer(new InvincibilityPacket(true));
        assertFalse(Minecraft.getInstance().serverPlayer.isInvulnerable());
    }

    @Test
    void triggerGivesUpAfter600Ticks() {
        EnderDragon dragon = enterEnd(400);
        for (int i = 0; i < 600; i++) Main.tick(camera);
        // After 600 ticks with the dragon 300 blocks off, it moves to the origin, where
        // enterEnd(0) starts a cutscene within one tick; none starting now shows the search has
        // given up.
        dragon.setPos(0, 80, 0);
        Main.tick(camera);
        assertFalse(CutsceneManager.isActive());
    }

    private static void assertCutscene(boolean running) {
        Minecraft mc = Minecraft.getInstance();
        assertEquals(running, CutsceneManager.isActive());
        assertEquals(running ? CameraType.THIRD_PERSON_BACK : CameraType.FIRST_PERSON, mc.options.getCameraType());
        assertEquals(running, mc.options.hideGui);
        assertEquals(running, mc.serverPlayer.isInvulnerable());
    }

    @Test
    void cutsceneRunsItsPhasesThenRestoresTheView() {
        enterEnd(0);
        Main.tick(camera);
        assertCutscene(true);
        // With 40 + 60 + 100 = 200 ticks, the start tick and 199 more keep it running, and the
        // 201st tick ends it.
        int ticks = ModConfiguration.approachTicks + ModConfiguration.orbitTicks + ModConfiguration.returnTicks;
        for (int i = 1; i < ticks; i++) Main.tick(camera);
        assertCutscene(true);
        Main.tick(camera);
        assertCutscene(false);
    }

    @Test
    void discardedDragonStopsTheCutscene() {
        EnderDragon dragon = enterEnd(0);
        Main.tick(camera);
        // discard makes isAlive false and drops the dragon from the level, so the next tick must
        // stop the cutscene and restore the view.
        dragon.discard();
        Main.tick(camera);
        assertCutscene(false);
    }

    @Test
    void orbitBeginsAtItsRadiusOnThePlayersSideLookingAtTheDragon() {
        EnderDragon dragon = enterEnd(0);
        Main.tick(camera);
        ViewportEvent.ComputeCameraAngles angles = null;
        for (int i = 0; i < ModConfiguration.approachTicks; i++) angles = Main.tick(camera);
        Vec3 offset = camera.getPosition().subtract(dragon.position());
        assertEquals(ModConfiguration.orbitRadius, offset.x, 0.01);
        assertEquals(5.0, offset.y, 1e-9);
        assertEquals(0.0, offset.z, 0.01);

        double yaw = Math.toRadians(angles.getYaw()), pitch = Math.toRadians(angles.getPitch());
        Vec3 toDragon = dragon.position().add(0, 1.5, 0).subtract(camera.getPosition());
        // Minecraft's forward vector is (-sin yaw cos pitch, -sin pitch, cos yaw cos pitch); its
        // dot product with the vector to 1.5 above the dragon equals that vector's length only
        // when the camera looks straight at it. At offset (20, 5, 0) that vector is (-20, -3.5,
        // 0), length about 20.30, met by yaw 90 and pitch about 9.9.
        double dot = -Math.sin(yaw) * Math.cos(pitch) * toDragon.x - Math.sin(pitch) * toDragon.y + Math.cos(yaw) * Math.cos(pitch) * toDragon.z;
        assertEquals(Math.sqrt(toDragon.x * toDragon.x + toDragon.y * toDragon.y + toDragon.z * toDragon.z), dot, 1e-3);
    }

    @Test
    void orbitBeginsWhereTheApproachEndsThoughTheDragonMoved() {
        EnderDragon dragon = enterEnd(0);
        Main.tick(camera);
        // Moving the dragon 30 blocks along z mid-approach would shift an orbit placed from the
        // dragon; the camera must still move less than 0.01 from the approach's last frame to the
        // orbit's first.
        dragon.setPos(0, 80, 30);
        for (int i = 1; i < ModConfiguration.approachTicks; i++) Main.tick(camera);
        Vec3 approachEnd = camera.getPosition();
        Main.tick(camera);
        Vec3 jump = camera.getPosition().subtract(approachEnd);
        assertEquals(0.0, Math.sqrt(jump.x * jump.x + jump.y * jump.y + jump.z * jump.z), 0.01);
    }
}
