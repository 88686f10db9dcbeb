// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity (anything in a level: position, motion, physics, fire).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements Nameable, CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double EPS = 1.0E-7;

    /** tickCount */
    public int f_19797_;
    /** xo, yo, zo: position at the start of the tick */
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    /** yRotO, xRotO: rotation at the start of the tick */
    public float f_19859_;
    public float f_19860_;
    /** hurtMarked: velocity changed and must reach the client */
    public boolean f_19864_;
    /** invulnerableTime: hurt immunity left after a hit (the stand-in's damage path has none) */
    public int f_19802_;
    /** fallDistance */
    public float f_19789_;

    private Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected String name;
    private boolean removed;
    private int remainingFireTicks;
    protected boolean wasTouchingWater;
    private boolean sprinting;
    private boolean swimming;
    private boolean shiftKeyDown;
    private boolean glowingTag;
    private Pose pose = Pose.STANDING;
    private CompoundTag persistentData;
    protected float width = 0.6F;
    protected float height = 1.8F;

    protected Entity(Level level) {
        this.level = level;
        this.name = getClass().getSimpleName();
    }

    // ---- identity ----

    /** getId: numeric (network) id */
    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** getName */
    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Forge's getPersistentData: a tag kept on the entity (saved with players). */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** sendSystemMessage: entities other than players ignore it. */
    @Override
    public void m_213846_(Component message) {
    }

    // ---- level ----

    /** level */
    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** getServer (null on the client) */
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public DamageSources damageSources() {
        return level.m_269111_();
    }

    protected boolean isServerSide() {
        return !level.m_5776_();
    }

    // ---- position, rotation, motion ----

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY (feet) */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    /** getPosition(partialTick): interpolated between last and current tick */
    public Vec3 m_20318_(float partialTick) {
        return new Vec3(f_19854_ + (x - f_19854_) * partialTick, f_19855_ + (y - f_19855_) * partialTick,
                f_19856_ + (z - f_19856_) * partialTick);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Teleports: moves and sets the previous-tick position too (no interpolation). */
    public void teleportTo(double x, double y, double z) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19789_ = 0.0F;
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    public float getEyeHeight() {
        return height * 0.85F;
    }

    /** getYRot (yaw, degrees) */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    /** getXRot (pitch, degrees) */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        // Clamps pitch to -90..90 here; Minecraft's Entity.setXRot stores any finite pitch as
        // given.
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    /** getYHeadRot (LivingEntity overrides) */
    public float m_6080_() {
        return 0.0F;
    }

    public void setYHeadRot(float rot) {
    }

    /** Turns to look at a point from the eyes. */
    public void lookAt(double tx, double ty, double tz) {
        double dx = tx - x;
        double dy = ty - (y + getEyeHeight());
        double dz = tz - z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        m_146926_((float) -(Math.atan2(dy, horizontal) * (180.0 / Math.PI)));
        m_146922_((float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F);
        setYHeadRot(m_146908_());
    }

    /** getLookAngle: unit view vector from pitch and yaw */
    public Vec3 m_20154_() {
        return viewVector(xRot, yRot);
    }

    public static Vec3 viewVector(float xRot, float yRot) {
        double pitch = xRot * (Math.PI / 180.0);
        double yaw = -yRot * (Math.PI / 180.0);
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** getDeltaMovement (velocity per tick) */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** setDeltaMovement(x, y, z) */
    public void m_20334_(double dx, double dy, double dz) {
        m_20256_(new Vec3(dx, dy, dz));
    }

    /** distanceToSqr to a point */
    public double m_20275_(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    // ---- size ----

    /** getBoundingBox: width x height box standing on the position */
    public AABB m_20191_() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    /** getBbHeight */
    public float m_20206_() {
        return height;
    }

    public float getBbWidth() {
        return width;
    }

    protected void setDimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    // ---- flags ----

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** isInWater */
    public boolean m_20069_() {
        return wasTouchingWater;
    }

    /** getPose */
    public Pose m_20089_() {
        return pose;
    }

    /** setPose */
    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    /** isSprinting */
    public boolean m_20142_() {
        return sprinting;
    }

    /** setSprinting */
    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** isSwimming */
    public boolean m_6069_() {
        return swimming;
    }

    /** setSwimming */
    public void m_20282_(boolean swimming) {
        this.swimming = swimming;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowingTag = glowing;
    }

    /** isCurrentlyGlowing: drawn with an outline on clients (LivingEntity adds the Glowing effect). */
    public boolean isCurrentlyGlowing() {
        return glowingTag;
    }

    /** isPushable */
    public boolean m_6094_() {
        // Always false, as in Minecraft's Entity, but this stub's LivingEntity does not override
        // it, unlike Minecraft, where a living entity that is alive, not a spectator and not
        // climbing is pushable.
        return false;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    // ---- fire ----

    /** getRemainingFireTicks */
    public int m_20094_() {
        return remainingFireTicks;
    }

    /** setRemainingFireTicks (0 = not burning) */
    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
    }

    /** clearFire */
    public void m_20095_() {
        m_7311_(0);
    }

    /** setSecondsOnFire: burns for at least that long. */
    public void m_20254_(int seconds) {
        // Minecraft first lowers the ticks for a living entity by its Fire Protection; this stub
        // uses seconds x 20 as is, so 3 seconds always means 60 ticks.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) m_7311_(ticks);
    }

    public boolean fireImmune() {
        // Fixed false here, and LivingEntity does not override it; Minecraft reads fire immunity
        // from the entity's type.
        return false;
    }

    // ---- life ----

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }

    /** Removes the entity from its level (the level drops it at the end of its tick). */
    public void discard() {
        removed = true;
    }

    /** Back into the world (a respawned player). */
    protected void unsetRemoved() {
        removed = false;
    }

    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** Fall damage on landing; plain entities take none. */
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /** setItemSlot: plain entities hold nothing. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
    }

    // ---- sound ----

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    /** playSound at the entity */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Plays even for a silent entity; Minecraft's Entity.playSound skips silent entities.
        level.m_6263_(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    // ---- ticking ----

    /** One game tick: bookkeeping (baseTick), then the subclass's pre-move work, then physics. */
    public void tick() {
        // Minecraft's Entity.tick only runs baseTick and leaves movement to subclasses; here every
        // entity also moves under gravity and collision each tick.
        baseTick();
        beforeMove();
        if (!isImmobile()) travel();
    }

    /** Previous position and rotation, tick count, water and fire. */
    public void baseTick() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
        updateInWaterState();
        if (isServerSide() && remainingFireTicks > 0) {
            if (fireImmune()) {
                m_7311_(Math.max(0, remainingFireTicks - 4));
            } else {
                // Fire damage lands here even while the entity is in lava; Minecraft skips this
                // 1-point fire hit while in lava.
                if (remainingFireTicks % 20 == 0) m_6469_(damageSources().onFire(), 1.0F);
                m_7311_(remainingFireTicks - 1);
            }
        }
        if (isServerSide() && touchesBlock(Blocks.LAVA)) {
            lavaHurt();
            f_19789_ *= 0.5F;
        }
    }

    /** lavaHurt: in lava an entity that is not fire immune burns for 15 s and takes 4 lava damage. */
    public void lavaHurt() {
        // No burn sound is played when the lava damage lands, unlike Minecraft.
        if (fireImmune()) return;
        m_20254_(15);
        m_6469_(damageSources().lava(), 4.0F);
    }

    /** Hook run after baseTick and before movement (AI sets velocity here). */
    protected void beforeMove() {
    }

    /** getStepHeight: how high the entity steps up onto blocks while moving (plain entities: 0). */
    public float getStepHeight() {
        return 0.0F;
    }

    /** True when the entity does not move this tick (e.g. a mob without AI). */
    protected boolean isImmobile() {
        return false;
    }

    protected void updateInWaterState() {
        // Only checks whether a water block overlaps the box, so no current pushes the entity and
        // no splash is made; Minecraft works from the fluid height instead.
        wasTouchingWater = touchesBlock(Blocks.WATER);
        if (wasTouchingWater) {
            f_19789_ = 0.0F;
            if (remainingFireTicks > 0) m_20095_();
        }
    }

    /** Whether any block overlapping the bounding box is of that block type. */
    protected boolean touchesBlock(net.minecraft.world.level.block.Block block) {
        AABB box = m_20191_();
        int x0 = floor(box.f_82288_ + 0.001), x1 = floor(box.f_82291_ - 0.001);
        int y0 = floor(box.f_82289_ + 0.001), y1 = floor(box.f_82292_ - 0.001);
        int z0 = floor(box.f_82290_ + 0.001), z1 = floor(box.f_82293_ - 0.001);
        for (int bx = x0; bx <= x1; bx++)
            for (int by = y0; by <= y1; by++)
                for (int bz = z0; bz <= z1; bz++)
                    if (level.m_8055_(new BlockPos(bx, by, bz)).m_60713_(block)) return true;
        return false;
    }

    /**
     * Moves by the velocity against solid full blocks (Y, then X, then Z), lands (the block under the feet
     * gets fallOn, which deals the fall damage), then applies gravity 0.08 with drag 0.98 (friction 0.91 in the
     * air, 0.546 on the ground; in water everything x0.8 and gravity 0.02).
     */
    protected void travel() {
        Vec3 v = deltaMovement;
        double dx = v.f_82479_, dy = v.f_82480_, dz = v.f_82481_;
        AABB box = m_20191_();
        double cy = collide(box, dy, 1);
        box = box.move(0, cy, 0);
        double cx = collide(box, dx, 0);
        box = box.move(cx, 0, 0);
        double cz = collide(box, dz, 2);
        boolean verticalCollision = cy != dy;
        boolean horizontalCollision = cx != dx || cz != dz;
        float step = getStepHeight();
        if (step > 0.0F && horizontalCollision && (onGround || verticalCollision && dy < 0)) {
            // Step up: rise by the step height, move across, settle back down; kept if it gets further.
            AABB up = m_20191_();
            double sy = collide(up, step, 1);
            up = up.move(0, sy, 0);
            double sx = collide(up, dx, 0);
            up = up.move(sx, 0, 0);
            double sz = collide(up, dz, 2);
            up = up.move(0, 0, sz);
            double down = collide(up, -sy + Math.min(0.0, dy), 1);
            if (sx * sx + sz * sz > cx * cx + cz * cz) {
                cx = sx;
                cz = sz;
                cy = sy + down;
                verticalCollision = cy != dy;
            }
        }
        m_6034_(x + cx, y + cy, z + cz);
        onGround = verticalCollision && dy < 0;

        if (onGround) {
            if (f_19789_ > 0.0F) {
                BlockPos below = BlockPos.containing(x, y - 0.2, z);
                BlockState state = level.m_8055_(below);
                // The block deals the fall damage (Block.fallOn calls causeFallDamage; farmland tramples first).
                state.m_60734_().fallOn(level, state, below, this, f_19789_);
            }
            f_19789_ = 0.0F;
        } else if (cy < 0) {
            f_19789_ -= (float) cy;
        }

        double vx = cx != dx ? 0.0 : dx;
        double vy = verticalCollision ? 0.0 : dy;
        double vz = cz != dz ? 0.0 : dz;
        updateInWaterState();
        if (wasTouchingWater) {
            vx *= 0.8;
            vz *= 0.8;
            vy = vy * 0.8 - 0.02;
        } else {
            double friction = onGround ? 0.546 : 0.91;
            vx *= friction;
            vz *= friction;
            vy = (vy - 0.08) * 0.98;
        }
        deltaMovement = new Vec3(vx, vy, vz);
    }

    /** How far the box can move by d along the axis (0 x, 1 y, 2 z) before touching a solid block. */
    private double collide(AABB box, double d, int axis) {
        // Every block whose state reports isSolid counts as a full cube; Minecraft collides
        // against each block's collision shape, so slabs, stairs and fences act differently here.
        if (d == 0.0) return d;
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        int a1 = axis == 0 ? 1 : 0;
        int a2 = axis == 2 ? 1 : 2;
        int lo1 = floor(min[a1] + EPS), hi1 = floor(max[a1] - EPS);
        int lo2 = floor(min[a2] + EPS), hi2 = floor(max[a2] - EPS);
        double limited = Math.max(-256.0, Math.min(256.0, d));
        if (limited < 0) {
            int start = floor(min[axis] + EPS) - 1;
            int end = floor(min[axis] + limited);
            for (int b = start; b >= end; b--)
                if (anySolid(axis, b, a1, lo1, hi1, a2, lo2, hi2)) return Math.max(limited, (b + 1) - min[axis]);
        } else {
            int start = (int) Math.ceil(max[axis] - EPS);
            int end = floor(max[axis] + limited);
            for (int b = start; b <= end; b++)
                if (anySolid(axis, b, a1, lo1, hi1, a2, lo2, hi2)) return Math.min(limited, b - max[axis]);
        }
        return limited;
    }

    private boolean anySolid(int axis, int b, int a1, int lo1, int hi1, int a2, int lo2, int hi2) {
        int[] p = new int[3];
        p[axis] = b;
        for (int i = lo1; i <= hi1; i++) {
            for (int j = lo2; j <= hi2; j++) {
                p[a1] = i;
                p[a2] = j;
                if (level.m_8055_(new BlockPos(p[0], p[1], p[2])).isSolid()) return true;
            }
        }
        return false;
    }

    protected static int floor(double v) {
        return (int) Math.floor(v);
    }

    // ---- host ----

    /** One line for the host's `status`: position, motion, ground, water, fire. */
    public String describeStatus() {
        Vec3 v = deltaMovement;
        return String.format("%s pos %.2f %.2f %.2f motion %.3f %.3f %.3f%s%s fire %d", name, x, y, z,
                v.f_82479_, v.f_82480_, v.f_82481_, onGround ? " onGround" : "", wasTouchingWater ? " inWater" : "",
                remainingFireTicks);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + name + "'/" + id + ", x=" + String.format("%.2f", x)
                + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]";
    }
}
