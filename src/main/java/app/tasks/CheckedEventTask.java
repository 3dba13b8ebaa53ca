/*
 * Reports the stored params to the callback and to the matching trackers' onChanged, but only when
 * they differ from the callback's current params.
 */
package app.tasks;

import android.text.TextUtils;

import java.util.HashSet;

import tracking.EventTracker;
import trackingmanager.EventManager;
import jsoncheck.TaskChecker;

import org.json.JSONObject;

public class CheckedEventTask extends EventTaskBase {

	public CheckedEventTask(Callback2 cb, HashSet<String> events, JSONObject json, long time) {
		super(cb, events, json, time);
	}

	private void notifyEvents(String res) {
		EventManager manager = EventManager.getInstance();
		if (manager != null) {
			for (EventTracker tracker : manager.getTrackers()) {
				if (eventNames.contains(tracker.getName())) {
					tracker.getListener().onChanged(res, timestamp);
				}
			}
		}
	}

	@Override
	protected void notifyListener(String res) {
		if (!TextUtils.isEmpty(res)) notifyEvents(res);
		super.notifyListener(res);
	}

	/**
	 * Runs from doInBackground, so callback.onResult is called off the main thread.
	 */
	protected String fetch(Object... params) {

		// Nothing is reported when the params match the callback's current ones
		if (TaskChecker.isSame(this.params, callback.getParams())) {
			// A null result skips the tracker loop in notifyListener but still calls super, so the
			// queue moves on.
			return null;
		}

		callback.onResult(this.params);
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
