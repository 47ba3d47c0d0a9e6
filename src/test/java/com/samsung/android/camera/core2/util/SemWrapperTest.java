package com.samsung.android.camera.core2.util;

import static org.junit.Assert.assertEquals;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SemWrapperTest {

    /** UserHandle.semGetMyUserId(), a member the firmware adds to the framework, answers the process's user. */
    @Test
    public void semGetMyUserIdAnswersTheUserOfTheProcess() {
        ShadowProcess.setUid(10 * 100000 + Process.FIRST_APPLICATION_UID + 7);
        assertEquals(10, SemWrapper.semGetMyUserId());
    }
}
