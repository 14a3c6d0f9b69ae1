// Stand-in for Minecraft's TicketType (class_3230): kinds of chunk-loading tickets.
package net.minecraft;

public final class class_3230<T> {
    public static final class_3230<class_2338> field_19280 = new class_3230<>("portal");

    private final String name;

    private class_3230(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
