package internal.event.log;

/**
 * Created once per event batch by EventManager; it holds nothing.
 */
public class EventLogStub {
    /**
     * No arguments and no state, so making one per batch needs nothing else.
     */
    public EventLogStub() {
    }
}
