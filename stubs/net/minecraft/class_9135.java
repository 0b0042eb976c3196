// Stand-in for Minecraft's PacketCodecs.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public final class class_9135 {
    /**
     * Int length prefix, unlike Minecraft's capped VarInt-prefixed string.
     */
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>((buf, value) -> {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buf.buf.writeInt(bytes.length).writeBytes(bytes);
    }, buf -> buf.buf.readCharSequence(buf.buf.readInt(), StandardCharsets.UTF_8).toString());
    public static final class_9139<class_9129, Double> field_48553 = new class_9139<>((buf, value) -> buf.buf.writeDouble(value), buf -> buf.buf.readDouble());
}
