/*
 * Stand-in for com.samsung.vcore.sum.core.format.MediaFormat of the vendor's bundled media library
 * (vcore SUM), whose own sources are not in the tree: the keyed description (size, colour format,
 * mime ...) that goes with a media buffer.
 */
package com.samsung.vcore.sum.core.format;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaFormat {

    protected final Map<String, Object> values = new LinkedHashMap<>();

    public MediaFormat() {
    }

    public MediaFormat(MediaFormat other) {
        if (other != null) {
            values.putAll(other.values);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public String contentToString() {
        return values.toString();
    }

    @Override
    public String toString() {
        return "MediaFormat" + contentToString();
    }
}
