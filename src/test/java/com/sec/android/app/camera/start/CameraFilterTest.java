package com.sec.android.app.camera.start;

import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import app.camera.settings.CommandDispatcher;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.DeviceBitmapShadow;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceCaptureSession;
import com.sec.android.app.camera.start.device.DeviceEffectProcessorShadow;
import com.sec.android.app.camera.start.device.DeviceFilterProvider;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaScannerShadow;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The filters panel in photo mode: the quick setting's filter button opens it with the filter provider app's filters
 * (DeviceFilterProvider), a tap on one picks it, and the next picture is saved in that filter's colours. Own sandbox and
 * JVM as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class, DeviceEffectProcessorShadow.class,
                DeviceMediaScannerShadow.class, DeviceBitmapShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.camera.effect",
                "com.sec.android.app.camera.layer.menu.effects.filterV2"})
@LazyApplication(LazyLoad.ON)
public class CameraFilterTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aPickedFilterColoursThePicture() throws Exception {
        // The phone's filter provider app is there before the camera starts (its registration makes the application:
        // the firmware first).
        DeviceFirmware.install();
        Robolectric.setupContentProvider(DeviceFilterProvider.class, DeviceFilterProvider.AUTHORITY);
        CameraStart.Started started = CameraStart.start(new File("target/start-filter"));
        Camera camera = (Camera) started.activity;
        double plain = colourfulness(picture(started));

        View root = camera.getWindow().getDecorView();
        String filters = camera.getString(R.string.beauty_filters);
        CameraStart.runUntil(() -> shown(root, filters) != null, "the quick setting's filter button");
        assertTrue(tap(root, filters));
        CameraStart.runUntil(() -> shown(root, "Mono") != null, "the filters panel with the provider's filters");
        // Picked, the filter's preview runs through the effect processor: the camera connects again, and the shutter
        // waits for the preview it starts.
        assertTrue(tap(root, "Mono"));
        CameraStart.runUntil(() -> camera.getFilterManager().isFilterEnabled() && camera.getEngine().isEffectProcessorActivated()
                && camera.getEngine().isRequestQueueEmpty(), "the preview again through the Mono filter");
        java.util.Map<DeviceCaptureSession, Long> frames = CameraStart.previewFrameMark();
        CameraStart.runUntil(() -> CameraStart.previewFramesSince(frames) >= CameraStart.PREVIEW_FRAMES, "the filtered preview");
        double mono = colourfulness(picture(started));

        assertTrue("the Mono filter's picture is grey (colourfulness " + mono + ", without it " + plain + ")",
                plain > 20 && mono < 3);
    }

    /**
     * Picked in video mode, a filter takes the video through the effect processor: the camera connects again with the
     * processor made and the video's frame rates clamped to the effect's recording range (the device's effect range list
     * holds a preview entry, no recording entry), and the engine's requests all run. A sandbox of its own (the video mode's
     * package).
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.camera.effect",
            "com.sec.android.app.camera.layer.menu.effects.filterV2", "com.sec.android.app.camera.shootingmode.video"})
    public void aFilterPickedInVideoModeConnectsTheCameraAgainThroughTheEffectProcessor() throws Exception {
        DeviceFirmware.install();
        Robolectric.setupContentProvider(DeviceFilterProvider.class, DeviceFilterProvider.AUTHORITY);
        CameraStart.Started started = CameraStart.startVideo(new File("target/start-filter-video"));
        Camera camera = (Camera) started.activity;
        View root = camera.getWindow().getDecorView();

        // The quick setting list's filters item, dispatched as the quick-setting presenter dispatches a tapped item (the
        // menu layer answers false for a menu that it shows too).
        CameraStart.untilPreviewing(camera);
        CommandDispatcher.dispatch(CommandId.BACK_VIDEO_FILTERS_MENU, camera.getCommandReceiverManager(), CommandId.QUICK_SETTING_MENU).execute();
        CameraStart.runUntil(() -> shown(root, "Mono") != null, "the filters panel with the provider's filters");
        assertTrue(tap(root, "Mono"));
        CameraStart.runUntil(() -> camera.getFilterManager().isFilterEnabled() && camera.getEngine().isEffectProcessorActivated()
                && camera.getEngine().isRequestQueueEmpty(), "connected again through the Mono filter");
    }

    /**
     * Takes a picture and reads it once the app has saved it: the file its media row names, or (a filtered picture, saved
     * after its draft's row) the newest JPEG beside the pictures before it.
     */
    private static BufferedImage picture(CameraStart.Started started) throws Exception {
        String path = CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA);
        if (path != null) {
            folder = new File(path).getParentFile();
        }
        File[] file = {path == null ? null : new File(path)};
        BufferedImage[] image = new BufferedImage[1];
        CameraStart.runUntil(() -> {
            if (file[0] == null) {
                File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpg") && !seen.contains(name));
                file[0] = saved == null || saved.length == 0 ? null : saved[0];
            }
            return file[0] != null && file[0].isFile() && (image[0] = read(file[0])) != null;
        }, "the picture saved");
        seen.add(file[0].getName());
        return image[0];
    }

    private static File folder;
    private static final java.util.Set<String> seen = new java.util.HashSet<>();

    static BufferedImage read(File file) {
        try {
            return ImageIO.read(file);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The mean spread of a pixel's red, green and blue over the picture (0 for a grey picture). */
    private static double colourfulness(BufferedImage image) {
        long sum = 0;
        int n = 0;
        for (int y = 0; y < image.getHeight(); y += 8) {
            for (int x = 0; x < image.getWidth(); x += 8) {
                int p = image.getRGB(x, y);
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                sum += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
                n++;
            }
        }
        return (double) sum / n;
    }

    /** Taps the shown view that the description names (or the clickable view holding it), as a user's tap reaches it. */
    private static boolean tap(View root, String description) {
        for (View view = shown(root, description); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.isClickable()) {
                return view.performClick();
            }
        }
        return false;
    }

    private static View shown(View view, String description) {
        if (view.isShown() && description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
