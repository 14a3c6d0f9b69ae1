// Host helper: the scheduled ticks of one kind in a level, in due order.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import net.minecraft.class_2338;
import net.minecraft.class_6756;

public final class TickQueue<T> implements class_6756<T> {
    public record Scheduled<T>(class_2338 pos, T type, long due, long order) {
    }

    private final PriorityQueue<Scheduled<T>> queue = new PriorityQueue<>(
            Comparator.<Scheduled<T>>comparingLong(Scheduled::due).thenComparingLong(Scheduled::order));
    private final java.util.function.LongSupplier clock;
    private long order;

    public TickQueue(java.util.function.LongSupplier clock) {
        this.clock = clock;
    }

    @Override
    public void schedule(class_2338 pos, T type, int delay) {
        class_2338 at = pos.method_10062();
        if (!method_8674(at, type)) {
            queue.add(new Scheduled<>(at, type, clock.getAsLong() + delay, order++));
        }
    }

    @Override
    public boolean method_8674(class_2338 pos, T type) {
        for (Scheduled<T> s : queue) {
            if (s.type() == type && s.pos().equals(pos)) {
                return true;
            }
        }
        return false;
    }

    /** Takes out every tick due at or before now. */
    public List<Scheduled<T>> due(long now) {
        List<Scheduled<T>> out = new ArrayList<>();
        while (!queue.isEmpty() && queue.peek().due() <= now) {
            out.add(queue.poll());
        }
        return out;
    }
}
