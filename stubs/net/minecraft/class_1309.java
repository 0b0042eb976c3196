// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.UUID;

public class class_1309 {
    public UUID uuid = UUID.randomUUID();
    public boolean onGround, inWater;
    public double x, y, z, velocityY;
    public int safeFallDistance = 3;
    public float field_6017;

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return inWater;
    }

    public class_243 method_18798() {
        // Carries only the vertical speed, unlike Minecraft, whose velocity has all three axes.
        return new class_243(velocityY);
    }

    public int method_5850() {
        return safeFallDistance;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_5858(class_1309 other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }
}
