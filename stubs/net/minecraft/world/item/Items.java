// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items (the vanilla items the mod and the host use).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;

public class Items {
    private static final Map<String, Item> BY_NAME = new LinkedHashMap<>();

    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    /**
     * Minecraft makes the arrow an ArrowItem and the glass bottle a BottleItem; both are plain
     * Items here.
     */
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
    /** HONEY_BOTTLE */
    public static final Item f_42787_ = register("honey_bottle", new HoneyBottleItem(new Item.Properties().stacksTo(16)));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)));

    public static final Item WOODEN_SWORD = register("wooden_sword", new SwordItem(3.0F, -2.4F, new Item.Properties().durability(59)));
    public static final Item STONE_SWORD = register("stone_sword", new SwordItem(4.0F, -2.4F, new Item.Properties().durability(131)));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(5.0F, -2.4F, new Item.Properties().durability(250)));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(6.0F, -2.4F, new Item.Properties().durability(1561)));

    /**
     * Every tool here is a plain DiggerItem, while Minecraft uses PickaxeItem, AxeItem, ShovelItem
     * and HoeItem, which subclass it.
     */
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new DiggerItem(3.0F, -2.8F, 6.0F, new Item.Properties().durability(250)));
    public static final Item IRON_AXE = register("iron_axe", new DiggerItem(8.0F, -3.1F, 6.0F, new Item.Properties().durability(250)));
    public static final Item IRON_SHOVEL = register("iron_shovel", new DiggerItem(3.5F, -3.0F, 6.0F, new Item.Properties().durability(250)));
    public static final Item IRON_HOE = register("iron_hoe", new DiggerItem(0.0F, -1.0F, 6.0F, new Item.Properties().durability(250)));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new DiggerItem(4.0F, -2.8F, 8.0F, new Item.Properties().durability(1561)));
    public static final Item DIAMOND_AXE = register("diamond_axe", new DiggerItem(8.0F, -3.0F, 8.0F, new Item.Properties().durability(1561)));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new DiggerItem(4.5F, -3.0F, 8.0F, new Item.Properties().durability(1561)));

    public static final Item IRON_HELMET = register("iron_helmet", new ArmorItem(EquipmentSlot.HEAD, 2, 0.0F, new Item.Properties().durability(165)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, 6, 0.0F, new Item.Properties().durability(240)));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new ArmorItem(EquipmentSlot.LEGS, 5, 0.0F, new Item.Properties().durability(225)));
    public static final Item IRON_BOOTS = register("iron_boots", new ArmorItem(EquipmentSlot.FEET, 2, 0.0F, new Item.Properties().durability(195)));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new ArmorItem(EquipmentSlot.HEAD, 3, 2.0F, new Item.Properties().durability(363)));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new ArmorItem(EquipmentSlot.CHEST, 8, 2.0F, new Item.Properties().durability(528)));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new ArmorItem(EquipmentSlot.LEGS, 6, 2.0F, new Item.Properties().durability(495)));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new ArmorItem(EquipmentSlot.FEET, 3, 2.0F, new Item.Properties().durability(429)));

    private static Item register(String name, Item item) {
        item.setRegistryName(name);
        // Registration only fills this local map, where a repeated name replaces the earlier item;
        // Minecraft registers items in BuiltInRegistries.ITEM and has no byName on Items.
        BY_NAME.put(name, item);
        return item;
    }

    /** Item by registry name ("iron_sword" or "minecraft:iron_sword"); null if unknown. */
    public static Item byName(String name) {
        String key = name.toLowerCase();
        if (key.startsWith("minecraft:")) key = key.substring("minecraft:".length());
        return BY_NAME.get(key);
    }
}
