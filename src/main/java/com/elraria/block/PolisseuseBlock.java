/*
 * The front block of a two-space machine. Placement checks that the space behind the facade is
 * free, then puts a PolisseusePartBlock there and tells its block entity which position is the
 * front. Removing the front spills the machine's contents on the ground and removes the rear part,
 * while breaking the rear destroys the front through the rear block's own handler. The front owns
 * the PolisseuseBlockEntity, whose server ticker runs the machine, and both halves open its menu
 * through ouvrirEn.
 */
package com.elraria.block;

import com.elraria.Marbres;
import com.elraria.block.entity.PolisseuseBlockEntity;
import com.elraria.block.entity.PolisseusePartBlockEntity;
import com.elraria.menu.PolisseuseMenu;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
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

/**
 * La moitié avant de la polisseuse, qui occupe deux cases. Sa façade est tournée vers le poseur ; la case d'arrière
 * accueille {@link PolisseusePartBlock}, posée et retirée avec elle.
 */
public class PolisseuseBlock extends Block implements EntityBlock {

    public static final MapCodec<PolisseuseBlock> CODEC = simpleCodec(PolisseuseBlock::new);

    /**
     * Horizontal facing of the facade; the rear part always sits on the opposite side.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Uses the standard lit property, so starting or stopping the machine is a state change of the
     * same block.
     */
    public static final BooleanProperty EN_MARCHE = BlockStateProperties.LIT;

    private static final Component TITRE = Component.translatable("container.moreblock_marble.polisseuse");

    public PolisseuseBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        registerDefaultState(
                stateDefinition.any()
                        .setValue(FACING, Direction.NORTH)
                        .setValue(EN_MARCHE, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> batisseur) {
        batisseur.add(FACING, EN_MARCHE);
    }

    /**
     * La case occupée par la partie : le long de l'axe de la façade, derrière la machine.
     */
    public static Direction secondeCase(BlockState etat) {
        // Example: facing NORTH puts the rear part one step SOUTH. A state without FACING falls
        // back to NORTH and so returns SOUTH.
        Direction face = etat.hasProperty(FACING) ? etat.getValue(FACING) : Direction.NORTH;
        return face.getOpposite();
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext contexte) {
        // Façade à l'opposé du regard : elle fait face au poseur.
        BlockState pose = defaultBlockState().setValue(FACING, contexte.getHorizontalDirection().getOpposite());
        // A player looking north gives a facade facing south, so the rear space is one step north
        // of the clicked position, further from the player.
        BlockPos derriere = contexte.getClickedPos().relative(secondeCase(pose));
        if (!contexte.getLevel().getBlockState(derriere).canBeReplaced()) {
            return null; // pas de place pour la moitié arrière : la pose à deux cases est impossible
        }
        return pose;
    }

    @Override
    public void setPlacedBy(Level monde, BlockPos ou, BlockState etat, LivingEntity poseur, ItemStack objet) {
        super.setPlacedBy(monde, ou, etat, poseur, objet);
        // Only the server places the rear block; the client receives it through the update that
        // UPDATE_ALL sends.
        if (monde.isClientSide()) {
            return;
        }
        BlockPos derriere = ou.relative(secondeCase(etat));
        monde.setBlock(derriere, Marbres.POLISSEUSE_PART.get().defaultBlockState(), Block.UPDATE_ALL);
        // Links the rear block entity to this position, so it can forward clicks and breakage to
        // the front.
        if (monde.getBlockEntity(derriere) instanceof PolisseusePartBlockEntity part) {
            part.dependDe(ou);
        }
    }

    @Override
    protected void onRemove(BlockState etat, Level monde, BlockPos ou, BlockState remplacant, boolean bouge) {
        // Skipped when only the state changes on the same block, for example when EN_MARCHE
        // toggles. Without this check every start or stop of the machine would spill its contents
        // and remove the rear.
        if (!etat.is(remplacant.getBlock())) {
            if (monde.getBlockEntity(ou) instanceof PolisseuseBlockEntity polisseuse) {
                // The contents are dropped while the block entity can still be read, before
                // super.onRemove runs.
                polisseuse.videSurLeSol(monde, ou);
            }
            BlockPos derriere = ou.relative(secondeCase(etat));
            if (monde.getBlockState(derriere).is(Marbres.POLISSEUSE_PART.get())) {
                // removeBlock drops nothing here. The rear block's own handler only destroys the
                // front if the front position still holds the machine.
                monde.removeBlock(derriere, false);
            }
        }
        super.onRemove(etat, monde, ou, remplacant, bouge);
    }

    @Override
    protected BlockState rotate(BlockState etat, Rotation rotation) {
        return etat.setValue(FACING, rotation.rotate(etat.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState etat, Mirror miroir) {
        // Mirroring becomes the rotation that the mirror implies for the current facing, so FACING
        // stays horizontal.
        return etat.rotate(miroir.getRotation(etat.getValue(FACING)));
    }

    // rendu par le modèle du bloc
    @Override
    protected RenderShape getRenderShape(BlockState etat) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos ou, BlockState etat) {
        return new PolisseuseBlockEntity(ou, etat);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level monde, BlockState etat,
                                                                            BlockEntityType<T> genre) {
        // No ticker on the client or for any other block entity type; the machine runs only on the
        // server.
        if (monde.isClientSide() || genre != Marbres.POLISSEUSE_BE.get()) {
            return null;
        }
        // The lambda hands over to the static tourner with the block entity cast to its real type,
        // which the type check above guarantees.
        return (niveau, ou, quel, machine) -> PolisseuseBlockEntity.tourner(niveau, ou, quel,
                (PolisseuseBlockEntity) machine);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos ou, Player joueur,
                                               BlockHitResult coup) {
        return ouvrirEn(monde, ou, joueur);
    }

    /**
     * Ouvre le menu de la polisseuse située en {@code avant} ; le clic sur la case d'arrière (voir
     * {@link PolisseusePartBlock}) passe aussi par ici.
     */
    public static InteractionResult ouvrirEn(Level monde, BlockPos avant, Player joueur) {
        // Only the server opens the menu; a missing or foreign block entity opens nothing.
        if (!monde.isClientSide() && monde.getBlockEntity(avant) instanceof PolisseuseBlockEntity polisseuse) {
            // The front position is passed along with the menu, so both sides refer to the same
            // machine.
            joueur.openMenu(new MenuProvider() {
                @Override
                public Component getDisplayName() {
                    return TITRE;
                }

                @Override
                public AbstractContainerMenu createMenu(int numero, Inventory poches, Player qui) {
                    return new PolisseuseMenu(numero, poches, polisseuse);
                }
            }, avant);
        }
        // The client returns SUCCESS so the hand swings, and the server returns CONSUME. The
        // client reports success even when nothing opens.
        return InteractionResult.sidedSuccess(monde.isClientSide());
    }
}
