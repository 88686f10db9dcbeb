// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.BlockGetter (read access to blocks, with ray tracing).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    /**
     * Marches the segment from -> to block by block (in order of crossing) and stops at the first
     * block the context counts (ClipContext.stopsAt). The hit is the entry point on the crossed face;
     * a ray starting inside such a block hits at its start ("inside"). Otherwise a MISS at the end.
     */
    default BlockHitResult m_45547_(ClipContext ctx) {
        // Every stopping block counts as a full cube here; Minecraft clips against the block's
        // collision or outline shape and its fluid shape, so slabs and plants are hit at their
        // real bounds.
        Vec3 from = ctx.getFrom();
        Vec3 to = ctx.getTo();
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;

        int x = (int) Math.floor(from.f_82479_);
        int y = (int) Math.floor(from.f_82480_);
        int z = (int) Math.floor(from.f_82481_);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        // Fraction of the segment at which the next x/y/z block boundary is crossed, and per block.
        double tMaxX = boundary(from.f_82479_, x, dx);
        double tMaxY = boundary(from.f_82480_, y, dy);
        double tMaxZ = boundary(from.f_82481_, z, dz);
        double tDeltaX = dx == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dx);
        double tDeltaY = dy == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dy);
        double tDeltaZ = dz == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dz);

        Direction face = null;
        double t = 0.0;
        int guard = (int) (Math.abs(dx) + Math.abs(dy) + Math.abs(dz)) + 4;
        for (int i = 0; i <= guard; i++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (ctx.stopsAt(m_8055_(pos))) {
                // Inside the block from the start: no face was crossed.
                if (face == null) return new BlockHitResult(from, null, pos, true);
                double hx = from.f_82479_ + dx * t;
                double hy = from.f_82480_ + dy * t;
                double hz = from.f_82481_ + dz * t;
                // Put the crossed coordinate exactly on the face (no rounding drift).
                switch (face) {
                    case WEST -> hx = x;
                    case EAST -> hx = x + 1;
                    case DOWN -> hy = y;
                    case UP -> hy = y + 1;
                    case NORTH -> hz = z;
                    case SOUTH -> hz = z + 1;
                }
                return new BlockHitResult(new Vec3(hx, hy, hz), face, pos, false);
            }
            double next = Math.min(tMaxX, Math.min(tMaxY, tMaxZ));
            if (next > 1.0) break;
            t = next;
            if (tMaxX == next) {
                x += stepX;
                tMaxX += tDeltaX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY == next) {
                y += stepY;
                tMaxY += tDeltaY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                z += stepZ;
                tMaxZ += tDeltaZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.miss(to);
    }

    private static double boundary(double start, int cell, double delta) {
        if (delta > 0) return (cell + 1 - start) / delta;
        if (delta < 0) return (start - cell) / -delta;
        return Double.POSITIVE_INFINITY;
    }
}
