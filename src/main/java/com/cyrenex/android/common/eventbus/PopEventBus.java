/*
 * An EventBus singleton whose getDefault also registers the EventLogBuffer. Debug messages posted
 * here therefore land in that buffer, and they are also sent to Ulog.
 */
package com.cyrenex.android.common.eventbus;

import android.text.TextUtils;

import com.cyrenex.android.common.util.Ulog;
import org.greenrobot.eventbus.EventBus;

import java.io.PrintWriter;
import java.io.StringWriter;

public class PopEventBus extends EventBus {
	
	private PopEventBus(){
		
	}
	
	
	private static PopEventBus defaultInstance;
	
    public static void debug(String msg) {
    	debug(msg,null);
    }

    /**
     * Builds the message, a newline, then the stack trace if there is one, and posts it as type 1,
     * the only type EventLogBuffer keeps; Ulog gets info level without a throwable and error level
     * with one.
     */
    public static void debug(final String msg, final Throwable e) {
    	
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(msg)) {
            builder.append(msg);
            builder.append("\n");
        }
        if (e != null) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            builder.append(writer.toString());
        }
        PopEventBus.getDefault().post(new LogEvent(1, builder.toString()));
        
        if(e==null){
        	Ulog.i("PopEventBus",msg);
        }else{
        	Ulog.e("PopEventBus",msg,e);
        }
    }

    public static void debug(Throwable e) {
        debug(null, e);
    }
	
	public static PopEventBus getDefault(){
		if(defaultInstance==null){
			synchronized (PopEventBus.class) {
				if(defaultInstance==null){
					defaultInstance=new PopEventBus();
					// Registration happens once, during creation, so the first post already
					// reaches the buffer.
					defaultInstance.register(EventLogBuffer.getInstance());
				}
			}
		}
		return defaultInstance;
	}
	
}
