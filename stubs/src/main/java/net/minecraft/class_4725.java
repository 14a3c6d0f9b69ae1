// Stand-in for Minecraft's MipmapGenerator (class_4725): each level halves the one before,
// averaging 2x2 pixels.
package net.minecraft;

public final class class_4725 {
    private class_4725() {
    }

    public static class_1011[] method_24102(class_1011[] images, int levels) {
        class_1011[] out = new class_1011[levels + 1];
        out[0] = images[0];
        for (int level = 1; level <= levels; level++) {
            class_1011 from = out[level - 1];
            class_1011 to = new class_1011(from.method_4307() / 2, from.method_4323() / 2, false);
            for (int y = 0; y < to.method_4323(); y++) {
                for (int x = 0; x < to.method_4307(); x++) {
                    int[] sum = new int[4];
                    for (int i = 0; i < 4; i++) {
                        int c = from.method_4315(2 * x + (i & 1), 2 * y + (i >> 1));
                        for (int ch = 0; ch < 4; ch++) {
                            sum[ch] += c >>> (ch * 8) & 0xFF;
                        }
                    }
                    // Each channel is a plain average here; the game's generator blends colours
                    // through a gamma curve instead.
                    to.method_4305(x, y, (sum[3] / 4) << 24 | (sum[2] / 4) << 16 | (sum[1] / 4) << 8 | sum[0] / 4);
                }
            }
            out[level] = to;
        }
        return out;
    }
}
