/*
 * A camera video-mode overlay view that places and shows recording UI: the recording indicator,
 * the recording progress bar, a help toast and start/end guide panels. Placement depends on the
 * inherited orientation (0 for portrait, 90 or -90 for landscape), the preview rectangle, the
 * recording flag and the zoom state, all kept in fields. onPause inflates the binding and sets the
 * layout guidelines, and every other method reads the binding, so it must run first. initialize
 * attaches the sub-view presenters held by the VideoPresenter and then calls refreshLayout, which
 * reads previewRect, so setPreviewRect must come before it. onCaptureDone and onFlashChanged
 * switch the recording flag and update the guide visibility.
 */
package app.camera;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.databinding.VideoModeBinding;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.recording4.ShootingModeBase;
import app.zoom.listeners.ZoomRockerController;
import app.camera.directors.BraraTixPresenter;
import camera.autoframing.AutoFramingPresenter;
import britelio.BriteLioPresenter;
import keyscreen.CallbackDispatcher;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.video.autoframing.AutoFramingView;
import com.sec.android.app.camera.shootingmode.video.braratix.BraraTixView;

public final class VideoModeView extends ShootingModeBase implements VideoPresenterView, View.OnTouchListener {
    /**
     * Set by onPause; every other method dereferences it.
     */
    public VideoModeBinding binding;
    /**
     * Must be set through setPreviewRect before refreshLayout, layoutHelpGuide or the landscape
     * placement code runs, since they read it without a null check.
     */
    public Rect previewRect;
    /**
     * True between onCaptureDone and onFlashChanged; it shifts the toast and panels in landscape
     * and picks which guide shows.
     */
    public boolean recording;
    /**
     * The value 0.75 switches the recording indicator and progress bar to an alternate
     * top-anchored layout.
     */
    public float recordingProgressScale;
    /**
     * 0 lets the idle guide show and blocks the start/end panels from being shown; any other value
     * hides the guides.
     */
    public int zoomState;

    public VideoModeView(Context context) {
        super(context);
    }

    // Centers the view inside the preview when the preview ends above the bottom guideline,
    // otherwise between the top guideline and the shutter area or bottom guideline.
    public final float calcCenteredViewY(View view, boolean useShutterArea) {
        // The shutter-area guideline is used as the lower bound while recording, and the bottom
        // guideline otherwise.
        float baseY = (useShutterArea ? this.binding.shutterAreaGuideline : this.binding.bottomGuideline).getY();
        // Example: preview top 200, bottom 1400 (height 1200) and bottom guideline at 1800 give
        // (1600 - 100) / 2 = 750 for a 100 px view; with a taller preview, base 2000 and top
        // guideline 300 give (2300 - 100) / 2 = 1100.
        return this.previewRect.height() < this.binding.bottomGuideline.getY() ? (((float) (this.previewRect.bottom + this.previewRect.top)) - ((float) view.getHeight())) / 2.0f : ((baseY + this.binding.topGuideline.getY()) - ((float) view.getHeight())) / 2.0f;
    }

    /**
     * Same centering rule as calcCenteredViewY for the progress bar group, but it always uses the
     * shutter-area guideline as the lower bound.
     */
    private float getProgressBarLandscapePosY() {
        if (this.previewRect.height() < this.binding.bottomGuideline.getY()) {
            return (((float) (this.previewRect.bottom + this.previewRect.top)) - ((float) this.binding.recordingProgressBarGroup.getHeight())) / 2.0f;
        }
        return ((this.binding.shutterAreaGuideline.getY() + this.binding.topGuideline.getY()) - ((float) this.binding.recordingProgressBarGroup.getHeight())) / 2.0f;
    }

    public final void hideToast() {
        // 4 is View.INVISIBLE, so the toast keeps its space in the layout.
        this.binding.toastLayer.setVisibility(4);
    }

