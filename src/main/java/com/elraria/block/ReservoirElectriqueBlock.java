/*
 * A horizontal block that faces its placer, with a lit flag, backed by
 * ReservoirElectriqueBlockEntity, whose static tick runs only on the server. A water bucket pours
 * 1000 into the tank unless it is already at CAPACITE. The saw and the back tank are left to their
 * own item logic. A bare-hand click shows water and energy in the action bar, or a no-power
 * message when energy is below one cut's worth.
 */
package com.elraria.block;

import com.elraria.Marbres;
import com.elraria.block.entity.ReservoirElectriqueBlockEntity;
import com.elraria.item.ReservoirDosItem;
import com.elraria.item.ScieItem;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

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
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * le réservoir électrique : un seau d eau y verse 1 B, jusqu à 8 B.
 */
public class ReservoirElectriqueBlock extends BaseEntityBlock {

    /**
     * Built with simpleCodec, so the block codec only carries the block properties given to the
     * constructor.
     */
    public static final MapCodec<ReservoirElectriqueBlock> CODEC = simpleCodec(ReservoirElectriqueBlock::new);

    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    /**
     * Box in pixels: inset half a pixel on each horizontal side (0.5 to 15.5) and one pixel short
     * of the top (15 of 16).
     */
    private static final VoxelShape FORME = Block.box(0.5D, 0D, 0.5D, 15.5D, 15D, 15.5D);

    public ReservoirElectriqueBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        // Every block starts facing north and unlit, and placement then overrides only FACING.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> batisseur) {
        batisseur.add(FACING, LIT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext contexte) {
        // The opposite of the player's horizontal look direction, so the front faces the player; a
        // player looking east gets a block facing west.
        return defaultBlockState().setValue(FACING, contexte.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState etat, Rotation rotation) {
        return etat.setValue(FACING, rotation.rotate(etat.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState etat, Mirror miroir) {
        // Mirroring is turned into the equivalent rotation for the current facing, so FACING is
        // the only property that changes.
        return etat.rotate(miroir.getRotation(etat.getValue(FACING)));
    }

    @Override
    protected RenderShape getRenderShape(BlockState etat) {
        return RenderShape.MODEL;
    }

    @Override
    protected VoxelShape getShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext ctx) {
        return FORME;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos ou, BlockState etat) {
        return new ReservoirElectriqueBlockEntity(ou, etat);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level monde, BlockState etat, BlockEntityType<T> type) {
        // No ticker on the client. On the server, createTickerHelper returns null unless the
        // requested type is the reservoir's own block entity type.
        return monde.isClientSide()
                ? null
                : createTickerHelper(type, Marbres.RESERVOIR_ELECTRIQUE_BE.get(),
                (niveau, position, etatBloc, entite) -> ReservoirElectriqueBlockEntity.tick(niveau, position, etatBloc, entite));
    }

    /**
     * le seau d eau remplit la cuve ; la scie et le réservoir dorsal
     * sautent l interaction par défaut du bloc.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde, BlockPos ou, Player joueur, InteractionHand main, BlockHitResult coup) {
        // Any item that is neither a saw nor a back tank enters the bucket branch; those two fall
        // through to SKIP_DEFAULT_BLOCK_INTERACTION so their own item use runs instead of
        // useWithoutItem.
        if (!(objet.getItem() instanceof ScieItem) && !(objet.getItem() instanceof ReservoirDosItem)) {
            if (!objet.is(Items.WATER_BUCKET)) {
                // Any other item, including an empty bucket, falls back to useWithoutItem and so
                // shows the tank state.
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!(monde.getBlockEntity(ou) instanceof ReservoirElectriqueBlockEntity cuve)) {
                // The bucket is still consumed as an interaction here, so no further handling runs
                // when the block entity is missing.
                return ItemInteractionResult.CONSUME;
            }
            // This check runs on both sides, so the client also stops at a full tank and shows the
            // same message.
            if (cuve.eau() >= ReservoirElectriqueBlockEntity.CAPACITE) {
                joueur.displayClientMessage(Component.translatable("message.moreblock_marble.scie.reservoir_plein"), true);
                return ItemInteractionResult.CONSUME;
            }
            // Only the server changes the tank, the hand and the sound. The client just returns
            // success so the arm swings.
            if (!monde.isClientSide()) {
                cuve.verser(1000);
                // Creative players keep their water bucket; everyone else gets an empty bucket
                // back in the same hand.
                if (!joueur.getAbilities().instabuild) {
                    joueur.setItemInHand(main, new ItemStack(Items.BUCKET));
                }
                // A null player means the sound is sent to everyone nearby, including the one who
                // clicked.
                monde.playSound(null, ou, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1F, 1F);
                etat(joueur, cuve);
            }
            return ItemInteractionResult.sidedSuccess(monde.isClientSide());
        }
        return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
    }

    /** l état du réservoir au clic nu. */
    @Override
    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos ou, Player joueur, BlockHitResult coup) {
        if (!(monde.getBlockEntity(ou) instanceof ReservoirElectriqueBlockEntity cuve)) {
            return InteractionResult.PASS;
        }
        if (!monde.isClientSide()) {
            etat(joueur, cuve);
        }
        return InteractionResult.sidedSuccess(monde.isClientSide());
    }

    /** l'affichage va dans la barre d action. */
    private static void etat(Player joueur, ReservoirElectriqueBlockEntity cuve) {
        // Energy below PAR_COUPE counts as no power: only water and capacity are shown, not
        // energy.
        if (cuve.energie() < ReservoirElectriqueBlockEntity.PAR_COUPE) {
            joueur.displayClientMessage(Component.translatable(
                    "message.moreblock_marble.reservoir_electrique.sans_courant",
                    cuve.eau(), ReservoirElectriqueBlockEntity.CAPACITE), true);
            return;
        }
        joueur.displayClientMessage(Component.translatable(
                "message.moreblock_marble.reservoir_electrique.etat",
                cuve.eau(), ReservoirElectriqueBlockEntity.CAPACITE,
                cuve.energie(), ReservoirElectriqueBlockEntity.ENERGIE_MAX), true);
    }
}
