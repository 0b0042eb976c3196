/*
 * Drives the mod through the stubs with JUnit: loadMod runs once for the class, and JUnit's
 * default per-test instances give each test a fresh server, player and model. Server tests build
 * players with players(), call fall() to tick a drop to the ground, then read the payloads each
 * player received and the world's sound list. Client tests feed payloads to
 * ClientPlayNetworking.receive and read the client's sound list and FallPoseState, whose static
 * state carries across tests, so each test works on new UUIDs.
 */
package com.ixrara;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.ixrara.example.Example;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_572;
import net.minecraft.class_7923;
import net.minecraft.class_8111;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class IxraRaTest {
    final MinecraftServer server = new MinecraftServer();
    final class_1657 player = new class_1657();
    final class_572<class_1309> model = new class_572<>();

    @BeforeAll
    static void load() throws Exception {
        Example.loadMod();
    }

    // Past the cooldown that a player's first tick sets, and sent nothing yet
    class_3222[] players(double... xs) {
        for (double x : xs) new class_3222(server, x, 0);
        rest();
        server.method_3760().method_14571().forEach(player -> player.received.clear());
        return server.method_3760().method_14571().toArray(class_3222[]::new);
    }

    void rest() {
        for (int tick = 0; tick < 11; tick++) server.tick();
    }

    void fall(class_3222 faller, double y, double velocityY) {
        faller.y = y;
        faller.velocityY = velocityY;
        // Needed because the stub's tick skips grounded players; the loop ends once the stub
        // clamps the height to 0 and grounds the player.
        faller.onGround = false;
        while (!faller.onGround) server.tick();
    }

    static int pose(class_1657 posed) {
        return FallPoseState.poseFor(posed);
    }

    @Test
    void loadingRegistersTheSounds() {
        assertEquals(Set.of(class_2960.method_60655("ixrara", "jump"), class_2960.method_60655("ixrara", "fall")), class_7923.field_41172.entries.keySet());
    }

    @Test
    void jumpPlaysJumpSoundOnceAndFallSendsStartThenStopsWithin32BlocksInTheSameWorld() {
        class_3222[] receivers = players(0, 10, 40, 5);
        receivers[3].world = new class_3218();
        fall(receivers[0], 20, 0.42);
        // The world hears only the jump, at the height after one tick: 20 + (0.42 - 0.08) * 0.98 =
        // 20.3332.
        assertEquals(List.of("ixrara:jump at 0.0, 20.3332, 0.0"), server.world.sounds);
        // Players at x 0 and 10 are within 32 blocks; landing after about 20.33 blocks of fall,
        // 17.33 past the safe 3, also fires the stub's fall-damage event.
        for (int i = 0; i < 2; i++) assertEquals(List.of(FallStartPayload.class, FallStopPayload.class, FallStopPayload.class), receivers[i].received.stream().map(Object::getClass).toList());
        // x 40 is too far, and x 5 sits in another world object.
        for (int i = 2; i < 4; i++) assertEquals(List.of(), receivers[i].received);
    }

    @Test
    void startNeedsThreeBlocksOrTheSafeFallDistanceAndTenTicksSinceLanding() {
        class_3222 faller = players(0)[0];
        faller.safeFallDistance = 2;
        // From 2.5 at speed -1 the drop takes three ticks (heights 1.44, 0.33, 0), giving a fall
        // distance of 2.5, under three blocks.
        fall(faller, 2.5, -1);
        rest();
        faller.safeFallDistance = 5;
        fall(faller, 4.5, -1);
        faller.safeFallDistance = 3;
        // Lands again with no rest since the last landing, inside the ten-tick wait.
        fall(faller, 4.5, -1);
        rest();
        fall(faller, 4.5, -1);
        assertEquals(1, faller.received.stream().filter(FallStartPayload.class::isInstance).count());
    }

    @Test
    void stopsWhenTheFallLapsesInTheAirAndOnFallDamageAlone() {
        class_3222 faller = players(0)[0];
        faller.y = 20;
        faller.onGround = false;
        while (faller.received.isEmpty()) server.tick();
        // Upward speed lapses the fall mid-air: one tick gives (0.5 - 0.08) * 0.98 = 0.4116 and
        // the player climbs.
        faller.velocityY = 0.5;
        server.tick();
        for (class_5321 type : List.of(new class_5321(class_2960.method_60655("minecraft", "generic")), class_8111.field_42345)) {
            ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(faller, new class_1282(type), 1, 1, false);
        }
        // The lapse and the two hits, three events in all, must yield exactly two stops.
        assertEquals(List.of(new FallStopPayload(faller.uuid), new FallStopPayload(faller.uuid)), faller.received.subList(1, faller.received.size()));
    }

    @Test
    void payloadsTravelThroughTheirCodecAndAMalformedUuidFails() {
        var start = new FallStartPayload(UUID.randomUUID(), 1, 2, 3);
        var buf = new class_9129();
        FallStartPayload.CODEC.encode(buf, start);
        assertEquals(start, FallStartPayload.CODEC.decode(buf));
        // Once the start is read back, the buffer holds only the string "x", which the stop codec
        // then reads as its UUID.
        class_9135.field_48554.encode(buf, "x");
        assertThrows(IllegalArgumentException.class, () -> FallStopPayload.CODEC.decode(buf));
    }

    @Test
    void clientStartPosesAndPlaysTheFallSoundAndStopEndsBothForItsSourceAlone() {
        var playing = class_310.method_1551().method_1483().playing;
        ClientPlayNetworking.receive(new FallStartPayload(player.uuid, 1, 2, 3));
        var first = playing.get(playing.size() - 1);
        ClientPlayNetworking.receive(new FallStopPayload(UUID.randomUUID()));
        assertEquals(List.of("ixrara:fall", 2.0, true, true), List.of(first.sound().id().toString(), first.y(), pose(player) >= 0, playing.contains(first)));
        ClientPlayNetworking.receive(new FallStartPayload(player.uuid, 1, 5, 3));
        var second = playing.get(playing.size() - 1);
        int held = pose(player);
        ClientPlayNetworking.receive(new FallStopPayload(player.uuid));
        assertEquals(List.of(false, false, true, -1), List.of(playing.contains(first), playing.contains(second), held >= 0, pose(player)));
    }

    @Test
    void startAlternatesPairsAndIsIgnoredWhileHeldOrHalfASecondAfterStop() throws Exception {
        class_1657 other = new class_1657();
        FallPoseState.start(player.uuid);
        int held = pose(player);
        FallPoseState.start(player.uuid);
        // A second player's start moves to the other pair, 0-1 or 2-3, so exactly one of the two
        // poses is below 2.
        FallPoseState.start(other.uuid);
        assertEquals(held, pose(player));
        assertNotEquals(held < 2, pose(other) < 2);
        FallPoseState.stop(player.uuid);
        // Too soon after the stop, so it is ignored.
        FallPoseState.start(player.uuid);
        assertEquals(-1, pose(player));
        // Just over the half second named in the test.
        Thread.sleep(510);
        FallPoseState.start(player.uuid);
        assertTrue(pose(player) >= 0);
    }

    @Test
    void krisAndOtherPosesGetTheirAnglesUntilWaterEndsThemAndNotOnOtherEntities() throws Exception {
        Example.draw(model, posed(0));
        assertArrayEquals(new float[] {-0.1F, 0.8F}, new float[] {model.field_3401.field_3674, model.field_27433.field_3674}, 1e-6F);
        class_1657 other = posed(3);
        Example.draw(model, other);
        assertArrayEquals(new float[] {0.1225F, -0.1875F, 0.0125F}, new float[] {model.field_3391.field_3674, model.field_3392.field_3674, model.field_3397.field_3674}, 1e-6F);
        // A draw in water ends the pose, and drying off does not bring it back; 0 means the
        // handler set nothing after the stub target zeroed the part.
        other.inWater = true;
        Example.draw(model, other);
        other.inWater = false;
        Example.draw(model, other);
        assertEquals(0, model.field_3391.field_3654);
        class_1309 entity = new class_1309();
        FallPoseState.start(entity.uuid);
        Example.draw(model, entity);
        assertEquals(0, model.field_3391.field_3654);
    }

    // The id within a pair is random
    static class_1657 posed(int wanted) {
        class_1657 candidate = new class_1657();
        // The first candidate is never started, so its pose never equals wanted; after 100 tries
        // the last candidate is returned whatever its pose.
        for (int i = 0; i < 100 && pose(candidate) != wanted; i++) FallPoseState.start((candidate = new class_1657()).uuid);
        return candidate;
    }
}
