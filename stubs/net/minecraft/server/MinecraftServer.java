// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer (the integrated server: one level, players, commands).
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    /** Where everything a player sees is printed (tests replace it). */
    public static PrintStream out = System.out;

    private final File worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final GameProfileCache profileCache;
    private final Commands commands;

    /**
     * Opens the world in worldDir: level.dat (game time and changed blocks) is read when present,
     * else the world is a new flat one. Becomes the current server, creates the command tree and fires
     * RegisterCommandsEvent (mods must be loaded before).
     */
    public MinecraftServer(File worldDir) {
        this.worldDir = worldDir;
        worldDir.mkdirs();
        this.overworld = new ServerLevel(this, new File(worldDir, "data"));
        this.playerList = new PlayerList(this);
        this.profileCache = new GameProfileCache(new File(worldDir, "usercache.json"));
        loadLevelData();
        ServerLifecycleHooks.setCurrentServer(this);
        this.commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public File getWorldDir() {
        return worldDir;
    }

    private File levelDatFile() {
        return new File(worldDir, "level.dat");
    }

    private void loadLevelData() {
        File file = levelDatFile();
        if (!file.isFile()) return;
        try {
            CompoundTag root = NbtIo.readCompressed(file);
            overworld.setGameTime(root.m_128454_("GameTime"));
            overworld.loadBlocks(root.m_128437_("Blocks", 10));
        } catch (IOException e) {
            System.err.println("Could not read " + file + ": " + e);
        }
    }

    private void saveLevelData() {
        CompoundTag root = new CompoundTag();
        root.m_128356_("GameTime", overworld.m_46467_());
        root.m_128365_("Blocks", overworld.saveBlocks());
        try {
            NbtIo.writeCompressed(root, levelDatFile());
        } catch (IOException e) {
            System.err.println("Could not write " + levelDatFile() + ": " + e);
        }
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public GameProfileCache m_129927_() {
        return profileCache;
    }

    public Commands getCommands() {
        return commands;
    }

    /** One server tick: ServerTickEvent START, every level ticks (entities and players), END. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : m_129785_()) {
            level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Writes dirty saved data, level.dat, every online player's data and the profile cache. */
    public void save() {
        for (ServerLevel level : m_129785_()) {
            level.saveAll();
        }
        saveLevelData();
        playerList.saveAll();
        profileCache.save();
    }
}
