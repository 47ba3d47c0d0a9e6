package com.sec.android.app.camera.start;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.shootingmode.night.NightTimeIndicator;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaScannerShadow;
import com.sec.android.app.camera.start.device.Frame;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dark scene from the started app: with the device stand-in's scene lit as a street at night, the photo
 * mode's scene optimiser shows its night button from what the device reports (night icon, dynamic shot);
 * in the same dark the photo mode's picture is a night shot and so is the night mode's, switched to as the mode
 * list does: each RAW burst is merged (super night) and encoded by the post-processor, and the app saves it
 * (media row, then the file).
 * Own sandbox and JVM as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class, DeviceMediaScannerShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.night"})
@LazyApplication(LazyLoad.ON)
public class CameraNightTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        Frame.lightScene(Frame.ROOM_LUX);
    }

    @Test
    public void aDarkSceneShowsTheNightButtonAndTheNightModeSavesAPicture() throws Exception {
        Frame.lightScene(0.1);
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        View nightButton = camera.findViewById(R.id.photo_night_button);
        CameraStart.runUntil(() -> nightButton != null && nightButton.isShown(), "showing the night button");

        takeAndSave(started);
        CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_NIGHT);
        assertFalse("the night shutter shown before a capture", camera.findViewById(R.id.night_shutter).isShown());
        Rect preview = bounds(camera.findViewById(R.id.camera_preview));
        Rect time = bounds(camera.findViewById(R.id.night_time_indicator));
        assertFalse("the night time indicator " + time + " covers the preview " + preview, time.contains(preview));
        // While the burst is taken the count-down shows the seconds left just above the night shutter, centred on it;
        // the super night guide's text shows centred on the preview, above them.
        View countDown = camera.findViewById(R.id.count_down_timer);
        Rect night = bounds(camera.findViewById(R.id.night_shutter));
        List<Rect> counted = new ArrayList<>();
        TextView guide = camera.findViewById(R.id.super_night_guide);
        List<Rect> guided = new ArrayList<>();
        camera.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(() -> {
            if (countDown.isShown() && CameraStart.find(countDown, TextView.class).length() > 0) {
                counted.add(bounds(countDown));
            }
            if (guide.isShown() && guide.length() > 0) {
                guided.add(bounds(guide));
            }
            return true;
        });
        takeAndSave(started);
        assertTrue("the count-down " + counted + " over the night shutter " + night, !counted.isEmpty() && counted.stream()
                .allMatch(r -> r.centerX() == night.centerX() && r.bottom <= night.top && r.bottom > night.top - night.height()));
        assertTrue("the guide " + guided + " centred over " + preview, !guided.isEmpty()
                && guided.stream().allMatch(r -> Math.abs(r.centerX() - preview.centerX()) <= 1 && r.bottom < night.top));
    }

    /**
     * Before a capture in the dark the night mode shows the burst's estimated time at the start of the preview's bottom, in
     * the zoom buttons' band (NightPresenter hides it while they show and picks its background from its top against the
     * preview's bottom: the light one over the preview). A sandbox of its own: it would share MediaRouter's static
     * state with another start test's.
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.util.Util"})
    public void theNightTimeIndicatorStandsAtThePreviewsBottomStart() throws Exception {
        Frame.lightScene(0.1);
        Camera camera = (Camera) CameraStart.start(new File("target/start")).activity;
        CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_NIGHT);
        NightTimeIndicator indicator = camera.findViewById(R.id.night_time_indicator);
        CameraStart.runUntil(() -> indicator.isShown() && CameraStart.find(indicator, TextView.class).length() > 0, "the night time shown");
        // Its label reads the seconds the capture is estimated to take (the count-down's estimate, rounded up).
        int seconds = (int) Math.ceil(((NightCaptureCountDownTimer) camera.findViewById(R.id.count_down_timer)).estimatedCaptureDuration / 1000.0);
        String text = CameraStart.find(indicator, TextView.class).getText().toString();
        assertTrue(text + " for " + seconds + " s", text.contains(Integer.toString(seconds)));
        Rect preview = bounds(camera.findViewById(R.id.camera_preview));
        Rect time = bounds(indicator);
        assertTrue(time + " at the start of the preview's bottom " + preview + ", dark " + indicator.isDarkMode(), !indicator.isDarkMode()
                && time.left < preview.centerX() && time.top > preview.centerY() && time.top < preview.bottom);
        // The select-time indicator stands for it where the firmware declares the max night shot (this phone does not).
        assertFalse("the select-time indicator shown", camera.findViewById(R.id.night_select_time_indicator).isShown());
        // The super night guide shows only during a capture or while saving.
        assertFalse("the super night guide shown", camera.findViewById(R.id.super_night_guide).isShown());
    }

    /**
     * The row comes first, with a draft; the merged picture is saved once the burst is processed. During the capture the
     * night shutter stands in for the hidden shutter button: centred on it, within the bottom area around it, its shown
     * animation with a layer to draw.
     */
    private static void takeAndSave(CameraStart.Started started) throws Exception {
        View button = CameraStart.find(started.activity.getWindow().getDecorView(), CenterButtonView.class);
        Rect area = bounds((View) button.getParent());
        ContentValues row = CameraStart.takePicture(started);
        View shutter = started.activity.findViewById(R.id.night_shutter);
        Rect night = bounds(shutter);
        Rect under = bounds(button);
        assertTrue(night + " over " + under, area.contains(night) && night.centerX() == under.centerX() && night.centerY() == under.centerY());
        LottieAnimationView shown = CameraStart.find(shutter, LottieAnimationView.class);
        CameraStart.runUntil(() -> shown.getComposition() != null && !shown.getComposition().getLayers().isEmpty(),
                "the night shutter's animation with a layer to draw");
        File picture = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        // While the burst is processed the post processor's service shows its progress notification (PostProcessNotification's id).
        NotificationManager notifications = started.application.getSystemService(NotificationManager.class);
        CameraStart.runUntil(() -> shadowOf(notifications).getNotification(100) != null, "the processing notification shown");
        CameraStart.runUntil(picture::isFile, "saving the night picture " + row);
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
