package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;

/**
 * Starts the app from the manifest's launcher activity to resumed with the preview running, and
 * saves the screen into target/start/ (screen.png, views.txt). The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class)
// The application is made when the start asks for it, after the device's firmware is in place.
@LazyApplication(LazyLoad.ON)
public class CameraStartTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void cameraStartsFromTheManifestToResumedWithThePreviewRunning() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));

        assertEquals("com.sec.android.app.camera.Camera", started.activity.getClass().getName());
        assertTrue("resumed", started.activity.isResumed());
        assertTrue("shown", started.activity.getWindow().getDecorView().isShown());
        assertTrue("preview frames: " + started.previewFrames, started.previewFrames >= CameraStart.PREVIEW_FRAMES);
        assertTrue(started.screen.length() > 0);
        int[] shutter = new int[2];
        started.activity.findViewById(com.sec.android.app.camera.R.id.normal_center_button).getLocationInWindow(shutter);
        assertTrue("the shutter lies in the bottom part: y=" + shutter[1], shutter[1] > started.activity.getWindow().getDecorView().getHeight() * 3 / 4);
        assertEquals("the photo mode's lens buttons (wide, normal)", 2, ((com.sec.android.app.camera.Camera) started.activity).getLayerManager().getKeyScreenLayerManager().getZoomManager().getLensList().size());
        System.out.println("Camera started: the screen is in " + started.screen.getAbsolutePath()
                + ", its view tree in " + started.viewTree.getAbsolutePath());
    }
}
