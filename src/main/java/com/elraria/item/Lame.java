package com.elraria.item;

/**
 * Les lames de la scie.
 */
public enum Lame {

    FER("scie_lame_fer", 400, 8F),

    DIAMANT("scie_lame_diamant", 1600, 16F);

    private final String nom;
    private final int longevite;
    private final float vitesse;

    Lame(String nom, int longevite, float vitesse) {
        this.nom = nom;
        this.longevite = longevite;
        this.vitesse = vitesse;
    }

    /** L'identifiant de la lame. */
    public String nom() { return nom; }

    /** Usure que la lame supporte. */
    public int longevite() { return longevite; }

    /** Vitesse de coupe. */
    public float vitesse() { return vitesse; }
}
