package com.elraria.menu;

import com.elraria.Marbres;
import com.elraria.eau.Arrosage;
import com.elraria.item.Carburant;
import com.elraria.item.Moteur;
import com.elraria.item.ScieItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

/**
 * Menu du panneau de la scie : les jauges (essence, eau, état) tiennent dans
 * un {@link SimpleContainerData} resynchronisé chaque tick, et les boutons
 * passent par {@link #clickMenuButton}.
 *
 * <p>Aucune case : la scie n'est jamais déposée dans l'interface. Le menu ne
 * sert qu'à renseigner le joueur et à piloter le moteur.</p>
 */
public class ScieMenu extends AbstractContainerMenu {

    public static final int BOUTON_MOTEUR = 0;
    public static final int BOUTON_PLEIN = 1;

    /** État de l'eau : l'objet en main n'est pas une scie. */
    public static final int SANS_OBJET = -1;
    /** Ni attache sur la scie, ni tuyau dans le dos du joueur. */
    public static final int SANS_TUYAU = 0;
    /** Raccordée, mais sans eau. */
    public static final int A_SEC = 1;
    /** Raccordée et alimentée en eau. */
    public static final int A_L_EAU = 2;

    private final Player joueur;
    private final InteractionHand main;
    private final SimpleContainerData jauges = new SimpleContainerData(4);

    /**
     * Côté client : la scie est lue dans la main du joueur que le paquet a
     * désignée.
     */
    public ScieMenu(int numero, Inventory poches, RegistryFriendlyByteBuf tampon) {
        this(numero, poches, tampon.readEnum(InteractionHand.class));
    }

    public ScieMenu(int numero, Inventory poches, InteractionHand main) {
        super(Marbres.SCIE_MENU.get(), numero);
        this.joueur = poches.player;
        this.main = main;
        addDataSlots(jauges);
    }

    public ItemStack scie() {
        return joueur.getItemInHand(main);
    }

    /** Niveau d'essence de la scie, synchronisé depuis le serveur. */
    public int essence() {
        return jauges.get(0);
    }

    public int eau() {
        return jauges.get(1);
    }

    public int reservoir() {
        // Jamais zéro, pour pouvoir diviser côté écran
        return Math.max(1, jauges.get(3));
    }

    public boolean allume() {
        return jauges.get(2) != 0;
    }

    @Override
    public void broadcastChanges() {
        // Calculé côté serveur, puis synchronisé vers l'écran
        if (!joueur.level().isClientSide()) {
            ItemStack scie = scie();
            jauges.set(0, Carburant.niveau(scie));
            jauges.set(1, etatDeLEau(scie));
            jauges.set(2, Moteur.allume(scie) ? 1 : 0);
            jauges.set(3, Moteur.reservoirDe(scie));
        }
        super.broadcastChanges();
    }

    /**
     * État de l'eau de la scie : sans objet, sans tuyau, à sec ou à l'eau.
     */
    private int etatDeLEau(ItemStack scie) {
        if (!(scie.getItem() instanceof ScieItem)) {
            return SANS_OBJET;
        }
        if (scie.get(Marbres.ATTACHE.get()) == null && Arrosage.dos(joueur).isEmpty()) {
            // Ni attache, ni tuyau dans le dos
            return SANS_TUYAU;
        }
        return Arrosage.aDeLEau(scie, joueur.level(), joueur) ? A_L_EAU : A_SEC;
    }

    /**
     * Boutons du panneau : allumer ou éteindre le moteur, ou faire le plein.
     */
    @Override
    public boolean clickMenuButton(Player qui, int bouton) {
        ItemStack scie = scie();
        if (Moteur.reservoirDe(scie) <= 0) {
            return false;
        }
        return switch (bouton) {
            case BOUTON_MOTEUR -> Moteur.basculer(scie, qui);
            case BOUTON_PLEIN -> Carburant.remplir(scie, qui, Moteur.reservoirDe(scie));
            default -> false;
        };
    }

    /** Aucune case, aucun tri rapide possible. */
    @Override
    public ItemStack quickMoveStack(Player qui, int quelle) {
        return ItemStack.EMPTY;
    }

    /** Le menu reste ouvert tant que l'objet en main a un réservoir. */
    @Override
    public boolean stillValid(Player qui) {
        return Moteur.reservoirDe(scie()) > 0;
    }
}
