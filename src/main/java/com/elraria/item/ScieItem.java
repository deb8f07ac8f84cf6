/*
 * A portable saw item whose behaviour depends on an optional blade: with a blade it gets that
 * blade's durability, and it gets the blade's mining speed on marble only while the motor runs.
 * Motor and fuel state are read through the Moteur and Carburant helpers, and are also written
 * directly to the ALLUME and ESSENCE components here; the position of the attached water source is
 * kept in ATTACHE. Clicking a SourceDEau block stores that position. Every server inventory tick
 * then checks the fuel and the link, switching the motor off or dropping the link. A plain
 * right-click opens ScieMenu for the hand holding the saw.
 */
package com.elraria.item;

import com.elraria.Marbres;
import com.elraria.eau.Arrosage;
import com.elraria.eau.SourceDEau;
import com.elraria.menu.ScieMenu;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** La scie portative : avec une lame et le moteur tournant, elle coupe le marbre
 *  et s'use à chaque coupe. Sans lame, elle n'a pas de durabilité. */
public class ScieItem extends Item {

    /**
     * Fuel tank size that faireLePlein passes to Carburant.remplir.
     */
    public static final int RESERVOIR_ESSENCE = 400;
    /**
     * Each marble cut in mineBlock costs this much durability and burns this much fuel.
     */
    public static final int PAR_COUPE = 1;

    /**
     * Null for the bare saw, so every check that uses the blade tests it for null first.
     */
    private final Lame lame;

    public ScieItem(Lame lame, Properties proprietes) {
        // Without a blade the item gets no durability; with a blade its durability equals the
        // blade's longevite.
        super(lame == null ? proprietes.stacksTo(1) : proprietes.durability(lame.longevite()).stacksTo(1));
        this.lame = lame;
    }

    public Lame lame() { return lame; }

    public static boolean estArmee(ItemStack scie) {
        // Tests the stack's item, so any stack that does not hold a saw simply gives false.
        return scie.getItem() instanceof ScieItem outil && outil.lame() != null;
    }

    /** Clic droit sur une source : la scie s'y attache comme une laisse. */
    @Override
    public InteractionResult useOn(UseOnContext contexte) {
        Level monde = contexte.getLevel();
        BlockPos ou = contexte.getClickedPos();
        // Only a SourceDEau block entity accepts the attachment; on anything else the click passes
        // on.
        if (!(monde.getBlockEntity(ou) instanceof SourceDEau)) return InteractionResult.PASS;
        if (!monde.isClientSide()) {
            // Stores the clicked position on this stack, and a later click on another source
            // overwrites it.
            contexte.getItemInHand().set(Marbres.ATTACHE.get(), ou);
            monde.playSound(null, ou, SoundEvents.LEASH_KNOT_PLACE,
                    SoundSource.BLOCKS, 0.8F, 1.0F);
        }
        return InteractionResult.sidedSuccess(monde.isClientSide());
    }

    /** Clic droit : ouvre le menu de la scie. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level monde, Player joueur, InteractionHand main) {
        ItemStack scie = joueur.getItemInHand(main);
        if (!monde.isClientSide()) {
            // Opened only on the server. The hand is written into the buffer so the client can
            // build its ScieMenu for the same hand.
            joueur.openMenu(new MenuProvider() {
                @Override public Component getDisplayName() { return scie.getHoverName(); }
                @Override public AbstractContainerMenu createMenu(int numero, Inventory poches, Player qui) {
                    return new ScieMenu(numero, poches, main);
                }
            }, tampon -> tampon.writeEnum(main));
        }
        return InteractionResultHolder.sidedSuccess(scie, monde.isClientSide());
    }

    // Le moteur et son carburant, gardés sur les composants de la scie.
    public static boolean basculerLeMoteur(ItemStack scie, Player joueur) {
        return Moteur.basculer(scie, joueur);
    }

    public static boolean faireLePlein(ItemStack scie, Player joueur) {
        // Fills up to RESERVOIR_ESSENCE and returns the result from Carburant unchanged.
        return Carburant.remplir(scie, joueur, RESERVOIR_ESSENCE);
    }

    public static boolean estAllume(ItemStack scie) { return Moteur.allume(scie); }
    public static int essenceDe(ItemStack scie) { return Carburant.niveau(scie); }

    public static boolean tourne(ItemStack scie) { return Moteur.tourne(scie); }

    /** Coupe à l'eau : lame montée, moteur tournant et eau disponible. */
    public static boolean coupeALEau(ItemStack scie, Level monde, Entity porteur) {
        // All three conditions must hold. Because of short-circuiting, the water lookup only runs
        // for a bladed saw whose motor is running.
        return estArmee(scie) && tourne(scie)
                && Arrosage.aDeLEau(scie, monde, porteur);
    }

