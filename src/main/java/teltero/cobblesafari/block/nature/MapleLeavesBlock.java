/*
 * Maple leaves that may shed a layer of leaf litter on random ticks and, on the client, sometimes
 * show falling leaf particles beneath themselves. Shedding runs after the normal leaf tick and
 * looks straight down for ground within a few blocks. It stacks the pile through accumulateAt with
 * a low cap, so natural litter stops at a thin layer, while placing the pile item can still build
 * it up to MAX_LAYERS.
 */
package teltero.cobblesafari.block.nature;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2400;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class MapleLeavesBlock extends class_2397 {

    /**
     * Number of cursor positions checked beneath the leaves.
     */
    private static final int LITTER_DROP = 4;
    /**
     * Natural litter never pushes a pile past this many layers.
     */
    private static final int NATURAL_LAYER_CAP = 3;

    private final Supplier<class_2400> particle;
    /**
     * Resolved when shedding; if it is not a MapleLeafPileBlock, shedding does nothing.
     */
    private final Supplier<class_2248> pile;

    public MapleLeavesBlock(class_4970.class_2251 properties, Supplier<class_2400> particle, Supplier<class_2248> pile) {
        super(properties);
        this.particle = particle;
        this.pile = pile;
    }

    @Override
    public MapCodec<? extends class_2397> method_53969() {
        return method_54094(props -> new MapleLeavesBlock(props, particle, pile));
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        // Random ticks are on for every state so shedding can run; the inherited tick is still
        // called first.
        return true;
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        super.method_9514(state, level, pos, random);
        // Sheds only when a random float is below the pile's LITTER_CHANCE.
        if (random.method_43057() >= MapleLeafPileBlock.LITTER_CHANCE) {
            return;
        }
        litter(level, pos);
    }

    // Drops a leaf layer onto the first sturdy surface a few blocks below
    private void litter(class_3218 level, class_2338 pos) {
        // Nothing falls if the block directly under the leaves cannot be replaced.
        if (!level.method_8320(pos.method_10074()).method_45474()) {
            return;
        }
        if (!(pile.get() instanceof MapleLeafPileBlock pileBlock)) {
            return;
        }

        // The cursor starts one block below the leaves and moves down one block per step. Example:
        // with leaves at y=70 and sturdy ground at y=67, the cursor at 69 finds no sturdy top at
        // 68 and moves on; at 68 it finds sturdy ground at 67 and stacks there.
        class_2338.class_2339 cursor = pos.method_25503().method_10100(0, -1, 0);
        for (int i = 0; i < LITTER_DROP; i++) {
            class_2338 below = cursor.method_10074();
            class_2680 belowState = level.method_8320(below);
            if (belowState.method_26206(level, below, class_2350.field_11036)) {
                // An immutable copy is passed because the cursor is mutable. accumulateAt may
                // still refuse when the cap is reached, and the search ends either way.
                pileBlock.accumulateAt(level, cursor.method_10062(), NATURAL_LAYER_CAP);
                return;
            }
            // A non-replaceable block other than a pile stops the fall; an existing pile lets the
            // search continue below it.
            if (!level.method_8320(cursor).method_45474() && !level.method_8320(cursor).method_27852(pileBlock)) {
                return;
            }
            cursor.method_10100(0, -1, 0);
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        super.method_9496(state, level, pos, random);
        // About one display tick in twelve shows a particle.
        if (random.method_43048(12) != 0) {
            return;
        }
        class_2338 below = pos.method_10074();
        // The particle appears just under the leaves, at a random X and Z and with zero velocity,
        // and only when the block below has no sturdy top.
        if (!level.method_8320(below).method_26206(level, below, class_2350.field_11036)) {
            level.method_8406(particle.get(), pos.method_10263() + random.method_43058(), pos.method_10264() - 0.05, pos.method_10260() + random.method_43058(), 0.0, 0.0, 0.0);
        }
    }

}
