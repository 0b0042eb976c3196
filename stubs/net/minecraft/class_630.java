// Stand-in for Minecraft's ModelPart.
package net.minecraft;

public class class_630 {
    public float field_3654, field_3675, field_3674, field_3657, field_3656, field_3655;
}
