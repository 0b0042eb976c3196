/*
 * Defines the server-to-client packet announcing that a player's fall has started. It carries that
 * player's UUID and position. Its CODEC writes the UUID in string form and the three coordinates
 * as doubles, in the record's component order.
 */
package com.ixrara;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record FallStartPayload(UUID source, double x, double y, double z) implements class_8710 {
    public static final class_8710.class_9154<FallStartPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("ixrara", "fall_start"));
    /**
     * Both sides encode and decode in this order, so reordering these pairs changes the wire
     * format.
     */
    public static final class_9139<class_9129, FallStartPayload> CODEC = class_9139.method_56905(
            class_9135.field_48554.method_56432(UUID::fromString, UUID::toString), FallStartPayload::source,
            class_9135.field_48553, FallStartPayload::x,
            class_9135.field_48553, FallStartPayload::y,
            class_9135.field_48553, FallStartPayload::z,
            FallStartPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
