/*
 * Stand-in for com.samsung.vcore.sum.core.types.OptionBase of the vendor's bundled media library
 * (vcore SUM): a set of int-keyed options, each present alone (a flag) or with a value.
 */
package com.samsung.vcore.sum.core.types;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionBase {

    private final Map<Integer, Object> options = new LinkedHashMap<>();

    /** Sets the key alone, with no value. */
    public OptionBase set(int key) {
        options.put(key, null);
        return this;
    }

    public OptionBase set(int key, Object value) {
        options.put(key, value);
        return this;
    }

    /** Sets the key only when there is a value to set. */
    public OptionBase setIfExists(int key, Object value) {
        return value == null ? this : set(key, value);
    }

    public boolean contains(int key) {
        return options.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(int key) {
        return (T) options.get(key);
    }

    /** The key's value, or the default when the key is absent or set with no value. */
    @SuppressWarnings("unchecked")
    public <T> T get(int key, T defaultValue) {
        Object value = options.get(key);
        return value != null ? (T) value : defaultValue;
    }

    /** Sets each of this option's keys, with its value, on the target as well. */
    public void copyTo(OptionBase target) {
        target.options.putAll(options);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + options;
    }
}
