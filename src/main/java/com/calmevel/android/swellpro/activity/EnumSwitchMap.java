/*
 * Builds lookup tables from enum ordinals to small case numbers, used to switch on drone event
 * types and Bluetooth connection states. Each array is sized to its enum's constant count. The
 * listed constants get 1, 2, 3 or 4 in order, and every other slot stays 0.
 */
package com.calmevel.android.swellpro.activity;

import com.torbetra.model.BtConnectStatus;

import org.britevel.core.drone.DroneInterfaces;

class EnumSwitchMap {
  static final int[] $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType = new int[DroneInterfaces.DroneEventsType.values().length];
  static final int[] $SwitchMap$com$torbetra$model$BtConnectStatus;

  static {
    // Each assignment has its own catch, so a constant missing from the enum at runtime leaves its
    // slot 0 instead of failing class initialization.
    try {
      $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.GPS.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$org$britevel$core$drone$DroneInterfaces$DroneEventsType[DroneInterfaces.DroneEventsType.HEART.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }

    $SwitchMap$com$torbetra$model$BtConnectStatus = new int[BtConnectStatus.values().length];

    try {
      $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.Connected.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.Disconnected.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.ReConnecting.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$com$torbetra$model$BtConnectStatus[BtConnectStatus.ReConnectSuc.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {
    }

  }
}
