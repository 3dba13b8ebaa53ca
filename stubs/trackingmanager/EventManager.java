package trackingmanager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tracking.EventTracker;

/** Stand-in for an event-tracker SDK's manager (not known to any registry): the registered trackers. */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    private final List<EventTracker> trackers = new CopyOnWriteArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void addTracker(EventTracker tracker) {
        trackers.add(tracker);
    }

    public void removeTracker(EventTracker tracker) {
        trackers.remove(tracker);
    }

    public Iterable<EventTracker> getTrackers() {
        return trackers;
    }
}
