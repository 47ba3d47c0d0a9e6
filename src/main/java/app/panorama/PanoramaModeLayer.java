/*
 * Panorama shooting-mode view that hosts a single-pan guide and a dual guide, and routes each call
 * to whichever one panoramaType selects (1 means dual). onPause inflates the layout and is the
 * only shown place that assigns binding, so it must run before initialize or any other method that
 * reads binding. Capture and tip decisions go to the presenter, cast to PanoramaPresenter2.
 * updateCaptureState tracks whether the dual guide is in landscape and swaps the overlay and the
 * landscape guide when that changes. Drift events from the dual guide reach the presenter through
 * a private listener.
 */
package app.panorama;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.camera2.DeviceUtils;
import app.camera2.VoiceAssistantManager;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import animators.MenuItemMap;
import mode.LifecycleListener;
import app.recording4.ShootingModeView;
import app.lanroria.LanroRiaLayerPresenter;
import app.camera.ui.DeferredActionListener;
import app.databinding.PanoramaBindingBase;
import android.util.Log;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide;
import config.CameraSettings;
import panorama.RecordingState;
import settings.FeedbackType;
import settings.PopupType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

public final class PanoramaModeLayer extends ShootingModeView implements PanoramaView {
    /**
     * Lookup tables that translate CaptureDirection to DeviceDirection and GuideEvent to
     * GuideStage for the single guide.
     */
    public static final MenuItemMap DIRECTION_MAP;
    public static final MenuItemMap STAGE_MAP;
    public PanoramaBindingBase binding;
    /**
     * Last landscape-dual result from updateCaptureState; that method does work only when the
     * result changes.
     */
    public boolean dualGuideActive;
    public int panoramaType;
    public final DeferredActionListener updateRunnable;

    static {
        DIRECTION_MAP = new MenuItemMap(16);
        STAGE_MAP = new MenuItemMap(17);
    }

    public PanoramaModeLayer(Camera camera) {
        super(camera);
        this.dualGuideActive = false;
        this.panoramaType = 0;
        this.updateRunnable = new DeferredActionListener(this, 5);
    }

    /**
     * Returns the dual guide when panoramaType is 1 and the single guide for every other value.
     */
    private View getActiveGuide() {
        if (isDualGuide()) {
            return this.binding.dualPanoramaGuide;
        }
        return this.binding.panoramaGuide;
    }

    public final boolean isDualGuide() {
        return this.panoramaType == 1;
    }

    public float getDualGuideRectXInRectWidth() {
        return this.binding.dualPanoramaGuide.getGuideRectXInRectWidth();
    }

    @Override
    public final void initialize() {
        // Listeners are wired to views created in onPause, and refreshLayout then aligns
        // orientation and capture state.
        this.binding.centerButton.setOnClickListener(new PanoramaClickListener(this, 0));
        this.binding.panoramaGuide.setPanoramaWarningListener(new PanoramaCallbacks(this));
        this.binding.dualPanoramaGuide.setPanoramaWarningListener(new DualDriftListener());
        this.binding.gripTypeButton.setOnClickListener(new PanoramaClickListener(this, 1));
        refreshLayout();
    }

    @Override
    public final void onPause() {
        LayoutInflater from = LayoutInflater.from(getContext());
        int layoutId = PanoramaBindingBase.layoutId;
        // Inflates the panorama layout attached to this view and keeps the binding; the guidelines
        // are then placed at percentages read from the feature table.
        this.binding = (PanoramaBindingBase) ViewDataBinding.inflateInternal(from, R.layout.shooting_mode_panorama, this, true, DataBindingUtil.getDefaultComponent());
        this.binding.topGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.bottomGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.shutterAreaGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        this.binding.centerButton.setCenterButtonAnimationListener(new PanoramaCallbacks(this));
    }

    @Override
    public final void onResume() {
        this.binding.centerButton.cancelCenterAnimation();
    }

