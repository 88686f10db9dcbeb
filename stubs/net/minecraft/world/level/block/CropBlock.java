// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.CropBlock (wheat-like crops with an age 0-7).
package net.minecraft.world.level.block;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * The game's crops also grow on random ticks and break unless on farmland with enough light; none
 * of that is here.
 */
public class CropBlock extends AgedPlantBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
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

    /** Ages one bonemeal adds: 2 to 5. */
    @Override
    protected int getBonemealAgeIncrease(RandomSource random) {
        return 2 + random.nextInt(4);
    }
}
