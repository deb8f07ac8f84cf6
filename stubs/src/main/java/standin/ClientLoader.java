// Stand-in host (plays the loader's part): posts the client registration events on the mod bus, in the game's order.
package standin;

import java.io.File;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

public final class ClientLoader {
    private ClientLoader() {}
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void registerClient(IEventBus modBus) {
        Minecraft mc = Minecraft.getInstance() != null ? Minecraft.getInstance() : new Minecraft(new File("."));
        ModelEvent.RegisterGeometryLoaders.LOADERS.clear(); ModelEvent.RegisterAdditional.MODELS.clear();
        RegisterClientExtensionsEvent.ITEMS.clear(); RegisterClientExtensionsEvent.BLOCKS.clear();
        RegisterParticleProvidersEvent.SPRITE_SETS.clear(); EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.clear();
        RegisterMenuScreensEvent.SCREENS.clear(); RegisterItemDecorationsEvent.DECORATORS.clear();
        modBus.post(new ModelEvent.RegisterGeometryLoaders());
        modBus.post(new ModelEvent.RegisterAdditional());
        modBus.post(new RegisterClientExtensionsEvent());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new EntityRenderersEvent.AddLayers(mc.getEntityRenderDispatcher().playerRenderers));
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterItemDecorationsEvent());
        // What the game does next with them: bake the additional models with the loaders, make the block-entity renderers.
        mc.getModelManager().loaders.putAll(ModelEvent.RegisterGeometryLoaders.LOADERS);
        ModelEvent.RegisterAdditional.MODELS.forEach(mc.getModelManager()::loadAdditional);
        EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.forEach((type, provider) -> mc.getBlockEntityRenderDispatcher().register((BlockEntityType) type, (BlockEntityRendererProvider) provider));
    }
}
