/*
 * Wraps one volatile reference, so a set on one thread becomes visible to reads on others. clear
 * nulls it, and toString prints it.
 */
package com.samsung.android.camera.core2.util;

import java.util.Locale;

public class MutableReference<T> {
    private volatile T mRefer;

    public MutableReference(T refer) {
        mRefer = refer;
    }

    public void clear() {
        mRefer = null;
    }

    public T get() {
        return mRefer;
    }

    public void set(T refer) {
        mRefer = refer;
    }

    @Override
    public String toString() {
        return String.format(Locale.UK, "MutableReference - refer(%s)", mRefer);
    }
}
