package com.calmevel.android.swellpro.dialog;

/**
 * IDLE is the initial state, and retryRequest resends nothing for it.
 */
enum ERequestStates {
    READ,
    WRITE,
    IDLE,
}
