package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

class MultiFrameNodeBase$MultiFrameNodeCallback$2 implements MultiFrameNodeBase.MultiFrameNodeCallback {
    public final String location;

    /**
     * Throws an {@link InvalidOperationException} when {@link #onError(int, ExtraBundle)} is called.
     *
     * @param location location named in the exception message
     */
    public MultiFrameNodeBase$MultiFrameNodeCallback$2(final String location) {
        this.location = location;
    }

    @Override
    public final void onError(int i, ExtraBundle bundle) {
        // The code and the bundle are ignored. A null location makes concat throw
        // NullPointerException instead.
        throw new InvalidOperationException("error occurred in ".concat(location));
    }
}
