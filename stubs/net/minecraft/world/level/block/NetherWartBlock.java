// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.NetherWartBlock (nether wart, age 0-3; not bonemealable).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike the game's nether wart, this stub has no random tick, so its age never rises on its own.
 */
public class NetherWartBlock extends Block {
    public static final IntegerProperty f_54967_ = IntegerProperty.create("age", 0, 3);

    public NetherWartBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void defineStateDefaults(Map<Property<?>, Comparable<?>> defaults) {
        defaults.put(f_54967_, 0);
    }
}
