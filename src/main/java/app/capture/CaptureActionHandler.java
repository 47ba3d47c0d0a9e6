/*
 * Tracks one user decision per capture. request() arms two fresh one-shot latches and enters
 * REQUEST, then confirm() or cancel() settles the decision and releases the action latch. Both
 * settle calls act only while the state is REQUEST, so the first one wins and any later call just
 * logs a warning. isCanceled and isForcedCanceled report a cancel only once the action latch has
 * reached zero.
 */
package app.capture;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.GestureType;
import app.camera.control.PreviewStateListener;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.Camera;

public final class CaptureActionHandler {
    public HandlerThread mActionHandlerThread;
    public Handler mActionHandler;
    public CountDownLatch mCaptureActionLatch;
    public final ArrayList mMotionPhotoActions;
    public final ArrayList mCaptureActions;
    public final PictureSaver mResources;
    public CaptureActionState mCaptureActionState;
    public final PreviewStateListener mContext;
    public CountDownLatch mCaptureResultLatch;
    public SingleCaptureController mListener;

    /**
     * Both latches start at count zero, so waiting on them returns at once until request() arms
     * them. The state starts at IDLE.
     */
    public CaptureActionHandler(PreviewStateListener context, PictureSaver resources){
        mCaptureActionState = CaptureActionState.IDLE;
        mCaptureActionLatch = new CountDownLatch(0);
        mCaptureResultLatch = new CountDownLatch(0);
        mCaptureActions = new ArrayList<>();
        mMotionPhotoActions = new ArrayList<>();
        mContext = context;
        mResources = resources;
    }
    public final void request() {
        Log.i("CaptureActionHandler", "request");

        // Fresh latches are made on every request because a CountDownLatch cannot be reset once it
        // reaches zero.
        mCaptureActionLatch = new CountDownLatch(1);
        mCaptureResultLatch = new CountDownLatch(1);
        mCaptureActionState = CaptureActionState.REQUEST;
    }
    public final void confirm() {
        if(mCaptureActionState != CaptureActionState.REQUEST) {
            Log.w("CaptureActionHandler", "confirm : Returned because mCaptureActionState = [" + mCaptureActionState + "]");
            return;
        }

        Log.i("CaptureActionHandler", "confirm");
        mCaptureActionState = CaptureActionState.CONFIRM;
        mCaptureActionLatch.countDown();
    }

    /**
     * Maps the gesture to a cancel kind. PREVIEW_SWIPE gives CANCEL, NONE and LONG_PRESS give
     * FORCED_CANCEL, and BURST_SWIPE gives CANCEL only if the current resolution setting counts as
     * cancelable. Any other gesture leaves the state at REQUEST but still releases the latch, so
     * isCanceled and isForcedCanceled then both return false.
     */
    public final void cancel( GestureType gestureType) {
        if(mCaptureActionState != CaptureActionState.REQUEST) {
            Log.w("CaptureActionHandler", "cancel : Returned because mCaptureActionState = [" + mCaptureActionState + "]");
            return;
        }

        Log.i("CaptureActionHandler", "cancel");
        switch(gestureType) {
            case PREVIEW_SWIPE:
                mCaptureActionState = CaptureActionState.CANCEL;
                break;
            case NONE:
            case LONG_PRESS:
                mCaptureActionState = CaptureActionState.FORCED_CANCEL;
                break;
            case BURST_SWIPE: {
                if(DeviceUtils.isCancelableResolution(((Camera) ((CommonEngine) mContext).getCameraContext()).cameraSettings2.get(SettingKey.CAMERA_RESOLUTION))){
                    mCaptureActionState = CaptureActionState.CANCEL;
                } else {
                    mCaptureActionState = CaptureActionState.FORCED_CANCEL;
                }
            } break;
            default:
                break;
        }

        mCaptureActionLatch.countDown();
    }

    /**
     * Before any request the latch count is zero but the state is IDLE, so this returns false.
     */
    public final boolean isCanceled() {
        return mCaptureActionLatch.getCount() == 0 && mCaptureActionState == CaptureActionState.CANCEL;
    }

    public final boolean isForcedCanceled() {
        return mCaptureActionLatch.getCount() == 0 && mCaptureActionState == CaptureActionState.FORCED_CANCEL;
    }
}
