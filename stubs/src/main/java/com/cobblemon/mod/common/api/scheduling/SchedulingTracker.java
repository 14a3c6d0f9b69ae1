// Stand-in for Cobblemon's SchedulingTracker: where scheduled tasks are kept.
package com.cobblemon.mod.common.api.scheduling;

public class SchedulingTracker {
}
