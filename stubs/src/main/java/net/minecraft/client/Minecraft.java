// Stand-in for Minecraft 1.21.1: the client game: player, level, screen, options and its parts.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.File;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.tutorial.Tutorial;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public File gameDirectory;
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    public @Nullable Screen screen;
    public @Nullable HitResult hitResult;
    public @Nullable MultiPlayerGameMode gameMode;
    public @Nullable IntegratedServer singleplayerServer;
    private final SoundManager soundManager = new SoundManager();
    private final DeltaTracker timer = new DeltaTracker();
    private final Tutorial tutorial = new Tutorial();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    /**
     * Fixed at 854 by 480 here; Minecraft's main target follows the window size.
     */
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private volatile boolean running = true;

    public Minecraft(File gameDirectory) { this.gameDirectory = gameDirectory; instance = this; }
    public static Minecraft getInstance() { return instance; }

    public void setScreen(@Nullable Screen screen) {
        if (screen == null && level == null) screen = new TitleScreen();
        this.screen = screen;
        // Every screen is laid out at a fixed 427 by 240, whereas Minecraft uses the window's
        // GUI-scaled size.
        if (screen != null) screen.init(this, 427, 240);
    }
    public void setLevel(@Nullable ClientLevel level) { this.level = level; particleEngine.setLevel(level); }
    public boolean isPaused() { return singleplayerServer != null && screen != null && screen.isPauseScreen(); }
    /**
     * Always the player here; Minecraft returns its separate camera entity, which can be another
     * entity while spectating.
     */
    public @Nullable Entity getCameraEntity() { return player; }
    public @Nullable IntegratedServer getSingleplayerServer() { return singleplayerServer; }
    public SoundManager getSoundManager() { return soundManager; }
    public DeltaTracker getTimer() { return timer; }
    public Tutorial getTutorial() { return tutorial; }
    public ModelManager getModelManager() { return modelManager; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) { return modelManager.getAtlas(atlas)::getSprite; }
    public WorldOpenFlows createWorldOpenFlows() { return new WorldOpenFlows(this); }
    public void stop() { running = false; }
    public boolean isRunning() { return running; }
    /** Host: the game launched in that folder: running, no world open, the title screen shown. */
    public void launch(File gameDir) {
        gameDirectory = gameDir; running = true; player = null; gameMode = null; singleplayerServer = null; hitResult = null;
        setLevel(null); setScreen(new TitleScreen());
    }
    /** Host: one client tick: the screen, particles, sounds, then ClientTickEvent.Post. */
    public void tick() {
        if (screen != null) screen.tick();
        if (!isPaused()) particleEngine.tick();
        soundManager.tick();
        // Only Post is fired: NeoForge's Minecraft also fires ClientTickEvent.Pre before the tick,
        // and the real tick also runs the level, game mode and input.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
