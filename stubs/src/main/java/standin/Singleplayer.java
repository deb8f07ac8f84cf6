// Stand-in host (plays the game's part): a singleplayer game, the integrated server and the client linked and ticked together.
package standin;

import java.io.File;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Singleplayer {
    private Singleplayer() {}
    private static BlockPos breaking;
    private static float progress;

    private static Minecraft minecraft(File gameDir) {
        return Minecraft.getInstance() != null ? Minecraft.getInstance() : new Minecraft(gameDir);
    }

    /** Opens a new world: the server's overworld, the client's copy of it, one player on both sides under one UUID. */
    public static Minecraft start(File gameDir) {
        Minecraft mc = minecraft(gameDir);
        mc.gameDirectory = gameDir;
        IntegratedServer server = mc.singleplayerServer = new IntegratedServer();
        ClientLevel level = new ClientLevel();
        ServerPlayer sp = new ServerPlayer(server.overworld());
        server.getPlayerList().placeNewPlayer(sp);
        (mc.player = new LocalPlayer(level)).setUUID(sp.getUUID());
        server.overworld().clientCopy = level;
        level.addFreshEntity(mc.player);
        mc.gameMode = new MultiPlayerGameMode(mc);
        mc.setLevel(level);
        mc.setScreen(null);
        mc.levelRenderer.destroyingBlocks.clear();
        breaking = null;
        return mc;
    }

    /**
     * The game as a user starts it: the client on the title screen in the game folder; the world opened as the title
     * screen's list does (unless livre_essai.txt is there: the book's tool opens it); then ticks until the game stops
     * or after maxTicks. Returns the ticks run.
     */
    public static int play(File gameDir, String world, int maxTicks) {
        Minecraft mc = minecraft(gameDir);
        mc.launch(gameDir);
        if (!new File(gameDir, "livre_essai.txt").exists()) mc.createWorldOpenFlows().openWorld(world, mc::stop);
        int ticks = 0;
        for (; ticks < maxTicks && mc.isRunning(); ticks++) {
            if (mc.player != null) tick(); else mc.tick();
        }
        return ticks;
    }

    /** One game tick: the server's, what each side sends the other, then the client's (the attack key mining). */
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ServerPlayer sp = mc.singleplayerServer.getPlayerList().getPlayer(player.getUUID());
        mc.singleplayerServer.tick();
        sp.setPos(player.getX(), player.getY(), player.getZ());
        sp.setYRot(player.getYRot()); sp.setXRot(player.getXRot()); sp.setYHeadRot(player.yHeadRot); sp.setShiftKeyDown(player.isCrouching());
        var from = sp.getInventory(); var to = player.getInventory();
        from.selected = to.selected;
        for (int i = 0; i < from.getContainerSize(); i++) {
            ItemStack s = from.getItem(i), c = to.getItem(i);
            if (s.getCount() != c.getCount() || !ItemStack.isSameItemSameComponents(s, c)) to.setItem(i, s.copy());
        }
        mc.level.tick();
        mc.hitResult = player.pick(player.blockInteractionRange(), 1.0F, false);
        var camera = mc.gameRenderer.getMainCamera();
        camera.setPosition(player.getEyePosition()); camera.setRotation(player.getYRot(), player.getXRot());
        // Attack key: the click is posted (cancelled: no mining, a swing if asked); on a block both sides swing, progress grows
        // (Actions.mineStep) with hit effects and cracks until the client destroys it (its break effects) and the server breaks it
        // (Actions.breakBlock).
        var click = new InputEvent.InteractionKeyMappingTriggered(0, mc.options.keyAttack, InteractionHand.MAIN_HAND);
        boolean held = mc.options.keyAttack.isDown() && mc.screen == null && !NeoForge.EVENT_BUS.post(click).isCanceled();
        BlockPos aimed = held && mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK ? hit.getBlockPos() : null;
        if (aimed != null || click.isCanceled() && click.shouldSwingHand()) player.swing(InteractionHand.MAIN_HAND);
        if (aimed != null) {
            sp.swing(InteractionHand.MAIN_HAND);
            progress = (aimed.equals(breaking) ? progress : 0) + Actions.mineStep(sp, aimed);
            mc.particleEngine.addBlockHitEffects(aimed, (BlockHitResult) mc.hitResult);
            if (progress >= 1) { mc.gameMode.destroyBlock(aimed); Actions.breakBlock(sp, aimed); aimed = null; }
        }
        mc.levelRenderer.destroyBlockProgress(player.getId(), aimed == null ? BlockPos.ZERO : aimed, aimed == null ? -1 : (int) (progress * 10));
        breaking = aimed;
        mc.gameMode.destroying = aimed != null;
        mc.tick();
    }
}
