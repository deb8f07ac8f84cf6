package com.elraria.item;

import com.elraria.Marbres;
import com.elraria.menu.ScieMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Le marteau à essence, avec ou sans pointe.
 *
 * Avec sa pointe il creuse ce qui se pioche, plus vite moteur en marche, et chauffe à l'usage.
 */
public class MarteauItem extends Item {

    public static final int RESERVOIR = 300;
    public static final int PAR_BLOC = 1;

    /** Chaleur à partir de laquelle le marteau surchauffe. */
    public static final int CHAUFFE_MAX = 108;

    /** Battements d'attente après un coup avant de refroidir. */
    private static final int REPOS_AVANT_FROID = 5;

    /** Chaleur perdue par battement. */
    private static final int REFROIDISSEMENT = 1;

    /** Nombre de paliers de la jauge de chaleur. */
    public static final int MARCHES = 4;

    private final boolean avecPointe;

    public MarteauItem(boolean avecPointe, Item.Properties proprietes) {
        super(avecPointe
                ? proprietes.durability(900).stacksTo(1)
                : proprietes.stacksTo(1));
        this.avecPointe = avecPointe;
    }

    public boolean avecPointe() {
        return avecPointe;
    }

    /** Un marteau muni de sa pointe. */
    public static boolean estArme(ItemStack marteau) {
        return marteau.getItem() instanceof MarteauItem outil && outil.avecPointe();
    }

    /** Ouvre le menu de l'engin tenu dans cette main. */
    @Override
    public net.minecraft.world.InteractionResultHolder<ItemStack> use(
            net.minecraft.world.level.Level monde, net.minecraft.world.entity.player.Player joueur,
            net.minecraft.world.InteractionHand main) {
        ItemStack marteau = joueur.getItemInHand(main);

        if (!monde.isClientSide()) {
            joueur.openMenu(new net.minecraft.world.MenuProvider() {
                public net.minecraft.network.chat.Component getDisplayName() {
                    return marteau.getHoverName();
                }

                public net.minecraft.world.inventory.AbstractContainerMenu createMenu(
                        int numero, net.minecraft.world.entity.player.Inventory poches,
                        net.minecraft.world.entity.player.Player qui) {
                    return new ScieMenu(numero, poches, main);
                }
            }, tampon -> tampon.writeEnum(main));
        }
        return net.minecraft.world.InteractionResultHolder.sidedSuccess(marteau, monde.isClientSide());
    }

    /** Chaleur actuelle, zéro si elle n'est pas posée. */
    public static int chaleurDe(ItemStack marteau) {
        Integer chaleur = marteau.get(Marbres.CHALEUR.get());
        return chaleur == null ? 0 : chaleur;
    }

    public static boolean surchauffe(ItemStack marteau) {
        return chaleurDe(marteau) >= MarteauItem.CHAUFFE_MAX;
    }

    /** Armé, pas en surchauffe et moteur en marche. */
    public static boolean enEtatDeCreuser(ItemStack marteau) {
        return estArme(marteau)
                && !surchauffe(marteau)
                && Moteur.tourne(marteau);
    }

    /**
     * Palier de chaleur, de 0 à {@link #MARCHES} - 1.
     */
    public static int marche(ItemStack marteau) {
        int marche = chaleurDe(marteau) * MARCHES / (CHAUFFE_MAX + 1);
        return Math.max(0, Math.min(MARCHES - 1, marche));
    }

    /** Un coup de plus : la chaleur monte et l'attente avant refroidissement repart. */
    public static void chauffer(ItemStack marteau) {
        marteau.set(Marbres.CHALEUR.get(), Math.min(CHAUFFE_MAX, chaleurDe(marteau) + 1));
        marteau.set(Marbres.REPOS.get(), REPOS_AVANT_FROID);
    }

