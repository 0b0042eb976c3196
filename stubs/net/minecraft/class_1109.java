// Stand-in for Minecraft's PositionedSoundInstance.
package net.minecraft;

import java.util.Random;

public record class_1109(class_3414 sound, class_3419 category, float volume, float pitch, Random random, double x, double y, double z) {
}
