package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.preference.PreferenceFragmentCompat;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.setting.SpinnerPreference;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceSecMediaProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * An SD card in the phone: the settings' storage row, set to the card as the user picks it, saves the next picture
 * and video on the card (their files under its path, their media rows naming them). Own sandbox (the storage
 * state manager's package).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.provider.StorageStateManager"})
@LazyApplication(LazyLoad.ON)
public class CameraStorageTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void theStorageRowSetToTheCardSavesThePictureAndTheVideoOnIt() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The card in the phone before the camera starts: a mounted MMC volume (block device 179) with room, its folder
        // under the device's root (the device.root property, the prefix of the paths the code hard-wires); the
        // application that the firmware makes.
        DeviceFirmware.install();
        File card = new File(DeviceFirmware.root(), "storage/3A1C-0F2B");
        if (card.exists()) {
            try (Stream<Path> files = Files.walk(card.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        assertTrue(card.mkdirs());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "public:179,1", card, "SD card", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        ShadowStatFs.registerStats(card, 16 * 1024 * 1024, 8 * 1024 * 1024, 8 * 1024 * 1024);
        CameraStart.Started started = CameraStart.start(new File("target/start-storage"));
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        Camera camera = (Camera) started.activity;

        // The settings list shows the storage row (a card is mounted); the user taps it and picks the card.
        PreferenceFragmentCompat list = CameraStart.openSettings(started).list();
        SpinnerPreference storage = list.findPreference("storage");
        ListView choices = CameraStart.choices(list, "storage");
        assertEquals("the storage choices", storage.getEntries().length, choices.getCount());
        choices.performItemClick(choices.getChildAt(1), 1, choices.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();
        list.requireActivity().finish();

        // Back to the camera: the shutter saves the picture on the card.
        CameraStart.backToCamera(started);
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && camera.isCaptureAvailable(), "the shutter ready");
        ContentValues picture = CameraStart.takePicture(started);
        File pictureFile = new File(picture.getAsString(MediaStore.MediaColumns.DATA));
        CameraStart.runUntil(pictureFile::isFile, "the picture saved at " + pictureFile);
        assertEquals(new File(card, "DCIM/Camera"), pictureFile.getParentFile());

        // And the record shutter the video.
        assertTrue("video mode", CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_VIDEO));
        File video = new File(CameraStart.recordVideo(started, Duration.ofSeconds(1)).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue("the video saved at " + video, video.isFile() && video.length() > 0);
        assertEquals(new File(card, "DCIM/Camera"), video.getParentFile());
    }
}
