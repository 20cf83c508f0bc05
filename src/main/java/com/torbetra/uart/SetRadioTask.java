/*
 * Runs on a background thread to put the radio through a GPIO power and config sequence, reopen
 * the serial port at 9600 baud, read its id with ATS104? and save with AT&WA, then hands the
 * outcome to the UI thread. onBGThread notes whether the port was connected before it starts, and
 * every exit after the id query closes the port, sets 115200 and reopens only in that case.
 * onUIThread sets isRead on UartControl and, when a listener is set, reports to it with code 0xCA
 * and either the id or an empty string.
 */
package com.torbetra.uart;

import com.torbetra.util.L;
import com.torbetra.util.BackgroundTask2;

class SetRadioTask extends BackgroundTask2 {

    /**
     * Shared controller whose port, GPIO lines, baud rate and listener this task drives; it is
     * also read on the UI thread in onUIThread.
     */
    final UartControl uartControl;
    SetRadioTask(UartControl uartControl) {
        super();
        this.uartControl = uartControl;
    }

    // Resets the radio via GPIO, queries its id at 9600 baud, then switches back to 115200
    @Override
    public Object onBGThread(Object... paramVarArgs) {
        // Ends as the id from ackRespenseRadioId, null when a step fails, or Boolean false when
        // AT&WA is not acknowledged.
        Object radioStr = null;
        // Captured before any change so the port can be left open or closed as it was found; stays
        // false when there is no port object.
        boolean isConnectSerialPort = false;
        if(uartControl.mSerialPort!=null) {
            isConnectSerialPort = uartControl.mSerialPort.isConnected();
        }

        // Each GPIO step is checked in turn, and any failure skips the rest, leaving the port and
        // its baud rate untouched.
        if(!uartControl.gpioPower(true)) {
            L.e("=dbg===gpioPower low fails");
            radioStr = null;
        } else {
            L.e("=dbg===gpioPower low suc");
            if(!uartControl.gpioConfig(false)) {
                L.e("=dbg===gpioConfig high fails");
                radioStr = null;
            } else {
                L.e("=dbg===gpioConfig high suc");
                // Waits 1 s between the config and power steps, then 2 s before touching the port;
                // an interrupt only cuts a wait short and the sequence carries on.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                if(!uartControl.gpioPower(false)) {
                    L.e("=dbg===gpioPower high fails");
                    radioStr = null;
                } else {
                    L.e("=dbg===gpioPower high suc");
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    // Close, rate change and reopen run in this order, so the port is opened again
                    // only after the rate is set to 9600.
                    uartControl.closeSerialPort();
                    uartControl.setBaudrate(9600);
                    uartControl.openSerialPort();
                    if(uartControl.mSerialPort!=null && !uartControl.mSerialPort.isConnected()) {
                        L.e("=dbg===open Serial Port fails");
                        radioStr = null;
                    } else {
                        L.e("=dbg===open 9600 Serial Port suc:");
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        byte[] readBuf = new byte[1024];
                        // The buffer is not looked at afterwards; this read takes in whatever is
                        // waiting, with 500 ms pauses on either side, before the query is sent.
                        uartControl.readInn(readBuf, 0, readBuf.length);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        uartControl.writeLine("ATS104?");
                        // A null reply counts as failure, and restorePort puts the port back to
                        // 115200.
                        radioStr = uartControl.ackRespenseRadioId();
                        if(radioStr==null) {
                            L.e("=dbg===ATS104 fails");
                            radioStr = null;
                            restorePort(isConnectSerialPort);
                        } else {
                            L.e("=dbg===ATS104? suc==" + radioStr);
                            uartControl.writeLine("AT&WA");
                            boolean retB = uartControl.ackRespense();
                            if(!retB) {
                                L.e("=dbg===AT&WA fails");
                                radioStr = false;
                                restorePort(isConnectSerialPort);
                            } else {
                                L.e("=dbg===AT&WA suc");
                                // On success the close, 115200 and conditional reopen are done
                                // inline rather than through restorePort, so a failed reopen can
                                // return false.
                                uartControl.closeSerialPort();
                                uartControl.setBaudrate(115200);
                                if(isConnectSerialPort) {
                                    uartControl.openSerialPort();
                                    if(uartControl.mSerialPort!=null && !uartControl.mSerialPort.isConnected()) {
                                        L.i("=dbg===open Serial Port fails");
                                        return false;
                                    } else {
                                        L.i("=dbg===open 115200 Serial Port suc");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return radioStr;
    }

    /** Back at 115200, reopened only when the port was open at the start, as RadioConfigTask does. */
    private void restorePort(boolean isConnected) {
        // Closing before setBaudrate means any reopen uses the new rate; the close runs even when
        // the port was closed at the start.
        uartControl.closeSerialPort();
        uartControl.setBaudrate(115200);
        if (isConnected) {
            uartControl.openSerialPort();
        }
    }

    @Override
    public void onException(Exception exception, Object... args) {
        super.onException(exception, args);
        // Logs only, after the base class handling.
        L.e("=dbg===SetRadioResult Fails=e="+exception);
    }

    @Override
    public void onUIThread(Object result, Object... params) {
        super.onUIThread(result, params);
        // Set before the listener runs, whatever the result.
        uartControl.isRead = true;
        // Failure paths may return a Boolean instead of the radio id
        String radioStr = result instanceof String ? (String)result : null;
        if (uartControl.mOnSetRadioListener!=null) {
            if(radioStr!=null) {
                uartControl.mOnSetRadioListener.SetRadioResult(radioStr, 0xCA);
                L.e("=dbg===SetRadioResult suc");
            } else {
                // A failure still calls the listener, with an empty id and the same 0xCA code, so
                // callers must test for the empty string.
                uartControl.mOnSetRadioListener.SetRadioResult("",0xCA);
                L.e("=dbg===SetRadioResult Fails");
            }
        }
    }

}
