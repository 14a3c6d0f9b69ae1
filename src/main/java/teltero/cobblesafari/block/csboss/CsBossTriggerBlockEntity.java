/*
 * Block entity of the boss trigger anchor, keeping the id of the boss definition it starts, saving
 * it to NBT, and building the payload that opens its settings screen with that id.
 */
package teltero.cobblesafari.block.csboss;

import teltero.cobblesafari.init.ModBlockEntities;
import teltero.cobblesafari.network.OpenCsBossTriggerConfigPayload;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** Which boss definition the anchor starts. */
public class CsBossTriggerBlockEntity extends class_2586 {
    private static final String KEY_BOSS = "Boss";
    private static final String DEFAULT_BOSS = "cobblesafari:ho_oh";

    /**
     * Starts at the default so a freshly placed anchor has a boss even before anything is saved.
     */
    private String bossId = DEFAULT_BOSS;

    public CsBossTriggerBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.CSBOSS_TRIGGER, pos, state);
    }

    public String getBossId() {
        return bossId;
    }

    public OpenCsBossTriggerConfigPayload createOpenPayload() {
        return new OpenCsBossTriggerConfigPayload(field_11867, bossId);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10582(KEY_BOSS, bossId);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // A missing key falls back to the default boss id rather than an empty string.
        this.bossId = tag.method_10545(KEY_BOSS) ? tag.method_10558(KEY_BOSS) : DEFAULT_BOSS;
    }
}
