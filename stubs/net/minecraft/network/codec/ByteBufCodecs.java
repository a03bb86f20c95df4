// Stand-in for Minecraft 1.21.1's ByteBufCodecs: the BOOL codec.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(ByteBuf buffer) { return buffer.readBoolean(); }
        public void encode(ByteBuf buffer, Boolean value) { buffer.writeBoolean(value); }
    };
}
