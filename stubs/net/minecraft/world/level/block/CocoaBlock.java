// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.CocoaBlock (cocoa pod, age 0-2).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Only age here; the game's cocoa also has a facing property.
 */
public class CocoaBlock extends AgedPlantBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 2);

    public CocoaBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected IntegerProperty getAgeProperty() {
        return AGE;
    }
}
