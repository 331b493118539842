/*
 * Collects one analytics event's parameters in a raw HashMap, storing every value as text and
 * returning itself so that calls chain.
 */
package app.cps.analytics;

import java.util.HashMap;

/**
 * Parameters of one analytics event. Values are kept as text, as the analytics SDKs take them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class EventParams extends HashMap {

    public static EventParams create() {
        return new EventParams();
    }

    public EventParams put(String key, Object value) {
        // Overloads rather than overrides HashMap.put, so only String keys get the conversion; a
        // null value becomes the text "null".
        super.put(key, String.valueOf(value));
        return this;
    }

    /** Adds the value only when it is not null. */
    public EventParams putOptional(String key, Object value) {
        if (value != null) {
            put(key, value);
        }
        return this;
    }
}
