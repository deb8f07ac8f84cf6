/*
 * Tests the quarry feature, which replaces stone with marble inside an ellipsoid, and the data
 * files that configure one quarry per marble variety. The first test places the feature directly
 * with fixed radii and a fixed seed. It checks the result against a normalised ellipsoid distance,
 * the chunk limit for a large radius, and a world with nothing to carve. The second test reads
 * each configured_feature JSON from the class path and checks its type and marble block against
 * the registries.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import com.elraria.monde.CarriereConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import org.junit.jupiter.api.Test;

/** Les carrières de marbre creusées dans la pierre à la génération du monde. */
class CarriereTest {

    @Test
    void carriereRemplaceLaPierreDansLEllipsoide() {
        ServerLevel monde = Jeu.monde();
        BlockState marbre = Marbres.BLOCS_PAR_NOM.get("vert").get().defaultBlockState();
        // de la pierre sous y = 1, de l'air au-dessus, de l'obsidienne près du centre
        for (int x = -12; x <= 12; x++)
            for (int y = -8; y <= 0; y++)
                for (int z = -12; z <= 12; z++)
                    monde.setBlock(new BlockPos(x, y, z), (x + z) % 3 == 0 && x != 0 ? Blocks.OBSIDIAN.defaultBlockState()
                            : y == -1 ? Blocks.DEEPSLATE.defaultBlockState() : Blocks.STONE.defaultBlockState(), 3);
        CarriereConfig reglage = new CarriereConfig(marbre, UniformInt.of(8, 8), UniformInt.of(4, 4));
        assertTrue(Marbres.CARRIERE.get().place(new FeaturePlaceContext<>(monde, RandomSource.create(7), BlockPos.ZERO, reglage)));

        for (int x = -12; x <= 12; x++)
            for (int y = -8; y <= 4; y++)
                for (int z = -12; z <= 12; z++) {
                    BlockState etat = monde.getBlockState(new BlockPos(x, y, z));
                    // The value is 1 on the ellipsoid's surface; for example, (4, 0, 0) gives
                    // sqrt(16 / 64) = 0.5. Only d < 0.45 and d > 1.55 are checked, which leaves a
                    // tolerance band around the edge.
                    double d = Math.sqrt((x * x + z * z) / 64.0 + y * y / 16.0);
                    // Blocks above y = 0 are air, so only the stone and deepslate layers can hold
                    // marble.
                    boolean creusable = y <= 0 && !((x + z) % 3 == 0 && x != 0);
                    if (!creusable) assertNotEquals(marbre, etat); // ni l'air ni l'obsidienne
                    else if (d < 0.45) assertEquals(marbre, etat, x + " " + y + " " + z);
                    else if (d > 1.55) assertNotEquals(marbre, etat, x + " " + y + " " + z);
                }
        // rayon 24 à l'origine, au bord d'un tronçon : rien au-delà des tronçons voisins (x, z < -16)
        ServerLevel large = Jeu.monde();
        for (int x = -24; x <= 24; x++)
            for (int z = -24; z <= 24; z++) large.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(Marbres.CARRIERE.get().place(new FeaturePlaceContext<>(large, RandomSource.create(7), BlockPos.ZERO,
                new CarriereConfig(marbre, UniformInt.of(24, 24), UniformInt.of(2, 2)))));
        // Rows and columns from -24 to -17 lie beyond the chunk next to the origin and must
        // receive no marble, even though radius 24 would reach them.
        for (int k = -24; k <= 24; k++)
            for (int l = -24; l < -16; l++) {
                assertNotEquals(marbre, large.getBlockState(new BlockPos(l, 0, k)));
                assertNotEquals(marbre, large.getBlockState(new BlockPos(k, 0, l)));
            }
        // dans le vide, rien à creuser
        ServerLevel vide = Jeu.monde();
        // With no stone in range, place reports false and the origin stays air.
        assertFalse(Marbres.CARRIERE.get().place(new FeaturePlaceContext<>(vide, RandomSource.create(7), BlockPos.ZERO, reglage)));
        assertTrue(vide.getBlockState(BlockPos.ZERO).isAir());
    }

    @Test
    void chaqueVarieteASaCarriere() throws Exception {
        Jeu.charger();
        String carriere = BuiltInRegistries.FEATURE.getKey(Marbres.CARRIERE.get()).toString();
        for (String nom : Marbres.BLOCS_PAR_NOM.keySet()) {
            var flux = getClass().getResourceAsStream("/data/moreblock_marble/worldgen/configured_feature/carriere_" + nom + ".json");
            assertNotNull(flux, nom);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(flux, StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(carriere, json.get("type").getAsString());
            // The marble block's registry name is read from config.marbre.Name.
            String bloc = json.getAsJsonObject("config").getAsJsonObject("marbre").get("Name").getAsString();
            assertEquals(BuiltInRegistries.BLOCK.getKey(Marbres.BLOCS_PAR_NOM.get(nom).get()).toString(), bloc);
        }
    }
}
