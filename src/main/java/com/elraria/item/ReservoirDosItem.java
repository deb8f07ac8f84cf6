/*
 * Keeps a water level on a single back-worn item stack in the CONTENU data component, capped at
 * 2000 units, and shows it as a durability bar, a tooltip and an action-bar message. eau and poser
 * are the reads and writes used here, and poser clamps every write, so callers can add amounts
 * freely. Right-clicking a water source adds 1000 per click, right-clicking one of the two
 * reservoir blocks draws only the missing amount from it, and any other use equips the item on the
 * chest. capacite exposes the same component to NeoForge fluid handling, limited to water.
 */
package com.elraria.item;

import com.elraria.Marbres;
import com.elraria.block.entity.ReservoirBlockEntity;
import com.elraria.block.entity.ReservoirElectriqueBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

/** Réservoir porté sur le dos : remplir à la source, ou puiser dans un réservoir.
 *  La barre de durée représente le niveau. */
public class ReservoirDosItem extends Item implements Equipable {

    /**
     * Maximum water in units, shared by the clamp in poser, the fluid handler, the bar width and
     * both displayed messages.
     */
    public static final int CAPACITE = 2000;

    /**
     * The stack size is forced to one whatever the given properties say.
     */
    public ReservoirDosItem(Properties proprietes) { super(proprietes.stacksTo(1)); }

    public static int eau(ItemStack dos) {
        // A stack that never had the component reads as empty and gives 0.
        SimpleFluidContent contenu = dos.get(Marbres.CONTENU.get());
        return contenu == null ? 0 : contenu.getAmount();
    }

    public static void poser(ItemStack dos, int combien) {
        // Clamps to 0..CAPACITE, so 1500 stored plus 1000 gives 2500, which is stored as 2000. A
        // zero or negative result stores the EMPTY content rather than a zero-amount water stack.
        int n = Math.max(0, Math.min(CAPACITE, combien));
        dos.set(Marbres.CONTENU.get(), n <= 0
                ? SimpleFluidContent.EMPTY : SimpleFluidContent.copyOf(new FluidStack(Fluids.WATER, n)));
    }

    /** Capacité fluide NeoForge portée par l'objet même : n'accepte que l'eau. */
    public static FluidHandlerItemStack capacite(ItemStack dos) {
        // Backed by the same CONTENU component and capacity that eau and poser use, so fills
        // through this handler show up in the bar and the tooltip.
        return new FluidHandlerItemStack(Marbres.CONTENU, dos, CAPACITE) {
            // Only fluids carrying the water tag can be filled in.
            @Override public boolean canFillFluidType(FluidStack fluide) { return fluide.is(Tags.Fluids.WATER); }
        };
    }

    // se porte sur le torse
    @Override public EquipmentSlot getEquipmentSlot() { return EquipmentSlot.CHEST; }
    @Override public Holder<SoundEvent> getEquipSound() { return SoundEvents.ARMOR_EQUIP_LEATHER; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level monde, Player joueur, InteractionHand main) {
        ItemStack dos = joueur.getItemInHand(main);
        // Ray traced with SOURCE_ONLY, so flowing water is never a target and only a source block
        // can be.
        BlockHitResult vise = getPlayerPOVHitResult(monde, joueur, ClipContext.Fluid.SOURCE_ONLY);
        boolean remplir = vise.getType() == HitResult.Type.BLOCK
                && monde.getFluidState(vise.getBlockPos()).is(Tags.Fluids.WATER);
        // A miss, or a hit on a block whose fluid is not water, falls back to the equip swap.
        if (!remplir) {
            // rien à remplir ici : on enfile l'objet comme un vêtement
            return swapWithEquipmentSlot(this, monde, joueur, main);
        }
        // A full reservoir fails the use and adds nothing.
        if (eau(dos) >= CAPACITE) return InteractionResultHolder.fail(dos);
        if (!monde.isClientSide()) {
            // Each click adds 1000 on the server only, clamped by poser. The source block itself
            // is never changed here.
            poser(dos, eau(dos) + 1000);
            monde.playSound(null, joueur.blockPosition(),
                    SoundEvents.BUCKET_FILL, SoundSource.PLAYERS, 1.0F, 1.0F);
            dire(joueur, dos);
        }
        return InteractionResultHolder.sidedSuccess(dos, monde.isClientSide());
    }

    /** Clic droit sur un réservoir : y puise ce qu'il manque pour remplir le dos. */
    @Override
    public InteractionResult useOn(UseOnContext contexte) {
        Level monde = contexte.getLevel();
        BlockPos ou = contexte.getClickedPos();
        BlockEntity cuve = monde.getBlockEntity(ou);
        // Only the two reservoir block entity types are handled; PASS on anything else leaves the
        // click to normal handling.
        if (!(cuve instanceof ReservoirBlockEntity)
                && !(cuve instanceof ReservoirElectriqueBlockEntity)) {
            return InteractionResult.PASS;
        }
        ItemStack dos = contexte.getItemInHand();
        // This is the amount needed to reach CAPACITE, and it is the most requested from the
        // block. For example, 2000 - 700 gives 1300.
        int manque = CAPACITE - eau(dos);
        if (manque <= 0) return InteractionResult.FAIL;
        if (!monde.isClientSide()) {
            // Whatever the block's tirer returns is what gets added. A return of 0 leaves the
            // stack unchanged, but the message is still shown.
            int donne = cuve instanceof ReservoirBlockEntity pression
                    ? pression.tirer(manque)
                    : ((ReservoirElectriqueBlockEntity) cuve).tirer(manque);
            if (donne > 0) {
                poser(dos, eau(dos) + donne);
                monde.playSound(null, ou, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 0.8F, 1.1F);
            }
            // The context's player can be null, and in that case the message is skipped.
            if (contexte.getPlayer() != null) dire(contexte.getPlayer(), dos);
        }
        return InteractionResult.sidedSuccess(monde.isClientSide());
    }

    /**
     * The true flag puts the level and CAPACITE in the action bar instead of the chat.
     */
    private static void dire(Player joueur, ItemStack dos) {
        joueur.displayClientMessage(Component.translatable(
                "tooltip.moreblock_marble.reservoir_dos.eau", eau(dos), CAPACITE), true);
    }

    /**
     * The bar is drawn even at zero water, because it stands for the level rather than for wear.
     */
    @Override public boolean isBarVisible(ItemStack dos) { return true; }
    @Override public int getBarWidth(ItemStack dos) {
        // Scales the level to the 13-pixel bar: 1000 of 2000 gives 6.5, which rounds to 7.
        return Math.round(13.0F * eau(dos) / CAPACITE);
    }
    @Override public int getBarColor(ItemStack dos) { return 0x3F8FE0; }

    @Override
    public void appendHoverText(ItemStack dos, Item.TooltipContext contexte, List<Component> lignes,
                                TooltipFlag drapeau) {
        // Uses the same translation key and arguments as dire, so the tooltip and the action bar
        // show the same figures.
        lignes.add(Component.translatable("tooltip.moreblock_marble.reservoir_dos.eau", eau(dos), CAPACITE)
                .withStyle(ChatFormatting.BLUE));
        lignes.add(Component.translatable("tooltip.moreblock_marble.reservoir_dos.aide")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
