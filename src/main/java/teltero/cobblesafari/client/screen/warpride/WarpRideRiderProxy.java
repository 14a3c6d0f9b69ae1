package teltero.cobblesafari.client.screen.warpride;

import teltero.cobblesafari.item.ultraloot.ReconArmorLogic;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_638;
import net.minecraft.class_745;
import net.minecraft.class_746;

/**
 * Stand-in player used to draw the rider: it copies the real player's worn armor and
 * skin customisation and holds a fixed gliding pose.
 */
public final class WarpRideRiderProxy extends class_745 {
    private static final class_1304[] ARMOR_SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
    };
    /**
     * The proxy is parked this far above the camera's y on each sync.
     */
    private static final double NAME_TAG_DODGE = 4096.0;
    private static final float SPREAD_ROT_X = (float) Math.toRadians(20.0);
    private static final float SPREAD_ROT_Z = (float) Math.toRadians(-90.0);
    private static final class_1799 PLAIN_ELYTRA = new class_1799(class_1802.field_8833);

    public WarpRideRiderProxy(class_638 level, class_746 source) {
        super(level, source.method_7334());
    }

    /**
     * Copies worn armor and skin customisation from the real player, then sets the
     * gliding pose and parks the proxy far above the camera.
     */
    public void syncFrom(class_746 source, class_243 cameraPos) {
        for (class_1304 slot : ARMOR_SLOTS) {
            class_1799 worn = source.method_6118(slot);
            // Armor is copied only when the stack differs from what the proxy already wears.
            if (!class_1799.method_7973(method_6118(slot), worn)) {
                method_5673(slot, worn.method_7972());
            }
        }
        field_6011.method_12778(field_7518, source.method_5841().method_12789(field_7518));
        method_5729(7, true); // elytra flight
        field_6239 = 20;
        // Spread elytra wings.
        field_3900 = SPREAD_ROT_X;
        field_3899 = 0.0F;
        field_3898 = SPREAD_ROT_Z;
        // Every rotation value is pinned to 180 or 0 on each sync, so the pose never changes
        // between frames.
        method_36456(180.0F);
        field_5982 = 180.0F;
        method_36457(0.0F);
        field_6004 = 0.0F;
        field_6283 = 180.0F;
        field_6220 = 180.0F;
        field_6241 = 180.0F;
        field_6259 = 180.0F;
        // Position is set after the pose, and the three fields below are then set to the same
        // position.
        method_5814(cameraPos.field_1352, cameraPos.field_1351 + NAME_TAG_DODGE, cameraPos.field_1350);
        field_6014 = method_23317();
        field_6036 = method_23318();
        field_5969 = method_23321();
    }

    /** Elytra to draw: none with the full Recon set, else the worn elytra, else a plain one. */
    public class_1799 elytraStack() {
        // With the full Recon set no elytra is drawn; WarpRideReconTrail emits only for that set.
        if (ReconArmorLogic.isFullSet(this)) {
            return class_1799.field_8037;
        }
        class_1799 chest = method_6118(class_1304.field_6174);
        // The worn elytra stack is drawn as it is; otherwise one shared plain elytra stack is
        // used.
        return chest.method_31574(class_1802.field_8833) ? chest : PLAIN_ELYTRA;
    }
}
