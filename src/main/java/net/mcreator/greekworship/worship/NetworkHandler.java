/*
 * Creates the mod's single packet channel and registers every message type on it, each with its
 * encoder, decoder and handler. Ids come from a counter bumped once per registration, so a type's
 * id is its position in register(): the first gets 0 and the thirtieth gets 29. Both sides run
 * this same code, so ids match only while the order stays the same. Moving, inserting or removing
 * a registration shifts the id of every later type.
 */
package net.mcreator.greekworship.worship;

import net.mcreator.greekworship.abilities.ApolloChargeBarPacket;
import net.mcreator.greekworship.abilities.ApolloForesightAlertPacket;
import net.mcreator.greekworship.abilities.AristeiaChannelPacket;
import net.mcreator.greekworship.abilities.AristeiaStrikePacket;
import net.mcreator.greekworship.abilities.ArtemisArrowTrailPacket;
import net.mcreator.greekworship.abilities.ArtemisChargeBarPacket;
import net.mcreator.greekworship.abilities.BacchanaliaZonePacket;
import net.mcreator.greekworship.abilities.BorrowedFaceDisguisePacket;
import net.mcreator.greekworship.abilities.BorrowedFaceSubmitPacket;
import net.mcreator.greekworship.abilities.ChallengeTetherPacket;
import net.mcreator.greekworship.abilities.ForgeRingPacket;
import net.mcreator.greekworship.abilities.ForgeTimingHitPacket;
import net.mcreator.greekworship.abilities.GorgonsGazePacket;
import net.mcreator.greekworship.abilities.GrapevineRestorationPacket;
import net.mcreator.greekworship.abilities.HeartbreakPacket;
import net.mcreator.greekworship.abilities.HermesFeatherTrailPacket;
import net.mcreator.greekworship.abilities.HermesSlumberPulsePacket;
import net.mcreator.greekworship.abilities.HermesWindTrailPacket;
import net.mcreator.greekworship.abilities.LightningBoltPacket;
import net.mcreator.greekworship.abilities.MoonBeamPacket;
import net.mcreator.greekworship.abilities.OpenBorrowedFaceScreenPacket;
import net.mcreator.greekworship.abilities.RendBurstPacket;
import net.mcreator.greekworship.abilities.ScreenShakePacket;
import net.mcreator.greekworship.abilities.SmokeWraithPacket;
import net.mcreator.greekworship.abilities.SnareNetPacket;
import net.mcreator.greekworship.abilities.SoulTendrilPacket;
import net.mcreator.greekworship.abilities.TendrilStrikePacket;
import net.mcreator.greekworship.abilities.TotalDevotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    /**
     * Both acceptance checks compare against this exact string, so a client and server with
     * different values refuse each other; reordering registrations without changing it leaves the
     * mismatched ids undetected.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("greekworship", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Bumped after each use and never reset, so register() relies on being called only once, as
     * GreekworshipSetup does.
     */
    private static int nextPacketId = 0;

    /**
     * Registration order is part of the wire format, because the id each type gets here is sent
     * with each packet and looked up on the other side.
     */
    public static void register() {
        // Id 0: the client sends this when an ability key is pressed, and its handler runs on the
        // server.
        CHANNEL.registerMessage(
                nextPacketId++,
                AbilityKeyPacket.class,
                AbilityKeyPacket::encode,
                AbilityKeyPacket::decode,
                AbilityKeyPacket::handle
        );

        // Id 1; the post-increment hands out the old value, so this second call gets 1, not 2.
        CHANNEL.registerMessage(
                nextPacketId++,
                QuestSyncPacket.class,
                QuestSyncPacket::encode,
                QuestSyncPacket::decode,
                QuestSyncPacket::handle
        );

        // Id 2.
        CHANNEL.registerMessage(
                nextPacketId++,
                LightningBoltPacket.class,
                LightningBoltPacket::encode,
                LightningBoltPacket::decode,
                LightningBoltPacket::handle
        );

        // Id 3.
        CHANNEL.registerMessage(
                nextPacketId++,
                SoulTendrilPacket.class,
                SoulTendrilPacket::encode,
                SoulTendrilPacket::decode,
                SoulTendrilPacket::handle
        );

        // Id 4.
        CHANNEL.registerMessage(
                nextPacketId++,
                SmokeWraithPacket.class,
                SmokeWraithPacket::encode,
                SmokeWraithPacket::decode,
                SmokeWraithPacket::handle
        );

        // Id 5.
        CHANNEL.registerMessage(
                nextPacketId++,
                TendrilStrikePacket.class,
                TendrilStrikePacket::encode,
                TendrilStrikePacket::decode,
                TendrilStrikePacket::handle
        );

        // Id 6, first of the three Hermes entries at 6 to 8.
        CHANNEL.registerMessage(
                nextPacketId++,
                HermesFeatherTrailPacket.class,
                HermesFeatherTrailPacket::encode,
                HermesFeatherTrailPacket::decode,
                HermesFeatherTrailPacket::handle
        );

        // Id 7.
        CHANNEL.registerMessage(
                nextPacketId++,
                HermesSlumberPulsePacket.class,
                HermesSlumberPulsePacket::encode,
                HermesSlumberPulsePacket::decode,
                HermesSlumberPulsePacket::handle
        );

        // Id 8.
        CHANNEL.registerMessage(
                nextPacketId++,
                HermesWindTrailPacket.class,
                HermesWindTrailPacket::encode,
                HermesWindTrailPacket::decode,
                HermesWindTrailPacket::handle
        );

        // Id 9.
        CHANNEL.registerMessage(
                nextPacketId++,
                ScreenShakePacket.class,
                ScreenShakePacket::encode,
                ScreenShakePacket::decode,
                ScreenShakePacket::handle
        );

        // Id 10: the client sends this when the forge timing key is pressed.
        CHANNEL.registerMessage(
                nextPacketId++,
                ForgeTimingHitPacket.class,
                ForgeTimingHitPacket::encode,
                ForgeTimingHitPacket::decode,
                ForgeTimingHitPacket::handle
        );

        // Id 11.
        CHANNEL.registerMessage(
                nextPacketId++,
                ForgeRingPacket.class,
                ForgeRingPacket::encode,
                ForgeRingPacket::decode,
                ForgeRingPacket::handle
        );

        // Id 12.
        CHANNEL.registerMessage(
                nextPacketId++,
                ArtemisArrowTrailPacket.class,
                ArtemisArrowTrailPacket::encode,
                ArtemisArrowTrailPacket::decode,
                ArtemisArrowTrailPacket::handle
        );

        // Id 13.
        CHANNEL.registerMessage(
                nextPacketId++,
                SnareNetPacket.class,
                SnareNetPacket::encode,
                SnareNetPacket::decode,
                SnareNetPacket::handle
        );

        // Id 14.
        CHANNEL.registerMessage(
                nextPacketId++,
                ArtemisChargeBarPacket.class,
                ArtemisChargeBarPacket::encode,
                ArtemisChargeBarPacket::decode,
                ArtemisChargeBarPacket::handle
        );

        // Id 15.
        CHANNEL.registerMessage(
                nextPacketId++,
                MoonBeamPacket.class,
                MoonBeamPacket::encode,
                MoonBeamPacket::decode,
                MoonBeamPacket::handle
        );

        // Id 16.
        CHANNEL.registerMessage(
                nextPacketId++,
                ChallengeTetherPacket.class,
                ChallengeTetherPacket::encode,
                ChallengeTetherPacket::decode,
                ChallengeTetherPacket::handle
        );

        // Id 17, followed by the matching strike packet at 18.
        CHANNEL.registerMessage(
                nextPacketId++,
                AristeiaChannelPacket.class,
                AristeiaChannelPacket::encode,
                AristeiaChannelPacket::decode,
                AristeiaChannelPacket::handle
        );

        // Id 18.
        CHANNEL.registerMessage(
                nextPacketId++,
                AristeiaStrikePacket.class,
                AristeiaStrikePacket::encode,
                AristeiaStrikePacket::decode,
                AristeiaStrikePacket::handle
        );

        // Id 19.
        CHANNEL.registerMessage(
                nextPacketId++,
                ApolloForesightAlertPacket.class,
                ApolloForesightAlertPacket::encode,
                ApolloForesightAlertPacket::decode,
                ApolloForesightAlertPacket::handle
        );

        // Id 20.
        CHANNEL.registerMessage(
                nextPacketId++,
                ApolloChargeBarPacket.class,
                ApolloChargeBarPacket::encode,
                ApolloChargeBarPacket::decode,
                ApolloChargeBarPacket::handle
        );

        // Id 21.
        CHANNEL.registerMessage(
                nextPacketId++,
                BacchanaliaZonePacket.class,
                BacchanaliaZonePacket::encode,
                BacchanaliaZonePacket::decode,
                BacchanaliaZonePacket::handle
        );

        // Id 22.
        CHANNEL.registerMessage(
                nextPacketId++,
                GrapevineRestorationPacket.class,
                GrapevineRestorationPacket::encode,
                GrapevineRestorationPacket::decode,
                GrapevineRestorationPacket::handle
        );

        // Id 23.
        CHANNEL.registerMessage(
                nextPacketId++,
                HeartbreakPacket.class,
                HeartbreakPacket::encode,
                HeartbreakPacket::decode,
                HeartbreakPacket::handle
        );

        // Id 24.
        CHANNEL.registerMessage(
                nextPacketId++,
                TotalDevotionPacket.class,
                TotalDevotionPacket::encode,
                TotalDevotionPacket::decode,
                TotalDevotionPacket::handle
        );

        // Id 25, the last before the three Borrowed Face entries at 26 to 28.
        CHANNEL.registerMessage(
                nextPacketId++,
                GorgonsGazePacket.class,
                GorgonsGazePacket::encode,
                GorgonsGazePacket::decode,
                GorgonsGazePacket::handle
        );

        // Borrowed Face
        CHANNEL.registerMessage(
                nextPacketId++,
                OpenBorrowedFaceScreenPacket.class,
                OpenBorrowedFaceScreenPacket::encode,
                OpenBorrowedFaceScreenPacket::decode,
                OpenBorrowedFaceScreenPacket::handle
        );

        // Id 27, between the screen packet at 26 and the disguise packet at 28.
        CHANNEL.registerMessage(
                nextPacketId++,
                BorrowedFaceSubmitPacket.class,
                BorrowedFaceSubmitPacket::encode,
                BorrowedFaceSubmitPacket::decode,
                BorrowedFaceSubmitPacket::handle
        );

        // Id 28.
        CHANNEL.registerMessage(
                nextPacketId++,
                BorrowedFaceDisguisePacket.class,
                BorrowedFaceDisguisePacket::encode,
                BorrowedFaceDisguisePacket::decode,
                BorrowedFaceDisguisePacket::handle
        );

        // Id 29, the last. A packet added after it would get 30.
        CHANNEL.registerMessage(
                nextPacketId++,
                RendBurstPacket.class,
                RendBurstPacket::encode,
                RendBurstPacket::decode,
                RendBurstPacket::handle
        );
    }
}