    public final void layoutHelpGuide() {
        View toastLayer = this.binding.toastLayer;
        // In portrait the toast keeps its laid-out place, so any landscape offsets are cleared.
        if (this.orientation == 0) {
            toastLayer.setTranslationX(0.0f);
            toastLayer.setTranslationY(0.0f);
            return;
        }
        // While recording, the toast is pushed by the recording top margin: toward larger X at -90
        // and smaller X at 90.
        float width = this.recording ? (((float) (this.orientation == -90 ? 1 : -1)) * getResources().getDimension(R.dimen.portrait_guide_recording_top_margin)) + 0.0f : 0.0f;
        // The view rotates about its center, so its visual edge moves by (width - height) / 2; for
        // a 400x100 toast this is 150, and at -90 with a 40 px margin X becomes 40 - 150 = -110,
        // putting the rotated edge at 40.
        float width2 = (toastLayer.getWidth() - toastLayer.getHeight()) / 2.0f;
        if (this.orientation == -90) {
            toastLayer.setX((getResources().getDimension(R.dimen.help_guide_landscape_bottom_margin) - width2) + width);
        } else {
            // At 90 the toast is mirrored against the right edge of this view, using the same
            // margin and rotation correction.
            toastLayer.setX(((((float) getWidth()) - ((float) toastLayer.getWidth())) - (getResources().getDimension(R.dimen.help_guide_landscape_bottom_margin) - width2)) + width);
        }
        toastLayer.setY(calcCenteredViewY(toastLayer, this.recording));
    }

    public final void layoutIndicatorView(View view) {
        float f;
        // While recording, the panels move past the recording time background so they do not
        // overlap it.
        if (this.recording) {
            f = getResources().getDimension(R.dimen.help_guide_landscape_bottom_margin) + getResources().getDimension(R.dimen.recording_time_background_height);
        } else {
            f = 0.0f;
        }
        // The recording shift is subtracted at 90 and added otherwise, so it always points away
        // from the recording indicator's side.
        view.setX((computeLandscapeGuideY(this.binding.rootLayout.getWidth(), view.getWidth(), view.getHeight(), this.orientation) + (this.orientation == 90 ? -f : f)));
        view.setY(calcCenteredViewY(view, true));
        // In portrait the panels are still drawn rotated by 90 degrees.
        view.setRotation(this.orientation == 0 ? 90.0f : (float) this.orientation);
    }

    public final void layoutIndicators() {
        layoutIndicatorView(this.binding.startPanel);
        layoutIndicatorView(this.binding.endPanel);
    }

    public final void layoutProgressBar(long timeMs) {
        if (this.recordingProgressScale == 0.75f) {
            // For scale 0.75 the bar hangs directly below the recording indicator: topToTop is set
            // to -1 (ConstraintLayout UNSET) and the margin is cleared, so only the new anchor
            // applies.
            ConstraintLayout.LayoutParams progressBarParam = (ConstraintLayout.LayoutParams) this.binding.recordingProgressBarGroup.getLayoutParams();
            progressBarParam.topToBottom = this.binding.recordingIndicator.getId();
            progressBarParam.topToTop = -1;
            progressBarParam.topMargin = 0;
            this.binding.recordingProgressBarGroup.setLayoutParams(progressBarParam);
        }
        this.binding.recordingProgressBarGroup.setRotation((float) this.orientation);
        if (this.orientation == 0) {
            this.binding.recordingProgressBarGroup.setTranslationX(0.0f);
            this.binding.recordingProgressBarGroup.setTranslationY(0.0f);
        } else {
            float dimension = getResources().getDimension(R.dimen.recording_progressbar_group_landscape_margin);
            float offset = (this.binding.recordingProgressBarGroup.getWidth() - this.binding.recordingProgressBarGroup.getHeight()) / 2.0f;
            // Example with a 600x80 group, 24 px margin and 1080 px root: offset is 260, so at -90
            // X is 24 - 260 = -236 and the rotated left edge sits at 24; at 90 X is 1080 - 260 -
            // 80 - 24 = 716, which puts the rotated right edge at 1056, 24 px from the right.
            this.binding.recordingProgressBarGroup.setX(this.orientation == -90 ? dimension - offset : ((float) this.binding.rootLayout.getWidth()) - offset - ((float) this.binding.recordingProgressBarGroup.getHeight()) - dimension);
            this.binding.recordingProgressBarGroup.setY(getProgressBarLandscapePosY());
        }
        // Runs after placement so the progress starts from the final position and scale.
        this.binding.recordingProgressBarGroup.startProgress(this.recordingProgressScale, timeMs);
    }

