// The host's part: Fabric Loader, Mixin and Minecraft, for one jump off a tower.
package com.ixrara.example;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrara.FallPoseState;
import com.ixrara.mixin.PlayerEntityModelMixin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Example {
    /**
     * Runs every "main" entrypoint listed in the classpath's fabric.mod.json, then every "client"
     * one; both arrays must be present, or the loop throws.
     */
    public static void loadMod() throws Exception {
        JsonObject entrypoints = new Gson().fromJson(new InputStreamReader(Example.class.getResourceAsStream("/fabric.mod.json")), JsonObject.class).getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
    }

    /**
     * Needs a no-argument constructor; any lookup or construction failure propagates to the
     * caller.
     */
    private static Object create(JsonElement name) throws Exception {
        return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
    }

    // As Mixin weaves it at TAIL: the target, then the handler on the same parts
    public static void draw(class_572<class_1309> model, class_1309 entity) throws Exception {
        // getDeclaredMethods returns methods in no set order, so this assumes a single @Inject
        // handler.
        Method handler = Arrays.stream(PlayerEntityModelMixin.class.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(Inject.class)).findFirst().orElseThrow();
        String target = handler.getAnnotation(Inject.class).method()[0];
        // The target is cut at its first parenthesis to a bare name, and the handler's first six
        // parameter types (entity and five floats, without CallbackInfo) pick the overload on
        // class_572, which runs first with zeros.
        class_572.class.getMethod(target.split("\\(")[0], Arrays.copyOf(handler.getParameterTypes(), 6)).invoke(model, entity, 0F, 0F, 0F, 0F, 0F);
        PlayerEntityModelMixin<class_1309> mixin = new PlayerEntityModelMixin<>() {
        };
        // Copies each public mixin field from the same-named model field; these are class_630
        // references, so angles the handler sets land in the model's own parts.
        for (Field shadow : PlayerEntityModelMixin.class.getFields()) shadow.set(mixin, class_572.class.getField(shadow.getName()).get(model));
        handler.setAccessible(true);
        // The false makes the CallbackInfo non-cancellable.
        handler.invoke(mixin, entity, 0F, 0F, 0F, 0F, 0F, new CallbackInfo(target, false));
    }

    public static void main(String[] args) throws Exception {
        // Entrypoints run before the server exists, so what they register is in place for tick 1.
        loadMod();
        MinecraftServer server = new MinecraftServer();
        class_3222 local = new class_3222(server, 0, 20);
        new class_3222(server, 10, 0);
        new class_3222(server, 40, 0);
        // Listed in creation order, so index 0 is the local player.
        List<class_3222> players = server.method_3760().method_14571();
        var playing = class_310.method_1551().method_1483().playing;
        var model = new class_572<class_1309>();
        int[] seen = new int[3];
        int sounds = 0;
        // -1 is poseFor's value with no pose held, so nothing prints until a pose appears.
        int pose = -1;
        // Ends after the local player has stood on the ground on four ticks past the jump, so what
        // follows the landing still prints.
        for (int tick = 1, ticksLeft = 4; ticksLeft > 0; tick++) {
            // At tick 2 the player leaves the ground at 0.42; that tick's physics gives (0.42 -
            // 0.08) * 0.98 = 0.3332, so the height becomes 20.3332.
            if (tick == 2) {
                local.onGround = false;
                local.velocityY = 0.42;
            }
            server.tick();
            if (tick > 2 && local.onGround) ticksLeft--;
            String at = String.format("tick %d, height %.2f, fall distance %.2f: ", tick, local.y, local.field_6017);
            for (int i = 0; i < 3; i++) {
                var received = players.get(i).received;
                for (var payload : received.subList(seen[i], received.size())) {
                    System.out.println(at + "sent to the player at x " + players.get(i).x + ": " + payload);
                    // Only the local player's payloads go to the client handlers.
                    if (i == 0) ClientPlayNetworking.receive(payload);
                }
                seen[i] = received.size();
            }
            server.world.sounds.forEach(sound -> System.out.println(at + "world plays " + sound));
            server.world.sounds.clear();
            if (playing.size() != sounds) System.out.println(at + "client's fall sounds playing: " + playing);
            sounds = playing.size();
            draw(model, local);
            int drawn = FallPoseState.poseFor(local);
            if (drawn == pose) continue;
            pose = drawn;
            System.out.print(at + "pose " + pose + ", pitch/yaw/roll:");
            for (Field part : class_572.class.getFields()) {
                class_630 angles = (class_630) part.get(model);
                System.out.printf(" %s %.2f/%.2f/%.4f", part.getName(), angles.field_3654, angles.field_3675, angles.field_3674);
            }
            System.out.println();
        }
    }
}
