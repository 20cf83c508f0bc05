/*
 * States read by the fragment's tick handler: WRITE resends calibration values, IDLE waits.
 */
package com.calmevel.android.swellpro.dialog;

enum RemoteFragment$ERequestStates {
    WRITE,
    IDLE
}
