/*
 * Drives core2 end to end under Robolectric, with shadows for the camera manager, device,
 * metadata, image readers, surfaces and native utilities. Each test opens camera "0" through
 * CamDeviceManager on a private handler thread. It builds a maker with MakerFactory on that
 * camera's capability, connects it with a DeviceConfiguration and waits on blocking queues for
 * callbacks. The photo test expects a decodable JPEG 4000 pixels wide. The video test expects the
 * recorder's surface to get frames only after startRecordRepeating. An uncaught-exception hook
 * installed before each test fails it afterwards if any background thread died.
 */
package com.samsung.android.camera.core2.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.maker.MakerBase;
import com.samsung.android.camera.core2.maker.MakerFactory;
import com.sec.android.app.camera.start.device.DeviceCameraManagerShadow;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceImageReaderShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMetadataShadow;
import com.sec.android.app.camera.start.device.DeviceSurfaceImageShadow;
import com.sec.android.app.camera.start.device.DeviceSurfaceTextureShadow;
import com.sec.android.app.camera.start.device.FrameTargets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Taking a picture through core2 on the device stand-in: the program's device manager opens the back
 * camera, the auto photo maker that MakerFactory builds on its capability connects to it (the session),
 * shows the preview on a texture's surface and takes a picture as the engine's TakePictureRequest does;
 * recording through core2: the video maker streams the camera's frames into the recorder's surface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCameraManagerShadow.class, DeviceCameraShadow.class, DeviceMetadataShadow.class,
        DeviceImageReaderShadow.class, DeviceSurfaceImageShadow.class, DeviceSurfaceTextureShadow.class, PictureNativeUtilsShadow.class,
        PictureNativeUtilsShadow.PlatformSurfaceUtilsShadow.class, PictureNativeUtilsShadow.LibraryLoaderShadow.class,
        PictureNativeUtilsShadow.DirectBufferShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.NativeUtils",
                "com.samsung.android.camera.core2.util.ImageUtils",
                "com.samsung.android.camera.core2.util.DirectBuffer",
                "com.samsung.android.camera.core2.util.DynamicLibraryLoader"})
public class CamDeviceManagerTest {

    // Each test instance gets its own thread; openBackCamera starts it and stopThread quits it, so
    // every callback the tests wait on runs there while the test thread blocks on queues.
    private final HandlerThread thread = new HandlerThread("core2-device-test");
    private final Application context = RuntimeEnvironment.getApplication();
    // Assigned in openBackCamera and null before it, so makers and callbacks can only be set up
    // after the camera is opened.
    private Handler handler;

    // Copy-on-write because the hook adds from whichever thread dies while the test thread reads
    // the list in stopThread.
    private final List<Throwable> diedOn = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler defaultHandler;

