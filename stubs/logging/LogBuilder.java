/*
 * Stand-in for the analytics SDK's log builder (the vendor's usage-statistics record builder, which
 * the app calls under this name): type 0 builds an event record (screen, event name, value,
 * dimensions), type 1 a screen-view record; build() gives the record's fields.
 */
package logging;

import java.util.HashMap;
import java.util.Map;

public final class LogBuilder {

    public static final int TYPE_EVENT = 0;
    public static final int TYPE_SCREEN_VIEW = 1;

    private final int mType;
    private final Map<String, String> mFields = new HashMap<>();

    public LogBuilder(int type) {
        mType = type;
    }

    public LogBuilder setScreenView(String screenId) {
        mFields.put("screen", screenId);
        return this;
    }

    public LogBuilder setEventScreenView(String screenId) {
        return setScreenView(screenId);
    }

    public LogBuilder setEventName(String eventName) {
        mFields.put("event", eventName);
        return this;
    }

    public LogBuilder setDimension(Map<?, ?> dimension) {
        if (dimension != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<?, ?> entry : dimension.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
            mFields.put("dimension", sb.toString());
        }
        return this;
    }

    public LogBuilder set(String key, String value) {
        mFields.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        Map<String, String> record = new HashMap<>(mFields);
        record.put("type", mType == TYPE_SCREEN_VIEW ? "screen_view" : "event");
        record.put("time", String.valueOf(System.currentTimeMillis()));
        return record;
    }
}
