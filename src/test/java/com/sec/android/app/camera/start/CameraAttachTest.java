package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.shootingmode.video.widget.RecordingProgressBar;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Capture for another app: an app asks for a picture (MediaStore.ACTION_IMAGE_CAPTURE with its
 * output Uri); the manifest routes the request to Camera, the shutter takes the picture, the
 * review screen's retake goes back to the preview, and the next picture's OK hands it back: the
 * caller's file holds the JPEG and the result is OK. The start takes a sandbox of its own (its own
 * instrumentedPackages), as CameraBroadcastTest does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.attach"})
@LazyApplication(LazyLoad.ON)
public class CameraAttachTest {

    /** The app that asks for the picture. */
    private static final ComponentName CALLER = new ComponentName("com.example.caller", "com.example.caller.Main");

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aPictureTakenForAnotherAppIsWrittenToItsUri() throws Exception {
        DeviceFirmware.install();
        Application application = RuntimeEnvironment.getApplication();
        File output = new File(Files.createTempDirectory("caller").toFile(), "picture.jpg");
        Intent request = forCaller(MediaStore.ACTION_IMAGE_CAPTURE, output);

        Activity camera = startFor(application, request, CALLER).activity;
        assertTrue("attach mode", ((Camera) camera).cameraSettings2.isAttachMode());
        tapShutter(camera);
        // The review's retake: back to the running preview, and a second picture.
        View retry = waitFor(camera, () -> camera.findViewById(R.id.retry));
        retry.performClick();
        long frames = CameraStart.previewFrames();
        long deadline = System.nanoTime() + CameraStart.TIMEOUT.toNanos();
        while (CameraStart.previewFrames() < frames + CameraStart.PREVIEW_FRAMES && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        assertTrue("the preview runs again after the retake: " + CameraStart.deviceState(),
                CameraStart.previewFrames() >= frames + CameraStart.PREVIEW_FRAMES);
        tapShutter(camera);
        View okay = waitFor(camera, () -> camera.findViewById(R.id.okay));
        okay.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("finished", camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertJpeg(output);
    }

    /** A video for another app: recorded into the caller's Uri (a sandbox of its own: its own package list). */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.attach",
            "com.sec.android.app.camera.shootingmode"})
    public void aVideoRecordedForAnotherAppIsWrittenToItsUri() throws Exception {
        DeviceFirmware.install();
        Application application = RuntimeEnvironment.getApplication();
        File output = new File(Files.createTempDirectory("caller").toFile(), "video.mp4");
        Intent request = forCaller(MediaStore.ACTION_VIDEO_CAPTURE, output);

        Activity camera = startFor(application, request, CALLER).activity;
        assertTrue("video attach mode", ((Camera) camera).cameraSettings2.isAttachModeAlt());
        tapShutter(camera);
        CameraStart.runUntil(() -> CameraStart.stoppable(camera), "recording");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CenterButtonView.getBinding(CameraStart.find(camera.getWindow().getDecorView(), CenterButtonView.class)).stopButton.performClick();
        View okay = waitFor(camera, () -> camera.findViewById(R.id.okay));
        okay.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("finished", camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue("the caller's file holds the video", output.length() > 0);
    }

    /**
     * A video for another app with a duration limit (MediaStore.EXTRA_DURATION_LIMIT, seconds): the recorder is given
     * it, stops at it by itself (800) without the stop tap, and the video reaches the caller (a sandbox of its own).
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.attach",
            "com.sec.android.app.camera.engine.recording.session"})
    public void aVideoForAnotherAppStopsAtItsDurationLimit() throws Exception {
        DeviceFirmware.install();
        File output = new File(Files.createTempDirectory("caller").toFile(), "video.mp4");
        Intent request = forCaller(MediaStore.ACTION_VIDEO_CAPTURE, output).putExtra(MediaStore.EXTRA_DURATION_LIMIT, 1);

        Activity camera = startFor(RuntimeEnvironment.getApplication(), request, CALLER).activity;
        tapShutter(camera);
        waitFor(camera, () -> camera.findViewById(R.id.okay)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue("the caller's file holds the video", output.length() > 0);
    }

    /**
     * A video for another app with a size limit (MediaStore.EXTRA_SIZE_LIMIT, bytes): the recording screen's progress bar
     * shows the file growing as the recorder reports its size (901), the recorder stops at the limit (801) by itself,
     * and the video reaches the caller (a sandbox of its own).
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.attach",
            "com.sec.android.app.camera.shootingmode.video.widget"})
    public void aVideoForAnotherAppShowsItsSizeGrowingUntilItsSizeLimit() throws Exception {
        DeviceFirmware.install();
        File output = new File(Files.createTempDirectory("caller").toFile(), "video.mp4");
        long limit = 8L << 20;
        Intent request = forCaller(MediaStore.ACTION_VIDEO_CAPTURE, output).putExtra(MediaStore.EXTRA_SIZE_LIMIT, limit);

        Activity camera = startFor(RuntimeEnvironment.getApplication(), request, CALLER).activity;
        tapShutter(camera);
        List<String> sizes = new ArrayList<>();
        waitFor(camera, () -> {
            RecordingProgressBar bar = CameraStart.find(camera.getWindow().getDecorView(), RecordingProgressBar.class);
            int progress = bar == null ? 0 : bar.mBinding.progress.getProgress();
            String size = progress > 0 && progress < 100 ? bar.mBinding.title.getText().toString() : null;
            if (size != null && !sizes.contains(size)) {
                sizes.add(size);
            }
            return camera.findViewById(R.id.okay);
        }).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the progress bar shows the size growing: " + sizes, sizes.size() > 1);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue("the caller's file holds the video within the limit: " + output.length(),
                output.length() > 0 && output.length() <= limit);
    }

    /**
     * A motion photo asked for by another app (the actions that Camera's onCreate hands to the
     * attach manager): the manifest routes the request to Camera, which starts in attach mode for a
     * motion photo (a sandbox of its own); with motion photo on, the picture taken and confirmed
     * reaches the caller's Uri.
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.attach",
            "com.sec.android.app.camera.engine.capture"})
    public void aMotionPhotoRequestStartsTheCameraForIt() throws Exception {
        DeviceFirmware.install();
        Application application = RuntimeEnvironment.getApplication();
        File output = new File(Files.createTempDirectory("caller").toFile(), "motion.jpg");
        Intent request = new Intent("android.provider.action.MOTION_PHOTO_CAPTURE").putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));

        Camera camera = (Camera) startFor(application, request, CALLER).activity;
        assertTrue("attach mode", camera.cameraSettings2.isAttachMode());
        assertTrue("a motion photo capture", camera.getAttachModeManager().isAttachMotionPhotoCapture());
        assertEquals(Uri.fromFile(output), camera.getAttachModeManager().getRequestedSaveUri());
        // Motion photo on (the quick setting's toggle writes this setting): the clip is recorded beside the picture.
        camera.getCameraSettings().set(CameraSettings.Key.MOTION_PHOTO, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapShutter(camera);
        waitFor(camera, () -> camera.findViewById(R.id.okay)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertJpeg(output);
    }

    /**
     * A picture for an app without the location permission, saved through another app's provider
     * (one that holds the permission): the caller, which gets the picture, decides, so the camera
     * does not tag it with the location (a sandbox of its own).
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.attach", "location"})
    public void aCallerWithoutLocationPermissionGetsNoLocationThroughAnotherAppsProvider() throws Exception {
        DeviceFirmware.install();
        Application application = RuntimeEnvironment.getApplication();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.example.files";
        provider.packageName = "com.example.files";
        provider.name = "com.example.files.FilesProvider";
        PackageInfo files = new PackageInfo();
        files.packageName = "com.example.files";
        files.requestedPermissions = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION};
        files.providers = new ProviderInfo[] {provider};
        shadowOf(application.getPackageManager()).installPackage(files);
        Uri output = Uri.parse("content://com.example.files/picture.jpg");
        Intent request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Camera camera = (Camera) startFor(application, request, CALLER).activity;
        assertEquals(output, camera.getAttachModeManager().getRequestedSaveUri());
        assertFalse("no location for a caller without the permission", camera.getAttachModeManager().isLocationPermissionGranted());
    }

    /** Another app's request for the action: the result written to its file, which it lets the camera read and write. */
    private static Intent forCaller(String action, File output) {
        return new Intent(action).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private static void assertJpeg(File output) throws Exception {
        byte[] head = new byte[2];
        try (InputStream in = new FileInputStream(output)) {
            assertEquals(2, in.read(head));
        }
        assertEquals("a JPEG", 0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
    }

    /**
     * Starts the app as CameraStart.start does, but from another app's request: the activity that
     * the manifest resolves it to, started for the caller's result (its calling activity, whose
     * package is installed).
     */
    static CameraStart.Started startFor(Application application, Intent request, ComponentName caller) throws Exception {
        PackageManager packageManager = application.getPackageManager();
        if (!caller.getPackageName().equals(application.getPackageName())) {
            PackageInfo callerPackage = new PackageInfo();
            callerPackage.packageName = caller.getPackageName();
            shadowOf(packageManager).installPackage(callerPackage);
        }
        PackageInfo app = packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(application).grantPermissions(app.requestedPermissions);
        CameraStart.bindInProcess(application, "com.sec.android.app.camera.service.NotificationService");

        ComponentName target = request.resolveActivity(packageManager);
        assertNotNull("the manifest routes " + request.getAction(), target);
        request.setComponent(target);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle state) {
                shadowOf(activity).setCallingActivity(caller);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(new AssertionError("thread " + thread.getName() + " died", e)));
        try {
            return CameraStart.launch(application, Class.forName(target.getClassName()).asSubclass(Activity.class), request,
                    new File("target/start"), failures);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /** Taps the key screen's shutter as the user does. */
    static void tapShutter(Activity activity) {
        CenterButtonView shutter = CameraStart.find(activity.getWindow().getDecorView(), CenterButtonView.class);
        assertNotNull("the key screen shows a shutter", shutter);
        CenterButtonView.getBinding(shutter).buttonBackground.performClick();
    }

    /** Runs the main thread until the given view is shown. */
    static <T extends View> T waitFor(Activity activity, java.util.function.Supplier<T> view) throws InterruptedException {
        long deadline = System.nanoTime() + CameraStart.TIMEOUT.toNanos();
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            T found = view.get();
            if (found != null && found.isShown()) {
                return found;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("not shown within " + CameraStart.TIMEOUT.getSeconds() + " s: " + CameraStart.deviceState());
    }
}
