/*
 * Checks that dragging a polygon edge is clamped to the max rect. The square's top edge is at y
 * 100 inside a 0 to 400 rect, so a drag of -150 is cut to -100, and x stays 0.
 */
package com.sec.android.app.camera.cropper.handle;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.graphics.Rect;

import com.sec.android.app.camera.cropper.polygon.FreeForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EdgeHandleTest {

    @Test
    public void dragOfTheTopEdgeStopsAtTheTopOfTheMaxRect() {
        FreeForm polygon = new FreeForm();
        polygon.setPointList(new ArrayList<>(Arrays.asList(
                new PointF(100, 100), new PointF(300, 100), new PointF(300, 300), new PointF(100, 300))));

        // Edge handle ids start at the vertex count: id 4 is the edge from point 0 to point 1.
        PointF delta = new EdgeHandle(4).getDelta(new Rect(0, 0, 400, 400), polygon, new PointF(0, -150));

        assertEquals(0.0f, delta.x, 0.0f);
        // Only 100 pixels of room lie above the edge, so the delta stops at y 0.
        assertEquals(-100.0f, delta.y, 0.0f);
    }
}
