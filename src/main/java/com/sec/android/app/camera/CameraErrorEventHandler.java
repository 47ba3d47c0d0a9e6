/*
 * Turns negative error codes reported by the camera engine into outcomes the user sees.
 * handleCameraError maps each code to a finishing dialog, a toast followed by finishing the
 * activity, a busy dialog, or a hand-off to the Camera context's own error handling. onError
 * forwards a code only while the activity is running and no earlier error has been handled. The
 * mIsErrorHandled flag is set on entry to handleCameraError and stays set until resetFlag is
 * called, except on the branches that clear it themselves. Many fatal branches also write an
 * am_crash event-log entry and send a camera-failed broadcast before the dialog and analytics
 * event.
 */
package com.sec.android.app.camera;

import android.util.EventLog;
import android.util.Log;
import android.widget.Toast;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.DeviceQualityAnalyticsLogUtil;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.CameraResources;

import java.util.Optional;

public class CameraErrorEventHandler implements Engine.CameraErrorEventListener {

    private static final String TAG = "CameraErrorEventHandler";

    private final Camera mCameraContext;
    /**
     * Guards against handling more than one error. It is set at the start of handleCameraError and
     * cleared by resetFlag or by the -24, -7 and -1 branches.
     */
    private boolean mIsErrorHandled;
    /**
     * Optional listener, used only on the -25/-5 branch when recovery mode is supported; it may
     * stay null, and the Optional wrapper skips it in that case.
     */
    private CameraContext.CameraDeviceErrorEventListener mCameraDeviceErrorEventListener;

    public CameraErrorEventHandler(Camera context) {
        mCameraContext = context;
    }

    /**
     * Re-arms onError after an error has been handled; until this is called, every later error is
     * dropped.
     */
    public void resetFlag() {
        mIsErrorHandled = false;
    }

