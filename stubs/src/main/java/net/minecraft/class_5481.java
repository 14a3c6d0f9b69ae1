// Stand-in for Minecraft's FormattedCharSequence (class_5481): one line of laid-out text.
package net.minecraft;

public interface class_5481 {
}
