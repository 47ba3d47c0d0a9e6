/*
 * Receives remote camera-control requests as Binder transactions, reads each request's arguments
 * from the Parcel, logs the request and acknowledges it with writeNoException. Most requests are
 * posted to a main-looper Handler as small task objects (CommandTask, FlashTimerTask, ZoomTask,
 * PreviewTouchTask, DispatchRunnable), and their int argument picks the action. Because of this,
 * the reply returns before the action runs. Mirroring success, storage status and key/value
 * commands act directly on the binder thread instead. Notification-only codes are logged and
 * acknowledged without effect, and unrecognised codes fall through to Binder.
 */
package app.camera.control2;

import aidl.ICameraControlAidlCallback;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.camera.settings.CameraCommand;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

import app.camera.command2.CommandDispatcher2;

import app.camera.control.CameraSession;
import app.camera.control.CameraState;

import app.camera2.CameraSettingsManager;
import app.camera2.Status2;
import app.camera2.StorageProvider;

import app.panorama.DispatchRunnable;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.PreviewTouchTask;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.Objects;


public final class CameraControlCallbackStub extends Binder implements ICameraControlAidlCallback {
    /**
     * onTransact runs on a binder thread, so posting to this main-looper handler moves camera and
     * UI work onto the main thread.
     */
    public final Handler handler;
    public final CameraRemoteController controller;
    public final ContextProvider camera;
    public final CameraSession stateHolder;
    public final CameraSettingsManager modeStore;
    public final CameraSettings settings;

    public CameraControlCallbackStub(CameraRemoteController controller, ContextProvider camera, CameraSession stateHolder, CameraSettingsManager modeStore) {
        // attachInterface registers this object under the descriptor, so an in-process
        // queryLocalInterface can return it without parceling.
        attachInterface(this, "com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidlCallback");
        handler = new Handler(Looper.getMainLooper());
        this.controller = controller;
        this.camera = camera;
        this.stateHolder = stateHolder;
        this.modeStore = modeStore;
        // This cast means the ContextProvider passed in must be a Camera; any other type fails
        // here with ClassCastException.
        settings = ((Camera) camera).cameraSettings2;
    }

