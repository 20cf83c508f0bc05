/*
 * Forwards GGA sentences from the Bluetooth receiver to the differential server, but only while
 * the socket is logged in and open, and only once every mInterval qualifying sentences.
 */
package com.torbetra.hpcdif;

import com.torbetra.command.OnGGARawListener;
import com.torbetra.util.SolutionType;

class OnNewGGARawListener implements OnGGARawListener
{

    final HpcDiffTransmission owner;

    OnNewGGARawListener(HpcDiffTransmission transmission)
    {
        super();
        this.owner = transmission;
    }

    @Override
    public void onGetNew(Object obj)
    {
        byte[] mGGAData_gga = (byte[]) obj;
        if (owner.mNetDiffSocket.getState() == HpcNetDifComm.ConnectServerState.LOG_IN
                   && owner.mNetDiffSocket.isOpen())
        {
            owner.mGGACount++;
            // Sentences with fix quality NONE still raise the count without resetting it, so the
            // next sentence with a fix is sent.
            if (owner.mGGACount >= owner.mInterval
                    && owner.getSolutionType(mGGAData_gga).getValue() > SolutionType.NONE.getValue())
              {
                  owner.mGGACount = 0;
                  owner.mNetDiffSocket.sendGGA(mGGAData_gga);
              }             
          }
       
    }

}
