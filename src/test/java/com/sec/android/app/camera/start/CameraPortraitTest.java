package com.sec.android.app.camera.start;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.util.CameraShootingMode;

import org.junit.After;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;

/**
 * A portrait picture from the start: the mode list's portrait (the dual bokeh camera over the main and
 * ultra-wide cameras), the shutter, the dual bokeh processing of both cameras' frames, the file and its
 * media row. Own sandbox and JVM as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode"})
@LazyApplication(LazyLoad.ON)
public class CameraPortraitTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    @Ignore("the capture reaches the dual bokeh node chain; the post-process sequence is never approved (nothing calls"
            + " PictureProcessorManager.createSequenceApprovalStateMachine/approveSequence), and the post-processing chain"
            + " needs a contents detector node that NodeFeature has no group for")
    @Test
    public void aPortraitPictureIsSaved() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        ShootingModeProvider provider = camera.getShootingModeProvider();
        int portrait = CameraShootingMode.getId(CommandId.SHOOTING_MODE_PORTRAIT, false);
        long frames = CameraStart.previewFrames();
        camera.changeShootingMode(portrait, false);
        CameraStart.runUntil(() -> provider.isCurrentShootingModeId(portrait) && provider.isActivated()
                && CameraStart.previewFrames() >= frames + CameraStart.PREVIEW_FRAMES, "in portrait");

        ContentValues row = CameraStart.takePicture(started);

        assertTrue("saved: " + row, new File(row.getAsString(MediaStore.MediaColumns.DATA)).isFile());
    }
}
