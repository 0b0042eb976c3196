// Stand-in for Minecraft's SoundManager.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_1109> playing = new ArrayList<>();

    /**
     * Records the instance and plays nothing.
     */
    public void method_4873(class_1109 sound) {
        playing.add(sound);
    }

    public void method_4870(class_1109 sound) {
        playing.remove(sound);
    }
}
