/*
 * Applies one setting to a held ProcessingPhotoMakerBase: two Boolean switches through static
 * setters, or a FilterInfo through the instance setter of AutoPhotoMaker.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FilterInfo;

public final class ProcessingKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int mSelector;
    public final ProcessingPhotoMakerBase mMaker;

    public ProcessingKeyExecutor(ProcessingPhotoMakerBase maker, int selector) {
        mSelector = selector;
        mMaker = maker;
    }

    @Override
    public void apply(Object o) {
        switch (mSelector) {
            case 0:
                ProcessingPhotoMakerBase.setProcessingEnabled(mMaker, (Boolean) o);
                break;

            case 1:
                ProcessingPhotoMakerBase.setImmediateProcessEnabled(mMaker, (Boolean) o);
                break;

            default:
            // This branch casts the maker down to AutoPhotoMaker, so it works only when the held
            // maker is one. Any other subclass throws ClassCastException.
            case 2:
                ((AutoPhotoMaker) mMaker).setFilterInfo((FilterInfo) o);
                break;
        }
    }
}
