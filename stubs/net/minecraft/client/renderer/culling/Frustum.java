// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.culling.Frustum (the camera's view volume).
package net.minecraft.client.renderer.culling;

import org.joml.Matrix4f;

/** Passed to RenderLevelStageEvent; the stand-in does not cull, so it keeps nothing. */
public class Frustum {
    /**
     * Both matrices are ignored here; the game's Frustum builds clip planes from them for culling.
     */
    public Frustum(Matrix4f pose, Matrix4f projection) {
    }
}