    /** The maker's own threads (its initializing thread, the device's handlers) must not die. */
    @Before
    public void watchThreads() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the process-wide default hook; the previous one is kept so stopThread can
        // restore it for later tests.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> diedOn.add(e));
    }

    @After
    public void stopThread() {
        thread.quitSafely();
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        // Checked after the hook is restored, so a failing assertion still leaves the original
        // handler in place.
        assertEquals("a thread died: " + diedOn, 0, diedOn.size());
    }

    @Test
    public void opensTheBackCameraConnectsTheAutoPhotoMakerAndTakesAPicture() throws Exception {
        CamDevice camDevice = openBackCamera();
        // The maker's callbacks go to the test's handler thread, built on the opened camera's
        // capability.
        MakerInterface maker = MakerFactory.create(MakerFactory.MAKER_AUTO_BEAUTY_PHOTO,
                new MakerFactory.Configuration(context, handler, camDevice.getCapability()));
        // Preview 1440x1080 and picture 4000x3000; the decoded width asserted at the end is the
        // picture width, 4000.
        DeviceConfiguration config = configuration(new Size(1440, 1080), new Size(4000, 3000));
        connect(maker, camDevice, config);

        // Capacity 1 holds the first picture or error; a second add would throw
        // IllegalStateException on the handler thread, which the uncaught hook records and
        // stopThread reports.
        BlockingQueue<byte[]> pictures = new ArrayBlockingQueue<>(1);
        maker.setPictureCallback(new PictureCallback() {
            @Override
            public void onPostProcessingPictureTaken(int sequenceId, File file, CamDevice camDevice) {
            }

            @Override
            public void onPostProcessingFrameCollectionStopped(int sequenceId, CamDevice camDevice) {
            }

            @Override
            public void onPostProcessingFrameCollectionCompleted(int sequenceId, CamDevice camDevice) {
            }

            @Override
            public void onPostProcessingError(int sequenceId, CamDevice camDevice) {
            }

            @Override
            public void onPictureTaken(ByteBuffer buffer, PictureDataInfo data, CamDevice camDevice) {
                // Copies from the buffer's position to its limit into a new array, so the test
                // thread reads bytes it alone owns.
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                pictures.add(bytes);
            }

            @Override
            public void onError(int error, CamDevice camDevice) {
                // An empty array ends the wait at once; decoding zero bytes gives null, so an
                // error fails the JPEG assertion instead of timing out.
                pictures.add(new byte[0]);
            }

            @Override
            public void onProgress(int progress, CamDevice camDevice) {
            }

            @Override
            public void onShutter(int sequenceId, Long timestamp, CamDevice camDevice) {
            }

            @Override
            public void onProcessingPictureTaken(ByteBuffer buffer, PictureDataInfo data, CamDevice camDevice) {
            }

            @Override
            public void onCaptureAvailable(int sequenceId, Long timestamp, CamDevice camDevice) {
            }

            @Override
            public void onProcessingFrameCollected(int sequenceId, int collectedFrameCount, CamDevice camDevice) {
            }
        }, handler);
        maker.addMainPreviewSurface(textureSurface(1440, 1080));
        maker.startPreviewRepeating();
        maker.takePicture(new DynamicShotInfo(), null, 0);

        // Blocks the test thread for up to 20 seconds; null means neither onPictureTaken nor
        // onError was called.
        byte[] picture = pictures.poll(20, TimeUnit.SECONDS);
        assertNotNull("no picture came back", picture);
        // decodeByteArray returns null when the bytes are not a decodable image.
        Bitmap decoded = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        assertNotNull("the picture is no JPEG", decoded);
        assertEquals(4000, decoded.getWidth());
    }

    @Test
    public void recordsThroughTheVideoMakerIntoTheRecordersSurface() throws Exception {
        CamDevice camDevice = openBackCamera();
        MakerInterface maker = MakerFactory.create(MakerFactory.MAKER_VIDEO,
                new MakerFactory.Configuration(context, handler, camDevice.getCapability()));
        // The recorder's input surface goes in as ConnectMakerRequest puts it for a video maker.
        Surface recorder = textureSurface(1920, 1080);
        // The 4000x2250 picture has the same 16:9 ratio as the 1920x1080 video size.
        DeviceConfiguration config = configuration(new Size(1920, 1080), new Size(4000, 2250));
        config.previewSurface = recorder;
        connect(maker, camDevice, config);
        maker.addMainPreviewSurface(textureSurface(1920, 1080));
        maker.startPreviewRepeating();
        // Lets the preview stream for 200 ms, so any frame the preview request alone sends to the
        // recorder would show in the zero count below.
        Thread.sleep(200);
        assertEquals("the preview fed the recorder before recording", 0, FrameTargets.frameCount(recorder));

        maker.startRecordRepeating();

        long deadline = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms until at least 5 frames arrive or 10 seconds pass; the assertion after
        // the loop reports the timeout case.
        while (FrameTargets.frameCount(recorder) < 5 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue("the recorder's surface got no frames", FrameTargets.frameCount(recorder) >= 5);
    }

    private CamDevice openBackCamera() throws Exception {
        // Grants CAMERA to the Robolectric application before the device is opened.
        shadowOf(context).grantPermissions("android.permission.CAMERA");
        // Starting the thread here means each test may call this once only; a second start would
        // throw IllegalThreadStateException.
        thread.start();
        handler = new Handler(thread.getLooper());
        BlockingQueue<CamDevice> opened = new ArrayBlockingQueue<>(1);
        CamDeviceManager manager = new CamDeviceManager(context);

        // Opens camera "0"; only the opened callback hands the device over, through the one-slot
        // queue, to the waiting test thread.
        manager.openCamDevice("0", null, new CamDevice.StateCallback() {
            @Override
            public void onCameraDeviceOpened(CamDevice camDevice) {
                opened.add(camDevice);
            }

            @Override
            public void onCameraDeviceClosed(CamDevice camDevice) {
            }

            @Override
            public void onCameraDeviceDisconnected(CamDevice camDevice) {
            }

            @Override
            public void onCameraDeviceError(CamDevice camDevice, int error) {
            }
        }, handler);

        // Close, disconnect and error callbacks add nothing, so any of them, like a timeout, shows
        // up as null here.
        CamDevice camDevice = opened.poll(10, TimeUnit.SECONDS);
        assertNotNull("the back camera did not open", camDevice);
        assertEquals("0", camDevice.getCameraId());
        // Also requires the manager to hold a capability for "0" that lists at least one thumbnail
        // size.
        assertFalse(manager.getCapability("0").getThumbnailSizes().isEmpty());
        return camDevice;
    }

    /** What the engine's ConnectMakerRequest fills: the fixed preview size and the picture size. */
    private static DeviceConfiguration configuration(Size previewSize, Size pictureSize) {
        DeviceConfiguration config = new DeviceConfiguration();
        config.mirrorOption = DeviceConfiguration.MirrorOption.NONE;
        config.pictureEncodeFormat = 256;
        config.mainPreviewSurfaceSize = previewSize;
        config.picCbImgSizeConfig = new PicCbImgSizeConfig(pictureSize);
        config.parameters = new DeviceConfiguration.Parameters();
        return config;
    }

    private void connect(MakerInterface maker, CamDevice camDevice, DeviceConfiguration config) throws Exception {
        // Connected and failed both add to this one-slot queue, so the poll returns whichever came
        // first, or null after 10 seconds.
        BlockingQueue<String> connection = new ArrayBlockingQueue<>(1);
        maker.connectCamDevice(camDevice, config, new MakerStateCallback() {
            @Override
            public void onCamDeviceReady(MakerInterface makerInterface, CamDevice device) {
            }

            @Override
            public void onCamDeviceConnected(MakerBase makerBase, CamDevice device) {
                connection.add("connected");
            }

            @Override
            public void onCamDeviceDisconnected(MakerBase makerBase, CamDevice device) {
            }

            @Override
            public void onCamDeviceConnectFailed(MakerBase makerBase, CamDevice device) {
                connection.add("failed");
            }
        }, handler);
        assertEquals("connected", connection.poll(10, TimeUnit.SECONDS));
    }

    private static Surface textureSurface(int width, int height) {
        // SurfaceTexture takes a GL texture name; setDefaultBufferSize sets the buffer size for
        // producers that do not choose their own.
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(width, height);
        return new Surface(texture);
    }
}
