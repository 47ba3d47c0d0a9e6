package app.dispatch3;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.databinding.GridListItemBaseBinding;

import app.camera.settings.CameraCommand;
import app.camera.settings.DialogType2;
import app.camera.settings.LowMemoryListener;
import app.camera.settings.RecoveryState;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import com.sec.android.app.camera.engine.CommonEngine;

import app.scanfile.ScanFileInfo;

import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ProcessorProgressListener;

import app.camera.dispatch.EventRunner;

import app.camera.control.CameraAction;

import com.sec.android.app.camera.shootingmode.panorama.PanoramaManager;
import app.panorama.PanoramaModeLayer;
import app.panorama.PanoramaPresenter2;
import app.panorama.PanWarning;
import app.panorama.RecordingState;

import app.recording2.RecordingManager;


import app.camera.cover.CoverManager;
import app.camera.accessory.KeyBinding;

import app.camera.sidebutton.QuickViewSpringAnimations;


import app.camera.device.CallStateManager;
import app.camera.device.CallbackUnregister;

import app.camera.events.CameraRecoveryManager;

import app.camera2.BroadcastTargets;
import app.camera2.DeviceUtils;
import app.camera2.IntentDispatchConsumer;

import app.attach.AttachModeManager;

import app.listeners.GridListAdapter;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * One Consumer class serves many call sites. The int given at construction picks the branch of
 * accept, and the argument must have the type that branch casts to, or accept throws
 * ClassCastException.
 */
public final class DispatchConsumer implements Consumer {
    public final int action;

    public DispatchConsumer(int action) {
        this.action = action;
    }

