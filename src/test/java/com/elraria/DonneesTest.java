/*
 * Checks that every block and item in the mod's namespace has a translation, and that every JSON
 * file under the resources root parses as strict JSON.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;

/** Les données du mod : un nom pour chaque bloc et objet enregistré, et des fichiers JSON lisibles. */
class DonneesTest {

    @Test
    void toutANom() {
        Jeu.charger();
        for (var id : BuiltInRegistries.BLOCK.keySet()) {
            if (id.getNamespace().equals(Marbres.MODID)) {
                // Block names are looked up under block.<modid>.<path>.
                assertTrue(I18n.exists("block." + Marbres.MODID + "." + id.getPath()), id.toString());
            }
        }
        for (Item objet : BuiltInRegistries.ITEM) {
            if (BuiltInRegistries.ITEM.getKey(objet).getNamespace().equals(Marbres.MODID)) {
                // Items are checked by their own description id, so items that take their block's
                // key pass as well.
                assertTrue(I18n.exists(objet.getDescriptionId()), objet.getDescriptionId());
            }
        }
    }

    @Test
    void toutLeJsonSeLit() throws IOException {
        // Four parents up from assets/moreblock_marble/lang/en_us.json lead through lang,
        // moreblock_marble and assets to the resources root.
        Path racine = Path.of(DonneesTest.class.getResource("/assets/moreblock_marble/lang/en_us.json").getPath())
                .getParent().getParent().getParent().getParent();
        List<Path> fichiers;
        try (var chemins = Files.walk(racine)) {
            fichiers = chemins.filter(chemin -> chemin.toString().endsWith(".json")).toList();
        }
        // Without this floor, a wrong root would find no files and the loop would check nothing.
        assertTrue(fichiers.size() > 300);
        for (Path fichier : fichiers) {
            JsonReader lecteur = new JsonReader(new StringReader(Files.readString(fichier)));
            // Strict mode rejects lenient syntax, such as comments and unquoted names, that the
            // default reader accepts.
            lecteur.setStrictness(Strictness.STRICT);
            assertDoesNotThrow(() -> new Gson().getAdapter(JsonElement.class).read(lecteur), fichier.toString());
        }
    }
}
