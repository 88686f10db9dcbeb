// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.Heightmap (which blocks count as a column's top).
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        /** Blocks that stop movement, and liquids. */
        MOTION_BLOCKING(s -> s.isSolid() || s.isLiquid());

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) {
            this.opaque = opaque;
        }

        public Predicate<BlockState> isOpaque() {
            return opaque;
        }
    }
}
