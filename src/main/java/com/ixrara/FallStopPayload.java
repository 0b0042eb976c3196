/*
 * Defines the server-to-client packet that ends a player's fall; it carries only that player's
 * UUID, encoded as a string.
 */
package com.ixrara;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record FallStopPayload(UUID source) implements class_8710 {
    public static final class_8710.class_9154<FallStopPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("ixrara", "fall_stop"));
    /**
     * UUID.fromString throws on a malformed string, so bad data fails during decoding.
     */
    public static final class_9139<class_9129, FallStopPayload> CODEC = class_9139.method_56434(class_9135.field_48554.method_56432(UUID::fromString, UUID::toString), FallStopPayload::source, FallStopPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
