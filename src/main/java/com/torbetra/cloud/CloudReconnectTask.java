/*
 * Calls reconnect once a second until a login succeeds or 100 attempts have passed. If login still
 * hasn't succeeded, it resets the connection and stops the receive thread.
 */
package com.torbetra.cloud;

import com.torbetra.util.L;

class CloudReconnectTask implements Runnable {
		final CloudManager manager;
		CloudReconnectTask(CloudManager manager){
			 this.manager = manager;
		}
		public void run(){
			int attempts = 0;
			while(attempts < CloudManager.MAX_RECONNECT_ATTEMPTS){
				if(this.manager.loginSucceeded){
					break;
				}else{
					this.manager.reconnect();
				}
				++attempts;
				try{
					Thread.sleep(1000);
				}catch(Exception ex){
					L.i(ex.getMessage());
				}
			}
			if(!this.manager.loginSucceeded){
				this.manager.resetConnection();
			}
		}
	}
