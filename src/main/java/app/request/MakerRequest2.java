/*
 * Wraps three maker operations, setting the orientation, setting a private key and starting an
 * AGIF burst, chosen by the type each constructor fixes. payload and value carry the arguments: a
 * MakerPrivateKey and its value for the two setting operations, or a CaptureAction and its output
 * file paths for the burst. The hooks from Request2 switch on type to gate which camera states may
 * accept and run each operation. Failures set errorState to SHUTDOWN and cancelled to true, and
 * the orientation and burst paths also reset recordingState to IDLE.
 */
package app.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.io.File;
import java.util.ArrayList;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureAction;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import app.camera.maker.PrivateKeyValue;
import app.capture.CaptureManager;
import app.capture.CaptureParams;

/**
 * Wrapper for specific maker request operation
 */
public final class MakerRequest2 extends Request2 {

    /**
     * Each constructor assigns exactly one of these codes to type.
     */
    private static final int REQ_SET_ORIENTATION = 0;
    private static final int REQ_SET_PRIVATE_SETTING = 1;
    private static final int REQ_TAKE_AGIF_BURST_PICTURE = 2;

    public final int type;
    public final Object payload;
    /**
     * Second argument of the operation: the value to store for a private key, or the list of
     * output paths for the burst.
     */
    public final Object value;

    /**
     * Constructor for each specific operation
     *
     * @param maker          MakerHolder to provide Maker related information
     * @param controller controller of the camera operation
     * @param requestKey CameraAction
     * @param orientation    device orientation
     */
    public MakerRequest2(MakerHolder maker, PreviewStateListener controller, CameraAction requestKey, int orientation) {

        super(maker, controller, requestKey);

        this.type = REQ_SET_ORIENTATION;

        // Orientation is stored under the fixed key MakerPrivateKey.v, and the int is boxed into
        // value; setOrientation casts it back to Integer.
        this.payload = MakerPrivateKey.v;
        this.value = orientation;
    }

    public MakerRequest2(MakerHolder maker, PreviewStateListener controller, CaptureManager listener, CameraAction requestKey, CaptureAction captureAction) {

        super(maker, controller, listener, requestKey);

        this.type = REQ_TAKE_AGIF_BURST_PICTURE;
        this.payload = captureAction;

        // Output paths are built at construction time from the capture type and timestamp, not
        // when the request executes. takeAgifBurstPicture casts the result to ArrayList<String>
        // and uses its first entry.
        this.value = this.listener.createOutputFilePaths(((CaptureParams) captureAction).getCaptureType(), ((CaptureParams) captureAction).getTimestamp());
    }

    public MakerRequest2(MakerHolder maker, PreviewStateListener controller, CameraAction requestKey, PrivateKeyValue privateKeyValue) {

        super(maker, controller, requestKey);

        this.type = REQ_SET_PRIVATE_SETTING;
        // Key and value are copied out of the PrivateKeyValue here, so later changes to that
        // object's fields do not reach this request.
        this.payload = privateKeyValue.key;
        this.value = privateKeyValue.value;
    }

    @Override
    public final boolean acceptsState(CameraStatus currentState) {

        // Both setting operations are also accepted while CONNECTED. The burst, like any other
        // code, needs PREVIEWING.
        switch (type) {
            case REQ_SET_ORIENTATION:
            case REQ_SET_PRIVATE_SETTING:
                return currentState == CameraStatus.CONNECTED || currentState == CameraStatus.PREVIEWING;
            default:
                return currentState == CameraStatus.PREVIEWING;
        }
    }

    @Override
    public final boolean canRunIn(CameraState cameraState) {

        switch (type) {
            // Run always without concerning camera state
            case REQ_SET_ORIENTATION:
                return true;
            case REQ_SET_PRIVATE_SETTING:
                // A private setting may be applied while idle or during either kind of recording.
                // The burst runs only in PREPARING.
                return (cameraState == CameraState.IDLE ||
                        cameraState == CameraState.RECORDING ||
                        cameraState == CameraState.BACKGROUND_RECORDING);
            case REQ_TAKE_AGIF_BURST_PICTURE:
                return cameraState == CameraState.PREPARING;
            default:
                return cameraState == CameraState.PREPARING;
        }
    }

