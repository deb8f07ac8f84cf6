package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import com.elraria.client.MarbreModel;
import com.elraria.client.renderer.*;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.data.ModelData;
import org.junit.jupiter.api.Test;

/** C1-C2 : le chargeur du marbre qui pave sa texture par position, les modèles ajoutés. */
class ModeleTest {

    static BakedModel cuire(String nom) {
        Jeu.charger();
        return Minecraft.getInstance().getModelManager().bake(ResourceLocation.fromNamespaceAndPath("moreblock_marble", "block/" + nom), BlockModelRotation.X0_Y0);
    }

    /** Le premier quad de la face (null : les libres) au bloc (x, y, 0) : y, u, v de ses sommets 0 et 2. */
    static float[] quad(BakedModel m, Direction face, int x, int y) {
        int[] s = m.getQuads(null, face, null, m.getModelData(new ClientLevel(), new BlockPos(x, y, 0), null, ModelData.EMPTY), null).get(0).getVertices();
        return new float[] {f(s, 1), f(s, 4), f(s, 5), f(s, 17), f(s, 20), f(s, 21)};
    }

    static float f(int[] s, int i) { return Float.intBitsToFloat(s[i]); }

    @Test
    void marbrePaveSaTextureParPosition() {
        BakedModel cube = cuire("blanc"), pilier = cuire("blanc_pilier_x"), dalle = cuire("blanc_dalle");
        assertInstanceOf(MarbreModel.class, cube);
        var peinture = cube.getParticleIcon();
        assertEquals(256, peinture.contents().width());
        float quart = (peinture.getU1() - peinture.getU0()) / 4;
        float[] ici = quad(cube, Direction.NORTH, 1, 0), voisin = quad(cube, Direction.NORTH, 2, 0);
        assertEquals(quart, Math.abs(ici[1] - ici[4]), 1e-6f);
        // Le long de X, le U passe au morceau voisin et revient 4 blocs plus loin.
        assertEquals(quart, Math.abs(voisin[1] - ici[1]), 1e-6f);
        assertEquals(ici[2], voisin[2]);
        assertArrayEquals(ici, quad(cube, Direction.NORTH, 5, 0));
        // Pilier selon X : le V suit X.
        float[] p = quad(pilier, Direction.NORTH, 1, 0), px = quad(pilier, Direction.NORTH, 2, 0);
        assertEquals(p[1], px[1]);
        assertEquals(quart, Math.abs(px[2] - p[2]), 1e-6f);
        assertArrayEquals(p, quad(pilier, Direction.NORTH, 5, 0));
        // Dalle : ses éléments donnent un dessus libre à mi-hauteur.
        assertEquals(0.5f, quad(dalle, null, 0, 0)[0]);
    }

    @Test
    void patronEtroitOuDeTroisMorceaux() {
        // Peinture de 16 px sur les faces sans élément, dessus de 192 px : 3 morceaux, qui ne divisent pas 16.
        BakedModel m = cuire("essai_etroit");
        float[] zero = quad(m, null, 0, 0);
        assertArrayEquals(quad(m, null, 1, 0), quad(m, null, 16, 0));
        assertNotEquals(zero[1], quad(m, null, 16, 0)[1]);
    }

    @Test
    void modelesEnPlusCuits() {
        Jeu.charger();
        ModelManager modeles = Minecraft.getInstance().getModelManager();
        Stream.of(Stream.of(TambourRenderer.MODELE, ScieRenderer.CHASSIS, ScieRenderer.LAME_FER, ScieRenderer.LAME_DIAMANT, MarteauRenderer.NU),
                Stream.of(MarteauRenderer.DEGRES), Stream.of(Pieces.TOUTES)).flatMap(s -> s).forEach(id -> {
            assertNotSame(modeles.getMissingModel(), modeles.getModel(id), id.toString());
            assertEquals(1, modeles.getModel(id).getQuads(null, Direction.UP, null).size());
        });
    }
}