    @Override
    public void accept(Object filterCallback) {
        // Any action value not listed falls to the default branch, which expects a
        // GridListAdapter.
        switch (this.action) {
            case 0:
                ScanFileInfo info = (ScanFileInfo) filterCallback;
                ProcessStep currentFilter = info.filterProcessor;
                // The current filter step is set up on this ScanFileInfo before it is applied to
                // it.
                info.setFilterProcessor(currentFilter);
                info.applyProcessor(currentFilter);
                return;
            case 2:
                ProcessorProgressListener pList = (ProcessorProgressListener) filterCallback;
                Log.i("ElreLiaImageSavePresenter", "onSaveStarted");
                ElreLiaImageSavePresenter callbackTarget = pList.presenter;
                // Only a PDF save posts the follow-up to the main handler; any other save just
                // logs the start.
                if (callbackTarget.isPdfSave) {
                    callbackTarget.mainHandler.post(new EventRunner(pList, 3));
                    return;
                }
                return;
            case 3:
                ProcessorProgressListener eList = (ProcessorProgressListener) filterCallback;
                Log.i("ElreLiaImageSavePresenter", "onSaveFailed");
                ElreLiaImageSavePresenter failedController = eList.presenter;
                // Both flags are cleared before finishing, so the presenter no longer reports a
                // save in progress. Duration 0 is a short toast, and result code 0 with no data
                // reports that nothing was saved.
                failedController.isSaveInProgress = false;
                failedController.isSaveAll = false;
                Toast.makeText(failedController.activity, R.string.smart_scan_not_saved_toast, 0).show();
                failedController.activity.setResult(0, null);
                failedController.activity.finish();
                return;
            case 4:
                AnimatorSet animatorSet = (AnimatorSet) filterCallback;
                // Only a started set is cancelled; one that never started is left untouched.
                if (animatorSet.isStarted()) {
                    animatorSet.cancel();
                }
                return;
            case 5:
                ((AlertDialog) filterCallback).dismiss();
                return;
            case 6:
                ((ValueAnimator) filterCallback).cancel();
                return;
            case 7:
                AttachModeManager fragManager = (AttachModeManager) filterCallback;
                // Nothing happens when no attach fragment is found. INVISIBLE hides the content
                // but keeps its layout space.
                if (fragManager.findAttachFragment() != null) {
                    fragManager.findAttachFragment().binding.contentView.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 8:
                AttachModeManager activityAttachModeManager = (AttachModeManager) filterCallback;
                Camera camera = activityAttachModeManager.activity;
                // Facing value 1 is recorded as "front" and every other value as "back". Both
                // extras go on the activity's current intent, so later getIntent readers see them.
                if (camera.cameraSettings2.getCameraFacing() == 1) {
                    camera.getIntent().putExtra("camerafacing", "front");
                } else {
                    camera.getIntent().putExtra("camerafacing", "back");
                }
                if (camera.captureCapability.isRecordingMode()) {
                    camera.getIntent().putExtra("previous_mode", "Video");
                    return;
                } else {
                    camera.getIntent().putExtra("previous_mode", "Photo");
                    return;
                }
            case 9:
                // Pending idle and ringing broadcasts are dropped first, so none of them runs
                // after the listeners are gone.
                CallStateManager callStateManager = (CallStateManager) filterCallback;
                ((Camera) callStateManager.activity).mainHandler.removeCallbacks(callStateManager.idleBroadcaster);
                ((Camera) callStateManager.activity).mainHandler.removeCallbacks(callStateManager.ringingBroadcaster);
                // Unregistering, clearing the map and removing the receiver all happen under the
                // same lock as one step.
                synchronized (callStateManager.lock) {
                    Log.i("CallStateManager", "unregisterCallStateListeners");
                    if (!callStateManager.callbackMap.isEmpty()) {
                        // More than one entry uses unregister variant 0 and exactly one entry uses
                        // variant 1. An empty map skips both the unregistering and the clear.
                        if (callStateManager.callbackMap.size() > 1) {
                            callStateManager.callbackMap.forEach(
                                    new CallbackUnregister(callStateManager, 0));
                        } else {
                            callStateManager.callbackMap.forEach(
                                    new CallbackUnregister(callStateManager, 1));
                        }
                        callStateManager.callbackMap.clear();
                    }
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered, as on a repeated call. It is logged as a warning and not
                    // rethrown.
                    try {
                        callStateManager.activity.getApplicationContext()
                                .unregisterReceiver(callStateManager.unregisterCallbackTask);
                    } catch (IllegalArgumentException e) {
                        Log.w("CallStateManager",
                                "unregisterAudioModeReceiver : " + e.getMessage());
                    }
                }
                return;
            case 10:
                CameraRecoveryManager takeTask = (CameraRecoveryManager) filterCallback;
                Camera caller = takeTask.camera;
                // The activity is finished only while the restricted-mode dialog is showing;
                // otherwise nothing happens.
                if (caller.appUpdateCheckManager.isDialogVisible(DialogType2.USE_RESTRICTED_MODE_DLG)) {
                    caller.finish();
                }
                return;
            case 11:
                ((LowMemoryListener) filterCallback).onLowMemory();
                return;
            case 12:
                CameraRecoveryManager mainController = (CameraRecoveryManager) filterCallback;
                // Recovery is disabled and the overlay hidden in every state, before the branch.
                mainController.setRecoveryEnabled(false);
                mainController.camera.previewController.overlayView.setVisibility(View.INVISIBLE);
                // On an error from NORMAL, the state moves to DEVICE_ERROR, a lens-type reset flag
                // is persisted, the restricted-mode dialog is shown, and a recovery-mode
                // suggestion is broadcast.
                if (mainController.state.equals(RecoveryState.NORMAL)) {
                    mainController.changeState(RecoveryState.DEVICE_ERROR);
                    DeviceUtils.setSharedPreference(mainController.camera.getApplicationContext(), "need_to_reset_lens_type", true);
                    mainController.camera.appUpdateCheckManager.showDialog(
                            DialogType2.USE_RESTRICTED_MODE_DLG);
                    Context applicationContext = mainController.camera.getApplicationContext();
                    String message = mainController.camera.getString(R.string.theres_a_problem_with_the_camera_and_some_features_may_not_work_right_now);
                    // Ask the system event receiver to suggest recovery mode to the user
                    Log.i("BroadcastUtil", "sendSuggestRecoveryMode");
                    Intent intent = new Intent();
                    intent.setClassName("com.salab.act", "com.salab.act.SystemEventReceiver");
                    intent.setAction("com.salab.act.intent.ACTION_CAMERA_SUGGEST_RECOVERY_MODE");
                    intent.putExtra("PackageName", applicationContext.getApplicationContext().getPackageName());
                    intent.putExtra("message", message);
                    // The suggestion is sent only when getTarget returns non-null.
                    Optional.ofNullable(BroadcastTargets.getTarget())
                            .ifPresent(new IntentDispatchConsumer(1, applicationContext, intent));
                } else {
                    // In any other state a pending recover task is cancelled and a toast shown.
                    // Only RECOVERING or RECOVERED move to DEVICE_ERROR and notify, so an existing
                    // DEVICE_ERROR is not reported again.
                    mainController.camera.mainHandler.removeCallbacks(mainController.recoverTask);
                    Toast.makeText(mainController.camera, R.string.can_not_use_this_lens, Toast.LENGTH_LONG).show();
                    if (mainController.state.equals(RecoveryState.RECOVERING) || mainController.state.equals(RecoveryState.RECOVERED)) {
                        mainController.changeState(RecoveryState.DEVICE_ERROR);
                        mainController.notifyCameraDeviceError();
                    }
                }
                return;
            case 13:
                ((Toast) filterCallback).cancel();
                return;
            case 14:
                ((WindowInsetsController) filterCallback).hide(WindowInsets.Type.navigationBars());
                return;
            case 15:
                PanoramaManager guideTarget = (PanoramaManager) filterCallback;
                Log.v("PanoramaManager", "onMoveSlowly");
                // The warning needs an active capture with at least two captured frames; earlier
                // calls are ignored.
                if (guideTarget.captureState.equals(RecordingState.CAPTURING) && guideTarget.progress >= 2) {
                    PanoramaModeLayer inspector = (PanoramaModeLayer) ((PanoramaPresenter2) guideTarget.presenter).view;
                    if (inspector.isDualGuide()) {
                        DualPanoramaGuide panoramaGuide = inspector.binding.dualGuide;
                        Handler dualGuideHandler = panoramaGuide.handler;
                        // If the warning is already visible, the pending message 0 is removed and
                        // sent again, so its timeout restarts from now.
                        if (panoramaGuide.binding.warningText.getVisibility() == View.VISIBLE) {
                            dualGuideHandler.removeMessages(0);
                        } else {
                            panoramaGuide.binding.warningText.setVisibility(View.VISIBLE);
                        }
                        panoramaGuide.binding.warningText.setText(R.string.panorama_warning_text_too_fast);
                        dualGuideHandler.sendEmptyMessageDelayed(0,
                                panoramaGuide.getResources().getInteger(R.integer.message_timeout_move_slowly_duration));
                    } else {
                        PanoramaGuide guide = inspector.binding.panoramaGuide;
                        Handler guideHandler = guide.guideHandler;
                        // This restarts the timeout the same way as the dual guide, but with
                        // message 2.
                        if (guide.binding.warningView.getVisibility() == View.VISIBLE) {
                            guideHandler.removeMessages(2);
                        } else {
                            guide.binding.warningView.setVisibility(View.VISIBLE);
                        }
                        guideHandler.sendEmptyMessageDelayed(2,
                                guide.getResources().getInteger(R.integer.message_timeout_move_slowly_duration));
                    }
                    // showWarning runs for both guide types.
                    inspector.showWarning(PanWarning.PAN_SLOWLY);
                    return;
                }
                return;
            case 16:
                PanoramaManager controller = (PanoramaManager) filterCallback;
                if (controller.isActive()) {
                    // Frames are counted only while active. Case 15 compares this count against 2.
                    controller.progress++;
                    Log.d("PanoramaManager", "onCaptured : mCaptureCount = " + controller.progress);
                    Handler taskHandler = controller.handler;
                    // Message 1 is re-armed on every frame, so it fires 20000 ms after the last
                    // captured frame rather than the first.
                    taskHandler.removeMessages(1);
                    taskHandler.removeMessages(1);
                    taskHandler.sendEmptyMessageDelayed(1, 20000L);
                    return;
                }
                return;
            case 17:
                PanoramaManager completeTask = (PanoramaManager) filterCallback;
                Log.v("PanoramaManager", "onCapturedMaxFrames");
                ((PanoramaPresenter2) completeTask.presenter).stopCapturing();
                return;
            // Both pending stop and cancel recording requests are withdrawn from the engine.
            case 18:
                ((CommonEngine) ((RecordingManager) filterCallback).engine).cancelRequest(
                        CameraAction.STOP_VIDEO_RECORDING);
                ((CommonEngine) ((RecordingManager) filterCallback).engine).cancelRequest(
                        CameraAction.CANCEL_VIDEO_RECORDING);
                return;
            case 23:
                KeyBinding proxy1 = (KeyBinding) filterCallback;
                // Kinds 0 and 3 report a recording start, and kinds 1 and 2 report a stop. Any
                // other kind resends the camera facing info.
                switch (proxy1.kind) {
                    case 0:
                        CoverManager.notifyStartVideoRecording((CoverManager) proxy1.manager.owner);
                        return;
                    case 1:
                        CoverManager.notifyStopVideoRecording((CoverManager) proxy1.manager.owner);
                        return;
                    case 2:
                        CoverManager.notifyStopVideoRecording((CoverManager) proxy1.manager.owner);
                        return;
                    case 3:
                        CoverManager.notifyStartVideoRecording((CoverManager) proxy1.manager.owner);
                        return;
                    default:
                        ((CoverManager) proxy1.manager.owner).notifyCameraFacing();
                        return;
                }
            case 24:
                QuickViewSpringAnimations animationTarget = (QuickViewSpringAnimations) filterCallback;
                // All four springs are cancelled together. Action 25 does exactly the same.
                animationTarget.scaleXSpring.cancel();
                animationTarget.scaleYSpring.cancel();
                animationTarget.translationXSpring.cancel();
                animationTarget.translationYSpring.cancel();
                return;
            case 25:
                QuickViewSpringAnimations animationTask = (QuickViewSpringAnimations) filterCallback;
                animationTask.scaleXSpring.cancel();
                animationTask.scaleYSpring.cancel();
                animationTask.translationXSpring.cancel();
                animationTask.translationYSpring.cancel();
                return;
            case 27:
                GridListItemBaseBinding binding = (GridListItemBaseBinding) filterCallback;
                MoreGridListView.showItemViews(binding);
                return;
            case 28:
                GridListAdapter holder1 = (GridListAdapter) filterCallback;
                // The last command is reset and all items redrawn. The default branch resets
                // without notifying.
                holder1.lastCommand = CameraCommand.EMPTY;
                holder1.notifyDataSetChanged();
                return;
            default:
                GridListAdapter adapter = (GridListAdapter) filterCallback;
                adapter.lastCommand = CameraCommand.EMPTY;
                return;
        }
    }
}
