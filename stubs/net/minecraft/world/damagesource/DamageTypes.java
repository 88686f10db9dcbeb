// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageTypes (the vanilla damage types; here the type objects themselves).
package net.minecraft.world.damagesource;

public final class DamageTypes {
    public static final DamageType ON_FIRE = new DamageType("onFire");
    public static final DamageType LAVA = new DamageType("lava");
    public static final DamageType FALL = new DamageType("fall");
    public static final DamageType GENERIC = new DamageType("generic");
    public static final DamageType MAGIC = new DamageType("magic");
    public static final DamageType WITHER = new DamageType("wither");
    public static final DamageType MOB_ATTACK = new DamageType("mob");
    public static final DamageType PLAYER_ATTACK = new DamageType("player");
    public static final DamageType ARROW = new DamageType("arrow");

    private DamageTypes() {
    }
}
