// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player (a player: profile, inventory, open menu, melee attack, player tick events).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final GameProfile gameProfile;
    public final InventoryMenu inventoryMenu;
    /** containerMenu: the menu the player has open (its own inventory when none) */
    public AbstractContainerMenu f_36096_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(level);
        this.gameProfile = profile;
        if (profile.getId() != null) setUUID(profile.getId());
        this.name = profile.getName();
        m_6034_(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        m_146922_(yRot);
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        this.inventoryMenu = new InventoryMenu(inventory, this);
        this.f_36096_ = inventoryMenu;
    }

    @Override
    protected void defineAttributes() {
        super.defineAttributes();
        m_21051_(Attributes.f_22281_).setBaseValue(1.0);
        m_21051_(Attributes.f_22283_).setBaseValue(4.0);
        m_21051_(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return gameProfile;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** displayClientMessage: chat or action bar (ServerPlayer prints it; a plain player ignores it). */
    public void m_5661_(Component message, boolean actionBar) {
    }

    /** isCreative */
    public boolean m_7500_() {
        // This stub always returns false; in Minecraft this method is abstract and each player
        // type reports its own game mode.
        return false;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.getIndex(), stack);
        }
    }

    @Override
    public float m_20206_() {
        return switch (m_20089_()) {
            case CROUCHING -> 1.5F;
            case SWIMMING -> 0.6F;
            default -> 1.8F;
        };
    }

    @Override
    public float getEyeHeight() {
        return switch (m_20089_()) {
            case CROUCHING -> 1.27F;
            case SWIMMING -> 0.4F;
            default -> 1.62F;
        };
    }

    /** PlayerTickEvent START, pose from the sneak/swim flags, the living tick, PlayerTickEvent END. */
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        updatePlayerPose();
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    protected void updatePlayerPose() {
        // Minecraft also picks fall-flying, sleeping and spin-attack poses and checks that the
        // pose fits the space; this stub chooses only from swimming, crouching and standing.
        Pose pose = m_6069_() ? Pose.SWIMMING : m_6144_() ? Pose.CROUCHING : Pose.STANDING;
        if (!isDeadOrDying()) m_20124_(pose);
    }

    /**
     * Melee hit on an entity with what the player holds: AttackEntityEvent (cancel: nothing), then
     * hurt with playerAttack for the ATTACK_DAMAGE attribute (held item's modifiers and effects
     * included); the damage path knocks the target back; sprinting adds 0.5 knockback.
     */
    public void attack(Entity target) {
        if (target == null || target == this) return;
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        refreshEquipment();
        // This stub always deals the full attribute value; Minecraft scales it by the attack
        // cooldown and adds enchantment bonuses, critical hits and sweeping.
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        m_6674_(InteractionHand.MAIN_HAND);
        if (damage <= 0.0F) return;
        boolean hurt = target.m_6469_(damageSources().m_269075_(this), damage);
        if (hurt && m_20142_() && target instanceof LivingEntity living) {
            double yaw = m_146908_() * (Math.PI / 180.0);
            living.knockback(0.5, Math.sin(yaw), -Math.cos(yaw));
            m_6858_(false);
        }
        ItemStack weapon = m_21205_();
        if (hurt && !weapon.m_41619_() && target instanceof LivingEntity living) {
            weapon.m_41720_().hurtEnemy(weapon, living, this);
        }
    }

    @Override
    public String describeStatus() {
        return super.describeStatus() + (f_36096_ != inventoryMenu ? "\n  open menu: " + f_36096_.getClass().getSimpleName() : "");
    }
}
