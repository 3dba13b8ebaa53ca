/*
 * Checks that TaskQueue runs its requests one after another, and that registered trackers hear
 * only the events named in the task's event set. A single Callback2 records each reply and hands
 * it back as the params of the next request. Of five tasks, three replies reach results: {a:1.0}
 * adds nothing after {a:1}, the EventTask's reply shows up only as a "sent" notice, and NullTask
 * delivers null. Trackers are registered on the EventManager singleton, so tearDown has to remove
 * them again.
 */
package app.tasks;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import support.ReplyServer;
import tracking.EventTracker;
import trackingmanager.EventManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * Only "score" is in the event set used below, so the "other" tracker must hear nothing at
     * all.
     */
    private final List<EventTracker> trackers = Arrays.asList(tracker("score"), tracker("other"));

    private EventTracker tracker(final String name) {
        return new EventTracker() {
            public String getName() {
                return name;
            }

            public Listener getListener() {
                return new Listener() {
                    public void onSent(String data, long time) {
                        heard.add(name + " sent " + data + " " + time);
                    }

                    public void onChanged(String data, long time) {
                        heard.add(name + " changed " + data + " " + time);
                    }
                };
            }
        };
    }

    /**
     * EventManager.getInstance() outlives this test, so trackers left registered would also hear
     * events from later tests.
     */
    @After
    public void tearDown() {
        for (EventTracker tracker : trackers) {
            EventManager.getInstance().removeTracker(tracker);
        }
    }

    @Test
    public void runsRequestsOneAtATimeAndNotifiesTrackersOfChangedResultsOnly() throws Exception {
        for (EventTracker tracker : trackers) {
            EventManager.getInstance().addTracker(tracker);
        }
        final List<String> results = new ArrayList<>();
        AsyncRequest.Callback2 callback = new AsyncRequest.Callback2() {
            // This starts empty and is replaced by each result, so getParams gives the next task
            // the previous reply.
            JSONObject current = new JSONObject();

            public JSONObject getParams() {
                return current;
            }

            public void onResult(JSONObject json) {
                results.add(String.valueOf(json));
                current = json;
            }
        };
        HashSet<String> events = new HashSet<>(Arrays.asList("score"));
        TaskQueue queue = new TaskQueue();
        // {a:1.0} carries the same value as the {a:1} before it, so it neither reaches results nor
        // notifies the score tracker.
        queue.enqueue(new CheckedEventTask(callback, events, new JSONObject("{a:1}"), 1));
        queue.enqueue(new CheckedEventTask(callback, events, new JSONObject("{a:1.0}"), 2));
        queue.enqueue(new CheckedEventTask(callback, events, new JSONObject("{a:2}"), 3));
        queue.enqueue(new EventTask(callback, events, new JSONObject("{b:1}"), 4));
        queue.enqueue(new NullTask(callback));

        // the next request starts only once the main thread has handled the previous result
        Thread.sleep(200);
        assertEquals(Arrays.asList("{\"a\":1}"), results);
        // This waits until the third result, null from NullTask, has arrived.
        ReplyServer.await(() -> results.size() == 3);
        assertEquals(Arrays.asList("{\"a\":1}", "{\"a\":2}", "null"), results);
        // Each line ends with the task's last constructor argument as the time, so 1, 3 and 4
        // match the tasks that produced them.
        assertEquals(Arrays.asList("score changed {\"a\":1} 1", "score changed {\"a\":2} 3", "score sent {\"b\":1} 4"), heard);
    }
}
