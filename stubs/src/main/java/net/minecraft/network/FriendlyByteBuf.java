// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft 1.20.1): a ByteBuf wrapper over a real
// netty buffer that adds the game's own encodings (varints, strings, enums, item stacks, NBT).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf extends ByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    // ---- the game's own encodings ----
    public FriendlyByteBuf m_130130_(int value) { // writeVarInt (7 bits a byte, high bit = more)
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int m_130242_() { // readVarInt
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) { // writeEnum (ordinal as varint)
        return m_130130_(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) { // readEnum
        return type.getEnumConstants()[m_130242_()];
    }

    /**
     * Checks only the character count. The game also rejects text whose UTF-8 form is longer than
     * three bytes per allowed character, and it throws netty's EncoderException rather than a
     * plain RuntimeException.
     */
    public FriendlyByteBuf m_130070_(String s) { // writeUtf (varint byte length + UTF-8, at most 32767 chars)
        if (s.length() > 32767) throw new RuntimeException("String too big (was " + s.length() + " characters, max 32767)");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /**
     * Only the byte length is checked. The game also rejects a decoded string over 32767
     * characters and throws netty's DecoderException, so code that catches that type will not see
     * these errors.
     */
    public String m_130277_() { // readUtf
        int len = m_130242_();
        if (len < 0 || len > 32767 * 3) throw new RuntimeException("Bad string length " + len);
        byte[] bytes = new byte[len];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) { // writeItem (present flag, item id, count, tag)
        if (stack.m_41619_()) {
            writeBoolean(false);
        } else {
            writeBoolean(true);
            m_130130_(BuiltInRegistries.f_257033_.m_7447_(stack.m_41720_()));
            writeByte(stack.m_41613_());
            // Always sends the stack's whole tag. The game sends a tag only for damageable items
            // or for items that ask for it, and Forge may send a share tag instead.
            writeTag(stack.m_41783_());
        }
        return this;
    }

    public ItemStack m_130267_() { // readItem
        if (!readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7942_(m_130242_()), readByte());
        // No size limit applies to the incoming tag, unlike the game, which caps NBT read from the
        // network.
        stack.m_41751_((CompoundTag) readTag());
        return stack;
    }

    /**
     * The bytes are not real NBT. Compounds carry an int entry count instead of an end marker,
     * strings use the varint UTF form instead of modified UTF-8 with a two-byte length, and each
     * list element repeats its type byte, so only readTag here can decode them.
     */
    private void writeTag(Tag tag) { // NBT: type id then payload (0 = none)
        writeByte(tag == null ? 0 : tag.m_7060_());
        if (tag instanceof CompoundTag c) {
            writeInt(c.m_128431_().size());
            for (String key : c.m_128431_()) {
                m_130070_(key);
                writeTag(c.m_128423_(key));
            }
        } else if (tag instanceof ListTag l) {
            writeInt(l.size());
            for (Tag t : l) writeTag(t);
        } else if (tag instanceof IntArrayTag a) {
            int[] data = a.m_128648_();
            writeInt(data.length);
            for (int v : data) writeInt(v);
        } else if (tag instanceof StringTag s) {
            m_130070_(s.value);
        } else if (tag instanceof NumericTag n) {
            // Every numeric tag is written as a four-byte int whatever its type, where NBT gives
            // each type its own width (one byte for a byte tag).
            writeInt(n.m_7047_());
        }
    }

    private Tag readTag() {
        int type = readByte();
        switch (type) {
            case 0: return null;
            case 1: return new ByteTag((byte) readInt());
            case 3: return IntTag.m_128679_(readInt());
            case 8: return new StringTag(m_130277_());
            case 9: {
                ListTag l = new ListTag();
                for (int i = readInt(); i > 0; i--) l.add(readTag());
                return l;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (int i = readInt(); i > 0; i--) c.m_128365_(m_130277_(), readTag());
                return c;
            }
            case 11: {
                int[] data = new int[readInt()];
                for (int i = 0; i < data.length; i++) data[i] = readInt();
                return new IntArrayTag(data);
            }
            default: throw new RuntimeException("Unknown NBT type " + type);
        }
    }

    // ---- plain delegation to the wrapped netty buffer ----
    @Override public ByteBuf asReadOnly() { return this.source.asReadOnly(); }
    @Override public ByteBuf capacity(int a0) { this.source.capacity(a0); return this; }
    @Override public ByteBuf clear() { this.source.clear(); return this; }
    @Override public ByteBuf copy() { return this.source.copy(); }
    @Override public ByteBuf copy(int a0, int a1) { return this.source.copy(a0, a1); }
    @Override public ByteBuf discardReadBytes() { this.source.discardReadBytes(); return this; }
    @Override public ByteBuf discardSomeReadBytes() { this.source.discardSomeReadBytes(); return this; }
    @Override public ByteBuf duplicate() { return this.source.duplicate(); }
    @Override public ByteBuf ensureWritable(int a0) { this.source.ensureWritable(a0); return this; }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1) { this.source.getBytes(a0, a1); return this; }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2) { this.source.getBytes(a0, a1, a2); return this; }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2, int a3) { this.source.getBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf getBytes(int a0, byte[] a1) { this.source.getBytes(a0, a1); return this; }
    @Override public ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { this.source.getBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { this.source.getBytes(a0, a1, a2); return this; }
    @Override public ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { this.source.getBytes(a0, a1); return this; }
    @Override public ByteBuf markReaderIndex() { this.source.markReaderIndex(); return this; }
    @Override public ByteBuf markWriterIndex() { this.source.markWriterIndex(); return this; }
    @Override public ByteBuf order(java.nio.ByteOrder a0) { return this.source.order(a0); }
    @Override public ByteBuf readBytes(ByteBuf a0) { return this.source.readBytes(a0); }
    @Override public ByteBuf readBytes(ByteBuf a0, int a1) { return this.source.readBytes(a0, a1); }
    @Override public ByteBuf readBytes(ByteBuf a0, int a1, int a2) { return this.source.readBytes(a0, a1, a2); }
    @Override public ByteBuf readBytes(byte[] a0) { return this.source.readBytes(a0); }
    @Override public ByteBuf readBytes(byte[] a0, int a1, int a2) { return this.source.readBytes(a0, a1, a2); }
    @Override public ByteBuf readBytes(int a0) { return this.source.readBytes(a0); }
    @Override public ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { return this.source.readBytes(a0, a1); }
    @Override public ByteBuf readBytes(java.nio.ByteBuffer a0) { return this.source.readBytes(a0); }
    @Override public ByteBuf readRetainedSlice(int a0) { return this.source.readRetainedSlice(a0); }
    @Override public ByteBuf readSlice(int a0) { return this.source.readSlice(a0); }
    @Override public ByteBuf readerIndex(int a0) { this.source.readerIndex(a0); return this; }
    @Override public ByteBuf resetReaderIndex() { this.source.resetReaderIndex(); return this; }
    @Override public ByteBuf resetWriterIndex() { this.source.resetWriterIndex(); return this; }
    @Override public ByteBuf retain() { this.source.retain(); return this; }
    @Override public ByteBuf retain(int a0) { this.source.retain(a0); return this; }
    @Override public ByteBuf retainedDuplicate() { return this.source.retainedDuplicate(); }
    @Override public ByteBuf retainedSlice() { return this.source.retainedSlice(); }
    @Override public ByteBuf retainedSlice(int a0, int a1) { return this.source.retainedSlice(a0, a1); }
    @Override public ByteBuf setBoolean(int a0, boolean a1) { this.source.setBoolean(a0, a1); return this; }
    @Override public ByteBuf setByte(int a0, int a1) { this.source.setByte(a0, a1); return this; }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1) { this.source.setBytes(a0, a1); return this; }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2) { this.source.setBytes(a0, a1, a2); return this; }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2, int a3) { this.source.setBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf setBytes(int a0, byte[] a1) { this.source.setBytes(a0, a1); return this; }
    @Override public ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { this.source.setBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { this.source.setBytes(a0, a1); return this; }
    @Override public ByteBuf setChar(int a0, int a1) { this.source.setChar(a0, a1); return this; }
    @Override public ByteBuf setDouble(int a0, double a1) { this.source.setDouble(a0, a1); return this; }
    @Override public ByteBuf setFloat(int a0, float a1) { this.source.setFloat(a0, a1); return this; }
    @Override public ByteBuf setIndex(int a0, int a1) { this.source.setIndex(a0, a1); return this; }
    @Override public ByteBuf setInt(int a0, int a1) { this.source.setInt(a0, a1); return this; }
    @Override public ByteBuf setIntLE(int a0, int a1) { this.source.setIntLE(a0, a1); return this; }
    @Override public ByteBuf setLong(int a0, long a1) { this.source.setLong(a0, a1); return this; }
    @Override public ByteBuf setLongLE(int a0, long a1) { this.source.setLongLE(a0, a1); return this; }
    @Override public ByteBuf setMedium(int a0, int a1) { this.source.setMedium(a0, a1); return this; }
    @Override public ByteBuf setMediumLE(int a0, int a1) { this.source.setMediumLE(a0, a1); return this; }
    @Override public ByteBuf setShort(int a0, int a1) { this.source.setShort(a0, a1); return this; }
    @Override public ByteBuf setShortLE(int a0, int a1) { this.source.setShortLE(a0, a1); return this; }
    @Override public ByteBuf setZero(int a0, int a1) { this.source.setZero(a0, a1); return this; }
    @Override public ByteBuf skipBytes(int a0) { this.source.skipBytes(a0); return this; }
    @Override public ByteBuf slice() { return this.source.slice(); }
    @Override public ByteBuf slice(int a0, int a1) { return this.source.slice(a0, a1); }
    @Override public ByteBuf touch() { this.source.touch(); return this; }
    @Override public ByteBuf touch(java.lang.Object a0) { this.source.touch(a0); return this; }
    @Override public ByteBuf unwrap() { return this.source.unwrap(); }
    @Override public ByteBuf writeBoolean(boolean a0) { this.source.writeBoolean(a0); return this; }
    @Override public ByteBuf writeByte(int a0) { this.source.writeByte(a0); return this; }
    @Override public ByteBuf writeBytes(ByteBuf a0) { this.source.writeBytes(a0); return this; }
    @Override public ByteBuf writeBytes(ByteBuf a0, int a1) { this.source.writeBytes(a0, a1); return this; }
    @Override public ByteBuf writeBytes(ByteBuf a0, int a1, int a2) { this.source.writeBytes(a0, a1, a2); return this; }
    @Override public ByteBuf writeBytes(byte[] a0) { this.source.writeBytes(a0); return this; }
    @Override public ByteBuf writeBytes(byte[] a0, int a1, int a2) { this.source.writeBytes(a0, a1, a2); return this; }
    @Override public ByteBuf writeBytes(java.nio.ByteBuffer a0) { this.source.writeBytes(a0); return this; }
    @Override public ByteBuf writeChar(int a0) { this.source.writeChar(a0); return this; }
    @Override public ByteBuf writeDouble(double a0) { this.source.writeDouble(a0); return this; }
    @Override public ByteBuf writeFloat(float a0) { this.source.writeFloat(a0); return this; }
    @Override public ByteBuf writeInt(int a0) { this.source.writeInt(a0); return this; }
    @Override public ByteBuf writeIntLE(int a0) { this.source.writeIntLE(a0); return this; }
    @Override public ByteBuf writeLong(long a0) { this.source.writeLong(a0); return this; }
    @Override public ByteBuf writeLongLE(long a0) { this.source.writeLongLE(a0); return this; }
    @Override public ByteBuf writeMedium(int a0) { this.source.writeMedium(a0); return this; }
    @Override public ByteBuf writeMediumLE(int a0) { this.source.writeMediumLE(a0); return this; }
    @Override public ByteBuf writeShort(int a0) { this.source.writeShort(a0); return this; }
    @Override public ByteBuf writeShortLE(int a0) { this.source.writeShortLE(a0); return this; }
    @Override public ByteBuf writeZero(int a0) { this.source.writeZero(a0); return this; }
    @Override public ByteBuf writerIndex(int a0) { this.source.writerIndex(a0); return this; }
    @Override public ByteBufAllocator alloc() { return this.source.alloc(); }
    @Override public boolean equals(java.lang.Object a0) { return this.source.equals(a0); }
    @Override public boolean getBoolean(int a0) { return this.source.getBoolean(a0); }
    @Override public boolean hasArray() { return this.source.hasArray(); }
    @Override public boolean hasMemoryAddress() { return this.source.hasMemoryAddress(); }
    @Override public boolean isDirect() { return this.source.isDirect(); }
    @Override public boolean isReadOnly() { return this.source.isReadOnly(); }
    @Override public boolean isReadable() { return this.source.isReadable(); }
    @Override public boolean isReadable(int a0) { return this.source.isReadable(a0); }
    @Override public boolean isWritable() { return this.source.isWritable(); }
    @Override public boolean isWritable(int a0) { return this.source.isWritable(a0); }
    @Override public boolean readBoolean() { return this.source.readBoolean(); }
    @Override public boolean release() { return this.source.release(); }
    @Override public boolean release(int a0) { return this.source.release(a0); }
    @Override public byte getByte(int a0) { return this.source.getByte(a0); }
    @Override public byte readByte() { return this.source.readByte(); }
    @Override public byte[] array() { return this.source.array(); }
    @Override public char getChar(int a0) { return this.source.getChar(a0); }
    @Override public char readChar() { return this.source.readChar(); }
    @Override public double getDouble(int a0) { return this.source.getDouble(a0); }
    @Override public double readDouble() { return this.source.readDouble(); }
    @Override public float getFloat(int a0) { return this.source.getFloat(a0); }
    @Override public float readFloat() { return this.source.readFloat(); }
    @Override public int arrayOffset() { return this.source.arrayOffset(); }
    @Override public int bytesBefore(byte a0) { return this.source.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return this.source.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return this.source.bytesBefore(a0, a1, a2); }
    @Override public int capacity() { return this.source.capacity(); }
    @Override public int compareTo(ByteBuf a0) { return this.source.compareTo(a0); }
    @Override public int ensureWritable(int a0, boolean a1) { return this.source.ensureWritable(a0, a1); }
    @Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return this.source.forEachByte(a0, a1, a2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a0) { return this.source.forEachByte(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return this.source.forEachByteDesc(a0, a1, a2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return this.source.forEachByteDesc(a0); }
    @Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return this.source.getBytes(a0, a1, a2, a3); }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return this.source.getBytes(a0, a1, a2); }
    @Override public int getInt(int a0) { return this.source.getInt(a0); }
    @Override public int getIntLE(int a0) { return this.source.getIntLE(a0); }
    @Override public int getMedium(int a0) { return this.source.getMedium(a0); }
    @Override public int getMediumLE(int a0) { return this.source.getMediumLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return this.source.getUnsignedMedium(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return this.source.getUnsignedMediumLE(a0); }
    @Override public int getUnsignedShort(int a0) { return this.source.getUnsignedShort(a0); }
    @Override public int getUnsignedShortLE(int a0) { return this.source.getUnsignedShortLE(a0); }
    @Override public int hashCode() { return this.source.hashCode(); }
    @Override public int indexOf(int a0, int a1, byte a2) { return this.source.indexOf(a0, a1, a2); }
    @Override public int maxCapacity() { return this.source.maxCapacity(); }
    @Override public int maxWritableBytes() { return this.source.maxWritableBytes(); }
    @Override public int nioBufferCount() { return this.source.nioBufferCount(); }
    @Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return this.source.readBytes(a0, a1, a2); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return this.source.readBytes(a0, a1); }
    @Override public int readInt() { return this.source.readInt(); }
    @Override public int readIntLE() { return this.source.readIntLE(); }
    @Override public int readMedium() { return this.source.readMedium(); }
    @Override public int readMediumLE() { return this.source.readMediumLE(); }
    @Override public int readUnsignedMedium() { return this.source.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return this.source.readUnsignedMediumLE(); }
    @Override public int readUnsignedShort() { return this.source.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return this.source.readUnsignedShortLE(); }
    @Override public int readableBytes() { return this.source.readableBytes(); }
    @Override public int readerIndex() { return this.source.readerIndex(); }
    @Override public int refCnt() { return this.source.refCnt(); }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return this.source.setBytes(a0, a1, a2); }
    @Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return this.source.setBytes(a0, a1, a2, a3); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return this.source.setBytes(a0, a1, a2); }
    @Override public int setCharSequence(int a0, java.lang.CharSequence a1, java.nio.charset.Charset a2) { return this.source.setCharSequence(a0, a1, a2); }
    @Override public int writableBytes() { return this.source.writableBytes(); }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return this.source.writeBytes(a0, a1); }
    @Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return this.source.writeBytes(a0, a1, a2); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return this.source.writeBytes(a0, a1); }
    @Override public int writeCharSequence(java.lang.CharSequence a0, java.nio.charset.Charset a1) { return this.source.writeCharSequence(a0, a1); }
    @Override public int writerIndex() { return this.source.writerIndex(); }
    @Override public java.lang.CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return this.source.getCharSequence(a0, a1, a2); }
    @Override public java.lang.CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return this.source.readCharSequence(a0, a1); }
    @Override public java.lang.String toString() { return this.source.toString(); }
    @Override public java.lang.String toString(int a0, int a1, java.nio.charset.Charset a2) { return this.source.toString(a0, a1, a2); }
    @Override public java.lang.String toString(java.nio.charset.Charset a0) { return this.source.toString(a0); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return this.source.internalNioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer nioBuffer() { return this.source.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return this.source.nioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return this.source.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return this.source.nioBuffers(a0, a1); }
    @Override public java.nio.ByteOrder order() { return this.source.order(); }
    @Override public long getLong(int a0) { return this.source.getLong(a0); }
    @Override public long getLongLE(int a0) { return this.source.getLongLE(a0); }
    @Override public long getUnsignedInt(int a0) { return this.source.getUnsignedInt(a0); }
    @Override public long getUnsignedIntLE(int a0) { return this.source.getUnsignedIntLE(a0); }
    @Override public long memoryAddress() { return this.source.memoryAddress(); }
    @Override public long readLong() { return this.source.readLong(); }
    @Override public long readLongLE() { return this.source.readLongLE(); }
    @Override public long readUnsignedInt() { return this.source.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return this.source.readUnsignedIntLE(); }
    @Override public short getShort(int a0) { return this.source.getShort(a0); }
    @Override public short getShortLE(int a0) { return this.source.getShortLE(a0); }
    @Override public short getUnsignedByte(int a0) { return this.source.getUnsignedByte(a0); }
    @Override public short readShort() { return this.source.readShort(); }
    @Override public short readShortLE() { return this.source.readShortLE(); }
    @Override public short readUnsignedByte() { return this.source.readUnsignedByte(); }
}
