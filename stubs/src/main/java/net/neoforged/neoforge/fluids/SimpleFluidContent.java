// Stand-in for NeoForge 21.1: an immutable fluid amount kept as a data component.
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class SimpleFluidContent {
    public static final SimpleFluidContent EMPTY = new SimpleFluidContent(FluidStack.EMPTY);
    public static final Codec<SimpleFluidContent> CODEC = Codec.of("simple_fluid_content");
    public static final StreamCodec<RegistryFriendlyByteBuf, SimpleFluidContent> STREAM_CODEC = StreamCodec.of(
            (buf, c) -> { ResourceLocation id = BuiltInRegistries.FLUID.getKey(c.fluid.getFluid()); buf.writeUtf(id.getNamespace()).writeUtf(id.getPath()).writeVarInt(c.getAmount()); },
            buf -> copyOf(new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath(buf.readUtf(), buf.readUtf())), buf.readVarInt())));
    private final FluidStack fluid;
    private SimpleFluidContent(FluidStack fluid) { this.fluid = fluid; }
    public static SimpleFluidContent copyOf(FluidStack fluid) { return fluid.isEmpty() ? EMPTY : new SimpleFluidContent(fluid.copy()); }
    public FluidStack copy() { return fluid.copy(); }
    public boolean isEmpty() { return fluid.isEmpty(); }
    public int getAmount() { return fluid.getAmount(); }
    /**
     * Equality and the stream codec use only fluid and amount, so data components are ignored and
     * not sent; NeoForge compares and sends them too.
     */
    @Override public boolean equals(Object o) { return o instanceof SimpleFluidContent c && c.fluid.getFluid() == fluid.getFluid() && c.getAmount() == getAmount(); }
    @Override public int hashCode() { return fluid.getFluid().hashCode() * 31 + getAmount(); }
}
