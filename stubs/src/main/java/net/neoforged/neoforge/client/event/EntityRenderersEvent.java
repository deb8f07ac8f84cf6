// Stand-in for NeoForge 21.1: renderer registration events (block-entity renderers, render layers).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent implements IModBusEvent {
        public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();
        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            // Only stored in this static map; NeoForge passes it to the game's block-entity
            // renderer registry.
            BLOCK_ENTITY_RENDERERS.put(type, provider);
        }
    }
    public static class AddLayers extends EntityRenderersEvent implements IModBusEvent {
        private final Map<PlayerSkin.Model, ? extends EntityRenderer<? extends Player>> skins;
        public AddLayers(Map<PlayerSkin.Model, ? extends EntityRenderer<? extends Player>> skins) { this.skins = skins; }
        public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }
        public @Nullable EntityRenderer<? extends Player> getSkin(PlayerSkin.Model model) { return skins.get(model); }
    }
}
