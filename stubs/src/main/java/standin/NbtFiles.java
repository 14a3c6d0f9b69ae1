// Host helper: reads binary NBT files (gzipped, as structure templates are stored) into tags.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import net.minecraft.class_2479;
import net.minecraft.class_2481;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2494;
import net.minecraft.class_2495;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2503;
import net.minecraft.class_2519;
import net.minecraft.class_2520;

public final class NbtFiles {
    private NbtFiles() {
    }

    public static class_2487 readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        if (data.readByte() != 10) {
            throw new IOException("Root tag must be a compound");
        }
        data.readUTF();
        return (class_2487) read(data, 10);
    }

    private static class_2520 read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1:
                return class_2481.method_23233(in.readByte());
            case 2:
                return class_2497.method_23247(in.readShort());
            case 3:
                return class_2497.method_23247(in.readInt());
            case 4:
                return class_2503.method_23251(in.readLong());
            case 5:
                return class_2494.method_23244(in.readFloat());
            case 6:
                return class_2489.method_23241(in.readDouble());
            case 7: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return new class_2479(bytes);
            }
            case 8:
                return class_2519.method_23256(in.readUTF());
            case 9: {
                int elementType = in.readByte();
                int size = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) {
                    list.add(read(in, elementType));
                }
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    compound.method_10566(in.readUTF(), read(in, t));
                }
                return compound;
            }
            case 11:
            case 12: {
                int size = in.readInt();
                int[] values = new int[size];
                for (int i = 0; i < size; i++) {
                    values[i] = type == 11 ? in.readInt() : (int) in.readLong();
                }
                return new class_2495(values);
            }
            default:
                throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
