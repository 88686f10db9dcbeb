// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block (a block type with a default state).
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
        defineStateDefaults(defaults);
        this.defaultState = new BlockState(this, defaults);
    }

    /** Subclasses with properties put each property and its default value here. */
    protected void defineStateDefaults(Map<Property<?>, Comparable<?>> defaults) {
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    /** The registry id, e.g. "minecraft:stone" or "greekworship:divine_shrine". */
    public String getId() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return key != null ? key.toString() : "unregistered:" + getClass().getSimpleName().toLowerCase();
    }

    /**
     * An entity landed on this block after falling fallDistance blocks (the entity calls this on
     * landing): it takes fall damage. FarmBlock tramples first.
     */
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        entity.causeFallDamage(fallDistance, 1.0f, entity.damageSources().fall());
    }

    @Override
    public String toString() {
        return "Block{" + getId() + "}";
    }
}
