// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SaplingBlock (a sapling that grows a tree in two stages).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike the game's sapling, no tree grower is taken and there is no random tick, so it advances
 * only when m_214148_ is called, and it always grows the oak shape from growTree.
 */
public class SaplingBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 1);

    public SaplingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void defineStateDefaults(Map<Property<?>, Comparable<?>> defaults) {
        defaults.put(STAGE, 0);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return true;
    }

    /** 45% of bonemeal uses take effect. */
    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return random.nextFloat() < 0.45f;
    }

    /** Stage 0 -> 1; at stage 1 the sapling becomes a small oak tree. */
    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        if (state.m_61143_(STAGE) == 0) {
            level.m_46597_(pos, state.m_61124_(STAGE, 1));
        } else {
            growTree(level, random, pos);
        }
    }

    /** A trunk of 4-6 logs topped with a 5x5 / 3x3 crown of leaves; only air is replaced. */
    protected void growTree(ServerLevel level, RandomSource random, BlockPos pos) {
        // Unlike the game's trees, this never fails for lack of room; spots that are already
        // filled are just skipped.
        int height = 4 + random.nextInt(3);
        BlockState log = Blocks.OAK_LOG.m_49966_();
        BlockState leaves = Blocks.OAK_LEAVES.m_49966_();
        int top = pos.getY() + height - 1;
        for (int y = top - 2; y <= top + 1; y++) {
            int r = y >= top ? 1 : 2;
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos p = new BlockPos(pos.getX() + dx, y, pos.getZ() + dz);
                    if (level.m_8055_(p).m_60795_()) level.m_46597_(p, leaves);
                }
            }
        }
        for (int i = 0; i < height; i++) {
            BlockPos p = pos.m_7918_(0, i, 0);
            BlockState here = level.m_8055_(p);
            if (i == 0 || here.m_60795_() || here.isLeaves()) level.m_46597_(p, log);
        }
    }
}
