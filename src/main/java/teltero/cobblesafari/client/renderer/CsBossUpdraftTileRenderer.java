/*
 * Draws the block model of a CsBossUpdraftTileBlockEntity with every quad using the
 * block/prismarine sprite retextured to the sprite of the floor block that ApparentState reports
 * under the tile. Quad lists are cached per floor sprite, and the cache is emptied whenever the
 * dispatcher hands back a different model object. Retexturing works on a cloned vertex array, so
 * the model's own quads keep their data.
 */
package teltero.cobblesafari.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import teltero.cobblesafari.block.base.ApparentState;
import teltero.cobblesafari.block.csboss.CsBossUpdraftTileBlockEntity;

import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4722;
import net.minecraft.class_5614;
import net.minecraft.class_5819;
import net.minecraft.class_776;
import net.minecraft.class_777;
import net.minecraft.class_827;

public class CsBossUpdraftTileRenderer implements class_827<CsBossUpdraftTileBlockEntity> {

    private static final class_2960 ROCK_TEXTURE = class_2960.method_60656("block/prismarine");
    /**
     * Ints per vertex, since the format size is in bytes and each int holds four; UV_OFFSET is the
     * int index of u within a vertex, with v right after it.
     */
    private static final int STRIDE = class_290.field_1590.method_1362() / 4;
    private static final int UV_OFFSET = 4;

    private final class_776 dispatcher;
    /**
     * Retextured quad lists keyed by floor sprite, valid only for cachedModel.
     */
    private final Map<class_1058, List<class_777>> cache = new HashMap<>();
    private class_1087 cachedModel;

    public CsBossUpdraftTileRenderer(class_5614.class_5615 context) {
        this.dispatcher = context.method_32141();
    }

    @Override
    public void method_3569(CsBossUpdraftTileBlockEntity be, float partialTick, class_4587 poseStack,
                       class_4597 buffer, int packedLight, int packedOverlay) {
        class_1937 level = be.method_10997();
        // Without a level there is no floor to look up, so nothing is drawn.
        if (level == null) {
            return;
        }
        class_2680 state = be.method_11010();
        class_1087 model = dispatcher.method_3349(state);
        // Identity comparison: a new model instance invalidates every cached list, since those
        // lists were built from the old model's quads.
        if (model != cachedModel) {
            cache.clear();
            cachedModel = model;
        }

        class_2680 floor = ApparentState.at(level, be.method_11016().method_10074());
        // An empty floor state gives no sprite, which keeps the rock texture.
        class_1058 floorSprite = floor.method_26215() ? null : dispatcher.method_3349(floor).method_4711();

        // With no floor sprite the list is rebuilt on every call instead of cached.
        List<class_777> quads = floorSprite == null
                ? collect(model, state, null)
                : cache.computeIfAbsent(floorSprite, s -> collect(model, state, s));

        class_4588 vertexConsumer = buffer.getBuffer(class_4722.method_24074());
        class_4587.class_4665 pose = poseStack.method_23760();
        for (class_777 quad : quads) {
            vertexConsumer.method_22919(pose, quad, 1.0f, 1.0f, 1.0f, 1.0f, packedLight, packedOverlay);
        }
    }

    // Gathers all quads of the model, swapping the rock texture for the floor's sprite when one is given.
    private static List<class_777> collect(class_1087 model, class_2680 state, class_1058 floorSprite) {
        List<class_777> out = new ArrayList<>();
        // The fixed seed 42 makes any random model choice return the same quads on every call,
        // which keeps cached lists consistent with fresh ones.
        class_5819 random = class_5819.method_43049(42L);
        List<class_2350> sides = new ArrayList<>(List.of(class_2350.values()));
        // The null entry, after every direction, also fetches the quads not tied to a face.
        sides.add(null);
        for (class_2350 side : sides) {
            for (class_777 quad : model.method_4707(state, side, random)) {
                boolean rock = quad.method_35788().method_45851().method_45816().equals(ROCK_TEXTURE);
                out.add(rock && floorSprite != null ? retexture(quad, floorSprite) : quad);
            }
        }
        return out;
    }

    // Remaps each vertex UV from the quad's sprite bounds onto the target sprite's bounds.
    private static class_777 retexture(class_777 quad, class_1058 to) {
        class_1058 from = quad.method_35788();
        int[] v = quad.method_3357().clone();
        // Source sprite extent in atlas UV; a zero width or height maps the vertex to the target's
        // minimum edge instead of dividing by zero.
        float du = from.method_4577() - from.method_4594();
        float dv = from.method_4575() - from.method_4593();
        // The loop stops before any partial trailing vertex. Example: u 0.55 in a source spanning
        // 0.5 to 0.6 gives fu 0.5, and a target spanning 0.2 to 0.3 turns it into 0.25.
        for (int i = 0; i + STRIDE <= v.length; i += STRIDE) {
            float u = Float.intBitsToFloat(v[i + UV_OFFSET]);
            float w = Float.intBitsToFloat(v[i + UV_OFFSET + 1]);
            float fu = du == 0 ? 0 : (u - from.method_4594()) / du;
            float fv = dv == 0 ? 0 : (w - from.method_4593()) / dv;
            v[i + UV_OFFSET]     = Float.floatToRawIntBits(to.method_4594() + fu * (to.method_4577() - to.method_4594()));
            v[i + UV_OFFSET + 1] = Float.floatToRawIntBits(to.method_4593() + fv * (to.method_4575() - to.method_4593()));
        }
        // Keeps the original quad's other fields and replaces only the vertex data and sprite.
        return new class_777(v, quad.method_3359(), quad.method_3358(), to,
                quad.method_24874());
    }
}