    @Override
    public final void refreshLayout() {
        // 0 is View.VISIBLE, so capture handling runs only while the active guide is on screen.
        if (getActiveGuide().getVisibility() == 0) {
            PanoramaPresenter2 panoramaPresenter2 = (PanoramaPresenter2) ((PanoramaPresenter) this.presenter);
            LifecycleListener panoramaView = panoramaPresenter2.view;
            PanoramaManager panoramaManager = panoramaPresenter2.captureState;
            if (panoramaManager != null) {
                // An active capture ends at once: without enough frames it is cancelled and error
                // 1 is shown, otherwise it is stopped normally.
                if (panoramaManager.isActive()) {
                    if (!panoramaPresenter2.captureState.hasEnoughFrames()) {
                        panoramaPresenter2.cancelCapture(true, false);
                        panoramaPresenter2.showCaptureError(1);
                    } else {
                        panoramaPresenter2.stopCapturing();
                    }
                }
                // Any state other than IDLE hides the preview before the guide is told its size
                // changed.
                if (!panoramaPresenter2.captureState.isCaptureState(RecordingState.IDLE)) {
                    ((PanoramaModeLayer) ((PanoramaView) panoramaView)).setPreviewVisible(false);
                }
                ((PanoramaModeLayer) ((PanoramaView) panoramaView)).updateGuideState(GuideEvent.PREVIEW_GUIDE_SIZE_CHANGED);
            }
        }
        this.binding.panoramaGuide.setOrientation(this.orientation);
        this.binding.dualPanoramaGuide.getClass();
        // The grip button stays at 0 degrees for the dual guide; in single mode it follows the
        // device orientation.
        DeviceUtils.rotateView(this.binding.gripTypeButton, isDualGuide() ? 0.0f : this.orientation, null);
        updateCaptureState();
    }

    public void setCaptureDirection(CaptureDirection captureDirection) {
        this.binding.panoramaGuide.setCaptureDirection((DeviceDirection) DIRECTION_MAP.get(captureDirection));
        // Vertical captures shift the single guide toward the center button with animation, while
        // horizontal ones leave it in place.
        if (captureDirection == CaptureDirection.UP || captureDirection == CaptureDirection.DOWN) {
            moveGuide(true, true);
        }
    }

    public void setDualGripType(GripType gripType) {
        // One localized label serves as both the visible text and the accessibility description,
        // then the dual guide is given the grip.
        String label = gripType.getLabel(getContext());
        this.binding.gripTypeButton.setText(label);
        this.binding.gripTypeButton.setContentDescription(label);
        this.binding.dualPanoramaGuide.setGripType(gripType);
    }

    public void setEnableCaptureStopButton(boolean enabled) {
        this.binding.centerButton.setEnabled(enabled);
        // Fades the center button to full opacity when enabled and to 0.45 when disabled, over the
        // same resource duration.
        if (enabled) {
            this.binding.centerButton.animate().withLayer().alpha(1.0f).setDuration(getResources().getInteger(R.integer.panorama_center_button_reset_animation_duration)).setInterpolator(new LinearInterpolator()).start();
        } else {
            this.binding.centerButton.animate().withLayer().alpha(0.45f).setDuration(getResources().getInteger(R.integer.panorama_center_button_reset_animation_duration)).setInterpolator(new LinearInterpolator()).start();
        }
    }

    public void setPanoramaType(int type) {
        // The same type is a no-op, so the visible guide is not hidden for nothing.
        if (this.panoramaType == type) {
            return;
        }
        boolean wasVisible = getActiveGuide().getVisibility() == 0;
        // 4 is View.INVISIBLE. The old guide is hidden before the type flips, and the new guide is
        // shown only if the old one was visible.
        getActiveGuide().setVisibility(4);
        this.panoramaType = type;
        if (wasVisible) {
            updateGuideState(GuideEvent.NONE);
        }
        updateCaptureState();
    }

    public final void updateGuideRect(boolean enabled, float[] guideRect, float ratio) {
        // The last argument is the gap from the top guideline to the center button's top: button Y
        // plus its container's Y minus the guideline's Y.
        this.binding.panoramaGuide.initGuideSize(enabled, guideRect, ratio, (this.binding.centerButton.getY() + this.binding.centerButtonContainer.getY()) - this.binding.topGuideLine.getY());
    }

