/*
 * Client side of the fall effect. Each receiver hops onto the client thread through execute before
 * it touches FallPoseState or the sound map, both plain HashMaps. A start sets the pose and plays
 * the fall sound at the position sent, replacing any sound still tracked for that player. A stop
 * clears both the pose and the sound.
 */
package com.ixrara;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3419;

public class IxraRaClient implements ClientModInitializer {
    /**
     * Holds at most one sound per falling player id, kept so that a stop packet, or a later start
     * for the same id, can stop it.
     */
    private static final Map<UUID, class_1109> ACTIVE_FALL_SOUNDS = new HashMap<>();

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(FallStartPayload.ID, (payload, context) -> context.client().execute(() -> {
            FallPoseState.start(payload.source());
            // Volume and pitch are 1.0, and the sound is placed where the server saw the player
            // when it sent the start.
            class_1109 sound = new class_1109(IxraRaMod.fallSound(), class_3419.field_15248, 1.0F, 1.0F,
                    context.client().field_1687.field_9229, payload.x(), payload.y(), payload.z());
            // Only an earlier sound stops: a pose still held stays.
            class_1109 earlier = ACTIVE_FALL_SOUNDS.put(payload.source(), sound);
            if (earlier != null) context.client().method_1483().method_4870(earlier);
            context.client().method_1483().method_4873(sound);
        }));
        ClientPlayNetworking.registerGlobalReceiver(FallStopPayload.ID, (payload, context) -> context.client().execute(() -> stopFall(payload.source())));
    }

    private static void stopFall(UUID source) {
        FallPoseState.stop(source);
        class_1109 sound = ACTIVE_FALL_SOUNDS.remove(source);
        // A stop with no tracked sound still clears the pose above.
        if (sound != null) class_310.method_1551().method_1483().method_4870(sound);
    }
}
