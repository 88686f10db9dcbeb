// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.BeetrootBlock (a crop with age 0-3).
package net.minecraft.world.level.block;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class BeetrootBlock extends CropBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    public BeetrootBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    /** Beetroots grow at most one age per bonemeal. */
    @Override
    protected int getBonemealAgeIncrease(RandomSource random) {
        return 1;
    }
}