    public final void updateIndicatorVisibility(boolean capturing) {
        // Nothing changes unless the guide layout is visible (0 is View.VISIBLE).
        if (this.binding.guideLayout.getVisibility() == 0) {
            if (capturing) {
                // In portrait the recording guide replaces the idle guide; in landscape the
                // recording guide is hidden and the panels are laid out again, while the idle
                // guide is left as it was.
                if (this.orientation == 0) {
                    this.binding.recordingGuide.setVisibility(0);
                    this.binding.idleGuideText.setVisibility(4);
                    this.binding.idleGuideIcon.setVisibility(4);
                    return;
                }
                this.binding.recordingGuide.setVisibility(4);
                layoutIndicators();
            } else {
                this.binding.recordingGuide.setVisibility(4);
                // When not recording, the idle guide shows only at zoom state 0; otherwise the
                // panels are laid out again.
                if (this.zoomState == 0) {
                    this.binding.idleGuideText.setVisibility(0);
                    this.binding.idleGuideIcon.setVisibility(0);
                    return;
                }
                layoutIndicators();
            }
        }
    }

    @Override
    public final void onCaptureDone() {
        // Set before the visibility update so the guides and panels see the recording state.
        this.recording = true;
        if (this.recordingProgressScale == 0.75f) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this.binding.rootLayout);
            // ConstraintSet ids 3 and 4 are TOP and BOTTOM and 0 is the parent, so this moves the
            // indicator from a bottom anchor to the top of the root layout.
            constraintSet.clear(this.binding.recordingIndicator.getId(), 4);
            constraintSet.connect(this.binding.recordingIndicator.getId(), 3, 0, 3);
            constraintSet.applyTo(this.binding.rootLayout);
            // The top margin is set after applyTo, because applying the cloned set would overwrite
            // layout params changed before it.
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) this.binding.recordingIndicator.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.recording_indicator_resizable_top_margin);
            this.binding.recordingIndicator.setLayoutParams(params);
        }
        this.binding.recordingIndicator.onRecordingStarted();
        updateIndicatorVisibility(true);
    }

    @Override
    public final void onFlashChanged(boolean isFlash) {
        // This callback ends recording: it clears the flag, passes isFlash to the indicator and
        // stops the progress bar.
        this.recording = false;
        this.binding.recordingIndicator.onRecordingStopped(isFlash);
        this.binding.recordingProgressBarGroup.stopProgress();
        updateIndicatorVisibility(false);
    }

    @Override
    public final void onModeChanged() {
        this.binding.recordingIndicator.handleModeChange();
    }

    @Override
    public final void onPause() {
        // Inflates the layout and attaches it to this view, so the binding exists from here on.
        this.binding = VideoModeBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Guideline positions come from feature values as fractions of the layout, and the
        // centering code reads them.
        this.binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        this.binding.quickSettingIndicatorGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        this.binding.clickableLayout.setClickListener(new CallbackDispatcher(this, 18));
    }

    @Override
    public final void onPreviewReady() {
        int angle = this.orientation;
        // When the guide layout is visible in portrait, the indicator is placed as if rotated to
        // 90, to match the rotated panels.
        if (this.binding.guideLayout.getVisibility() == 0 && angle == 0) {
            angle = 90;
        }
        this.binding.recordingIndicator.setRotation((float) angle);
        if (angle == 0) {
            this.binding.recordingIndicator.setTranslationX(0.0f);
            this.binding.recordingIndicator.setTranslationY(0.0f);
        } else {
            this.binding.recordingIndicator.setX(computeLandscapeGuideY(this.binding.rootLayout.getWidth(), this.binding.recordingIndicator.getWidth(), this.binding.recordingIndicator.getHeight(), angle));
            this.binding.recordingIndicator.setY(calcCenteredViewY(this.binding.recordingIndicator, true));
        }
        // Applies the current scale, so setRecordingProgressScale should be called before this.
        this.binding.recordingIndicator.applyScale(this.recordingProgressScale);
    }

    @Override
    public final void onResume() {
        this.binding.braraTixView.onViewResumed();
        this.binding.recordingIndicator.resume();
    }

    @Override
    public final void onSettingsChanged() {
        this.binding.recordingIndicator.refreshSettings();
    }

    @Override
    public final void onTimerTick(long recordingTime) {
        this.binding.recordingIndicator.updateRecordingTime(recordingTime);
    }

    @Override
    public final void onZoomChanged(int currentZoomRatio) {
        // Picks the full-ratio paused background when the indicator's offset is larger than the
        // given ratio, and the normal paused background otherwise.
        this.binding.recordingIndicator.setPausedBackgroundColor(CameraUtil.getViewOffset(this.binding.recordingIndicator, this.orientation, getHeight()) > currentZoomRatio ? R.color.recording_time_paused_background_color_for_full_ratio : R.color.recording_time_paused_background_color);
    }

    @Override
    public final void refreshLayout() {
        // Passes the current orientation to each sub-view, then lays out the toast for it.
        this.binding.orientationLayout.setLayoutOrientation(this.orientation);
        BriteLioView briteLioView = this.binding.briteLioView;
        briteLioView.currentOrientation = this.orientation;
        DeviceUtils.rotateView(briteLioView.viewBinding.contentView, this.orientation, null);
        this.binding.zoomRockerView.updateOrientation(this.orientation);
        this.binding.toastLayer.setRotation((float) this.orientation);
        layoutHelpGuide();
        // Reads previewRect, so the preview must already be set.
        updateToastBackground(this.previewRect.top);
        setZoomState(this.orientation);
        ((VideoPresenter) this.presenter).rotation = this.orientation;
        this.binding.braraTixView.applyOrientation(this.orientation);
    }

    /**
     * Both the toast background and its position depend on the preview top, so both are updated at
     * once.
     */
    public void setPreviewRect(Rect rect) {
        this.previewRect = rect;
        updateToastBackground(rect.top);
        layoutHelpGuide();
    }

    public void setRecordingProgressScale(float scale) {
        // Only stored here; it takes effect on the next layoutProgressBar, onCaptureDone or
        // onPreviewReady.
        this.recordingProgressScale = scale;
    }

    public final void setZoomState(int zoomState2) {
        this.zoomState = zoomState2;
        // The three cases are exclusive: a non-zero zoom state hides all guides, recording shows
        // only the recording guide, and idle shows only the idle guide.
        if (this.binding.guideLayout.getVisibility() == 0) {
            if (zoomState2 != 0) {
                this.binding.recordingGuide.setVisibility(4);
                this.binding.idleGuideIcon.setVisibility(4);
                this.binding.idleGuideText.setVisibility(4);
            } else if (this.recording) {
                this.binding.recordingGuide.setVisibility(0);
                this.binding.idleGuideText.setVisibility(4);
                this.binding.idleGuideIcon.setVisibility(4);
            } else {
                this.binding.recordingGuide.setVisibility(4);
                this.binding.idleGuideText.setVisibility(0);
                this.binding.idleGuideIcon.setVisibility(0);
            }
        }
        // Runs whether or not the guide layout is visible, so the panels always match the current
        // orientation and recording shift.
        layoutIndicators();
    }

    public final void showEndPanel(boolean isShow) {
        // Showing is ignored at zoom state 0, while hiding is always allowed; when shown, the
        // start panel is hidden so only one panel is visible at a time.
        if (!isShow || this.zoomState != 0) {
            layoutIndicators();
            if (isShow && this.binding.startPanel.getVisibility() == 0) {
                this.binding.startPanel.setVisibility(4);
            }
            this.binding.endPanel.setVisibility(isShow ? 0 : 4);
        }
    }

    public final void showStartPanel(boolean isShow) {
        // Same rules as showEndPanel, with the panels swapped.
        if (!isShow || this.zoomState != 0) {
            layoutIndicators();
            if (isShow && this.binding.endPanel.getVisibility() == 0) {
                this.binding.endPanel.setVisibility(4);
            }
            this.binding.startPanel.setVisibility(isShow ? 0 : 4);
        }
    }

    @Override
    public final boolean handleTouchEvent(MotionEvent event) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            this.binding.autoFramingView.handleManualTracking(event);
        }
        // Returns false even after forwarding, so the event is never consumed here.
        return false;
    }

    @Override
    public final void initialize() {
        // Each sub-presenter is created only once and stored on the VideoPresenter, so repeated
        // calls reuse it; the cast requires the presenter to be a VideoPresenter.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            VideoPresenter autoFramingOwner = (VideoPresenter) this.presenter;
            AutoFramingView autoFramingView = this.binding.autoFramingView;
            if (autoFramingOwner.autoFramingPresenter == null) {
                autoFramingOwner.autoFramingPresenter = new AutoFramingPresenter(autoFramingOwner.cameraContext, autoFramingView);
            }
            autoFramingView.setPresenter(autoFramingOwner.autoFramingPresenter);
        } else {
            // 8 is View.GONE, so the auto framing view takes no space when the feature is
            // unsupported.
            this.binding.autoFramingView.setVisibility(8);
        }
        VideoPresenter briteLioOwner = (VideoPresenter) this.presenter;
        BriteLioView briteLioView = this.binding.briteLioView;
        if (briteLioOwner.briteLioPresenter == null) {
            briteLioOwner.briteLioPresenter = new BriteLioPresenter(briteLioOwner.cameraContext, briteLioView);
        }
        briteLioView.setPresenter(briteLioOwner.briteLioPresenter);
        this.binding.briteLioView.initialize();
        VideoPresenter zoomRockerOwner = (VideoPresenter) this.presenter;
        ZoomRockerView zoomRockerView = this.binding.zoomRockerView;
        if (zoomRockerOwner.zoomRockerPresenter == null) {
            zoomRockerOwner.zoomRockerPresenter = new ZoomRockerController(zoomRockerOwner.cameraContext, zoomRockerView, true);
        }
        zoomRockerView.setPresenter(zoomRockerOwner.zoomRockerPresenter);
        // The zoom rocker view gets its presenter and minimized-button setting before its
        // initialize call.
        zoomRockerView.setMinimizedButtonSupported(true);
        this.binding.zoomRockerView.initialize();
        VideoPresenter braraTixOwner = (VideoPresenter) this.presenter;
        BraraTixView braraTixView = this.binding.braraTixView;
        if (braraTixOwner.braraTixPresenter == null) {
            braraTixOwner.braraTixPresenter = new BraraTixPresenter(braraTixOwner.cameraContext, braraTixView);
        }
        braraTixView.setPresenter(braraTixOwner.braraTixPresenter);
        this.binding.braraTixView.initialize();
        // Lays out everything for the current orientation, so previewRect must be set before
        // initialize.
        refreshLayout();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Never consumes touches; touch handling goes through handleTouchEvent.
        return false;
    }

    public final void updateToastBackground(int previewTopY) {
        int toastOffset = CameraUtil.getViewOffset(this.binding.toastLayer, this.orientation, getHeight());
        // In portrait, when the preview starts below the toast's offset, the toast sits outside
        // the preview and gets its own background; otherwise the high-contrast setting picks
        // between the other two backgrounds.
        if (this.orientation == 0 && previewTopY > toastOffset) {
            this.binding.toastLayer.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_outside_preview_background));
        } else if (DeviceUtils.isHighContrastEnabled(getContext())) {
            this.binding.toastLayer.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_high_contrast_background));
        } else {
            this.binding.toastLayer.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_background));
        }
    }
}
