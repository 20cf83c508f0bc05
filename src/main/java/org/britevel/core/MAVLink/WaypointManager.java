/*
 * Runs mission upload and a partial mission download as a state machine driven by handleMessage;
 * the state field names the reply being awaited. An upload sends the item count, answers each
 * mission request with the matching item, then waits for the ack. A download reads the count,
 * fetches only the last two items and reports their x and y. Each outgoing step arms a one-second
 * timeout on the handler. onTimeout resends the step for the current state until maxRetries, then
 * falls back to IDLE. Progress goes to the event listener, and results go to the mission listener.
 */
package org.britevel.core.MAVLink;

import android.util.Log;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_ack;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_count;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_current;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_item;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_item_reached;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_request;
import com.IxbeNex.Messages.ardupilotmega.msg_rtl_location;

import org.britevel.core.drone.Drone;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to manage mission waypoints on the ardupilot side. Can be used to write a
 * mission to the ardupilot and to read the current mission from the ardupilot.
 */
public class WaypointManager extends org.britevel.core.drone.DroneComponent {

	/**
	 * Schedules and cancels the timeout runnable.
	 */
	org.britevel.core.drone.DroneHandler handler;

	/** to max number of retries on timeout. */
	private final int maxRetries = 5;
	/**
	 * May be null; every use checks it first.
	 */
	private org.britevel.core.drone.WaypointEventListener eventListener;

	public enum WaypointStates {
		/**
		 * SECOND means the last item has arrived and the second-last is awaited; READ_RETURN_POINT
		 * waits for a return point message.
		 */
		IDLE, READ_REQUEST, READING_WP, WRITING_WP_COUNT, WRITING_WP, WAITING_WRITE_ACK,SECOND,READ_RETURN_POINT
	}

	public enum WaypointEvent_Type {
		WP_UPLOAD, WP_DOWNLOAD, WP_RETRY, WP_CONTINUE, WP_TIMED_OUT
	}

	/** store the list of waypoints */
	private List<msg_mission_item> waypoints = new ArrayList<msg_mission_item>();
	/**
	 * Item count reported by the vehicle during a download.
	 */
	private short wpCount;
	/**
	 * Each flag is set when one of the last two items arrives, and both are cleared once the pair
	 * is reported.
	 */
	private boolean receivedLast;
	private boolean receivedSecondLast;
	/**
	 * Coordinates of the last and second-last items, held until both have arrived.
	 */
	private float lastX;
	private float lastY;
	private float secondLastX;
	private float secondLastY;
	private int currentIndex;
	/**
	 * Read and written by handleMessage, onTimeout and the start methods; it decides which message
	 * types are accepted.
	 */
	public WaypointStates state = WaypointStates.IDLE;
	/**
	 * Index of the item sent most recently during an upload; onTimeout resends that item.
	 */
	private int seq;
	
	/** store the number of retries on timeout.*/
	private int retryCount;

	int timeoutCounter = 0;

	// listener for events
	private org.britevel.core.listeners.ReturnPointListener missionListener;
	/**
	 * Gets per-item, mission-received and ack callbacks; the upload and download paths call it
	 * without a null check, so it has to be set before they run.
	 */
	private org.britevel.core.listeners.MissionListener missionSender;

	/**
	 * handler has to be non-null, because every timeout arm and cancel goes through it.
	 */
	public WaypointManager(Drone drone, org.britevel.core.drone.DroneHandler handler) {
		super(drone);
		this.handler = handler;
	}

	/**
	 * This is called when the ardupilot requests the next waypoint. This method sends the
	 * corresponding waypoint to the ardupilot.
	 */
	private void handleRequest(msg_mission_request msg) {
		// Out-of-range requests are ignored: with 3 items, a request for seq 3 sends nothing and
		// leaves the state unchanged.
		if (msg.seq < 0 || msg.seq >= waypoints.size()) {
			return;
		}
		seq = msg.seq;

		drone.mavLink.sendPacket(waypoints.get(seq).pack());

		missionSender.onWaypointSent(seq);

		// After the last item (seq 2 of 3) the manager waits for the ack instead of further
		// requests.
		if ((seq + 1) >= waypoints.size()) {
			state = WaypointStates.WAITING_WRITE_ACK;
		}
	}

	/**
	 * This method is used to initiate the download of the mission from the ardupilot
	 */
	private void initWPreading() {
		WaypointMessages.requestWaypointList(drone);
	}

	private void sendEvent(WaypointEvent_Type event) {
		// Starting a new operation clears the retry count.
		retryCount = 0;

		if (eventListener != null)
			eventListener.onBeginEvent(event);
	}

	private void sendEventWithArgs(WaypointEvent_Type event, int progress, int total) {
		if (eventListener != null)
			eventListener.onEventProgress(event, progress, total);
	}

	public void setStatusListener(org.britevel.core.listeners.ReturnPointListener listener) {
		this.missionListener = listener;
	}

	public void setMissionListener(org.britevel.core.listeners.MissionListener listener) {
		this.missionSender = listener;
	}

	private void onMissionCurrent(short data) {
		// Not handled.
	}