    public final void showWarning(PanWarning panWarning) {
        int messageId;
        int ordinal = panWarning.ordinal();
        // Ordinal 0 speaks the pan-slowly text and 1 the stop-taking text; any other value returns
        // without speaking.
        if (ordinal == 0) {
            messageId = R.string.panorama_pan_slowly;
        } else if (ordinal != 1) {
            return;
        } else {
            messageId = R.string.panorama_stop_taking;
        }
        VoiceAssistantManager.speakDelayed(getContext(), getResources().getString(messageId));
    }

    public final void startGuide() {
        // Hides the active guide's content: the whole dual guide, or every element of the single
        // guide.
        if (isDualGuide()) {
            this.binding.dualPanoramaGuide.hide();
        } else {
            this.binding.panoramaGuide.hideAll();
        }
    }

    public final void updateGuideState(GuideEvent guideEvent) {
        if (isDualGuide()) {
            // The dual guide ignores the event. The single guide maps it to a stage and, if
            // shifted, is moved back to 0, with animation only on CAPTURE_TO_PREVIEW.
            this.binding.dualPanoramaGuide.show2();
        } else {
            this.binding.panoramaGuide.showGuide((GuideStage) STAGE_MAP.get(guideEvent));
            if (this.binding.panoramaGuide.getTranslationY() != 0.0f) {
                moveGuide(false, guideEvent == GuideEvent.CAPTURE_TO_PREVIEW);
            }
        }
    }

    public final void moveGuide(boolean toCenter, boolean animate) {
        float translationY = this.binding.panoramaGuide.getTranslationY();
        // The target is half the gap from the bottom guideline to the center button's top when
        // toCenter, else 0. For example, button Y 40, container Y 1600 and guideline Y 1400 give
        // (1640 - 1400) / 2 = 120.
        float targetY = (toCenter ? (this.binding.centerButton.getY() + this.binding.centerButtonContainer.getY()) - this.binding.bottomGuideLine.getY() : 0.0f) / 2.0f;
        if (animate) {
            AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
            int integer = getResources().getInteger(R.integer.animation_duration_normal);
            // Animates from the current translation to the target over the normal duration;
            // TranslateEndListener receives targetY for the end of the animation.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, translationY, targetY);
            translateAnimation.setInterpolator(accelerateDecelerateInterpolator);
            translateAnimation.setDuration(integer);
            translateAnimation.setAnimationListener(new TranslateEndListener(this, targetY));
            this.binding.panoramaGuide.startAnimation(translateAnimation);
            return;
        }
        this.binding.panoramaGuide.setTranslationY(targetY);
    }

    public final void setPreviewVisible(boolean visible) {
        if (isDualGuide()) {
            // Passes the flag unchanged to the dual guide's front preview or to the single guide's
            // live thumbnail.
            this.binding.dualPanoramaGuide.hideFrontPreview(visible);
        } else {
            this.binding.panoramaGuide.hideLiveThumbnail(visible);
        }
    }

    public final void setProgress(int progress) {
        if (isDualGuide()) {
            this.binding.dualPanoramaGuide.showToast(progress);
        } else {
            this.binding.panoramaGuide.showToast(progress);
        }
    }

    public final void setTextVisible(boolean visible) {
        // Showing is allowed only for the dual guide, while hiding works in either mode, so a
        // single guide never gets the grip button back.
        if (visible && !isDualGuide()) {
            return;
        }
        this.binding.gripTypeButton.setVisibility(visible ? 0 : 4);
    }