    /**
     * Côté serveur : coupe le moteur à sec, puis refroidit le marteau quand il ne frappe plus
     * depuis un moment.
     */
    @Override
    public void inventoryTick(ItemStack marteau, Level monde, Entity porteur, int fente, boolean enMain) {
        if (monde.isClientSide()) return;
        Moteur.surveillerLaPanne(marteau);

        // Tant que le porteur frappe, l'attente repart.
        if (enMain && porteur instanceof net.minecraft.world.entity.LivingEntity vivant
            && vivant.swinging) {
            marteau.set(Marbres.REPOS.get(), REPOS_AVANT_FROID);
            return;
        }

        // Attente avant de refroidir.
        Integer attente = marteau.get(Marbres.REPOS.get());
        if (attente != null && attente > 0) {
            marteau.set(Marbres.REPOS.get(), attente - 1);
            return;
        }

        int chaleur = chaleurDe(marteau);
        if (chaleur > 0) {
            marteau.set(Marbres.CHALEUR.get(), Math.max(0, chaleur - REFROIDISSEMENT));
        }
    }

    /**
     * Seule la pointe mord ce qui se pioche, plus vite moteur en marche.
     */
    @Override
    public float getDestroySpeed(ItemStack marteau, BlockState bloc) {
        if (avecPointe && bloc.is(BlockTags.MINEABLE_WITH_PICKAXE)) {
            return Moteur.tourne(marteau) ? 7F : 4F;
        }
        return 1F;
    }

    /** Récolte comme une pioche de fer, et seulement avec la pointe. */
    @Override
    public boolean isCorrectToolForDrops(ItemStack marteau, BlockState bloc) {
        return avecPointe
                && bloc.is(net.minecraft.tags.BlockTags.MINEABLE_WITH_PICKAXE)
                && !bloc.is(Tiers.IRON.getIncorrectBlocksForDrops());
    }

    /** Use la pointe et brûle de l'essence à chaque bloc. */
    @Override
    public boolean mineBlock(ItemStack marteau, Level monde, BlockState bloc, BlockPos ou, LivingEntity porteur) {
        if (!monde.isClientSide() && avecPointe) {
            marteau.hurtAndBreak(1, porteur, EquipmentSlot.MAINHAND);
            // Pointe cassée : le joueur récupère un marteau.
            if (marteau.isEmpty() && porteur instanceof Player joueur) {
                Carburant.rendre(joueur, new ItemStack(com.elraria.Marbres.MARTEAU.get()));
            }
            Carburant.bruler(marteau, PAR_BLOC);
            return true;
        }
        return false;
    }

    @Override
    public void appendHoverText(ItemStack marteau, Item.TooltipContext contexte,
            java.util.List<net.minecraft.network.chat.Component> lignes,
            net.minecraft.world.item.TooltipFlag drapeau) {
        lignes.add(net.minecraft.network.chat.Component.translatable(
                        "tooltip.moreblock_marble.marteau.essence",
                        Carburant.niveau(marteau), RESERVOIR)
                .withStyle(net.minecraft.ChatFormatting.GRAY));

        if (!avecPointe) {
            lignes.add(net.minecraft.network.chat.Component.translatable(
                    "tooltip.moreblock_marble.marteau.sans_pointe")
                    .withStyle(net.minecraft.ChatFormatting.RED));
            lignes.add(net.minecraft.network.chat.Component.translatable(
                    "tooltip.moreblock_marble.marteau.plein")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
            return;
        }

        lignes.add(net.minecraft.network.chat.Component.translatable(
                        "tooltip.moreblock_marble.marteau.chaleur", chaleurDe(marteau) * 100 / CHAUFFE_MAX)
                .withStyle(surchauffe(marteau)
                        ? net.minecraft.ChatFormatting.RED
                        : net.minecraft.ChatFormatting.GRAY));

        if (surchauffe(marteau)) {
            lignes.add(net.minecraft.network.chat.Component.translatable(
                    "tooltip.moreblock_marble.marteau.surchauffe")
                    .withStyle(net.minecraft.ChatFormatting.RED));
        }
        lignes.add(net.minecraft.network.chat.Component.translatable(
                        "tooltip.moreblock_marble.marteau.plein")
                .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
    }
}
