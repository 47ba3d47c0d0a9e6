/*
 * Routes recorder callbacks to one of two presenters, chosen by the type field: 0 sends them to an
 * ElreVioPresenter and any other value to an ElreVioVideoPresenter, each reached by casting the
 * shared presenter field. onSessionEnd and onInfo code 7 both call the same completion handler on
 * the chosen presenter. onInfo maps numeric event codes to presenter steps. Code 1 marks
 * initialization and broadcasts camera info, 5 drops pending handler messages with what 0, 6
 * resets the capture UI and state, 8 handles a missing permission, and 9 or 10 terminate with the
 * presenter's current state.
 */
package app.camera.elrevio;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.camera.control.RecorderInfoListener;
import app.camera.settings.CameraCommand;
import app.camera.settings.CaptureState;
import app.camera.settings.ContextProvider;
import app.camera.settings.DialogType2;
import app.camera.settings.OverlayController;
import app.camera.settings2.CameraSettings;
import app.camera2.BroadcastUtil;
import app.camera2.ShootingModeUtil;
import app.popup.ComposeMath;
import app.recording4.AbstractRecordingModePresenter;

import com.sec.android.app.camera.Camera;

// type 0 serves the photo presenter, any other value the video presenter
public final class ElreVioListener implements RecorderInfoListener {
    /**
     * Read on every callback to pick the branch, and final, so one listener never changes
     * presenter kind.
     */
    public final int type;
    public final AbstractRecordingModePresenter presenter;

    /**
     * With type 0 the presenter must be a ElreVioPresenter, otherwise a
     * ElreVioVideoPresenter. A mismatch throws ClassCastException at the casts below.
     */
    public ElreVioListener(AbstractRecordingModePresenter abstractRecordingModePresenter, int type) {
        this.type = type;
        this.presenter = abstractRecordingModePresenter;
    }

    /**
     * Runs the same dispatch as onInfo code 7, so a session end and a completed event run the same
     * presenter code.
     */
    @Override
    public final void onSessionEnd() {
        switch (this.type) {
            case 0:
                ElreVioPresenter.onElreVioCompleted((ElreVioPresenter) this.presenter);
                return;
            default:
                ElreVioVideoPresenter.handleElreVioCompleted((ElreVioVideoPresenter) this.presenter);
                return;
        }
    }

