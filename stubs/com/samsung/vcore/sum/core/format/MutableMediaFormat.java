/*
 * Stand-in for com.samsung.vcore.sum.core.format.MutableMediaFormat of the vendor's bundled media
 * library (vcore SUM): a media format whose entries can be set.
 */
package com.samsung.vcore.sum.core.format;

public class MutableMediaFormat extends MediaFormat {

    public MutableMediaFormat() {
    }

    public MutableMediaFormat(MediaFormat other) {
        super(other);
    }

    public MutableMediaFormat set(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
