// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 {
    public final List<String> sounds = new ArrayList<>();

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only records, never broadcasts, unlike Minecraft.
        sounds.add(sound.id() + " at " + x + ", " + y + ", " + z);
    }
}
