/*
 * Wraps one of several ElreVioManager actions in a Runnable, chosen by mode. Mode 1 flushes queued
 * events to listeners, mode 2 ends the recording feedback and audio, mode 3 plays the shutter
 * animation, and mode 4 hands off to handleTakePicture.
 */
package aeaf;

import android.util.ArraySet;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import app.camera.settings.HapticPattern;
import app.camera.settings.ShutterSoundType;
import zoom.ActionConsumer;

/**
 * Runs one ElreVioManager task chosen by mode; mode 0 and any unknown mode both forward to
 * every listener.
 */
public final class CameraStopTask implements Runnable {
    public final int mode;
    public final ElreVioManager host;

    public CameraStopTask(ElreVioManager elreVioManager, int mode) {
        this.mode = mode;
        this.host = elreVioManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.host.listeners.forEach(new ActionConsumer(3, (byte) 0));
                return;
            case 1:
                ElreVioManager elreVioManager = this.host;
                ArraySet arraySet = elreVioManager.pendingEvents;
                // Each pending Integer event goes to every listener through PreviewHandlerConsumer
                // mode 4. The set is cleared only after the loop, so each queued event is sent
                // once and the set is not changed while it is being walked.
                arraySet.forEach(new PreviewHandlerConsumer(elreVioManager, 4));
                arraySet.clear();
                return;
            case 2:
                ElreVioManager elreVioManager2 = this.host;
                CommonEngine commonEngine = elreVioManager2.cameraController;
                ((Camera) commonEngine.getCameraContext()).dispatchEvent(HapticPattern.VIDEO_RECORD);
                Camera camera = ((Camera) commonEngine.getCameraContext());
                // After the haptic event, the recording-stop sound plays unless the audio recorder
                // is active while recordingActive is false.
                if (!camera.audioManager.audioRecorder.isActive() || camera.audioManager.recordingActive) {
                    camera.audioManager.dispatchRecordEvent(ShutterSoundType.RECORDING_STOP, 0);
                }
                // Audio is stopped only when ElreVioManager is not recording audio.
                if (!elreVioManager2.audioRecording) {
                    camera.audioManager.stopAudio();
                    return;
                }
                return;
            case 3:
                ((PreviewAnimationLayerView) ((Camera) this.host.cameraController.getCameraContext()).getLayerManagerView().getPreviewAnimationLayerManager()).animateShutter();
                return;
            case 4:
                ElreVioManager.handleTakePicture(this.host);
                return;
            default:
                this.host.listeners.forEach(new ActionConsumer(3, (byte) 0));
                return;
        }
    }
}
