package com.calmevel.android.swellpro.dialog;

/**
 * Chooses what retryRequest (sendRequest in ParameterFragment) resends. IDLE is the initial
 * state, and nothing is resent for it.
 */
enum ERequestStates {
    READ,
    WRITE,
    IDLE,
}
