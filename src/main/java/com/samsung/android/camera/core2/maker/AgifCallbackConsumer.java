/*
 * Bridges a Consumer call to a static notification on MidHighResPhotoMaker$2. It passes the stored
 * owner and index along with the AgifEventCallback it receives, and the selector set at
 * construction picks the applied or the removed notification.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.AgifEventCallback;

import java.util.function.Consumer;

public final class AgifCallbackConsumer implements Consumer {
    public final MidHighResPhotoMaker$2 mOwner;
    public final int mIndex;
    public final int mSelector;

    public AgifCallbackConsumer(MidHighResPhotoMaker$2 owner, int index, int selector) {
        mSelector = selector;
        mOwner = owner;
        mIndex = index;
    }

    @Override
    public void accept(Object t) {
        // Default shares the removed branch, so any selector other than 0 sends a removed
        // notification.
        switch (mSelector) {
            case 0:
                MidHighResPhotoMaker$2.notifyBurstRequestApplied(mOwner, mIndex, (AgifEventCallback) t);
                break;

            default:
            case 1:
                MidHighResPhotoMaker$2.notifyBurstRequestRemoved(mOwner, mIndex, (AgifEventCallback) t);
                break;
        }
    }
}
