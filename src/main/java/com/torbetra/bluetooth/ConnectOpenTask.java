/*
 * Opens the Receive link of a ConnectPerformer after a short wait and reports the outcome to the
 * performer's listeners. onBGThread returns the Boolean from receive.open, which onUIThread reads
 * back as result. GPS-connected listeners are one-shot: their list is emptied after each outcome,
 * while connect-status listeners stay registered. The receive loop is started only when the link
 * still reports itself open.
 */
package com.torbetra.bluetooth;

import com.torbetra.model.BtConnectStatus;
import com.torbetra.util.L;

class ConnectOpenTask extends com.torbetra.util.BackgroundTask2 {
	
	final ConnectPerformer performer;
	ConnectOpenTask(ConnectPerformer performer) {
		this.performer = performer;
	}    
        @Override
		public Object onBGThread(Object... params) {
		    try {
				// Waits 100 * 5 = 500 ms before opening; an interrupt just cuts the wait short.
				Thread.sleep(100 * 5);
			} catch (InterruptedException e2) {
			}
		    
		    boolean res = performer.receive.open();
		    return res;
		    
		}

		@Override
		public void onException(Exception e, Object... params) {
		}

		@Override
		public void onUIThread(Object result, Object... params) {
		    // result must be a non-null Boolean, which onBGThread returns unless it throws.
		    if (!(Boolean) result) { // open失败
			// 取消所有注册
			
			for (OnGpsConnectedListener listener : performer.mListeners){
			    // On failure each GPS listener gets false, the list is cleared, and status
			    // listeners get Disconnected.
			    try {
				listener.OnGpsConnected(false);
			    } catch (Exception e) {
				L.e("OnGpsConnected error");
			    }
			}
			performer.mListeners.clear();
			
			for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0 ; i--){
			    try {
				performer.mConnectStatusListeners.get(i).OnConnectStatus(BtConnectStatus.Disconnected);
			    } catch (Exception e) {
				L.e("OnGpsConnected error");
			    }
			}
		    } else {
			
			 // open returned true but the link no longer reports open: listeners still hear true
			 // and Connected, yet no receive loop is started.
			 if (!performer.receive.isOpened()) {
				 
				 if(performer.mListeners != null) {
					 for (int i = performer.mListeners.size() - 1; i >= 0 ; i--){
						 try{
							 OnGpsConnectedListener listener = performer.mListeners.get(i);
							 if (listener != null){
								 listener.OnGpsConnected(true);
							 }
						 }
						 catch (Exception e) {}
					 }
					 performer.mListeners.clear();
				 }
				 
				 if(performer.mConnectStatusListeners != null) {
					 for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0 ; i--){
						 try{
							 OnConnectStatusListener listener = performer.mConnectStatusListeners.get(i);
							 if (listener != null){
								 listener.OnConnectStatus(BtConnectStatus.Connected);
							 }
						 }
						 catch (Exception e) {}
					 }
				 }
			 }
			 else {
				 //连接蓝牙成功, 取所有监听器, 监听连接成功状态..
				 if(performer.mListeners != null) {
					 // Same notifications as the branch above, followed by startReceive, which
					 // launches the ReadTask loop over the open link.
					 for (int i = performer.mListeners.size() - 1; i >= 0 ; i--){
						 try{
							 OnGpsConnectedListener listener = performer.mListeners.get(i);
							 if (listener != null){
								 listener.OnGpsConnected(true);
							 }
						 }
						 catch (Exception e) {}
					 }
					 performer.mListeners.clear();
				 }
				 
				 if(performer.mConnectStatusListeners != null) {
					 for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0 ; i--){
						 try{
							 OnConnectStatusListener listener = performer.mConnectStatusListeners.get(i);
							 if (listener != null){
								 listener.OnConnectStatus(BtConnectStatus.Connected);
							 }
						 }
						 catch (Exception e) {}
					 }
				 }
			 
					 //打开socket成功！ 自动开启接收线程
					 performer.receive.startReceive();
					 
			 }
		}

	}
}
