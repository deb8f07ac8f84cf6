// Stand-in for Minecraft 1.21.1: the player renderer: its model, its layers, and the first-person arms it draws (recorded).
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import org.joml.Matrix4f;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public record Hand(boolean right, AbstractClientPlayer player, Matrix4f pose, int light) {}
    private final PlayerModel<AbstractClientPlayer> model;
    public final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();
    public final List<Hand> handsDrawn = new ArrayList<>();
    public PlayerRenderer(boolean slim) { model = new PlayerModel<>(slim); }
    @Override public PlayerModel<AbstractClientPlayer> getModel() { return model; }
    public final boolean addLayer(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) { return layers.add(layer); }
    public void render(AbstractClientPlayer player, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // Only layers are drawn, with limb swing, yaw and pitch all 0; Minecraft also draws the
        // model and passes real values.
        layers.forEach(l -> l.render(pose, buffers, light, player, 0, 0, partialTick, player.tickCount + partialTick, 0, 0));
    }
    public void renderRightHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        // Records the arm instead of drawing it, unlike Minecraft.
        handsDrawn.add(new Hand(true, player, new Matrix4f(pose.last().pose()), light));
    }
    public void renderLeftHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        handsDrawn.add(new Hand(false, player, new Matrix4f(pose.last().pose()), light));
    }
}
