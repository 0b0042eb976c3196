// Stand-in for Minecraft's BipedEntityModel.
package net.minecraft;

public class class_572<T extends class_1309> {
    public class_630 field_3398 = new class_630();
    public class_630 field_3391 = new class_630();
    public class_630 field_3401 = new class_630();
    public class_630 field_27433 = new class_630();
    public class_630 field_3392 = new class_630();
    public class_630 field_3397 = new class_630();

    /**
     * Zeroes every part, where Minecraft computes limb, head and arm angles.
     */
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        for (class_630 part : new class_630[] {field_3398, field_3391, field_3401, field_27433, field_3392, field_3397}) {
            part.field_3654 = part.field_3675 = part.field_3674 = part.field_3657 = part.field_3656 = part.field_3655 = 0;
        }
    }
}
