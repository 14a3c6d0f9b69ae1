// Stand-in for Minecraft's SignalGetter (class_8235): redstone power read from neighbours.
package net.minecraft;

public interface class_8235 extends class_1922 {

    default int method_49807(class_2338 pos, class_2350 direction) {
        return method_8320(pos).method_26203(this, pos, direction);
    }

    /** Strong power reaching the block at pos from all sides. */
    default int method_49809(class_2338 pos) {
        int best = 0;
        for (class_2350 d : class_2350.values()) {
            best = Math.max(best, method_49807(pos.method_10093(d), d));
            if (best >= 15) break;
        }
        return best;
    }

    /** The power the block at pos gives towards direction: its weak power, or, for a solid block, the strong power it carries. */
    default int method_49808(class_2338 pos, class_2350 direction) {
        class_2680 state = method_8320(pos);
        int weak = state.method_26195(this, pos, direction);
        return state.method_26234(this, pos) ? Math.max(weak, method_49809(pos)) : weak;
    }

    default int method_49804(class_2338 pos) {
        int best = 0;
        for (class_2350 d : class_2350.values()) {
            best = Math.max(best, method_49808(pos.method_10093(d), d));
            if (best >= 15) break;
        }
        return best;
    }
}
