package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.view.SurfaceView;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.FrameTargets;
import com.sec.android.app.camera.watch.WatchServiceManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The watch remote: the watch's camera-control plugin starts Camera with the watch extras, the
 * camera builds its watch manager and binds the plugin's service, and a picture requested from the
 * watch over the callback that the camera registered is taken and reported back; or the camera,
 * already running, hears the plugin's broadcast and starts its watch remote. The plugin (an app of
 * its own on the phone) is the test's binder below. Own sandbox and JVM as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.watch"})
@LazyApplication(LazyLoad.ON)
public class CameraWatchTest {

    private static final String ACTION = "com.samsung.accessory.saproviders.sacameracontrolprovider.aidl";
    private static final String PROVIDER = ACTION + ".ICameraControlAidl";
    private static final String CALLBACK = ACTION + ".ICameraControlAidlCallback";
    private static final String PLUGIN = "test.watch.cameracontrol";

    /** The watch plugin's camera-control service: keeps the calls (codes) and the camera's callback. */
    static final class WatchPlugin extends Binder {
        final List<Integer> calls = Collections.synchronizedList(new ArrayList<>());
        volatile IBinder callback;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(PROVIDER);
            calls.add(code);
            if (code == 25) {
                callback = data.readStrongBinder();
            }
            reply.writeNoException();
            if (code == 35 || code == 36) {
                reply.writeInt(code == 35 ? 1 : 0);
            }
            return true;
        }

