// Stand-in for Minecraft's MultiBufferSource (class_4597) and BufferSource (class_4598): buffers by
// render type. The BufferSource counts the vertices written per type and forgets a type's batch
// when it is drawn; nothing is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SequencedMap;

public interface class_4597 {
    class_4588 getBuffer(class_1921 type);

    static class_4598 method_22992(SequencedMap<class_1921, class_9799> fixed, class_9799 shared) {
        // Both buffer arguments are ignored here; the game's source writes each fixed type into
        // its own buffer and every other type into the shared one.
        return new class_4598();
    }

    class class_4598 implements class_4597 {
        private final Map<class_1921, Integer> vertices = new LinkedHashMap<>();
        private final List<class_1921> requested = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 type) {
            requested.add(type);
            vertices.putIfAbsent(type, 0);
            return new class_4588() {
                @Override
                public class_4588 method_22912(float x, float y, float z) {
                    vertices.merge(type, 1, Integer::sum);
                    return this;
                }
            };
        }

        public void method_22993() {
            vertices.clear();
        }

        public void method_22994(class_1921 type) {
            vertices.remove(type);
        }

        /** The types asked for, in order (host helper). */
        public List<class_1921> requested() {
            return requested;
        }

        /** The vertices written to a type and not yet drawn (host helper). */
        public int vertices(class_1921 type) {
            return vertices.getOrDefault(type, 0);
        }
    }
}