    /**
     * Calls notifyUserInteraction only while the engine's captureState equals IDLE; in any other
     * capture state it does nothing. The cast requires stateHolder to be a CommonEngine.
     */
    public final void takePictureWhenIdle() {
        CameraState idle = CameraState.IDLE;
        CommonEngine engine = (CommonEngine) stateHolder;
        CameraState currentState = engine.captureState;
        if (currentState.equals(idle)) {
            Camera camera2 = (Camera) camera;
            camera2.notifyUserInteraction();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Every code in this range must carry the matching interface token, or enforceInterface
        // throws before any case runs.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidlCallback");
        }
        // This code only asks for the descriptor, so it is answered with the descriptor string and
        // no exception header.
        if (code == 1598968902) {
            reply.writeString("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidlCallback");
            return true;
        }
        switch (code) {
            case 1: {
                Log.v("CameraControlAidlCallback", "requestCameraTerminate");
                Camera camera2 = (Camera) camera;
                camera2.getClass();
                // Termination is deferred to the main thread through DispatchRunnable kind 11 on
                // the camera. The getClass() call before it fails fast on a null camera.
                handler.post(new DispatchRunnable(camera2, 11));
                reply.writeNoException();
                return true;
            }
            case 2: {
                Log.v("CameraControlAidlCallback", "requestTakePicture");
                // Each CommandTask's int kind selects the command. The reply is written before the
                // task runs, so the caller learns only that the request was queued, not its
                // outcome.
                handler.post(new CommandTask(this, 4));
                reply.writeNoException();
                return true;
            }
            case 3: {
                Log.v("CameraControlAidlCallback", "requestStartRecording");
                // Start, pause, resume and stop recording use kinds 11, 9, 3 and 2. The kinds do
                // not follow the transaction codes, so match them by the log name when editing.
                handler.post(new CommandTask(this, 11));
                reply.writeNoException();
                return true;
            }
            case 4: {
                Log.v("CameraControlAidlCallback", "requestPauseRecording");
                handler.post(new CommandTask(this, 9));
                reply.writeNoException();
                return true;
            }
            case 5: {
                Log.v("CameraControlAidlCallback", "requestResumeRecording");
                handler.post(new CommandTask(this, 3));
                reply.writeNoException();
                return true;
            }
            case 6: {
                Log.v("CameraControlAidlCallback", "requestStopRecording");
                handler.post(new CommandTask(this, 2));
                reply.writeNoException();
                return true;
            }
            case 7: {
                float posX = data.readFloat();
                float posY = data.readFloat();
                // The two floats are read in the order the caller wrote them, and the touch is
                // replayed on the main thread as a PreviewTouchTask of kind 1.
                handler.post(new PreviewTouchTask(posX, posY, 1, this));
                reply.writeNoException();
                return true;
            }
            case 8: {
                Log.v("CameraControlAidlCallback", "requestCurrentStates");
                CameraRemoteController remoteController = this.controller;
                // If controller is null, requireNonNull throws here on the binder thread before
                // anything is posted.
                Objects.requireNonNull(remoteController);
                DispatchRunnable refreshFlagTimerRunnable = new DispatchRunnable(remoteController, 29);
                handler.post(refreshFlagTimerRunnable);
                reply.writeNoException();
                return true;
            }
            case 9: {
                Log.v("CameraControlAidlCallback", "requestSwitchToPhoto");
                handler.post(new CommandTask(this, 0));
                reply.writeNoException();
                return true;
            }
            case 10: {
                // The lens string is consumed for the log only. CommandTask kind 8 receives no
                // argument, so the requested lens value does not reach it.
                Log.v("CameraControlAidlCallback", "setLensState : lensState = " + data.readString());
                handler.post(new CommandTask(this, 8));
                reply.writeNoException();
                return true;
            }
            case 11: {
                String flashState = data.readString();
                Log.v("CameraControlAidlCallback", "setFlashState : " + flashState);
                // Flash and timer requests share FlashTimerTask; kind 0 here and kind 1 below tell
                // the two apart, and the string is passed on unchanged.
                handler.post(new FlashTimerTask(this, flashState, 0));
                reply.writeNoException();
                return true;
            }
            case 12: {
                String timerState = data.readString();
                Log.v("CameraControlAidlCallback", "setTimerState : " + timerState);
                handler.post(new FlashTimerTask(this, timerState, 1));
                reply.writeNoException();
                return true;
            }
            case 13: {
                Log.v("CameraControlAidlCallback", "requestCancelTimer");
                handler.post(new CommandTask(this, 7));
                reply.writeNoException();
                return true;
            }
            case 14: {
                double zoomLevel = data.readDouble();
                Log.v("CameraControlAidlCallback", "setZoomLevel : " + zoomLevel);
                handler.post(new ZoomTask(this, zoomLevel));
                reply.writeNoException();
                return true;
            }
            case 15: {
                Log.v("CameraControlAidlCallback", "notifySuccessMirroring : Device name = " + data.readString());
                // Runs inline on the binder thread rather than through handler, so
                // onSuccessMirroring is called off the main thread.
                this.controller.onSuccessMirroring();
                reply.writeNoException();
                return true;
            }
            case 16: {
                // Codes 16 through 25 are only acknowledged. Any argument they carry is read and
                // then logged or dropped, and no camera state changes.
                Log.v("CameraControlAidlCallback", "notifyProviderLaunched");
                reply.writeNoException();
                return true;
            }
            case 17: {
                Log.v("CameraControlAidlCallback", "notifyProviderTerminated");
                reply.writeNoException();
                return true;
            }
            case 18: {
                Log.v("CameraControlAidlCallback", "notifyControllerAppLaunched");
                reply.writeNoException();
                return true;
            }
            case 19: {
                Log.v("CameraControlAidlCallback", "notifyControllerAppTerminated");
                reply.writeNoException();
                return true;
            }
            case 20: {
                Log.v("CameraControlAidlCallback", "notifyControllerWidgetLaunched");
                reply.writeNoException();
                return true;
            }
            case 21: {
                Log.v("CameraControlAidlCallback", "notifyControllerWidgetTerminated");
                reply.writeNoException();
                return true;
            }
            case 22: {
                Log.v("CameraControlAidlCallback", "notifyProviderVersion : " + data.readString());
                reply.writeNoException();
                return true;
            }
            case 23: {
                Log.v("CameraControlAidlCallback", "requestBurstModeStart");
                reply.writeNoException();
                return true;
            }
            case 24: {
                Log.v("CameraControlAidlCallback", "requestBurstModeStop");
                reply.writeNoException();
                return true;
            }
            case 25: {
                // The int argument is read only to consume it from the parcel.
                data.readInt();
                reply.writeNoException();
                return true;
            }
            case 26: {
                Log.v("CameraControlAidlCallback", "requestStopCapture");
                handler.post(new CommandTask(this, 5));
                reply.writeNoException();
                return true;
            }
            case 27: {
                Log.v("CameraControlAidlCallback", "increaseZoomValue");
                // Zoom steps use CommandTask kind 1 to increase and kind 10 to decrease; no zoom
                // amount is passed.
                handler.post(new CommandTask(this, 1));
                reply.writeNoException();
                return true;
            }
            case 28: {
                Log.v("CameraControlAidlCallback", "decreaseZoomValue");
                handler.post(new CommandTask(this, 10));
                reply.writeNoException();
                return true;
            }
            case 29: {
                Log.v("CameraControlAidlCallback", "requestStopAndSwitchToPhoto");
                ((Camera) camera).notifyUserInteraction();
                CameraRemoteController remoteController1 = this.controller;
                RemoteControllerTask stopAndSwitchToPhotoRunnable = new RemoteControllerTask(remoteController1, 2);
                remoteController1.uiHandler.post(stopAndSwitchToPhotoRunnable);
                reply.writeNoException();
                return true;
            }
            case 30: {
                Log.v("CameraControlAidlCallback", "isPhoneStorageAvailable");
                SettingKey storageKey = SettingKey.STORAGE;
                int description;
                Status2 state;
                // The storage state is computed synchronously from the effective STORAGE setting
                // and is pushed back through notifySpecificState rather than the reply parcel.
                int value = ((app.camera.settings2.CameraSettings) settings).getEffectiveValue(storageKey);
                state = StorageProvider.updateAndGetState(value);
                // OK, LOW, CRITICAL and ERROR map to 0, 1, 2 and -1. Any other Status2 value
                // throws IllegalArgumentException out of onTransact before the reply is written.
                switch (state) {
                    case OK:
                        description = 0;
                        break;
                    case LOW:
                        description = 1;
                        break;
                    case CRITICAL:
                        description = 2;
                        break;
                    case ERROR:
                        description = -1;
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid state");
                }
                controller.notifySpecificState(description, "isStorageAvailable");
                reply.writeNoException();
                return true;
            }
            case 31: {
                Log.v("CameraControlAidlCallback", "requestSwitchToVideo");
                handler.post(new CommandTask(this, 6));
                reply.writeNoException();
                return true;
            }
            case 32: {
                String key = data.readString();
                String value = data.readString();
                Log.i("CameraControlAidlCallback", "requestCommand : " + key + ", value " + value);

                // A null key or value skips both checks, but the call is still acknowledged.
                // Dispatch here happens inline on the binder thread.
                if (key != null && value != null) {
                    if ("request-motion-photo".equals(key)) {
                        // With auto-trim support the value maps directly: "on" gives
                        // MOTION_PHOTO_ON, and anything else, including an unknown string, gives
                        // MOTION_PHOTO_OFF.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)) {
                            CameraCommand command;
                            if ("on".equals(value)) {
                                command = CameraCommand.MOTION_PHOTO_ON;
                            } else {
                                command = CameraCommand.MOTION_PHOTO_OFF;
                            }
                            CommandDispatcher2.dispatch(((Camera) camera).cameraRuntime, command, null).run();
                        } else {
                            // Without auto-trim only a toggle exists, so it is dispatched only
                            // when the requested state differs from the current value. For
                            // example, "on" with current 0 toggles, "on" with current 1 does
                            // nothing, and a value other than "on" or "off" never toggles.
                            SettingKey settingKey = SettingKey.MOTION_PHOTO;
                            int currentValue = ((app.camera.settings2.CameraSettings) settings).getEffectiveValue(settingKey);
                            if ("on".equals(value)) {
                                if (currentValue != 1) {
                                    CommandDispatcher2.dispatch(((Camera) camera).cameraRuntime, CameraCommand.MOTION_PHOTO_TOGGLE_MENU, null).run();
                                }
                            } else if ("off".equals(value) && currentValue != 0) {
                                CommandDispatcher2.dispatch(((Camera) camera).cameraRuntime, CameraCommand.MOTION_PHOTO_TOGGLE_MENU, null).run();
                            }
                        }
                    }

                    // This check is independent of the motion-photo branch. Only "off" is acted on
                    // for dual recording; any other value is ignored.
                    if ("request-dual-recording".equals(key) && "off".equals(value)) {
                        CameraCommand command = CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_OFF;
                        CommandDispatcher2.dispatch(((Camera) camera).cameraRuntime, command, null).run();
                    }
                }
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled above go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
