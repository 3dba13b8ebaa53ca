package event;

/**
 * Posted on the default EventBus when a full timeline load has ended.
 */
public class TimelineInitEvent {
}
