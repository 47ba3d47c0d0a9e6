/*
 * Maps each local broadcast action registered by the presenter onto presenter calls: terminating
 * recording for calls, shutdown and video-call audio loss, toggling the center button, handling
 * unmounted media and handling headset mic changes. It reads and writes the presenter's fields
 * directly, so both classes must stay in the same package.
 */
package com.sec.android.app.camera.shootingmode.abstraction;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.provider.CallStateManager;
import com.sec.android.app.camera.util.CameraResolution;

class RecordingBroadcastReceiver extends BroadcastReceiver {
    /**
     * The presenter whose context, settings, manager and reconnect flag every case operates on.
     */
    final AbstractRecordingModePresenter owner;

    public RecordingBroadcastReceiver(AbstractRecordingModePresenter presenter) {
        this.owner = presenter;
    }

    /**
     * Long toast about an incoming call, posted to the UI thread by the RINGING case.
     */
    private void showRingingToast() {
            Toast.makeText(owner.mCameraContext.getContext(), AppResources.string.recording_call_rinning_msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AbstractRecordingModePresenter", "onReceive: action = " + intent.getAction());
        switch (intent.getAction()) {
            case "camera.action.CALL_STATE_OFFHOOK":
                // Off-hook disables the record button before ending the recording, so it cannot be
                // restarted during the call.
                owner.mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(false);
                owner.terminateRecording();
                break;
            case "camera.action.CALL_STATE_RINGING":
                if (owner.mCameraContext.isRecording()) {
                    // The toast is posted through runOnUiThread, and only while recording.
                    owner.mCameraContext.getActivity().runOnUiThread(() -> showRingingToast());
                }
                break;
            case "camera.action.CALL_STATE_IDLE":
                // On idle, the microphone is unmuted and the button enabled again, matching the
                // no-call branch of onActivate.
                owner.mCameraContext.getCameraAudioManager().unmuteMicrophone();
                owner.mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
                break;
            case "camera.action.AUDIOFOCUS_LOSS":
                // Loss of audio focus ends recording only during a video call.
                if (CallStateManager.isVTCallOngoing(context)) {
                    owner.terminateRecording();
                }
                break;
            case "camera.action.MEDIA_UNMOUNTED":
                // File descriptors are closed unless the camera is in attach mode. The recording
                // is cancelled with a pending reconnect only when this camera and resolution
                // support external storage.
                if (!owner.mCameraSettings.isAttachMode()) {
                    owner.mRecordingManager.closeFileDescriptors();
                }

                if (owner.isRecordingInProgress() &&
                        CameraResolution.getCamcorderExternalStorageAvailableFeature(owner.mCameraSettings.getCameraFacing(), Resolution.getResolution(owner.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)))) {
                    owner.mIsReconnectRequiredOnStop = true;
                    owner.cancelRecording();
                }
                break;
            case "camera.action.HEADSET_PLUG":
                // A mic being plugged turns multi-mic zoom focus off. Unplugging turns it back on
                // only when the ZOOM_IN_MIC_V2 setting is 1.
                if (intent.getBooleanExtra("microphone_plugged", false)) {
                    owner.handleWiredHeadsetPluggedIn();
                    if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS) && owner.mCameraContext.getCameraAudioManager().isMultiMicZoomFocusEnabled()) {
                        owner.mCameraContext.getCameraAudioManager().enableMultiMicZoomFocus(false);
                    }
                } else {
                    if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS) && owner.mCameraSettings.get(CameraSettings.Key.ZOOM_IN_MIC_V2) == 1) {
                        owner.mCameraContext.getCameraAudioManager().enableMultiMicZoomFocus(true);
                    }
                }
                break;
            case "camera.action.SHUTDOWN":
                owner.terminateRecording();
                break;
        }
    }
}
