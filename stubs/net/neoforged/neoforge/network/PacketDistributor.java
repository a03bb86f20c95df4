// Stand-in for NeoForge 21.1's PacketDistributor: sends a payload to the server as it was registered.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        var send = PayloadRegistrar.TO_SERVER.get(payload.type());
        if (send == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        send.accept(payload);
    }
}
