/*
 * Keeps a saved type id for the wormhole and, on the client only, animates it each tick with a
 * steady spin around Z and a yaw that eases toward the nearest player in range. The type id goes
 * into NBT and into the update tag and packet, so a change made through setTypeId reaches clients.
 * Previous angles are kept next to the current ones, so readers get the values from the last two
 * ticks.
 */
package teltero.cobblesafari.block.dungeon;

import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.init.ModBlocks;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_7225;

public class UltraWormholeBlockEntity extends class_2586 {

    private static final String NBT_TYPE_ID = "TypeId";
    private static final double TRACKING_RADIUS = 16.0;
    private static final float TRACKING_SMOOTHING = 0.25F;
    /** degrees the wormhole spins around Z per tick */
    public static final float SPIN_Z_DEGREES_PER_TICK = 1.5F;

    /**
     * Starts at 0, which is also what method_10550 returns when a saved tag has no TypeId.
     */
    private int typeId;
    /**
     * Animation state is never saved and starts at 0 whenever the entity is created.
     */
    private float currentYaw;
    private float previousYaw;
    private float targetYaw;
    private float currentSpinZ;
    private float previousSpinZ;

    public UltraWormholeBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ULTRA_WORMHOLE, pos, state);
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Marks the entity changed so it is saved, and on the server sends a block update with flags 3
     * so the packet from method_38235 carries the new id to clients.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
        this.method_5431();
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.method_11016(), this.method_11010(), this.method_11010(), 3);
        }
    }

    /**
     * Runs only on the client and only while the state is still ULTRA_WORMHOLE; previous values
     * are copied before anything changes.
     */
    public static void tick(class_1937 level, class_2338 pos, class_2680 state, UltraWormholeBlockEntity blockEntity) {
        if (!level.method_8608()) {
            return;
        }
        if (!state.method_27852(ModBlocks.ULTRA_WORMHOLE)) {
            return;
        }

        blockEntity.previousYaw = blockEntity.currentYaw;
        blockEntity.previousSpinZ = blockEntity.currentSpinZ;

        blockEntity.currentSpinZ += SPIN_Z_DEGREES_PER_TICK;

        class_1657 nearest = level.method_18459(
                pos.method_10263() + 0.5,
                pos.method_10264() + 0.5,
                pos.method_10260() + 0.5,
                TRACKING_RADIUS,
                false
        );

        if (nearest != null) {
            double dx = nearest.method_23317() - (pos.method_10263() + 0.5);
            double dz = nearest.method_23321() - (pos.method_10260() + 0.5);
            // A player toward +x gives yaw 90 and one toward +z gives 0; with no player in range,
            // targetYaw keeps its last value.
            blockEntity.targetYaw = 90.0F - (float) Math.toDegrees(class_3532.method_15349(dz, dx));
        }

        // Wrapping the difference to -180..180 turns the short way round, and each tick covers a
        // quarter of the gap. From 0 toward 90 this gives 22.5, then 39.375. From 170 toward -170
        // the delta is 20, giving 175.
        float delta = class_3532.method_15393(blockEntity.targetYaw - blockEntity.currentYaw);
        blockEntity.currentYaw = class_3532.method_15393(blockEntity.currentYaw + delta * TRACKING_SMOOTHING);
    }

    public float getCurrentYaw() {
        return currentYaw;
    }

    public float getPreviousYaw() {
        return previousYaw;
    }

    public float getCurrentSpinZ() {
        return currentSpinZ;
    }

    public float getPreviousSpinZ() {
        return previousSpinZ;
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        this.typeId = tag.method_10550(NBT_TYPE_ID);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10569(NBT_TYPE_ID, typeId);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 tag = super.method_16887(registries);
        tag.method_10569(NBT_TYPE_ID, typeId);
        return tag;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
