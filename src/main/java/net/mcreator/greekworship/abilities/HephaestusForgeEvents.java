/*
 * Sends the digger, sword and armor items that Hephaestus apostles craft to a forge mini-game and
 * applies the perks of items tagged HephaestusForged. onItemCrafted queues the crafted stacks per
 * player UUID in PENDING while a CraftingMenu is open. When that menu closes, onContainerClose
 * takes the whole queue and hands it to ForgeMinigameManager.startQueue. onBreakSpeed raises
 * mining speed for forged diggers by tier, and onPlayerTick removes one enchantment from forged
 * items the player carries once every 20 ticks.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HephaestusForgeEvents {

    private static final String GOD_KEY = "hephaestus";

    /**
     * Holds the stacks crafted since the crafting menu opened; the queue is removed as a whole on
     * close, so each craft is queued only once.
     */
    private static final Map<UUID, List<ItemStack>> PENDING = new HashMap<>();

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (!WorshipData.isApostle(player, GOD_KEY)) return;

        ItemStack crafted = event.getCrafting();
        if (!isForgeable(crafted)) return;

        // Crafts made in any other menu are not queued, matching the close handler, which drains
        // the queue only when a CraftingMenu closes.
        if (!(player.f_36096_ instanceof CraftingMenu)) return;

        PENDING.computeIfAbsent(player.m_20148_(), k -> new ArrayList<>())
                .add(crafted.m_41777_());
    }

    /** Drain queued crafts when the crafting menu closes and run the forge mini-game. */
    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getContainer() instanceof CraftingMenu)) return;

        // remove both reads and clears the queue, so a second close event finds nothing and the
        // mini-game does not start twice.
        List<ItemStack> queued = PENDING.remove(player.m_20148_());
        if (queued == null || queued.isEmpty()) return;

        ForgeMinigameManager.startQueue(player, queued);
    }

    private static boolean isForgeable(ItemStack stack) {
        return stack.m_41720_() instanceof DiggerItem
                || stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof ArmorItem;
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        ItemStack held = event.getEntity().m_21205_();
        if (!(held.m_41720_() instanceof DiggerItem)) return;

        CompoundTag tag = held.m_41783_();
        if (tag == null || !tag.m_128471_("HephaestusForged")) return;

        int tier = tag.m_128451_("HephaestusForgeTier");
        if (tier <= 0) return;

        // Tier 2 gives +20% and any other positive tier +10%: a base speed of 8.0 becomes 9.6 at
        // tier 2 and 8.8 at tier 1 or 3.
        double bonusPercent = tier == 2 ? 0.20 : 0.10;
        event.setNewSpeed((float) (event.getNewSpeed() * (1.0 + bonusPercent)));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Runs on one tick in 20 of the player's f_19797_ counter rather than on every tick.
        if (player.f_19797_ % 20 != 0) return;

        // Every stack of the first two inventory lists is checked, and only the first entry of the
        // third list.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            stripMendingIfForged(stack);
        }
        for (ItemStack stack : player.m_150109_().f_35975_) {
            stripMendingIfForged(stack);
        }
        stripMendingIfForged(player.m_150109_().f_35976_.get(0));
    }

    private static void stripMendingIfForged(ItemStack stack) {
        if (stack.m_41619_()) return;
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128471_("HephaestusForged")) return;

        // Copying into a LinkedHashMap means the removal does not touch the map the helper
        // returned, and the remaining entries keep their order.
        Map<Enchantment, Integer> enchants =
                new LinkedHashMap<>(EnchantmentHelper.m_44831_(stack));
        // The stack is written back only when an Enchantments.f_44962_ entry was present, so a
        // forged item without it is not rewritten every 20 ticks.
        if (enchants.remove(Enchantments.f_44962_) != null) {
            EnchantmentHelper.m_44865_(enchants, stack);
        }
    }
}
