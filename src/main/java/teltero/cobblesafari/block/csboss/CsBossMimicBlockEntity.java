/*
 * Block entity of the boss mimic block, holding two configured block ids and the state last
 * resolved from them. The server tick resolves a state only while none is stored, through
 * CsBossMimicBlock.refresh. getTargetId picks which id applies from the block's ACTIVE property.
 * The ids and resolved state are saved to NBT, and the same data goes to clients through the
 * update tag and packet that syncToClients triggers.
 */
package teltero.cobblesafari.block.csboss;

import java.util.Objects;

import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.network.OpenCsBossMimicConfigPayload;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * What a mimic shows: the block id it mimics out of battle, the one it mimics in battle (blank:
 * the same), and the state last resolved from them, which clients draw.
 */
public class CsBossMimicBlockEntity extends class_2586 {
    private static final String KEY_MIMIC = "MimicBlock";
    private static final String KEY_BATTLE_MIMIC = "BattleMimicBlock";
    private static final String KEY_RESOLVED = "Resolved";

    /**
     * Both ids start empty; a blank battle id makes getTargetId fall back to mimicBlockId.
     */
    private String mimicBlockId = "";
    private String battleMimicBlockId = "";
    @Nullable
    private class_2680 resolvedMimicState;

    public CsBossMimicBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.CSBOSS_MIMIC, pos, state);
    }

    /** Resolves the mimicked state once the mimic is in place (or loaded) without one. */
    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, CsBossMimicBlockEntity be) {
        // Checking for null first means refresh runs only while nothing is stored, not on every
        // tick.
        if (be.resolvedMimicState == null) {
            CsBossMimicBlock.refresh(level, pos, state, false);
        }
    }

    @Nullable
    public class_2680 getResolvedMimicState() {
        return resolvedMimicState;
    }

    /** Stores the state; true when it changed. */
    public boolean setResolvedMimicState(class_2680 state) {
        // Objects.equals copes with a null stored state, and an equal state returns early so the
        // entity is not marked changed.
        if (Objects.equals(state, resolvedMimicState)) {
            return false;
        }
        this.resolvedMimicState = state;
        method_5431();
        return true;
    }

    /** The id mimicked in this state: in battle the battle id, unless that is blank. */
    public String getTargetId(class_2680 blockState) {
        // Example: ACTIVE true with a battle id of "  " counts as blank, so the out-of-battle
        // mimicBlockId is returned.
        return blockState.method_11654(CsBossMimicBlock.ACTIVE) && !battleMimicBlockId.isBlank()
                ? battleMimicBlockId : mimicBlockId;
    }

    public void setMimicBlockId(String id) {
        this.mimicBlockId = id;
        method_5431();
    }

    public void setBattleMimicBlockId(String id) {
        this.battleMimicBlockId = id;
        method_5431();
    }

    public OpenCsBossMimicConfigPayload createOpenPayload() {
        // The mode is sent as its ordinal, read from the current block state.
        return new OpenCsBossMimicConfigPayload(field_11867, mimicBlockId, battleMimicBlockId,
                CsBossMimicBlock.Mode.of(method_11010()).ordinal());
    }

    /** Saves the change and sends the ids and resolved state to the clients watching. */
    public void syncToClients() {
        method_5431();
        // The level is null before the entity is placed, and only the server sends updates.
        if (field_11863 != null && !field_11863.method_8608()) {
            // Passing the same state as both old and new, with flag 3, makes watching clients
            // receive this entity's update packet without changing the block.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10582(KEY_MIMIC, mimicBlockId);
        tag.method_10582(KEY_BATTLE_MIMIC, battleMimicBlockId);
        // The resolved state is written only when present, so loading leaves it null if it was
        // never resolved.
        if (resolvedMimicState != null) {
            tag.method_10566(KEY_RESOLVED, class_2512.method_10686(resolvedMimicState));
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        this.mimicBlockId = tag.method_10558(KEY_MIMIC);
        this.battleMimicBlockId = tag.method_10558(KEY_BATTLE_MIMIC);
        // Only a compound tag under the key is decoded, against the block registry; otherwise the
        // state stays null.
        this.resolvedMimicState = tag.method_10573(KEY_RESOLVED, 10)
                ? class_2512.method_10681(registries.method_46762(class_7924.field_41254), tag.method_10562(KEY_RESOLVED))
                : null;
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // The client's initial data is the full save, so it carries both ids and the resolved
        // state.
        return method_38244(registries);
    }

    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet is built from the update tag, which carries the same full data.
        return class_2622.method_38585(this);
    }
}
