package app.diag;

import android.text.TextUtils;

/**
 * A component's log tagging: attach() keeps the session id that the component serves, and
 * tagSuffix ("[id]", empty without one) is appended to the component's base log tag.
 */
public final class DiagLogger {
    public final String name;
    public final int level;
    public String tagSuffix = "";

    public DiagLogger() {
        this("", 0);
    }

    public DiagLogger(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public void attach(String sessionId) {
        tagSuffix = TextUtils.isEmpty(sessionId) ? "" : "[" + sessionId + "]";
    }
}
