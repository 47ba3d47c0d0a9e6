package com.samsung.android.camera.core2.container;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The picture sizes a capture is asked to give, one per picture of the capture in PicType order:
 * the primary size first, then the size of each further picture (e.g. the physical camera's).
 */
public class TargetPictureSizeInfo {
    private final List<Size> mSizes;

    public TargetPictureSizeInfo(@NonNull List<Size> sizes) {
        mSizes = Collections.unmodifiableList(new ArrayList<>(sizes));
    }

    /**
     * The size of the given picture, or null when no size was given for it.
     */
    @Nullable
    public Size getSize(@NonNull PictureDataInfo.PicType picType) {
        int index = picType.getId();
        return index < mSizes.size() ? mSizes.get(index) : null;
    }
}
