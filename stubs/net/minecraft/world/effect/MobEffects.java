// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffects (the vanilla status effects).
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = new MobEffect("speed", "Speed", MobEffectCategory.BENEFICIAL, 0x33EBFF).addAttributeModifier(Attributes.MOVEMENT_SPEED, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1001", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = new MobEffect("slowness", "Slowness", MobEffectCategory.HARMFUL, 0x8BAFE0).addAttributeModifier(Attributes.MOVEMENT_SPEED, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1002", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** DIG_SPEED */
    public static final MobEffect f_19598_ = new MobEffect("haste", "Haste", MobEffectCategory.BENEFICIAL, 0xD9C043).addAttributeModifier(Attributes.f_22283_, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1006", 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** DIG_SLOWDOWN */
    public static final MobEffect f_19599_ = new MobEffect("mining_fatigue", "Mining Fatigue", MobEffectCategory.HARMFUL, 0x4A4217).addAttributeModifier(Attributes.f_22283_, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1007", -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** DAMAGE_BOOST */
    public static final MobEffect f_19600_ = new MobEffect("strength", "Strength", MobEffectCategory.BENEFICIAL, 0xFFC700).addAttributeModifier(Attributes.f_22281_, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1003", 3.0, AttributeModifier.Operation.ADDITION);
    /** JUMP */
    public static final MobEffect f_19603_ = new MobEffect("jump_boost", "Jump Boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    /** CONFUSION */
    public static final MobEffect f_19604_ = new MobEffect("nausea", "Nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    /** REGENERATION */
    public static final MobEffect f_19605_ = new MobEffect("regeneration", "Regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    /** DAMAGE_RESISTANCE */
    public static final MobEffect f_19606_ = new MobEffect("resistance", "Resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = new MobEffect("fire_resistance", "Fire Resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    /** WATER_BREATHING */
    public static final MobEffect f_19608_ = new MobEffect("water_breathing", "Water Breathing", MobEffectCategory.BENEFICIAL, 0x98DAC0);
    /** INVISIBILITY */
    public static final MobEffect f_19609_ = new MobEffect("invisibility", "Invisibility", MobEffectCategory.BENEFICIAL, 0xF6F6F6);
    /** BLINDNESS */
    public static final MobEffect f_19610_ = new MobEffect("blindness", "Blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    /** NIGHT_VISION */
    public static final MobEffect f_19611_ = new MobEffect("night_vision", "Night Vision", MobEffectCategory.BENEFICIAL, 0xC2FF66);
    /** HUNGER */
    public static final MobEffect f_19612_ = new MobEffect("hunger", "Hunger", MobEffectCategory.HARMFUL, 0x587653);
    /** WEAKNESS */
    public static final MobEffect f_19613_ = new MobEffect("weakness", "Weakness", MobEffectCategory.HARMFUL, 0x484D48).addAttributeModifier(Attributes.f_22281_, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1004", -4.0, AttributeModifier.Operation.ADDITION);
    /** POISON */
    public static final MobEffect f_19614_ = new MobEffect("poison", "Poison", MobEffectCategory.HARMFUL, 0x87A363);
    /** WITHER */
    public static final MobEffect f_19615_ = new MobEffect("wither", "Wither", MobEffectCategory.HARMFUL, 0x736156);
    /** HEALTH_BOOST */
    public static final MobEffect f_19616_ = new MobEffect("health_boost", "Health Boost", MobEffectCategory.BENEFICIAL, 0xF87D23).addAttributeModifier(Attributes.MAX_HEALTH, "7a1bd2b1-5e6a-4c1e-9d0a-2a6b0c8a1005", 4.0, AttributeModifier.Operation.ADDITION);
    /** ABSORPTION */
    public static final MobEffect f_19617_ = new MobEffect("absorption", "Absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);
    /** SATURATION */
    public static final MobEffect f_19618_ = new MobEffect("saturation", "Saturation", MobEffectCategory.BENEFICIAL, 0xF82423);
    /** GLOWING */
    public static final MobEffect f_19619_ = new MobEffect("glowing", "Glowing", MobEffectCategory.NEUTRAL, 0x94A061);
    /** LEVITATION */
    public static final MobEffect f_19620_ = new MobEffect("levitation", "Levitation", MobEffectCategory.HARMFUL, 0xCEFFFF);
    /** LUCK */
    public static final MobEffect f_19621_ = new MobEffect("luck", "Luck", MobEffectCategory.BENEFICIAL, 0x59C106);
    /** UNLUCK */
    public static final MobEffect f_19590_ = new MobEffect("unluck", "Bad Luck", MobEffectCategory.HARMFUL, 0xC0A44D);
    /** SLOW_FALLING */
    public static final MobEffect f_19591_ = new MobEffect("slow_falling", "Slow Falling", MobEffectCategory.BENEFICIAL, 0xFFEFD1);
    /** CONDUIT_POWER */
    public static final MobEffect f_19592_ = new MobEffect("conduit_power", "Conduit Power", MobEffectCategory.BENEFICIAL, 0x1DC2D1);
    /** DOLPHINS_GRACE */
    public static final MobEffect f_19593_ = new MobEffect("dolphins_grace", "Dolphin's Grace", MobEffectCategory.BENEFICIAL, 0x88A3BE);
    /** BAD_OMEN */
    public static final MobEffect f_19594_ = new MobEffect("bad_omen", "Bad Omen", MobEffectCategory.NEUTRAL, 0x0B6138);
    /** HERO_OF_THE_VILLAGE */
    public static final MobEffect f_19595_ = new MobEffect("hero_of_the_village", "Hero of the Village", MobEffectCategory.BENEFICIAL, 0x44FF44);
    /** DARKNESS */
    public static final MobEffect f_216964_ = new MobEffect("darkness", "Darkness", MobEffectCategory.HARMFUL, 0x292721);
}
