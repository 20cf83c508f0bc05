package com.calmevel.android.swellpro.dialog;

/**
 * Chooses what sendRequest resends. IDLE resends nothing.
 */
enum ERequestStates {
    READ,
    WRITE, IDLE
}
