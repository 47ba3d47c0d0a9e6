/*
 * Maps each input to a narrower type or to a value read from it, with the selector choosing the
 * mapping. Four branches narrow callbacks with Class.cast, and the other four read a picture size,
 * a metadata value, a collected item's data or a sequence id.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.FoodEventCallback;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.BasketCollector;

import java.util.function.Function;

public final class ValueExtractorFunction implements Function {
    public final int mSelector;

    public ValueExtractorFunction(int selector) {
        mSelector = selector;
    }

    @Override
    public Object apply(Object t) {
        switch (mSelector) {
            case 0:
                return AgifEventCallback.class.cast(t);

            case 1:
                return ((PicCbImgSizeConfig) t).size;

            case 2:
                return PreviewStateCallback.class.cast(t);

            case 3:
                // Reads through two levels, data and then getValue, so a CaptureMetadata whose
                // data is null throws NullPointerException.
                return ((CaptureMetadata) t).data.getValue();

            case 4:
                return ((BasketCollector.Item) t).getData();

            case 5:
                return ((ProcessRequest.Sequence) t).getId();

            case 6:
                return FoodEventCallback.class.cast(t);

            // Any selector outside 0 to 6 narrows to the slow motion event callback.
            default:
            case 7:
                return SlowMotionEventDetectionEventCallback.class.cast(t);
        }
    }
}
