/*
 * Runs the receive loop for a ReceiveController, switching on the controller's state each pass. In
 * Normal it sends or resends queued commands, reads a chunk, matches responses in the shared data
 * buffer and posts the chunk to the handler; in ReConnect it closes the link and retries; in PAUSE
 * it idles. running and state are shared with ReceiveController, whose stop, pause and reconnect
 * calls steer the loop from other threads.
 */
package com.torbetra.bluetooth;

import com.torbetra.model.ConnectMode;
import com.torbetra.util.CommonUtils2;
import com.torbetra.util.L;

import java.util.Arrays;

class ReadTask extends com.torbetra.util.BackgroundTask2 {
	final ReceiveController owner;
	ReadTask(ReceiveController owner) {
		this.owner = owner;
	}
	
        /**
         * A command with null or empty bytes has nothing to send and is dropped from the queue.
         */
        private boolean hasData(Command cmd) {
    	    return cmd.getCommand() != null && cmd.getCommand().length > 0;
        }
    
        @Override
        public Object onBGThread(Object... params) {
	    // run receive task
	    // A stop that came before this thread began leaves the loop off.
	    owner.running = owner.readTask == this;
	    if (owner.receive.mComm == null || !owner.running) {
		return super.onBGThread(params);
	    }
	    // Start notice, arg1 1281 with arg2 1285; ConnectHandler takes no action on it.
	    owner.receive.mH.obtainMessage(1280, 1281, 1285).sendToTarget(); 
	    byte[] buf = new byte[1024 * 2];
	    int len = 0;
	    owner.state = ConnectMode.Normal;
	    // Silence is timed from here; WAIT_DATA_TIME, 3000 ms without data, counts as a lost link.
	    long lastReadMs = System.currentTimeMillis(); // 最后读取到数据的时间
					
	    try {
		while (owner.running) {
		    switch (owner.state) {
		        case Normal:
		            synchronized (owner.commands) {
				int cmdCount = owner.commands.size();
				for (int j = 0; j < cmdCount; j++) {
				    Command cmd = owner.commands.get(j);
					
				    if (hasData(cmd)) {
					// An unsent command goes out once; a sent one is resent only while
					// getResendTimes exceeds getSendTimes and getAckMillisecond has passed since
					// the last send. With resend times 3, the count goes 1, 2, 3 and stops: three
					// writes in all.
					if (cmd.getSendTimes() == 0) {
					    owner.receive.send(cmd);
					} 
				        else if (cmd.getResendTimes() > cmd.getSendTimes()&&System.currentTimeMillis() - cmd.getLastTimeSendMillisecond() >= cmd.getAckMillisecond()) {
					    // resend
								
					    owner.receive.send(cmd);
					}
				    } 
				    else {
					// Stepping j and cmdCount back keeps the element that slid into slot j from
					// being skipped.
					owner.commands.remove(cmd); // 没数据的命令移除
					j--;
					cmdCount--;
				    }
				}
		            }
													
		    	    len = owner.receive.mComm.read(buf);
		    	    boolean timeout = false;
		    	    // -1 or 0 means no data: within 3000 ms of the last data the loop sleeps 10 ms
		    	    // and tries again; past that it is a timeout.
		    	    if (len == -1 || len == 0) {
		    		if (System.currentTimeMillis() - lastReadMs < Receive.WAIT_DATA_TIME) {
									
		    		    Thread.sleep(10);
		    		    L.i("thread len continue" + len);
		    		    continue;
		    		}
		    		else {
		    		    timeout = true;
		    		}
		    	    }
											
		    	    // A -2 or a timeout moves Normal to ReConnect and posts lost connection
		    	    // (1283); continue sends the next pass into the ReConnect case. If running is
		    	    // already false, the loop just ends.
		    	    if (len == -2 || timeout) { // socket error
					
			        if (owner.running) {
			            L.ii("Read Exception");
			            // 进入重联->判断当前模式是否正常，如果是正常才切换,如果是其它的先跳过
			            synchronized (owner.state) {
	        			if (owner.state == ConnectMode.Normal) {
	        			    owner.state = ConnectMode.ReConnect; // 由使用者通知重新进入联接状态
	        			}
			            }
			            owner.receive.mH.obtainMessage(1280, 1283, 1285).sendToTarget();
	    			}
			        continue;
	    	    }
											
	    	    lastReadMs = System.currentTimeMillis();
	    	    // Only the len bytes read are kept, since buf is reused.
	    	    byte[] bytes = Arrays.copyOfRange(buf, 0, len);
	    	    // With the default 12288 the threshold is 9830.4, so a buffer of 9831 bytes or
	    	    // more is emptied before the new chunk is appended, dropping unmatched older
	    	    // bytes.
	    	    if (owner.receive.mDataBuffer.size() > Receive.DATA_BUFFER * 0.8) { // 收取的数据为DATA_BUFFER的80%
	    		owner.receive.mDataBuffer.clear();
	    	    }
	    	    CommonUtils2.addAllBytes(owner.receive.mDataBuffer, bytes);
											
									
	    	    synchronized (owner.commands) {	
		    		for (int i = 0; i < owner.commands.size(); i++) {
		    		    Command c = owner.commands.get(i);
					
		    		    // Only commands already sent look for a reply; matched ones leave the
		    		    // queue, with i stepped back to stay in place.
		    		    if (c.getSendTimes() > 0) {	// 发送完成
		    			c.findResponse(owner.receive.mDataBuffer); //在指令中寻找响应包
					
		    			if (c.hasResponse()) {
				            owner.commands.remove(c);
				            i--;
		    			}
		    		    }
		    		}
	    	    }
											
	    	    // 处理未被指令处理的BODY包
	    	    if (!owner.receive.blOverDay) {
	    		// The chunk is posted as arg1 1286 whether or not a command matched it, unless
	    		// blOverDay is set.
	    		owner.receive.mH.obtainMessage(1280, 1286, 0, bytes).sendToTarget();
	    	    }
		    				
	    	    try {
	    		Thread.sleep(10);
					} catch (InterruptedException e) {
						
					}
		            break;
		    		case ReConnect:
						L.i("read thread reconnect");
						// 停止接收
						owner.receive.mDataBuffer.clear();
						// The buffer is emptied and the link closed first, so retries start with
						// no old bytes.
						owner.receive.mComm.close();
						boolean connected = false;
						// Up to 5 attempts, 1000 ms apart; stop or stopReconnect ends them early.
						// Five failures take at least 5 s of sleep.
						for (int j = 0; j < 5; j++) { // 最多尝试5次连接
							if (!owner.running || owner.state != ConnectMode.ReConnect) {
								break;
							}
							L.ii("Try ReConnect Once...");
							
							if (owner.receive.mComm.reconnect()) {
							    connected = true;
							    L.ii("ReConnect Success!");
							}
		
							if (owner.state != ConnectMode.ReConnect) {
							    break;
							}
		
							if (!connected) {
							    try {
									Thread.sleep(1000);
							    } catch (InterruptedException e) { }// sleep 1000ms
									
							}
							else {
								
							    // After a success and a 1000 ms wait, the loop returns to Normal
							    // with the silence timer reset and posts reconnected (1284).
							    try {
									Thread.sleep(1000);
							    } catch (InterruptedException e) {}
									 
										  
					             synchronized (owner.state) {
	            				    owner.state = ConnectMode.Normal;
					             }
	            				    lastReadMs = System.currentTimeMillis();
	            				    owner.receive.mH.obtainMessage(1280, 1284, 1285).sendToTarget();
	        					
	            				    break;
							 }
						}//for
				
						// 没能联接成功
		            	if (!connected) {
		            	    // Giving up ends the loop while state stays ReConnect, which the check
		            	    // after the loop turns into a disconnect.
		            	    owner.running = false; // 停止,综合处理
		            	}
			    
			    break;
		    
				case PAUSE:
					L.i("read thread pause");
					// Paused: no reads or sends, just 10 ms per pass until resumeRead sets Normal.
					Thread.sleep(10);
					break;
					
				default:
		   		 
		   		 	    L.i("read thread default");
		   		 	    break;

		    }//switch
								
		}// while
	    } 
	    catch (Exception e) {
		// Any exception, an interrupt during an unguarded sleep included, ends the loop and goes
		// on to the end check.
		L.i(e);
	    }
	
	    L.i("read thread end");
	    // Only a loop that ended while reconnecting reports a disconnect here; stop() resets state
	    // to Normal and posts its own notice.
	    if (owner.state == ConnectMode.ReConnect) {	// 不是由于关闭改变的，提示错误
		owner.receive.mComm.close();
		owner.receive.mH.obtainMessage(1280, 1282, 1285).sendToTarget();
	    }
	    return super.onBGThread(params);
	}
	
	@Override
	public void onException(Exception e, Object... params){
		L.ii("Read Task Exception");
		super.onException(e, params);
	}
	
	
}//class
