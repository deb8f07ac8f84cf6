package com.elraria;

import net.neoforged.api.distmarker.Dist;
import standin.Loader;

/** Charge le mod une fois, comme le chargeur du jeu (client compris), pour tous les essais. */
public final class Jeu {

    private Jeu() {
    }

    public static void charger() {
        Loader.load(Marbres::new, "com.elraria", Dist.CLIENT);
    }
}
