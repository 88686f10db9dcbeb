// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockBehaviour (block base with properties and state base).
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** Block settings: whether it collides, is a liquid, is air, how hard it is. */
    public static class Properties {
        boolean hasCollision = true;
        boolean liquid;
        boolean air;
        boolean leaves;
        float destroyTime;

        public static Properties m_284310_() {
            return new Properties();
        }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        /** strength(f) = strength(f, f) */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        /** noCollission: entities and rays pass through. */
        public Properties m_60910_() {
            this.hasCollision = false;
            return this;
        }

        /** A liquid (no collision, counts as fluid). */
        public Properties liquid() {
            this.liquid = true;
            this.hasCollision = false;
            return this;
        }

        /** Air: empty space. */
        public Properties air() {
            this.air = true;
            this.hasCollision = false;
            return this;
        }

        /** Leaves (a growing tree's trunk may replace them). */
        public Properties leaves() {
            this.leaves = true;
            return this;
        }
    }

    /** Shared behaviour of block states. */
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        public boolean m_60713_(Block block) {
            return owner == block;
        }

        public Block m_60734_() {
            return owner;
        }

        public boolean m_60795_() {
            return owner.properties.air;
        }

        /** Blocks movement and rays (stone, dirt, farmland, crafting table...); false for air, water, plants. */
        public boolean isSolid() {
            return owner.properties.hasCollision;
        }

        /** A liquid such as water. */
        public boolean isLiquid() {
            return owner.properties.liquid;
        }

        public boolean isLeaves() {
            return owner.properties.leaves;
        }

        public float getDestroySpeed() {
            return owner.properties.destroyTime;
        }
    }
}
