/*
 * Entry point over the platform CameraManager. It caches one CamCapability per camera id. It opens
 * a device by first building a CamDeviceImpl from that capability and a CamDeviceConfig, then
 * handing the impl's deviceStateCallback to openCamera. It adapts the library's
 * AvailabilityCallback to platform availability callbacks through one bridge per registered
 * callback. getCapability, openCamDevice and both availability methods throw
 * InvalidOperationException when cameraManager is null.
 */
package com.samsung.android.camera.core2.device;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.SystemClock;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.LibraryLoader;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.sec.android.app.TraceWrapper;

import java.util.HashMap;
import java.util.List;

public class CamDeviceManager {
    public static final int DEFAULT_FLAG;

    public final CameraManager cameraManager;
    public final Context context;
    /**
     * Capability cache keyed by camera id, also used as its own lock.
     */
    public final HashMap<String, CamCapability> capabilities;
    /**
     * Maps each registered library callback to the platform bridge that wraps it, so unregistering
     * can find the exact object given to CameraManager.
     */
    public final HashMap<AvailabilityCallback, AvailabilityCallbackBridge> availabilityBridges;

    static {
        DEFAULT_FLAG = 0;
        // Reading LibraryLoader triggers its static initialization.
        List<?> libraries = LibraryLoader.libraryClasses;
    }

