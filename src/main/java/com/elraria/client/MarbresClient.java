/*
 * Connects the client side of the marble mod to NeoForge's mod event bus, with one static handler
 * per registration event. The handlers register the marble geometry loader, extra standalone
 * models, client hooks for items and blocks, drip particles, a player render layer, block entity
 * renderers and menu screens. The handlers share no state and depend on no call order among
 * themselves. The item renderers they hand over are built on first request, and the block entity
 * renderers and screens are given as factories.
 */
package com.elraria.client;

import com.elraria.Marbres;
import com.elraria.client.particule.GoutteParticle;
import com.elraria.client.renderer.MarteauRenderer;
import com.elraria.client.renderer.Pieces;
import com.elraria.client.renderer.ReservoirDosLayer;
import com.elraria.client.renderer.ReservoirElectriqueRenderer;
import com.elraria.client.renderer.ReservoirRenderer;
import com.elraria.client.renderer.ScieRenderer;
import com.elraria.client.renderer.TambourRenderer;
import com.elraria.menu.PolisseuseMenu;
import com.elraria.menu.ScieMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Subscribes only on the client, on the mod bus, where the registration events below are posted.
 */
@EventBusSubscriber(modid = "moreblock_marble", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class MarbresClient {

    /**
     * Holds only static event handlers and is never instantiated.
     */
    private MarbresClient() {
    }

    /** Enregistre le chargeur de géométrie du marbre. */
    @SubscribeEvent
    static void geometries(ModelEvent.RegisterGeometryLoaders event) {
        // Model files that name this loader id are built through MarbreGeometrie.CHARGEUR.
        event.register(ResourceLocation.fromNamespaceAndPath("moreblock_marble", "marbre"), MarbreGeometrie.CHARGEUR);
    }

    @SubscribeEvent
    static void modelesEnPlus(ModelEvent.RegisterAdditional event) {
        // Registers models that no block state or item refers to, so they are baked and available
        // to the renderers that draw them.
        event.register(TambourRenderer.MODELE);
        event.register(ScieRenderer.CHASSIS);
        event.register(ScieRenderer.LAME_FER);
        event.register(ScieRenderer.LAME_DIAMANT);
        // Each stage model listed in MarteauRenderer.DEGRES is registered, along with the bare
        // head and every piece in Pieces.TOUTES.
        for (ModelResourceLocation degre : MarteauRenderer.DEGRES) {
            event.register(degre);
        }
        event.register(MarteauRenderer.NU);
        for (ModelResourceLocation piece : Pieces.TOUTES) {
            event.register(piece);
        }
    }

    @SubscribeEvent
    static void extensions(RegisterClientExtensionsEvent event) {
        // A single saw renderer is shared by the three saw items and created on the first
        // getCustomRenderer call, from the game's block entity dispatcher and entity model set.
        IClientItemExtensions rendu = new IClientItemExtensions() {
            private ScieRenderer scie;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (scie == null) {
                    Minecraft jeu = Minecraft.getInstance();
                    scie = new ScieRenderer(jeu.getBlockEntityRenderDispatcher(), jeu.getEntityModels());
                }
                return scie;
            }
        };
        event.registerItem(rendu, Marbres.SCIE_NUE.get(), Marbres.SCIE_FER.get(), Marbres.SCIE_DIAMANT.get());

        IClientItemExtensions piqueur = new IClientItemExtensions() {
            private MarteauRenderer marteau;

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity porteur, InteractionHand main, ItemStack objet) {
                // The holding arm keeps the empty-hand pose for both hammer items.
                return HumanoidModel.ArmPose.EMPTY;
            }

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (marteau == null) {
                    Minecraft jeu = Minecraft.getInstance();
                    // Created lazily, in the same way as the saw renderer, and shared by both
                    // hammers.
                    marteau = new MarteauRenderer(jeu.getBlockEntityRenderDispatcher(), jeu.getEntityModels());
                }
                return marteau;
            }
        };
        event.registerItem(piqueur, Marbres.MARTEAU.get(), Marbres.MARTEAU_POINTE.get());

        // Changes breaking effects for marble blocks while CoupeAEau reports a water cut at their
        // position.
        IClientBlockExtensions mouille = new IClientBlockExtensions() {
            @Override
            public boolean addHitEffects(BlockState etat, Level monde, HitResult coup, ParticleEngine moteur) {
                // Returning true stops the default hit particles, and only for a marble block hit
                // at a position being water-cut.
                return coup instanceof BlockHitResult bloc
                    && etat.is(Marbres.MARBRE)
                    && CoupeAEau.estCoupeAEau(bloc.getBlockPos());
            }

            @Override
            public boolean addDestroyEffects(BlockState etat, Level monde, BlockPos ou, ParticleEngine moteur) {
                // Only on a client level: CoupeAEau.finDeCoupe runs instead of the default destroy
                // particles, which are skipped because the method returns true.
                if (etat.is(Marbres.MARBRE) && monde instanceof ClientLevel client && CoupeAEau.estCoupeAEau(ou)) {
                    CoupeAEau.finDeCoupe(client, ou);
                    return true;
                }
                return false;
            }

            @Override
            public boolean playBreakSound(BlockState etat, Level monde, BlockPos ou) {
                // The same condition as for hits suppresses the default break sound during a water
                // cut.
                return etat.is(Marbres.MARBRE) && CoupeAEau.estCoupeAEau(ou);
            }
        };
        // Registered for every block in Marbres.BLOCS, but each hook acts only on states matching
        // Marbres.MARBRE.
        event.registerBlock(mouille, Marbres.BLOCS.getEntries().stream().map(bloc -> bloc.get()).toArray(Block[]::new));
    }

    @SubscribeEvent
    static void particules(RegisterParticleProvidersEvent event) {
        // Clear and milky drops use separate providers from GoutteParticle.
        event.registerSpriteSet(Marbres.GOUTTE.get(), GoutteParticle::claire);
        event.registerSpriteSet(Marbres.GOUTTE_LAITEUSE.get(), GoutteParticle::laiteuse);
    }

    @SubscribeEvent
    static void couches(EntityRenderersEvent.AddLayers event) {
        // Every player skin model gets its own back tank layer; any renderer that is not a
        // PlayerRenderer is skipped.
        for (PlayerSkin.Model carrure : event.getSkins()) {
            if (event.getSkin(carrure) instanceof PlayerRenderer rendu) {
                rendu.addLayer(new ReservoirDosLayer(rendu));
            }
        }
    }

    @SubscribeEvent
    static void rendus(EntityRenderersEvent.RegisterRenderers event) {
        // Renderers for the polisher, the tank and the electric tank block entities, built through
        // their constructors.
        event.registerBlockEntityRenderer(Marbres.POLISSEUSE_BE.get(), TambourRenderer::new);
        event.registerBlockEntityRenderer(Marbres.RESERVOIR_BE.get(), ReservoirRenderer::new);
        event.registerBlockEntityRenderer(Marbres.RESERVOIR_ELECTRIQUE_BE.get(), ReservoirElectriqueRenderer::new);
    }

    @SubscribeEvent
    static void panneaux(RegisterMenuScreensEvent event) {
        // The explicit parameter types tie each screen factory to its menu class.
        event.register(
            Marbres.POLISSEUSE_MENU.get(),
            (PolisseuseMenu menu, Inventory inventaire, Component titre) -> new PolisseuseScreen(menu, inventaire, titre)
        );
        event.register(
            Marbres.SCIE_MENU.get(),
            (ScieMenu menu, Inventory inventaire, Component titre) -> new ScieScreen(menu, inventaire, titre)
        );
    }
}
