package com.samsung.android.camera.core2.container;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicShotModeTest {

    /**
     * The frames of a processing capture ask for RAW where the mode merges RAW frames, for the
     * uncompressed reference only on the first frame of a mode that wants it, and for
     * uncompressed frames in every other mode.
     */
    @Test
    public void eachFrameOfAShotTakesTheOutputsOfItsMode() {
        // super night: RAW frames only
        assertEquals(new CaptureIndexInfo(true, false), DynamicShotMode.SUPER_NIGHT_HANDHELD.getCaptureIndexInfo(0, 4, 0));
        assertEquals(new CaptureIndexInfo(true, false), DynamicShotMode.SUPER_NIGHT_HANDHELD.getCaptureIndexInfo(3, 4, 0));
        // RAW super resolution with the uncompressed reference at first
        assertEquals(new CaptureIndexInfo(true, true), DynamicShotMode.RAW_SR_MERGE_HYBRID.getCaptureIndexInfo(0, 3, 0));
        assertEquals(new CaptureIndexInfo(true, false), DynamicShotMode.RAW_SR_MERGE_HYBRID.getCaptureIndexInfo(1, 3, 0));
        // multi-frame HDR on uncompressed frames
        assertEquals(new CaptureIndexInfo(false, true), DynamicShotMode.MFHDR_MERGE_LZT.getCaptureIndexInfo(2, 3, 0));
    }
}
