/*
 * Runs the receive loop of a HpcDiffTransmission on its own thread while owner.mRun stays true.
 * Each pass reads up to 1024 bytes from the server socket and hands them to owner.findDifMsg. Any
 * differential data it extracts is sent over Bluetooth in chunks. More than 40 seconds without
 * data switches the owner into ReConnect mode, in which the loop cuts and reopens the socket while
 * the network is available. The mode, buffers and listener lists belong to the owner and are
 * shared with findDifMsg, which can also set ReConnect.
 */
package com.torbetra.hpcdif;

import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.command.TorbetraCommand;
import com.torbetra.model.ConnectMode;
import com.torbetra.util.ArrayUtils;
import com.torbetra.util.LogWriter;
import com.torbetra.util.NetworkUtils;
import com.torbetra.util.CommonUtils2;

class TransmissionTask implements Runnable
{
    
    /**
     * Time of the last received data or the last successful reconnect; the 40-second timeout is
     * measured from it.
     */
    private long mCurrentDiffTime;

    final HpcDiffTransmission owner;

    TransmissionTask(HpcDiffTransmission transmission)
    {
        super();
        this.owner = transmission;
    }

    @Override
    public void run()
    {
        try
        {
            mCurrentDiffTime = System.currentTimeMillis();
            while (owner.mRun)
            {
                int len;
                byte[] buffer = new byte[1024];
                
                // No data for 40 seconds is treated as a lost connection
             if (System.currentTimeMillis() - mCurrentDiffTime > 40 * 1000)
                {
                    // The value -2 marks a timeout, and it takes the same branch below as a -2
                    // returned by receiveGprsData.
                    len = -2;
                }
                else {
                    
                    try
                    {
                        // The 10 ms pause between reads limits how often the loop polls the
                        // socket.
                        Thread.sleep(10);
                    }
                    catch(InterruptedException localInterruptedException1){ }
                    len = owner.mNetDiffSocket.receiveGprsData(buffer);
                }
                                                    
            if (len == -2)
            {
                    // On a timeout the buffer is passed unfilled, and false tells listeners the
                    // read failed.
                    for (OnDataTransmitListener listener : owner.mReceiveListeners)
                        listener.onHPCReceive(buffer, false);
                    // Setting ReConnect here makes this same pass fall into the reconnect branch
                    // below.
                    owner.mMode = ConnectMode.ReConnect;
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch(InterruptedException localInterruptedException)
                    {
                     
                    }
                }
                if (owner.mMode == ConnectMode.Normal)
                {
                    if (len > 0)
                    {
                        // Only a positive read refreshes the clock, so zero or negative results
                        // keep counting toward the 40 seconds.
                        mCurrentDiffTime = System.currentTimeMillis();
                        for (OnDataTransmitListener listener : owner.mReceiveListeners)
                             listener.onHPCReceive(buffer, true);
                        // While paused, data still reaches onHPCReceive but is neither buffered
                        // nor forwarded to the device.
                        if (!owner.mPauseTransmit)
                        {
                            ArrayUtils.appendRange(owner.mResponseData, buffer, 0, len);
                            byte[] rtcmData = owner.findDifMsg();
                            if (!CommonUtils2.isEmptyObject((Object) rtcmData))
                            {
                                // Clearing mDiffData stops findDifMsg from putting already-sent
                                // data in front of its next result.
                                owner.mDiffData = null;
                                // Send the difference data in chunks of at most 790 bytes
                                int count = 0;
                                while (true)
                                {
                                    // For a 2000-byte message, counts 0, 1 and 2 send 790, 790 and
                                    // 420 bytes. At count 3 the remainder is negative, so
                                    // listeners receive the whole message through onRTKReceive.
                                    if (rtcmData.length - count * 790 > 0)
                                    {
                                        int sendLen = 790;
                                        if (rtcmData.length - (count + 1) * 790 <= 0)
                                            sendLen = rtcmData.length - count * 790;
                                        byte[] rtcmDataForSend = new byte[sendLen];
                                        System.arraycopy(rtcmData, 790 * count, rtcmDataForSend, 0, sendLen);
                                        // Each chunk is wrapped as a receiver command before it is
                                        // written to Bluetooth.
                                        byte[] buf = TorbetraCommand.getTorbetraCommand().sendDiffData(rtcmDataForSend);
                                        GeneralBluetooth.getGeneralBluetooth(owner.mContext).sendCommand(buf);
                                        count++;
                                    }
                                    else
                                    {
                                        for (OnDataTransmitListener listener : owner.mReceiveListeners)
                                            listener.onRTKReceive(rtcmData, true);
                                        break;
                                    }
                                }
                            }
                        }
     
                    }
                
                }
                else if (owner.mMode == ConnectMode.ReConnect)
                {
                    boolean isNetWorkNormal = NetworkUtils.isNetworkConnected(owner.mContext);
                    // The socket state is set from the device's network status. A reconnect is
                    // tried only when the state becomes NETWROK_ENABLED; otherwise the loop sleeps
                    // 100 ms and checks again.
                    owner.mNetDiffSocket.setStatus(isNetWorkNormal ? HpcNetDifComm.ConnectServerState.NETWROK_ENABLED : HpcNetDifComm.ConnectServerState.NONE);
                    LogWriter.writeLog(owner.mContext, new StringBuilder("HpcDiff server disconnected. Network of the handler is ").append(isNetWorkNormal ? "normal" : "unavailable").toString(), false);
                    
                    if (owner.mRun && owner.mNetDiffSocket.getState() == HpcNetDifComm.ConnectServerState.NETWROK_ENABLED)
                    {
                        owner.mNetDiffSocket.cutConnect();
                        // On success the timeout clock restarts and Normal mode resumes; on
                        // failure the mode stays ReConnect and the next pass retries.
                        if (owner.mNetDiffSocket.reconnect())
                        {
                            mCurrentDiffTime = System.currentTimeMillis();
                            synchronized (owner.mMode)
                            {
                                owner.mMode = ConnectMode.Normal;
                            }
                        }
                    }
                   
                    else
                    {
                        try
                        {
                            Thread.sleep(100);
                        }
                        catch(InterruptedException localInterruptedException2)
                        {
                        
                        }
                    }
                }          
            }
        }
        catch (Exception ex)
        {
            // Any exception ends the loop and clears mRun, so isRuning then reports false.
            owner.mRun = false;
            ex.printStackTrace();
            LogWriter.logException(owner.mContext, ex);
        }
    }

}
