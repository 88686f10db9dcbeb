// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.FarmBlock (farmland, trampled to dirt by falls).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class FarmBlock extends Block {
    public static final IntegerProperty MOISTURE = IntegerProperty.create("moisture", 0, 7);

    public FarmBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void defineStateDefaults(Map<Property<?>, Comparable<?>> defaults) {
        defaults.put(MOISTURE, 0);
    }

    /**
     * A living entity landing here after a fall tramples the farmland with chance (fallDistance - 0.5)
     * (certain from 1.5 blocks), unless a FarmlandTrampleEvent listener cancels it; then the entity
     * takes its fall damage as on any block.
     */
    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        if (!level.m_5776_() && entity instanceof LivingEntity
                && level.f_46441_.nextFloat() < fallDistance - 0.5f) {
            BlockEvent.FarmlandTrampleEvent event =
                    new BlockEvent.FarmlandTrampleEvent(level, pos, state, fallDistance, entity);
            if (!MinecraftForge.EVENT_BUS.post(event)) turnToDirt(level, pos);
        }
        super.fallOn(level, state, pos, entity, fallDistance);
    }

    /**
     * The game's turnToDirt also takes the entity and state and pushes entities up out of the new
     * block; this one only swaps in dirt.
     */
    public static void turnToDirt(Level level, BlockPos pos) {
        level.m_46597_(pos, Blocks.DIRT.m_49966_());
    }
}