    public final void updateCaptureState() {
        // Landscape dual means the dual type with any orientation other than 0; nothing happens
        // unless this differs from dualGuideActive.
        boolean landscapeDual = isDualGuide() && this.orientation != 0;
        if (landscapeDual != this.dualGuideActive) {
            this.dualGuideActive = landscapeDual;
            PanoramaPresenter2 panoramaPresenter2 = (PanoramaPresenter2) ((PanoramaPresenter) this.presenter);
            Camera camera = (Camera) panoramaPresenter2.cameraContext;
            panoramaPresenter2.isLandscapeGuideShown = landscapeDual;
            // Entering landscape shows the landscape guide, dismisses the dual tips if they are
            // showing, and hides the overlay.
            if (landscapeDual) {
                panoramaPresenter2.showLandscapeGuide();
                if (panoramaPresenter2.isDualTipsShown) {
                    ((LanroRiaLayerPresenter) ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).presenter).dismissPanoramaTips();
                }
                ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).hideOverlay();
                return;
            }
            ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).showOverlay();
            if (panoramaPresenter2.isDualPanoramaType()) {
                // Pending dual tips are used once: the flag is cleared before showing them, and if
                // tips appear, the guide and help updates are skipped.
                boolean tipsShown = panoramaPresenter2.isDualTipsPending;
                if (tipsShown) {
                    panoramaPresenter2.isDualTipsPending = false;
                    tipsShown = panoramaPresenter2.showDualTipsIfNeeded();
                }
                if (tipsShown) {
                    return;
                }
                panoramaPresenter2.updateGuideIfNeeded();
                if (panoramaPresenter2.isHelpGuideShown) {
                    panoramaPresenter2.showHelpGuideIfNeeded();
                }
            }
        }
    }

    /**
     * The dual guide's drift events, moved here from DualPanoramaGuide (this layer is
     * the only one that sets the dual guide's listener).
     */
    private final class DualDriftListener implements DualPanoramaGuide.DriftListener {
        @Override
        public void onDriftWarningChanged(boolean enable) {
            // Shows the drift text only when enabled, in dual mode and while capturing; a false
            // enable shows nothing and clears no text here.
            final PanoramaPresenter presenter = (PanoramaPresenter) PanoramaModeLayer.this.presenter;
            if (enable && presenter.isDualPanoramaMode()
                    && presenter.captureStatus.state.equals(RecordingState.CAPTURING)) {
                Log.v("PanoramaPresenter", "onDualDriftWarningChanged : Show the drift guide.");
                final boolean mirrored;
                // A fixed grip's mirroring takes precedence over the stored grip setting.
                if (presenter.isGripTypeFixed) {
                    mirrored = presenter.fixedGripMirrored;
                } else {
                    mirrored = GripType.fromId(((CameraSettings) presenter.cameraSettings)
                            .getSettingValue(SettingKey.PANORAMA_GRIP_TYPE)).isMirrored();
                }
                // The guide text is the grip description, then a space, then the far-enough
                // vibrate string.
                presenter.showGuideText(presenter.getGripTypeDescription(mirrored) + " "
                        + ((Camera) presenter.cameraContext).getString(R.string.dual_panorama_vibrate_far_enough));
            }
        }

        @Override
        public void onWarningPopupChanged(boolean show) {
            final PanoramaPresenter presenter = (PanoramaPresenter) PanoramaModeLayer.this.presenter;
            // Showing goes through notifyDualWarning, while hiding closes the panorama warning
            // popup directly.
            if (show) {
                presenter.notifyDualWarning();
                return;
            }
            ((Camera) presenter.cameraContext).popupManager.hidePopup(PopupType.PANORAMA_WARNING);
        }

        @Override
        public void onDriftTooBig() {
            final PanoramaPresenter presenter = (PanoramaPresenter) PanoramaModeLayer.this.presenter;
            // Too much drift during dual capture stops it with both flags true, warns, plays the
            // error feedback and shows the shake message; outside dual capture it only logs.
            if (presenter.isDualPanoramaMode()
                    && presenter.captureStatus.state.equals(RecordingState.CAPTURING)) {
                Log.i("PanoramaPresenter", "onDualCaptureCancelRequested");
                presenter.stopCapture(true, true);
                presenter.notifyDualWarning();
                ((Camera) presenter.cameraContext).playFeedback(FeedbackType.DUAL_PANORAMA_CAPTURE_ERROR);
                presenter.showErrorMessage(R.string.panorama_shake_too_big);
                return;
            }
            Log.w("PanoramaPresenter", "onDualCaptureCancelRequested : Not capturing the dual panorama, return.");
        }
    }
}
