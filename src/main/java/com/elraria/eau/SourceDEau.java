package com.elraria.eau;

import net.minecraft.world.phys.Vec3;

/**
 * Ce qui peut fournir de l'eau à la scie.
 */
public interface SourceDEau {

    /** Y a-t-il de l'eau à donner ? */
    boolean debite();

    /** Prélève l'eau d'une coupe. */
    void puiser();

    /** Distance maximale entre la sortie et le porteur. */
    int portee();

    /** Le point où l'eau part. */
    Vec3 sortie();
}
