// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft (the client singleton: level, player, screen, renderers).
package net.minecraft.client;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The one client in the process. It is bound to a server player ({@link #joinWorld}); its
 * ClientLevel mirrors that player's level each tick, with a LocalPlayer standing for the bound
 * player and a RemotePlayer for each other player. Rendering records what is drawn
 * ({@link #renderFrame}).
 */
public class Minecraft {
    private static Minecraft instance;

    /** font */
    public final Font f_91062_ = new Font();
    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** The server player that packets sent with sendToServer come from (the acting player). */
    public ServerPlayer sendingPlayer;
    /** The open screen, or null. */
    public Screen screen;

    public final LevelRenderer levelRenderer;
    public final GameRenderer gameRenderer;
    private final Window window = new Window(854, 480, 2.0);
    private final TextureManager textureManager = new TextureManager();
    private final ReloadableResourceManager resourceManager;
    private final SkinManager skinManager;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    private Minecraft() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        this.resourceManager = new ReloadableResourceManager(loader != null ? loader : Minecraft.class.getClassLoader());
        this.skinManager = new SkinManager();
        this.levelRenderer = new LevelRenderer(this);
        this.gameRenderer = new GameRenderer(this);
    }

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        // This stub makes the instance on the first call, while in Minecraft it is made at game
        // start and getInstance only returns it.
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /**
     * Binds the client to a server player: the ClientLevel mirrors that player's level, the
     * LocalPlayer stands for it, and sendToServer packets come from it. Calling it again with
     * another player switches the client to that player.
     */
    public void joinWorld(ServerPlayer player) {
        this.sendingPlayer = player;
        Level source = player.m_9236_();
        if (f_91073_ == null || f_91073_.source() != source) {
            f_91073_ = new ClientLevel(this, source);
            f_91074_ = null;
        }
        if (f_91074_ == null || !f_91074_.m_20148_().equals(player.m_20148_())) {
            f_91074_ = new LocalPlayer(f_91073_, player.m_36316_());
        }
        f_91073_.mirror(player, f_91074_);
    }

    /** One client tick: mirror the server level, then ClientTickEvent START and END. */
    public void tick() {
        receiveLevelState();
        // Nothing runs between START and END in this stub, while Minecraft's tick runs the
        // client's game logic and Forge posts these two events around it.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** What the server's packets would bring before a tick or frame: the level's current state. */
    private void receiveLevelState() {
        if (sendingPlayer != null) {
            joinWorld(sendingPlayer);
        }
    }

    /** Whether this server-side player is the one this client plays. */
    public boolean plays(ServerPlayer player) {
        return f_91074_ != null && f_91074_.m_20148_().equals(player.m_20148_());
    }

    /**
     * Draws one frame and returns what was drawn: vertices per render type (types with a texture
     * show it in brackets), the line segments drawn at under half width, the entities drawn, the
     * camera angle change by listeners, where the first-person hand shows, and the GUI's fills and
     * text in drawing order.
     */
    public String renderFrame() {
        receiveLevelState();
        gameRenderer.render(m_91296_());
        renderBuffers.m_110104_().endBatch();
        Map<String, Integer> vertices = renderBuffers.m_110104_().takeDrawnVertices();
        List<String> entities = entityRenderDispatcher.takeDrawn();
        StringBuilder out = new StringBuilder();
        out.append("vertices:");
        if (vertices.isEmpty()) {
            out.append(" none");
        }
        vertices.forEach((type, count) -> out.append(' ').append(type).append('=').append(count));
        int thinLines = renderBuffers.m_110104_().takeThinLines();
        if (thinLines > 0) {
            out.append("\nthin lines: ").append(thinLines);
        }
        if (!entities.isEmpty()) {
            out.append("\nentities: ").append(String.join(", ", entities));
        }
        List<String> blocks = levelRenderer.takeDrawnBlocks();
        if (!blocks.isEmpty()) {
            out.append("\nblocks: ").append(String.join(", ", blocks));
        }
        float[] shake = gameRenderer.lastAngleChange();
        if (shake[0] != 0.0F || shake[1] != 0.0F || shake[2] != 0.0F) {
            out.append(String.format(Locale.ROOT, "\ncamera angles changed: yaw %+.2f pitch %+.2f roll %+.2f",
                    shake[0], shake[1], shake[2]));
        }
        if (gameRenderer.lastHand() != null) {
            out.append("\nhand: ").append(gameRenderer.lastHand());
        }
        GuiGraphics gui = gameRenderer.lastGui();
        for (String line : gui.recorded()) {
            out.append('\n').append(line);
        }
        if (screen != null) {
            out.append("\nscreen: ").append(screen.getTitle().getString());
        }
        return out.toString();
    }

    /** shouldEntityAppearGlowing: drawn with an outline (the Glowing effect or tag). */
    public boolean m_91314_(net.minecraft.world.entity.Entity entity) {
        // This stub counts only the entity's own glowing state, while Minecraft also outlines
        // players for a spectator holding the spectator-outline key.
        return entity.isCurrentlyGlowing();
    }

    /** setScreen: closes the old screen, opens the new one at the window's GUI size (null: none). */
    public void m_91152_(Screen newScreen) {
        Screen old = this.screen;
        // This stub calls neither removed() on the old screen nor added() on the new one, and null
        // never becomes a title or death screen as it can in Minecraft.
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, window.m_85445_(), window.m_85446_());
            MinecraftServer.out.println("[" + viewerName() + " screen] " + newScreen.getTitle().getString());
        } else if (old != null) {
            MinecraftServer.out.println("[" + viewerName() + " screen] closed");
        }
    }

    private String viewerName() {
        return f_91074_ != null ? f_91074_.m_7755_().getString() : "client";
    }

    /**
     * A key pressed on the keyboard (a letter such as "G"): with a screen open it goes to the
     * screen, otherwise it clicks the key mappings bound to it. Returns whether anything took it.
     */
    public boolean pressKey(String key) {
        int code = KeyMapping.glfwKeyCode(key);
        if (screen != null) {
            return code >= 0 && screen.m_7933_(code, 0, 0);
        }
        return KeyMapping.click(key);
    }

    /** Types text into the open screen (its focused widget); false if no screen is open. */
    public boolean typeOnScreen(String text) {
        if (screen == null) {
            return false;
        }
        for (char c : text.toCharArray()) {
            screen.m_5534_(c, 0);
        }
        return true;
    }

    /** Presses a named key ("enter", "escape", "tab", "backspace") on the open screen. */
    public boolean keyOnScreen(String key) {
        if (screen == null) {
            return false;
        }
        int code = switch (key.toLowerCase(Locale.ROOT)) {
            case "enter" -> 257;
            case "escape", "esc" -> 256;
            case "tab" -> 258;
            case "backspace" -> 259;
            default -> KeyMapping.glfwKeyCode(key);
        };
        return code >= 0 && screen.m_7933_(code, 0, 0);
    }

    public Window getWindow() {
        return window;
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /** getSkinManager */
    public SkinManager m_91109_() {
        return skinManager;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** getFrameTime: partial tick of the frames drawn; 1.0 shows the state of the last tick exactly. */
    public float m_91296_() {
        // This stub always gives 1.0, while Minecraft returns a partial tick between 0 and 1 that
        // moves with real time.
        return 1.0F;
    }
}
