// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ClipContext (the parameters of a block ray trace).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;

    /**
     * The entity is ignored here; Minecraft builds a CollisionContext from it for the shape
     * queries.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    /** Whether the ray stops in a block with this state. */
    public boolean stopsAt(BlockState state) {
        if (state.m_60795_()) return false;
        if (state.isLiquid()) return fluid != Fluid.NONE;
        return block.stopsAt(state);
    }

    /** Which block shapes count. */
    public enum Block {
        /** Collision shapes: solid blocks only (plants are passed through). */
        COLLIDER,
        /** Outline shapes: any non-air, non-fluid block (plants too). */
        OUTLINE;

        boolean stopsAt(BlockState state) {
            return this == COLLIDER ? state.isSolid() : !state.m_60795_() && !state.isLiquid();
        }
    }

    /** Which fluids count: NONE passes through water; the others stop at it. */
    public enum Fluid {
        /**
         * Minecraft also has SOURCE_ONLY and ANY, and there WATER matches only water.
         */
        NONE,
        WATER
    }
}
