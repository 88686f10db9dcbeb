// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks (the vanilla blocks the stand-in knows).
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    /**
     * Most entries here are plain Blocks without the properties or behaviour of the game's
     * classes: OAK_LOG has no axis, OAK_LEAVES no distance or persistent, WATER and LAVA no level,
     * and SAND does not fall.
     */
    public static final Block AIR = register("air", new Block(Properties.m_284310_().air()));
    public static final Block STONE = register("stone", new Block(Properties.m_284310_().m_60913_(1.5f, 6.0f)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.m_284310_().m_60913_(2.0f, 6.0f)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0f, 3600000.0f)));
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6f)));
    public static final Block SAND = register("sand", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.m_284310_().m_60913_(2.0f, 3.0f)));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.m_284310_().m_60978_(2.0f)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.m_284310_().m_60978_(0.2f).leaves()));
    public static final Block WATER = register("water", new Block(Properties.m_284310_().liquid().m_60978_(100.0f)));
    public static final Block LAVA = register("lava", new Block(Properties.m_284310_().liquid().m_60978_(100.0f)));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.m_284310_().m_60978_(0.6f)));
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(Properties.m_284310_().m_60978_(2.5f)));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.m_284310_().m_60910_()));
    public static final Block CARROTS = register("carrots", new CropBlock(Properties.m_284310_().m_60910_()));
    public static final Block POTATOES = register("potatoes", new CropBlock(Properties.m_284310_().m_60910_()));
    public static final Block BEETROOTS = register("beetroots", new BeetrootBlock(Properties.m_284310_().m_60910_()));
    public static final Block MELON = register("melon", new Block(Properties.m_284310_().m_60978_(1.0f)));
    public static final Block PUMPKIN = register("pumpkin", new Block(Properties.m_284310_().m_60978_(1.0f)));
    public static final Block MELON_STEM = register("melon_stem", new StemBlock(Properties.m_284310_().m_60910_()));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", new StemBlock(Properties.m_284310_().m_60910_()));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(Properties.m_284310_().m_60910_()));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new SweetBerryBushBlock(Properties.m_284310_().m_60910_()));
    public static final Block COCOA = register("cocoa", new CocoaBlock(Properties.m_284310_().m_60913_(0.2f, 3.0f)));
    public static final Block NETHER_WART = register("nether_wart", new NetherWartBlock(Properties.m_284310_().m_60910_()));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }

    /**
     * A block by id ("stone", "minecraft:stone", "greekworship:divine_shrine"; case and surrounding
     * blank space ignored), looked up in ForgeRegistries.BLOCKS, which holds the vanilla blocks
     * registered here and the mod's. Null if unknown; an id with invalid characters throws.
     */
    public static Block byName(String name) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(name.trim().toLowerCase()));
    }

    /**
     * Parses a state string such as "wheat[age=7]" or "minecraft:farmland[moisture=7]"; properties not
     * named keep their defaults. Throws IllegalArgumentException with a readable message when the block,
     * a property or a value is unknown.
     */
    public static BlockState parseState(String text) {
        String s = text.trim();
        String name = s;
        String props = null;
        int bracket = s.indexOf('[');
        if (bracket >= 0) {
            if (!s.endsWith("]")) throw new IllegalArgumentException("Unclosed properties in " + text);
            name = s.substring(0, bracket);
            props = s.substring(bracket + 1, s.length() - 1);
        }
        Block block = byName(name);
        if (block == null) throw new IllegalArgumentException("Unknown block: " + name);
        BlockState state = block.m_49966_();
        if (props == null || props.isBlank()) return state;
        for (String pair : props.split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) throw new IllegalArgumentException("Expected key=value in " + text);
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            Property<?> property = null;
            for (Property<?> p : state.getValues().keySet()) {
                if (p.getName().equals(key)) property = p;
            }
            if (property == null) {
                throw new IllegalArgumentException("Block " + block.getId() + " has no property " + key);
            }
            state = withParsed(state, property, value);
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withParsed(BlockState state, Property<T> property, String value) {
        Optional<T> parsed = property.getValue(value);
        if (parsed.isEmpty()) {
            throw new IllegalArgumentException("Bad value " + value + " for property " + property.getName());
        }
        return state.m_61124_(property, parsed.get());
    }
}
