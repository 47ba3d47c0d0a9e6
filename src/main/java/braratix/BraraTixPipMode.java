/*
 * A camera shooting-mode view that hosts a draggable picture-in-picture preview rectangle, its
 * size, hide and show buttons, a lens selector and a recording time display. The constructor
 * inflates the layout once through onPause, and initialize then wires click and touch listeners
 * that call back into this class. A press on the PIP rect starts a scale-up animation, each move
 * pushes the rect and scale to the presenter, and release scales back, stores the rect in
 * preferences and repositions the control menu. The stored rect is normalized by the smaller
 * display dimension and restored, only if it fits the pip area, by applyPipRectAndState. Timer,
 * flash, pause, capture and mode callbacks are forwarded to the recording time view.
 */
package braratix;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import app.databinding.BraraTixV2Binding;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;

import app.camera.ui.TouchListener;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import app.popup.ComposeMath;

import app.recording4.ShootingModeBase;

import app.camera2.CameraSettingsManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.DualPipRect;

import java.util.Optional;

final public class BraraTixPipMode extends ShootingModeBase implements ModeCallback, View.OnTouchListener, TouchListener {

    /**
     * Preview bounds given by setPreviewRect; onPreviewReady compares its bottom with the bottom
     * guideline to choose where to center the recording time view.
     */
    public Rect previewRect = new Rect();

    public final PipRunnable pipRunnable = new PipRunnable(this, 2);

    /**
     * Shared by fadeOutControls and fadeInControls, each of which replaces it with a new set;
     * isAnimating reads it to report a running control fade.
     */
    public AnimatorSet pipAnimatorSet;

    /**
     * Canceled in onResume and checked by isAnimating.
     */
    public ValueAnimator alphaAnimator;

    /**
     * Started on release and canceled on the next press if still running, so a new press does not
     * fight a running scale-down.
     */
    public ValueAnimator scaleDownAnimator;

    /**
     * Started on press and canceled on release or cancel if still running, before the scale-down
     * begins.
     */
    public ValueAnimator scaleUpAnimator;

    /**
     * Current scale of the PIP rect, used as the start value of the touch scale animations
     */
    public float pipScaleFactor = 1.0f;

    /**
     * Set once in onPause, which the constructor calls; every other method dereferences it without
     * a null check.
     */
    public BraraTixV2Binding binding;

    public BraraTixPipMode(Camera activity) {
        super(activity);
        // Calls onPause for its one-time inflation after super(activity), since inflation uses
        // getContext() and attaches the layout to this view.
        onPause();
    }

    @Override
    public void initialize() {
        binding.dualPipRect.setOnTouchListener(new PipTouchListener(this, 0));
        // This view also registers as the rect's event listener, besides the touch listener above.
        binding.dualPipRect.setDualPipRectEventListener(this);
        binding.pipSizeToggleButton.setOnClickListener(new PipClickListener(this, 0));
        binding.pipHideButton.setOnClickListener(new PipClickListener(this, 3));
        binding.pipHideButton.setOnTouchListener(new PipTouchListener(this, 2));

        // The high-contrast check picks one of two icon drawables for the size-on-menu button; it
        // is read only here, so a later contrast change shows only after initialize runs again.
        final boolean isHighContrastEnabled = DeviceUtils.isHighContrastMode(getContext());
        ((ImageButton) findViewById(R.id.dual_pip_size_on_menu))
                .setImageResource(isHighContrastEnabled ?
                        R.drawable.btn_pip_call_high_contrast : R.drawable.btn_pip_call);
        binding.pipShowButton.setOnClickListener(new PipClickListener(this, 1));
        setupLensSelect();
        // Pushes the current orientation to the PIP rect so its rotation is set before the first
        // touch.
        refreshLayout();
    }

