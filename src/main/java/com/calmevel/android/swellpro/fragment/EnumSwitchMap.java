/*
 * Holds lookup tables for switch statements over two enums. Each array has one slot per enum
 * constant, and each maps the ordinal of its single handled constant to case 1. Every other slot
 * stays 0, which selects the default branch.
 */
package com.calmevel.android.swellpro.fragment;

import org.britevel.core.drone.DroneInterfaces;

// Ordinal lookup tables for switches over enum values.
class EnumSwitchMap {
    static final int[] $SwitchMap$com$calmevel$android$swellpro$fragment$RemoteFragment$ERequestStates = new int[RemoteFragment.ERequestStates.values().length];
    static final int[] $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType;

    static {
        // If the constant no longer exists, the NoSuchFieldError is swallowed and its slot stays
        // 0.
        try {
            $SwitchMap$com$calmevel$android$swellpro$fragment$RemoteFragment$ERequestStates[RemoteFragment.ERequestStates.WRITE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType = new int[DroneInterfaces.DroneEventsType.values().length];
        try {
            $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.RC_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
