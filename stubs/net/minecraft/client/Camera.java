// Stand-in for Minecraft 1.20.1's net.minecraft.client.Camera (the view position and orientation for a frame).
package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity entity;
    private Vec3 position = Vec3.f_82478_;
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);

    /** Places the camera at the entity's eyes (interpolated by partialTick), looking along its yaw and pitch. */
    public void setup(Entity entity, float partialTick) {
        // This stub takes only the entity and partial tick, so there is no third-person offset or
        // smoothed eye height, unlike Minecraft's setup.
        this.entity = entity;
        setRotation(entity.m_146908_(), entity.m_146909_());
        Vec3 feet = entity.m_20318_(partialTick);
        this.position = new Vec3(feet.f_82479_, feet.f_82480_ + entity.getEyeHeight(), feet.f_82481_);
    }

    /** Overrides the view angles (after ViewportEvent.ComputeCameraAngles). */
    public void setAnglesInternal(float yRot, float xRot) {
        setRotation(yRot, xRot);
    }

    protected void setRotation(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        float toRad = (float) Math.PI / 180F;
        rotation.rotationYXZ(-yRot * toRad, xRot * toRad, 0.0F);
        forwards.set(0.0F, 0.0F, 1.0F).rotate(rotation);
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }

    /** getLookVector */
    public Vector3f m_253058_() {
        return forwards;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public Entity getEntity() {
        return entity;
    }
}