    /**
     * Builds a rect the size of the current dual PIP rect, anchored at the top-right corner of
     * pipArea; pipArea right 1000 and top 200 with a 300 by 400 rect give left 700, top 200, right
     * 1000, bottom 600. It is the fallback when no valid saved rect exists.
     */
    private RectF getDefaultPipRect() {
        RectF ret = new RectF();
        ret.right = binding.pipArea.getRight();
        ret.left = ret.right - binding.dualPipRect.getWidth();

        ret.top = binding.pipArea.getTop();
        ret.bottom = ret.top + binding.dualPipRect.getHeight();

        return ret;
    }

    @NonNull
    private View getLensSelectView() {
        // A preference that defaults to true picks the lens select layout over the single button;
        // the chosen view's drawable is reapplied on every call, so showLensSelect and
        // hideLensSelect also refresh it for the current contrast mode.
        final boolean isHighContrastEnabled = DeviceUtils.isHighContrastMode(getContext());

        if (DeviceUtils.getPreferenceBoolean(getContext(), "pref_key_dual_recording_v2_lens_select_layout_enabled", true)) {
            final int res = isHighContrastEnabled ?
                    R.drawable.dual_recording_v2_lens_select_layout_background_high_contrast :
                    R.drawable.dual_recording_v2_lens_select_layout_background;
            binding.lensSelectLayout.setBackgroundResource(res);
            return binding.lensSelectLayout;
        } else {
            ImageButton lensSelectButton = (ImageButton) this
                    .findViewById(R.id.lens_select_button);
            final int res = isHighContrastEnabled ?
                    R.drawable.dual_recording_lens_select_ic_high_contrast :
                    R.drawable.dual_recording_lens_select_ic;
            lensSelectButton.setImageResource(res);
            return binding.lensSelectButton;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so the touched view's own handling still
        // runs.
        return false;
    }

    @Override
    public void onResume() {
        // Cancels any scale and alpha animators left running; the null checks cover animators
        // never created because no touch has happened yet.
        Optional.ofNullable(scaleDownAnimator).ifPresent(v -> v.cancel());
        Optional.ofNullable(scaleUpAnimator).ifPresent(v -> v.cancel());
        Optional.ofNullable(alphaAnimator).ifPresent(v -> v.cancel());
        binding.recordingTimeView.reset();
    }

    @Override
    public void onPause() {
        // The layout is inflated into this view once, from the constructor, so binding is set
        // before any other method dereferences it.
        if (binding != null) {
            return;
        }
        // Inflates with attachToParent true, so the layout joins this view's children; the
        // guideline percents below come from feature values.
        binding = BraraTixV2Binding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));

        // Hover popup type and tooltip are set on both lens views because getLensSelectView may
        // return either, depending on the preference.
        binding.lensSelectLayout.semSetHoverPopupType(0);
        binding.lensSelectLayout.setTooltipText(getContext().getString(R.string.dual_recording_v2_lens_select_lenses));

