/*
 * Holds the mod's block register under the "greekworship" namespace and declares the divine shrine
 * block on it; the block is created by the supplier when the register is fired, not when this
 * class loads.
 */
package net.mcreator.greekworship.init;

import net.mcreator.greekworship.block.DivineShrineBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GreekworshipModBlocks {
    public static final DeferredRegister<Block> REGISTRY =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "greekworship");

    public static final RegistryObject<Block> DIVINE_SHRINE =
            REGISTRY.register(
                    "divine_shrine",
                    () -> new DivineShrineBlock()
            );
}
