/*
 * Lays out the night shooting screen: it inflates the layout, positions the toast guide, time
 * indicator, timer overlay and night shutter button for the current orientation and preview
 * rectangle, and wires touch and click listeners. The binding is assigned only in onPause, so
 * onPause must run before any other method that reads it. timerLayerVisible and previewRect keep
 * the last values, so each later layout pass reuses them. hideTask is shared with
 * SelectTimeButtonListener, which posts it with a 3000 ms delay.
 */
package camera.nightmode;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.animation.ClickDispatcher;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;

import app.databinding.NightShootingBase;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

import java.util.Objects;

import app.camera.mapping.OptionTouchListener;

import welnelin.WelneLinPresenter;

import app.recording4.KeyPresenter;
import app.recording4.ShootingModeView;

import request.TaskRunnable;

import screenflash.ScreenFlashPresenter;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

public final class NightShootingView extends ShootingModeView implements ActionListener {
    public NightShootingBase binding;
    public boolean timerLayerVisible;
    public final TaskRunnable hideTask = new TaskRunnable(this, 25);
    /**
     * Starts empty, so getGuidePositionY falls back to the guide lines until setPreviewRect
     * supplies the preview bounds.
     */
    public Rect previewRect = new Rect();

    public NightShootingView(Camera camera) {
        super(camera);
    }

