// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (indexed messages between client and server).
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client and server run in one process, so "sending" is: encode the message into bytes (message
 * index as a varint, then the encoder's payload), and on the receiving side decode a new message
 * from a copy of those bytes and call its handler with a Context.
 * <ul>
 * <li>send(target, msg) (server to client): delivered once if the one client's player (by UUID)
 *     is among the target's players;</li>
 * <li>sendToServer(msg): delivered with the player of the acting client as sender
 *     (Minecraft.sendingPlayer).</li>
 * </ul>
 */
public class SimpleChannel {
    private record Handler<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final ResourceLocation name;
    private final boolean accepted;
    private final Map<Integer, Handler<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Handler<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, boolean accepted) {
        this.name = name;
        this.accepted = accepted;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        Handler<M> handler = new Handler<>(index, encoder, decoder, messageConsumer);
        byIndex.put(index, handler);
        byType.put(messageType, handler);
    }

    /** Server to client(s). */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        byte[] bytes = encode(message);
        if (!accepted || FMLEnvironment.dist != Dist.CLIENT) {
            return; // no client in this process, or it refused the channel
        }
        Player clientPlayer = Minecraft.m_91087_().f_91074_;
        if (clientPlayer == null) {
            return;
        }
        UUID clientId = clientPlayer.m_20148_();
        for (ServerPlayer p : target.players()) {
            if (clientId.equals(p.m_20148_())) {
                deliver(bytes, new NetworkEvent.Context(null));
                return;
            }
        }
    }

    /** Client to server, from the acting player. */
    public <M> void sendToServer(M message) {
        byte[] bytes = encode(message);
        if (!accepted) {
            return;
        }
        ServerPlayer sender = null;
        if (FMLEnvironment.dist == Dist.CLIENT) {
            sender = Minecraft.m_91087_().sendingPlayer;
        }
        if (sender == null) {
            return; // not connected to a server
        }
        deliver(bytes, new NetworkEvent.Context(sender));
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message) {
        Handler<M> handler = (Handler<M>) byType.get(message.getClass());
        if (handler == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName()
                    + " on channel " + name + ": it was never registered");
        }
        ByteBuf raw = Unpooled.buffer();
        writeVarInt(raw, handler.index());
        handler.encoder().accept(message, new FriendlyByteBuf(raw));
        byte[] bytes = new byte[raw.readableBytes()];
        raw.getBytes(raw.readerIndex(), bytes);
        raw.release();
        return bytes;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(byte[] bytes, NetworkEvent.Context context) {
        ByteBuf raw = Unpooled.wrappedBuffer(bytes.clone());
        int index = readVarInt(raw);
        Handler<M> handler = (Handler<M>) byIndex.get(index);
        if (handler == null) {
            throw new IllegalStateException("Received unknown message index " + index + " on channel " + name);
        }
        M message = handler.decoder().apply(new FriendlyByteBuf(raw));
        handler.consumer().accept(message, () -> context);
    }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new IllegalStateException("VarInt too long");
            }
        } while ((b & 0x80) != 0);
        return value;
    }
}
