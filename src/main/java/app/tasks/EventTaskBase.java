/*
 * Holds the tracked event names, params and timestamp used by the event tasks.
 */
package app.tasks;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class EventTaskBase extends AsyncRequest {
	protected final HashSet<String> eventNames;
	protected final JSONObject params;
	protected final long timestamp;

	public EventTaskBase(Callback2 cb, HashSet<String> events, JSONObject json, long time) {
		super(cb);
		// The set of names is copied, so later changes to the caller's set don't affect this task.
		eventNames = new HashSet<String>(events);
		params = json;
		timestamp = time;
	}
}
