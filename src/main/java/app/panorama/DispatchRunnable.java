package app.panorama;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.SnapHelper;

import app.analytics.SaLogUtil;
import velsanix.ProVideoAudioInputController;
import app.zaltavo.ZaltaVoPresenter;
import app.zaltavo.ZaltaVoView;
import camera.bokeh.BokehDialerView;
import camera.bokeh.BokehLightingPresenter;
import com.sec.android.app.camera.shootingmode.portrait.PortraitPresenter;
import app.animation.BroadcastDispatcher;
import app.camera2.AfResultCode;
import app.camera2.VoiceAssistantManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import endicon.EndIconDelegate;
import endicon.TransitionAnimator;
import engine.CameraRenderingEngine;
import app.camera.device.CameraLocationManager;
import app.recording4.AbstractRecordingModePresenter;
import app.recording4.AbstractShootingModePresenter;
import menu.recording.motionspeed.MotionSpeedView;
import menu.recording.motionspeed.RecordingMotionSpeedMenuPresenter;
import menu.recording.motionspeed.RecordingMotionSpeedMenuPresenter2;
import app.portrait.PortraitListener;
import app.portrait.PortraitModePresenter;
import preview.PreviewSurfaceManager;
import camera.pro.ProModeView;
import camera.pro.ProPresenterView;
import camera.pro.ProVideoPresenter;
import camera.pro.ProVideoView;
import camera.pro.ShotTarget;
import app.camera.control2.CameraRemoteController;
import app.camera.control2.MirroringController;
import sheet.SheetSettleTracker;
import stream.StreamUtils;
import tasks.PendingTask;
import tasks.TaskHolder;
import camera.tilta.TiltaWirelessControllerView;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable.CellSelectionTouchListener;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * Runs one deferred UI or cleanup step, chosen by action, against target. Each action expects its
 * own target type and casts to it, so a mismatched pair fails with ClassCastException when run.
 */
