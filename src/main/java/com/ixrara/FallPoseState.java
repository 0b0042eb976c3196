/*
 * Keeps, per player id, which fall pose the model should draw. start picks a pose, alternating
 * between the pair 0–1 and the pair 2–3 and adding a random 0 or 1. stop clears the pose and opens
 * a half-second cooldown. poseFor reads the pose, first clearing it when either of the two player
 * checks holds.
 */
package com.ixrara;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1657;

public final class FallPoseState {
    // Pose ids: 0-1 are the Kris poses, 2-3 the other ones; -1 means no pose
    private static final Map<UUID, Integer> POSES = new HashMap<>();
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();
    private static boolean nextKris;

    private FallPoseState() {
    }

    public static void start(UUID id) {
        // A start is ignored while the nanoTime deadline is still ahead or a pose is already held,
        // so a repeated start neither re-rolls the pose nor flips the alternation.
        if (COOLDOWNS.getOrDefault(id, 0L) > System.nanoTime() || POSES.containsKey(id)) return;
        // nextKris flips on each accepted start; for example, with nextKris false the pose is 2
        // plus 0 or 1, and the next start yields 0 or 1.
        int pose = nextKris ? 0 : 2;
        nextKris = !nextKris;
        POSES.put(id, pose + ThreadLocalRandom.current().nextInt(2));
    }

    public static void stop(UUID id) {
        // The cooldown is set only when a pose was actually removed; 500,000,000 ns is half a
        // second.
        if (POSES.remove(id) != null) COOLDOWNS.put(id, System.nanoTime() + 500_000_000L);
    }

    public static int poseFor(class_1657 player) {
        UUID id = player.method_5667();
        if (player.method_24828() || player.method_5799()) {
            stop(id);
            return -1;
        }
        return POSES.getOrDefault(id, -1);
    }
}
