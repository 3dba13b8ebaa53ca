package event;

/**
 * Posted on the default EventBus when a timeline update has ended: Timeline gives the number of
 * posts on the page, TimelineRealm whether dead players' posts must be loaded too.
 */
public class TimelineUpdateEvent {

    /**
     * Each constructor sets only one field, so the other stays at its default: count 0 or
     * needToLoadDead false.
     */
    private int count;
    private boolean needToLoadDead;

    public TimelineUpdateEvent(int count) {
        this.count = count;
    }

    public TimelineUpdateEvent(boolean needToLoadDead) {
        this.needToLoadDead = needToLoadDead;
    }

    public int getCount() {
        return count;
    }

    public boolean isNeedToLoadDead() {
        return needToLoadDead;
    }
}
