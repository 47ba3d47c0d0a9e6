/*
 * Defines two keyed bokeh reports. BokehInfo carries plain metering rectangles and BokehInfo_V2
 * carries BokehFocusedRectWithPet entries; both also hold a state and a crop rectangle. Neither
 * method has a default, so an implementor must supply both.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.util.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public interface BokehInfoCallback extends MakerCallback {

    /**
     * Receives the V2 form, whose focused rectangles are BokehFocusedRectWithPet entries rather
     * than MeteringRectangle.
     */
    void onBokehInfoV2(Long key, BokehInfo_V2 info, CamDevice cameraDevice);

    void onBokehInfo(Long key, BokehInfo info, CamDevice cameraDevice);

    @Retention(RetentionPolicy.SOURCE)
    @interface BokehState {}

    class BokehInfo {
        public Integer state;
        public MeteringRectangle[] focusedRects;
        public Rect cropRegion;

        @Override
        public final String toString() {
            // The arrays go through StringUtils.deepToString rather than Arrays.deepToString.
            return String.format(Locale.UK,
                "BokehState(%d), BokehFocusedRects(%s), BokehCropRegion(%s)",
                state, StringUtils.deepToString(focusedRects), cropRegion);
        }
    }

    /**
     * Mirrors BokehInfo field for field except for the element type of the focused rectangles.
     */
    class BokehInfo_V2 {
        public Integer state;
        public BokehFocusedRectWithPet[] focusedRectsWithPet;
        public Rect cropRegion;

        @Override
        public final String toString() {
            // The label reads mBokehFocusedRectsWithPet, with an m, so log searches must match
            // that exact text.
            return String.format(Locale.UK,
                "BokehState(%d), mBokehFocusedRectsWithPet(%s), BokehCropRegion(%s)",
                state,
                StringUtils.deepToString(focusedRectsWithPet),
                cropRegion);
        }
    }
}
