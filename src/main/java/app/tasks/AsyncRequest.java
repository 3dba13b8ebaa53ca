/*
 * Base class for background requests that report completion to one FinishListener, which TaskQueue
 * uses to start the next request.
 */
package app.tasks;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class AsyncRequest extends AsyncTask {

	protected final Callback2 callback;
	private FinishListener listener;

	public AsyncRequest(Callback2 cb) {
		callback = cb;
	}

	public static interface Callback2 {
		JSONObject getParams();
		void onResult(JSONObject json);
	}

	public static interface FinishListener {
		void onFinished(AsyncRequest request);
	}

	/**
	 * The base ignores res; subclasses override this to report it and then call super.
	 */
	protected void notifyListener(String res) {
		if (listener != null) listener.onFinished(this);
	}

	@SuppressWarnings("unchecked")
	public void executeOn(ThreadPoolExecutor exec) {
		executeOnExecutor(exec);
	}

	public void setListener(FinishListener l) {
		listener = l;
	}

	@Override
	protected void onPostExecute(Object res) {
		// doInBackground must return a String or null for this cast to succeed.
		notifyListener((String)res);
	}
}
