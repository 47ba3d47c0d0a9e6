/*
 * Drives the stabilizer with arrays whose eight values are all equal and reads back the first
 * output value after each update. It checks how far that value moves toward the new input for the
 * first frame, for a repeated input, and for a small versus a large step.
 */
package com.sec.android.app.camera.util.stabilizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ScanPositionStabilizerTest {

    /**
     * All eight values are equal, so every coordinate moves alike and index 0 stands for all of
     * them in the assertions.
     */
    private static float[] corners(float value) {
        float[] values = new float[8];
        Arrays.fill(values, value);
        return values;
    }

    /**
     * The first frame is nearly adopted, small jitter after settling is damped, and a jump past the
     * residual threshold is followed quickly.
     */
    @Test
    public void cornersFollowTheFirstFrameDampJitterAndFollowJumps() {
        ScanPositionStabilizer stabilizer = new ScanPositionStabilizer(corners(0f));

        float first = stabilizer.update(corners(100f))[0];
        assertTrue("first frame " + first, first > 98f && first <= 100f);

        float settled = first;
        for (int i = 0; i < 50; i++) {
            settled = stabilizer.update(corners(100f))[0];
        }
        assertEquals(100f, settled, 0.01f);

        // From the settled 100, a 5-unit step must move the output by less than 1. The 30-unit
        // step below must cover more than half its distance, past 115.
        float jittered = stabilizer.update(corners(105f))[0];
        assertTrue("jitter " + jittered, jittered > 100f && jittered < 101f);

        float jumped = stabilizer.update(corners(130f))[0];
        assertTrue("jump " + jumped, jumped > 115f && jumped < 130f);
    }
}
