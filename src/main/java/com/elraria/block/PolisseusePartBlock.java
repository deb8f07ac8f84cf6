/*
 * The invisible rear half of the two-space machine. Its block entity remembers the front position,
 * and clicks on it are forwarded to the front's menu. Removing the rear on the server destroys the
 * front with drops, which in turn runs the front's own removal of contents and rear.
 */
package com.elraria.block;

import com.elraria.Marbres;
import com.elraria.block.entity.PolisseusePartBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * La case d'arrière, invisible, de la polisseuse. Elle renvoie le clic à la moitié avant et la casse avec elle quand
 * elle est retirée.
 */
public class PolisseusePartBlock extends Block implements EntityBlock {

    public static final MapCodec<PolisseusePartBlock> CODEC = simpleCodec(PolisseusePartBlock::new);

    public PolisseusePartBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos ou, BlockState etat) {
        return new PolisseusePartBlockEntity(ou, etat);
    }

    @Override
    protected RenderShape getRenderShape(BlockState etat) {
        // Nothing is drawn for this space.
        return RenderShape.INVISIBLE;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos ou, Player joueur,
                                               BlockHitResult coup) {
        // Without a linked block entity, the click still reports success and nothing opens.
        if (monde.getBlockEntity(ou) instanceof PolisseusePartBlockEntity part) {
            return PolisseuseBlock.ouvrirEn(monde, part.avant(), joueur);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void onRemove(BlockState etat, Level monde, BlockPos ou, BlockState remplacant, boolean bouge) {
        // Only a real block change on the server counts. The front check stops a second destroy
        // when the front is already gone, for example when the front's own removal took this block
        // out.
        if (!etat.is(remplacant.getBlock()) && !monde.isClientSide()
                && monde.getBlockEntity(ou) instanceof PolisseusePartBlockEntity part) {
            BlockPos avant = part.avant();
            if (monde.getBlockState(avant).is(Marbres.POLISSEUSE.get())) {
                // Drops are on, so breaking the rear yields the machine's items as if the front
                // itself had been broken.
                monde.destroyBlock(avant, true);
            }
        }
        super.onRemove(etat, monde, ou, remplacant, bouge);
    }
}
