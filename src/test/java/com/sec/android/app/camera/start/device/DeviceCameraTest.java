package com.sec.android.app.camera.start.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/** Opens the back camera through the framework's camera2 API and gets frames and a picture. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCameraTest {

    private HandlerThread thread;
    private Handler handler;

    @Before
    public void startThread() {
        thread = new HandlerThread("camera-test");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @After
    public void stopThread() {
        thread.quitSafely();
    }

    private static <T> T take(BlockingQueue<T> queue, String what) throws InterruptedException {
        T value = queue.poll(10, TimeUnit.SECONDS);
        assertNotNull("timed out waiting for " + what, value);
        return value;
    }

    @Test
    public void backCameraStreamsPreviewFramesAndTakesAPictureOfTheAskedSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = context.getSystemService(CameraManager.class);
        String backId = null;
        for (String id : manager.getCameraIdList()) {
            if (manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)
                    == CameraCharacteristics.LENS_FACING_BACK) {
                backId = id;
            }
        }
        assertNotNull("a back camera", backId);
        CameraCharacteristics characteristics = manager.getCameraCharacteristics(backId);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        List<Size> jpegSizes = Arrays.asList(map.getOutputSizes(ImageFormat.JPEG));
        List<Size> yuvSizes = Arrays.asList(map.getOutputSizes(ImageFormat.YUV_420_888));
        Size pictureSize = new Size(4000, 2250);
        Size previewSize = new Size(640, 480);
        assertTrue(jpegSizes.toString(), jpegSizes.contains(pictureSize));
        assertTrue(yuvSizes.toString(), yuvSizes.contains(previewSize));

        BlockingQueue<CameraDevice> opened = new ArrayBlockingQueue<>(1);
        manager.openCamera(backId, new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                opened.add(camera);
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
            }

            @Override
            public void onError(CameraDevice camera, int error) {
            }
        }, handler);
        CameraDevice camera = take(opened, "the camera to open");

        ImageReader preview = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(),
                ImageFormat.YUV_420_888, 4);
        ImageReader picture = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(),
                ImageFormat.JPEG, 2);
        BlockingQueue<byte[]> previewLumas = new ArrayBlockingQueue<>(64);
        AtomicReference<String> previewShape = new AtomicReference<>();
        preview.setOnImageAvailableListener(reader -> {
            try (Image image = reader.acquireNextImage()) {
                if (image == null) {
                    return;
                }
                Image.Plane[] planes = image.getPlanes();
                previewShape.set(image.getWidth() + "x" + image.getHeight() + " format " + image.getFormat()
                        + " planes " + planes.length + " strides " + planes[0].getRowStride() + "/"
                        + planes[1].getPixelStride());
                ByteBuffer y = planes[0].getBuffer();
                byte[] luma = new byte[y.remaining()];
                y.get(luma);
                previewLumas.offer(luma);
            }
        }, handler);
        BlockingQueue<byte[]> jpegs = new ArrayBlockingQueue<>(2);
        picture.setOnImageAvailableListener(reader -> {
            try (Image image = reader.acquireNextImage()) {
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                jpegs.offer(bytes);
            }
        }, handler);

        BlockingQueue<CameraCaptureSession> configured = new ArrayBlockingQueue<>(1);
        camera.createCaptureSession(new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                Arrays.asList(new OutputConfiguration(preview.getSurface()), new OutputConfiguration(picture.getSurface())),
                handler::post, new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        configured.add(session);
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                    }
                }));
        CameraCaptureSession session = take(configured, "the session to be configured");

        BlockingQueue<TotalCaptureResult> previewResults = new ArrayBlockingQueue<>(64);
        CaptureRequest.Builder previewRequest = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        previewRequest.addTarget(preview.getSurface());
        session.setRepeatingRequest(previewRequest.build(), new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest request, TotalCaptureResult result) {
                previewResults.offer(result);
            }
        }, handler);

        byte[] first = take(previewLumas, "a preview frame");
        byte[] later = null;
        for (int i = 0; i < 4; i++) {
            later = take(previewLumas, "more preview frames");
        }
        assertEquals("640x480 format " + ImageFormat.YUV_420_888 + " planes 3 strides 640/2", previewShape.get());
        assertEquals(640 * 480, first.length);
        assertNotEquals("the scene moves from frame to frame", Arrays.hashCode(first), Arrays.hashCode(later));
        TotalCaptureResult firstResult = take(previewResults, "a preview result");
        TotalCaptureResult laterResult = take(previewResults, "another preview result");
        assertTrue(laterResult.getFrameNumber() > firstResult.getFrameNumber());
        assertTrue(laterResult.get(CaptureResult.SENSOR_TIMESTAMP) > firstResult.get(CaptureResult.SENSOR_TIMESTAMP));
        assertEquals(Integer.valueOf(CaptureResult.CONTROL_CAPTURE_INTENT_PREVIEW),
                laterResult.get(CaptureResult.CONTROL_CAPTURE_INTENT));

        BlockingQueue<TotalCaptureResult> stillResults = new ArrayBlockingQueue<>(1);
        CaptureRequest.Builder still = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
        still.addTarget(picture.getSurface());
        still.set(CaptureRequest.JPEG_QUALITY, (byte) 90);
        session.capture(still.build(), new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest request, TotalCaptureResult result) {
                stillResults.offer(result);
            }
        }, handler);
        byte[] jpeg = take(jpegs, "the picture");
        java.awt.image.BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(jpeg));
        assertEquals(pictureSize.getWidth(), decoded.getWidth());
        assertEquals(pictureSize.getHeight(), decoded.getHeight());
        assertEquals(Byte.valueOf((byte) 90), take(stillResults, "the picture's result").get(CaptureResult.JPEG_QUALITY));

        session.close();
        camera.close();
        thread.quitSafely();
        thread.join();
        preview.close();
        picture.close();
    }
}
