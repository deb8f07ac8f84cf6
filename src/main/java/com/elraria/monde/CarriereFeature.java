package com.elraria.monde;

import com.elraria.Marbres;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

/**
 * Apparition de carrière : un amas de marbre en ellipsoïde, au bord ondulé,
 * qui ne remplace que les blocs creusables.
 */
public class CarriereFeature extends Feature<CarriereConfig> {

    /** Ampleur des ondulations du bord. */
    private static final double ONDULATION = 0.22;

    public CarriereFeature(Codec<CarriereConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<CarriereConfig> contexte) {
        WorldGenLevel monde = contexte.level();
        RandomSource tirage = contexte.random();
        CarriereConfig reglage = contexte.config();
        BlockPos centre = contexte.origin();

        // Trois rayons tirés au hasard : l'amas est un ellipsoïde, tenu dans les
        // tronçons voisins de celui de l'origine, les seuls où l'on peut écrire
        int rayonX = Math.min(reglage.rayon().sample(tirage), portee(centre.getX()));
        int rayonZ = Math.min(reglage.rayon().sample(tirage), portee(centre.getZ()));
        int rayonY = reglage.epaisseur().sample(tirage);

        // Une phase par axe, pour que deux carrières ne se ressemblent pas
        double phaseX = tirage.nextDouble() * Math.PI * 2;
        double phaseY = tirage.nextDouble() * Math.PI * 2;
        double phaseZ = tirage.nextDouble() * Math.PI * 2;

        BlockPos.MutableBlockPos ou = new BlockPos.MutableBlockPos();
        boolean posee = false;

        for (int dx = -rayonX; dx <= rayonX; dx++) {
            for (int dz = -rayonZ; dz <= rayonZ; dz++) {
                for (int dy = -rayonY; dy <= rayonY; dy++) {
                    ou.set(centre.getX() + dx, centre.getY() + dy, centre.getZ() + dz);
                    if (monde.isOutsideBuildHeight(ou)) {
                        continue;
                    }

                    double distance = carre((double) dx / rayonX) + carre((double) dy / rayonY) + carre((double) dz / rayonZ);
                    double limite = ondulation(ou, phaseX, phaseY, phaseZ);
                    if (distance > limite * limite) {
                        continue;
                    }

                    // Seuls les blocs creusables sont remplacés
                    if (monde.getBlockState(ou).is(Marbres.CREUSABLE)) {
                        monde.setBlock(ou, reglage.marbre(), 2);
                        posee = true;
                    }
                }
            }
        }
        return posee;
    }

    private static double ondulation(BlockPos ou, double phaseX, double phaseY, double phaseZ) {
        return 1.0
                + ONDULATION * Math.sin(ou.getX() * 0.35 + phaseX)
                + ONDULATION * Math.cos(ou.getZ() * 0.31 + phaseZ)
                + ONDULATION * 0.5 * Math.sin(ou.getY() * 0.55 + phaseY);
    }

    /** Distance de l'origine au bord le plus proche des tronçons voisins. */
    private static int portee(int coordonnee) {
        int dans = coordonnee & 15;
        return 16 + Math.min(dans, 15 - dans);
    }

    private static double carre(double valeur) {
        return valeur * valeur;
    }
}
