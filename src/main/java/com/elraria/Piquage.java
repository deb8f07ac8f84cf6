/*
 * Hooks block-break events so that a hammer in digging state also breaks the eight blocks around
 * the broken one, in the plane facing the player's view. aLaCasse filters the event, heats the
 * hammer once, and picks the view axis. It then walks the positions from autour and hands each one
 * to piquer, which removes the block and applies drops, wear, fuel and heat itself. A per-thread
 * flag set around that loop stops the handler from acting again on any break raised while the
 * neighbours are processed.
 */
package com.elraria;

import com.elraria.item.Carburant;
import com.elraria.item.MarteauItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Le "piquage" du marteau : quand le marteau est en état de creuser, casser un bloc casse aussi les huit cases qui
 * l'entourent dans le plan perpendiculaire au regard du joueur.
 *
 * <p>
 * Le bloc visé est cassé normalement par le joueur ; les voisins sont cassés directement ici (retrait, drops, usure,
 * carburant, chauffe, particules) sans repasser par le minage du joueur.
 */
public final class Piquage {
    /**
     * Le piquage est en cours sur ce thread : il ne doit pas se relancer en cascade.
     */
    private static final ThreadLocal<Boolean> EN_COURS = ThreadLocal.withInitial(() -> false);

    private Piquage() {
    }

    /**
     * Must be registered once on the event bus; until then breaking a block never spreads to its
     * neighbours.
     */
    public static void abonner(IEventBus bus) {
        bus.addListener(Piquage::aLaCasse);
    }

    static void aLaCasse(BlockEvent.BreakEvent evenement) {
        var joueur = evenement.getPlayer();
        var marteau = joueur.getMainHandItem();
        // Checked first, so a nested event during the loop is ignored whatever the player holds.
        if (EN_COURS.get()) {
            return;
        }
        if (!(marteau.getItem() instanceof MarteauItem outil)) {
            return;
        }
        // Only the server side acts; client-side levels stop here.
        if (!(evenement.getLevel() instanceof ServerLevel monde)) {
            return;
        }
        if (!MarteauItem.enEtatDeCreuser(marteau)) {
            return;
        }
        // This adds heat for the centre block; each neighbour adds its own heat in piquer.
        MarteauItem.chauffer(marteau);

        // La face à piquer se lit sur la direction du regard du joueur.
        var face = Direction.getNearest(joueur.getLookAngle());
        // Example: a player looking mostly down gets DOWN, axis Y, so the ring is the horizontal
        // 3×3 around the target. The finally clears the flag even if a neighbour throws; otherwise
        // every later break on this thread would be skipped.
        EN_COURS.set(true);
        try {
            for (var autre : autour(evenement.getPos(), face)) {
                piquer(outil, marteau, monde, joueur, autre);
            }
        } finally {
            EN_COURS.set(false);
        }
    }

    /**
     * Les huit positions autour du bloc visé, dans le plan perpendiculaire à l'axe de la face.
     */
    public static List<BlockPos> autour(BlockPos centre, Direction face) {
        // Eight entries: a and b each run over -1, 0 and 1, and only the centre pair (0,0) is
        // skipped. The coordinate on the face axis stays fixed. For axis Y at centre (10,64,10)
        // the result runs from (9,64,9) to (11,64,11), with a on x as the outer loop and b on z.
        List<BlockPos> voisins = new ArrayList<>(8);
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                if (a == 0 && b == 0) {
                    continue;
                }
                BlockPos pos = switch (face.getAxis()) {
                    case X -> centre.offset(0, a, b);
                    case Y -> centre.offset(a, 0, b);
                    case Z -> centre.offset(a, b, 0);
                };
                voisins.add(pos);
            }
        }
        return voisins;
    }

    private static void piquer(MarteauItem outil, ItemStack marteau, Level monde, Player joueur, BlockPos ou) {
        var bloc = monde.getBlockState(ou);
        // Air and blocks with a negative destroy speed are left as they are, with no heat or wear.
        if (bloc.isAir() || bloc.getDestroySpeed(monde, ou) < 0F) {
            return; // rien, ou bloc incassable
        }
        // seuls les blocs pour lesquels le marteau est le bon outil
        if (!outil.isCorrectToolForDrops(marteau, bloc)) {
            return;
        }
        // Read before removal, because the block entity is gone afterwards and the drops need its
        // contents.
        var contenu = bloc.hasBlockEntity() ? monde.getBlockEntity(ou) : null;
        monde.removeBlock(ou, false);
        if (!joueur.getAbilities().instabuild) { // en créatif : ni drops, ni usure, ni carburant
            Block.dropResources(bloc, monde, ou, contenu, joueur, marteau);
            // One durability point and one unit of fuel are charged for each extra block broken.
            boolean pointe = !marteau.isEmpty();
            marteau.hurtAndBreak(1, joueur, EquipmentSlot.MAINHAND);
            // Pointe cassée : le joueur récupère un marteau, une seule fois.
            if (pointe && marteau.isEmpty()) {
                Carburant.rendre(joueur, new ItemStack(Marbres.MARTEAU.get()));
            }
            Carburant.bruler(marteau, MarteauItem.PAR_BLOC);
        }
        MarteauItem.chauffer(marteau);
        // les particules et le son propres au bloc
        monde.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, ou, Block.getId(bloc));
    }
}
