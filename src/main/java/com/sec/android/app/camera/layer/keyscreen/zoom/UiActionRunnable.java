package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.animation.AnimatorSet;

import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensImageButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensNameButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;
import com.sec.android.app.camera.layer.menu.bokehlighting.BokehLightingMenuView;
import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;
import com.sec.android.app.camera.layer.menu.ralvodor.RalvoDorView;
import com.sec.android.app.camera.layer.menu.manualcolortune.ManualColorTuneMenuView;
import com.sec.android.app.camera.layer.menu.recordingmotionspeed.RecordingMotionSpeedMenuPresenter;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceMenuView;
import com.sec.android.app.camera.layer.popup.overlayquickview.OverlayQuickView;
import com.sec.android.app.camera.layer.popup.smarttips.SmartTipsContract;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerPresenter;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerContract;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupPresenter;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupView;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.service.QrTileService;
import com.sec.android.app.camera.service.SamsungAccountCallbackService;
import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity;
import com.sec.android.app.camera.shootingmode.braratix.BraraTixContract;
import com.sec.android.app.camera.shootingmode.braratixV2.BraraTixV2Presenter;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaPresenter;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramPresenter;
import com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView;

/**
 * Runs one of several UI actions on a single target, chosen by actionId when constructed. Both
 * fields are final, so an instance always performs the same action on the same object.
 */
public final class UiActionRunnable implements Runnable {
    public final int actionId;
    public final Object target;

    /**
     * The object comes first and the id second. The target's type is not checked here. If it does
     * not match the type the chosen case casts to, ClassCastException is thrown only when run()
     * executes.
     */
    public UiActionRunnable(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0 to 28 each map to one case. Any other value, negative or too large, falls to the
        // default and calls centerForAutoMode, so a wrong id runs that action instead of failing.
        switch (this.actionId) {
            case 0:
                ZoomPresenter.hideSwitchCameraPreview((ZoomPresenter) this.target);
                return;
            case 1:
                ZoomSliderView.runDeferredScrollCheck((ZoomSliderView) this.target);
                return;
            case 2:
                ZoomLensImageButton.hideBackgroundEnd((ZoomLensImageButton) this.target);
                return;
            case 3:
                ZoomLensNameButton.hideBackgroundEnd((ZoomLensNameButton) this.target);
                return;
            case 4:
                ZoomLensShortcutButton.hideBackgroundView((ZoomLensShortcutButton) this.target);
                return;
            case 5:
                ZoomLensTextButton.hideBackgroundEnd((ZoomLensTextButton) this.target);
                return;
            case 6:
                BokehLightingMenuView.onRightButtonClicked((BokehLightingMenuView) this.target);
                return;
            case 7:
                LiveThumbnailPreviewManager.refreshEffectThumbnails((LiveThumbnailPreviewManager) this.target);
                return;
            case 8:
                RalvoDorView.handleCloseClick((RalvoDorView) this.target);
                return;
            case 9:
                ManualColorTuneMenuView.onCloseClicked((ManualColorTuneMenuView) this.target);
                return;
            case 10:
                RecordingMotionSpeedMenuPresenter.runPendingAction((RecordingMotionSpeedMenuPresenter) this.target);
                return;
            case 11:
                WhiteBalanceMenuView.notifyCloseButtonClicked((WhiteBalanceMenuView) this.target);
                return;
            case 12:
                OverlayQuickView.makeVisible((OverlayQuickView) this.target);
                return;
            // This case and cases 15, 16 and 23 call an instance method on the target directly, so
            // a null target throws NullPointerException there. The other cases hand the target,
            // even a null one, to a static helper.
            case 13:
                ((SmartTipsContract.View) this.target).showSmartTipsPopup();
                return;
            case 14:
                PreviewAnimationLayerPresenter.forwardOrientationChange((PreviewAnimationLayerPresenter) this.target);
                return;
            // Android animators must be started on a thread with a Looper, so this Runnable has to
            // run on such a thread, such as the main thread.
            case 15:
                ((AnimatorSet) this.target).start();
                return;
            case 16:
                ((PreviewOverlayLayerContract.View) this.target).hidePalmRect();
                return;
            case 17:
                FaceGroupPresenter.notifyFaceGroupUpdate((FaceGroupPresenter) this.target);
                return;
            case 18:
                FaceGroupView.hideFaceGroupIfAutoHideEnabled((FaceGroupView) this.target);
                return;
            case 19:
                ScanAnimationView.runPendingAction((ScanAnimationView) this.target);
                return;
            case 20:
                QrTileService.runPendingAction((QrTileService) this.target);
                return;
            case 21:
                SamsungAccountCallbackService.runPendingAction((SamsungAccountCallbackService) this.target);
                return;
            case 22:
                AboutCameraActivity.AboutCameraFragment.adjustUpdateButtonWidth((AboutCameraActivity.AboutCameraFragment) this.target);
                return;
            case 23:
                ((BraraTixContract.View) this.target).showPipLayout();
                return;
            case 24:
                BraraTixV2Presenter.resetPipStateAfterSaveOption((BraraTixV2Presenter) this.target);
                return;
            case 25:
                CalneLiaPresenter.showNightSecondHelpGuide((CalneLiaPresenter) this.target);
                return;
            case 26:
                MultiPreviewListView.refreshItemListAsync((MultiPreviewListView) this.target);
                return;
            case 27:
                FocusControlPanelView.hidePanel((FocusControlPanelView) this.target);
                return;
            case 28:
                HistogramPresenter.forwardUpdateHistogramIndicator((HistogramPresenter) this.target);
                return;
            // Reached by every id not listed above, so a new action needs its own case before this
            // one.
            default:
                ProHorizontalScrollView.centerForAutoMode((ProHorizontalScrollView) this.target);
                return;
        }
    }
}
