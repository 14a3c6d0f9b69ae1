// Stand-in for Cobblemon's ClientTaskTracker: the client's one scheduling tracker.
package com.cobblemon.mod.common.api.scheduling;

public final class ClientTaskTracker extends SchedulingTracker {
    public static final ClientTaskTracker INSTANCE = new ClientTaskTracker();

    private ClientTaskTracker() {
    }
}
