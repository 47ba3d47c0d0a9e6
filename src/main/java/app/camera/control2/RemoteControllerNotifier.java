/*
 * Sends camera state changes from the controller to a remote control service, choosing one
 * notification by kind. The kinds cover recording started, paused, stopped and resumed, the zoom
 * range, setup, camera terminated, a deferred thumbnail update, and the settings screen opening.
 * Most branches first ask the controller whether notifying is allowed and return silently when it
 * is not. Several build a Binder call by hand: obtain data and reply parcels, write the interface
 * token, transact a numeric code, read back any remote exception, and recycle both parcels in
 * finally. A RemoteException is only logged, so the remaining steps of a branch still run.
 */
package app.camera.control2;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.camera.aidl.CameraControlAidlProxy;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import camera.control.CameraControlClient;

import com.sec.android.app.camera.Camera;

public final class RemoteControllerNotifier implements Action2 {
    /**
     * Selects the notification: 0 started, 1 paused, 2 stopped, 3 zoom range, 4 setup, 5
     * terminated, 6 thumbnail, 7 settings opened; any other value means recording resumed.
     */
    public final int kind;
    public final CameraRemoteController controller;

    public RemoteControllerNotifier(CameraRemoteController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // app.camera.control2.Action2
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    CameraRemoteController cameraRemoteController = this.controller;
                    CameraSettings settingsManager = cameraRemoteController.settingsManager;
                    CameraControlClient cameraControlClient = cameraRemoteController.serviceConnection;
                    if (cameraRemoteController.isNotifyAvailable(true)) {
                        Log.d("RemoteController", "notifyRecordingStarted");
                        // Quick-take handling is reached only when the service reports version 2
                        // or higher and the settings say quick-take recording is active. Otherwise
                        // control falls through to the regular recording-start notice below.
                        if (cameraControlClient.getServiceVersion() >= 2) {
                            CameraSettings cameraSettings = (CameraSettings) settingsManager;
                            if (cameraSettings.isQuickTakeRecording()) {
                                // The availability check is repeated right before the quick-take
                                // transaction.
                                if (cameraRemoteController.isNotifyAvailable(true)) {
                                    Log.d("CameraControlService", "notifyStartQuickTakeRecording");
                                    try {
                                        CameraControlAidlProxy proxy = (CameraControlAidlProxy) cameraControlClient.service;
                                        Parcel data = Parcel.obtain();
                                        Parcel reply = Parcel.obtain();
                                        try {
                                            // The remote side checks this token against its own
                                            // interface descriptor, so the string must match it
                                            // exactly.
                                            data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                                            // Flags 0 makes this a blocking two-way call; code 34
                                            // selects the quick-take start method on the remote
                                            // interface.
                                            proxy.remote.transact(34, data, reply, 0);
                                            // Rethrows on this thread any exception the remote
                                            // method wrote into the reply.
                                            reply.readException();
                                        } finally {
                                            reply.recycle();
                                            data.recycle();
                                        }
                                    } catch (RemoteException e) {
                                        Log.e("CameraControlService",
                                                "notifyStartQuickTakeRecording fail : RemoteException");
                                    }
                                }
                                // The quick-take started callback fires only when the status
                                // setting equals 1, even if the notification above failed.
                                if (cameraSettings.getSettingValue(SettingKey.QUICK_TAKE_RECORDING_STATUS) == 1) {
                                    cameraRemoteController.onQuickTakeRecordingStarted();
                                }
                                // Returning here skips the ordinary recording-started transaction,
                                // so the service gets exactly one start notice.
                                return;
                            }
                        }
                        int shootingMode = cameraRemoteController.shootingMode;
                        // Only shooting modes 37 and 43 also report a capture duration before the
                        // start notice.
                        if (shootingMode == 37 || shootingMode == 43) {
                            // A feature flag picks which configured duration is sent: the V2 key
                            // when previous-recording support is enabled, otherwise the older key.
                            cameraRemoteController.notifySpecificState(FeatureChecker.getInteger(FeatureChecker.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)
                                    ? CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION : CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION),
                                    "elreVioCaptureDuration");
                        }
                        // Snapshot availability is pushed before the start transaction is sent.
                        cameraRemoteController.dispatchStateKey("isRecordingSnapshotAvailable");
                        try {
                            CameraControlAidlProxy proxy = (CameraControlAidlProxy) cameraControlClient.service;
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                                // Code 4 is the recording-started method; the call uses the same
                                // parcel pattern as the quick-take call.
                                proxy.remote.transact(4, data, reply, 0);
                                reply.readException();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (RemoteException e) {
                            Log.e("CameraControlService", "notifyRecordingStarted fail : RemoteException");
                        }
                    }
                    return;
                }
            case 1:
                {
                    CameraRemoteController cameraRemoteController2 = this.controller;
                    if (cameraRemoteController2.isNotifyAvailable(true)) {
                        CameraControlClient cameraControlClient2 = cameraRemoteController2.serviceConnection;
                        Log.d("CameraControlService", "notifyRecordingPaused");
                        try {
                            CameraControlAidlProxy proxy = (CameraControlAidlProxy) cameraControlClient2.service;
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                                // Code 5 is the recording-paused method.
                                proxy.remote.transact(5, data, reply, 0);
                                reply.readException();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (RemoteException e) {
                            Log.e("CameraControlService", "notifyRecordingPaused fail : RemoteException");
                        }
                        // The recording time is pushed after the pause notice, and also when the
                        // notice failed with a RemoteException.
                        cameraRemoteController2.dispatchStateKey("recordingTime");
                    }
                    return;
                }
            case 2:
                // Stopping is delegated entirely to the controller, with no availability check
                // made here.
                this.controller.notifyRecordingStopped();
                return;
            case 3:
                {
                    CameraRemoteController cameraRemoteController3 = this.controller;
                    CameraSession cameraSession = cameraRemoteController3.cameraModel;
                    // Passes false to the availability check, unlike the recording branches, which
                    // pass true.
                    if (cameraRemoteController3.isNotifyAvailable(false)) {
                        CameraControlClient cameraControlClient3 = cameraRemoteController3.serviceConnection;
                        // Engine zoom values are divided by 10 with integer division before
                        // sending, for example a maximum of 100 becomes 10 and a step count of 25
                        // becomes 2.
                        int minZoomLevel = ((CommonEngine) cameraSession).getMinZoomLevel() / 10;
                        int maxZoomLevel = ((CommonEngine) cameraSession).getMaxZoomLevel() / 10;
                        int zoomStepCount = ((CommonEngine) cameraSession).getZoomStepCount() / 10;
                        Log.d("CameraControlService", "notifyZoomRange");
                        try {
                            ((CameraControlAidlProxy) cameraControlClient3.service).sendZoomRange(minZoomLevel, maxZoomLevel, zoomStepCount);
                        } catch (RemoteException e) {
                            Log.e("CameraControlService", "notifyZoomRange fail : RemoteException");
                        }
                    }
                    return;
                }
            case 4:
                this.controller.onSetup();
                return;
            case 5:
                {
                    CameraRemoteController cameraRemoteController4 = this.controller;
                    // Uses the connection state rather than the availability check, so termination
                    // is reported whenever the service is connected.
                    if (!cameraRemoteController4.isConnected()) {
                        Log.w("RemoteController", "notifyCameraTerminated : Returned because service is not available");
                    } else {
                        Log.i("RemoteController", "notifyCameraTerminated");
                        CameraControlClient cameraControlClient4 = cameraRemoteController4.serviceConnection;
                        Log.v("CameraControlService", "notifyCameraTerminated");
                        try {
                            CameraControlAidlProxy proxy = (CameraControlAidlProxy) cameraControlClient4.service;
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                                // Code 2 is the camera-terminated method.
                                proxy.remote.transact(2, data, reply, 0);
                                reply.readException();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (RemoteException e) {
                            Log.e("CameraControlService", "notifyCameraTerminated fail : RemoteException");
                        }
                        // The controller is released after the notice, including when the notice
                        // failed with a RemoteException, because that exception is caught above.
                        cameraRemoteController4.release();
                    }
                    return;
                }
            case 6:
                {
                    CameraRemoteController cameraRemoteController5 = this.controller;
                    ((Camera) cameraRemoteController5.camera).backgroundHandler.post(new RemoteControllerTask(cameraRemoteController5, 4));
                    return;
                }
            case 7:
                {
                    CameraRemoteController cameraRemoteController6 = this.controller;
                    // Skipped for services below version 2; the opened state is sent as the string
                    // "1" under the key cameraSettingStatus.
                    if (cameraRemoteController6.serviceConnection.getServiceVersion() >= 2 && cameraRemoteController6.isNotifyAvailable(false)) {
                        Log.d("RemoteController", "notifyCameraSettingActivityStarted");
                        cameraRemoteController6.notifySpecificState("1", "cameraSettingStatus");
                    }
                    return;
                }
            default:
                {
                    CameraRemoteController cameraRemoteController7 = this.controller;
                    if (cameraRemoteController7.isNotifyAvailable(true)) {
                        Log.d("RemoteController", "notifyRecordingResumed");
                        // Snapshot availability is pushed before the resume notice, in the same
                        // order as on start.
                        cameraRemoteController7.dispatchStateKey("isRecordingSnapshotAvailable");
                        CameraControlClient cameraControlClient5 = cameraRemoteController7.serviceConnection;
                        try {
                            CameraControlAidlProxy proxy = (CameraControlAidlProxy) cameraControlClient5.service;
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                                // Code 6 is the recording-resumed method.
                                proxy.remote.transact(6, data, reply, 0);
                                reply.readException();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (RemoteException e) {
                            Log.e("CameraControlService", "notifyRecordingResumed fail : RemoteException");
                        }
                    }
                    return;
                }
        }
    }
}
