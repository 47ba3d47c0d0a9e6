package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import app.latestmedia.LatestMediaProvider;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceSecMediaProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Starts the app as CameraStartTest does and taps the shutter: the picture goes through the app's
 * own path (capture request, the device's JPEG, the file and its media row). The app keeps static
 * state across starts that Robolectric does not reset, so this test runs in a JVM of its own. The
 * picture's buffers reach core2 through its native surface and image libraries (core2's picture
 * stand-in, the device's image library).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = "com.samsung.android.camera.core2.util.ImageUtils")
@LazyApplication(LazyLoad.ON)
public class CameraPictureTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void theShutterTakesAPictureThatTheAppSaves() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));

        ContentValues row = CameraStart.takePicture(started);

        File picture = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue("saved: " + row, picture.isFile());
        byte[] head = new byte[2];
        try (InputStream in = new FileInputStream(picture)) {
            assertEquals(2, in.read(head));
        }
        assertEquals("a JPEG", 0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
    }

    /**
     * A tap on the shutter as a finger gives it (down, then up) while the engine is busy: its worker applies the app's QR
     * detection pause to the maker (MakerBase.setPrivateSetting, synchronized), which the test holds as a slow maker would,
     * so the pause that the touch down queues before it asks for the picture stays queued. The picture is still asked for
     * at the touch down (it waits in the queue), the touch up confirms it, and it is saved once.
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.engine.capture.CaptureManagerImpl"})
    public void aShutterTapAsksForThePictureAtItsTouchDownWhileTheEngineIsBusy() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        File folder = new File(com.sec.android.app.camera.util.ImageUtils.getImageSavingDir(0));
        int before = CameraBurstTest.pictures(folder);
        View shutter = CenterButtonView.getBinding(CameraStart.find(camera.getWindow().getDecorView(), CenterButtonView.class)).buttonBackground;
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && camera.isCaptureAvailable(), "the shutter ready");
        long down;
        synchronized (ReflectionHelpers.<MakerProvider>getField(camera.getEngine(), "mMakerHolder").getCurrentMaker()) {
            camera.getEngine().skipQrCodeDetection(true);
            CameraStart.runUntil(() -> camera.getEngine().isRequestQueueEmpty(), "the engine applying the QR detection's pause");
            down = SystemClock.uptimeMillis();
            shutter.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shutter.getWidth() / 2f, shutter.getHeight() / 2f, 0));
            assertTrue("the picture asked for at the touch down", camera.getEngine().isCaptureRequested());
        }
        shutter.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, shutter.getWidth() / 2f, shutter.getHeight() / 2f, 0));
        CameraStart.runUntil(() -> CameraBurstTest.pictures(folder) > before, "the picture saved");
        long later = System.nanoTime() + CameraStart.TIMEOUT.toNanos() / 20;
        CameraStart.runUntil(() -> System.nanoTime() > later, "a further wait");
        assertEquals("one picture", before + 1, CameraBurstTest.pictures(folder));
    }

    /**
     * The key screen's thumbnail after a picture: the tap hands the gallery's quick view the saved picture's row (the
     * phone's media provider). While the app's background thread (busy here) has the latest item's update still
     * queued, a tap is refused: not the gallery with what the item held before, nor the no-images toast.
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.util.GalleryIntentHelper"})
    public void theThumbnailTapShowsTheSavedPictureInTheGallery() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        Camera camera = (Camera) started.activity;
        CountDownLatch busy = new CountDownLatch(1);
        camera.getBackgroundHandler().post(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        String path = CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA);
        CameraStart.runUntil(() -> camera.getBackgroundHandler().hasCallbacks(((LatestMediaProvider) camera.getLatestMedia()).observer)
                && camera.getEngine().getCaptureManager().isAllTakePictureSequenceCompleted()
                && !camera.getEngine().getCaptureManager().isPictureSaving(), "the picture saved, its latest item queued");
        LeftButtonView thumbnail = CameraStart.find(started.activity.getWindow().getDecorView(), LeftButtonView.class);
        shadowOf(started.activity).clearNextStartedActivities();
        int toasts = ShadowToast.shownToastCount();
        thumbnail.mBinding.container.performClick();
        assertNull("opened while updating", shadowOf(started.activity).getNextStartedActivity());
        assertEquals("a toast while updating (no images)", toasts, ShadowToast.shownToastCount());

        busy.countDown();
        CameraStart.runUntil(() -> path.equals(camera.getLatestMedia().getImagePath()) && camera.isLatestMediaUpdated(), "the picture as the latest item");
        thumbnail.mBinding.container.performClick();
        Intent gallery = shadowOf(started.activity).getNextStartedActivity();
        try (Cursor row = started.activity.getContentResolver().query(Uri.parse("content://secmedia/media"), new String[]{"_id"},
                "_data = ?", new String[]{path}, null)) {
            assertTrue("the picture's row", row.moveToFirst());
            assertEquals("android.intent.action.QUICK_VIEW content://secmedia/media/" + row.getLong(0), gallery.getAction() + " " + gallery.getData());
        }
        assertEquals(path, gallery.getStringExtra("filepath"));
    }

    /**
     * The thumbnail at a fresh start with no picture taken (an empty gallery): the key screen shows no image, and a tap
     * opens no gallery but shows the app's no-images toast (the media scanner idle).
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.util.Util"})
    public void theThumbnailTapWithNoPicturesShowsNoImages() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        Camera camera = (Camera) started.activity;
        CameraStart.runUntil(() -> camera.isLatestMediaUpdated() && camera.isShootingModeActivated(), "the latest item read");
        LeftButtonView thumbnail = CameraStart.find(started.activity.getWindow().getDecorView(), LeftButtonView.class);
        assertTrue("no image", thumbnail.isThumbnailEmpty());
        shadowOf(started.activity).clearNextStartedActivities();
        thumbnail.mBinding.container.performClick();
        assertNull("the gallery opened", shadowOf(started.activity).getNextStartedActivity());
        assertEquals(started.activity.getString(R.string.no_images_in_gallery), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The thumbnail tapped after a restart, a picture saved before it: nothing that the start runs reads the latest item
     * (the key screen shows the thumbnail kept from the last run), so the gallery opens the camera folders (their bucket
     * ids), the app's branch for an item not read yet, not the no-images toast.
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.CameraGalleryManager"})
    public void theThumbnailTapAfterARestartOpensTheCameraFolders() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        Camera camera = (Camera) started.activity;
        String path = CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA);
        CameraStart.runUntil(() -> path.equals(camera.getLatestMedia().getImagePath()) && camera.isLatestMediaUpdated(), "the picture saved");
        started.controller.pause().stop().destroy();
        CameraStart.Started again = CameraStart.launch(started.application, Camera.class, new Intent(camera.getIntent()), new File("target/start"), new ArrayList<>());
        CameraStart.find(again.activity.getWindow().getDecorView(), LeftButtonView.class).mBinding.container.performClick();
        Intent gallery = shadowOf(again.activity).getNextStartedActivity();
        assertEquals("null " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getAction() + " " + gallery.getData());
        assertTrue(gallery.getIntegerArrayListExtra("viewbuckets").contains(new File(path).getParent().toLowerCase(Locale.US).hashCode()));
    }
}
