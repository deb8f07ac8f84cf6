// Stand-in for Minecraft 1.21.1: a world-generation feature placed from its configuration.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> codec;
    public Feature(Codec<FC> codec) { this.codec = codec; }
    /**
     * Vanilla wraps the codec for configured features.
     */
    public Codec<FC> configuredCodec() { return codec; }
    public abstract boolean place(FeaturePlaceContext<FC> context);
}
