/*
 * Keeps an in-memory log of recent type-1 LogEvent messages as timestamped lines, filled by the
 * event bus through onEvent on one shared instance. A message equal to the previous one adds no
 * line; instead the last line is prefixed with the new time. The list is trimmed when it grows to
 * maxLines.
 */
package com.cyrenex.android.common.eventbus;

import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventLogBuffer {
	private static EventLogBuffer instance;
    /**
     * When the list reaches 800 lines the oldest 200 are dropped, leaving 600.
     */
    private static int maxLines = 800;
    private static int trimToLines = 200;
    private List<String> lines = new ArrayList<String>();
    private String lastMessage;
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH:mm:ss ", Locale.CHINA);

    private EventLogBuffer() {
    }
    
	public static EventLogBuffer getInstance(){
		if(instance==null){
			synchronized (EventLogBuffer.class) {
				if(instance==null){
					instance=new EventLogBuffer();
				}
			}
		}
		return instance;
	}
    
    @Subscribe
    public void onEvent(LogEvent event) {
        if (event.getType() != 1) {
            return;
        }
        String message = event.getMessage();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!TextUtils.isEmpty(null) && !message.contains(null)
                && !TextUtils.isEmpty(null) && !message.contains(null)) {
            return;
        }
        // onEvent runs on whichever thread posted, so the list, lastMessage and the shared
        // SimpleDateFormat, which is not thread-safe, are used only under the instance lock.
        synchronized (EventLogBuffer.getInstance()) {
            StringBuilder builder = new StringBuilder();
            builder.append(timeFormat.format(new Date(event.getTime())));
            // Example: "10:00:01 : msg" followed by the same msg at 10:00:02 becomes "10:00:02
            // 10:00:01 : msg".
            if (lastMessage != null && lastMessage.equals(message)) {
                builder.append(" ").append(lines.get(lines.size() - 1));
                lines.remove(lines.size() - 1);
                lines.add(builder.toString());
            } else {
                builder.append(": " + message);
                lines.add(builder.toString());
                lastMessage = message;
            }
            
            if(lines.size() >= maxLines){
            	lines = new ArrayList<String>(lines.subList(trimToLines,lines.size()));
            }
        }
    }
    
}
