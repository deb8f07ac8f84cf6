/*
 * Registers everything the mod adds through NeoForge deferred registers: twelve marble varieties
 * with their shapes and crushed and rolled forms, the polisher, tanks, saws, hammers and book,
 * plus data components, sounds, particles, a world feature and a creative tab. Static fields run
 * in textual order, so the variety table is filled before the variety loop reads it, and the
 * variety entries are queued ahead of the machines and tools declared below. Nothing reaches the
 * game registries until the constructor attaches each register to the mod event bus.
 * Crushed-to-rolled lookups go through a table built lazily on first use, after registration.
 */
package com.elraria;

import com.elraria.block.MarbreRouleBlock;
import com.elraria.block.PolisseuseBlock;
import com.elraria.block.PolisseusePartBlock;
import com.elraria.block.ReservoirBlock;
import com.elraria.block.ReservoirElectriqueBlock;
import com.elraria.block.entity.PolisseuseBlockEntity;
import com.elraria.block.entity.PolisseusePartBlockEntity;
import com.elraria.block.entity.ReservoirBlockEntity;
import com.elraria.block.entity.ReservoirElectriqueBlockEntity;
import com.elraria.item.Lame;
import com.elraria.item.MarteauItem;
import com.elraria.item.ReservoirDosItem;
import com.elraria.item.ScieItem;
import com.elraria.livre.LivreItem;
import com.elraria.menu.PolisseuseMenu;
import com.elraria.menu.ScieMenu;
import com.elraria.monde.CarriereConfig;
import com.elraria.monde.CarriereFeature;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * NeoForge finds this class through the annotation and calls the constructor with the mod event
 * bus.
 */
@Mod(Marbres.MODID)
public class Marbres {

    /**
     * Namespace for every registry name, tag and sound location below; it is also passed to the
     * book item.
     */
    public static final String MODID = "moreblock_marble";

