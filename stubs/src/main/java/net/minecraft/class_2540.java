// Stand-in for Minecraft's FriendlyByteBuf (class_2540): a ByteBuf that delegates to another, plus
// the game's own encodings (var ints, strings, block positions, tags, collections) that this mod calls.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_2540 extends ByteBuf {
    private final ByteBuf source;

    public class_2540(ByteBuf source) {
        this.source = source;
    }

    public class_2540 method_52964(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public class_2540 method_52997(int value) {
        source.writeByte(value);
        return this;
    }

    public class_2540 method_53002(int value) {
        source.writeInt(value);
        return this;
    }

    public class_2540 method_52974(long value) {
        source.writeLong(value);
        return this;
    }

    public class_2540 method_52941(float value) {
        source.writeFloat(value);
        return this;
    }

    public class_2540 method_52940(double value) {
        source.writeDouble(value);
        return this;
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public class_2540 method_10791(long value) {
        while ((value & ~0x7FL) != 0) {
            source.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte((int) value);
        return this;
    }

    public long method_10792() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) {
                throw new IllegalStateException("VarLong too big");
            }
            byte b = source.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public class_2540 method_10814(String value) {
        return method_10788(value, Short.MAX_VALUE);
    }

    public class_2540 method_10788(String value, int maxLength) {
        // Throws IllegalArgumentException here, where Minecraft throws Netty's EncoderException.
        // This stub also skips Minecraft's second check, which caps the encoded UTF-8 byte count
        // at three bytes per allowed character.
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        return method_10800(Short.MAX_VALUE);
    }

    public String method_10800(int maxLength) {
        int length = method_10816();
        // A negative length passes this check and then fails at new byte[length] with
        // NegativeArraySizeException. Minecraft rejects a negative length first, and throws
        // Netty's DecoderException for that and for both length limits, where this stub throws
        // IllegalStateException.
        if (length > maxLength * 3) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed");
        }
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed");
        }
        return value;
    }

    public class_2540 method_10813(byte[] bytes) {
        method_10804(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public byte[] method_10803(int maxLength) {
        int length = method_10816();
        // Throws IllegalStateException where Minecraft throws Netty's DecoderException for an
        // array longer than the limit.
        if (length > maxLength) {
            throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxLength);
        }
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        return bytes;
    }

    public class_2540 method_10807(class_2338 pos) {
        source.writeLong(pos.method_10063());
        return this;
    }

    public class_2338 method_10811() {
        return class_2338.method_10092(source.readLong());
    }

    /** Writes the tag (here as its text form, which the tag parser reads back whole). */
    public class_2540 method_10794(class_2520 tag) {
        // A null tag throws here, and a tag whose text runs past Short.MAX_VALUE characters fails
        // the string limit. Minecraft writes null as an end tag and sends tags in binary form,
        // with no such character cap.
        return method_10814(tag.toString());
    }

    /**
     * A value that parses to anything but a compound comes back as null here. Minecraft's reader
     * throws a DecoderException for a non-compound tag and gives null only for an end tag.
     */
    public class_2487 method_10798() {
        try {
            return new class_2522(new com.mojang.brigadier.StringReader(method_19772())).readValue() instanceof class_2487 tag ? tag : null;
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            throw new IllegalStateException("Bad tag", e);
        }
    }

    public <T> void method_34062(Collection<T> values, class_9142<? super class_2540, T> encoder) {
        method_10804(values.size());
        for (T value : values) {
            encoder.encode(this, value);
        }
    }

    public <T> List<T> method_34066(class_9141<? super class_2540, T> decoder) {
        int size = method_10816();
        List<T> out = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            out.add(decoder.decode(this));
        }
        return out;
    }

    // ByteBuf, delegated to the source buffer.

    @Override
    public io.netty.buffer.ByteBufAllocator alloc() {
        return source.alloc();
    }

    @Override
    public byte[] array() {
        return source.array();
    }

    @Override
    public int arrayOffset() {
        return source.arrayOffset();
    }

    @Override
    public io.netty.buffer.ByteBuf asReadOnly() {
        return source.asReadOnly();
    }

    @Override
    public int bytesBefore(byte a0) {
        return source.bytesBefore(a0);
    }

    @Override
    public int bytesBefore(int a0, byte a1) {
        return source.bytesBefore(a0, a1);
    }

    @Override
    public int bytesBefore(int a0, int a1, byte a2) {
        return source.bytesBefore(a0, a1, a2);
    }

    @Override
    public int capacity() {
        return source.capacity();
    }

    /**
     * This and the other ByteBuf setters, writers and index moves below return whatever the source
     * returns, so a chained call goes on with the inner buffer. Minecraft's FriendlyByteBuf
     * returns itself from these, so its chains stay on the wrapper.
     */
    @Override
    public io.netty.buffer.ByteBuf capacity(int a0) {
        return source.capacity(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf clear() {
        return source.clear();
    }

    @Override
    public int compareTo(io.netty.buffer.ByteBuf a0) {
        return source.compareTo(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf copy() {
        return source.copy();
    }

    @Override
    public io.netty.buffer.ByteBuf copy(int a0, int a1) {
        return source.copy(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf discardReadBytes() {
        return source.discardReadBytes();
    }

    @Override
    public io.netty.buffer.ByteBuf discardSomeReadBytes() {
        return source.discardSomeReadBytes();
    }

    @Override
    public io.netty.buffer.ByteBuf duplicate() {
        return source.duplicate();
    }

    @Override
    public int ensureWritable(int a0, boolean a1) {
        return source.ensureWritable(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf ensureWritable(int a0) {
        return source.ensureWritable(a0);
    }

    @Override
    public boolean equals(java.lang.Object a0) {
        return source.equals(a0);
    }

    @Override
    public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) {
        return source.forEachByte(a0, a1, a2);
    }

    @Override
    public int forEachByte(io.netty.util.ByteProcessor a0) {
        return source.forEachByte(a0);
    }

    @Override
    public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) {
        return source.forEachByteDesc(a0, a1, a2);
    }

    @Override
    public int forEachByteDesc(io.netty.util.ByteProcessor a0) {
        return source.forEachByteDesc(a0);
    }

    @Override
    public boolean getBoolean(int a0) {
        return source.getBoolean(a0);
    }

    @Override
    public byte getByte(int a0) {
        return source.getByte(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) {
        return source.getBytes(a0, a1, a2, a3);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1) {
        return source.getBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) {
        return source.getBytes(a0, a1, a2, a3);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) {
        return source.getBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1) {
        return source.getBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException {
        return source.getBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) {
        return source.getBytes(a0, a1);
    }

    @Override
    public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException {
        return source.getBytes(a0, a1, a2, a3);
    }

    @Override
    public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException {
        return source.getBytes(a0, a1, a2);
    }

    @Override
    public char getChar(int a0) {
        return source.getChar(a0);
    }

    @Override
    public java.lang.CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) {
        return source.getCharSequence(a0, a1, a2);
    }

    @Override
    public double getDouble(int a0) {
        return source.getDouble(a0);
    }

    @Override
    public float getFloat(int a0) {
        return source.getFloat(a0);
    }

    @Override
    public int getInt(int a0) {
        return source.getInt(a0);
    }

    @Override
    public int getIntLE(int a0) {
        return source.getIntLE(a0);
    }

    @Override
    public long getLong(int a0) {
        return source.getLong(a0);
    }

    @Override
    public long getLongLE(int a0) {
        return source.getLongLE(a0);
    }

    @Override
    public int getMedium(int a0) {
        return source.getMedium(a0);
    }

    @Override
    public int getMediumLE(int a0) {
        return source.getMediumLE(a0);
    }

    @Override
    public short getShort(int a0) {
        return source.getShort(a0);
    }

    @Override
    public short getShortLE(int a0) {
        return source.getShortLE(a0);
    }

    @Override
    public short getUnsignedByte(int a0) {
        return source.getUnsignedByte(a0);
    }

    @Override
    public long getUnsignedInt(int a0) {
        return source.getUnsignedInt(a0);
    }

    @Override
    public long getUnsignedIntLE(int a0) {
        return source.getUnsignedIntLE(a0);
    }

    @Override
    public int getUnsignedMedium(int a0) {
        return source.getUnsignedMedium(a0);
    }

    @Override
    public int getUnsignedMediumLE(int a0) {
        return source.getUnsignedMediumLE(a0);
    }

    @Override
    public int getUnsignedShort(int a0) {
        return source.getUnsignedShort(a0);
    }

    @Override
    public int getUnsignedShortLE(int a0) {
        return source.getUnsignedShortLE(a0);
    }

    @Override
    public boolean hasArray() {
        return source.hasArray();
    }

    @Override
    public boolean hasMemoryAddress() {
        return source.hasMemoryAddress();
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }

    @Override
    public int indexOf(int a0, int a1, byte a2) {
        return source.indexOf(a0, a1, a2);
    }

    @Override
    public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) {
        return source.internalNioBuffer(a0, a1);
    }

    @Override
    public boolean isDirect() {
        return source.isDirect();
    }

    @Override
    public boolean isReadOnly() {
        return source.isReadOnly();
    }

    @Override
    public boolean isReadable() {
        return source.isReadable();
    }

    @Override
    public boolean isReadable(int a0) {
        return source.isReadable(a0);
    }

    @Override
    public boolean isWritable() {
        return source.isWritable();
    }

    @Override
    public boolean isWritable(int a0) {
        return source.isWritable(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf markReaderIndex() {
        return source.markReaderIndex();
    }

    @Override
    public io.netty.buffer.ByteBuf markWriterIndex() {
        return source.markWriterIndex();
    }

    @Override
    public int maxCapacity() {
        return source.maxCapacity();
    }

    @Override
    public int maxWritableBytes() {
        return source.maxWritableBytes();
    }

    @Override
    public long memoryAddress() {
        return source.memoryAddress();
    }

    @Override
    public java.nio.ByteBuffer nioBuffer() {
        return source.nioBuffer();
    }

    @Override
    public java.nio.ByteBuffer nioBuffer(int a0, int a1) {
        return source.nioBuffer(a0, a1);
    }

    @Override
    public int nioBufferCount() {
        return source.nioBufferCount();
    }

    @Override
    public java.nio.ByteBuffer[] nioBuffers() {
        return source.nioBuffers();
    }

    @Override
    public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) {
        return source.nioBuffers(a0, a1);
    }

    @Override
    public java.nio.ByteOrder order() {
        return source.order();
    }

    @Override
    public io.netty.buffer.ByteBuf order(java.nio.ByteOrder a0) {
        return source.order(a0);
    }

    @Override
    public boolean readBoolean() {
        return source.readBoolean();
    }

    @Override
    public byte readByte() {
        return source.readByte();
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(byte[] a0, int a1, int a2) {
        return source.readBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(byte[] a0) {
        return source.readBytes(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) {
        return source.readBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1) {
        return source.readBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0) {
        return source.readBytes(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException {
        return source.readBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(java.nio.ByteBuffer a0) {
        return source.readBytes(a0);
    }

    @Override
    public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException {
        return source.readBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(int a0) {
        return source.readBytes(a0);
    }

    @Override
    public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException {
        return source.readBytes(a0, a1);
    }

    @Override
    public char readChar() {
        return source.readChar();
    }

    @Override
    public java.lang.CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) {
        return source.readCharSequence(a0, a1);
    }

    @Override
    public double readDouble() {
        return source.readDouble();
    }

    @Override
    public float readFloat() {
        return source.readFloat();
    }

    @Override
    public int readInt() {
        return source.readInt();
    }

    @Override
    public int readIntLE() {
        return source.readIntLE();
    }

    @Override
    public long readLong() {
        return source.readLong();
    }

    @Override
    public long readLongLE() {
        return source.readLongLE();
    }

    @Override
    public int readMedium() {
        return source.readMedium();
    }

    @Override
    public int readMediumLE() {
        return source.readMediumLE();
    }

    @Override
    public io.netty.buffer.ByteBuf readRetainedSlice(int a0) {
        return source.readRetainedSlice(a0);
    }

    @Override
    public short readShort() {
        return source.readShort();
    }

    @Override
    public short readShortLE() {
        return source.readShortLE();
    }

    @Override
    public io.netty.buffer.ByteBuf readSlice(int a0) {
        return source.readSlice(a0);
    }

    @Override
    public short readUnsignedByte() {
        return source.readUnsignedByte();
    }

    @Override
    public long readUnsignedInt() {
        return source.readUnsignedInt();
    }

    @Override
    public long readUnsignedIntLE() {
        return source.readUnsignedIntLE();
    }

    @Override
    public int readUnsignedMedium() {
        return source.readUnsignedMedium();
    }

    @Override
    public int readUnsignedMediumLE() {
        return source.readUnsignedMediumLE();
    }

    @Override
    public int readUnsignedShort() {
        return source.readUnsignedShort();
    }

    @Override
    public int readUnsignedShortLE() {
        return source.readUnsignedShortLE();
    }

    @Override
    public int readableBytes() {
        return source.readableBytes();
    }

    @Override
    public int readerIndex() {
        return source.readerIndex();
    }

    @Override
    public io.netty.buffer.ByteBuf readerIndex(int a0) {
        return source.readerIndex(a0);
    }

    @Override
    public int refCnt() {
        return source.refCnt();
    }

    @Override
    public boolean release() {
        return source.release();
    }

    @Override
    public boolean release(int a0) {
        return source.release(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf resetReaderIndex() {
        return source.resetReaderIndex();
    }

    @Override
    public io.netty.buffer.ByteBuf resetWriterIndex() {
        return source.resetWriterIndex();
    }

    @Override
    public io.netty.buffer.ByteBuf retain() {
        return source.retain();
    }

    @Override
    public io.netty.buffer.ByteBuf retain(int a0) {
        return source.retain(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf retainedDuplicate() {
        return source.retainedDuplicate();
    }

    @Override
    public io.netty.buffer.ByteBuf retainedSlice() {
        return source.retainedSlice();
    }

    @Override
    public io.netty.buffer.ByteBuf retainedSlice(int a0, int a1) {
        return source.retainedSlice(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setBoolean(int a0, boolean a1) {
        return source.setBoolean(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setByte(int a0, int a1) {
        return source.setByte(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) {
        return source.setBytes(a0, a1, a2, a3);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1) {
        return source.setBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) {
        return source.setBytes(a0, a1, a2, a3);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) {
        return source.setBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1) {
        return source.setBytes(a0, a1);
    }

    @Override
    public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException {
        return source.setBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) {
        return source.setBytes(a0, a1);
    }

    @Override
    public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException {
        return source.setBytes(a0, a1, a2, a3);
    }

    @Override
    public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException {
        return source.setBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setChar(int a0, int a1) {
        return source.setChar(a0, a1);
    }

    @Override
    public int setCharSequence(int a0, java.lang.CharSequence a1, java.nio.charset.Charset a2) {
        return source.setCharSequence(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setDouble(int a0, double a1) {
        return source.setDouble(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setFloat(int a0, float a1) {
        return source.setFloat(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setIndex(int a0, int a1) {
        return source.setIndex(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setInt(int a0, int a1) {
        return source.setInt(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setIntLE(int a0, int a1) {
        return source.setIntLE(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setLong(int a0, long a1) {
        return source.setLong(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setLongLE(int a0, long a1) {
        return source.setLongLE(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setMedium(int a0, int a1) {
        return source.setMedium(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setMediumLE(int a0, int a1) {
        return source.setMediumLE(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setShort(int a0, int a1) {
        return source.setShort(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setShortLE(int a0, int a1) {
        return source.setShortLE(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setZero(int a0, int a1) {
        return source.setZero(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf skipBytes(int a0) {
        return source.skipBytes(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf slice() {
        return source.slice();
    }

    @Override
    public io.netty.buffer.ByteBuf slice(int a0, int a1) {
        return source.slice(a0, a1);
    }

    @Override
    public java.lang.String toString() {
        return source.toString();
    }

    @Override
    public java.lang.String toString(java.nio.charset.Charset a0) {
        return source.toString(a0);
    }

    @Override
    public java.lang.String toString(int a0, int a1, java.nio.charset.Charset a2) {
        return source.toString(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf touch() {
        return source.touch();
    }

    @Override
    public io.netty.buffer.ByteBuf touch(java.lang.Object a0) {
        return source.touch(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf unwrap() {
        return source.unwrap();
    }

    @Override
    public int writableBytes() {
        return source.writableBytes();
    }

    /**
     * Returns the source buffer rather than this wrapper, as the other writers below do, unlike
     * Minecraft's version, which returns itself.
     */
    @Override
    public io.netty.buffer.ByteBuf writeBoolean(boolean a0) {
        return source.writeBoolean(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeByte(int a0) {
        return source.writeByte(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(byte[] a0, int a1, int a2) {
        return source.writeBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(byte[] a0) {
        return source.writeBytes(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) {
        return source.writeBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1) {
        return source.writeBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0) {
        return source.writeBytes(a0);
    }

    @Override
    public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException {
        return source.writeBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(java.nio.ByteBuffer a0) {
        return source.writeBytes(a0);
    }

    @Override
    public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException {
        return source.writeBytes(a0, a1, a2);
    }

    @Override
    public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException {
        return source.writeBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeChar(int a0) {
        return source.writeChar(a0);
    }

    @Override
    public int writeCharSequence(java.lang.CharSequence a0, java.nio.charset.Charset a1) {
        return source.writeCharSequence(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeDouble(double a0) {
        return source.writeDouble(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeFloat(float a0) {
        return source.writeFloat(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeInt(int a0) {
        return source.writeInt(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeIntLE(int a0) {
        return source.writeIntLE(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeLong(long a0) {
        return source.writeLong(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeLongLE(long a0) {
        return source.writeLongLE(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeMedium(int a0) {
        return source.writeMedium(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeMediumLE(int a0) {
        return source.writeMediumLE(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeShort(int a0) {
        return source.writeShort(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeShortLE(int a0) {
        return source.writeShortLE(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeZero(int a0) {
        return source.writeZero(a0);
    }

    @Override
    public int writerIndex() {
        return source.writerIndex();
    }

    @Override
    public io.netty.buffer.ByteBuf writerIndex(int a0) {
        return source.writerIndex(a0);
    }
}
