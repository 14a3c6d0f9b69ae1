// Stand-in for Minecraft's BlockStateProvider (class_4651): which state world generation places at a
// spot. Its codec reads the simple provider: {"type": "minecraft:simple_state_provider", "state": {"Name": id}}.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public abstract class class_4651 {
    public static final Codec<class_4651> field_24937 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_4651 input) {
            return DataResult.error(() -> "Providers are only read here");
        }

        @Override
        public <T> DataResult<class_4651> parse(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(map -> {
                T type = map.get(ops.createString("type"));
                T state = map.get(ops.createString("state"));
                if (type == null || !"minecraft:simple_state_provider".equals(ops.getStringValue(type).result().orElse(null)) || state == null) {
                    return DataResult.error(() -> "Unknown block state provider " + input);
                }
                // Only Name is read: any Properties are ignored and the block's default state is
                // used, unlike the game's state codec, which applies them.
                return ops.getMapValues(state).flatMap(s -> ops.getStringValue(s.get(ops.createString("Name"))))
                        .map(name -> new class_4656(class_7923.field_41175.method_10223(class_2960.method_60654(name)).method_9564()));
            });
        }
    };

    public abstract class_2680 method_23455(class_5819 random, class_2338 pos);
}
