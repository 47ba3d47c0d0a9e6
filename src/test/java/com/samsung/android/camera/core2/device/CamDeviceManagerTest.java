package com.samsung.android.camera.core2.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.maker.MakerBase;
import com.samsung.android.camera.core2.maker.MakerFactory;
import com.sec.android.app.camera.start.device.DeviceCameraManagerShadow;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceImageReaderShadow;
import com.sec.android.app.camera.start.device.DeviceMetadataShadow;
import com.sec.android.app.camera.start.device.DeviceSurfaceImageShadow;
import com.sec.android.app.camera.start.device.DeviceSurfaceTextureShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The capture path's start on the device stand-in: the program's device manager opens the back camera,
 * and the auto photo maker that MakerFactory builds on its capability connects to it (the session).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCameraManagerShadow.class, DeviceCameraShadow.class, DeviceMetadataShadow.class,
        DeviceImageReaderShadow.class, DeviceSurfaceImageShadow.class, DeviceSurfaceTextureShadow.class})
public class CamDeviceManagerTest {

    private final HandlerThread thread = new HandlerThread("core2-device-test");

    @After
    public void stopThread() {
        thread.quitSafely();
    }

    @Test
    public void opensTheBackCameraAndConnectsTheAutoPhotoMakerToIt() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions("android.permission.CAMERA");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        BlockingQueue<CamDevice> opened = new ArrayBlockingQueue<>(1);
        CamDeviceManager manager = new CamDeviceManager(context);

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

        CamDevice camDevice = opened.poll(10, TimeUnit.SECONDS);
        assertNotNull("the back camera did not open", camDevice);
        assertEquals("0", camDevice.getCameraId());
        CamCapability capability = manager.getCapability("0");
        assertFalse(capability.getThumbnailSizes().isEmpty());
        MakerInterface maker = MakerFactory.create(MakerFactory.MAKER_AUTO_PHOTO,
                new MakerFactory.Configuration(context, handler, capability));
        BlockingQueue<String> connection = new ArrayBlockingQueue<>(1);
        DeviceConfiguration config = new DeviceConfiguration();
        config.mirrorOption = DeviceConfiguration.MirrorOption.NONE;
        config.pictureEncodeFormat = 256;
        config.mainPreviewSurfaceSize = new Size(1440, 1080);
        config.picCbImgSizeConfig = new PicCbImgSizeConfig(new Size(4000, 3000));
        config.parameters = new DeviceConfiguration.Parameters();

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
}
