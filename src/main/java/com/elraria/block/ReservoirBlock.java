/*
 * A water tank block whose block entity holds water and pressure. A water bucket pours 1000 into
 * it up to a stated capacity of 4000, and an empty-handed click pumps up the pressure. After each
 * successful action the player sees a status line with water and pressure. Clicks with the saw or
 * back-tank items are left to those items to handle, and all changes happen on the server only.
 */
package com.elraria.block;

import com.elraria.block.entity.ReservoirBlockEntity;
import com.elraria.item.ReservoirDosItem;
import com.elraria.item.ScieItem;
import com.mojang.serialization.MapCodec;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Cuve d'eau de la scie : elle se remplit au seau d'eau et se met sous pression en la pompant à main nue.
 */
public class ReservoirBlock extends Block implements EntityBlock {

    public static final MapCodec<ReservoirBlock> CODEC = simpleCodec(ReservoirBlock::new);

    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * A column 11 pixels wide, centred in the space and full height. Only getShape is overridden,
     * so collision follows the same column.
     */
    private static final VoxelShape FORME = box(2.5, 0, 2.5, 13.5, 16, 13.5);

    public ReservoirBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> batisseur) {
        batisseur.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext contexte) {
        // façade tournée vers le poseur
        return defaultBlockState().setValue(FACING, contexte.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState etat, Rotation rotation) {
        return etat.setValue(FACING, rotation.rotate(etat.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState etat, Mirror miroir) {
        return etat.rotate(miroir.getRotation(etat.getValue(FACING)));
    }

    @Override
    protected VoxelShape getShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext ctx) {
        return FORME;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos ou, BlockState etat) {
        return new ReservoirBlockEntity(ou, etat);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde, BlockPos ou,
                                              Player joueur, InteractionHand main,
                                              BlockHitResult coup) {
        // With the saw or back-tank item the block's own handling is skipped entirely, so the
        // item's own use on the block can act.
        if ((objet.getItem() instanceof ScieItem) || (objet.getItem() instanceof ReservoirDosItem)) {
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        // Any other item held in the main hand falls through to useWithoutItem, so holding an
        // unrelated item still pumps.
        if (!objet.is(Items.WATER_BUCKET)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!(monde.getBlockEntity(ou) instanceof ReservoirBlockEntity cuve)) {
            // Consumed even without a block entity, so the bucket does not go on to place water.
            return ItemInteractionResult.CONSUME;
        }
        // The full test uses 4000 while each bucket adds 1000, so at 3500 a bucket is still
        // accepted. Any limit on the amount poured is left to the block entity.
        if (cuve.eau() >= ReservoirBlockEntity.CAPACITE) {
            joueur.displayClientMessage(Component.translatable("message.moreblock_marble.scie.reservoir_plein"), true);
            return ItemInteractionResult.CONSUME;
        }
        if (!monde.isClientSide()) {
            // Server only; the client just returns success for the hand swing.
            cuve.verser(1000);
            if (!joueur.getAbilities().instabuild) {
                // Creative players keep their full bucket.
                joueur.setItemInHand(main, new ItemStack(Items.BUCKET));
            }
            // A null player means the sound goes to every nearby player, the user included.
            monde.playSound(null, ou, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1F, 1F);
            etat(joueur, cuve);
        }
        return ItemInteractionResult.sidedSuccess(monde.isClientSide());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos ou, Player joueur,
                                               BlockHitResult coup) {
        if (!(monde.getBlockEntity(ou) instanceof ReservoirBlockEntity cuve)) {
            return InteractionResult.PASS;
        }
        if (!monde.isClientSide()) {
            // pomper returns false once pressure is at its maximum. The message is shown and the
            // click still counts as used.
            boolean pompe = cuve.pomper();
            if (!pompe) {
                joueur.displayClientMessage(Component.translatable("message.moreblock_marble.reservoir.pression_max"),
                        true);
                return InteractionResult.SUCCESS;
            }
            // Pitch varies between 1.5 and 1.7, so repeated pumping does not sound identical.
            monde.playSound(null, ou, SoundEvents.PISTON_CONTRACT, SoundSource.BLOCKS, 0.35F,
                    1.5F + monde.random.nextFloat() * 0.2F);
            monde.playSound(null, ou, SoundEvents.BUBBLE_COLUMN_UPWARDS_INSIDE, SoundSource.BLOCKS, 0.5F, 1.4F);
            etat(joueur, cuve);
        }
        return InteractionResult.sidedSuccess(monde.isClientSide());
    }

    private static void etat(Player joueur, ReservoirBlockEntity cuve) {
        // Pressure is shown scaled by 0.06 with one decimal, formatted with Locale.ROOT so the
        // separator is always a dot: a pressure of 50 reads 3.0. The 4000 shown matches the full
        // test in useItemOn.
        joueur.displayClientMessage(Component.translatable("message.moreblock_marble.reservoir.etat",
                cuve.eau(), ReservoirBlockEntity.CAPACITE,
                String.format(Locale.ROOT, "%.1f",
                        cuve.pression() * 0.06F)), true);
    }
}
