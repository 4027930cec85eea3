// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a heap buffer with Minecraft's read/write helpers.
package net.minecraft.network;

import io.netty.buffer.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    /**
     * Copies the source's readable bytes into its own heap buffer, where Minecraft's buffer wraps
     * the source, so writes here never reach it.
     */
    public FriendlyByteBuf(ByteBuf source) {
        super(UnpooledByteBufAllocator.DEFAULT, Math.max(64, source.readableBytes()), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        // No five-byte limit here; Minecraft throws on a longer VarInt.
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while (b < 0);
        return value;
    }
    public FriendlyByteBuf writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) writeByte(value & 0x7F | 0x80);
        writeByte(value);
        return this;
    }
    public String readUtf() { return readUtf(32767); }
    public String readUtf(int max) {
        String s = readCharSequence(readVarInt(), StandardCharsets.UTF_8).toString();
        if (s.length() > max) throw new IllegalStateException("String longer than " + max);
        return s;
    }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }
    public FriendlyByteBuf writeUtf(String s, int max) {
        if (s.length() > max) throw new IllegalStateException("String longer than " + max + ": " + s.length());
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length).writeBytes(bytes);
        return this;
    }
    public CompoundTag readNbt() {
        if (!readBoolean()) return null;
        // Uses Java serialization behind a boolean flag, not Minecraft's binary NBT format.
        try (ObjectInputStream in = new ObjectInputStream(new ByteBufInputStream(this))) { return (CompoundTag) in.readObject(); }
        catch (IOException | ClassNotFoundException e) { throw new IllegalStateException(e); }
    }
    public FriendlyByteBuf writeNbt(Tag tag) {
        writeBoolean(tag != null);
        if (tag != null) try (ObjectOutputStream out = new ObjectOutputStream(new ByteBufOutputStream(this))) { out.writeObject((CompoundTag) tag); }
        catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }
}
