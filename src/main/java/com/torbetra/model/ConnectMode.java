/*
 * Three plain connection modes, with no behaviour attached.
 */
package com.torbetra.model;

public enum ConnectMode {

    Normal,

    ReConnect,

    PAUSE
}
