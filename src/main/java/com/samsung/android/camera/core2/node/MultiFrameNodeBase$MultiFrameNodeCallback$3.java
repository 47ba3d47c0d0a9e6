package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.AbortProcessException;

/**
 * Turns aborts into AbortProcessException when a location is set, and routes errors to the
 * delegate.
 */
class MultiFrameNodeBase$MultiFrameNodeCallback$3 implements MultiFrameNodeBase.MultiFrameNodeCallback {
    public final MultiFrameNodeBase.MultiFrameNodeCallback delegate;
    public final String location;

    /**
     * Throws an {@link AbortProcessException} when onAborted is called and location is assigned,
     * and passes errors to the delegate.
     *
     * @param location location named in the abort exception message
     */
    public MultiFrameNodeBase$MultiFrameNodeCallback$3(final MultiFrameNodeBase.MultiFrameNodeCallback delegate,
                                                       final String location)
    {
        this.delegate = delegate;
        this.location = location;
    }

    @Override
    public final void onAborted(ExtraBundle bundle) {
        String location = this.location;
        // With a null location, an abort is silently ignored.
        if (location != null) {
            throw new AbortProcessException("abort in " + location);
        }
    }

    @Override
    public final void onError(int i, ExtraBundle bundle) {
        ((MultiFrameNodeBase$MultiFrameNodeCallback$2) delegate).onError(Integer.MIN_VALUE, bundle);
        throw null;
    }
}
