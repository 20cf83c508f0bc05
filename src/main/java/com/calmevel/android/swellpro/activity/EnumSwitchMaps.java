/*
 * Builds lookup tables that turn the ordinal of three enums into small fixed case numbers: the
 * activity's point states, the drone event types and the Bluetooth connection status. Each table
 * is an int array sized to its enum's constant count and filled once in the static initializer. A
 * caller indexes a table with value.ordinal() and gets 1..n for the listed constants and 0 for any
 * constant not listed. The numbers are assigned here rather than taken from the ordinals, so
 * reordering an enum does not change which case a constant maps to.
 */
package com.calmevel.android.swellpro.activity;

import com.torbetra.model.BtConnectStatus;

import org.britevel.core.drone.DroneInterfaces;

class EnumSwitchMaps {
    /**
     * Point-state table: AB_DIS maps to 1, and so on through FENCE_ENABLE, which maps to 7; any
     * other EPointStates constant reads 0. This table is sized where it is declared, while the two
     * tables below are sized inside the static block.
     */
    static final int[] $SwitchMap$com$calmevel$android$swellpro$activity$HomeActivity$EPointStates = new int[HomeActivity.EPointStates.values().length];
    static final int[] $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType;
    static final int[] $SwitchMap$com$torbetra$model$BtConnectStatus;

    static {
        // Each assignment sits in its own try. If a constant is absent from the enum at run time,
        // the NoSuchFieldError hits only that entry and is swallowed, so the slot stays 0 and the
        // remaining entries and class initialization still complete.
        try {
            $SwitchMap$com$calmevel$android$swellpro$activity$HomeActivity$EPointStates[HomeActivity.EPointStates.AB_DIS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$calmevel$android$swellpro$activity$HomeActivity$EPointStates[HomeActivity.EPointStates.MIS_POINT_FLAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$calmevel$android$swellpro$activity$HomeActivity$EPointStates[HomeActivity.EPointStates.MIS_POINT_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$calmevel$android$swellpro$activity$HomeActivity$EPointStates[HomeActivity.EPointStates.MIS_NAV_INDEX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$calmevel$android$swellpro$activity$HomeActivity$EPointStates[HomeActivity.EPointStates.REG_ENABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$calmevel$android$swellpro$activity$HomeActivity$EPointStates[HomeActivity.EPointStates.RETURN_POINT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$calmevel$android$swellpro$activity$HomeActivity$EPointStates[HomeActivity.EPointStates.FENCE_ENABLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Drone event table: CONNECTED is 1, HEARTBEAT_RESTORED 2, HEARTBEAT_FIRST 3,
        // HEARTBEAT_TIMEOUT 4, DISCONNECTED 5 and PARAMETER 6.
        $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType = new int[DroneInterfaces.DroneEventsType.values().length];
        try {
            $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.HEARTBEAT_RESTORED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.HEARTBEAT_FIRST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.HEARTBEAT_TIMEOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.DISCONNECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.PARAMETER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        // Bluetooth status table: Connected is 1, Disconnected 2, ReConnecting 3 and ReConnectSuc
        // 4.
        $SwitchMap$com$torbetra$model$BtConnectStatus = new int[BtConnectStatus.values().length];
        try {
            $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.Connected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.Disconnected.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.ReConnecting.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.ReConnectSuc.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
