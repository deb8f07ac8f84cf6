// Stand-in for Minecraft 1.21.1: the entity renderers; the stand-in has the player ones, by skin model.
package net.minecraft.client.renderer.entity;

import java.util.EnumMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    public final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = new EnumMap<>(PlayerSkin.Model.class);
    public EntityRenderDispatcher() { for (PlayerSkin.Model m : PlayerSkin.Model.values()) playerRenderers.put(m, new PlayerRenderer(m == PlayerSkin.Model.SLIM)); }
    public Map<PlayerSkin.Model, EntityRenderer<? extends Player>> getSkinMap() { return playerRenderers; }
    @SuppressWarnings("unchecked")
    public @Nullable <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Any entity but a client player gets null here; Minecraft has a renderer for every entity
        // type.
        return entity instanceof AbstractClientPlayer p ? (EntityRenderer<? super T>) playerRenderers.get(p.getSkin().model()) : null;
    }
}
