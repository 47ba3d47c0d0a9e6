/*
 * Checks that a crop rect is turned into the frame of a 1000x800 crop view at 90, 180 and 270
 * degrees.
 */
package com.sec.android.app.camera.cropper.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RectUtilTest {

    @Test
    public void cropRectFollowsTheCropViewRotation() {
        Rect crop = new Rect(10, 20, 110, 220);
        // At 90 degrees a point (x, y) goes to (1000 - y, x), so bottom 220 becomes left 780. At
        // 270 it goes to (y, 800 - x), so right 110 becomes top 690.
        assertEquals(new Rect(780, 10, 980, 110), RectUtil.getRotatedCropRectToCropView(90, crop, 1000, 800));
        assertEquals(new Rect(890, 580, 990, 780), RectUtil.getRotatedCropRectToCropView(180, crop, 1000, 800));
        assertEquals(new Rect(20, 690, 220, 790), RectUtil.getRotatedCropRectToCropView(270, crop, 1000, 800));
    }
}
