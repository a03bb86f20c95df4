/*
 * Network payload that carries one boolean to turn the receiving player's invulnerability on or
 * off. It is encoded as a single bool under the mod's invincibility id.
 */
package fox.mods.ender_dragon_cutscene.network.packet;

import fox.mods.ender_dragon_cutscene.EnderDragonCutscene;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record InvincibilityPacket(boolean invincible) implements CustomPacketPayload {
    public static final Type<InvincibilityPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(EnderDragonCutscene.MODID, "invincibility"));
    public static final StreamCodec<ByteBuf, InvincibilityPacket> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.BOOL, InvincibilityPacket::invincible, InvincibilityPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final InvincibilityPacket data, final IPayloadContext context) {
        // Defers the change to the main game thread rather than touching the player on the network
        // thread.
        context.enqueueWork(() -> {
            var player = context.player();
            // Requests to enable are dropped unless the player is in the End, while requests to
            // disable apply in any dimension.
            if (data.invincible() && player.level().dimension() != Level.END) return;
            player.setInvulnerable(data.invincible());
        });
    }
}
