// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EquipmentSlot (hand and armour slots).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, "mainhand"),
    OFFHAND(Type.HAND, 1, "offhand"),
    FEET(Type.ARMOR, 0, "feet"),
    LEGS(Type.ARMOR, 1, "legs"),
    CHEST(Type.ARMOR, 2, "chest"),
    HEAD(Type.ARMOR, 3, "head");

    private final Type type;
    private final int index;
    private final String name;

    EquipmentSlot(Type type, int index, String name) {
        this.type = type;
        this.index = index;
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    /** Index within its type: hands 0-1, armour 0 (feet) to 3 (head), as in Inventory.armor. */
    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /** Slot by name ("mainhand", "chest", ...), ignoring case. */
    public static EquipmentSlot byName(String name) {
        // Ignores case, unlike Minecraft, whose byName matches the name exactly.
        for (EquipmentSlot s : values())
            if (s.name.equalsIgnoreCase(name)) return s;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }

    public enum Type {
        HAND,
        ARMOR
    }
}
