// Stand-in for Cobblemon's PosableModel: a model's bones (a model part tree), its poses and named
// animations, its colour and render context; drawing writes its bones. Bones are not animated here.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.bedrockk.molang.runtime.MoLangRuntime;
import com.cobblemon.mod.common.client.render.MatrixWrapper;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;

import org.jetbrains.annotations.Nullable;

public class PosableModel {
    private final class_630 root;
    private final Map<String, Pose> poses = new LinkedHashMap<>();
    private final Map<String, Supplier<ActiveAnimation>> animations = new LinkedHashMap<>();
    private final LocatorAccess locatorAccess = new LocatorAccess();
    private @Nullable RenderContext context;
    private float red = 1.0F;
    private float green = 1.0F;
    private float blue = 1.0F;
    private float alpha = 1.0F;

    public PosableModel(class_630 root) {
        this.root = root;
    }

    public Map<String, Pose> getPoses() {
        return poses;
    }

    /** The named animations, each made fresh when asked for. */
    public Map<String, Supplier<ActiveAnimation>> getAnimations() {
        return animations;
    }

    public @Nullable ActiveAnimation getAnimation(FloatingState state, String name, MoLangRuntime runtime) {
        Supplier<ActiveAnimation> animation = animations.get(name);
        return animation == null ? null : animation.get();
    }

    public void setContext(RenderContext context) {
        this.context = context;
    }

    public void setRed(float red) {
        this.red = red;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Empty in this stub, so no pose or animation moves the bones; Cobblemon poses and animates
     * them here.
     */
    public void applyAnimations(@Nullable class_1297 entity, PosableState state, float limbSwing, float limbSwingAmount, float ageInTicks,
                                float headYaw, float headPitch) {
    }

    /**
     * Empty in this stub; Cobblemon puts the bones back to their default transforms.
     */
    public void setDefault() {
    }

    public LocatorAccess getLocatorAccess() {
        return locatorAccess;
    }

    /** Writes the bones in the colour, tinted by the model's own. */
    public void render(RenderContext context, class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
        int tinted = (int) ((color >>> 24) * alpha) << 24 | (int) ((color >> 16 & 0xFF) * red) << 16
                | (int) ((color >> 8 & 0xFF) * green) << 8 | (int) ((color & 0xFF) * blue);
        root.method_22699(pose, consumer, light, overlay, tinted);
    }

    /** Where the model's locators are: the root alone here, at the given pose. */
    public static class LocatorAccess {
        public void update(class_4587 pose, @Nullable class_1297 entity, float scale, Map<String, MatrixWrapper> states, boolean isRoot) {
            states.put("root", new MatrixWrapper(pose.method_23760().method_23761()));
        }
    }
}
