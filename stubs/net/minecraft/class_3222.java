// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final List<class_8710> received = new ArrayList<>();
    private final MinecraftServer server;
    public class_3218 world;

    public class_3222(MinecraftServer server, double x, double y) {
        this.server = server;
        world = server.world;
        this.x = x;
        this.y = y;
        onGround = true;
        server.method_3760().method_14571().add(this);
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public class_3218 method_51469() {
        return world;
    }

    /**
     * Lands only at y 0 and deals unrounded damage, unlike Minecraft's block collision and
     * rounded-up fall damage.
     */
    public void tick() {
        if (onGround || inWater) return;
        velocityY = (velocityY - 0.08) * 0.98;
        double next = Math.max(y + velocityY, 0);
        if (next < y) field_6017 += y - next;
        y = next;
        if (y > 0) return;
        velocityY = 0;
        onGround = true;
        float damage = field_6017 - method_5850();
        if (damage > 0) ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, new class_1282(class_8111.field_42345), damage, damage, false);
        field_6017 = 0;
    }
}
