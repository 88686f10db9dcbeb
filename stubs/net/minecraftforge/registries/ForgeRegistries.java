// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (the game's registries).
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    /** Blocks; vanilla ones come from Blocks' static initialiser. */
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(new ResourceLocation("minecraft", "block"));

    /** Attributes; holds Forge's own (ForgeMod.STEP_HEIGHT_ADDITION). */
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>(new ResourceLocation("minecraft", "attribute"));

    private ForgeRegistries() {
    }

    /** Every registry, in the order the loader fires RegisterEvent for them. */
    public static List<IForgeRegistry<?>> all() {
        return List.of(BLOCKS, ATTRIBUTES);
    }
}
