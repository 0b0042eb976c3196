/*
 * Server side: registers the jump and fall sounds and both packet types, then runs a per-player
 * state machine on every server tick. It plays a jump sound when a player leaves the ground moving
 * upward. It sends FallStart to nearby players once a descending player's peak fall distance
 * reaches a threshold. It sends FallStop on landing, when the fall stops qualifying mid-air, or
 * after damage of one source type. State lives in a HashMap keyed by UUID and is created on a
 * player's first tick.
 */
package com.ixrara;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.class_8111;

public class IxraRaMod implements ModInitializer {
    private static final Map<UUID, PlayerState> STATES = new HashMap<>();
    /**
     * These static initializers register both sounds when the class loads.
     */
    private static final class_3414 JUMP_SOUND = registerSound("jump");
    private static final class_3414 FALL_SOUND = registerSound("fall");

    public static class_3414 fallSound() {
        return FALL_SOUND;
    }

    private static class_3414 registerSound(String name) {
        class_2960 id = class_2960.method_60655("ixrara", name);
        // Registers, under ixrara:<name>, a sound event whose sound id equals its registry id.
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    @Override
    public void onInitialize() {
        // Both types are registered before any send, and the client receivers match them by the
        // same IDs.
        PayloadTypeRegistry.playS2C().register(FallStartPayload.ID, FallStartPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FallStopPayload.ID, FallStopPayload.CODEC);
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            // Only the stop is sent here; fallActive and the other flags are left until the next
            // tick updates them.
            if (entity instanceof class_3222 player && source.method_49708(class_8111.field_42345)) sendFallStopNearby(player);
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> server.method_3760().method_14571().forEach(IxraRaMod::updatePlayer));
    }

    private static void updatePlayer(class_3222 player) {
        PlayerState state = STATES.computeIfAbsent(player.method_5667(), ignored -> new PlayerState());
        // Either check counts as grounded for every rule below.
        boolean onGround = player.method_24828() || player.method_5799();

        if (state.cooldownTicks > 0) state.cooldownTicks--;
        // The jump sound fires only on the tick the player leaves the ground with upward y
        // velocity, so walking off an edge is silent.
        if (state.wasOnGround && !onGround && player.method_18798().field_1351 > 0.0) playNearby(player, JUMP_SOUND);

        // The threshold is never below 3; for example, method_5850 returning 5 gives 5.0, and
        // returning 2 gives 3.0.
        float fallDamageThreshold = Math.max(3.0F, player.method_5850());
        boolean fallDamageState = !onGround && player.method_18798().field_1351 < 0.0 && player.field_6017 >= fallDamageThreshold;
        // A fall shown to clients ends mid-air once velocity stops being downward or field_6017
        // drops under the threshold; fallStartSent stays true, so no new start comes before
        // landing.
        if (state.fallActive && !fallDamageState && !onGround) {
            sendFallStopNearby(player);
            state.fallActive = false;
        }

        if (onGround) {
            // A new state starts with wasOnGround false, so a player's first grounded tick also
            // sends a stop. Ten cooldown ticks then block new starts.
            if (state.fallActive || !state.wasOnGround) {
                sendFallStopNearby(player);
                state.cooldownTicks = 10;
            }
            state.airTicks = 0;
            state.fallStartSent = false;
            state.fallActive = false;
            state.maxFallDistance = 0.0F;
        } else {
            state.airTicks++;
            // Keeping the peak lets a start still fire after field_6017 shrinks, as long as
            // velocity is downward.
            state.maxFallDistance = Math.max(state.maxFallDistance, player.field_6017);
            // A start is sent at most once per stretch in the air, because fallStartSent only
            // resets on the ground.
            if (state.cooldownTicks == 0 && !state.fallStartSent && state.maxFallDistance >= fallDamageThreshold && player.method_18798().field_1351 < 0.0) {
                sendFallStartNearby(player);
                state.fallStartSent = true;
                state.fallActive = true;
            }
        }
        // This must come last so that next tick's jump check compares against this tick.
        state.wasOnGround = onGround;
    }

    private static void playNearby(class_3222 player, class_3414 sound) {
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), sound, class_3419.field_15248, 1.0F, 1.0F);
    }

    // Receivers within 32 blocks (squared distance 1024)
    private static void sendFallStartNearby(class_3222 source) {
        // Only receivers in the same world qualify; the source itself is included, at distance 0.
        source.method_5682().method_3760().method_14571().forEach(receiver -> {
            if (receiver.method_51469() == source.method_51469() && receiver.method_5858(source) <= 1024.0) ServerPlayNetworking.send(receiver, new FallStartPayload(source.method_5667(), source.method_23317(), source.method_23318(), source.method_23321()));
        });
    }

    private static void sendFallStopNearby(class_3222 source) {
        source.method_5682().method_3760().method_14571().forEach(receiver -> {
            if (receiver.method_51469() == source.method_51469() && receiver.method_5858(source) <= 1024.0) ServerPlayNetworking.send(receiver, new FallStopPayload(source.method_5667()));
        });
    }

    /**
     * Flags carried between ticks: fallStartSent blocks repeat starts until landing, and
     * fallActive marks a start not yet followed by a stop.
     */
    private static final class PlayerState {
        boolean wasOnGround;
        boolean fallStartSent;
        boolean fallActive;
        int airTicks;
        int cooldownTicks;
        float maxFallDistance;
    }
}