	/**
	 * Renumbers the caller's items in place as 0, 1, 2 and so on in list order, so each seq
	 * matches its index in waypoints.
	 */
	private void resetSeqNumbers(List<msg_mission_item> items) {
		short seq = 0;

		for (msg_mission_item wp : items) {
			wp.seq = seq++;
		}
	}

	public void requestReturnPoint()
	{
		// The state is set before sending so handleMessage matches the reply; no timeout is armed
		// for this request.
		state = WaypointStates.READ_RETURN_POINT;
		WaypointMessages.requestReturnPoint(drone, (byte)1);
	}
	/**
	 * Start uploading waypoints to the ardupilot.
	 * 
	 * @param items
	 *            - List of all waypoints to send.
	 */
	public void startUpload(List< msg_mission_item> items) {
		Log.d("eee","kkkk2");
		if (waypoints != null) {
			Log.d("eee","kkkk3");
			sendEvent(WaypointEvent_Type.WP_UPLOAD);
			resetSeqNumbers(items);
			// The items are copied into the manager's own list, so later adds or removes on the
			// caller's list do not change it, though the item objects are shared.
			waypoints.clear();
			waypoints.addAll(items);
			seq = 0;
			state = WaypointStates.WRITING_WP_COUNT;
			// A mission request in reply moves the state from WRITING_WP_COUNT to WRITING_WP.
			WaypointMessages.sendWaypointCount(drone, waypoints.size());
			startTimeout();
			Log.d("eee","pppoo");
		}
	}

	/**
	 * Start downloading all the waypoints from the ardupilot
	 */
	public void startDownload() {
		Log.d("eee","yyy");
		Log.d("eee",state.toString());
		Log.d("eee","zzz");
		sendEvent(WaypointEvent_Type.WP_DOWNLOAD);

		currentIndex = -1;

		// READ_REQUEST accepts only a mission count message.
		state = WaypointStates.READ_REQUEST;
		initWPreading();
		startTimeout();
	}

	public void setEventListener(org.britevel.core.drone.WaypointEventListener eventListener) {
		this.eventListener = eventListener;
	}

	public boolean handleMessage(MAVLinkMessage message) {
		boolean isMessageHandled = false;

		switch (state) {
			case READ_RETURN_POINT:
				// isMessageHandled stays false even for this reply, and the state stays
				// READ_RETURN_POINT, so the message is still checked below for item-reached and
				// current-item notices.
				if (message.msgid == 205) // return point location
				{
					byte type = ((msg_rtl_location)message).type;
					int lat = ((msg_rtl_location)message).lat;
					int lng = ((msg_rtl_location)message).lng;
					missionListener.onReturnPoint(type,lat,lng);
				}
				break;
			case READ_REQUEST:
				if (message.msgid == msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT) {
					wpCount = ((msg_mission_count) message).count;
					Log.d("eee","mission size="+wpCount);
					stopTimeout();
					// With 0 or 1 items there is no second-last item, so the download ends at once
					// with zero coordinates and the count.
					if (wpCount<=1)
					{
						state = WaypointStates.IDLE;
						missionSender.onMissionReceived(0,0,0,0,wpCount);
					}
					else
					{
						// Only the last item is requested first; for example, a count of 5 asks
						// for seq 4 and then seq 3.
						WaypointMessages.requestWaypoint(drone, wpCount - 1);
						state = WaypointStates.READING_WP;
						startTimeout();
					}
					isMessageHandled = true;
				}
				break;
			case SECOND:
			case READING_WP:
				if (message.msgid == msg_mission_item.MAVLINK_MSG_ID_MISSION_ITEM) {
					msg_mission_item wpmsg = (msg_mission_item) message;
					// Reset to IDLE first; only the last-item branch below moves it on to SECOND.
					state = WaypointStates.IDLE;
					Log.d("eee",wpmsg.seq+"kmkmmn");
					if (wpmsg.seq == (wpCount - 1)) {
						receivedLast = true;
						lastX = ((msg_mission_item) message).x;
						lastY = ((msg_mission_item) message).y;
						WaypointMessages.requestWaypoint(drone, wpCount - 2);

						state = WaypointStates.SECOND;
					}

					if (wpmsg.seq == (wpCount - 2)) {
						receivedSecondLast = true;
						secondLastX = ((msg_mission_item) message).x;
						secondLastY = ((msg_mission_item) message).y;
					}

					// Reported only when both items have arrived, after which both flags are
					// cleared for the next download; with wpCount 5, items 4 and 3 supply lastX/Y
					// and secondLastX/Y.
					if ((receivedLast) && (receivedSecondLast)) {
						stopTimeout();
						missionSender.onMissionReceived(lastX,lastY,secondLastX,secondLastY,wpCount);
						receivedLast = false;
						receivedSecondLast = false;
					}
					isMessageHandled = true;
				}

				break;
			case WRITING_WP_COUNT:
				// A mission request here moves to WRITING_WP; every message falls through, with no
				// break, to be checked as a request.
				if (message.msgid == msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST)
					state = WaypointStates.WRITING_WP;
			case WRITING_WP:
				if (message.msgid == msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST) {
					// Each request re-arms the one-second timeout, so the timeout counts from the
					// latest request.
					startTimeout();
					Log.d("eee","zzzz");
					handleRequest((msg_mission_request) message);
					// Progress is seq + 1 of the total, so sending seq 2 of 5 reports 3 of 5; an
					// ignored out-of-range request reports the previous seq again.
					sendEventWithArgs(WaypointEvent_Type.WP_UPLOAD, seq + 1, waypoints.size());
					isMessageHandled = true;
				}
				break;
			case WAITING_WRITE_ACK:
				if (message.msgid == msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK) {
					Log.d("eee","444");
					msg_mission_ack msg = (msg_mission_ack)message;
					missionSender.onMissionAck(msg.type);
					stopTimeout();
					// The ack goes to the mission listener and to the drone's ack handler before
					// the manager returns to IDLE.
					drone.ackHandler.handleAck((msg_mission_ack) message);

					state = WaypointStates.IDLE; 

					notifyEvent(WaypointEvent_Type.WP_UPLOAD);

					isMessageHandled = true;
				}
				break;
			default:
				break;
		}

		// Messages the current state did not consume are passed to onMissionItemReached or
		// onMissionCurrent when they are item-reached or current-item notices.
		if (!isMessageHandled) {
			if (message.msgid == msg_mission_item_reached.MAVLINK_MSG_ID_MISSION_ITEM_REACHED) {
				int seq = ((msg_mission_item_reached) message).seq;
				onMissionItemReached(seq);
				isMessageHandled = true;
			} else if (message.msgid == msg_mission_current.MAVLINK_MSG_ID_MISSION_CURRENT) {
				short seq = ((msg_mission_current) message).seq;
				onMissionCurrent(seq);
				isMessageHandled = true;
			}
		}

		return isMessageHandled;
	}