    public CamDeviceManager(Context context) {
        this.capabilities = new HashMap<>();
        this.availabilityBridges = new HashMap<>();
        new HashMap<>();

        CLog.v("CamDeviceManager", "CamDeviceManager - context " + context);
        ConditionChecker.checkNotNull(context, "context");

        this.context = context;
        // getSystemService may return null; the null is kept and reported later by each method
        // that needs the manager, not here.
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public final CamCapability getCapability(String cameraId) {
        ConditionChecker.checkNotEmpty(cameraId, "cameraId");

        if (cameraManager == null) {
            throw new InvalidOperationException("cameraManager is null");
        }

        // Lookup and insert happen under one lock, so concurrent callers for the same id share a
        // single CamCapability built on the first request.
        synchronized (capabilities) {
            CamCapability capability = capabilities.get(cameraId);
            if (capability == null) {
                capability = new CamCapability(cameraManager, cameraId);
                capabilities.put(cameraId, capability);
            }

            return capability;
        }
    }

    public final void openCamDevice(String cameraId, String lastCameraId, CamDevice.StateCallback callback, Handler handler)
            throws CamAccessException {
        // The trace section spans validation and device construction; traceEnd sits in finally, so
        // the section is closed even when a check throws.
        TraceWrapper.traceBegin("OpenCamDevice");
        long startTime;
        CamDeviceImpl camDevice;
        try {
            CLog.i("CamDeviceManager", "[CAMFWKPI] openCamDevice E - cameraId %s lastCameraId %s", cameraId, lastCameraId);
            startTime = SystemClock.elapsedRealtime();

            ConditionChecker.checkNotEmpty(cameraId, "cameraId");
            ConditionChecker.checkNotNull(callback, "callback");

            if (context == null) {
                throw new InvalidOperationException("context is null");
            }

            if (cameraManager == null) {
                throw new InvalidOperationException("cameraManager is null");
            }

            // 0 is PackageManager.PERMISSION_GRANTED; any other result stops here, before a device
            // object is created.
            if (context.checkSelfPermission("android.permission.CAMERA") != 0) {
                throw new InvalidOperationException("camera permission is not granted");
            }

            try {
                // getCapability may build and cache the capability at this point; a
                // CamDeviceException from the impl constructor is rethrown as
                // InvalidOperationException.
                camDevice = new CamDeviceImpl(new CamDeviceConfig(context, callback, getCapability(cameraId), lastCameraId, handler));
            } catch (CamDeviceException e) {
                throw new InvalidOperationException("create camDevice fail - " + e);
            }
        } finally {
            TraceWrapper.traceEnd();
        }

        try {
            TraceWrapper.asyncTraceBegin("OpenCamera", 0);
            CLog.i("CamDeviceManager", "[CAMFWKPI] OpenCamera E ");
            long openStartTime = SystemClock.elapsedRealtime();
            // openCamera is asynchronous. The outcome reaches camDevice.deviceStateCallback on the given
            // handler, so the time logged next covers only the request.
            cameraManager.openCamera(cameraId, camDevice.deviceStateCallback, handler);
            CLog.i("CamDeviceManager", "[CAMFWKPI] OpenCamera X - %d ms", SystemClock.elapsedRealtime() - openStartTime);
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (SecurityException e) {
            throw new CamAccessException(e);
        }

        // startTime covers validation, construction and the openCamera request, not the device
        // actually finishing its open.
        CLog.i("CamDeviceManager", "[CAMFWKPI] openCamDevice X - %d ms", SystemClock.elapsedRealtime() - startTime);
    }

    public final void registerAvailabilityCallback(AvailabilityCallback callback, Handler handler) {
        CLog.v("CamDeviceManager", "registerAvailabilityCallback - " + callback);
        ConditionChecker.checkNotNull(callback, "callback");

        if (cameraManager == null) {
            throw new InvalidOperationException("cameraManager is null");
        }

        // A fresh bridge is made on each call. When the same callback was already registered, its
        // old bridge is unregistered first so events are not delivered twice, all under the map
        // lock.
        final AvailabilityCallbackBridge bridge = new AvailabilityCallbackBridge(callback);
        synchronized (availabilityBridges) {
            final AvailabilityCallbackBridge previous = availabilityBridges.put(callback, bridge);
            if (previous != null) {
                cameraManager.unregisterAvailabilityCallback(previous);
            }

            cameraManager.registerAvailabilityCallback(bridge, handler);
        }
    }

    public final void unregisterAvailabilityCallback(AvailabilityCallback callback) {
        CLog.v("CamDeviceManager", "unregisterAvailabilityCallback - " + callback);
        ConditionChecker.checkNotNull(callback, "callback");

        if (cameraManager == null) {
            throw new InvalidOperationException("CameraManager is null");
        }

        synchronized (availabilityBridges) {
            // Unregistering a callback that was never registered, or was already removed, does
            // nothing.
            final AvailabilityCallbackBridge bridge = availabilityBridges.remove(callback);
            if (bridge != null) {
                cameraManager.unregisterAvailabilityCallback(bridge);
            }
        }
    }

    public static final class TorchCallbackBridge extends CameraManager.TorchCallback {
        @Override
        public final void onTorchModeChanged(String cameraId, boolean enabled) {
            throw null;
        }

        @Override
        public final void onTorchModeUnavailable(String cameraId) {
            throw null;
        }
    }

    /**
     * Forwards only whole-camera availability changes; access priority and physical camera events
     * are ignored.
     */
    public static final class AvailabilityCallbackBridge extends CameraManager.AvailabilityCallback {
        public final AvailabilityCallback callback;

        public AvailabilityCallbackBridge(AvailabilityCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onCameraAvailable(String cameraId) {
            callback.cameraAvailable(cameraId);
        }

        @Override
        public final void onCameraUnavailable(String cameraId) {
            callback.cameraUnavailable(cameraId);
        }

        @Override
        public final void onCameraAccessPrioritiesChanged() {
        }

        @Override
        public final void onPhysicalCameraAvailable(String cameraId, String physicalCameraId) {
        }

        @Override
        public final void onPhysicalCameraUnavailable(String cameraId, String physicalCameraId) {
        }
    }

    public interface TorchCallback {
    }

    /**
     * Library-side listener, called through AvailabilityCallbackBridge on the handler passed to
     * registerAvailabilityCallback.
     */
    public interface AvailabilityCallback {
        void cameraAvailable(String cameraId);

        void cameraUnavailable(String cameraId);
    }
}
