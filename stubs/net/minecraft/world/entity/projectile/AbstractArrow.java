// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.AbstractArrow (an arrow: flies with gravity, hits the first living entity on its path).
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private static final double GRAVITY = 0.05;
    private static final int MAX_LIFE_IN_GROUND = 1200;

    private double baseDamage = 2.0;
    private boolean inGround;
    private int life;

    protected AbstractArrow(Level level) {
        super(level);
        setDimensions(0.5F, 0.5F);
    }

    /** An arrow leaving the shooter's eyes (0.1 lower), owned by it. */
    protected AbstractArrow(Level level, LivingEntity shooter) {
        this(level);
        m_6034_(shooter.m_20185_(), shooter.getEyeY() - 0.1, shooter.m_20189_());
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        setOwner(shooter);
    }

    @Override
    protected boolean isImmobile() {
        return true;
    }

    /**
     * Flight: the motion segment is tested against solid blocks and then against living entities
     * (nearest first); a hit fires ProjectileImpactEvent. Otherwise the arrow moves, slows by 0.99
     * (0.6 in water) and falls by 0.05.
     */
    @Override
    public void tick() {
        super.tick();
        if (m_213877_()) return;
        if (inGround) {
            if (++life >= MAX_LIFE_IN_GROUND) discard();
            return;
        }
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        // This stub treats blocks as full cubes sampled every 0.05 along the path; Minecraft clips
        // against each block's actual collision shape.
        BlockHitResult blockHit = clipBlocks(from, to);
        if (blockHit != null) to = blockHit.m_82450_();

        if (!m_9236_().m_5776_()) {
            AABB search = m_20191_().m_82369_(motion).m_82400_(1.0);
            // This stub lets arrows hit only living entities; Minecraft arrows also hit other
            // pickable entities such as boats.
            EntityHitResult entityHit = ProjectileUtil.m_37304_(m_9236_(), this, from, to, search,
                    e -> e instanceof LivingEntity && canHitEntity(e));
            if (entityHit != null) {
                onHit(entityHit);
                if (m_213877_() || m_20184_() != motion) return;
            } else if (blockHit != null) {
                onHit(blockHit);
                if (inGround || m_213877_()) return;
            }
        }

        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        double drag = m_20069_() ? 0.6 : 0.99;
        Vec3 next = motion.m_82490_(drag).m_82520_(0.0, -GRAVITY, 0.0);
        m_20256_(next);
        faceMotion(next);
    }

    /** First solid block along the segment (sampled every 0.05 blocks), or null. */
    private BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        double length = from.m_82554_(to);
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        BlockPos last = null;
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.m_165921_(to, (double) i / steps);
            BlockPos pos = BlockPos.containing(p.f_82479_, p.f_82480_, p.f_82481_);
            if (pos.equals(last)) continue;
            last = pos;
            if (m_9236_().m_8055_(pos).isSolid()) {
                Vec3 prev = from.m_165921_(to, (double) (i - 1) / steps);
                // This stub always reports the UP face, whereas Minecraft reports the face
                // actually struck.
                return new BlockHitResult(prev, Direction.UP, pos, false);
            }
        }
        return null;
    }

    /** Hurts the entity by ceil(speed x base damage) as arrow damage; the arrow is used up (it bounces back if the hit did nothing). */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.m_82443_();
        double speed = m_20184_().m_82553_();
        // Minecraft adds a random bonus for critical arrows and sets the target on fire for
        // flaming ones; this stub does neither.
        int damage = (int) Math.ceil(Math.max(0.0, Math.min(Integer.MAX_VALUE, speed * baseDamage)));
        Entity owner = m_19749_();
        boolean hurt = target.m_6469_(damageSources().arrow(this, owner != null ? owner : this), damage);
        if (hurt) {
            discard();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180.0F);
        }
    }

    /** Sticks in the block at the hit point. */
    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 at = result.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
    }

    @Override
    public String describeStatus() {
        Entity owner = m_19749_();
        return super.describeStatus() + (inGround ? " inGround" : "")
                + (owner != null ? " owner " + owner.m_7755_().getString() : "");
    }
}
