/*
 * Turns single take service messages into manager state changes, and the kind fixed at
 * construction selects which message type an instance handles. The types are service initialized,
 * deinitialized, process started, stopped and cancelled, recording started, previous recording
 * started, or an error. Each branch reads its arguments from the message's data Bundle, updates
 * the manager's status and fields, and usually queues a follow-up command through postCommand.
 * Some branches release waits held on the camera engine, so threads blocked on those request
 * states can continue.
 */
package aeaf;

import com.sec.android.app.camera.engine.CommonEngine;
import android.media.ImageWriter;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import androidx.room.coroutines.b;

import app.camera.zoom.ActionConsumer;
import app.camera.control.RequestState;
import app.dispatch.ElreVioClient;

import java.util.Objects;
import java.util.Optional;
import com.sec.android.app.camera.Camera;

public final class MessageHandler {
    // Selects which single take service message this handler processes
    public final int kind;
    public final ElreVioManager manager;

    public MessageHandler(ElreVioManager elreVioManager, int i) {
        this.kind = i;
        this.manager = elreVioManager;
    }

    public final void handleMessage(Message message) {
        int i;
        switch (this.kind) {
            case 3:
                CommonEngine commonEngine = this.manager.cameraController;
                Log.i("ElreVioManager", "handleSTMessageProcessStopped");
                // A stopped process returns the manager to INITIALIZED, and the handler action
                // with code 4 runs only when the manager's handler is non-null.
                this.manager.setStatus(CameraState.INITIALIZED);
                Optional.ofNullable(this.manager.handler).ifPresent(new ActionConsumer(4, (byte) 0));
                // A first capture Uri is expected only for capture type 3. requireNonNull throws
                // NullPointerException when it is absent, before the wait below is released.
                if (this.manager.captureType == 3) {
                    Uri parcelable = message.getData().getParcelable("first_capture_uri", Uri.class);
                    Objects.requireNonNull(parcelable);
                    this.manager.savedUri = parcelable;
                }
                commonEngine.releaseWait(RequestState.WAIT_SINGLE_TAKE_PROCESS_STOPPED);
                // handleProcessStopped runs only while the camera is closing; otherwise nothing
                // more happens after the wait is released.
                if (((Camera) this.manager.cameraController.getCameraContext()).isClosing) {
                    this.manager.handleProcessStopped();
                    return;
                }
                return;
            case 4:
                Log.i("ElreVioManager", "handleSTMessageProcessCancelled");
                // While a capture is still in progress, the cancellation is only logged and not
                // acted on here.
                if (this.manager.capturing) {
                    Log.i("ElreVioManager", "handleSTMessageProcessCancelled : waiting for capture completion");
                    return;
                } else {
                    this.manager.handleElreVioCancelled();
                    return;
                }
            case 2:
                Log.i("ElreVioManager", "handleSTMessageProcessStarted");
                // The session id taken from the message is stored as lastCameraIndex before the
                // scene info is sent.
                this.manager.lastCameraIndex = message.getData().getInt("current_sessionid");
                this.manager.sendSceneInfo();
                return;
            case 6:
                Log.i("ElreVioManager", "handleSTMessagePreviousRecordingStarted");
                // Only DEINITIALIZING stops this branch. Any other status, including IDLE, goes on
                // to update the recording and post command 11.
                if (this.manager.status.equals(CameraState.DEINITIALIZING)) {
                    Log.w("ElreVioManager", "handleSTMessagePreviousRecordingStarted : return because current state is not initialized");
                    return;
                }
                this.manager.updatePreviousRecording(false);
                this.manager.postCommand(11);
                return;
            case 5:
                Log.i("ElreVioManager", "handleSTMessageProcessRecordingStarted " + message.getData().getLong("recording_start_time"));
                // The start time is only logged, and the thumbnail update and start callback
                // happen only for capture type 3.
                if (this.manager.captureType == 3) {
                    this.manager.updateRecordingThumbnail(true);
                    this.manager.onElreVioVideoStarted();
                    return;
                }
                return;
            default:
                // getInt gives 0 when service_error_code is absent, and 0 falls through to the
                // default case below.
                i = message.getData().getInt("service_error_code");
                b.logInfoInt(i, "handleSTMessageError : ", "ElreVioManager");
                switch (i) {
                    // Codes -12, -11, -10 and -9 post commands 10, 7, 8 and 9 in that order, and
                    // each path leaves the method by return or break.
                    case -12:
                        Log.w("ElreVioManager", "handleSTMessageError : there is not enough memory");
                        this.manager.postCommand(10);
                        return;
                    case -11:
                        Log.w("ElreVioManager", "handleSTMessageError : there is no capture data");
                        this.manager.postCommand(7);
                        break;
                    case -10:
                        Log.w("ElreVioManager", "handleSTMessageError : Permission denied");
                        this.manager.postCommand(8);
                        return;
                    case -9:
                        Log.w("ElreVioManager", "handleSTMessageError : there is not enough storage");
                        this.manager.postCommand(9);
                        break;
                    default:
                        // Any other code posts -1, unless the manager is IDLE, in which case the
                        // error is dropped.
                        if (!this.manager.status.equals(CameraState.IDLE)) {
                            this.manager.postCommand(-1);
                            return;
                        }
                        return;
                }
                return;
            case 0:
                ElreVioManager elreVioManager = this.manager;
                Log.i("ElreVioManager", "handleSTMessageServiceInitialized : " + elreVioManager.frameErrorCount);
                Surface surface = message.getData().getParcelable("main_cap_surface");
                ImageWriter imageWriter = null;
                // A missing surface leaves imageWriter null, and so does a creation failure, which
                // is only logged; either way initialization continues.
                if (surface != null) {
                    try {
                        // The writer allows up to 3 images to be dequeued from it at once.
                        imageWriter = ImageWriter.newInstance(surface, 3);
                        Log.i("ElreVioManager", "getImageWriter: main_cap_surface get success");
                    } catch (Exception e) {
                        Log.e("ElreVioManager", "getImageWriter: main_cap_surface surface get fail - " + e);
                    }
                }
                elreVioManager.imageWriter = imageWriter;
                // Message 7 carries the orientation stored in frameErrorCount, which is the same
                // message OrientationListener sends when the orientation changes.
                Message obtain = Message.obtain(null, 7);
                Bundle bundle = new Bundle();
                bundle.putInt("device_orientation", elreVioManager.frameErrorCount);
                obtain.setData(bundle);
                elreVioManager.sendMessage(obtain);
                elreVioManager.setStatus(CameraState.INITIALIZED);
                elreVioManager.postCommand(1);
                return;
            case 1:
                ElreVioManager elreVioManager2 = this.manager;
                Log.i("ElreVioManager", "handleSTMessageServiceDeinitialized");
                CommonEngine commonEngine2 = elreVioManager2.cameraController;
                // When the camera is not closing, the service-closed wait is released and audio
                // resumes; while it is closing, both steps are skipped.
                if (!((Camera) commonEngine2.getCameraContext()).isClosing) {
                    commonEngine2.releaseWait(RequestState.WAIT_SINGLE_TAKE_SERVICE_CLOSED);
                    ((Camera) elreVioManager2.cameraController.getCameraContext()).audioManager.resume();
                }
                elreVioManager2.setStatus(CameraState.IDLE);
                ElreVioClient.getInstance().workHelper = null;
                // Tear down the service client and its callback thread
                ElreVioClient client = ElreVioClient.getInstance();
                Log.i("STPServiceClient", "destroy S");
                Log.i("STPServiceClient", "closeServiceCallbackHandler S");
                client.callbackHandler = null;
                HandlerThread callbackThread = client.callbackThread;
                if (callbackThread != null) {
                    // quitSafely lets messages already due on the callback thread be handled
                    // before the thread stops, instead of discarding them.
                    callbackThread.quitSafely();
                    Log.i("STPServiceClient", "closeServiceCallbackHandler quitSafely");
                    client.callbackThread = null;
                }
                client.connectionState = 3;
                client.isConnected = false;
                client.service = null;
                client.serviceConnection = null;
                client.context = null;
                client.callback = null;
                client.workHelper = null;
                // The static instance is nulled only after every client field is cleared, so the
                // singleton no longer refers to this torn-down client.
                ElreVioClient.sInstance = null;
                Log.i("STPServiceClient", "destroy E");
                // The latch is counted down after teardown, so a thread waiting on it resumes only
                // once the client has been cleared; command 2 follows.
                elreVioManager2.captureLatch.countDown();
                elreVioManager2.postCommand(2);
                return;
        }
    }
}
