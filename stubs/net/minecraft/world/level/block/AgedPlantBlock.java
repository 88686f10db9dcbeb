// Stand-in helper, not a Minecraft class: what Minecraft 1.20.1's crops, stems, berry bushes and cocoa share (an age from 0 that bonemeal raises to its maximum).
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
 * Bonemeal growth only: no random-tick growth and no placement or survival checks, which the
 * game's crops, stems, bushes and cocoa all have.
 */
abstract class AgedPlantBlock extends Block implements BonemealableBlock {
    protected AgedPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    protected abstract IntegerProperty getAgeProperty();

    /** Ages one bonemeal adds. */
    protected int getBonemealAgeIncrease(RandomSource random) {
        return 1;
    }

    @Override
    protected void defineStateDefaults(Map<Property<?>, Comparable<?>> defaults) {
        defaults.put(getAgeProperty(), 0);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return state.m_61143_(getAgeProperty()) < getAgeProperty().getMax();
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // The increase comes from the random passed in, while the game's crops and stems draw
        // their 2 to 5 from the level's own random.
        int age = Math.min(getAgeProperty().getMax(), state.m_61143_(getAgeProperty()) + getBonemealAgeIncrease(random));
        level.m_46597_(pos, state.m_61124_(getAgeProperty(), age));
    }
}
