// Stand-in for the game's LivingEntity (intermediary class_1309): an entity with health.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float health, maxHealth;

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }
}
