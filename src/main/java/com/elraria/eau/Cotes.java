/*
 * Holds fixed points of the frame. Each is an {x, y, z} triple in block fractions, measured before
 * the frame is turned by its face, and Reperes.monde rotates x and z about the block centre while
 * adding y unchanged.
 */
package com.elraria.eau;

/**
 * Les points fixes du bâti, en fractions de bloc, avant rotation selon sa face.
 */
public final class Cotes {

    private Cotes() {}

    public static final float[] SORTIE_PRESSION = {0.5875F, 0.1625F, 0.0875F};

    public static final float[] SORTIE_ELECTRIQUE = {0.2750F, 0.5750F, 0.0375F};

    /**
     * y is negative, so this point lies below the base of the block.
     */
    public static final float[] SORTIE_DOS = {0.2F, -0.6875F, 0.4F};

    public static final float[] MANOMETRE = {0.3375F, 13F / 16F, 5F / 16F};

    /** L'axe autour duquel tourne l'aiguille. */
    public static final float[] MANOMETRE_AXE = {0F, 0.4695F, -0.8829F};

    public static final float[] MANOMETRE_ELECTRIQUE = {0.4F, 0.575F, 0.1375F};
    public static final float[] MANOMETRE_ELECTRIQUE_AXE = {0F, 0F, -1F};

    public static final float[] NIVEAU_BAS = {0.2875F, 0.1781F, 0.2156F};
    public static final float NIVEAU_HAUTEUR = 0.3937F;
    public static final float NIVEAU_RAYON = 0.0375F;

    public static final float COURSE_POMPE = 0.1125F;

    public static final float[] HELICE = {0.8562F, 0.25F, 0.25F};
}
