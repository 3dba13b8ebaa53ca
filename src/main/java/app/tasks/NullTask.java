/*
 * Finishes at once and hands the callback a null result from the background thread.
 */
package app.tasks;

public class NullTask extends AsyncRequest {

	public NullTask(Callback2 cb) {
		super(cb);
	}

	protected String fetch(Object... params) {
		callback.onResult(null);
		return null;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return fetch(args);
	}
}
