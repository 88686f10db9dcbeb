// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.CropBlock (wheat-like crops with an age 0-7).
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

public class CropBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void defineStateDefaults(Map<Property<?>, Comparable<?>> defaults) {
        defaults.put(getAgeProperty(), 0);
    }

    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    public int m_7419_() {
        return getAgeProperty().getMax();
    }

    public int m_52305_(BlockState state) {
        return state.m_61143_(getAgeProperty());
    }

    public BlockState m_52289_(int age) {
        return m_49966_().m_61124_(getAgeProperty(), age);
    }

    public boolean isMaxAge(BlockState state) {
        return m_52305_(state) >= m_7419_();
    }

    /** Ages one bonemeal adds: 2 to 5. */
    protected int getBonemealAgeIncrease(RandomSource random) {
        return 2 + random.nextInt(4);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return !isMaxAge(state);
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = Math.min(m_7419_(), m_52305_(state) + getBonemealAgeIncrease(random));
        level.m_46597_(pos, m_52289_(age));
    }
}
