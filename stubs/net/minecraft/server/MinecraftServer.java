// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final class_3218 world = new class_3218();
    private final class_3324 players = new class_3324();

    public class_3324 method_3760() {
        return players;
    }

    public void tick() {
        // Ticks players, then end listeners; fires no start event.
        players.method_14571().forEach(player -> player.tick());
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
