// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.BonemealableBlock (blocks that bonemeal grows).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public interface BonemealableBlock {
    /** The block can be bonemealed in this state. */
    boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient);

    /** Random check whether this bonemeal use takes effect. */
    boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state);

    /** Grow the block. */
    void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state);
}
