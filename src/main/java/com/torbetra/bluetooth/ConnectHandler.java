/*
 * Turns the integer-coded messages posted by the read loop and by ReceiveController into calls on
 * the listener lists held by the ConnectPerformer. arg1 picks the event, and arg2 1285 marks a
 * message from the receive worker; the what code is not examined. Each listener call has its own
 * try block, so one throwing listener does not keep the others from being told.
 */
package com.torbetra.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.torbetra.model.BtConnectStatus;
import com.torbetra.util.L;

class ConnectHandler extends Handler {
	final ConnectPerformer performer;
	public ConnectHandler(ConnectPerformer performer) {
		this.performer = performer;
	}
	/**
	 * A Handler built without a Looper binds to the thread that constructs it, so these callbacks
	 * run there and not on the read thread that posts most of the messages.
	 */
	@Override
	public void handleMessage(Message msg) {
	    // arg1: 1281 开始接收, 1282 断开连接, 1283 丢失连接, 1284 重新连接成功, 1286 接收到数据
	    // arg2: 1285 消息来自receive工作线程
	    switch (msg.arg1) {
		// Start (1281) and reconnect (1284) only act when arg2 is 1285; start itself triggers
		// nothing here and ends at the inner break.
		case 1281:
		case 1282:
		case 1284:
		    if (msg.arg2 == 1285) { // 消息来自receive工作线程
			if (msg.arg1 == 1282) { // 断开连接
			    // The single back listener is told first, and only for a disconnect that came from
			    // the worker; it may be null.
			    if (performer.mBackDisConnectedListener != null){
				performer.mBackDisConnectedListener.onDisConnected();
			    }
			    // count is read once, so the loop covers the listeners present when it began.
			    for (int i = 0, count = performer.mDisConnectedListeners.size(); i < count; i++) {
				OnDisConnectedListener receiver = null;
				try {
				    receiver = performer.mDisConnectedListeners.get(i);
				    receiver.onDisConnected();
				} catch (Exception e) {
				    L.e(e);
				}
			    }
			    
			    if(performer.mConnectStatusListeners != null) {
				 // Walking from the last index down means a listener that removes itself during
				 // its call does not shift the entries still to visit.
				 for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0 ; i--){
					 try{
						 OnConnectStatusListener listener = performer.mConnectStatusListeners.get(i);
						 if (listener != null){
							 listener.OnConnectStatus(BtConnectStatus.Disconnected);
						 }
					 }
					 catch (Exception e) {}
				 }
			    }
			    break;
			}
			
			// Each reconnect listener gets reconnect(true), then status listeners get
			// ReConnectSuc.
			if (msg.arg1 == 1284) { // 重新连接----> 收到消息后通知所有注册的监听器...
			    for (int i = 0, count = performer.mReConnectListeners.size(); i < count; i++) {
				try {
				    performer.mReConnectListeners.get(i).reconnect(true);
				} catch (Exception e) {
				    L.e(e);
				}
			    }
			    
			    if(performer.mConnectStatusListeners != null) {
				 for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0 ; i--){
					 try{
						 OnConnectStatusListener listener = performer.mConnectStatusListeners.get(i);
						 if (listener != null){
							 listener.OnConnectStatus(BtConnectStatus.ReConnectSuc);
						 }
					 }
					 catch (Exception e) {}
				 }
			    }
			    break;
			}
			break;
		    }
		    
		    // A disconnect with any other arg2, such as the 0 that ReceiveController.stop sends,
		    // skips the back listener but notifies the rest as above.
		    if (msg.arg1 == 1282) { // 断开连接
			for (int i = 0, count = performer.mDisConnectedListeners.size(); i < count; i++) {
			    try {
				performer.mDisConnectedListeners.get(i).onDisConnected();
			    } catch (Exception e) {
				L.e(e);
			    }
			}
			
			if(performer.mConnectStatusListeners != null) {
			     for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0 ; i--){
				 try{
					 OnConnectStatusListener listener = performer.mConnectStatusListeners.get(i);
					 if (listener != null){
						 listener.OnConnectStatus(BtConnectStatus.Disconnected);
					 }
				 }
				 catch (Exception e) {}
			     }
			}
		    }
		    break;
		    
		// Posted when the read loop switches to ReConnect: exception listeners get the device
		// setting and the text lost connection, and status listeners get ReConnecting.
		case 1283: { // 丢失连接-----> 通知监听者丢失连接
		    for (int i = 0, count = performer.mOnExceptionListeners.size(); i < count; i++) {
			try {
			    performer.mOnExceptionListeners.get(i).onException(performer.receive.getDeviceSetting(), "lost connection");
			} catch (Exception e) {
			    L.e(e);
			}
		    }
		    
		    if(performer.mConnectStatusListeners != null) {
			 for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0 ; i--){
				 try{
					 OnConnectStatusListener listener = performer.mConnectStatusListeners.get(i);
					 if (listener != null){
						 listener.OnConnectStatus(BtConnectStatus.ReConnecting);
					 }
				 }
				 catch (Exception e) {}
			 }
		    }
		    break;
		}
		
		// msg.obj is the chunk copied by ReadTask; each receive listener gets it with offset 0 and
		// its full length.
		case 1286: { //接收到数据
		    byte[] bytes = (byte[]) msg.obj;
		    int count = performer.mReceiveListeners.size();// 优点：多次用到size()函数不会重复调用，
		    // mErrorListeners is shared scratch storage reset per message, so listeners recorded
		    // for an earlier chunk are not removed again.
		    performer.mErrorListeners.clear();// 先清空一次
		    
		    for (int i = 0; i < count; i++) {
			OnReceiveListener l = performer.mReceiveListeners.get(i);
			try {
			    l.onReceive(0, bytes, bytes.length);
			} catch (Exception e) { // 操作错误则说明该监听器错误--->异常注册登记删除
			    // A throwing listener is only recorded here; removing it inside the loop would
			    // shift indices while count stays fixed.
			    performer.mErrorListeners.add(l);
			}
		    }
		    
		    // Once delivery is done, each listener that threw on this chunk is passed to
		    // removeOnReceiveListener.
		    for (int i = 0, cnt = performer.mErrorListeners.size(); i < cnt; i++) {
			// 将异常的移除
			performer.removeOnReceiveListener(performer.mErrorListeners.get(i));
		    }
		    break;
		}
		
		default:
		    break;
	    }
	}
}
