/*
 * A block with no behaviour of its own, built from the properties returned by
 * BlockBehaviour.Properties.m_284310_(), with nothing overridden.
 */
package net.mcreator.greekworship.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The divine shrine. A plain block: its right-clicks are handled by ShrineInteractionEvents.
 */
public class DivineShrineBlock extends Block {
    public DivineShrineBlock() {
        super(BlockBehaviour.Properties.m_284310_());
    }
}
