/*
 * Turns a marble block model's JSON into a list of element boxes plus an optional axis, then bakes
 * them into a MarbreModel. CHARGEUR sends the JSON to lire, which falls back to a single full cube
 * when "elements" is absent. bake resolves textures through the baking context's sprite lookup and
 * hands the boxes, model state and axis to the model.
 */
package com.elraria.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.block.model.BlockElement;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockFaceUV;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.core.Direction;
import net.neoforged.neoforge.client.model.geometry.IGeometryBakingContext;
import net.neoforged.neoforge.client.model.geometry.IGeometryLoader;
import net.neoforged.neoforge.client.model.geometry.IUnbakedGeometry;

import org.joml.Vector3f;

/**
 * La géométrie du bloc de marbre : les boîtes lues du modèle (un cube plein
 * par défaut) et un axe facultatif, cuites en {@link MarbreModel}.
 */
public class MarbreGeometrie implements IUnbakedGeometry<MarbreGeometrie> {
    public static final IGeometryLoader<MarbreGeometrie> CHARGEUR =
            MarbreGeometrie::lire;

    private final List<BlockElement> boites;
    /**
     * Null when the model JSON has no "axe" key; it is passed to MarbreModel as is.
     */
    private final Direction.Axis axe;

    public MarbreGeometrie(List<BlockElement> boites, Direction.Axis axe) {
        this.boites = boites;
        this.axe = axe;
    }

    private static MarbreGeometrie lire(JsonObject json, JsonDeserializationContext contexte) {
        Direction.Axis axe = json.has("axe")
                ? Direction.Axis.byName(json.get("axe").getAsString())
                : null;
        // Without an "elements" array the model is one full cube textured with "marbre" on every
        // face.
        if (!json.has("elements")) {
            return new MarbreGeometrie(List.of(cubePlein()), axe);
        }
        List<BlockElement> boites = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("elements")) {
            boites.add(contexte.deserialize(element, BlockElement.class));
        }
        // The list is copied into an unmodifiable list, so the boxes cannot change after loading.
        return new MarbreGeometrie(List.copyOf(boites), axe);
    }

    private static BlockElement cubePlein() {
        Map<Direction, BlockElementFace> faces = new EnumMap<>(Direction.class);
        BlockFaceUV pleine = new BlockFaceUV(new float[] {0, 0, 16, 16}, 0);
        for (Direction face : Direction.values()) {
            // Each face culls against the neighbour on its own side, uses tint index -1 (no tint)
            // and spans the full 0–16 UV square.
            faces.put(face, new BlockElementFace(face, -1, "marbre", pleine));
        }
        // Corners (0,0,0) to (16,16,16) cover the whole block in model units, with no rotation and
        // shading on.
        return new BlockElement(
                new Vector3f(0, 0, 0), new Vector3f(16, 16, 16),
                faces, null, true);
    }

    @Override
    public BakedModel bake(IGeometryBakingContext contexte, ModelBaker cuiseur,
                           Function<Material, TextureAtlasSprite> peintures,
                           ModelState etat, ItemOverrides remplacements) {
        // The "marbre" sprite is resolved once here. Any other texture name is looked up on
        // demand, with a leading "#" removed first, so "#veine" and "veine" give the same sprite.
        return new MarbreModel(
                peintures.apply(contexte.getMaterial("marbre")),
                nom -> peintures.apply(contexte.getMaterial(
                        nom.startsWith("#") ? nom.substring(1) : nom)),
                contexte.getTransforms(),
                boites,
                etat,
                axe);
    }
}