    private float getGuidePositionX() {
        // Half the difference between the toast's width and height. When the toast is rotated ±90
        // degrees about its center, its visible box shifts by this amount, so the value is added
        // or subtracted to line that box up with the edge.
        float width = (this.binding.toastLayer.getWidth() - this.binding.toastLayer.getHeight()) / 2.0f;
        float dimension = getResources().getDimension(R.dimen.super_night_guide_land_bottom_margin);
        float dimension2 = this.timerLayerVisible
                ? getResources().getDimension(R.dimen.timer_interval_progress_dot_layer_height) + getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin)
                : 0.0f;
        int orientation = this.orientation;
        if (orientation != -90) {
            // Example: with a view 1080 wide, a 300×100 toast, a margin of 40 and no timer layer,
            // orientation 90 gives x = 1080 − 300 − 40 + 100 = 840 and −90 gives x = 40 − 100 =
            // −60. A visible timer layer pushes the toast a further dot-layer height plus margin
            // from that edge.
            return orientation != 90 ? dimension - width : ((getWidth() - this.binding.toastLayer.getWidth()) - dimension) + width - dimension2;
        }
        return (dimension - width) + dimension2;
    }

    private float getGuidePositionY() {
        // With no preview, an empty preview or a non-square one, the toast is centered between the
        // two guide lines. Example: guides at 200 and 1800 with a toast height of 100 give y =
        // 950, which puts the toast's center at 1000; a square preview uses its own bottom edge in
        // place of the bottom guide.
        if (this.previewRect == null || this.previewRect.width() == 0 || this.previewRect.width() != this.previewRect.height()) {
            return (this.binding.topGuideLine.getY() + this.binding.bottomGuideLine.getY() - this.binding.toastLayer.getHeight()) / 2.0f;
        }
        return (this.binding.topGuideLine.getY() + this.previewRect.bottom - this.binding.toastLayer.getHeight()) / 2.0f;
    }

    @Override
    public final void onPause() {
        this.binding = (NightShootingBase) ViewDataBinding.inflateInternal(
                LayoutInflater.from(getContext()), R.layout.shooting_mode_night, this, true, DataBindingUtil.getDefaultComponent());
        // The same relay type handles both the normal and the fast fill-moon animation, so either
        // one ending restarts capture.
        this.binding.nightShutterButton.setFillMoonAnimationListener(new CameraLifecycleRelay(this));
        NightShootingBase nightShootingBase = this.binding;
        nightShootingBase.nightShutterButton.setFastFillMoonAnimationListener(new CameraLifecycleRelay(this));
        this.binding.topGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.bottomGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.shutterAreaGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public final void onResume() {
        hideShutter();
    }

    @Override
    public final void refreshLayout() {
        // Reuses the stored timer visibility and preview top, so a pass after rotation applies the
        // same state at the new orientation.
        updatePreviewPosition(this.timerLayerVisible);
        updateBackground(this.previewRect.top);
        NightShootingBase nightShootingBase = this.binding;
        int orientation = this.orientation;
        nightShootingBase.captureTimeView.setRotation(orientation);
        this.binding.timerOverlay.updateOrientation(this.orientation);
        this.binding.nightShutterButton.updateOrientation(this.orientation);
        this.binding.selectTimeIndicator.setTimerValue(this.orientation);
    }

    public final void hideShutter() {
        this.binding.nightShutterButton.stopAnimation();
        this.binding.nightShutterButton.resetAnimation();
        // 4 is View.INVISIBLE, so the button keeps its layout space but is not drawn.
        this.binding.nightShutterButton.setVisibility(4);
    }

    public final void updateBackground(int top) {
        int offset = CameraUtil.getViewOffset(this.binding.toastLayer, this.orientation, getHeight());
        // In orientation 0, a preview top beyond the toast layer's offset selects the
        // outside-preview background; otherwise the high-contrast setting chooses between the
        // other two backgrounds.
        if (this.orientation == 0 && top > offset) {
            this.binding.toastLayer.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_outside_preview_background));
            return;
        }
        if (DeviceUtils.isHighContrastEnabled(getContext())) {
            this.binding.toastLayer.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_high_contrast_background));
        } else {
            this.binding.toastLayer.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_background));
        }
    }

    public final void updatePreviewPosition(boolean timerLayerVisible) {
        this.timerLayerVisible = timerLayerVisible;
        this.binding.toastLayer.setRotation(this.orientation);
        // Orientation 0 clears any earlier translation so the toast returns to its constraint
        // position; other orientations place it absolutely.
        if (this.orientation == 0) {
            this.binding.toastLayer.setTranslationX(0.0f);
            this.binding.toastLayer.setTranslationY(0.0f);
        } else {
            this.binding.toastLayer.setX(getGuidePositionX());
            this.binding.toastLayer.setY(getGuidePositionY());
        }
    }

    public final void updateFirstDarkMode(int limit) {
        int viewOffset = CameraUtil.getViewOffset(this.binding.selectTimeIndicator, this.orientation, getHeight());
        // Dark mode turns off when the offset drops below the limit and turns on when the offset
        // plus the height reaches it. Example with height 100 and limit 500: offset 600 turns it
        // on and offset 300 turns it off; a state that already matches is left unchanged and not
        // redrawn.
        if (this.binding.selectTimeIndicator.isDarkMode() && viewOffset < limit) {
            this.binding.selectTimeIndicator.setDarkMode(false);
            this.binding.selectTimeIndicator.updateBackground();
        } else {
            if (this.binding.selectTimeIndicator.isDarkMode() || this.binding.selectTimeIndicator.getHeight() + viewOffset < limit) {
                return;
            }
            this.binding.selectTimeIndicator.setDarkMode(true);
            this.binding.selectTimeIndicator.updateBackground();
        }
    }

    public final void updateSecondDarkMode(int limit) {
        int viewOffset = CameraUtil.getViewOffset(this.binding.timerOverlay, this.orientation, getHeight());
        // Same rule as updateFirstDarkMode, applied to the timer overlay.
        if (this.binding.timerOverlay.isDarkMode() && viewOffset < limit) {
            this.binding.timerOverlay.setDarkMode(false);
            this.binding.timerOverlay.updateBackground();
        } else {
            if (this.binding.timerOverlay.isDarkMode() || this.binding.timerOverlay.getHeight() + viewOffset < limit) {
                return;
            }
            this.binding.timerOverlay.setDarkMode(true);
            this.binding.timerOverlay.updateBackground();
        }
    }

    public int getCaptureRemainTime() {
        return this.binding.captureTimeView.getCaptureRemainTime();
    }

    @Override
    public final void initialize() {
        setOnTouchListener(new OptionTouchListener(this, 1));
        this.binding.selectTimeIndicator.setSelectTimeButtonEventListener(new SelectTimeButtonListener(this));
        // Without post-processing night shot support, the toast drops its top constraint (-1 is
        // ConstraintLayout's unset value) and is anchored above the bottom guide line with a fixed
        // margin.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            ViewGroup.LayoutParams layoutParams = this.binding.toastLayer.getLayoutParams();
            Objects.requireNonNull(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
            layoutParams2.topToTop = -1;
            layoutParams2.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.super_night_guide_bottom_margin);
            layoutParams2.bottomToBottom = this.binding.bottomGuideLine.getId();
            this.binding.toastLayer.setLayoutParams(layoutParams2);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)) {
            this.binding.nightShutterButton.setOnClickListener(new ClickDispatcher(this, 28));
        }
        NightPresenter nightPresenter = (NightPresenter) this.presenter;
        WelneLinView screenFlashView = this.binding.screenFlashView;
        // The screen flash presenter is created once and reused.
        if (nightPresenter.screenFlashPresenter == null) {
            nightPresenter.screenFlashPresenter = new ScreenFlashPresenter(nightPresenter.activity, screenFlashView);
        }
        screenFlashView.setPresenter((WelneLinPresenter) nightPresenter.screenFlashPresenter);
        refreshLayout();
    }

    public void setEstimatedCaptureDurationTime(int duration) {
        this.binding.captureTimeView.setEstimatedCaptureDuration(duration);
    }

    public void setNightShutterAlpha(float alpha) {
        this.binding.nightShutterButton.setAlpha(alpha);
    }

    public void setNightShutterClickable(boolean clickable) {
        this.binding.nightShutterButton.setClickable(clickable);
    }

    @Override
    public void setPresenter(KeyPresenter keyPresenter) {
        // Casts and forwards to the typed overload; a presenter that is not a
        // CaptureResultNotifier throws ClassCastException.
        setPresenter((CaptureResultNotifier) keyPresenter);
    }

    public void setPreviewRect(Rect rect) {
        // Stores the new rectangle, then repositions the toast and picks its background from the
        // new top edge.
        this.previewRect = rect;
        updatePreviewPosition(this.timerLayerVisible);
        updateBackground(this.previewRect.top);
    }

    public void setSelectedTimeIndicator(boolean selected) {
        this.binding.selectTimeIndicator.setSelectedTextView(selected);
    }

    public void setPresenter(CaptureResultNotifier captureResultNotifier) {
        this.presenter = captureResultNotifier;
    }
}
