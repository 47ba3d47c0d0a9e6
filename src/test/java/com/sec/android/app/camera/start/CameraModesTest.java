/*
 * Builds the list of back-camera modes from the mode list's and the More list's order strings,
 * puts photo last and pins that list, then switches to each mode in turn on the main thread. For
 * each mode it waits until the provider reports that mode as current and activated, and preview
 * frames counted since a per-mode mark reach CameraStart.PREVIEW_FRAMES. Exceptions from any
 * thread and from the switch itself go into one shared list. Each failing mode is recorded with
 * its reason and the loop goes on, so a single final assertion reports every mode that failed.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Surface;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.start.device.DeviceCaptureSession;
import com.sec.android.app.camera.start.device.DeviceEffectProcessorShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMultiProcessorShadow;
import com.sec.android.app.camera.start.device.DevicePanoramaEngineShadow;
import com.sec.android.app.camera.start.device.FrameTargets;
import com.sec.android.app.camera.util.CameraShootingMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The shooting modes from the started app: each back-camera mode that the mode list and its More
 * list offer (the lists' order strings, as the list presenters read them) is switched to as the
 * mode list does (Camera.changeShootingMode), then activated by the program (the engine's
 * mode-change completion), with preview frames reaching the screen again; photo comes last. Own
 * sandbox and JVM as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class, DevicePanoramaEngineShadow.class,
                DeviceMultiProcessorShadow.class, DeviceEffectProcessorShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode",
                "com.samsung.android.panorama",
                "com.samsung.android.camera.effect"})
@LazyApplication(LazyLoad.ON)
public class CameraModesTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        // The handler set by the test is process-wide and would otherwise stay in place for
        // whatever runs next in this JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void eachOfferedModeIsActivatedWithThePreviewRunning() throws Exception {
        Camera camera = (Camera) CameraStart.start(new File("target/start")).activity;
        ShootingModeProvider provider = camera.getShootingModeProvider();
        List<CommandId> modes = new ArrayList<>();
        // Each order string is comma-separated entries of colon-separated columns, as in
        // "SHOOTING_MODE_PANORAMA:false:true:true:true:1:-1"; String.split drops trailing empty
        // strings, so a trailing comma adds no entry.
        for (String list : new String[]{CameraShootingMode.getOrderString(camera), CameraShootingMode.getMoreOrderString(camera)}) {
            for (String entry : list.split(",")) {
                String[] column = entry.split(":");
                CommandId mode = CommandId.valueOf(column[CameraShootingMode.COMMAND_ID]);
                // Photo is skipped wherever it stands in either list, so it appears exactly once:
                // the entry appended after the loop.
                if (Boolean.parseBoolean(column[CameraShootingMode.SUPPORT_BACK]) && mode != CommandId.SHOOTING_MODE_PHOTO) {
                    modes.add(mode);
                }
            }
        }
        modes.add(CommandId.SHOOTING_MODE_PHOTO);
        // Pins the order and the support flags, so a change in either fails here before any mode
        // is switched.
        assertEquals("[SHOOTING_MODE_PORTRAIT, SHOOTING_MODE_VIDEO, SHOOTING_MODE_PRO, SHOOTING_MODE_PRO_LITE, SHOOTING_MODE_PANORAMA, SHOOTING_MODE_FOOD, SHOOTING_MODE_NIGHT,"
                + " SHOOTING_MODE_SINGLE_TAKE, SHOOTING_MODE_MULTI_RECORDING, SHOOTING_MODE_DUAL_RECORDING, SHOOTING_MODE_DUAL_RECORDING_V2, SHOOTING_MODE_SUPER_SLOW_MOTION,"
                + " SHOOTING_MODE_SLOW_MOTION, SHOOTING_MODE_HYPER_LAPSE, SHOOTING_MODE_PRO_VIDEO, SHOOTING_MODE_PRO_LITE_VIDEO,"
                + " SHOOTING_MODE_PORTRAIT_VIDEO, SHOOTING_MODE_MACRO, SHOOTING_MODE_PHOTO]", modes.toString());

        // Synchronized because the handler adds from whichever thread failed while this thread
        // reads the list in the wait loop.
        List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
        // Any exception that escapes a thread without its own handler ends the current mode's wait
        // early and marks it failed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        List<String> notActivated = new ArrayList<>();
        for (CommandId mode : modes) {
            int id = CameraShootingMode.getId(mode, false);
            // Frames are counted from this mark, so frames of the previous mode's preview do not
            // satisfy the check.
            Map<DeviceCaptureSession, Long> frames = CameraStart.previewFrameMark();
            try {
                camera.changeShootingMode(id, false);
                long deadline = System.nanoTime() + CameraStart.TIMEOUT.toNanos();
                // Stops on the first failure, on this mode's deadline, or once the mode is
                // current, activated and has fresh preview frames.
                while (failures.isEmpty() && System.nanoTime() < deadline && !(provider.isCurrentShootingModeId(id)
                        && provider.isActivated() && CameraStart.previewFramesSince(frames) >= CameraStart.PREVIEW_FRAMES)) {
                    // Advancing the main looper by 16 ms runs its due tasks, and the short sleep
                    // gives other threads time to deliver frames.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                    Thread.sleep(5);
                }
            } catch (RuntimeException e) {
                // Main looper tasks run on this thread while idling, so their runtime exceptions
                // land here as well as those of changeShootingMode.
                failures.add(e);
            }
            // The conditions are checked again because the loop may have ended on the deadline
            // rather than on success.
            if (!failures.isEmpty() || !provider.isActivated() || !provider.isCurrentShootingModeId(id)
                    || CameraStart.previewFramesSince(frames) < CameraStart.PREVIEW_FRAMES) {
                // Without a failure, the message names each condition that is missing, plus the
                // frame count and device state; otherwise it carries the failures.
                notActivated.add(mode + (failures.isEmpty() ? " (" + (provider.isActivated() ? "" : "not activated, ")
                        + (provider.isCurrentShootingModeId(id) ? "" : "not the current mode, ") + CameraStart.previewFramesSince(frames)
                        + " preview frames since the switch; " + CameraStart.deviceState() + ")" : " " + failures));
                failures.forEach(Throwable::printStackTrace);
                // Clearing is needed: a failure left in the list would end every later mode's wait
                // at once and mark it failed.
                failures.clear();
            } else if (mode == CommandId.SHOOTING_MODE_FOOD && !screenTakesFrames(camera)) {
                notActivated.add(mode + " (no frame reached the screen through the effect processor)");
            }
        }
        assertEquals(modes.toString(), new ArrayList<String>(), notActivated);
    }

    /** Whether the screen's preview surface takes new frames while the camera gives them (food: through its effect processor). */
    private static boolean screenTakesFrames(Camera camera) throws InterruptedException {
        // The surface behind the preview manager's holder is the one whose frames FrameTargets
        // counts.
        Surface screen = camera.getPreviewManager().getSurfaceHolder().getSurface();
        long shown = FrameTargets.frameCount(screen);
        long frames = CameraStart.previewFrames();
        // An eighth of the usual timeout, since the preview is already known to be running.
        long deadline = System.nanoTime() + CameraStart.TIMEOUT.toNanos() / 8;
        // Waits for the camera to produce PREVIEW_FRAMES more frames, so that a screen count that
        // has not grown means the frames did not get through.
        while (CameraStart.previewFrames() < frames + CameraStart.PREVIEW_FRAMES && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        return FrameTargets.frameCount(screen) > shown;
    }
}
