package app.camera.logging;

/**
 * The separators of the flattened usage-log strings, one per nesting depth: ONE_DEPTH between the
 * parameters of one event, THREE_DEPTH between a setting's key and its value inside a
 * setting-status entry (MakerCallbackMap.addSettingLog).
 */
public enum LogDelimiter {
    ONE_DEPTH("&"),
    THREE_DEPTH(":");

    private final String separator;

    LogDelimiter(String separator) {
        this.separator = separator;
    }

    public String getSeparator() {
        return separator;
    }
}
