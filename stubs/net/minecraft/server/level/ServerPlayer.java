// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer (a player on the server: messages, connection, menus, block actions, respawn).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    private final MinecraftServer server;
    private int containerCounter;
    private float lastBreakSpeed = -1.0F;
    private int lastBreakTicks;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.server = server;
        // The game leaves the connection null until the player list places the player; here each
        // player gets one at once.
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    /** getServer */
    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    /** The level this player is in (always a ServerLevel). */
    public ServerLevel serverLevel() {
        return (ServerLevel) m_9236_();
    }

    private String playerName() {
        return m_36316_().getName();
    }

    /** displayClientMessage: prints "[name bar] text" or, like sendSystemMessage, "[name chat] text". */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) MinecraftServer.out.println("[" + playerName() + " bar] " + message.getString());
        else m_213846_(message);
    }

    /** sendSystemMessage: prints "[name chat] text" (with click/hover events). */
    @Override
    public void m_213846_(Component message) {
        // The game sends a chat packet to the client over the connection; here the text is only
        // printed.
        MinecraftServer.out.println("[" + playerName() + " chat] " + message.describe());
    }

    // ---- death ----

    /** Dies (after LivingDeathEvent), the death message goes to every player, and the player respawns at the world spawn. */
    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (!dead) return;
        Component message = source.getLocalizedDeathMessage(this);
        if (server != null && server.m_6846_() != null) server.m_6846_().m_240416_(message, false);
        else m_213846_(message);
        // The game keeps the player dead until the client asks to respawn, and the player list
        // then builds a new ServerPlayer; here the same object comes back at once.
        respawn();
    }

    /** Back to full health at the world spawn, effects, fire and motion cleared; inventory and persistent data kept; PlayerRespawnEvent. */
    public void respawn() {
        if (f_36096_ != inventoryMenu) closeContainer();
        dead = false;
        deathTime = 0;
        hurtTime = 0;
        removeAllEffects();
        m_20095_();
        setHealth(getMaxHealth());
        m_20256_(Vec3.f_82478_);
        Vec3 spawn = serverLevel().spawnPoint();
        teleportTo(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        unsetRemoved();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this));
    }

    // ---- menus ----

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    /** Opens a menu (closing the one open). */
    public void openMenu(AbstractContainerMenu menu) {
        if (f_36096_ != inventoryMenu) closeContainer();
        // No PlayerContainerEvent.Open is posted, unlike the game's openMenu, which also takes a
        // MenuProvider and sends the client an open-screen packet.
        f_36096_ = menu;
    }

    /** Closes the open menu: PlayerContainerEvent.Close, then back to the inventory menu. */
    public void closeContainer() {
        if (f_36096_ == inventoryMenu) return;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
        f_36096_.removed(this);
        f_36096_ = inventoryMenu;
    }

    /**
     * Crafts an item in the open crafting menu (the stand-in needs no recipe): ItemCraftedEvent,
     * then the item goes into the inventory. False if no crafting menu is open.
     */
    public boolean craft(Item item) {
        if (!(f_36096_ instanceof CraftingMenu menu) || item == null) return false;
        ItemStack result = new ItemStack(item);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(this, result, menu.craftSlots));
        if (!m_150109_().add(result)) m_213846_(Component.m_237113_("Inventory full: " + result.describe()));
        return true;
    }

    // ---- block actions (the game's ServerPlayerGameMode) ----

    /**
     * Right-click on a block with the main hand: PlayerInteractEvent.RightClickBlock (cancel:
     * nothing happens); a crafting table then opens its menu. True if something was opened.
     */
    public boolean useBlock(BlockPos pos) {
        Level level = m_9236_();
        BlockState state = level.m_8055_(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, InteractionHand.MAIN_HAND, pos, hit)))
            return false;
        m_6674_(InteractionHand.MAIN_HAND);
        if (state.m_60713_(Blocks.CRAFTING_TABLE)) {
            openMenu(new CraftingMenu(nextContainerCounter(), m_150109_(), pos));
            return true;
        }
        return false;
    }

    /**
     * Breaks a block: PlayerEvent.BreakSpeed with the held tool's speed (cancel: cannot break),
     * BlockEvent.BreakEvent (cancel: kept), then the block becomes air. True if it was removed.
     */
    public boolean breakBlock(BlockPos pos) {
        Level level = m_9236_();
        BlockState state = level.m_8055_(pos);
        lastBreakSpeed = -1.0F;
        if (state.m_60795_()) return false;
        ItemStack held = m_21205_();
        float speed = held.m_41720_().getDestroySpeed(held, state);
        PlayerEvent.BreakSpeed speedEvent = new PlayerEvent.BreakSpeed(this, state, speed, pos);
        if (MinecraftForge.EVENT_BUS.post(speedEvent)) return false;
        lastBreakSpeed = speedEvent.getNewSpeed();
        // The game's destroy progress per tick: speed / hardness / 30 (the stand-in's tools harvest every block).
        float progress = state.getDestroySpeed() <= 0.0F ? 1.0F : lastBreakSpeed / state.getDestroySpeed() / 30.0F;
        lastBreakTicks = progress >= 1.0F ? 0 : (int) Math.ceil(1.0F / progress);
        m_6674_(InteractionHand.MAIN_HAND);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this))) return false;
        // The block is removed without drops; the game drops the block's loot when the player can
        // harvest it.
        level.m_46597_(pos, Blocks.AIR.m_49966_());
        held.m_41720_().mineBlock(held, level, state, pos, this);
        return true;
    }

    /** Mining speed of the last breakBlock after BreakSpeed listeners (-1 if none). */
    public float getLastBreakSpeed() {
        return lastBreakSpeed;
    }

    /** Ticks the last breakBlock took at that speed (0: instant). */
    public int getLastBreakTicks() {
        return lastBreakTicks;
    }
}
