// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack (an item, a count and an NBT tag).
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public final class ItemStack {
    /** EMPTY: the shared empty stack. */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem (Items.AIR for the empty stack) */
    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != f_41583_) this.count = count;
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public void shrink(int n) {
        setCount(count - n);
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    /** getTag (nullable) */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (this == f_41583_) return new CompoundTag();
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** getHoverName: the item's display name, e.g. "Iron Sword". */
    public Component m_41786_() {
        return m_41720_().getName(this);
    }

    /** isDamageableItem: has durability and is not Unbreakable. */
    public boolean m_41763_() {
        if (m_41619_() || item.getMaxDamage() <= 0) return false;
        return tag == null || !tag.m_128471_("Unbreakable");
    }

    /** getDamageValue (stored in the tag's "Damage") */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        if (this == f_41583_) return;
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** getMaxDamage */
    public int m_41776_() {
        return m_41720_().getMaxDamage();
    }

    /**
     * hurt: wears the stack by amount; with Unbreaking each point is saved with chance
     * level/(level+1) (armour: only 40% of the time). True when it is worn out.
     */
    public boolean m_220157_(int amount, RandomSource random) {
        // Minecraft's hurt also takes a player and fires the item-durability advancement trigger;
        // this stub has no such step.
        if (!m_41763_()) return false;
        int unbreaking = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44986_, this);
        for (int i = 0, n = amount; unbreaking > 0 && i < n; i++) {
            boolean armour = item instanceof ArmorItem && random.nextFloat() < 0.6F;
            if (!armour && random.nextInt(unbreaking + 1) > 0) amount--;
        }
        if (amount <= 0) return false;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    /** hurtAndBreak: wears the stack in the entity's hands or armour (server side); a worn-out stack breaks (is used up). */
    public void m_41622_(int amount, LivingEntity entity) {
        // Minecraft skips creative players and runs a break callback when the stack breaks; this
        // stub has neither.
        if (entity.m_9236_().m_5776_() || !m_41763_()) return;
        if (m_220157_(amount, entity.m_9236_().f_46441_)) {
            shrink(1);
            m_41721_(0);
        }
    }

    /** enchant: appends {id, lvl} to the tag's "Enchantments" list. */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag t = m_41784_();
        ListTag list = t.m_128437_("Enchantments", Tag.TAG_COMPOUND);
        CompoundTag e = new CompoundTag();
        // Minecraft stores lvl as a short; this stub stores it with the same int setter used for
        // Damage, so the tags differ in type.
        e.m_128359_("id", enchantment.getId());
        e.m_128405_("lvl", level);
        list.add(e);
        t.m_128365_("Enchantments", list);
    }

    public ListTag getEnchantmentTags() {
        return tag == null ? new ListTag() : tag.m_128437_("Enchantments", Tag.TAG_COMPOUND);
    }

    /** addAttributeModifier: stores the modifier in the tag's "AttributeModifiers" list for the slot. */
    public void m_41643_(Attribute attribute, AttributeModifier modifier, EquipmentSlot slot) {
        CompoundTag t = m_41784_();
        ListTag list = t.m_128437_("AttributeModifiers", Tag.TAG_COMPOUND);
        CompoundTag m = modifier.save();
        m.m_128359_("AttributeName", attribute.id());
        if (slot != null) m.m_128359_("Slot", slot.getName());
        list.add(m);
        t.m_128365_("AttributeModifiers", list);
    }

    /**
     * The modifiers the stack gives in a slot: those stored in its tag if it has any
     * (the item's defaults then no longer apply), else the item's defaults.
     */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // Forge also posts ItemAttributeModifierEvent to let handlers change the result; this stub
        // posts no event.
        if (tag != null && tag.contains("AttributeModifiers", Tag.TAG_LIST)) {
            Multimap<Attribute, AttributeModifier> out = LinkedHashMultimap.create();
            ListTag list = tag.m_128437_("AttributeModifiers", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag m = list.m_128728_(i);
                if (m.m_128441_("Slot") && !m.m_128461_("Slot").equals(slot.getName())) continue;
                Attribute attribute = Attribute.byId(m.m_128461_("AttributeName"));
                AttributeModifier modifier = AttributeModifier.load(m);
                if (attribute == null || modifier == null) continue;
                UUID id = modifier.getId();
                if (id.getLeastSignificantBits() == 0L && id.getMostSignificantBits() == 0L) continue;
                out.put(attribute, modifier);
            }
            return out;
        }
        return m_41720_().m_7167_(slot);
    }

    public int getUseDuration() {
        return m_41720_().getUseDuration(this);
    }

    public UseAnim getUseAnimation() {
        return m_41720_().getUseAnimation(this);
    }

    /** Same item and equal tags (counts may differ). */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        if (a.m_41720_() != b.m_41720_()) return false;
        // This stub counts an empty tag as equal to no tag; Minecraft compares the tags directly,
        // so it treats those two as different, and it also checks capabilities.
        CompoundTag ta = a.tag == null || a.tag.isEmpty() ? null : a.tag;
        CompoundTag tb = b.tag == null || b.tag.isEmpty() ? null : b.tag;
        return ta == null ? tb == null : ta.equals(tb);
    }

    /** e.g. "Iron Sword x1 (damage 120/250) {Damage:120}" for status lines. */
    public String describe() {
        if (m_41619_()) return "empty";
        StringBuilder sb = new StringBuilder(m_41786_().getString()).append(" x").append(count);
        if (m_41763_()) sb.append(" (damage ").append(m_41773_()).append('/').append(m_41776_()).append(')');
        if (tag != null && !tag.isEmpty()) sb.append(' ').append(tag);
        return sb.toString();
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_();
    }
}
