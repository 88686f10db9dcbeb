// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.culling.Frustum (the camera's view volume).
package net.minecraft.client.renderer.culling;

import org.joml.Matrix4f;

/** Passed to RenderLevelStageEvent; the stand-in does not cull, so it only keeps the matrices. */
public class Frustum {
    private final Matrix4f viewProjection;
    private double camX;
    private double camY;
    private double camZ;

    public Frustum(Matrix4f pose, Matrix4f projection) {
        this.viewProjection = new Matrix4f(projection).mul(pose);
    }

    /** Sets the camera position the view volume is placed at. */
    public void prepare(double camX, double camY, double camZ) {
        this.camX = camX;
        this.camY = camY;
        this.camZ = camZ;
    }
}
