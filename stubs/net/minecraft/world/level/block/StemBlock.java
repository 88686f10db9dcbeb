// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.StemBlock (melon/pumpkin stems, age 0-7).
package net.minecraft.world.level.block;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A bonemeal that reaches age 7 gives no random tick here, so no fruit is tried, unlike the game's
 * stem.
 */
public class StemBlock extends AgedPlantBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public StemBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    /** Ages one bonemeal adds: 2 to 5. */
    @Override
    protected int getBonemealAgeIncrease(RandomSource random) {
        return 2 + random.nextInt(4);
    }
}
