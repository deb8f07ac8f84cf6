// Stand-in for Minecraft 1.21.1: baked models by id, read from the models' JSON on the classpath (parents, textures,
// elements, NeoForge geometry loaders); the missing model for any id not loaded.
package net.minecraft.client.resources.model;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.geometry.*;

public class ModelManager {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"),
        MISSING_TEXTURE = ResourceLocation.withDefaultNamespace("missingno");
    public final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    public final Map<ResourceLocation, IGeometryLoader<?>> loaders = new HashMap<>();
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final BakedModel missing = missing(getAtlas(BLOCK_ATLAS).getSprite(MISSING_TEXTURE));
    // The missing model: a full cube showing the missing texture on every face.
    private static BakedModel missing(TextureAtlasSprite s) {
        Map<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);
        for (Direction d : Direction.values()) faces.put(d, List.of(new FaceBakery().bakeQuad(new org.joml.Vector3f(), new org.joml.Vector3f(16, 16, 16),
            new BlockElementFace(d, -1, "missingno", new BlockFaceUV(new float[] {0, 0, 16, 16}, 0)), s, d, BlockModelRotation.X0_Y0, null, true)));
        return new SimpleBakedModel(List.of(), faces, s, ItemTransforms.NO_TRANSFORMS);
    }
    private final FaceBakery bakery = new FaceBakery();
    public BakedModel getModel(ModelResourceLocation id) { return models.getOrDefault(id, missing); }
    public BakedModel getMissingModel() { return missing; }
    public synchronized TextureAtlas getAtlas(ResourceLocation atlas) { return atlases.computeIfAbsent(atlas, TextureAtlas::new); }
    public void loadAdditional(ModelResourceLocation id) { models.put(id, bake(id.id(), BlockModelRotation.X0_Y0)); }
    private record Read(IUnbakedGeometry<?> geometry) {}

    // Walks the parents: textures merged (the child wins), geometry from the first model with a loader or elements.
    public BakedModel bake(ResourceLocation id, ModelState state) {
        try {
            Map<String, String> textures = new HashMap<>();
            JsonObject custom = null; JsonElement elements = null;
            ResourceLocation at = id;
            for (int depth = 0; at != null && depth < 32; depth++) {
                JsonObject json = read(at);
                if (json == null) { if (depth == 0) return missing; break; }
                if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(e -> textures.putIfAbsent(e.getKey(), e.getValue().getAsString()));
                // An empty elements array ends the search here, while Minecraft then takes the
                // parent's elements.
                if (custom == null && elements == null) { if (json.has("loader")) custom = json; else elements = json.get("elements"); }
                at = json.has("parent") ? ResourceLocation.parse(json.get("parent").getAsString()) : null;
            }
            Function<Material, TextureAtlasSprite> sprites = m -> getAtlas(m.atlasLocation()).getSprite(m.texture());
            IGeometryBakingContext context = new IGeometryBakingContext() {
                @Override public Material getMaterial(String name) {
                    String v = name;
                    for (int i = 0; i < 16 && v != null && (i == 0 || v.startsWith("#")); i++) v = textures.get(v.startsWith("#") ? v.substring(1) : v);
                    return new Material(BLOCK_ATLAS, v == null || v.startsWith("#") ? MISSING_TEXTURE : ResourceLocation.parse(v));
                }
                // The display block is never read; Minecraft's context gives the model's display
                // transforms.
                @Override public ItemTransforms getTransforms() { return ItemTransforms.NO_TRANSFORMS; }
            };
            GsonBuilder gson = new GsonBuilder().registerTypeAdapter(BlockElement.class, new BlockElement.Deserializer());
            if (custom != null) {
                IGeometryLoader<?> loader = loaders.get(ResourceLocation.parse(custom.get("loader").getAsString()));
                if (loader == null) throw new IllegalStateException("no geometry loader " + custom.get("loader"));
                gson.registerTypeAdapter(Read.class, (JsonDeserializer<Read>) (j, t, c) -> new Read(loader.read(j.getAsJsonObject(), c)));
                // Overrides in the JSON are ignored; Minecraft passes the model's item overrides.
                return gson.create().fromJson(custom, Read.class).geometry().bake(context, new ModelBaker() {}, sprites, state, ItemOverrides.EMPTY);
            }
            // A chain with no elements gives the missing model here, so builtin/generated item
            // models do not bake, unlike Minecraft, which builds quads from their layer textures.
            if (elements == null) return missing;
            List<BakedQuad> unculled = new ArrayList<>();
            Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
            for (JsonElement e : elements.getAsJsonArray()) {
                BlockElement el = gson.create().fromJson(e, BlockElement.class);
                el.faces.forEach((dir, face) -> {
                    BakedQuad q = bakery.bakeQuad(el.from, el.to, face, sprites.apply(context.getMaterial(face.texture())), dir, state, el.rotation, el.shade);
                    if (face.cullForDirection() == null) unculled.add(q);
                    else culled.computeIfAbsent(Direction.rotate(state.getRotation().getMatrix(), face.cullForDirection()), d -> new ArrayList<>()).add(q);
                });
            }
            return new SimpleBakedModel(unculled, culled, sprites.apply(context.getMaterial("particle")), ItemTransforms.NO_TRANSFORMS);
        } catch (RuntimeException e) {
            System.err.println("Couldn't bake model " + id + ": " + e);
            return missing;
        }
    }

    private static JsonObject read(ResourceLocation id) {
        try (InputStream in = ModelManager.class.getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json")) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) { return null; }
    }
}
