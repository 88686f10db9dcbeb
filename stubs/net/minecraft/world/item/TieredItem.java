// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TieredItem (a tool or weapon: attack damage and speed, wear from hits and mining).
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Minecraft's TieredItem only carries a Tier (repair ingredient, enchantment value), and its
 * attack modifiers and wear live in SwordItem and DiggerItem; here both subclasses share them
 * through hitWear and mineWear.
 */
public class TieredItem extends Item {
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;
    private final int hitWear;
    private final int mineWear;

    /**
     * @param attackDamage bonus over the wielder's base attack damage (an iron sword: 5, so 6 with a player's base 1)
     * @param attackSpeed  change to the base attack speed of 4 (a sword: -2.4)
     * @param hitWear      durability a melee hit costs
     * @param mineWear     durability breaking a block that is not instant costs
     */
    public TieredItem(float attackDamage, float attackSpeed, int hitWear, int mineWear, Properties properties) {
        super(properties);
        this.hitWear = hitWear;
        this.mineWear = mineWear;
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = b.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? defaultModifiers : super.m_7167_(slot);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(hitWear, attacker);
        return true;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (state.getDestroySpeed() != 0.0F) stack.m_41622_(mineWear, miner);
        return true;
    }
}
