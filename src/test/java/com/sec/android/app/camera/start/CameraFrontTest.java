package com.sec.android.app.camera.start;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.samsung.android.camera.core2.processor.PostProcessThread;
import com.samsung.android.camera.core2.processor.RecoveryProcessManager;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.SEFInterface;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceCameras;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaScannerShadow;
import com.sec.android.app.camera.start.device.FrameTargets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;

/**
 * The front camera from the started app: the switch camera button turns the camera round, its preview runs and the
 * shutter takes a selfie that the app saves (file and media row). Own sandbox (its package list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.layer.keyscreen.sidebutton"})
@LazyApplication(LazyLoad.ON)
public class CameraFrontTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void selfieSavesAPicture() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        turnToFront(started);
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        CameraStart.runUntil(picture::isFile, "the selfie saved " + picture);
    }

    /**
     * "Save selfies as previewed" (SAVE_AS_FLIPPED): off, the selfie keeps the scene as it stands (its colour bars white on
     * the left, blue on the right); on, it is mirrored as the preview shows it. Each picture is looked at upright, turned
     * by the orientation its row gives (as a gallery shows it), once saved and scanned.
     */
    @Test
    @Config(shadows = DeviceMediaScannerShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
            "com.sec.android.app.camera.layer.keyscreen.sidebutton", "com.sec.android.app.camera.engine.MakerSettingApplier"})
    public void selfieSavedAsPreviewedIsMirrored() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        turnToFront(started);
        Camera camera = (Camera) started.activity;
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && camera.isCaptureAvailable(), "the shutter ready");
        assertTrue("saved as the scene stands", blueLeftOfRight(started, CameraStart.takePicture(started)) < -100);
        camera.getCameraSettings().set(CameraSettings.Key.SAVE_AS_FLIPPED, 1);
        CameraStart.runUntil(() -> camera.isCaptureAvailable() && DeviceCameraShadow.openDevices().stream().anyMatch(device -> device.currentSession() != null
                && device.currentSession().outputs().stream().map(FrameTargets::lastFrame).anyMatch(frame -> frame != null && frame.flip == 1)),
                "the preview mirrored, the shutter ready");
        assertTrue("saved mirrored, as previewed", blueLeftOfRight(started, CameraStart.takePicture(started)) > 100);
    }

    /** The blue (less red) of the upright picture's colour bars at their left end less that at their right end. */
    private static int blueLeftOfRight(CameraStart.Started started, ContentValues row) throws Exception {
        String picture = row.getAsString(MediaStore.MediaColumns.DATA);
        CameraStart.runUntil(() -> CameraMacroTest.scanned(started.application, picture), "the selfie saved and scanned " + picture);
        BufferedImage image = ImageIO.read(new File(picture));
        int orientation = row.getAsInteger(MediaStore.Images.ImageColumns.ORIENTATION);
        assertTrue("upright, the sky on top: " + picture, blue(image, orientation, 0.5, 0.05) - blue(image, orientation, 0.5, 0.95) > 50);
        return blue(image, orientation, 0.05, 0.45) - blue(image, orientation, 0.95, 0.45);
    }

    /** Blue less red at (u, v) of the picture as shown turned by its orientation (clockwise degrees). */
    private static int blue(BufferedImage image, int orientation, double u, double v) {
        for (int turn = 0; turn < orientation; turn += 90) {
            double shown = u;
            u = v;
            v = 1 - shown;
        }
        int rgb = image.getRGB((int) (u * image.getWidth()), (int) (v * image.getHeight()));
        return (rgb & 0xFF) - ((rgb >> 16) & 0xFF);
    }

    /** Portrait on the front camera (single bokeh), switched to as the mode list does there: its picture is pending (draft first) and saved through the single bokeh engine once the camera leaves. */
    @Test
    @Config(shadows = DeviceMediaScannerShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.layer.keyscreen.sidebutton",
            "com.sec.android.app.camera.shootingmode.portrait"})
    public void frontPortraitSavesAPicture() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        turnToFront(started);
        CameraStart.switchMode((Camera) started.activity, CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT);
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        // Pending on this phone: the draft is saved and the bokeh request held until the camera leaves (post processor ends).
        started.controller.pause();
        CameraStart.runUntil(picture::isFile, "the front portrait saved " + picture);
        // Made by the single bokeh engine: the picture carries what re-editing its blur needs (the input picture,
        // the depth map, made from the depth stream's dual-pixel image the node handed on, and the bokeh info).
        List<String> entries = List.of("SingleShot_Input_Image", "SingleShot_HW_DepthMap", SEFInterface.SEF_KEY_NAME_SINGLE_SHOT_BOKEH_FRONT_INFO);
        CameraStart.runUntil(() -> entries.stream().allMatch(key -> sefData(picture, key) != null), "the picture's bokeh entries " + entries);
    }

    /**
     * The front portrait's pending picture recovered at the next start: the app ends after the draft, its recovery data and
     * the held bokeh request's input are written, before that request runs (one JVM: the camera's files are put back as they
     * were then, the result the held request made removed); the next start's post processor makes the picture from the
     * recovery data.
     */
    @Test
    @Config(shadows = DeviceMediaScannerShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.layer.keyscreen.sidebutton",
            "com.sec.android.app.camera.shootingmode.portrait", "com.samsung.android.camera.core2.processor"})
    public void frontPortraitIsRecoveredAtTheNextStart() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        turnToFront(started);
        CameraStart.switchMode((Camera) started.activity, CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT);
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        Path ppp = FileUtils.SECURE_PPP_DIRECTORY_PATH;
        CameraStart.runUntil(() -> recoveryDataWritten(ppp), "the recovery data written in " + ppp);
        Path kept = Files.createTempDirectory(Path.of("target"), "ppp");
        copyTree(ppp, kept);
        started.controller.pause().stop().destroy();
        List<String> entries = List.of("SingleShot_Input_Image", "SingleShot_HW_DepthMap", SEFInterface.SEF_KEY_NAME_SINGLE_SHOT_BOKEH_FRONT_INFO);
        CameraStart.runUntil(() -> entries.stream().allMatch(key -> sefData(picture, key) != null)
                && Thread.getAllStackTraces().keySet().stream().noneMatch(PostProcessThread.class::isInstance), "the held request done, its thread ended");
        Files.delete(picture.toPath());
        FileUtils.deleteDirectory(ppp);
        Files.move(kept, ppp);
        CameraStart.Started again = CameraStart.launch(started.application, Camera.class, new Intent(started.activity.getIntent()), new File("target/start"), new ArrayList<>());
        // The recovered request is pending as the picture's was: it runs when the camera leaves.
        again.controller.pause();
        CameraStart.runUntil(() -> entries.stream().allMatch(key -> sefData(picture, key) != null), "the recovered picture's bokeh entries " + entries);
    }

    private static boolean recoveryDataWritten(Path ppp) {
        try (Stream<Path> files = Files.list(ppp)) {
            return files.anyMatch(file -> RecoveryProcessManager.matchesRecoveryDataFile(file) && FileUtils.extractRootJsonObject(file) != null
                    && jsonWritten(FileUtils.getRecoveryTempImageDirPath(file)));
        } catch (IOException notYet) {
            return false;
        }
    }

    /** Whether the recovery's image directory holds the held request's input (its data file; the picture may come after the draft). */
    private static boolean jsonWritten(Path directory) {
        try (Stream<Path> files = Files.list(directory)) {
            return files.anyMatch(file -> RecoveryProcessManager.isJsonFile(file) && FileUtils.extractRootJsonObject(file) != null);
        } catch (IOException | UncheckedIOException notYet) {
            return false;
        }
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The picture's entry, or null while the saver is still writing it (its end not there yet). */
    private static byte[] sefData(File picture, String key) {
        try {
            return SemExtendedFormat.getData(picture, key);
        } catch (IOException stillWritten) {
            return null;
        }
    }

    /** Taps the key screen's switch camera button and runs until the front camera's preview frames come. */
    static void turnToFront(CameraStart.Started started) throws Exception {
        CameraStart.find(started.activity.getWindow().getDecorView(), RightButtonView.class).mBinding.switchCameraButton.performClick();
        CameraStart.runUntil(() -> DeviceCameraShadow.openDevices().stream().anyMatch(device -> device.spec() == DeviceCameras.FRONT
                && device.currentSession() != null && device.currentSession().repeatingFrames() >= CameraStart.PREVIEW_FRAMES), "on the front camera with its preview");
    }
}