        binding.lensSelectButton.semSetHoverPopupType(0);
        binding.lensSelectButton.setTooltipText(getContext().getString(R.string.dual_recording_v2_lens_select_lenses));
    }

    @Override
    public void onCaptureDone() {
        binding.recordingTimeView.onCaptureDone();
    }

    @Override
    public void onReset() {
        // Records PIP state 1 in the presenter's settings; the cast means the presenter must
        // supply a CameraSettingsManager.
        CameraSettings cameraSettings = ((BraraTixV2Presenter) presenter).settings;
        ((CameraSettingsManager) cameraSettings).setSettingValue(SettingKey.DUAL_PIP_STATE, 1);
    }

    @Override
    public void onTimerTick(long timeMillis) {
        binding.recordingTimeView.setRecordingTime(timeMillis);
    }

    @Override
    public void onFlashChanged(boolean isOn) {
        binding.recordingTimeView.onFlashChanged(isOn);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Only DOWN, MOVE, UP and CANCEL are handled; other actions, such as a second pointer
        // going down, are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //stop scale down animation if running
                Optional.ofNullable(scaleDownAnimator).filter(ValueAnimator::isRunning).ifPresent(
                        v -> v.cancel());

                //scale up Pip rect
                scaleUpAnimator = ValueAnimator.ofFloat(pipScaleFactor, 1.1f);
                // The curve's second control point has y 1.6, above 1, so the scale can pass 1.1
                // before settling on it.
                scaleUpAnimator.setInterpolator(
                        new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
                scaleUpAnimator.setDuration(getResources().getInteger(
                        R.integer.animation_duration_multi_preview_pip_rect_scale_up));
                scaleUpAnimator.addUpdateListener(new PipAnimationUpdateListener(this, 0));
                scaleUpAnimator.start();
                break;
            case MotionEvent.ACTION_MOVE:
                ((BraraTixV2Presenter) presenter).updatePipRect(
                        binding.dualPipRect.getPipRectCoordinates(), pipScaleFactor);
                if (binding.dualPipRect.getPipState() == 1) {
                    fadeOutControls(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //stop scale up animation if running
                Optional.ofNullable(scaleUpAnimator).filter(ValueAnimator::isRunning).ifPresent(
                        v -> v.cancel());

                //scale down Pip rect
                scaleDownAnimator = ValueAnimator.ofFloat(pipScaleFactor, 1.0f);
                // Scale-down returns to 1.0 with the same overshooting curve; only this animator
                // gets the end listener.
                scaleDownAnimator.setInterpolator(
                        new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
                scaleDownAnimator.setDuration(getResources().getInteger(R.integer
                        .animation_duration_multi_preview_pip_rect_scale_down));
                scaleDownAnimator.addUpdateListener(new PipAnimationUpdateListener(this, 3));
                scaleDownAnimator.addListener(new PipAnimatorEndListener(this, 0));
                scaleDownAnimator.start();

                //save the position
                savePipRect();

                updateControlLayout();
                break;
            default:
                break;
        }
    }

    public void scalePipRect(RectF rect, float multiplier) {
        // The multiplier is the fraction of height kept: top 100, bottom 500 and multiplier 0.5
        // give scaleFactor 0.5 and a new bottom of 500 - 400 × 0.5 = 300. Top and right stay, and
        // left comes from ComposeMath.interpolate with the same factor. The passed rect is
        // modified in place.
        float scaleFactor = 1.0f - multiplier;
        rect.bottom = rect.bottom - (rect.bottom - rect.top) * scaleFactor;
        float left = rect.left;
        rect.left = ComposeMath.interpolate(rect.right, left, scaleFactor, left);

        ((BraraTixV2Presenter) presenter).updatePipRect(rect, 1.0f);
    }

    public void fadeOutControls(boolean isAnimated) {
        // The non-animated path hides both buttons at once; the animated path runs only while the
        // size toggle is visible and fades both to alpha 0 without changing their visibility here.
        if (!isAnimated) {
            binding.pipSizeToggleButton.setVisibility(View.INVISIBLE);
            binding.pipHideButton.setVisibility(View.INVISIBLE);
        } else if (binding.pipSizeToggleButton.getVisibility() == View.VISIBLE) {
            pipAnimatorSet = new AnimatorSet();
            Animator scaleUp = ObjectAnimator
                    .ofFloat(binding.pipSizeToggleButton, ALPHA, 1f, 0f);
            Animator hide = ObjectAnimator.ofFloat(binding.pipHideButton, ALPHA, 1f, 0f);

            pipAnimatorSet.setDuration(getResources()
                    .getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
            pipAnimatorSet.setInterpolator(new LinearInterpolator());
            pipAnimatorSet.playTogether(scaleUp, hide);
            pipAnimatorSet.addListener(new PipAnimatorEndListener(this, 1));
            pipAnimatorSet.start();
        }
    }

    public void fadeInControls(boolean isAnimated) {
        // Only state 1 shows the size and hide buttons; any other state returns without touching
        // visibility.
        if (binding.dualPipRect.getPipState() != 1) {
            return;
        }
        // Fades only when the toggle is currently invisible, so repeated calls while visible do
        // not restart it; visibility is set after the fade starts, whose first value is alpha 0.
        if (isAnimated && binding.pipSizeToggleButton.getVisibility() == View.INVISIBLE) {
            pipAnimatorSet = new AnimatorSet();
            Animator scaleUp = ObjectAnimator
                    .ofFloat(binding.pipSizeToggleButton, ALPHA, 0f, 1f);
            Animator scaleDown = ObjectAnimator.ofFloat(binding.pipHideButton, ALPHA, 0f, 1f);

            pipAnimatorSet.setDuration(getResources()
                    .getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
            pipAnimatorSet.setInterpolator(new LinearInterpolator());
            pipAnimatorSet.playTogether(scaleUp, scaleDown);
            pipAnimatorSet.start();
        }
        binding.pipShowButton.setVisibility(View.INVISIBLE);
        binding.pipSizeToggleButton.setVisibility(View.VISIBLE);
        binding.pipHideButton.setVisibility(View.VISIBLE);
        // Queues the handler task through postHideControls, which repeats the state 1 check.
        postHideControls();
    }

    public void hidePipControls() {
        // getHandler() is null while the view is detached, so the task is handed over only when
        // attached; all three buttons are hidden either way.
        Optional.ofNullable(getHandler()).ifPresent(new PipHandlerTask(this, 1));
        // hide all PIP controls
        binding.pipSizeToggleButton.setVisibility(View.INVISIBLE);
        binding.pipHideButton.setVisibility(View.INVISIBLE);
        binding.pipShowButton.setVisibility(View.INVISIBLE);
    }

    public void showLensSelect() {
        // Acts on whichever lens view the preference selects at call time, as does hideLensSelect.
        getLensSelectView().setVisibility(View.VISIBLE);
    }

    public void hideLensSelect() {
        getLensSelectView().setVisibility(View.INVISIBLE);
    }

    public void hidePip() {
        // Hides the rect only if visible, then all controls; the rect's position and saved
        // preferences are left as they are.
        if (binding.dualPipRect.getVisibility() == View.VISIBLE) {
            binding.dualPipRect.setVisibility(View.INVISIBLE);
        }
        hidePipControls();
    }

    public void postHideControls() {
        // Only state 1 queues task 0; in other states nothing is scheduled.
        if (binding.dualPipRect.getPipState() == 1) {
            Optional.ofNullable(getHandler()).ifPresent(new PipHandlerTask(this, 0));
        }
    }

    public void applyPipRectAndState(int pipState, int pipType) {
        // A visible rect just has its live coordinates pushed; pipState and pipType are applied
        // only in the restore branch below.
        if (binding.dualPipRect.getVisibility() == View.VISIBLE) {
            ((BraraTixV2Presenter) presenter).updatePipRect(
                    binding.dualPipRect.getPipRectCoordinates(), 1.0f);
        } else {
            // Starts from the default top-right rect and takes the saved rect instead if it fits
            // inside pipArea.
            RectF area = getDefaultPipRect();
            area = readPipRectFromPref(area);

            ViewGroup.LayoutParams layoutParams = binding.dualPipRect.getLayoutParams();
            layoutParams.width = (int) (area.right - area.left);
            layoutParams.height = (int) (area.bottom - area.top);
            binding.dualPipRect.setLayoutParams(layoutParams);
            binding.dualPipRect.addOnLayoutChangeListener(
                    new PipLayoutChangeListener(this, 1));
            // area.right minus the truncated width equals area.left up to that truncation: left
            // 500.6 and right 900.9 give width 400 and translation X 500.9.
            binding.dualPipRect.setTranslationX(area.right - layoutParams.width);
            binding.dualPipRect.setTranslationY(area.top);
            // setPosition receives the translation truncated to int.
            binding.dualPipRect.setPosition((int) binding.dualPipRect.getTranslationX(),
                    (int) binding.dualPipRect.getTranslationY());
            binding.dualPipRect.setScreenSize(getMeasuredWidth(), getMeasuredHeight());
            // The argument order here is left, right, top, bottom.
            binding.dualPipRect.setBounds(binding.pipArea.getLeft(),
                    binding.pipArea.getRight(), binding.pipArea.getTop(),
                    binding.pipArea.getBottom());

            binding.dualPipRect.setPipState(pipState);
            binding.dualPipRect.setPipType(pipType);
            // State 2 makes the show button visible; other states leave it as it was.
            if (pipState == 2) {
                binding.pipShowButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private RectF readPipRectFromPref(RectF area) {
        //divide width or height which one is smaller through a constant value
        int constantValue = Math.min(
                getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels);
        // The smaller display dimension is the same in portrait and landscape, so a rect saved in
        // one orientation maps back to the same pixels in the other; on a 1080 by 2340 display the
        // divisor is 1080 and a stored left of 0.5 becomes 540. Defaults are the fallback edges
        // divided by the same value, so with no stored keys the multiply below gives back the
        // fallback.
        float savedLeft = DeviceUtils.getPreferenceFloat(
                getContext(), "pref_key_dual_recording_v2_pip_rect_left",
                area.left / constantValue);
        float savedTop = DeviceUtils.getPreferenceFloat(
                getContext(), "pref_key_dual_recording_v2_pip_rect_top",
                area.top / constantValue);
        float savedRight = DeviceUtils.getPreferenceFloat(
                getContext(), "pref_key_dual_recording_v2_pip_rect_right",
                area.right / constantValue);
        float savedBottom = DeviceUtils.getPreferenceFloat(
                getContext(), "pref_key_dual_recording_v2_pip_rect_bottom",
                area.bottom / constantValue);

        savedLeft = savedLeft * constantValue;
        savedTop = savedTop * constantValue;
        savedRight = savedRight * constantValue;
        savedBottom = savedBottom * constantValue;

        RectF savedArea = new RectF(savedLeft, savedTop, savedRight, savedBottom);

        // The saved rect is used only when all four edges lie inside pipArea; otherwise the whole
        // fallback is returned, not a clamped rect.
        if (savedArea.left >= binding.pipArea.getLeft()
                && savedArea.right <= binding.pipArea.getRight()
                && savedArea.top >= binding.pipArea.getTop()
                && savedArea.bottom <= binding.pipArea.getBottom()) {
            return savedArea;
        } else {
            return area;
        }
    }

    public void savePipRect() {
        RectF pipRect = new RectF();
        final float pipRectLeft = binding.dualPipRect.getTranslationX();
        final float pipRectTop = binding.dualPipRect.getTranslationY();

        pipRect.left = pipRectLeft;
        pipRect.top = pipRectTop;
        // Right and bottom are the translation plus the measured size.
        pipRect.right = pipRectLeft + binding.dualPipRect.getMeasuredWidth();
        pipRect.bottom = pipRectTop + binding.dualPipRect.getMeasuredHeight();

        //divide width or height which one is smaller through a constant value
        int constantValue = Math.min(
                getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels);
        // Same divisor as readPipRectFromPref, so the two round-trip: translation X 540 with a
        // divisor of 1080 saves 0.5.
        DeviceUtils.setPreferenceFloat(getContext(), "pref_key_dual_recording_v2_pip_rect_left",
                (float) pipRect.left / constantValue);
        DeviceUtils.setPreferenceFloat(getContext(), "pref_key_dual_recording_v2_pip_rect_top",
                (float) pipRect.top / constantValue);
        DeviceUtils.setPreferenceFloat(getContext(), "pref_key_dual_recording_v2_pip_rect_right",
                (float) pipRect.right / constantValue);
        DeviceUtils.setPreferenceFloat(getContext(), "pref_key_dual_recording_v2_pip_rect_bottom",
                (float) pipRect.bottom / constantValue);
    }

    public void updateControlIcons(int pipType) {
        // isInBottom is true when the rect's top lies above topArea's bottom edge, and it selects
        // the _bottom variants of the toggle and hide icons.
        boolean isInBottom = binding.dualPipRect.getTranslationY() < binding.topArea
                .getBottom();
        int drawable;
        int contentDescription;
        final boolean isHighContrastEnabled = DeviceUtils.isHighContrastMode(getContext());
        // pipType 1 gets the scale-up icon and description; any other type gets scale-down.
        if (pipType == 1) {
            if (isHighContrastEnabled) {
                drawable = !isInBottom ? R.drawable.scale_up_btn_high_contrast
                        : R.drawable.scale_up_btn_bottom_high_contrast;
            } else {
                drawable = !isInBottom ? R.drawable.scale_up_btn
                        : R.drawable.scale_up_btn_bottom;
            }
            contentDescription = R.string.dual_pip_size_toggle_scale_up_menu_tts;
        } else {
            if (isHighContrastEnabled) {
                drawable = !isInBottom ? R.drawable.scale_down_btn_high_contrast
                        : R.drawable.scale_down_btn_bottom_high_contrast;
            } else {
                drawable = !isInBottom ? R.drawable.scale_down_btn
                        : R.drawable.scale_down_btn_bottom;
            }
            contentDescription = R.string.dual_pip_size_toggle_scale_down_menu_tts;

        }
        binding.pipSizeToggleButton.setImageDrawable(
                AppCompatResources.getDrawable(getContext(), drawable));
        binding.pipSizeToggleButton.setContentDescription(
                getResources().getString(contentDescription));

        if (isHighContrastEnabled) {
            drawable = !isInBottom ? R.drawable.btn_hide_high_contrast
                    : R.drawable.btn_hide_bottom_high_contrast;
        } else {
            drawable = !isInBottom ? R.drawable.btn_hide
                    : R.drawable.btn_hide_bottom;
        }
        binding.pipHideButton.setImageDrawable(
                AppCompatResources.getDrawable(getContext(), drawable));
    }

    public void updateControlLayout() {
        // Same test as isInBottom in updateControlIcons. In state 2 the menu loses its gravity and
        // is shifted down by the gap to topArea's bottom: topArea bottom 300 and translation Y 120
        // give 180; other states pin it to the bottom with no shift.
        if (binding.dualPipRect.getTranslationY() < binding.topArea
                .getBottom()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.pipMenuLayout
                    .getLayoutParams();
            float height = 0.0f;
            if (binding.dualPipRect.getPipState() == 2) {
                layoutParams.gravity = Gravity.NO_GRAVITY;
                height = binding.topArea.getBottom()
                        - binding.dualPipRect.getTranslationY();
            } else {
                layoutParams.gravity = Gravity.BOTTOM;
            }
            binding.pipMenuLayout.setLayoutParams(layoutParams);
            binding.pipMenuLayout.setTranslationY(height);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.pipMenuLayout
                    .getLayoutParams();
            // Below topArea the menu is pinned to the top with its shift cleared, so a shift set
            // earlier in state 2 does not linger.
            layoutParams.gravity = Gravity.TOP;
            binding.pipMenuLayout.setLayoutParams(layoutParams);
            binding.pipMenuLayout.setTranslationY(0.0f);
        }
        // Icons are refreshed last, from the same position test and the rect's current type.
        updateControlIcons(binding.dualPipRect.getPipType());
    }

    public boolean isAnimating() {
        // Covers only the control fade set and alphaAnimator; the scale animators and fadeInView's
        // animator are not counted.
        if (pipAnimatorSet != null && pipAnimatorSet.isRunning()) {
            return true;
        }
        return alphaAnimator != null && alphaAnimator.isRunning();
    }

    public void setupLensSelect() {
        View lensSelectView = getLensSelectView();
        // Listeners go to whichever lens view the preference selects now; the other view gets
        // none.
        lensSelectView.setOnTouchListener(new PipTouchListener(this, 1));
        lensSelectView.setOnClickListener(new PipClickListener(this, 2));
        lensSelectView.setContentDescription(
                getResources().getString(R.string.dual_recording_v2_lens_select_lenses));
    }

    public void setPreviewRect(Rect previewRect) {
        // onPreviewReady reads this rect, so set it before that call.
        this.previewRect = previewRect;
    }

    public void fadeInView(View view) {
        ObjectAnimator alpha = ObjectAnimator
                .ofFloat(view, ALPHA, 0f, 1f);
        alpha.setDuration(getResources().getInteger(
                R.integer.animation_duration_multi_preview_pip_alpha));
        alpha.setInterpolator(new LinearInterpolator());
        alpha.start();
        // The fade starts at alpha 0, so making the view visible after start does not show it at
        // full opacity first.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshLayout() {
        int orientation = super.orientation;
        // Forwards the base class orientation to the rect.
        binding.dualPipRect.setScreenRotation(orientation);
    }

    @Override
    public void onPipClosed() {
        BraraTixV2Presenter presenter = (BraraTixV2Presenter) this.presenter;
        // Closes the preview before storing PIP state 0 in settings.
        presenter.closePipPreview();
        CameraSettings cameraSettings = presenter.settings;
        ((CameraSettingsManager) cameraSettings).setSettingValue(SettingKey.DUAL_PIP_STATE, 0);
    }

    @Override
    public void onRecordingPaused() {
        binding.recordingTimeView.onRecordingPaused();
    }

    @Override
    public void onZoomChanged(int zoom) {
        int totalHeight = getHeight();
        int topOffset =
                CameraUtil.getViewOffset(binding.recordingTimeView, super.orientation, totalHeight);

        // An offset greater than the zoom argument picks the full-ratio paused background,
        // otherwise the default one.
        binding.recordingTimeView.setPausedBackgroundColor(topOffset > zoom ?
                R.color.recording_time_paused_background_color_for_full_ratio :
                R.color.recording_time_paused_background_color);
    }

    @Override
    public void onModeChanged() {
        binding.recordingTimeView.onModeChanged();
    }

    @Override
    public void onPreviewReady() {
        int orientation = super.orientation;
        binding.recordingTimeView.setRotation(orientation);
        // Orientation 0 clears both translations; other orientations set X from
        // computeLandscapeGuideY and Y as below.
        if (orientation == 0) {
            binding.recordingTimeView.setTranslationX(0);
            binding.recordingTimeView.setTranslationY(0);
        } else {
            binding.recordingTimeView.setX(computeLandscapeGuideY(
                    binding.coreArea.getWidth(),
                    binding.recordingTimeView.getWidth(),
                    binding.recordingTimeView.getHeight(),
                    orientation));

            final BraraTixV2Binding binding = this.binding;
            final View guideView = binding.recordingTimeView;
            final float topGuide = binding.shutterAreaGuideline.getY();
            final float bottomGuide;
            // center vertically in the preview when it ends above the bottom guideline,
            // otherwise between the top and shutter area guidelines
            if (previewRect.bottom < this.binding.bottomGuideline.getY()) {
                // Preview top 200, bottom 1400 and a 60-pixel view give Y (1600 - 60) / 2 = 770.
                bottomGuide = (previewRect.bottom + previewRect.top
                        - guideView.getHeight()) / 2.0f;
            } else {
                // topGuide holds the shutter area guideline's Y: top guideline 100 and shutter
                // guideline 1700 with a 60-pixel view give 870.
                bottomGuide = (binding.topGuideline.getY() + topGuide
                        - guideView.getHeight()) / 2.0f;
            }
            guideView.setY(bottomGuide);
        }
        // Scale is reset to 1 in both orientation branches.
        binding.recordingTimeView.setScale(1f);
    }
}
