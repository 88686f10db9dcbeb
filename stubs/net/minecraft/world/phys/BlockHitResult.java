// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.BlockHitResult (a ray trace against blocks).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final boolean miss;

    /** A block hit; the stand-in keeps only the location (direction, blockPos and inside are not read). */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        this(false, location);
    }

    private BlockHitResult(boolean miss, Vec3 location) {
        super(location);
        this.miss = miss;
    }

    /** A miss at the end of the ray. */
    public static BlockHitResult miss(Vec3 location) {
        // Takes only the location; Minecraft's miss also takes a direction and a block position.
        return new BlockHitResult(true, location);
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
