/*
 * Mutable record of one log message with its timestamp, category and optional name, all public
 * fields.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender;

public final class LogEntry {
    public ParamCategory category;
    public String message;
    public String name;
    public long timestamp;

    public LogEntry() {
    }

    public LogEntry(long timestamp, String message, ParamCategory category) {
        // Fills the name with an empty string rather than leaving it null.
        this("", timestamp, message, category);
    }

    public LogEntry(String name, long timestamp, String message, ParamCategory category) {
        this.name = name;
        this.timestamp = timestamp;
        this.message = message;
        this.category = category;
    }
}