    @Override
    public final void execute() {
        switch (type) {
            case REQ_TAKE_AGIF_BURST_PICTURE:
                takeAgifBurstPicture();
                break;

            case REQ_SET_PRIVATE_SETTING:
                setPrivateSetting();
                break;

            case REQ_SET_ORIENTATION:
                setOrientation();
                break;

            default:
                takeAgifBurstPicture();
                break;
        }
    }

    @Override
    public CameraState getStartState() {
        // The burst reports STARTING as its start state, and it is the only preview request among
        // these types (see isPreviewRequest).
        switch (type) {
            case REQ_TAKE_AGIF_BURST_PICTURE:
                return CameraState.STARTING;
            default:
                return super.getStartState();
        }
    }

    @Override
    public final String getName() {
        switch (type) {
            case REQ_TAKE_AGIF_BURST_PICTURE:
                return "TakeAgifBurstPictureRequest";

            case REQ_SET_PRIVATE_SETTING:
                return "SetPrivateSettingRequest";

            case REQ_SET_ORIENTATION:
                return "SetOrientationRequest";

            default:
                return "TakeAgifBurstPictureRequest";
        }
    }

    @Override
    public boolean isPreviewRequest() {

        switch (type) {

            case REQ_TAKE_AGIF_BURST_PICTURE:
                return true;

            default:
                return super.isPreviewRequest();
        }
    }

    private void setPrivateSetting() {
        // The key is written only if the current maker lists it as available. An unlisted key
        // cancels the request without setting errorState, and unlike setOrientation a failure
        // leaves recordingState untouched.
        MakerPrivateKey key = (MakerPrivateKey) payload;
        MakerInterface maker = this.maker.currentMaker();

        try {
            if (maker.getAvailableMakerPrivateKeys().contains(key)) {
                Log.i("SetPrivateSettingRequest", "execute key = " + key + " value = " + value);
                maker.setPrivateSetting(key, value);

            } else {
                Log.w("SetPrivateSettingRequest", key + " is not valid in current maker");
                this.cancelled = true;
            }

        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), "SetPrivateSettingRequest");
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        }

    }

    private void setOrientation() {

        MakerPrivateKey key = (MakerPrivateKey) payload;
        // Unboxing happens in the setPrivateSetting call, so value must be the Integer stored by
        // the orientation constructor.
        Integer imageOrientation = (Integer) value;

        MakerInterface maker = this.maker.currentMaker();

        try {
            if (maker.getAvailableMakerPrivateKeys().contains(key)) {
                Log.i("SetOrientationRequest", "execute key = " + key + " value = " + imageOrientation);
                maker.setPrivateSetting(key, imageOrientation);
            } else {
                Log.w("SetOrientationRequest", key + " is not valid in current maker");
                this.cancelled = true;
            }

        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), "SetOrientationRequest");
            // Besides shutting down, a failed orientation write also resets recordingState to
            // IDLE.
            recordingState = CameraState.IDLE;
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        }
    }

    private void takeAgifBurstPicture() {

        CaptureAction captureAction = (CaptureAction) payload;

        MakerHolder makerHolder = this.maker;

        MakerInterface maker = makerHolder.currentMaker();
        MakerPublicSettings setting = makerHolder.currentSettings();

        // The thumbnail callback is registered on the maker holder's handler before the try block,
        // so it stays registered even when the burst start fails below.
        maker.setThumbnailCallback(listener.agifController, makerHolder.handler);

        try {
            // Quality and location come from the CaptureParams, not from the engine as in
            // CameraRequest.
            setting.setSetting(MakerPublicKey.q, ((CaptureParams) captureAction).getQuality());
            setting.setSetting(MakerPublicKey.p, ((CaptureParams) captureAction).getLocation());


            ArrayList<String> filePaths = (ArrayList<String>) value;
            // The first output path is the file handed to the burst start call.
            File jpgFile = new File(filePaths.get(0));

            maker.startAgifBurstPictureRepeating(((CaptureParams) captureAction).getDynamicShotInfo(), jpgFile, 5);

        } catch (CamAccessException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), "TakeAgifBurstPictureRequest");
            ((CommonEngine)controller).handleCameraErrorCode(e.a);
            recordingState = CameraState.IDLE;
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;

        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            // Here the caught set also includes IllegalArgumentException, and each failure returns
            // before recordingState can become CAPTURING.
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), "TakeAgifBurstPictureRequest");
            recordingState = CameraState.IDLE;
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;

        }

        // Reached only when the burst start call returned without an exception.
        recordingState = CameraState.CAPTURING;


    }

}
