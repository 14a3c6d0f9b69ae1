// Stand-in for Cobblemon's PoseType: what a pose is made for.
package com.cobblemon.mod.common.entity;

public enum PoseType {
    STAND,
    PORTRAIT
}
