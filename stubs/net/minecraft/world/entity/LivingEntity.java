// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity (health, effects, attributes, equipment and the Forge damage path).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public abstract class LivingEntity extends Entity {
    private static final int SWING_DURATION = 6;

    /** yBodyRot, yBodyRotO, yHeadRot, yHeadRotO */
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    /** swinging, swingTime */
    public boolean f_20911_;
    public int f_20913_;
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public int hurtTime;
    public int hurtDuration = 10;
    public int deathTime;

    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private float health;
    protected boolean dead;
    protected ItemStack useItem = ItemStack.f_41583_;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private float lastSyncedYRot = Float.NaN;

    protected LivingEntity(Level level) {
        super(level);
        defineAttributes();
        this.health = getMaxHealth();
    }

    /** Sets the base values of this kind's attributes (subclasses override; call super). */
    protected void defineAttributes() {
        m_21051_(Attributes.MAX_HEALTH).setBaseValue(20.0);
    }

    // ---- attributes ----

    /** getAttribute (every attribute is available; instances are made on first use) */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    /** Forge's getStepHeight: the living entity's 0.6 plus its STEP_HEIGHT_ADDITION attribute. */
    @Override
    public float getStepHeight() {
        return Math.max(0.0F, 0.6F + (float) getAttributeValue(net.minecraftforge.common.ForgeMod.STEP_HEIGHT_ADDITION.get()));
    }

    // ---- health ----

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    /** heal: fires LivingHealEvent (cancel = no heal), then adds up to max health. */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        float healed = event.getAmount();
        if (healed <= 0.0F || health <= 0.0F) return;
        setHealth(health + healed);
    }

    /**
     * hurt: Forge's damage path. LivingAttackEvent (cancel: no damage), a raised shield facing the
     * source blocks it, LivingHurtEvent (cancel: none; amount may change), Resistance, then
     * LivingDamageEvent (cancel: none), health drops, knockback 0.4 away from the causing entity,
     * and on death LivingDeathEvent (cancel: survives) then die(). Armour and absorption are skipped.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_()) return false;
        if (m_213877_() || isDeadOrDying()) return false;
        if (source.m_269533_(DamageTypeTags.f_268745_) && hasEffect(MobEffects.f_19607_)) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;

        // No ShieldBlockEvent is posted, a piercing arrow is not let through, and the shield takes
        // no durability loss, unlike Forge's Minecraft.
        if (amount > 0.0F && isDamageSourceBlocked(source)) {
            m_5496_(SoundEvents.f_12346_, 1.0F, 1.0F);
            if (!source.m_269533_(DamageTypeTags.IS_PROJECTILE) && source.m_7640_() instanceof LivingEntity attacker) {
                attacker.knockback(0.5, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
            }
            return false;
        }

        LivingHurtEvent hurtEvent = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurtEvent)) return false;
        amount = hurtEvent.getAmount();
        if (amount <= 0.0F) return false;

        MobEffectInstance resistance = getEffect(MobEffects.f_19606_);
        if (resistance != null) {
            // Resistance applies even to sources tagged to bypass it, unlike Minecraft; each level
            // removes 20%, so at level II (amplifier 1) 5 damage becomes 3.
            amount *= Math.max(0.0F, 1.0F - 0.2F * (resistance.getAmplifier() + 1));
            if (amount <= 0.0F) return false;
        }

        LivingDamageEvent damageEvent = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damageEvent)) return false;
        amount = damageEvent.getAmount();
        if (amount <= 0.0F) return false;

        setHealth(health - amount);
        hurtTime = hurtDuration;

        var causing = source.m_7639_();
        if (causing != null && causing != this) {
            double dx = causing.m_20185_() - m_20185_();
            double dz = causing.m_20189_() - m_20189_();
            // An offset this small gives no knockback here, where Minecraft picks a random
            // direction instead.
            if (dx * dx + dz * dz >= 1.0E-4) knockback(0.4, dx, dz);
        }
        f_19864_ = true;

        if (isDeadOrDying()) die(source);
        return true;
    }

    /** A raised shield blocks damage coming from in front of the entity. */
    protected boolean isDamageSourceBlocked(DamageSource source) {
        if (!m_21254_() || source.m_269533_(DamageTypeTags.BYPASSES_SHIELD)) return false;
        Vec3 from = source.getSourcePosition();
        if (from == null) return false;
        Vec3 toMe = m_20182_().m_82546_(from).m_82541_();
        Vec3 flat = new Vec3(toMe.f_82479_, 0.0, toMe.f_82481_);
        // The facing test uses the entity's own yaw and pitch from getLookAngle, where Minecraft
        // uses the head yaw with zero pitch.
        return flat.m_82526_(m_20154_()) < 0.0;
    }

    /** Fires LivingDeathEvent (cancel: the entity survives with at least 1 health); then the entity is dead. */
    public void die(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            if (health <= 0.0F) health = Math.min(1.0F, getMaxHealth());
            return;
        }
        // No loot is dropped and no kill score is awarded, unlike Minecraft's die, which does both
        // when the death event is not cancelled.
        dead = true;
        m_20095_();
        m_5810_();
    }

    /**
     * Fall damage: fires LivingFallEvent (cancel: none; distance and multiplier may change), then
     * hurts ceil((distance - 3 - jump boost) x multiplier).
     */
    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, fallDistance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // No fall sounds are played, and entity types immune to fall damage are not exempted,
        // unlike Minecraft.
        MobEffectInstance jump = getEffect(MobEffects.f_19603_);
        float reduction = jump == null ? 0.0F : jump.getAmplifier() + 1;
        int damage = (int) Math.ceil((event.getDistance() - 3.0F - reduction) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    /** Pushes the entity away from the direction (x, z) after LivingKnockBackEvent (cancel: none). */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength();
        x = event.getRatioX();
        z = event.getRatioZ();
        // Knockback resistance is not applied; Minecraft scales the strength by 1 minus
        // KNOCKBACK_RESISTANCE.
        if (strength <= 0.0) return;
        Vec3 v = m_20184_();
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-7) return;
        double px = x / len * strength;
        double pz = z / len * strength;
        m_20334_(v.f_82479_ / 2.0 - px, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_,
                v.f_82481_ / 2.0 - pz);
        f_19864_ = true;
    }

    // ---- effects ----

    /** addEffect: adds a copy, or merges into the active instance (higher level / longer). True if anything changed. */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffect effect = instance.getEffect();
        MobEffectInstance current = activeEffects.get(effect);
        // Skips the canBeAffected check, and no Forge MobEffectEvent.Applicable or Added is
        // posted, unlike Minecraft with Forge.
        if (current == null) {
            MobEffectInstance copy = new MobEffectInstance(instance);
            activeEffects.put(effect, copy);
            effect.addAttributeModifiers(attributes, copy.getAmplifier());
            return true;
        }
        if (current.update(instance)) {
            effect.addAttributeModifiers(attributes, current.getAmplifier());
            return true;
        }
        return false;
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        // No cancellable MobEffectEvent.Remove is posted before the removal, unlike Forge.
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        onEffectRemoved(removed);
        return true;
    }

    public boolean removeAllEffects() {
        if (activeEffects.isEmpty()) return false;
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            activeEffects.remove(inst.getEffect());
            onEffectRemoved(inst);
        }
        return true;
    }

    private void onEffectRemoved(MobEffectInstance inst) {
        inst.getEffect().removeAttributeModifiers(attributes);
        if (health > getMaxHealth()) setHealth(getMaxHealth());
    }

    @Override
    public boolean isCurrentlyGlowing() {
        return super.isCurrentlyGlowing() || hasEffect(MobEffects.f_19619_);
    }

    public boolean hasEffect(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return activeEffects.get(effect);
    }

    protected void tickEffects() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(effect);
            if (inst == null) continue;
            // An effect that runs out is dropped without posting Forge's MobEffectEvent.Expired.
            if (!inst.tick(this) && activeEffects.get(effect) == inst) {
                activeEffects.remove(effect);
                onEffectRemoved(inst);
            }
        }
    }

    // ---- equipment ----

    /** getItemBySlot: the two hands and four armour slots (a player uses its inventory instead). */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.getType() == EquipmentSlot.Type.HAND ? handItems[slot.getIndex()] : armorItems[slot.getIndex()];
    }

    /** setItemSlot */
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        if (slot.getType() == EquipmentSlot.Type.HAND) handItems[slot.getIndex()] = stack;
        else armorItems[slot.getIndex()] = stack;
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Applies the attribute modifiers of held and worn items that changed since last time (and removes the old ones). */
    public void refreshEquipment() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot);
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (sameStack(now, last)) continue;
            // No LivingEquipmentChangeEvent is posted for a changed slot, unlike Forge.
            if (!last.m_41619_()) attributes.removeAttributeModifiers(last.getAttributeModifiers(slot));
            if (!now.m_41619_()) attributes.addTransientAttributeModifiers(now.getAttributeModifiers(slot));
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    private static boolean sameStack(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return a.getCount() == b.getCount() && ItemStack.isSameItemSameTags(a, b);
    }

    // ---- using items (bows, shields, drinks) ----

    /** Starts using the item in the hand: LivingEntityUseItemEvent.Start (cancel: not used). */
    public boolean startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.m_41619_() || isUsingItem()) return false;
        int duration = stack.getUseDuration();
        if (duration <= 0) return false;
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, duration);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) return false;
        useItem = stack;
        useItemRemaining = event.getDuration();
        usedHand = hand;
        return true;
    }

    public boolean isUsingItem() {
        return !useItem.m_41619_();
    }

    /** Lets go of the item: LivingEntityUseItemEvent.Stop (cancel: no release action), then the item's release (a bow shoots). */
    public void releaseUsingItem() {
        if (!isUsingItem()) return;
        ItemStack stack = useItem;
        int remaining = useItemRemaining;
        if (!MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, stack, remaining))) {
            stack.m_41720_().releaseUsing(stack, m_9236_(), this, remaining);
        }
        m_5810_();
    }

    /** Finishes the use: the item's finish action, LivingEntityUseItemEvent.Finish (its result goes in the hand). */
    public void completeUsingItem() {
        if (!isUsingItem()) return;
        InteractionHand hand = usedHand;
        if (getItemInHand(hand) != useItem) {
            m_5810_();
            return;
        }
        ItemStack before = useItem.m_41777_();
        int remaining = useItemRemaining;
        ItemStack result = useItem.m_41720_().finishUsingItem(useItem, m_9236_(), this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, before, remaining, result);
        MinecraftForge.EVENT_BUS.post(event);
        ItemStack finalResult = event.getResultStack();
        m_5810_();
        if (finalResult != getItemInHand(hand)) setItemInHand(hand, finalResult);
    }

    /** Host helper (`drink`): starts using the main-hand item and finishes it at once. */
    public boolean useHeldItemFully() {
        if (!isUsingItem() && !startUsingItem(InteractionHand.MAIN_HAND)) return false;
        completeUsingItem();
        return true;
    }

    /** stopUsingItem: lowers a raised shield / drops a draw without releasing. */
    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** isBlocking: a shield has been raised for at least 5 ticks. */
    public boolean m_21254_() {
        return isUsingItem() && useItem.getUseAnimation() == UseAnim.BLOCK
                && useItem.getUseDuration() - useItemRemaining >= 5;
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) {
            m_5810_();
            return;
        }
        // No LivingEntityUseItemEvent.Tick is posted, and the item's onUseTick is not called,
        // unlike Forge's Minecraft.
        if (--useItemRemaining <= 0 && isServerSide()) completeUsingItem();
    }

    // ---- swinging and rotation ----

    /** swing: starts the arm-swing animation */
    public void m_6674_(InteractionHand hand) {
        // The swing always lasts 6 ticks, the held item's onEntitySwing is not asked, and the
        // swinging arm is not recorded; in Minecraft, Haste and Mining Fatigue change the length.
        if (!f_20911_ || f_20913_ >= SWING_DURATION / 2 || f_20913_ < 0) {
            f_20913_ = -1;
            f_20911_ = true;
        }
    }

    /** updateSwingTime: advances the swing timer */
    protected void m_21203_() {
        if (f_20911_) {
            f_20913_++;
            if (f_20913_ >= SWING_DURATION) {
                f_20913_ = 0;
                f_20911_ = false;
            }
        } else {
            f_20913_ = 0;
        }
    }

    /** getAttackAnim: how far the arm swing has got at the partial tick, 0 (none) to 1 (done). */
    public float getAttackAnim(float partialTick) {
        return f_20911_ ? Math.min(1.0F, (f_20913_ + partialTick) / SWING_DURATION) : 0.0F;
    }

    /** getYHeadRot */
    @Override
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void setYHeadRot(float rot) {
        f_20885_ = rot;
    }

    // ---- ticking ----

    /** Fires LivingTickEvent (cancel: no tick), then the entity tick. */
    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        if (m_146908_() != lastSyncedYRot) {
            lastSyncedYRot = m_146908_();
            f_20883_ = lastSyncedYRot;
            f_20885_ = lastSyncedYRot;
        }
    }

    @Override
    public void baseTick() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (isDeadOrDying()) {
            tickDeath();
        } else if (isServerSide()) {
            tickEffects();
        }
    }

    /** A dead entity lies for 20 ticks and is then removed. */
    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !m_213877_()) discard();
    }

    @Override
    protected void beforeMove() {
        refreshEquipment();
        updatingUsingItem();
        m_21203_();
    }

    @Override
    protected boolean isImmobile() {
        return isDeadOrDying();
    }

    // ---- host ----

    @Override
    public String describeStatus() {
        StringBuilder sb = new StringBuilder(super.describeStatus());
        sb.append(String.format(" health %.1f/%.1f", health, getMaxHealth()));
        List<String> effects = new ArrayList<>();
        for (MobEffectInstance inst : activeEffects.values()) effects.add(inst.describe());
        sb.append("\n  effects: ").append(effects.isEmpty() ? "none" : String.join(", ", effects));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_()) sb.append("\n  ").append(slot.getName()).append(": ").append(stack.describe());
        }
        for (AttributeInstance inst : attributes.getInstances()) {
            if (!inst.getModifiers().isEmpty()) sb.append(String.format("\n  attribute %s %.2f (base %.2f)",
                    inst.getAttribute().id(), inst.getValue(), inst.getBaseValue()));
        }
        if (isUsingItem()) sb.append("\n  using: ").append(useItem.describe()).append(m_21254_() ? " (blocking)" : "");
        return sb.toString();
    }
}
