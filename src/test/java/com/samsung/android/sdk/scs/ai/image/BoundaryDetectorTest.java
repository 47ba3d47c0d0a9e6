package com.samsung.android.sdk.scs.ai.image;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.samsung.android.sdk.scs.ai.AiServices;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.Tasks;

import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoundaryDetectorTest {

    /** A host has no boundary detector: the task fails, so awaiting it throws (RectExtractor then returns null). */
    @Test
    public void detectionFailsWithoutTheDetectorService() throws InterruptedException {
        Task<Boundary> task = AiServices.getBoundaryDetector(RuntimeEnvironment.getApplication())
                .detectLargest(Uri.parse("content://media/external/images/media/1"));
        try {
            Tasks.await(task);
            fail("the detection should fail");
        } catch (ExecutionException e) {
            assertTrue(e.getCause().getMessage().contains("not available"));
        }
    }
}
