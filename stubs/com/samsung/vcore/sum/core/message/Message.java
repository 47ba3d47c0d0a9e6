/*
 * Stand-in for com.samsung.vcore.sum.core.message.Message of the vendor's bundled media library
 * (vcore SUM), whose own sources are not in the tree: a message code with keyed values.
 */
package com.samsung.vcore.sum.core.message;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Message {

    /** Codes of a solution's own requests and events lie above these, one per index. */
    private static final int CUSTOM_REQUEST_BASE = 0x1000;
    private static final int CUSTOM_EVENT_BASE = 0x2000;

    private final int code;
    private final Map<String, Object> values = new HashMap<>();

    public Message(int code) {
        this.code = code;
    }

    public static int makeCustomRequest(int index) {
        return CUSTOM_REQUEST_BASE + index;
    }

    public static int makeCustomEvent(int index) {
        return CUSTOM_EVENT_BASE + index;
    }

    public int getCode() {
        return code;
    }

    public Message put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    /** The value under the key, or the default when the message holds none for it. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = values.get(key);
        return value != null ? (T) value : defaultValue;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    /** Takes the bundle's value of one key into the message (a bundle's keys copied one by one). */
    public static void addParameter(Message message, Bundle bundle, String key) {
        message.put(key, bundle.get(key));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[code=" + code + ", " + values + "]";
    }
}
