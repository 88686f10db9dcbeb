// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.Projectile (an entity shot by an owner).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private Entity cachedOwner;

    protected Projectile(Level level) {
        super(level);
    }

    public void setOwner(Entity owner) {
        this.cachedOwner = owner;
    }

    /** getOwner (nullable) */
    public Entity m_19749_() {
        return cachedOwner;
    }

    /** Sets the velocity along (x, y, z) at the given speed and turns to face it. */
    public void shoot(double x, double y, double z, float velocity) {
        // Minecraft's shoot also takes an inaccuracy and adds random spread; in this stub the
        // direction is exact.
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82490_(velocity);
        m_20256_(v);
        faceMotion(v);
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    /** Shoots along a rotation (a shooter's look), adding the shooter's own motion. */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float velocity) {
        Vec3 dir = Entity.viewVector(xRot, yRot);
        shoot(dir.f_82479_, dir.f_82480_, dir.f_82481_, velocity);
        Vec3 sv = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(sv.f_82479_, shooter.m_20096_() ? 0.0 : sv.f_82480_, sv.f_82481_));
    }

    protected void faceMotion(Vec3 v) {
        double horizontal = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * (180.0 / Math.PI)));
        m_146926_((float) (Math.atan2(v.f_82480_, horizontal) * (180.0 / Math.PI)));
    }

    /** Fires ProjectileImpactEvent (cancel: the hit is ignored), then the entity or block hit. True if not cancelled. */
    protected boolean onHit(HitResult result) {
        if (MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result))) return false;
        if (result instanceof EntityHitResult entityHit) onHitEntity(entityHit);
        else if (result instanceof BlockHitResult blockHit) onHitBlock(blockHit);
        return true;
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }

    /** Whether the projectile may hit the entity (alive, and not its owner). */
    protected boolean canHitEntity(Entity e) {
        // This stub always excludes the owner; Minecraft lets a projectile hit its owner once it
        // has left the owner's box.
        return e.m_6084_() && !e.m_5833_() && e != cachedOwner;
    }
}
