// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents (the vanilla sound constants the mod plays).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Vanilla sounds by SRG field name; each is built from its registry id in the minecraft namespace. */
public final class SoundEvents {
    /** ANVIL_BREAK */
    public static final SoundEvent f_11664_ = register("block.anvil.break");

    /** ANVIL_DESTROY */
    public static final SoundEvent f_11665_ = register("block.anvil.destroy");

    /** ANVIL_LAND */
    public static final SoundEvent f_11668_ = register("block.anvil.land");

    /** ANVIL_USE */
    public static final SoundEvent f_11671_ = register("block.anvil.use");

    /** ARROW_HIT_PLAYER */
    public static final SoundEvent f_11686_ = register("entity.arrow.hit_player");

    /** BLAZE_SHOOT */
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot");

    /** BEACON_ACTIVATE */
    public static final SoundEvent f_11736_ = register("block.beacon.activate");

    /** BEACON_AMBIENT */
    public static final SoundEvent f_11737_ = register("block.beacon.ambient");

    /** BEACON_DEACTIVATE */
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");

    /** BEACON_POWER_SELECT */
    public static final SoundEvent f_11739_ = register("block.beacon.power_select");

    /** EVOKER_CAST_SPELL */
    public static final SoundEvent f_11862_ = register("entity.evoker.cast_spell");

    /** EVOKER_PREPARE_SUMMON */
    public static final SoundEvent f_11868_ = register("entity.evoker.prepare_summon");

    /** EXPERIENCE_ORB_PICKUP */
    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");

    /** ENCHANTMENT_TABLE_USE */
    public static final SoundEvent f_11887_ = register("block.enchantment_table.use");

    /** GENERIC_EXPLODE */
    public static final SoundEvent f_11913_ = register("entity.generic.explode");

    /** GENERIC_SPLASH */
    public static final SoundEvent f_11917_ = register("entity.generic.splash");

    /** HONEY_BLOCK_SLIDE */
    public static final SoundEvent f_11968_ = register("block.honey_block.slide");

    /** HONEY_DRINK */
    public static final SoundEvent f_11970_ = register("item.honey_bottle.drink");

    /** GLASS_BREAK */
    public static final SoundEvent f_11983_ = register("block.glass.break");

    /** GRASS_BREAK */
    public static final SoundEvent f_11988_ = register("block.grass.break");

    /** GRASS_PLACE */
    public static final SoundEvent f_11991_ = register("block.grass.place");

    /** ILLUSIONER_CAST_SPELL */
    public static final SoundEvent f_12049_ = register("entity.illusioner.cast_spell");

    /** ILLUSIONER_MIRROR_MOVE */
    public static final SoundEvent f_12052_ = register("entity.illusioner.mirror_move");

    /** IRON_GOLEM_ATTACK */
    public static final SoundEvent f_12057_ = register("entity.iron_golem.attack");

    /** LIGHTNING_BOLT_IMPACT */
    public static final SoundEvent f_12089_ = register("entity.lightning_bolt.impact");

    /** LIGHTNING_BOLT_THUNDER */
    public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder");

    /** PHANTOM_FLAP */
    public static final SoundEvent f_12230_ = register("entity.phantom.flap");

    /** PHANTOM_SWOOP */
    public static final SoundEvent f_12232_ = register("entity.phantom.swoop");

    /** PLAYER_SPLASH */
    public static final SoundEvent f_12277_ = register("entity.player.splash");

    /** PLAYER_SPLASH_HIGH_SPEED */
    public static final SoundEvent f_12278_ = register("entity.player.splash.high_speed");

    /** PLAYER_SWIM */
    public static final SoundEvent f_12279_ = register("entity.player.swim");

    /** PLAYER_ATTACK_CRIT */
    public static final SoundEvent f_12313_ = register("entity.player.attack.crit");

    /** SHIELD_BLOCK */
    public static final SoundEvent f_12346_ = register("item.shield.block");

    /** RAVAGER_ROAR */
    public static final SoundEvent f_12363_ = register("entity.ravager.roar");

    /** SOUL_ESCAPE */
    public static final SoundEvent f_12404_ = register("particle.soul_escape");

    /** SWEET_BERRY_BUSH_BREAK */
    public static final SoundEvent f_12455_ = register("block.sweet_berry_bush.break");

    /** SWEET_BERRY_BUSH_PLACE */
    public static final SoundEvent f_12456_ = register("block.sweet_berry_bush.place");

    /** VEX_CHARGE */
    public static final SoundEvent f_12500_ = register("entity.vex.charge");

    /** VEX_HURT */
    public static final SoundEvent f_12502_ = register("entity.vex.hurt");

    /** VILLAGER_NO */
    public static final SoundEvent f_12507_ = register("entity.villager.no");

    /** TOTEM_USE */
    public static final SoundEvent f_12513_ = register("item.totem.use");

    /** TRIDENT_RIPTIDE_3 */
    public static final SoundEvent f_12519_ = register("item.trident.riptide_3");

    /** TRIDENT_THUNDER */
    public static final SoundEvent f_12521_ = register("item.trident.thunder");

    /** TRIPWIRE_CLICK_OFF */
    public static final SoundEvent f_12523_ = register("block.tripwire.click_off");

    /** TRIPWIRE_CLICK_ON */
    public static final SoundEvent f_12524_ = register("block.tripwire.click_on");

    /** WITHER_SHOOT */
    public static final SoundEvent f_12558_ = register("entity.wither.shoot");

    /** AZALEA_LEAVES_PLACE */
    public static final SoundEvent f_144057_ = register("block.azalea_leaves.place");

    /** AZALEA_LEAVES_BREAK */
    public static final SoundEvent f_144073_ = register("block.azalea_leaves.break");

    /** AMETHYST_BLOCK_BREAK */
    public static final SoundEvent f_144242_ = register("block.amethyst_block.break");

    /** AMETHYST_BLOCK_CHIME */
    public static final SoundEvent f_144243_ = register("block.amethyst_block.chime");

    /** WARDEN_ROAR */
    public static final SoundEvent f_215769_ = register("entity.warden.roar");

    private SoundEvents() {
    }

    /**
     * Builds the event without adding it to any registry, unlike the game, whose SoundEvents
     * registers every sound event it declares.
     */
    private static SoundEvent register(String id) {
        ResourceLocation location = new ResourceLocation(id);
        return SoundEvent.createVariableRangeEvent(location);
    }
}
