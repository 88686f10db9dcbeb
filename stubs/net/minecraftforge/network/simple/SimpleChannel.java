// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (indexed messages between client and server).
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client and server run in one process, so "sending" is: encode the message into bytes (message
 * index as a varint, then the encoder's payload), and on the receiving side decode a new message
 * from a copy of those bytes and call its handler with a Context.
 * <ul>
 * <li>send(target, msg) (server to client): delivered once if the one client's player is among
 *     the target's players;</li>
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
        if (accepted && target.players().stream().anyMatch(Minecraft.m_91087_()::plays)) {
            deliver(bytes, new NetworkEvent.Context(null));
        }
    }

    /** Client to server, from the acting player. */
    public <M> void sendToServer(M message) {
        byte[] bytes = encode(message);
        if (accepted) {
            deliver(bytes, new NetworkEvent.Context(Minecraft.m_91087_().sendingPlayer));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message) {
        Handler<M> handler = (Handler<M>) byType.get(message.getClass());
        if (handler == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName()
                    + " on channel " + name + ": it was never registered");
        }
        ByteBuf raw = Unpooled.buffer();
        // The index goes out as a varint here, while Forge writes it as a single unsigned byte.
        FriendlyByteBuf buf = new FriendlyByteBuf(raw).m_130130_(handler.index());
        handler.encoder().accept(message, buf);
        byte[] bytes = new byte[raw.readableBytes()];
        raw.getBytes(raw.readerIndex(), bytes);
        raw.release();
        return bytes;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(byte[] bytes, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes.clone()));
        int index = buf.m_130242_();
        Handler<M> handler = (Handler<M>) byIndex.get(index);
        // An unknown index throws here, while Forge logs an error and drops the packet.
        if (handler == null) {
            throw new IllegalStateException("Received unknown message index " + index + " on channel " + name);
        }
        M message = handler.decoder().apply(buf);
        handler.consumer().accept(message, () -> context);
    }
}
