// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffects (the vanilla status effects).
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Effects are plain objects, not registered, with no category or colour, and their modifier UUIDs
 * are not the game's; Luck and Bad Luck change no attribute (the game's add or take 1 Luck),
 * Absorption and Saturation do nothing, and Instant Health and Instant Damage are absent.
 */
public class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = new MobEffect("speed", "Speed").addAttributeModifier(Attributes.MOVEMENT_SPEED, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1001", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = new MobEffect("slowness", "Slowness").addAttributeModifier(Attributes.MOVEMENT_SPEED, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1002", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** DIG_SPEED */
    public static final MobEffect f_19598_ = new MobEffect("haste", "Haste").addAttributeModifier(Attributes.f_22283_, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1006", 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** DIG_SLOWDOWN */
    public static final MobEffect f_19599_ = new MobEffect("mining_fatigue", "Mining Fatigue").addAttributeModifier(Attributes.f_22283_, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1007", -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** DAMAGE_BOOST */
    public static final MobEffect f_19600_ = new MobEffect("strength", "Strength").addAttributeModifier(Attributes.f_22281_, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1003", 3.0, AttributeModifier.Operation.ADDITION);
    /** JUMP */
    public static final MobEffect f_19603_ = new MobEffect("jump_boost", "Jump Boost");
    /** CONFUSION */
    public static final MobEffect f_19604_ = new MobEffect("nausea", "Nausea");
    /** REGENERATION */
    public static final MobEffect f_19605_ = new MobEffect("regeneration", "Regeneration");
    /** DAMAGE_RESISTANCE */
    public static final MobEffect f_19606_ = new MobEffect("resistance", "Resistance");
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = new MobEffect("fire_resistance", "Fire Resistance");
    /** WATER_BREATHING */
    public static final MobEffect f_19608_ = new MobEffect("water_breathing", "Water Breathing");
    /** INVISIBILITY */
    public static final MobEffect f_19609_ = new MobEffect("invisibility", "Invisibility");
    /** BLINDNESS */
    public static final MobEffect f_19610_ = new MobEffect("blindness", "Blindness");
    /** NIGHT_VISION */
    public static final MobEffect f_19611_ = new MobEffect("night_vision", "Night Vision");
    /** HUNGER */
    public static final MobEffect f_19612_ = new MobEffect("hunger", "Hunger");
    /** WEAKNESS */
    public static final MobEffect f_19613_ = new MobEffect("weakness", "Weakness").addAttributeModifier(Attributes.f_22281_, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1004", -4.0, AttributeModifier.Operation.ADDITION);
    /** POISON */
    public static final MobEffect f_19614_ = new MobEffect("poison", "Poison");
    /** WITHER */
    public static final MobEffect f_19615_ = new MobEffect("wither", "Wither");
    /** HEALTH_BOOST */
    public static final MobEffect f_19616_ = new MobEffect("health_boost", "Health Boost").addAttributeModifier(Attributes.MAX_HEALTH, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1005", 4.0, AttributeModifier.Operation.ADDITION);
    /** ABSORPTION */
    public static final MobEffect f_19617_ = new MobEffect("absorption", "Absorption");
    /** SATURATION */
    public static final MobEffect f_19618_ = new MobEffect("saturation", "Saturation");
    /** GLOWING */
    public static final MobEffect f_19619_ = new MobEffect("glowing", "Glowing");
    /** LEVITATION */
    public static final MobEffect f_19620_ = new MobEffect("levitation", "Levitation");
    /** LUCK */
    public static final MobEffect f_19621_ = new MobEffect("luck", "Luck");
    /** UNLUCK */
    public static final MobEffect f_19590_ = new MobEffect("unluck", "Bad Luck");
    /** SLOW_FALLING */
    public static final MobEffect f_19591_ = new MobEffect("slow_falling", "Slow Falling");
    /** CONDUIT_POWER */
    public static final MobEffect f_19592_ = new MobEffect("conduit_power", "Conduit Power");
    /** DOLPHINS_GRACE */
    public static final MobEffect f_19593_ = new MobEffect("dolphins_grace", "Dolphin's Grace");
    /** BAD_OMEN */
    public static final MobEffect f_19594_ = new MobEffect("bad_omen", "Bad Omen");
    /** HERO_OF_THE_VILLAGE */
    public static final MobEffect f_19595_ = new MobEffect("hero_of_the_village", "Hero of the Village");
    /** DARKNESS */
    public static final MobEffect f_216964_ = new MobEffect("darkness", "Darkness");
}
