/*
 * Stand-in for an open camera device of the camera service (the remote side of
 * android.hardware.camera2.impl.CameraDeviceImpl): request builders with the HAL's template
 * defaults, capture sessions over the outputs the app configures (DeviceCaptureSession), one
 * session at a time (a new one closes the old), frame numbers and sensor timestamps, the audio
 * restriction, and closing. Opening and the device's state callbacks stay with Robolectric's
 * CameraManager and CameraDeviceImpl shadows.
 */
package com.sec.android.app.camera.start.device;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = CameraDeviceImpl.class, isInAndroidSdk = false)
public class DeviceCameraShadow extends ShadowCameraDeviceImpl {

    /** The devices open now (in this test). */
    private static final Set<DeviceCameraShadow> OPEN = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    @RealObject
    private CameraDeviceImpl realDevice;

    DeviceCameras.Spec spec;
    private String cameraId;
    private DeviceCaptureSession session;
    private int audioRestriction;
    private boolean deviceClosed;
    private final AtomicInteger sequenceIds = new AtomicInteger();
    private final AtomicLong frameNumbers = new AtomicLong();
    private long lastTimestamp;
    private java.util.function.IntConsumer onDeviceError;
    private Runnable onDisconnect;
    private static volatile boolean refusing;

    @Implementation
    @Override
    protected void __constructor__(String cameraId, CameraDevice.StateCallback callback, Executor executor,
            CameraCharacteristics characteristics, CameraManager manager, int appTargetSdkVersion, Context context,
            CameraDevice.CameraDeviceSetup cameraDeviceSetup) {
        super.__constructor__(cameraId, callback, executor, characteristics, manager, appTargetSdkVersion, context,
                cameraDeviceSetup);
        this.cameraId = cameraId;
        this.spec = DeviceCameras.spec(cameraId);
        // The fields that the framework's own code of an open device reads (its constructor does not
        // run under the shadow): who to tell of closing, and whether it is closing.
        ReflectionHelpers.setField(realDevice, "mCameraId", cameraId);
        ReflectionHelpers.setField(realDevice, "mDeviceCallback", callback);
        ReflectionHelpers.setField(realDevice, "mCharacteristics", characteristics);
        ReflectionHelpers.setField(realDevice, "mCameraManager", manager);
        ReflectionHelpers.setField(realDevice, "mContext", context);
        ReflectionHelpers.setField(realDevice, "mInterfaceLock", new Object());
        ReflectionHelpers.setField(realDevice, "mClosing", new AtomicBoolean());
        ReflectionHelpers.setField(realDevice, "mCallOnClosed", (Runnable) () -> callback.onClosed(realDevice));
        // As the framework's: the session hears of the disconnect first and closes (its frames end), then the app.
        ReflectionHelpers.setField(realDevice, "mCallOnDisconnected", (Runnable) () -> {
            DeviceCaptureSession open = currentSession();
            if (open != null) {
                open.close();
            }
            callback.onDisconnected(realDevice);
        });
        onDeviceError = error -> executor.execute(() -> callback.onError(realDevice, error));
        onDisconnect = () -> executor.execute(ReflectionHelpers.getField(realDevice, "mCallOnDisconnected"));
        if (spec == null) {
            throw new IllegalArgumentException("No camera " + cameraId + " on this device");
        }
        OPEN.add(this);
    }

    /** The devices open now. */
    public static List<DeviceCameraShadow> openDevices() {
        synchronized (OPEN) {
            return new ArrayList<>(OPEN);
        }
    }

    /** Switches the camera device off: every open device and its session closes (their threads end). */
    public static void closeAll() {
        for (DeviceCameraShadow device : openDevices()) {
            device.close();
        }
    }

    public DeviceCameras.Spec spec() {
        return spec;
    }

    @Implementation
    protected String getId() {
        return cameraId;
    }

    int nextSequenceId() {
        return sequenceIds.getAndIncrement();
    }

    long nextFrameNumber() {
        return frameNumbers.getAndIncrement();
    }

    /** Sensor timestamps rise by at least one frame duration, on the device's clock. */
    synchronized long nextTimestamp(long now, long frameDuration) {
        lastTimestamp = Math.max(now, lastTimestamp + frameDuration);
        return lastTimestamp;
    }

    /** The session the device runs now, or null. */
    public synchronized DeviceCaptureSession currentSession() {
        return session;
    }

