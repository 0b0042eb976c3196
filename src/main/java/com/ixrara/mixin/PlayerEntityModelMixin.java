/*
 * At the end of the model's pose-setup method, this mixin overrides part angles, and for one
 * layout some part positions, whenever FallPoseState reports a pose for the player being drawn.
 * Poses 0 and 1 share one fixed layout, and poses 2 and 3 share another. Parity picks the sign of
 * a roll offset that mirrors several arm and leg angles. Running at TAIL means these values
 * replace whatever the original method set for that frame.
 */
package com.ixrara.mixin;

import com.ixrara.FallPoseState;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_572.class)
public abstract class PlayerEntityModelMixin<T extends class_1309> {
    @Shadow
    public class_630 field_3398;
    @Shadow
    public class_630 field_3391;
    @Shadow
    public class_630 field_3401;
    @Shadow
    public class_630 field_27433;
    @Shadow
    public class_630 field_3392;
    @Shadow
    public class_630 field_3397;

    @Inject(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V", at = @At("TAIL"))
    private void ixrara$fallPose(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        if (!(entity instanceof class_1657 player)) return;

        // poseFor also clears the pose for grounded players, so drawing the player is enough to
        // end the pose on this client.
        int pose = FallPoseState.poseFor(player);
        if (pose < 0) return;
        boolean kris = pose < 2;
        // Even poses roll -0.35 and odd poses +0.35; for example, pose 1 gives
        // field_3401.field_3674 = -0.45 - 0.35 = -0.8 and field_27433.field_3674 = 0.45 - 0.35 =
        // 0.1.
        float roll = pose % 2 == 0 ? -0.35F : 0.35F;

        if (kris) {
            field_3391.field_3654 = -1.4F;
            field_3391.field_3674 = 0.0F;
            field_3398.field_3654 = -1.45F;
            field_3401.field_3654 = -1.55F;
            field_27433.field_3654 = -1.55F;
            field_3401.field_3674 = -0.45F - roll;
            field_27433.field_3674 = 0.45F - roll;
            field_27433.field_3675 = 0.0F;
            field_3392.field_3654 = -1.4F;
            field_3397.field_3654 = -1.4F;
            // Only this branch moves part positions (field_3657, field_3656, field_3655) as well
            // as angles.
            field_3392.field_3657 = -0.5F;
            field_3397.field_3657 = 0.5F;
            field_3392.field_3656 = 1.0F;
            field_3397.field_3656 = 1.0F;
            field_3392.field_3655 = -6.4F;
            field_3397.field_3655 = -6.4F;
            field_3392.field_3674 = 0.0F;
            field_3397.field_3674 = 0.0F;
        } else {
            field_3391.field_3654 = 0.05F;
            // roll * 0.35 gives ±0.1225.
            field_3391.field_3674 = roll * 0.35F;
            field_3398.field_3654 = -0.4F;
            // This value is about minus pi radians.
            field_3401.field_3654 = -3.1416F;
            field_27433.field_3654 = 1.25F;
            field_3401.field_3674 = 0.0F;
            field_3401.field_3675 = 0.0F;
            field_27433.field_3674 = -0.78F;
            field_27433.field_3675 = -0.2F;
            field_3392.field_3654 = 1.1F;
            field_3397.field_3654 = 0.15F;
            field_3392.field_3674 = -0.1F;
            field_3397.field_3674 = 0.1F;
        }

        // Only the second layout gets a further quarter-roll shift; for example, pose 2 (roll
        // -0.35) moves field_3392.field_3674 from -0.1 to -0.0125 and field_3397.field_3674 from
        // 0.1 to 0.1875.
        if (kris) return;
        field_3392.field_3674 -= roll * 0.25F;
        field_3397.field_3674 -= roll * 0.25F;
    }
}
