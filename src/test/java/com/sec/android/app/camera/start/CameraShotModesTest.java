package com.sec.android.app.camera.start;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaScannerShadow;
import com.sec.android.app.camera.start.device.DevicePanoramaEngineShadow;
import com.sec.android.app.camera.start.device.DeviceQuramResizerShadow;
import com.sec.android.app.camera.start.device.DeviceSecMediaProvider;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.StorageProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures in the picture modes from the started app: each mode, switched to as the mode list does, takes a picture
 * that the app saves (file and media row). Each method has its own sandbox (its instrumentedPackages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class})
@LazyApplication(LazyLoad.ON)
public class CameraShotModesTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    private static void savesAPicture(CommandId mode) throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        CameraStart.switchMode((Camera) started.activity, mode);
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        CameraStart.runUntil(picture::isFile, mode + " saving " + picture);
    }

    /** Runs the app until a media row that the filter picks is inserted through one of its resolvers (app, activity). */
    private static ContentValues mediaRow(CameraStart.Started started, Predicate<ContentValues> filter, String what) throws Exception {
        ContentValues[] row = new ContentValues[1];
        CameraStart.runUntil(() -> (row[0] = Stream.of(started.application, started.activity)
                .flatMap(context -> shadowOf(context.getContentResolver()).getInsertStatements().stream())
                .map(ShadowContentResolver.InsertStatement::getContentValues)
                .filter(filter).findFirst().orElse(null)) != null, what);
        return row[0];
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.pro"})
    public void proSavesAPicture() throws Exception {
        savesAPicture(CommandId.SHOOTING_MODE_PRO);
    }

    /**
     * Pro mode with the picture format that its settings screen stores (ProPictureFormatActivity: RAW and JPEG): the
     * shutter takes the RAW frame; the pro RGB conversion makes its picture, saved as a JPEG, and its DNG is saved beside
     * it, each with its media row. The rows come at once with the draft (the camera's JPEG, kept for the gallery until the
     * pictures are done).
     */
    @Test
    @Config(shadows = DeviceMediaScannerShadow.class,
            instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.camera.core2.node.proRgbConversion"})
    public void proSavesTheRawPictureAsADngAndAJpeg() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        ((Camera) started.activity).getCameraSettings().set(CameraSettings.Key.PICTURE_FORMAT, 1);
        CameraStart.switchMode((Camera) started.activity, CommandId.SHOOTING_MODE_PRO);
        CameraStart.takePicture(started);
        // RAW and JPEG: the DNG's row and the JPEG's, in either order.
        for (String extension : new String[]{".dng", ".jpg"}) {
            ContentValues row = mediaRow(started, values -> String.valueOf(values.getAsString(MediaStore.MediaColumns.DATA))
                    .endsWith(extension), "the " + extension + " media row");
            assertNotNull(extension + " row of the draft", row.getAsString("_data_draft"));
            File picture = new File(row.getAsString(MediaStore.MediaColumns.DATA));
            CameraStart.runUntil(() -> picture.length() > 0, "pro RAW and JPEG saving " + picture);
            byte[] head = Files.readAllBytes(picture.toPath());
            assertEquals(extension, extension.equals(".dng") ? "II*" : "\u00ff\u00d8\u00ff", new String(head, 0, 3, StandardCharsets.ISO_8859_1));
        }
    }

    /**
     * Pro mode with the RAW only picture format (2) while the user keeps pictures on an SD card (a mounted card with
     * room): the shutter saves one DNG, in the internal storage's camera folder (RAW stays internal), and its media row
     * (the draft's, moved to the DNG) points at it.
     */
    @Test
    @Config(shadows = DeviceMediaScannerShadow.class,
            instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.camera.core2.node.DngManageNode"})
    public void proSavesARawOnlyPictureAsOneDngInTheInternalStorage() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        File sd = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard");
        shadowOf(started.application.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "public:179,1", sd, "SD card", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        ShadowStatFs.registerStats(sd, 16 * 1024 * 1024, 8 * 1024 * 1024, 8 * 1024 * 1024);
        StorageProvider.updateExternalVolumes(started.application);
        Camera camera = (Camera) started.activity;
        camera.getCameraSettings().set(CameraSettings.Key.STORAGE, 1);
        camera.getCameraSettings().set(CameraSettings.Key.PICTURE_FORMAT, 2);
        CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_PRO);
        CameraStart.takePicture(started);
        // The media scanner's row comes once the DNG is written.
        String name = mediaRow(started, values -> String.valueOf(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
                .endsWith(".dng"), "the DNG's scan").getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File dng = new File(ImageUtils.getImageSavingDir(0), name);
        assertArrayEquals(new String[]{name}, dng.getParentFile().list());
        assertNull(new File(sd, "DCIM").list());
        try (Cursor row = started.application.getContentResolver().query(Uri.parse("content://secmedia/media"),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(dng.getPath(), row.getString(0));
        }
        assertEquals("II*", new String(Files.readAllBytes(dng.toPath()), 0, 3, StandardCharsets.ISO_8859_1));
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.pro.proslidercontainer"})
    public void proLiteSavesAPicture() throws Exception {
        savesAPicture(CommandId.SHOOTING_MODE_PRO_LITE);
    }

    /**
     * Pro lite's panel: the user scrolls it to its ISO item (the row read as ISO) and taps it; the ISO slider shows. Pro
     * lite has no slider manager of pro's (ProBasePresenter makes none in the lite modes); the slider shows without it.
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.pro.ProLiteView"})
    public void proLiteShowsTheIsoSliderAtATapOnItsIsoItem() throws Exception {
        Camera camera = (Camera) CameraStart.start(new File("target/start")).activity;
        CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_PRO_LITE);
        CameraStart.untilPreviewing(camera);
        RecyclerView panel = camera.findViewById(R.id.collapsed_panel);
        ArrayList<View> iso = new ArrayList<>();
        for (int at = 0; iso.isEmpty() && at < panel.getAdapter().getItemCount(); at++) {
            int item = at;
            panel.scrollToPosition(item);
            CameraStart.runUntil(() -> panel.findViewHolderForAdapterPosition(item) != null, "the panel's item " + item + " shown");
            panel.findViewHolderForAdapterPosition(item).itemView.findViewsWithText(iso,
                    camera.getString(R.string.iso_button_title), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        assertEquals("the panel's ISO item", 1, iso.size());
        CameraStart.tap(iso.get(0));
        CameraStart.runUntil(() -> camera.findViewById(R.id.iso_slider) != null && camera.findViewById(R.id.iso_slider).isShown(),
                "the ISO slider shown");
    }

    /**
     * Panorama: the shutter starts the sweep, the preview frames go through the stitching library (the stand-in puts
     * their centre strips side by side) and their stitched part shows as the guide's thumbnail (before the sweep, the
     * idle live preview), the panorama's stop button ends it and the stitched picture is saved.
     */
    @Test
    @Config(shadows = {DevicePanoramaEngineShadow.class, DeviceQuramResizerShadow.class},
            instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.camera.core2.util.QuramResizer",
                    "com.samsung.android.panorama"})
    public void panoramaSavesTheStitchedSweep() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        CameraStart.switchMode((Camera) started.activity, CommandId.SHOOTING_MODE_PANORAMA);
        View stop = started.activity.findViewById(R.id.panorama_center_button);
        View thumbnail = started.activity.findViewById(R.id.live_thumbnail);
        CameraStart.runUntil(() -> thumbnail.getBackground() instanceof BitmapDrawable, "the idle live preview shown");
        Bitmap idle = ((BitmapDrawable) thumbnail.getBackground()).getBitmap();
        assertTrue("the idle live preview stands as the guide's box (portrait)", idle.getHeight() > idle.getWidth()
                && thumbnail.getLayoutParams().height > thumbnail.getLayoutParams().width);
        Handler main = new Handler(Looper.getMainLooper());
        Bitmap[] swept = new Bitmap[1];
        main.post(new Runnable() {
            @Override
            public void run() {
                if (DevicePanoramaEngineShadow.sweptFrames() >= 5) {
                    swept[0] = ((BitmapDrawable) thumbnail.getBackground()).getBitmap();
                    stop.performClick();
                } else {
                    main.postDelayed(this, 16);
                }
            }
        });
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        CameraStart.runUntil(() -> picture.length() > 1, "panorama saving " + picture);
        assertTrue("the stitched strip showed during the sweep", swept[0].getWidth() > swept[0].getHeight());
        byte[] head = Files.readAllBytes(picture.toPath());
        assertEquals("a JPEG", 0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
    }
}
