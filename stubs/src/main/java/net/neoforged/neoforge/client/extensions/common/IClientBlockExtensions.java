// Stand-in for NeoForge 21.1: client behaviour of a block (hit and destroy effects, break sound), found by block.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

public interface IClientBlockExtensions {
    IClientBlockExtensions DEFAULT = new IClientBlockExtensions() {};
    static IClientBlockExtensions of(BlockState state) { return RegisterClientExtensionsEvent.BLOCKS.getOrDefault(state.getBlock(), DEFAULT); }
    default boolean addHitEffects(BlockState state, Level level, HitResult target, ParticleEngine manager) { return false; }
    default boolean addDestroyEffects(BlockState state, Level level, BlockPos pos, ParticleEngine manager) { return false; }
    default boolean playBreakSound(BlockState state, Level level, BlockPos pos) { return false; }
}
