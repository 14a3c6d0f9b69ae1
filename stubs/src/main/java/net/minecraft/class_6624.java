// Stand-in for Minecraft's PiecesContainer (class_6624): the pieces of a structure.
package net.minecraft;

import java.util.List;

public record class_6624(List<class_3443> comp_132) {
}
