// Stand-in for NeoForge 21.1's ViewportEvent: a frame's camera angles, which listeners may change.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public class ViewportEvent extends Event {
    public static class ComputeCameraAngles extends ViewportEvent {
        private final Camera camera;
        private final double partialTick;
        private float yaw, pitch, roll;

        /**
         * Yaw, pitch and roll start at zero here; NeoForge builds the event from the camera's
         * current angles.
         */
        public ComputeCameraAngles(Camera camera, double partialTick) {
            this.camera = camera;
            this.partialTick = partialTick;
        }

        public Camera getCamera() { return camera; }
        public double getPartialTick() { return partialTick; }
        public float getYaw() { return yaw; }
        public void setYaw(float yaw) { this.yaw = yaw; }
        public float getPitch() { return pitch; }
        public void setPitch(float pitch) { this.pitch = pitch; }
        public float getRoll() { return roll; }
        public void setRoll(float roll) { this.roll = roll; }
    }
}
