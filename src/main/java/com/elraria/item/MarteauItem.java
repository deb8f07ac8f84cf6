package com.elraria.item;

import com.elraria.Marbres;
import com.elraria.menu.ScieMenu;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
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
    public InteractionResultHolder<ItemStack> use(
            Level monde, Player joueur,
            InteractionHand main) {
        ItemStack marteau = joueur.getItemInHand(main);

        if (!monde.isClientSide()) {
            joueur.openMenu(new MenuProvider() {
                public Component getDisplayName() {
                    return marteau.getHoverName();
                }

                public AbstractContainerMenu createMenu(
                        int numero, Inventory poches,
                        Player qui) {
                    return new ScieMenu(numero, poches, main);
                }
            }, tampon -> tampon.writeEnum(main));
        }
        return InteractionResultHolder.sidedSuccess(marteau, monde.isClientSide());
    }

    /** Chaleur actuelle, zéro si elle n'est pas posée. */
    public static int chaleurDe(ItemStack marteau) {
        Integer chaleur = marteau.get(Marbres.CHALEUR.get());
        return chaleur == null ? 0 : chaleur;
    }

    public static boolean surchauffe(ItemStack marteau) {
        return chaleurDe(marteau) >= CHAUFFE_MAX;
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
        if (enMain && porteur instanceof LivingEntity vivant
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
                && bloc.is(BlockTags.MINEABLE_WITH_PICKAXE)
                && !bloc.is(Tiers.IRON.getIncorrectBlocksForDrops());
    }

    /** Use la pointe et brûle de l'essence à chaque bloc. */
    @Override
    public boolean mineBlock(ItemStack marteau, Level monde, BlockState bloc, BlockPos ou, LivingEntity porteur) {
        if (!monde.isClientSide() && avecPointe) {
            marteau.hurtAndBreak(1, porteur, EquipmentSlot.MAINHAND);
            // Pointe cassée : le joueur récupère un marteau.
            if (marteau.isEmpty() && porteur instanceof Player joueur) {
                Carburant.rendre(joueur, new ItemStack(Marbres.MARTEAU.get()));
            }
            Carburant.bruler(marteau, PAR_BLOC);
            return true;
        }
        return false;
    }

    @Override
    public void appendHoverText(ItemStack marteau, Item.TooltipContext contexte,
            List<Component> lignes,
            TooltipFlag drapeau) {
        lignes.add(Component.translatable(
                        "tooltip.moreblock_marble.marteau.essence",
                        Carburant.niveau(marteau), RESERVOIR)
                .withStyle(ChatFormatting.GRAY));

        if (!avecPointe) {
            lignes.add(Component.translatable(
                    "tooltip.moreblock_marble.marteau.sans_pointe")
                    .withStyle(ChatFormatting.RED));
            lignes.add(Component.translatable(
                    "tooltip.moreblock_marble.marteau.plein")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        lignes.add(Component.translatable(
                        "tooltip.moreblock_marble.marteau.chaleur", chaleurDe(marteau) * 100 / CHAUFFE_MAX)
                .withStyle(surchauffe(marteau)
                        ? ChatFormatting.RED
                        : ChatFormatting.GRAY));

        if (surchauffe(marteau)) {
            lignes.add(Component.translatable(
                    "tooltip.moreblock_marble.marteau.surchauffe")
                    .withStyle(ChatFormatting.RED));
        }
        lignes.add(Component.translatable(
                        "tooltip.moreblock_marble.marteau.plein")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