	public void onMissionItemReached(int data) {
		// Not handled.
	}

	private void notifyEvent(WaypointEvent_Type eventType) {
		// If retries happened, a WP_CONTINUE progress event with the retry count comes before the
		// end event.
		if (retryCount > 0)
			sendEventWithArgs(WaypointEvent_Type.WP_CONTINUE, retryCount, maxRetries);

		retryCount = 0;

		if (eventListener != null)
		{
			eventListener.onEndEvent(eventType);
		}
	}

	/**
	 * Returns false to stop retrying and true after a resend; with maxRetries at 5, counts 0 to 4
	 * trigger a resend and 5 or more give up.
	 */
	public boolean onTimeout(int timeoutCount) {
		Log.d("eee","mTimeOutCount"+timeoutCount);

		if (timeoutCount >= maxRetries) {
			state = WaypointStates.IDLE;
			// The reported retry count is the manager's own counter, not timeoutCount.
			sendEventWithArgs(WaypointEvent_Type.WP_TIMED_OUT, retryCount, maxRetries);
			return false;
		} else {
			retryCount++;
			sendEventWithArgs(WaypointEvent_Type.WP_RETRY, retryCount, maxRetries);
			switch (state) {
			case READ_REQUEST:
				WaypointMessages.requestWaypointList(drone);
				break;
			case READING_WP:
				Log.d("eee","jjjjj");
				WaypointMessages.requestWaypoint(drone, wpCount - 1);
				state = WaypointStates.READING_WP;
				break;
			case WRITING_WP_COUNT:
				Log.d("eee","ppp");
				WaypointMessages.sendWaypointCount(drone, waypoints.size());
				state = WaypointStates.WRITING_WP_COUNT;
				break;
			case WRITING_WP:
				Log.d("eee","qqqq");
				// seq holds the index the vehicle asked for most recently, so that item is sent
				// again.
				if (seq < waypoints.size())
					drone.mavLink.sendPacket(waypoints.get(seq).pack());
				break;
			case WAITING_WRITE_ACK:
				Log.d("eee","www");
				// Resends the final item, which is the one sent just before entering this state.
				drone.mavLink.sendPacket(waypoints.get(waypoints.size() - 1).pack());
				break;
			case SECOND:
				Log.d("eee","jjjjj");
				WaypointMessages.requestWaypoint(drone, wpCount - 2);
				// Returns to READING_WP, which accepts items the same way SECOND does;
				// receivedLast stays set, so the second-last item still completes the pair.
				state = WaypointStates.READING_WP;
				break;
			default:
				break;
			}
			return true;
		}
	}

	private void startTimeout() {
		// Each armed timeout fires once after one second unless stopTimeout runs first.
		final long timeout = 1000L;
		// Removing any pending run first keeps at most one timeout queued.
		stopTimeout();
		timeoutCounter = 0;
		handler.postDelayed(timeoutRunnable, timeout);
	}

	private void stopTimeout() {
		handler.removeCallbacks(timeoutRunnable);
	}

	/**
	 * Built around this manager and initialised before the constructor body runs, so it exists
	 * before any start method can arm it.
	 */
	private final Runnable timeoutRunnable = new WaypointTimeout(WaypointManager.this);
}
