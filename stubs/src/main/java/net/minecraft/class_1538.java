// Stand-in for Minecraft's LightningBolt (class_1538): a strike that, unless only for show, hurts
// the living things around it on its first tick, then goes.
package net.minecraft;

/**
 * Unlike Minecraft, where a strike also sets nearby blocks and the entities it hits on fire, this
 * stub only deals 5 damage to living entities and records an event.
 */
public class class_1538 extends class_1297 {
    private boolean visualOnly;
    @org.jetbrains.annotations.Nullable
    private class_3222 channeler;
    private int life = 2;

    public class_1538(class_1299<? extends class_1538> type, class_1937 level) {
        super(type, level);
    }

    public void method_29498(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public void method_6961(@org.jetbrains.annotations.Nullable class_3222 channeler) {
        this.channeler = channeler;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (life == 2) {
            method_37908().events.add("lightning at " + method_24515() + (visualOnly ? " (visual)" : "")
                    + (channeler != null ? " by " + channeler.method_7334().getName() : ""));
            if (!visualOnly && !method_37908().field_9236) {
                class_238 area = new class_238(method_23317() - 3, method_23318() - 3, method_23321() - 3, method_23317() + 3, method_23318() + 6, method_23321() + 3);
                for (class_1309 living : method_37908().method_8390(class_1309.class, area, e -> true)) {
                    living.method_5643(method_48923().method_48796(), 5.0F);
                }
            }
        }
        if (--life <= 0) {
            method_31472();
        }
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }
}