    // ---- Casser ----

    @Override
    public float getDestroySpeed(ItemStack scie, BlockState bloc) {
        // Blade speed applies only to marble while the motor runs; everything else, including
        // marble with the motor stopped, mines at speed 1.0.
        return lame != null && bloc.is(Marbres.MARBRE) && tourne(scie)
                ? lame.vitesse() : 1.0F;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack scie, BlockState bloc) {
        // Uses the same three conditions as the speed, so marble only drops when the saw is
        // actually cutting.
        return lame != null && bloc.is(Marbres.MARBRE) && tourne(scie);
    }

    @Override
    public boolean mineBlock(ItemStack scie, Level monde, BlockState bloc, BlockPos ou, LivingEntity porteur) {
        // Wear and fuel are changed only on the server.
        if (monde.isClientSide()) return false;
        if (lame == null || !bloc.is(Marbres.MARBRE) || !tourne(scie)) return false;
        // Costs PAR_COUPE durability; when this breaks the saw, the stack becomes empty.
        scie.hurtAndBreak(PAR_COUPE, porteur, EquipmentSlot.MAINHAND);
        // A broken saw is replaced by a bare saw, handed to the player through Carburant.rendre. A
        // holder that is not a player gets nothing.
        if (scie.isEmpty() && porteur instanceof Player joueur) {
            // la scie cassée rend une scie nue au joueur
            Carburant.rendre(joueur, new ItemStack(
                    Marbres.SCIE_NUE.get()));
        }
        // Fuel drops by PAR_COUPE per cut and is floored at 0, so 1 becomes 0 and 0 stays 0.
        scie.set(Marbres.ESSENCE.get(), Math.max(0, essenceDe(scie) - PAR_COUPE));
        return true;
    }

    /**
     * Returning true cancels the attack, so the saw never hits the clicked entity.
     */
    @Override public boolean onLeftClickEntity(ItemStack scie, Player joueur, Entity cible) { return true; }

    @Override
    public void inventoryTick(ItemStack scie, Level monde, Entity porteur, int fente, boolean enMain) {
        if (monde.isClientSide()) return;
        // An empty tank switches a lit motor off; this is checked on every server tick.
        if (estAllume(scie) && essenceDe(scie) <= 0) {
            scie.set(Marbres.ALLUME.get(), false);
        }
        BlockPos reservoir = scie.get(Marbres.ATTACHE.get());
        if (reservoir == null) return;
        // The link counts as broken whenever Arrosage finds no connected source.
        boolean tientEncore = Arrosage.sourceBranchee(scie, monde, porteur) != null;
        if (!tientEncore) {
            // Removing the position stops these checks until the saw is attached again, and the
            // break sound plays once, at the holder's position.
            scie.remove(Marbres.ATTACHE.get());
            monde.playSound(null, porteur.blockPosition(),
                    SoundEvents.LEASH_KNOT_BREAK, SoundSource.PLAYERS, 0.8F, 1.0F);
        }
    }

    @Override
    public void appendHoverText(ItemStack scie, Item.TooltipContext contexte, List<Component> lignes,
                                TooltipFlag drapeau) {
        // Adds only a hint line to the tooltip; the blade, fuel and motor state are not listed
        // here.
        lignes.add(Component.translatable(
                "tooltip.moreblock_marble.scie.ouvrir")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
