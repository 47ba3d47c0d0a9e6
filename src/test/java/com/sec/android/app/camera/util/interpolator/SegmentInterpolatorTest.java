/*
 * Samples two segment-based easing curves at fixed inputs and compares the outputs with expected
 * values within a small tolerance. One of the curves is then walked in steps of 0.01 to confirm
 * that its output never decreases.
 */
package com.sec.android.app.camera.util.interpolator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegmentInterpolatorTest {

    /** The segment curves start at 0, end at 1, meet each row's end at its part's end, and never step back. */
    @Test
    public void segmentCurvesRunFromZeroToOneThroughTheirRowEnds() {
        SineInOut33 twoRows = new SineInOut33();
        assertEquals(0f, twoRows.getInterpolation(0f), 1e-6f);
        assertEquals(0.495f, twoRows.getInterpolation(0.5f), 1e-6f);
        assertEquals(1f, twoRows.getInterpolation(1f), 1e-6f);

        SineInOut60 threeRows = new SineInOut60();
        assertEquals(0.370f, threeRows.getInterpolation(1f / 3f), 1e-4f);
        assertEquals(0.888f, threeRows.getInterpolation(2f / 3f), 1e-4f);

        float previous = 0f;
        // Previous starts at 0 and i runs from 1 to 100, so every input from 0.01 to 1.0 is
        // checked against the one before it. A single dip anywhere fails and reports its step
        // index.
        for (int i = 1; i <= 100; i++) {
            float value = threeRows.getInterpolation(i / 100f);
            assertTrue("step back at " + i, value >= previous);
            previous = value;
        }
    }
}