        void send(int code, String... arguments) throws Exception {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(CALLBACK);
                for (String argument : arguments) {
                    data.writeString(argument);
                }
                assertTrue(callback.transact(code, data, reply, 0));
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The watch plugin installed (its camera-control service answers binds with the test binder), Bluetooth on. */
    private static WatchPlugin installThePlugin() throws Exception {
        DeviceFirmware.install();
        Application application = RuntimeEnvironment.getApplication();
        PackageManager packageManager = application.getPackageManager();
        PackageInfo info = packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(application).grantPermissions(info.requestedPermissions);
        shadowOf(((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);

        WatchPlugin watch = new WatchPlugin();
        ComponentName service = new ComponentName(PLUGIN, PLUGIN + ".CameraControlService");
        shadowOf(packageManager).addServiceIfNotPresent(service);
        shadowOf(packageManager).addIntentFilterForService(service, new IntentFilter(ACTION));
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION).setPackage(PLUGIN), service, watch);
        CameraStart.bindInProcess(application, "com.sec.android.app.camera.service.NotificationService");
        return watch;
    }

    /** Runs the main thread until the watch has heard the call (its code). */
    private static void waitFor(WatchPlugin watch, int code, List<Throwable> failures) throws Exception {
        long deadline = System.nanoTime() + CameraStart.TIMEOUT.toNanos();
        while (!watch.calls.contains(code) && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        assertTrue("the watch heard call " + code + ": " + watch.calls + " " + failures, watch.calls.contains(code));
    }

    @Test
    public void aPictureAskedForByTheWatchIsTakenAndReported() throws Exception {
        WatchPlugin watch = installThePlugin();
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName())
                .putExtra("from_watch", true).putExtra("mirroring_type", "without_mirroring").putExtra("plugin_package", PLUGIN);
        List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        CameraStart.Started started = CameraStart.launch(application, Camera.class, launch, new File("target/start"), failures);

        assertTrue(((Camera) started.activity).getWatchServiceManager() instanceof WatchServiceManagerImpl);
        assertTrue("the camera told the watch it started: " + watch.calls, watch.calls.contains(1)); // cameraStarted
        assertNotNull("the camera registered its callback", watch.callback);

        watch.send(2); // requestTakePicture
        waitFor(watch, 3, failures); // pictureTaken
    }

    /**
     * The watch's camera controller opened while the camera runs: the plugin broadcasts
     * START_CAMERA_WITH_CAMERA_CONTROLLER with its extras, the receiver that Camera registers on
     * resume hands it to Camera as a new intent, and the watch remote starts (Wi-Fi mirroring, as
     * the extras ask). A sandbox of its own (its own package list).
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.watch",
            "app.camera.events"})
    public void theWatchsBroadcastStartsTheRemoteInTheRunningCamera() throws Exception {
        WatchPlugin watch = installThePlugin();
        Application application = RuntimeEnvironment.getApplication();
        List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        CameraStart.Started started = CameraStart.launch(application, Camera.class,
                application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()), new File("target/start"), failures);
        assertNull(((Camera) started.activity).getWatchServiceManager());

        application.sendBroadcast(new Intent("START_CAMERA_WITH_CAMERA_CONTROLLER")
                .putExtra("from_watch", true).putExtra("mirroring_type", "wifi").putExtra("plugin_package", PLUGIN));
        waitFor(watch, 1, failures); // cameraStarted
        assertTrue(((Camera) started.activity).getWatchServiceManager() instanceof WatchServiceManagerImpl);
        assertNotNull("the camera registered its callback", watch.callback);

        // The phone mirrors to the watch (a presentation display, here a virtual one, appears); the
        // watch says so and the camera shows its preview there.
        ((DisplayManager) application.getSystemService(Context.DISPLAY_SERVICE))
                .createVirtualDisplay("watch", 396, 484, 320, null, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);
        watch.send(15, "watch"); // notifySuccessMirroring
        waitFor(watch, 23, failures); // presentationInitialized
        SurfaceView onTheWatch = ((Camera) started.activity).getPreviewManager().getExtraSurfaceView();
        CameraStart.runUntil(() -> FrameTargets.frameCount(WindowSurfaceViewShadow.surfaceOf(onTheWatch)) >= CameraStart.PREVIEW_FRAMES,
                "showing the preview on the watch's display");
    }

    /**
     * Bluetooth mirroring ("bt"): the camera finds the paired watch (its mirroring service uuid),
     * opens its links to it and shows its preview on the mirroring display it makes; the watch
     * (the test, at the other end of the link) asks for the video configuration and is answered.
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "mirror.source"})
    public void bluetoothMirroringAnswersTheWatchAndShowsThePreview() throws Exception {
        WatchPlugin watch = installThePlugin();
        Application application = RuntimeEnvironment.getApplication();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setUuids(new ParcelUuid[]{ParcelUuid.fromString("5e8945b0-9525-11e3-a5e2-0800200c9a66")});
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName())
                .putExtra("from_watch", true).putExtra("mirroring_type", "bt").putExtra("plugin_package", PLUGIN);
        List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        CameraStart.Started started = CameraStart.launch(application, Camera.class, launch, new File("target/start"), failures);
        waitFor(watch, 1, failures); // cameraStarted
        SurfaceView onTheWatch = ((Camera) started.activity).getPreviewManager().getExtraSurfaceView();
        CameraStart.runUntil(() -> FrameTargets.frameCount(WindowSurfaceViewShadow.surfaceOf(onTheWatch)) >= CameraStart.PREVIEW_FRAMES,
                "showing the preview on the mirroring display");

        // The watch's end of the camera's control link (Robolectric's device has one socket for all its links).
        BluetoothSocket link = device.createRfcommSocketToServiceRecord(UUID.fromString("79910020-a8ec-11ed-afa1-0242ac120002"));
        CameraStart.runUntil(link::isConnected, "connected to the watch");
        DataOutputStream toCamera = new DataOutputStream(shadowOf(link).getInputStreamFeeder());
        toCamera.writeBytes("VCF_");
        toCamera.writeInt(36);
        toCamera.write(new byte[36]);
        toCamera.flush();
        DataInputStream fromCamera = new DataInputStream(shadowOf(link).getOutputStreamSink());
        byte[] command = new byte[4];
        fromCamera.readFully(command);
        assertEquals("VCFR", new String(command, StandardCharsets.US_ASCII));
        assertEquals(4, fromCamera.readInt());
        assertEquals(1, fromCamera.readInt()); // the reason
    }
}
