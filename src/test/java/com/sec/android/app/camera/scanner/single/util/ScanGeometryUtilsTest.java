package com.sec.android.app.camera.scanner.single.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanGeometryUtilsTest {

    /**
     * A detection that put every corner on one spot counts as "all points valid", so the text
     * scan takes the whole bitmap; four distinct corners keep the detected quad.
     */
    @Test
    public void collapsedCornersAreTakenAsTheWholeImage() {
        ArrayList<PointF> collapsed = new ArrayList<>(Arrays.asList(
                new PointF(0f, 0f), new PointF(0f, 0f), new PointF(0f, 0f), new PointF(0f, 0f)));
        ArrayList<PointF> quad = new ArrayList<>(Arrays.asList(
                new PointF(10f, 10f), new PointF(90f, 12f), new PointF(88f, 95f), new PointF(8f, 90f)));

        assertTrue(ScanGeometryUtils.allPointsValid(collapsed));
        assertFalse(ScanGeometryUtils.allPointsValid(quad));
    }
}
