package com.elraria.monde;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * Réglage d'une apparition de carrière : le bloc de marbre posé, le rayon
 * horizontal (3 à 24) et l'épaisseur (2 à 16), tirés à chaque apparition.
 */
public record CarriereConfig(BlockState marbre, IntProvider rayon, IntProvider epaisseur) implements FeatureConfiguration {

    public static final Codec<CarriereConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BlockState.CODEC.fieldOf("marbre").forGetter(CarriereConfig::marbre),
            IntProvider.codec(3, 24).fieldOf("rayon").forGetter(CarriereConfig::rayon),
            IntProvider.codec(2, 16).fieldOf("epaisseur").forGetter(CarriereConfig::epaisseur)
    ).apply(instance, CarriereConfig::new));
}
