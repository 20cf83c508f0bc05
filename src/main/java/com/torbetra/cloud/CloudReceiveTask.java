/*
 * While receiving is true, it polls TorbetraService for incoming data about every 100 ms. Each
 * tick advances the shared tickCount, and when the count reaches 100 it calls checkHeartbeat and
 * starts counting again.
 */
package com.torbetra.cloud;

import com.torbetra.network.TorbetraService;
import com.torbetra.util.L;

class CloudReceiveTask implements Runnable
	{
		final CloudManager manager;
		
		CloudReceiveTask(CloudManager manager){
			this.manager = manager;
		}
		public void run(){
			while(manager.receiving){
				TorbetraService.getTorbetraService();
				TorbetraService.updateReceive(TorbetraService.getTorbetraService().mDelegate, TorbetraService.getTorbetraService().mConnid, 0);
				try{
					Thread.sleep(CloudManager.TICK_INTERVAL_MS);
				}catch(Exception e){
					L.e(e.getMessage());
				}
				
				manager.tickCount ++;
				// 100 ticks × 100 ms gives about 10 s between heartbeats, plus the time spent in
				// updateReceive.
				if(manager.tickCount >= 100){
					manager.checkHeartbeat();
					manager.tickCount = 0;
				}
				
			}
		}
	}
