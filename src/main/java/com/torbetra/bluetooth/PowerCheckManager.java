/*
 * Runs registered IPowerCheck handlers on a schedule as one process-wide instance. start schedules
 * a PowerCheckTimerTask on a Timer to run after 10 ms and then every mCheckTimer seconds. stop
 * sends STOP_TAG to the handler and cancels the Timer, and a later start creates a new Timer.
 * checkPower starts at most one PowerCheckThread in each 5 s window.
 */
package com.torbetra.bluetooth;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Timer;

public class PowerCheckManager {
	int mPowerRate = 100;
	final ArrayList<IPowerCheck> mIPowerCheckList = new ArrayList<IPowerCheck>(); 
	private Timer mTimer = new Timer();
	public int mCheckTimer = 5 * 1000;

   private static PowerCheckManager mInstance; 
   Context mContext;
   Handler mHandler = new PowerCheckHandler(this);
   public static final int STOP_TAG = -1;
   public static final int Minute = 60 * 1000;
   private long mLastRequestTime = 0;
   private PowerCheckManager(Context context,int checktimer) {
	   mContext = context;
	   mCheckTimer = checktimer;
   }
   /**
    * The check interval from the first call is kept; values passed later are ignored.
    */
   public static PowerCheckManager getInstance(Context context,int checktimer) {
       if (mInstance == null) 
           mInstance = new PowerCheckManager(context,checktimer); 
       return mInstance;
   }
   private void timerTask(){
   	// mCheckTimer counts seconds, so 5 gives a 5000 ms period. A cancelled Timer rejects schedule
   	// with IllegalStateException, which start catches.
   	mTimer.schedule(new PowerCheckTimerTask(this), 10, mCheckTimer * 1000);
   }
	public void addHandler(IPowerCheck handler) {
		if (handler != null){
			// Duplicates are detected with equals, so a handler that equals one already listed is
			// not added twice.
			if (!mIPowerCheckList.contains(handler))
			mIPowerCheckList.add(handler);
		}
	}
	public void checkPower(){
		// For example, a request at t=0 starts a thread, one at t=3000 ms is skipped, and one at
		// t=6000 ms starts another.
		if (mLastRequestTime == 0 || (System.currentTimeMillis() - mLastRequestTime > 5 * 1000)){
			mLastRequestTime = System.currentTimeMillis();
			(new PowerCheckThread(this)).start();
		}		
	}
	public void removeAllHandler(){
		if (mIPowerCheckList!= null && mIPowerCheckList.size() > 0){
		    mIPowerCheckList.clear();
		}		
	}
	public void removeHandler(IPowerCheck handler) {
		if (handler != null)
			mIPowerCheckList.remove(handler);
	}

	public void start(){
		try{		
			if (mTimer == null)
				mTimer = new Timer();
			timerTask();
	     } catch(IllegalStateException e) {
	     	e.printStackTrace();
	     }
	}
	public void stop(){
		if (mHandler != null)
			mHandler.sendEmptyMessage(STOP_TAG);
		if (mTimer != null){
			mTimer.cancel();
			// Set to null because a cancelled Timer cannot be reused; start checks for null and
			// creates a new one.
			mTimer = null;
		}
	}
}
