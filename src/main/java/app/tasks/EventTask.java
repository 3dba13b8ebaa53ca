/*
 * Reports its stored params through onSent to each tracker whose name is in eventNames, with no
 * comparison, and then signals the finish listener.
 */
package app.tasks;

import java.util.HashSet;

import tracking.EventTracker;
import trackingmanager.EventManager;

import org.json.JSONObject;

public class EventTask extends EventTaskBase {

	public EventTask(Callback2 cb, HashSet<String> events, JSONObject json, long time) {
		super(cb, events, json, time);
	}

	/**
	 * Trackers are matched by name, so a tracker whose name is not in eventNames is skipped.
	 */
	private void notifyEvents(String res) {
		EventManager manager = EventManager.getInstance();
		if (manager != null) {
			for (EventTracker tracker : manager.getTrackers()) {
				if (eventNames.contains(tracker.getName())) {
					tracker.getListener().onSent(res, timestamp);
				}
			}
		}
	}

	@Override
	protected void notifyListener(String res) {
		notifyEvents(res);
		super.notifyListener(res);
	}

	protected String fetch(Object... params) {
		// Returns the params as a string unchanged; this class never calls the callback.
		return this.params.toString();
	}

	@Override
	protected Object doInBackground(Object... args) {
		return fetch(args);
	}

	@Override
	protected void onPostExecute(Object res) {
		notifyListener((String)res);
	}
}
