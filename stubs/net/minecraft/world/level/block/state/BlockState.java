// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState (a block with property values).
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    @Override
    protected BlockState makeState(Map<Property<?>, Comparable<?>> values) {
        return new BlockState(owner, values);
    }

    /** "minecraft:wheat[age=7]", the form setblock and level.dat use. */
    @Override
    public String toString() {
        return owner.getId() + valuesString();
    }
}
