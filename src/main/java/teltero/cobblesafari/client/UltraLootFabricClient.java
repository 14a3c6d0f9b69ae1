/*
 * Hooks the ultra loot armor and the recon elytra layer into client rendering. The recon helmet
 * and chestplate share one armor renderer: it fetches a model for the stack, copies the context
 * model's state onto it, passes it to prepare with the slot, and draws it with the recon texture.
 * The Nihilego hat hands all of its drawing to renderNihilegoHat.
 */
package teltero.cobblesafari.client;

import teltero.cobblesafari.client.renderer.ReconElytraLayer;
import teltero.cobblesafari.client.renderer.UltraArmorModels;
import teltero.cobblesafari.init.ModItems;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1309;
import net.minecraft.class_572;

public final class UltraLootFabricClient {
    private UltraLootFabricClient() {
    }

    public static void register() {
        ArmorRenderer.register((matrices, vertexConsumers, stack, entity, slot, light, contextModel) -> {
            class_572<class_1309> model = UltraArmorModels.reconModelFor(stack);
            // A stack that has no recon model draws nothing in this slot.
            if (model == null) {
                return;
            }
            contextModel.method_2818(model);
            UltraArmorModels.prepare(model, slot);
            ArmorRenderer.renderPart(matrices, vertexConsumers, light, stack, model, UltraArmorModels.RECON_TEXTURE);
        }, ModItems.RECON_ARMOR_HELMET, ModItems.RECON_ARMOR_CHESTPLATE);

        ArmorRenderer.register(
                (matrices, vertexConsumers, stack, entity, slot, light, contextModel) -> UltraArmorModels.renderNihilegoHat(matrices, vertexConsumers, light, stack, contextModel),
                ModItems.NIHILEGO_HAT);

        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, renderer, helper, context) -> {
            // Only player renderers get the elytra layer; renderers for other living entities are
            // skipped.
            if (renderer instanceof class_1007 playerRenderer) {
                helper.register(new ReconElytraLayer<>(playerRenderer, context.method_32170()));
            }
        });
    }
}