    @Override
    public final void onInfo(int what) {
        int listenerType = this.type;
        AbstractRecordingModePresenter abstractRecordingModePresenter = this.presenter;
        // Every path in the case 0 block ends in return, so control never falls into the video
        // branch below. A photo case added without a return would reach the ElreVioVideoPresenter
        // cast and fail.
        switch (listenerType) {
            case 0:
                ElreVioPresenter elreVioPresenter = (ElreVioPresenter) abstractRecordingModePresenter;
                Handler handler = elreVioPresenter.handler;
                // This activity is cast to Camera in code 8, and in code 1 while recording is
                // active, so it must be a Camera on those paths.
                ContextProvider contextProvider = elreVioPresenter.activity;
                ComposeMath.logInt(what, "onInfo:  ", "ElreVioPresenter");
                switch (what) {
                    // Initialization sets the flag before the broadcast and refreshes the audio
                    // manager only while a recording is active. The broadcast reports the current
                    // facing with the Camera_elrevio tag and true.
                    case 1:
                        elreVioPresenter.initialized = true;
                        if (elreVioPresenter.recordingState.isActive()) {
                            ((Camera) contextProvider).audioManager.refresh();
                        }
                        Context applicationContext = contextProvider.getApplicationContext();
                        BroadcastUtil.notifyCameraInfo(((CameraSettings) elreVioPresenter.settings).getFacing(), applicationContext, "Camera_elrevio", true);
                        return;
                    // The photo presenter ignores code 2 and any unlisted code.
                    case 2:
                    default:
                        return;
                    // Codes 3 and 4 are acted on only for the photo presenter; the video branch
                    // ignores them.
                    case 3:
                        elreVioPresenter.onRecorderReleased();
                        return;
                    case 4:
                        elreVioPresenter.handleElreVioStarted();
                        return;
                    case 5:
                        Log.i("ElreVioPresenter", "handleElreVioStopped");
                        // A stop only drops pending handler messages with what 0 and changes no
                        // state here.
                        handler.removeMessages(0);
                        return;
                    // A cancel returns the state, center button and shutter to idle, resets the
                    // capture state machine and hides the shooting-mode layer. It then removes
                    // queued what-0 messages, so none is delivered after the reset, and stops the
                    // storage checker.
                    case 6:
                        Log.i("ElreVioPresenter", "handleElreVioCancelled");
                        elreVioPresenter.setState(ElreVioState.IDLE);
                        elreVioPresenter.updateCenterButtonState2(CaptureState.IDLE);
                        ((ElreVioViewBase) elreVioPresenter.view).initShutterView();
                        elreVioPresenter.captureStateMachine.reset();
                        elreVioPresenter.hideShootingModeLayer();
                        handler.removeMessages(0);
                        elreVioPresenter.storageChecker.stop();
                        return;
                    case 7:
                        ElreVioPresenter.onElreVioCompleted(elreVioPresenter);
                        return;
                    // On a missing permission this detaches the mode shortcut with the photo
                    // command, then shows the single-take runtime-permission dialog.
                    case 8:
                        Log.d("ElreVioPresenter", "onEvent: ElreVio have not permission. change shooting mode to default.");
                        OverlayController shootingModeShortcut = ((Camera) contextProvider).getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut();
                        Object lock = ShootingModeUtil.LOCK;
                        shootingModeShortcut.detach(CameraCommand.SHOOTING_MODE_PHOTO);
                        ((Camera) contextProvider).appUpdateCheckManager.showDialog(DialogType2.RUNTIME_PERMISSIONS_SINGLE_TAKE);
                        return;
                    // Both codes terminate with the state the presenter holds at this moment.
                    case 9:
                    case 10:
                        elreVioPresenter.terminateElreVio(elreVioPresenter.state);
                        return;
                }
            default:
                ElreVioVideoPresenter elreVioVideoPresenter = (ElreVioVideoPresenter) abstractRecordingModePresenter;
                Handler handler2 = elreVioVideoPresenter.handler;
                ContextProvider contextProvider2 = elreVioVideoPresenter.activity;
                ComposeMath.logInt(what, "onInfo:  ", "ElreVioVideoPresenter");
                // The video branch handles code 1 before its switch and, unlike the photo branch,
                // never refreshes the audio manager.
                if (what == 1) {
                    elreVioVideoPresenter.initialized = true;
                    Context applicationContext2 = contextProvider2.getApplicationContext();
                    BroadcastUtil.notifyCameraInfo(((CameraSettings) elreVioVideoPresenter.settings).getFacing(), applicationContext2, "Camera_elrevio", true);
                    return;
                }
                // Codes 2, 3 and 4 and every unlisted code reach default and are ignored.
                switch (what) {
                    case 5:
                        Log.i("ElreVioVideoPresenter", "handleElreVioStopped");
                        handler2.removeMessages(0);
                        return;
                    case 6:
                        Log.i("ElreVioVideoPresenter", "handleElreVioCancelled");
                        elreVioVideoPresenter.setState(ShutterState.IDLE);
                        elreVioVideoPresenter.updateCenterButtonState2(CaptureState.IDLE);
                        // The view must be a ElreVioVideoLayout; its extend button is hidden
                        // before the shutter reset.
                        ElreVioListener2 videoView = (ElreVioListener2) elreVioVideoPresenter.view;
                        ((ElreVioVideoLayout) videoView).hideExtendButton();
                        ((ElreVioViewBase) videoView).initShutterView();
                        elreVioVideoPresenter.captureStateMachine.reset();
                        // The video cancel resets its shooting-mode UI where the photo cancel
                        // hides its layer; the steps around it run in the same order.
                        elreVioVideoPresenter.resetShootingModeUi();
                        handler2.removeMessages(0);
                        elreVioVideoPresenter.storageChecker.stop();
                        return;
                    case 7:
                        ElreVioVideoPresenter.handleElreVioCompleted(elreVioVideoPresenter);
                        return;
                    case 8:
                        Log.d("ElreVioVideoPresenter", "onEvent: ElreVio have not permission. change shooting mode to default.");
                        OverlayController shootingModeShortcut2 = ((Camera) contextProvider2).getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut();
                        Object lock2 = ShootingModeUtil.LOCK;
                        shootingModeShortcut2.detach(CameraCommand.SHOOTING_MODE_PHOTO);
                        ((Camera) contextProvider2).appUpdateCheckManager.showDialog(DialogType2.RUNTIME_PERMISSIONS_SINGLE_TAKE);
                        return;
                    case 9:
                    case 10:
                        elreVioVideoPresenter.terminateElreVio(elreVioVideoPresenter.state);
                        return;
                    default:
                        return;
                }
        }
    }
}
