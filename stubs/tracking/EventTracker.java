package tracking;

/** Stand-in for an event-tracker SDK's tracker (not known to any registry): a named tracker told of sent and changed event data. */
public interface EventTracker {

    interface Listener {
        void onSent(String data, long timestamp);

        void onChanged(String data, long timestamp);
    }

    String getName();

    Listener getListener();
}
