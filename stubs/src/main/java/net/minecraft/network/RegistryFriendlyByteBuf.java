// Stand-in for Minecraft 1.21.1: the packet buffer, a queue of written values read back in order.
package net.minecraft.network;

import java.util.ArrayDeque;
import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final ArrayDeque<Object> values = new ArrayDeque<>();
    private <T> T next(Class<T> type) {
        if (values.isEmpty()) throw new IndexOutOfBoundsException("read past the end of the buffer");
        // A read of the wrong type throws ClassCastException in this stub, unlike Minecraft's byte
        // buffer, which decodes whatever bytes come next.
        return type.cast(values.poll());
    }
    public RegistryFriendlyByteBuf writeBoolean(boolean b) { values.add(b); return this; }
    public boolean readBoolean() { return next(Boolean.class); }
    public RegistryFriendlyByteBuf writeVarInt(int v) { values.add(v); return this; }
    public int readVarInt() { return next(Integer.class); }
    public RegistryFriendlyByteBuf writeUtf(String s) { values.add(s); return this; }
    public String readUtf() { return next(String.class); }
    public RegistryFriendlyByteBuf writeBlockPos(BlockPos pos) { return writeVarInt(pos.getX()).writeVarInt(pos.getY()).writeVarInt(pos.getZ()); }
    public BlockPos readBlockPos() { return new BlockPos(readVarInt(), readVarInt(), readVarInt()); }
    public RegistryFriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
}
