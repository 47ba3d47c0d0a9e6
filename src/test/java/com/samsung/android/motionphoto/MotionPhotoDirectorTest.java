/*
 * Checks that the director, made from the test application, hands back the staple maker and VDIS
 * implementations for a default MPOption.
 */
package com.samsung.android.motionphoto;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MotionPhotoDirectorTest {

    @Test
    public void makerAndVdisAreBuiltByTheirOwnGraphs() {
        MotionPhotoDirector director = MotionPhotoDirector.of(RuntimeEnvironment.getApplication());

        MotionPhotoMaker maker = director.newMotionPhotoMaker(new MPOption());
        MotionPhotoVDIS vdis = director.newMotionPhotoVDIS(new MPOption());

        // instanceof is false for null, so these checks also prove that each factory returned an
        // object.
        assertTrue(maker instanceof StapleMotionPhotoMaker);
        assertTrue(vdis instanceof StapleMotionPhotoVDIS);
    }
}
