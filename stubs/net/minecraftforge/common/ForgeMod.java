// Stand-in for Forge's net.minecraftforge.common.ForgeMod (Forge's own registered content).
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    /** Extra step-up height in blocks (added to the entity's own step height); players have it. */
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION;

    static {
        ResourceLocation id = new ResourceLocation("forge", "step_height_addition");
        ForgeRegistries.ATTRIBUTES.register(id, new RangedAttribute("forge.step_height", 0.0D, -512.0D, 512.0D));
        STEP_HEIGHT_ADDITION = RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }

    private ForgeMod() {
    }
}
