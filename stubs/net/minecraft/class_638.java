// Stand-in for Minecraft's ClientWorld.
package net.minecraft;

import java.util.Random;

public class class_638 {
    public final Random field_9229 = new Random();
}
