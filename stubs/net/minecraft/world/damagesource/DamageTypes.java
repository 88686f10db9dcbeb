// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageTypes (the vanilla damage types; here the type objects themselves).
package net.minecraft.world.damagesource;

public final class DamageTypes {
    public static final DamageType IN_FIRE = new DamageType("inFire");
    public static final DamageType LIGHTNING_BOLT = new DamageType("lightningBolt");
    public static final DamageType ON_FIRE = new DamageType("onFire", 0.0F);
    public static final DamageType LAVA = new DamageType("lava");
    public static final DamageType HOT_FLOOR = new DamageType("hotFloor");
    public static final DamageType IN_WALL = new DamageType("inWall", 0.0F);
    public static final DamageType DROWN = new DamageType("drown", 0.0F);
    public static final DamageType FALL = new DamageType("fall", 0.0F);
    public static final DamageType OUT_OF_WORLD = new DamageType("outOfWorld", 0.0F);
    public static final DamageType GENERIC = new DamageType("generic", 0.0F);
    public static final DamageType MAGIC = new DamageType("magic", 0.0F);
    public static final DamageType WITHER = new DamageType("wither", 0.0F);
    public static final DamageType MOB_ATTACK = new DamageType("mob");
    public static final DamageType PLAYER_ATTACK = new DamageType("player");
    public static final DamageType ARROW = new DamageType("arrow");
    public static final DamageType THORNS = new DamageType("thorns");
    public static final DamageType INDIRECT_MAGIC = new DamageType("indirectMagic", 0.0F);
    public static final DamageType FIREBALL = new DamageType("fireball");

    private DamageTypes() {
    }
}
