// Stand-in for Minecraft's DamageTypes.
package net.minecraft;

public interface class_8111 {
    class_5321 field_42345 = new class_5321(class_2960.method_60655("minecraft", "fall"));
}
