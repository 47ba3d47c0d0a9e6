/*
 * Packs seven small mapping functions into one Function class: the selector chosen at construction
 * decides whether apply reads a field or getter from the input or only casts it to a callback
 * type.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.FoodEventCallback;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.BasketCollector;

import java.util.function.Function;

public final class ValueExtractor implements Function {
    public final int selector;

    public ValueExtractor(int i) {
        this.selector = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Cases 0, 1, 3 and 4 extract a value: the frame rate's rational, the size config's size,
        // the metadata key's name and the basket item's data. Cases 2, 5 and the default only
        // narrow the type through Class.cast, which throws ClassCastException for an object of
        // another type and returns null for null.
        switch (this.selector) {
            case 0:
                return ((FrameRate) obj).getRational();
            case 1:
                return ((PicCbImgSizeConfig) obj).size;
            case 2:
                return (PreviewStateCallback) PreviewStateCallback.class.cast(obj);
            case 3:
                return ((CaptureMetadata) obj).key.getName();
            case 4:
                return ((BasketCollector.Item) obj).getData();
            case 5:
                return (FoodEventCallback) FoodEventCallback.class.cast(obj);
            default:
                return (SlowMotionEventDetectionEventCallback) SlowMotionEventDetectionEventCallback.class.cast(obj);
        }
    }
}
