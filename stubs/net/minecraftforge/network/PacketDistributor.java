// Stand-in for Forge's net.minecraftforge.network.PacketDistributor (which players a server packet goes to).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

/** A kind of target; with(...) gives the PacketTarget that SimpleChannel.send takes. */
public class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(sup -> {
        ServerPlayer player = sup.get();
        // A null player gives no targets here, where Forge fails with a NullPointerException when
        // it sends.
        return player == null ? List.of() : List.of(player);
    });

    /** Players in the point's dimension within its radius. */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(sup -> {
        TargetPoint tp = sup.get();
        List<ServerPlayer> result = new ArrayList<>();
        for (ServerPlayer p : onlinePlayers()) {
            if (!Objects.equals(p.m_9236_().m_46472_(), tp.dim)) {
                continue;
            }
            double dx = tp.x - p.m_20185_();
            double dy = tp.y - p.m_20186_();
            double dz = tp.z - p.m_20189_();
            if (dx * dx + dy * dy + dz * dz < tp.r * tp.r) {
                result.add(p);
            }
        }
        return result;
    });

    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    private static List<ServerPlayer> onlinePlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server nobody is targeted, whereas Forge would fail reaching the
        // server's player list.
        return server == null ? List.of() : new ArrayList<>(server.m_6846_().m_11314_());
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input));
    }

    /** A resolved destination: the players the distributor and its argument name. */
    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        /** The players the packet goes to, worked out now (the argument supplier is called). */
        public List<ServerPlayer> players() {
            return players.get();
        }
    }

    /** A point in a dimension and a radius r around it (players closer than r get the packet). */
    public static final class TargetPoint {
        private final double x;
        private final double y;
        private final double z;
        private final double r;
        private final ResourceKey<Level> dim;

        /**
         * Forge also has a constructor that names a player to exclude; here no nearby player is
         * ever skipped.
         */
        public TargetPoint(double x, double y, double z, double r, ResourceKey<Level> dim) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.r = r;
            this.dim = dim;
        }
    }
}