public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DispatchRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * The action argument is ignored. This constructor always stores 5, so run() executes the
     * pending task.
     */
    public DispatchRunnable(PendingTask pendingTask, int action) {
        this.action = 5;
        this.target = pendingTask;
    }

    @Override
    public final void run() {
        // Actions 0 to 28 are listed. Any other value falls through to default and releases target
        // as a MirroringController.
        switch (this.action) {
            case 0:
                ((PanoramaModeLayer) this.target).binding.centerButton.setVisibility(0);
                return;
            case 1:
                SheetSettleTracker settleTracker = (SheetSettleTracker) this.target;
                // The posted flag is cleared before anything else, so it no longer marks this
                // runnable as queued while the settle step runs.
                settleTracker.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                ViewDragHelper viewDragHelper = sideSheetBehavior.i;
                // While the drag helper still reports motion, settling is continued toward the
                // same targetState. With no helper, or once motion stops, targetState is applied
                // only when h equals 2.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    settleTracker.settleTo(settleTracker.targetState);
                    return;
                } else {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.a(settleTracker.targetState);
                        return;
                    }
                    return;
                }
            case 2:
                AboutCameraActivity.AboutCameraFragment aboutCameraFragment = (AboutCameraActivity.AboutCameraFragment) this.target;
                // The update button is only ever widened, never narrowed. For example, 320 against
                // 280 sets it to 320, while 240 against 280 leaves it at 280.
                int width = aboutCameraFragment.openSourceButton.getWidth();
                if (width > aboutCameraFragment.updateButton.getWidth()) {
                    aboutCameraFragment.updateButton.setWidth(width);
                    return;
                }
                return;
            case 3:
                ((PortraitModePresenter) ((PortraitListener) this.target)).hideSlider();
                return;
            case 4:
                String path = (String) this.target;
                // A failed delete is only logged. It is not retried and nothing is thrown, so the
                // caller never learns of it.
                if (!new File(path).delete()) {
                    Log.e("Util", "deleteFileAsync: failed to delete file!");
                }
                return;
            case 5:
                ((PendingTask) this.target).execute();
                return;
            case 6:
                ((TaskHolder) this.target).task.complete();
                return;
            case 7:
                RecordingMotionSpeedMenuPresenter recordingMotionSpeedMenuPresenter = (RecordingMotionSpeedMenuPresenter) this.target;
                // These getClass() calls only dereference the values; a null fails here with
                // NullPointerException.
                recordingMotionSpeedMenuPresenter.getClass();
                Log.i("RecordingMotionSpeedMenuPresenter", "handleTimedOut");
                Camera camera = (Camera) recordingMotionSpeedMenuPresenter.cameraContext;
                camera.getClass();
                // While the voice assistant is active, the menu is closed at once and the hide
                // animation is skipped.
                if (VoiceAssistantManager.isVoiceAssistantActive(camera)) {
                    recordingMotionSpeedMenuPresenter.closeMenu();
                    return;
                } else {
                    ((RecordingMotionSpeedMenuPresenter2) ((MotionSpeedView) recordingMotionSpeedMenuPresenter.view)).startHideAnimation();
                    return;
                }
            case 8:
                ((PreviewSurfaceManager) this.target).refresh();
                return;
            case 9:
                CellSelectionTouchListener.a((CellSelectionTouchListener) this.target);
                return;
            case 10:
                CameraLocationManager.startLocationUpdates((CameraLocationManager) this.target);
                return;
            case 11:
                ((AppCompatActivity) this.target).finish();
                return;
            case 12:
                BroadcastDispatcher broadcastDispatcher = (BroadcastDispatcher) this.target;
                Camera recordingCamera = (Camera) ((AbstractRecordingModePresenter) broadcastDispatcher.target).cameraContext;
                recordingCamera.getClass();
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(recordingCamera, R.string.recording_call_rinning_msg, 1).show();
                return;
            case 13:
                ((AbstractShootingModePresenter) this.target).captureStateMachine.reset();
                return;
            case 14:
                PortraitPresenter portraitPresenter = (PortraitPresenter) this.target;
                AfResultCode currentResult = portraitPresenter.currentAfResult;
                AfResultCode requestedResult = portraitPresenter.requestedAfResult;
                // If a newer AF result was requested while the current one was applied, it is
                // applied now. Only when both match is the result marked settled.
                if (currentResult != requestedResult) {
                    portraitPresenter.applyAfResult(requestedResult);
                    return;
                } else {
                    portraitPresenter.afResultSettled = true;
                    return;
                }
            case 16:
                StreamUtils.closeQuietly((ByteArrayInputStream) this.target);
                return;
            case 17:
                ((EndIconDelegate) this.target).updateIcon(true);
                return;
            case 18:
                TransitionAnimator transitionAnimator = (TransitionAnimator) this.target;
                // The popup state is read once, so the icon and the stored flag always agree.
                boolean isPopupShowing = transitionAnimator.autoCompleteView.isPopupShowing();
                transitionAnimator.updateIcon(isPopupShowing);
                transitionAnimator.popupShowing = isPopupShowing;
                return;
            case 19:
                ((TextInputLayout) this.target).e_2.requestLayout();
                return;
            case 20:
                ZaltaVoView zaltaVoView = (ZaltaVoView) this.target;
                ((MenuLayerView) ((Camera) ((ZaltaVoPresenter) zaltaVoView.presenter).cameraContext).getLayerManagerView().getMenuLayerManager()).closeCurrentMenu();
                return;
            case 21:
                BokehEffectList bokehEffectList = (BokehEffectList) this.target;
                Object lock = bokehEffectList.lock;
                // The lock guards snapHelper, snapPending and pendingPosition against other
                // threads touching them.
                synchronized (lock) {
                    SnapHelper snapHelper = bokehEffectList.snapHelper;
                    if (snapHelper != null) {
                        snapHelper.attachToRecyclerView(bokehEffectList);
                    }
                    bokehEffectList.snapPending = false;
                    int pendingPosition = bokehEffectList.pendingPosition;
                    // -1 means no scroll is pending. The field is reset before scrolling, so each
                    // pending position is used only once.
                    if (pendingPosition != -1) {
                        bokehEffectList.pendingPosition = -1;
                        bokehEffectList.scrollToItem(pendingPosition);
                    }
                }
                return;
            case 22:
                BokehLightingPresenter bokehLightingPresenter = (BokehLightingPresenter) ((BokehDialerView) this.target).presenter;
                MenuLayerManager menuLayerManager = ((Camera) bokehLightingPresenter.cameraContext).getLayerManagerView().getMenuLayerManager();
                MenuItemType menuItemType = MenuItemType.BOKEH_LIGHTING_MENU;
                ((MenuLayerView) menuLayerManager).closeMenu(menuItemType);
                SaLogUtil.sendEvent(SaLogEventId.BOKEH_LIGHTING_CLOSE, CameraSettingValue.CLOSED_BY_CLOSE_BUTTON);
                SaLogUtil.sendEvent(SaLogEventId.QUICK_CONTROL_CLOSE, CameraSettingValue.QUICK_CONTROL_CLOSE_BOKEH_LIGHTING);
                return;
            case 23:
                TiltaWirelessControllerView tiltaWirelessControllerView = (TiltaWirelessControllerView) this.target;
                // With no rows the height cannot be measured, so nothing is done.
                if (tiltaWirelessControllerView.binding.controllerList.getChildCount() > 0) {
                    // Caps the list at seven rows plus padding. For example, 100 px rows with 10
                    // px top and bottom padding give 720. A list 900 px tall is set to 720, and
                    // one 600 px tall is left as is.
                    int height = tiltaWirelessControllerView.binding.controllerList.getChildAt(0).getHeight() * 7;
                    int paddingTop = height + tiltaWirelessControllerView.binding.controllerList.getPaddingTop() + tiltaWirelessControllerView.binding.controllerList.getPaddingBottom();
                    if (tiltaWirelessControllerView.binding.controllerList.getHeight() > paddingTop) {
                        tiltaWirelessControllerView.binding.controllerList.getLayoutParams().height = paddingTop;
                        tiltaWirelessControllerView.binding.controllerList.requestLayout();
                        return;
                    }
                    return;
                }
                return;
            case 24:
                ((ProModeView) ((ProPresenterView) this.target)).cancelGesture();
                return;
            case 25:
                ProVideoAudioInputController proVideoAudioInputController = (ProVideoAudioInputController) this.target;
                ProVideoView proVideoView = (ProVideoView) proVideoAudioInputController.view;
                int[] levels = (int[]) proVideoAudioInputController.levels;
                proVideoView.binding.levelMeter.updateLevels(levels);
                AudioControlPanelView audioControlPanelView = proVideoView.binding.audioControlPanel;
                // The main meter always gets the levels. The panel meter gets them only while it
                // is VISIBLE (0).
                if (audioControlPanelView.binding.levelMeter.getVisibility() == 0) {
                    audioControlPanelView.binding.levelMeter.updateLevels(levels);
                    return;
                }
                return;
            case 26:
                ((ProVideoAudioInputController) this.target).refreshIndicator();
                return;
            case 27:
                ProVideoPresenter proVideoPresenter = (ProVideoPresenter) this.target;
                proVideoPresenter.switchCamera(((CameraRenderingEngine) proVideoPresenter.engine).getNextCameraId(false), false);
                return;
            case 28:
                ((ProVideoView) ((ShotTarget) this.target)).hideGestureHint();
                return;
            default:
                ((CameraRemoteController) ((MirroringController) this.target)).release();
                return;
        }
    }
}
