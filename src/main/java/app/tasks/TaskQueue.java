/*
 * Runs requests in order: enqueue starts one only when none is running, and the next is taken from
 * the queue when the running one reports that it has finished.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs the queued requests one after another on a single worker thread.
public class TaskQueue implements AsyncRequest.FinishListener {

	private final ArrayDeque<AsyncRequest> pending = new ArrayDeque<AsyncRequest>();
	private AsyncRequest running = null;

	private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);

	private void runNext() {
		running = pending.poll();
		if (running != null) running.executeOn(executor);
	}

	@Override
	public void onFinished(AsyncRequest request) {
		// The next request starts only from here, so requests run one at a time, and a request
		// that never calls its listener holds up every request behind it.
		running = null;
		runNext();
	}

	public void enqueue(AsyncRequest request) {
		request.setListener(this);
		pending.add(request);
		if (running == null) runNext();
	}
}
