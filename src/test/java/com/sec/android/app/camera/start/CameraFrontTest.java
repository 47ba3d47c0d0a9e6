package com.sec.android.app.camera.start;

import android.content.Intent;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.samsung.android.camera.core2.processor.PostProcessThread;
import com.samsung.android.camera.core2.processor.RecoveryProcessManager;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.SEFInterface;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceCaptureSession;
import com.sec.android.app.camera.start.device.DeviceCameras;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaScannerShadow;
import com.sec.android.app.camera.util.CameraShootingMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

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
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    @Test
    public void selfieSavesAPicture() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        turnToFront(started);
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        CameraStart.runUntil(picture::isFile, "the selfie saved " + picture);
    }

    /** Portrait on the front camera (single bokeh), switched to as the mode list does there: its picture is pending (draft first) and saved through the single bokeh engine once the camera leaves. */
    @Test
    @Config(shadows = DeviceMediaScannerShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.layer.keyscreen.sidebutton",
            "com.sec.android.app.camera.shootingmode.portrait"})
    public void frontPortraitSavesAPicture() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        turnToFront(started);
        int id = CameraShootingMode.getId(CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, true);
        ShootingModeProvider modes = ((Camera) started.activity).getShootingModeProvider();
        Map<DeviceCaptureSession, Long> frames = CameraStart.previewFrameMark();
        ((Camera) started.activity).changeShootingMode(id, false);
        CameraStart.runUntil(() -> modes.isCurrentShootingModeId(id) && modes.isActivated() && CameraStart.previewFramesSince(frames) >= CameraStart.PREVIEW_FRAMES,
                "in the front portrait with its preview");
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
        int id = CameraShootingMode.getId(CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, true);
        ShootingModeProvider modes = ((Camera) started.activity).getShootingModeProvider();
        Map<DeviceCaptureSession, Long> frames = CameraStart.previewFrameMark();
        ((Camera) started.activity).changeShootingMode(id, false);
        CameraStart.runUntil(() -> modes.isCurrentShootingModeId(id) && modes.isActivated() && CameraStart.previewFramesSince(frames) >= CameraStart.PREVIEW_FRAMES,
                "in the front portrait with its preview");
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