    /**
     * Each deferred register only queues entries; they are created when the constructor attaches
     * the register to the mod bus.
     */
    public static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items OBJETS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> ONGLETS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCS_ENTITES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> PANNEAUX =
            DeferredRegister.create(Registries.MENU, MODID);
    public static final DeferredRegister.DataComponents COMPOSANTS = DeferredRegister.createDataComponents(MODID);
    public static final DeferredRegister<Feature<?>> RELIEFS =
            DeferredRegister.create(Registries.FEATURE, MODID);
    public static final DeferredRegister<ParticleType<?>> PARTICULES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, MODID);
    public static final DeferredRegister<SoundEvent> SONS = DeferredRegister.create(Registries.SOUND_EVENT, MODID);

    /**
     * A LinkedHashMap keeps insertion order, so varieties are registered and listed in the
     * creative tab in the order they are put here; the value is only the map color given to every
     * block of that variety.
     */
    private static final Map<String, MapColor> VARIETES = new LinkedHashMap<>();
    static {
        VARIETES.put("blanc", MapColor.QUARTZ);
        // Several varieties share a map color, here the same quartz color as plain white.
        VARIETES.put("blanc_or", MapColor.QUARTZ);
        VARIETES.put("gris", MapColor.COLOR_LIGHT_GRAY);
        VARIETES.put("bleu_or", MapColor.COLOR_LIGHT_BLUE);
        VARIETES.put("violet", MapColor.COLOR_PURPLE);
        VARIETES.put("noir_or", MapColor.COLOR_BLACK);
        VARIETES.put("rose", MapColor.COLOR_PINK);
        VARIETES.put("beige", MapColor.SAND);
        VARIETES.put("miel", MapColor.COLOR_ORANGE);
        VARIETES.put("brun", MapColor.COLOR_BROWN);
        VARIETES.put("rouge", MapColor.COLOR_RED);
        VARIETES.put("vert", MapColor.COLOR_GREEN);
    }

    /**
     * Per-variety lookup tables keyed by variety name, filled by the static block below; they hold
     * holders, so calling get() on an entry is only valid once registration has run.
     */
    public static final Map<String, DeferredBlock<Block>> BLOCS_PAR_NOM = new LinkedHashMap<>();
    public static final Map<String, DeferredBlock<SlabBlock>> DALLES_PAR_NOM = new LinkedHashMap<>();
    public static final Map<String, DeferredBlock<StairBlock>> ESCALIERS_PAR_NOM = new LinkedHashMap<>();
    public static final Map<String, DeferredBlock<WallBlock>> MURETS_PAR_NOM = new LinkedHashMap<>();
    public static final Map<String, DeferredBlock<MarbreRouleBlock>> ROULES_PAR_NOM = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> CONCASSES_PAR_NOM = new LinkedHashMap<>();
    /**
     * Every variety item grouped by kind rather than by variety, made immutable once the static
     * block ends; the creative tab reads it at display time.
     */
    private static final List<DeferredItem<? extends Item>> OBJETS_DES_VARIETES;

    static {
        // One list per kind so that all smooth blocks, then all pillars, and so on, can be
        // concatenated in kind order below.
        List<DeferredItem<? extends Item>> lisses = new ArrayList<>();
        List<DeferredItem<? extends Item>> concasses = new ArrayList<>();
        List<DeferredItem<? extends Item>> roules = new ArrayList<>();
        List<DeferredItem<? extends Item>> dalles = new ArrayList<>();
        List<DeferredItem<? extends Item>> piliers = new ArrayList<>();
        List<DeferredItem<? extends Item>> escaliers = new ArrayList<>();
        List<DeferredItem<? extends Item>> murets = new ArrayList<>();
        List<DeferredItem<? extends Item>> plaques = new ArrayList<>();
        List<DeferredItem<? extends Item>> boutons = new ArrayList<>();
        // Each variety registers eight blocks and nine items, the extra item being the crushed
        // form, so twelve varieties give 96 blocks and 108 items.
        VARIETES.forEach((nom, couleur) -> {
            // Smooth block: hardness 1.6, blast resistance 7.0, drops only with the correct tool;
            // the same values as roche(), written inline.
            DeferredBlock<Block> bloc = BLOCS.registerSimpleBlock(nom,
                    BlockBehaviour.Properties.of().mapColor(couleur)
                            .strength(1.6f, 7.0f).requiresCorrectToolForDrops().sound(SoundType.CALCITE));
            BLOCS_PAR_NOM.put(nom, bloc);
            lisses.add(OBJETS.registerSimpleBlockItem(bloc));
            // The crushed form is a plain item, not a block, named after the variety, for example
            // "rose_concasse".
            CONCASSES_PAR_NOM.put(nom, OBJETS.registerSimpleItem(nom + "_concasse"));
            concasses.add(CONCASSES_PAR_NOM.get(nom));
            DeferredBlock<SlabBlock> dalle = BLOCS.registerBlock(nom + "_dalle", SlabBlock::new,
                    BlockBehaviour.Properties.of().mapColor(couleur)
                            .strength(1.6f, 7.0f).requiresCorrectToolForDrops().sound(SoundType.CALCITE));
            DALLES_PAR_NOM.put(nom, dalle);
            dalles.add(OBJETS.registerSimpleBlockItem(dalle));
            DeferredBlock<RotatedPillarBlock> pilier = BLOCS.registerBlock(nom + "_pilier", RotatedPillarBlock::new,
                    roche(couleur));
            piliers.add(OBJETS.registerSimpleBlockItem(pilier));
            // The stair factory calls bloc.get() only when the register creates the stair, which
            // happens after the base block queued earlier in the same register; calling it here in
            // the static block would fail because the holder is not bound yet.
            DeferredBlock<StairBlock> escalier = BLOCS.registerBlock(nom + "_escalier",
                    proprietes -> new StairBlock(bloc.get().defaultBlockState(), proprietes), roche(couleur));
            ESCALIERS_PAR_NOM.put(nom, escalier);
            escaliers.add(OBJETS.registerSimpleBlockItem(escalier));
            DeferredBlock<WallBlock> mur = BLOCS.registerBlock(nom + "_muret", WallBlock::new, roche(couleur));
            MURETS_PAR_NOM.put(nom, mur);
            murets.add(OBJETS.registerSimpleBlockItem(mur));
            // Starts from the rock properties, then drops collision and sets hardness and
            // resistance both to 0.5, overriding the 1.6 and 7.0.
            DeferredBlock<PressurePlateBlock> plaque = BLOCS.registerBlock(nom + "_plaque",
                    proprietes -> new PressurePlateBlock(BlockSetType.STONE, proprietes),
                    roche(couleur).noCollission().strength(0.5f));
            plaques.add(OBJETS.registerSimpleBlockItem(plaque));
            // The button stays pressed for 20 ticks; unlike the other shapes it does not require
            // the correct tool to drop.
            DeferredBlock<ButtonBlock> bouton = BLOCS.registerBlock(nom + "_bouton",
                    proprietes -> new ButtonBlock(BlockSetType.STONE, 20, proprietes),
                    BlockBehaviour.Properties.of().mapColor(couleur).noCollission()
                            .strength(0.5f).sound(SoundType.CALCITE));
            boutons.add(OBJETS.registerSimpleBlockItem(bouton));
            // The rolled form is softer, at 0.6, sounds like gravel, needs no tool to drop, and
            // does not occlude neighbouring faces.
            DeferredBlock<MarbreRouleBlock> roule = BLOCS.registerBlock(nom + "_roule", MarbreRouleBlock::new,
                    BlockBehaviour.Properties.of().mapColor(couleur)
                            .strength(0.6f).sound(SoundType.GRAVEL).noOcclusion());
            ROULES_PAR_NOM.put(nom, roule);
            roules.add(OBJETS.registerSimpleBlockItem(roule));
        });
        // Final order is smooth, pillar, slab, stair, wall, plate, button, crushed, rolled, each
        // group in variety order.
        List<DeferredItem<? extends Item>> tout = new ArrayList<>(lisses);
        tout.addAll(piliers);
        tout.addAll(dalles);
        tout.addAll(escaliers);
        tout.addAll(murets);
        tout.addAll(plaques);
        tout.addAll(boutons);
        tout.addAll(concasses);
        tout.addAll(roules);
        OBJETS_DES_VARIETES = List.copyOf(tout);
    }

    /**
     * Declared after the variety block, so the machines and tools are queued after all variety
     * entries.
     */
    public static final DeferredBlock<PolisseuseBlock> POLISSEUSE = BLOCS.registerBlock("polisseuse",
            PolisseuseBlock::new,
            BlockBehaviour.Properties.of().mapColor(MapColor.METAL)
                    .strength(3.5f).requiresCorrectToolForDrops().sound(SoundType.METAL).noOcclusion());
    /**
     * Has no loot table, so breaking this part drops nothing, and no block item is registered for
     * it.
     */
    public static final DeferredBlock<PolisseusePartBlock> POLISSEUSE_PART = BLOCS.registerBlock("polisseuse_part",
            PolisseusePartBlock::new,
            BlockBehaviour.Properties.of().mapColor(MapColor.METAL)
                    .strength(3.5f).requiresCorrectToolForDrops().sound(SoundType.METAL).noOcclusion().noLootTable());
    public static final DeferredItem<BlockItem> POLISSEUSE_OBJET =
            OBJETS.registerSimpleBlockItem(POLISSEUSE);
    /**
     * The supplier calls POLISSEUSE.get(), which is valid because block entity types are created
     * after blocks; the null passed to build is the data fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PolisseuseBlockEntity>> POLISSEUSE_BE =
            BLOCS_ENTITES.register("polisseuse", () -> BlockEntityType.Builder
                    .of(PolisseuseBlockEntity::new, POLISSEUSE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PolisseusePartBlockEntity>>
            POLISSEUSE_PART_BE = BLOCS_ENTITES.register("polisseuse_part",
            () -> BlockEntityType.Builder.of(PolisseusePartBlockEntity::new, POLISSEUSE_PART.get()).build(null));
    /**
     * IMenuTypeExtension.create uses a factory that also receives the opening buffer, so the menu
     * constructor can read extra data the server sends.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<PolisseuseMenu>> POLISSEUSE_MENU =
            PANNEAUX.register("polisseuse", () -> IMenuTypeExtension.create(PolisseuseMenu::new));

    /**
     * Volatile so that a thread reading the field sees a fully built table; it is assigned only
     * after every entry has been put.
     */
    private static volatile Map<Item, Item> CORRESPONDANCE;

    // Table concassé -> roulé, construite à la première demande
    public static Item rouleDe(ItemStack objet) {
        if (objet.isEmpty()) {
            return null;
        }
        Map<Item, Item> table = CORRESPONDANCE;
        // If two threads arrive here together, each builds its own table with identical content
        // and the last assignment remains.
        if (table == null) {
            // Identity map, since each registered item is a single instance and lookup compares
            // instances.
            table = new IdentityHashMap<>();
            for (String nom : VARIETES.keySet()) {
                // Walks the variety names, so every crushed item maps to the rolled block of the
                // same name through its block item.
                table.put(CONCASSES_PAR_NOM.get(nom).get(), ROULES_PAR_NOM.get(nom).get().asItem());
            }
            CORRESPONDANCE = table;
        }
        return table.get(objet.getItem());
    }

    /**
     * Four saw sounds, each with a registry name equal to its sound location in this namespace.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SCIE_RALENTI = son("scie_ralenti");
    public static final DeferredHolder<SoundEvent, SoundEvent> SCIE_ACCEL = son("scie_accel");
    public static final DeferredHolder<SoundEvent, SoundEvent> SCIE_DECEL = son("scie_decel");
    public static final DeferredHolder<SoundEvent, SoundEvent> SCIE_REGIME = son("scie_regime");

    /**
     * Block tags whose members are defined by tag data, not by code here.
     */
    public static final TagKey<Block> CREUSABLE = BlockTags.create(ResourceLocation.fromNamespaceAndPath(MODID, "creusable"));

    /**
     * A world-generation feature whose configuration is decoded by CarriereConfig.CODEC.
     */
    public static final DeferredHolder<Feature<?>, Feature<CarriereConfig>> CARRIERE = RELIEFS.register("carriere",
            () -> new CarriereFeature(CarriereConfig.CODEC));

    public static final TagKey<Block> MARBRE = BlockTags.create(ResourceLocation.fromNamespaceAndPath(MODID, "marbre"));

    /**
     * Item data component holding a block position, saved through BlockPos.CODEC and synchronised
     * to clients through the stream codec; each component below is registered the same way with
     * its own value type.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> ATTACHE =
            COMPOSANTS.registerComponentType("attache",
                    constructeur -> constructeur.persistent(BlockPos.CODEC).networkSynchronized(BlockPos.STREAM_CODEC));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> ESSENCE =
            COMPOSANTS.registerComponentType("essence",
                    constructeur -> constructeur.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> ALLUME =
            COMPOSANTS.registerComponentType("allume",
                    constructeur -> constructeur.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));

    public static final DeferredHolder<MenuType<?>, MenuType<ScieMenu>> SCIE_MENU =
            PANNEAUX.register("scie", () -> IMenuTypeExtension.create(ScieMenu::new));

    /**
     * The bare saw passes null where the blade variants below pass Lame.FER or Lame.DIAMANT.
     */
    public static final DeferredItem<ScieItem> SCIE_NUE = OBJETS.registerItem("scie", p -> new ScieItem(null, p));
    public static final DeferredItem<Item> LAME_FER = OBJETS.registerSimpleItem("lame_fer");
    public static final DeferredItem<Item> LAME_DIAMANT = OBJETS.registerSimpleItem("lame_diamant");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> CHALEUR =
            COMPOSANTS.registerComponentType("chaleur",
                    constructeur -> constructeur.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> REPOS =
            COMPOSANTS.registerComponentType("repos",
                    constructeur -> constructeur.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /**
     * The flag is false for the plain hammer and true only for the pointed variant registered
     * below.
     */
    public static final DeferredItem<MarteauItem> MARTEAU =
            OBJETS.registerItem("marteau", p -> new MarteauItem(false, p));
    public static final DeferredItem<Item> POINTE = OBJETS.registerSimpleItem("pointe");
    public static final DeferredItem<MarteauItem> MARTEAU_POINTE =
            OBJETS.registerItem("marteau_pointe", p -> new MarteauItem(true, p));

    public static final DeferredItem<ScieItem> SCIE_FER =
            OBJETS.registerItem("scie_lame_fer", p -> new ScieItem(Lame.FER, p));
    public static final DeferredItem<ScieItem> SCIE_DIAMANT =
            OBJETS.registerItem("scie_lame_diamant", p -> new ScieItem(Lame.DIAMANT, p));

    /**
     * Tank block: hardness 2.5, tool required for drops, and no face occlusion.
     */
    public static final DeferredBlock<ReservoirBlock> RESERVOIR = BLOCS.registerBlock("reservoir",
            ReservoirBlock::new,
            BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED)
                    .strength(2.5f).noOcclusion().requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final DeferredItem<BlockItem> RESERVOIR_OBJET =
            OBJETS.registerSimpleBlockItem(RESERVOIR);
    /**
     * Same pattern as the polisher: the block holder is resolved inside the supplier, after block
     * registration.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ReservoirBlockEntity>> RESERVOIR_BE =
            BLOCS_ENTITES.register("reservoir", () -> BlockEntityType.Builder
                    .of(ReservoirBlockEntity::new, RESERVOIR.get()).build(null));

    /**
     * The electric tank is slightly harder, at 3.0, and uses a blue map color instead of red.
     */
    public static final DeferredBlock<ReservoirElectriqueBlock> RESERVOIR_ELECTRIQUE =
            BLOCS.registerBlock("reservoir_electrique",
                    ReservoirElectriqueBlock::new,
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLUE)
                            .strength(3.0f).noOcclusion().requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final DeferredItem<BlockItem> RESERVOIR_ELECTRIQUE_OBJET =
            OBJETS.registerSimpleBlockItem(RESERVOIR_ELECTRIQUE);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ReservoirElectriqueBlockEntity>>
            RESERVOIR_ELECTRIQUE_BE = BLOCS_ENTITES.register("reservoir_electrique",
            () -> BlockEntityType.Builder.of(ReservoirElectriqueBlockEntity::new, RESERVOIR_ELECTRIQUE.get()).build(null));

    /**
     * Component holding a fluid stack, saved and synchronised through the SimpleFluidContent
     * codecs.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SimpleFluidContent>> CONTENU =
            COMPOSANTS.registerComponentType("contenu",
                    constructeur -> constructeur.persistent(SimpleFluidContent.CODEC)
                            .networkSynchronized(SimpleFluidContent.STREAM_CODEC));
    public static final DeferredItem<ReservoirDosItem> RESERVOIR_DOS =
            OBJETS.registerItem("reservoir_dos", ReservoirDosItem::new);

    /**
     * The false argument leaves these particles subject to the normal particle limit when spawned.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GOUTTE =
            PARTICULES.register("goutte", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GOUTTE_LAITEUSE =
            PARTICULES.register("goutte_laiteuse", () -> new SimpleParticleType(false));

    /**
     * The book item receives the mod id along with its properties.
     */
    public static final DeferredItem<LivreItem> LIVRE = OBJETS.registerItem("livre", p -> new LivreItem(p, MODID));

    /**
     * Placed after the vanilla building blocks tab; the icon supplier resolves the "blanc_or"
     * smooth block, so that variety name must stay in the table.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ONGLET =
            ONGLETS.register("marbres", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.moreblock_marble"))
                    .withTabsBefore(CreativeModeTabs.BUILDING_BLOCKS)
                    .icon(() -> new ItemStack(BLOCS_PAR_NOM.get("blanc_or").get()))
                    .displayItems((parametres, sortie) -> {
                        // The variety items come first in their grouped order, then the book,
                        // machines and tools in this fixed order; the polisher part is never
                        // listed because it has no item.
                        OBJETS_DES_VARIETES.forEach(objet -> sortie.accept(objet.get()));
                        sortie.accept(LIVRE.get());
                        sortie.accept(POLISSEUSE_OBJET.get());
                        sortie.accept(RESERVOIR_OBJET.get());
                        sortie.accept(RESERVOIR_ELECTRIQUE_OBJET.get());
                        sortie.accept(RESERVOIR_DOS.get());
                        sortie.accept(SCIE_NUE.get());
                        sortie.accept(LAME_FER.get());
                        sortie.accept(LAME_DIAMANT.get());
                        sortie.accept(SCIE_FER.get());
                        sortie.accept(SCIE_DIAMANT.get());
                        sortie.accept(MARTEAU.get());
                        sortie.accept(POINTE.get());
                        sortie.accept(MARTEAU_POINTE.get());
                    }).build());

    /**
     * Shared rock properties for pillars, stairs, walls and plates; each call builds a new
     * Properties object, so chained changes such as the plate's do not affect the others.
     */
    private static BlockBehaviour.Properties roche(MapColor couleur) {
        return BlockBehaviour.Properties.of().mapColor(couleur)
                .strength(1.6f, 7.0f).requiresCorrectToolForDrops().sound(SoundType.CALCITE);
    }

    /**
     * Registers a sound whose range varies with volume, with a location equal to the registry name
     * in this namespace.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> son(String nom) {
        return SONS.register(nom, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath(MODID, nom)));
    }

    /**
     * Each register must be attached to the mod bus here or its entries are never created and
     * every holder above stays unbound.
     */
    public Marbres(IEventBus bus) {
        BLOCS.register(bus);
        OBJETS.register(bus);
        ONGLETS.register(bus);
        BLOCS_ENTITES.register(bus);
        PANNEAUX.register(bus);
        COMPOSANTS.register(bus);
        RELIEFS.register(bus);
        SONS.register(bus);
        PARTICULES.register(bus);
        // These two receive the game event bus, not the mod bus passed in, so their listeners
        // handle in-game events.
        Decoupe.abonner(NeoForge.EVENT_BUS);
        Piquage.abonner(NeoForge.EVENT_BUS);
    }
}
