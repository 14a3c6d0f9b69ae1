/*
 * Draws an elytra on a living entity while it is fall-flying, but only if its recon armour allows
 * it. A WarpRideRiderProxy needs the full set, and any other entity must pass
 * ReconArmorLogic.canGlide. The texture is chosen once in the constructor: the mod's own texture
 * if that resource exists, otherwise the vanilla elytra texture.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.client.screen.warpride.WarpRideRiderProxy;
import teltero.cobblesafari.item.ultraloot.ReconArmorLogic;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_5602;
import net.minecraft.class_563;
import net.minecraft.class_583;
import net.minecraft.class_918;

public class ReconElytraLayer<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    public static final class_2960 TEXTURE =
        class_2960.method_60655("cobblesafari", "textures/entity/recon_elytra.png");

    private static final class_2960 FALLBACK_TEXTURE =
        class_2960.method_60656("textures/entity/elytra.png");

    private final class_563<T> elytraModel;
    private final class_2960 texture;

    public ReconElytraLayer(class_3883<T, M> parent, class_5599 modelSet) {
        super(parent);
        // The elytra model is baked from the model set once and reused for every frame.
        this.elytraModel = new class_563<>(modelSet.method_32072(class_5602.field_27559));
        // The resource is checked only at construction, so a texture that appears after a later
        // resource reload is not picked up by this instance.
        this.texture = class_310.method_1551().method_1478().method_14486(TEXTURE).isPresent()
            ? TEXTURE
            : FALLBACK_TEXTURE;
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffers, int packedLight, T entity,
                            float limbSwing, float limbSwingAmount, float partialTick,
                            float ageInTicks, float netHeadYaw, float headPitch) {
        boolean show;
        // Proxies are checked against the full set rather than canGlide.
        if (entity instanceof WarpRideRiderProxy) {
            show = ReconArmorLogic.isFullSet(entity);
        } else {
            show = ReconArmorLogic.canGlide(entity);
        }
        if (!entity.method_6128() || !show) {
            return;
        }

        pose.method_22903();
        pose.method_46416(0f, 0f, 0.125f);
        // The parent model's state is copied into the elytra model before its angles are set from
        // this frame's motion.
        this.method_17165().method_17081(this.elytraModel);
        this.elytraModel.method_17079(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The elytra gets the enchantment glint when the chest-slot item has one.
        boolean foil = entity.method_6118(class_1304.field_6174).method_7958();
        class_4588 consumer = class_918.method_27952(buffers,
            class_1921.method_25448(this.texture), foil);
        this.elytraModel.method_60879(pose, consumer, packedLight, class_4608.field_21444);
        pose.method_22909();
    }
}