    synchronized void sessionClosed(DeviceCaptureSession closed) {
        if (session == closed) {
            session = null;
        }
    }

    @Implementation
    @Override
    protected CaptureRequest.Builder createCaptureRequest(int templateType) {
        checkIfCameraClosedOrInError();
        return DeviceRequests.newBuilder(spec, templateType, null);
    }

    @Implementation
    protected CaptureRequest.Builder createCaptureRequest(int templateType, Set<String> physicalCameraIdSet) {
        checkIfCameraClosedOrInError();
        return DeviceRequests.newBuilder(spec, templateType, physicalCameraIdSet);
    }

    private void newSession(List<OutputConfiguration> outputs, CameraCaptureSession.StateCallback callback,
            Executor executor) {
        checkIfCameraClosedOrInError();
        if (outputs == null || outputs.isEmpty()) {
            throw new IllegalArgumentException("No outputs for the capture session");
        }
        DeviceCaptureSession old;
        DeviceCaptureSession created = new DeviceCaptureSession(this, realDevice, outputs, callback, executor);
        synchronized (this) {
            old = session;
            session = created;
        }
        if (old != null) {
            old.close();
        }
        if (refusing) {
            created.refused();
        } else {
            created.configured();
        }
    }

    private static List<OutputConfiguration> configurationsOf(List<Surface> surfaces) {
        List<OutputConfiguration> configurations = new ArrayList<>();
        for (Surface surface : surfaces) {
            configurations.add(new OutputConfiguration(surface));
        }
        return configurations;
    }

    @Implementation
    @Override
    protected void createCaptureSession(SessionConfiguration config) throws CameraAccessException {
        newSession(config.getOutputConfigurations(), config.getStateCallback(), config.getExecutor());
    }

    @Implementation
    @Override
    protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
            Handler handler) throws CameraAccessException {
        newSession(configurationsOf(outputs), callback, DeviceCaptureSession.executorFor(handler));
    }

    @Implementation
    protected void createCaptureSessionByOutputConfigurations(List<OutputConfiguration> outputConfigurations,
            CameraCaptureSession.StateCallback callback, Handler handler) throws CameraAccessException {
        newSession(outputConfigurations, callback, DeviceCaptureSession.executorFor(handler));
    }

    @Implementation
    protected void createConstrainedHighSpeedCaptureSession(List<Surface> outputs,
            CameraCaptureSession.StateCallback callback, Handler handler) throws CameraAccessException {
        newSession(configurationsOf(outputs), callback, DeviceCaptureSession.executorFor(handler));
    }

    @Implementation
    protected void createCustomCaptureSession(InputConfiguration inputConfig, List<OutputConfiguration> outputs,
            int operatingMode, CameraCaptureSession.StateCallback callback, Handler handler)
            throws CameraAccessException {
        newSession(outputs, callback, DeviceCaptureSession.executorFor(handler));
    }

    @Implementation
    protected boolean isSessionConfigurationSupported(SessionConfiguration sessionConfig) {
        return true;
    }

    @Implementation
    protected void setCameraAudioRestriction(int mode) {
        checkIfCameraClosedOrInError();
        audioRestriction = mode;
    }

    @Implementation
    protected int getCameraAudioRestriction() {
        checkIfCameraClosedOrInError();
        return audioRestriction;
    }

    @Implementation
    @Override
    protected void close() {
        DeviceCaptureSession open;
        synchronized (this) {
            open = session;
            session = null;
            if (deviceClosed) {
                return;
            }
            deviceClosed = true;
        }
        OPEN.remove(this);
        if (open != null) {
            open.close();
        }
        super.close();
    }

    /** The camera hardware fails while open, as a phone's framework tells it: onError(ERROR_CAMERA_DEVICE). */
    public void fail() {
        fail(CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
    }

    /** The framework tells the open device's app of an error of the given code (e.g. ERROR_CAMERA_SERVICE). */
    public void fail(int error) {
        onDeviceError.accept(error);
    }

    /** The camera hardware cannot configure streams from now on (true) or can again: each new session fails. */
    public static void refuseSessions(boolean refuse) {
        refusing = refuse;
    }

    /** The device is taken from the app while open, as a phone's framework tells it: its mCallOnDisconnected. */
    public void disconnect() {
        onDisconnect.run();
    }
}
