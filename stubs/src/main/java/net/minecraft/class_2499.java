// Stand-in for Minecraft's ListTag (class_2499).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    @Override
    public class_2520 get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public class_2520 set(int index, class_2520 tag) {
        return items.set(index, tag);
    }

    @Override
    public void add(int index, class_2520 tag) {
        items.add(index, tag);
    }

    @Override
    public class_2520 remove(int index) {
        return items.remove(index);
    }

    public class_2487 method_10602(int index) {
        return index >= 0 && index < items.size() && items.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    public String method_10608(int index) {
        return index >= 0 && index < items.size() ? items.get(index).method_10714() : "";
    }

    public int method_10600(int index) {
        return index >= 0 && index < items.size() && items.get(index) instanceof class_2497 i ? i.value() : 0;
    }

    public byte method_10601() {
        return items.isEmpty() ? 0 : items.get(0).method_10711();
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 tag : items) {
            copy.add(tag.method_10707());
        }
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < items.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(items.get(i));
        }
        return sb.append("]").toString();
    }
}
