// Stand-in for Minecraft 1.21.1's Options: the camera type and hideGui.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType cameraType) { this.cameraType = cameraType; }
}
