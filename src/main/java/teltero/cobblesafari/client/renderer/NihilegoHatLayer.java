/*
 * Adds a render layer to living entities with humanoid models that draws the Nihilego hat whenever
 * that item sits in the head equipment slot. The drawing itself is delegated to UltraArmorModels,
 * passing this layer's parent model along.
 */
package teltero.cobblesafari.client.renderer;

import teltero.cobblesafari.init.ModItems;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;

public class NihilegoHatLayer<T extends class_1309, M extends class_572<T>> extends class_3887<T, M> {

    public NihilegoHatLayer(class_3883<T, M> parent) {
        super(parent);
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffers, int packedLight,
                            T entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        class_1799 head = entity.method_6118(class_1304.field_6169);
        // Any other head item, or an empty slot, draws nothing from this layer.
        if (head.method_31574(ModItems.NIHILEGO_HAT)) {
            UltraArmorModels.renderNihilegoHat(pose, buffers, packedLight, head, this.method_17165());
        }
    }
}
