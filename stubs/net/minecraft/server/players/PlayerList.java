// Stand-in for Minecraft 1.20.1's net.minecraft.server.players.PlayerList (online players, ops, player data files).
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Player data is not saved on its own here: nothing in this class calls save or saveAll, not even
 * on logout. Op levels live only in memory, unlike the game, which stores ops in ops.json and
 * takes their level from server settings rather than from an argument.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> opLevels = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    private File playerDataDir() {
        return new File(server.getWorldDir(), "playerdata");
    }

    private File playerFile(ServerPlayer player) {
        return new File(playerDataDir(), player.m_20148_() + ".dat");
    }

    /**
     * Logs a player in: reads its persistent data from <world>/playerdata/<uuid>.dat, puts it where it
     * was saved (a new player at the world spawn 0.5, top, 0.5), adds it to the list and its level,
     * caches its profile and fires PlayerLoggedInEvent.
     */
    public void placeNewPlayer(ServerPlayer player) {
        ListTag pos = loadPlayerData(player);
        ServerLevel level = player.serverLevel();
        if (pos != null && pos.size() == 3) {
            player.m_6034_(((NumericTag) pos.get(0)).getAsDouble(), ((NumericTag) pos.get(1)).getAsDouble(),
                    ((NumericTag) pos.get(2)).getAsDouble());
        } else {
            Vec3 spawn = level.spawnPoint();
            player.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        }
        players.add(player);
        level.addFreshEntity(player);
        server.m_129927_().add(player.m_36316_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Reads the persistent data into the player; returns the saved position (Pos), null if none. */
    private ListTag loadPlayerData(ServerPlayer player) {
        File file = playerFile(player);
        if (!file.isFile()) return null;
        try {
            CompoundTag root = NbtIo.readCompressed(file);
            CompoundTag saved = root.m_128469_("ForgeData");
            CompoundTag persistent = player.getPersistentData();
            for (String key : saved.m_128431_()) {
                persistent.m_128365_(key, saved.m_128423_(key));
            }
            // Only Pos and ForgeData are read back, unlike the game, which loads the whole saved
            // player, inventory and health included.
            return root.m_128437_("Pos", Tag.TAG_DOUBLE);
        } catch (IOException e) {
            System.err.println("Could not read player data " + file + ": " + e);
            return null;
        }
    }

    /** Writes the player's position and persistent data as {Pos: [x, y, z], ForgeData: ...}. */
    public void save(ServerPlayer player) {
        // Only position and persistent data are written, unlike the game, which saves the player's
        // full entity data.
        CompoundTag root = new CompoundTag();
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(player.m_20185_()));
        pos.add(DoubleTag.valueOf(player.m_20186_()));
        pos.add(DoubleTag.valueOf(player.m_20189_()));
        root.m_128365_("Pos", pos);
        root.m_128365_("ForgeData", player.getPersistentData());
        File file = playerFile(player);
        try {
            NbtIo.writeCompressed(root, file);
        } catch (IOException e) {
            System.err.println("Could not write player data " + file + ": " + e);
        }
    }

    public void saveAll() {
        for (ServerPlayer p : players) {
            save(p);
        }
    }

    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) {
            if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }

    public List<ServerPlayer> m_11314_() {
        // A read-only view, unlike the game, which hands out its own mutable list.
        return Collections.unmodifiableList(players);
    }

    /** Sends a system message to every player (overlay = action bar). */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : new ArrayList<>(players)) {
            if (overlay) {
                p.m_5661_(message, true);
            } else {
                p.m_213846_(message);
            }
        }
    }

    /** Makes the profile an operator of that permission level (1-4). */
    public void op(GameProfile profile, int level) {
        opLevels.put(profile.getId(), level);
    }

    public boolean isOp(GameProfile profile) {
        return opLevels.containsKey(profile.getId());
    }

    /** Permission level of the profile: its op level, 0 for non-ops. */
    public int getOpLevel(GameProfile profile) {
        return opLevels.getOrDefault(profile.getId(), 0);
    }
}
