// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item (an item type: registry name, stack size, durability, use behaviour).
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
    /**
     * Minecraft uses fixed UUID constants here; this stub builds name-based UUIDs from these
     * strings, so they differ from Minecraft's.
     */
    protected static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.nameUUIDFromBytes("stand-in:base_attack_damage".getBytes());
    protected static final UUID BASE_ATTACK_SPEED_UUID = UUID.nameUUIDFromBytes("stand-in:base_attack_speed".getBytes());

    private final int maxStackSize;
    private final int maxDamage;
    /** Registry id such as "minecraft:iron_sword"; set when registered in {@link Items}. */
    private String registryName = "minecraft:air";
    private String displayName = "Air";

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    /** Gives the item its id (e.g. "minecraft:iron_sword") and a display name derived from it ("Iron Sword"). */
    Item setRegistryName(String id) {
        this.registryName = new ResourceLocation(id).toString();
        String path = this.registryName.substring(this.registryName.indexOf(':') + 1);
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        this.displayName = sb.toString();
        return this;
    }

    public Component getName(ItemStack stack) {
        // Minecraft returns a translatable component keyed by the description id; this stub gives
        // a literal name built from the registry id.
        return Component.m_237113_(displayName);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    /** getDefaultAttributeModifiers: the item's built-in modifiers when held or worn in the slot. */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    /** Ticks it takes to use the item (0 = not usable over time). */
    public int getUseDuration(ItemStack stack) {
        return 0;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    /** Called when the user lets go before the use finished (bows shoot here). */
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
    }

    /** Called when the use runs its full duration; returns what the hand holds afterwards. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        // Minecraft's default eats the stack when the item is edible; this stub never does.
        return stack;
    }

    /** hurtEnemy: after a melee hit with the stack (weapons and tools wear here). */
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** mineBlock: after the holder broke a block with the stack (tools wear here). */
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, net.minecraft.core.BlockPos pos, LivingEntity miner) {
        return false;
    }

    /** Mining speed against a block (1 for bare hands and most items). */
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    @Override
    public String toString() {
        // Minecraft returns only the id's path (iron_sword); this stub includes the namespace.
        return registryName;
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties stacksTo(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }

        public Properties durability(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }
    }
}
