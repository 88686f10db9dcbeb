// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer (the integrated server: one level, players, commands).
package net.minecraft.server;

import java.io.File;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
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
        this.overworld = new ServerLevel(this, worldDir);
        this.playerList = new PlayerList(this);
        this.profileCache = new GameProfileCache(new File(worldDir, "usercache.json"));
        overworld.loadLevelData();
        ServerLifecycleHooks.setCurrentServer(this);
        this.commands = new Commands();
        // RegisterCommandsEvent gets only the dispatcher here; the game's event also carries the
        // command selection and a build context.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public File getWorldDir() {
        return worldDir;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() {
        // Only the overworld is listed; the game's getAllLevels also gives the nether, the end and
        // any other loaded dimension.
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

    /** Stops the server: ServerStoppingEvent, then the world is saved. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        save();
    }

    /** Writes each level (saved data and level.dat), every online player's data and the profile cache. */
    public void save() {
        for (ServerLevel level : m_129785_()) {
            level.saveAll();
        }
        playerList.saveAll();
        profileCache.save();
    }
}
