package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.client.StakatakaShieldAnimator;
import teltero.cobblesafari.item.ultraloot.StakatakaShieldItem;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_600;
import net.minecraft.class_638;
import net.minecraft.class_918;

import org.jetbrains.annotations.Nullable;

/**
 * Renders the shield on the shield model, using one of 10 animation frames chosen by {@link StakatakaShieldAnimator}
 * and either the active or the idle texture set.
 */
public final class StakatakaShieldRenderer {

    private static final int FRAMES = 10;
    private static final class_2960[] ACTIVE = new class_2960[FRAMES];
    private static final class_2960[] IDLE = new class_2960[FRAMES];

    static {
        // Frame i uses stakataka_shield_<i>.png and stakataka_shield_<i>_idle.png. Both arrays
        // must stay FRAMES long, because the frame index is reduced modulo FRAMES.
        for (int i = 0; i < FRAMES; i++) {
            ACTIVE[i] = texture("stakataka_shield_" + i);
            IDLE[i] = texture("stakataka_shield_" + i + "_idle");
        }
    }

    private static class_2960 texture(String name) {
        return class_2960.method_60655("cobblesafari", "textures/entity/stakataka_shield/" + name + ".png");
    }

    private static class_600 model;

    /**
     * Built on the first render rather than in the static block, then kept and never rebuilt.
     */
    private static class_600 model() {
        if (model == null) {
            model = new class_600(class_310.method_1551().method_31974().method_32072(class_5602.field_27595));
        }
        return model;
    }

    private StakatakaShieldRenderer() {
    }

    /**
     * Draws the shield for {@code stack}'s current frame, with the idle texture while the item is resting and the
     * active texture otherwise.
     */
    public static void render(class_1799 stack, class_4587 pose, class_4597 buffers, int packedLight, int packedOverlay) {
        class_638 level = class_310.method_1551().field_1687;
        // Without a client level the shield never counts as resting, so the active textures are
        // used.
        boolean resting = level != null && StakatakaShieldItem.isResting(stack, level);
        // floorMod keeps the index in 0..9 even for negative or large values, e.g. -1 gives 9 and
        // 23 gives 3.
        int frame = Math.floorMod(StakatakaShieldAnimator.frame(stack), FRAMES);
        class_2960 texture = resting ? IDLE[frame] : ACTIVE[frame];
        class_600 shield = model();
        // The push/pop pair keeps the Y/Z flip from leaking into the caller's pose.
        pose.method_22903();
        pose.method_22905(1.0F, -1.0F, -1.0F);
        class_4588 consumer = class_918.method_29711(buffers,
                shield.method_23500(texture), true, stack.method_7958());
        shield.method_60879(pose, consumer, packedLight, packedOverlay);
        pose.method_22909();
    }

    /**
     * Returns 1 while {@code entity} is using {@code stack} (blocking), 0 otherwise.
     */
    public static float blockingProperty(class_1799 stack, @Nullable class_638 level, @Nullable class_1309 entity, int seed) {
        // The stack is compared by identity, so an equal but different stack does not count as
        // blocking.
        boolean blocking = entity != null && entity.method_6115() && entity.method_6030() == stack;
        return blocking ? 1.0F : 0.0F;
    }
}
