/*
 * Checks after loading that the registries hold every entry the mod declares and that the creative
 * tab lists the items in the expected order. Both tests build their expected names from VARIETES
 * and FORMES, so one change to these lists updates both.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J1 : le chargement enregistre tout ce que le mod offre, et l'onglet le montre dans l'ordre. */
class ChargementTest {

    /**
     * 12 varieties.
     */
    static final List<String> VARIETES = List.of("blanc", "blanc_or", "gris", "bleu_or", "violet", "noir_or",
            "rose", "beige", "miel", "brun", "rouge", "vert");
    /**
     * 9 name suffixes. The first is empty, so the bare variety name is checked too.
     */
    static final List<String> FORMES = List.of("", "_pilier", "_dalle", "_escalier", "_muret", "_plaque", "_bouton",
            "_concasse", "_roule");

    @BeforeAll
    static void charger() {
        Jeu.charger();
    }

    private static void present(Registry<?> registre, String... noms) {
        for (String nom : noms) {
            assertTrue(registre.containsKey(ResourceLocation.fromNamespaceAndPath(Marbres.MODID, nom)), nom);
        }
    }

    @Test
    void toutEstEnregistre() {
        for (String variete : VARIETES) {
            for (String forme : FORMES) {
                present(BuiltInRegistries.ITEM, variete + forme);
                // Crushed pieces are registered as items only, with no block.
                if (!forme.equals("_concasse")) {
                    present(BuiltInRegistries.BLOCK, variete + forme);
                }
            }
        }
        present(BuiltInRegistries.BLOCK, "polisseuse", "polisseuse_part", "reservoir", "reservoir_electrique");
        present(BuiltInRegistries.BLOCK_ENTITY_TYPE, "polisseuse", "polisseuse_part", "reservoir", "reservoir_electrique");
        present(BuiltInRegistries.MENU, "polisseuse", "scie");
        present(BuiltInRegistries.DATA_COMPONENT_TYPE, "attache", "essence", "allume", "chaleur", "repos", "contenu");
        present(BuiltInRegistries.FEATURE, "carriere");
        present(BuiltInRegistries.PARTICLE_TYPE, "goutte", "goutte_laiteuse");
        present(BuiltInRegistries.SOUND_EVENT, "scie_ralenti", "scie_accel", "scie_decel", "scie_regime");
        present(BuiltInRegistries.CREATIVE_MODE_TAB, "marbres");
        assertEquals(100, BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals(Marbres.MODID)).count());
        assertEquals(121, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(Marbres.MODID)).count());
    }

    @Test
    void ongletDansLOrdre() {
        List<String> attendu = new ArrayList<>();
        // The order is shape-major: all 12 plain blocks first, then all 12 pillars, and so on,
        // followed by the tools and machines.
        for (String forme : FORMES) {
            VARIETES.forEach(variete -> attendu.add(variete + forme));
        }
        attendu.addAll(List.of("livre", "polisseuse", "reservoir", "reservoir_electrique", "reservoir_dos", "scie",
                "lame_fer", "lame_diamant", "scie_lame_fer", "scie_lame_diamant", "marteau", "pointe", "marteau_pointe"));
        List<String> montre = new ArrayList<>();
        for (ItemStack objet : Marbres.ONGLET.get().getDisplayItems()) {
            montre.add(BuiltInRegistries.ITEM.getKey(objet.getItem()).getPath());
        }
        assertEquals(attendu, montre);
    }
}