    @Override
    public void onError(int error) {
        Log.e(TAG, "onError : " + error + ", " + mCameraContext.getActivity());
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onError : return. Activity is not running.");
            return;
        }
        if (mIsErrorHandled) {
            Log.w(TAG, "onError : return. error is already handled.");
            return;
        }
        handleCameraError(error);
    }

    /**
     * Cases that end in break share the tail after the switch: they leave msg set, show the
     * FINISH_ON_ERROR dialog and send the CAMERA_FAILED analytics event with logDetail. Cases that
     * return skip that tail entirely.
     */
    private void handleCameraError(int error) {
        String msg;
        String title = CameraResources.getString(AppResources.string.warning_msg);
        SaLogDetail logDetail = SaLogDetail.ERROR_FATAL;
        // Set before the switch so that a second onError arriving during handling is ignored. The
        // -20 early return keeps it set, so later errors stay ignored until resetFlag.
        mIsErrorHandled = true;

        switch (error) {
            case -20:
                if (!mCameraContext.isNeedToHandleCameraError()) {
                    Log.w(TAG, "onError : return. camera is not top resumed activity or engine is stopping.");
                    return;
                }
                msg = CameraResources.getString(AppResources.string.unknown_error_callback_msg);
                // The event text joins the package name, the message and the code, in the form
                // "<package> : <message>(-20)".
                EventLog.writeEvent(EventLog.getTagCode("am_crash"), mCameraContext.getApplicationContext().getPackageName() + " : " + msg + "(" + error + ")");
                BroadcastUtil.sendCameraFailedBroadcast(mCameraContext.getContext(), error, msg);
                break;
            case -11:
                msg = CameraResources.getString(AppResources.string.recording_failed_msg);
                EventLog.writeEvent(EventLog.getTagCode("am_crash"), mCameraContext.getApplicationContext().getPackageName() + " : " + msg + "(" + error + ")");
                BroadcastUtil.sendCameraFailedBroadcast(mCameraContext.getContext(), error, msg);
                logDetail = SaLogDetail.ERROR_RECORDING;
                break;
            case -10:
                msg = CameraResources.getString(AppResources.string.open_hw_failed_msg);
                EventLog.writeEvent(EventLog.getTagCode("am_crash"), mCameraContext.getApplicationContext().getPackageName() + " : " + msg + "(" + error + ")");
                BroadcastUtil.sendCameraFailedBroadcast(mCameraContext.getContext(), error, msg);
                DeviceQualityAnalyticsLogUtil.sendDQALog(mCameraContext.getApplicationContext(), msg, error);
                logDetail = SaLogDetail.ERROR_TAKING_PICTURE;
                break;
            // Leads to the finishing dialog, but writes no event log or broadcast.
            case -26:
                msg = CameraResources.getString(AppResources.string.open_hw_failed_msg);
                break;
            case -24:
                // Cleared before delegating, so the context's own handling does not block later
                // errors.
                mIsErrorHandled = false;
                mCameraContext.handleCameraError();
                return;
            case -23:
                mCameraContext.getActivity().finish();
                return;
            case -7:
            case -1:
                // In recovery mode the context is not called again. The flag is cleared either
                // way, so the next error is processed.
                if (!mCameraContext.isCameraRecoveryMode()) {
                    mCameraContext.handleCameraError();
                }
                mIsErrorHandled = false;
                return;
            case -6:
                msg = CameraResources.getString(AppResources.string.media_server_died_msg);
                EventLog.writeEvent(EventLog.getTagCode("am_crash"), mCameraContext.getApplicationContext().getPackageName() + " : " + msg + "(" + error + ")");
                BroadcastUtil.sendCameraFailedBroadcast(mCameraContext.getContext(), error, msg);
                break;
            case -4:
                msg = CameraResources.getString(AppResources.string.camera_security_enter,
                        CameraResources.getString(AppResources.string.app_name));
                Toast.makeText(mCameraContext.getContext(), msg, Toast.LENGTH_LONG).show();
                mCameraContext.getActivity().finish();
                return;
            case -3:
            case -2:
                if (FeatureChecker.getFeatureBool(CameraFeature.SUPPORT_CAMERA_APP_ENTRY_PERFORMANCE) && mCameraContext.isVtCallOngoing()) {
                    Log.i(TAG, "Unable to open Camera during video calls.");
                    mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL);
                    return;
                }
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.CAMERA_BUSY);
                return;
            case -25:
            case -5:
                // With recovery mode, the failure is reported and the listener, if set, is handed
                // to CameraShutdownConsumer(8) instead of showing the dialog. logDetail is still
                // ERROR_FATAL here, and the flag stays set.
                if (FeatureChecker.getFeatureBool(CameraFeature.SUPPORT_RECOVERY_MODE)) {
                    msg = CameraResources.getString(AppResources.string.open_hw_failed_msg);
                    EventLog.writeEvent(EventLog.getTagCode("am_crash"), mCameraContext.getApplicationContext().getPackageName() + " : " + msg + "(" + error + ")");
                    BroadcastUtil.sendCameraFailedBroadcast(mCameraContext.getContext(), error, msg);
                    DeviceQualityAnalyticsLogUtil.sendDQALog(mCameraContext.getApplicationContext(), msg, error);
                    SaLogUtil.sendSaLog(SaLogEventId.CAMERA_FAILED, logDetail);
                    Optional.ofNullable(mCameraDeviceErrorEventListener).ifPresent(new CameraShutdownConsumer(8));
                    return;
                }
                // fall through
            default:
                msg = CameraResources.getString(AppResources.string.open_hw_failed_msg);
                EventLog.writeEvent(EventLog.getTagCode("am_crash"), mCameraContext.getApplicationContext().getPackageName() + " : " + msg + "(" + error + ")");
                BroadcastUtil.sendCameraFailedBroadcast(mCameraContext.getContext(), error, msg);
                DeviceQualityAnalyticsLogUtil.sendDQALog(mCameraContext.getApplicationContext(), msg, error);
                break;
        }

        // Avoids stacking a second copy of the dialog when one is already visible, for example
        // from an earlier error.
        if (!mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.FINISH_ON_ERROR)) {
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.FINISH_ON_ERROR, title, msg);
        }
        SaLogUtil.sendSaLog(SaLogEventId.CAMERA_FAILED, logDetail);
    }

    public void setCameraDeviceErrorEventListener(CameraContext.CameraDeviceErrorEventListener listener) {
        mCameraDeviceErrorEventListener = listener;
    }
}
