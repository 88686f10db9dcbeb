// Stand-in for Minecraft 1.20.1's launcher entry point net.minecraft.client.main.Main: loads the mods
// as Forge does, opens one world with an integrated server and the first player's client, and takes
// a player's input as typed lines (see README). Parses each line and calls the stand-in's own methods.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Only --username and --world are read here, and every other argument is skipped. Minecraft's own
 * main parses its launch options with jopt-simple and opens the game window, and it never reads
 * typed lines from standard input.
 */
public class Main {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Map<String, Integer> spawned = new HashMap<>();
    private ServerPlayer acting;

    private Main(File worldDir, String username) {
        server = new MinecraftServer(worldDir);
        level = server.m_129783_();
        acting = login(username, 4);
    }

    public static void main(String[] args) throws Exception {
        run(args, System.in, System.out);
    }

    /** Starts the game with the mods on the class path and plays the lines read from in. */
    public static void run(String[] args, InputStream in, PrintStream out) throws Exception {
        String username = "Steve";
        String world = "world";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--username")) username = args[++i];
            else if (args[i].equals("--world")) world = args[++i];
        }
        MinecraftServer.out = out;
        ModLoader.loadMods(Dist.CLIENT);
        Main game = new Main(new File(world), username);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim().startsWith("complete ") ? line.stripLeading() : line.trim(); // Tab keeps a typed space
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            try {
                game.perform(line);
            } catch (RuntimeException e) {
                out.println("! " + line + ": " + e.getMessage());
            }
        }
        game.server.stop();
    }

    private ServerPlayer login(String name, int opLevel) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(id, name);
        ServerPlayer player = new ServerPlayer(server, level, profile);
        if (opLevel > 0) server.m_6846_().op(profile, opLevel);
        server.m_6846_().placeNewPlayer(player);
        Minecraft.m_91087_().joinWorld(player);
        return player;
    }

    private void perform(String line) {
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(source(), line);
            return;
        }
        String[] a = line.split("\\s+");
        String rest = line.substring(a[0].length()).trim();
        switch (a[0]) {
            case "complete" -> MinecraftServer.out.println("suggestions: " + server.getCommands().complete(source(), line.substring(a[0].length()).stripLeading()));
            case "say" -> {
                Component message = Component.m_237113_("<" + acting.m_7755_().getString() + "> " + rest);
                if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(acting, rest, message))) {
                    server.m_6846_().m_240416_(message, false);
                }
            }
            case "join" -> acting = login(a[1], 0);
            case "as" -> {
                acting = server.m_6846_().m_11255_(a[1]);
                if (acting == null) throw new IllegalArgumentException("No player " + a[1]);
                Minecraft.m_91087_().joinWorld(acting);
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tickServer();
                    Minecraft.m_91087_().tick();
                }
            }
            case "press" -> Minecraft.m_91087_().pressKey(a[1].toUpperCase());
            case "tp" -> acting.teleportTo(num(a[1]), num(a[2]), num(a[3]));
            case "look" -> {
                acting.m_146922_((float) num(a[1]));
                acting.m_146926_((float) num(a[2]));
            }
            case "face" -> acting.lookAt(num(a[1]), num(a[2]), num(a[3]));
            case "sneak" -> acting.m_20260_(a[1].equals("on"));
            case "setblock" -> level.m_46597_(pos(a, 1), Blocks.parseState(a[4]));
            case "use" -> acting.useBlock(pos(a, 1));
            case "break" -> {
                if (acting.breakBlock(pos(a, 1))) MinecraftServer.out.println(String.format("broke %s %s %s in %d ticks (mining speed %.2f)",
                        a[1], a[2], a[3], acting.getLastBreakTicks(), acting.getLastBreakSpeed()));
            }
            case "spawn" -> {
                EntityType<?> type = EntityType.byName(a[1]);
                if (type == null) throw new IllegalArgumentException("Unknown entity kind " + a[1]);
                Entity entity = type.create(level);
                int n = spawned.merge(a[1], 1, Integer::sum);
                entity.setName(a[1] + n);
                entity.teleportTo(num(a[2]), num(a[3]), num(a[4]));
                level.addFreshEntity(entity);
                MinecraftServer.out.println("spawned " + a[1] + n);
            }
            case "attack" -> acting.attack(entity(a[1]));
            case "hurt" -> {
                LivingEntity target = (LivingEntity) entity(a[1]);
                Entity attacker = a.length > 4 && a[3].equals("by") ? entity(a[4]) : null;
                target.m_6469_(target.m_9236_().m_269111_().entityAttack(attacker), (float) num(a[2]));
            }
            case "give" -> acting.setItemInHand(InteractionHand.MAIN_HAND,
                    new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1));
            case "wear" -> acting.m_8061_(EquipmentSlot.byName(a[1]), new ItemStack(item(a[2])));
            case "craft" -> {
                if (!acting.craft(item(a[1]))) MinecraftServer.out.println("No crafting table is open.");
            }
            case "close" -> acting.closeContainer();
            case "draw" -> acting.startUsingItem(InteractionHand.MAIN_HAND);
            case "loose" -> acting.releaseUsingItem();
            case "drink" -> acting.useHeldItemFully();
            case "type" -> Minecraft.m_91087_().typeOnScreen(rest);
            case "key" -> Minecraft.m_91087_().keyOnScreen(a[1]);
            case "render" -> MinecraftServer.out.println(Minecraft.m_91087_().renderFrame());
            case "status" -> MinecraftServer.out.println((a.length > 1 ? entity(a[1]) : acting).describeStatus());
            case "sounds" -> {
                List<String> heard = new ArrayList<>(level.takeSounds());
                heard.addAll(Minecraft.m_91087_().f_91073_.takeSounds());
                MinecraftServer.out.println("sounds: " + heard);
            }
            case "particles" -> {
                Map<String, Integer> seen = new LinkedHashMap<>(level.takeParticles());
                Minecraft.m_91087_().f_91073_.takeParticles().forEach((k, v) -> seen.merge(k, v, Integer::sum));
                MinecraftServer.out.println("particles: " + seen);
            }
            default -> throw new IllegalArgumentException("Unknown line");
        }
    }

    private CommandSourceStack source() {
        return new CommandSourceStack(acting, server, server.m_6846_().getOpLevel(acting.m_36316_()));
    }

    private Entity entity(String name) {
        for (Entity e : level.entityList()) {
            if (e.m_7755_().getString().equalsIgnoreCase(name)) return e;
        }
        throw new IllegalArgumentException("No entity named " + name);
    }

    private static Item item(String name) {
        Item item = Items.byName(name);
        if (item == null) throw new IllegalArgumentException("Unknown item " + name);
        return item;
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }
}
