/*
 * Builds and drives the video shooting-mode screen: it inflates a data-bound layout, hands its
 * sub-views (auto framing, zoom rocker, brite lio, night button) to the presenter, and positions
 * the recording time indicator, progress bar, quick-take lock, warnings and stereo guides for the
 * current orientation and preview rect. It also runs a draggable dual PiP window whose press,
 * resize and shrink animations report rectangles to the presenter, whose menus hide on a delayed
 * runnable, and whose position is saved as fractions of the shorter screen side. inflateView must
 * run before initialize, because mViewBinding is only assigned during inflation. mOrientation,
 * mPreviewRect, mIsRecordingLayout and mScaleRatio are shared by most layout methods.
 */
package com.sec.android.app.camera.shootingmode.video;

import app.feature2.CameraFeature;
import app.feature.CameraFeatures;
import app.feature2.CameraLayoutParam;
import app.databinding.VideoModeBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import accessibility.PipRectListener;

import java.util.Optional;

public class VideoView extends AbstractRecordingModeView<VideoContract.Presenter> implements VideoContract.View, PipRectListener, View.OnTouchListener {
    /**
     * A warning whose text wraps past this many lines gets the larger top and bottom padding in
     * showSuperSteadyLowBrightnessWarning.
     */
    private static final int LINE_COUNT_CONDITION_FOR_SMALL_VERTICAL_PADDING = 1;
    /**
     * Resting scale of the PiP window; resize, shrink and layout paths always report this value
     * instead of mPipRectScaleFactor.
     */
    private static final float DEFAULT_PIP_RECT_SCALE_FACTOR = 1.0f;
    private VideoModeBinding mViewBinding;
    private ZoomRockerView mZoomRockerView;

    /**
     * Replaced, not copied, by setPreviewRect; the landscape Y helpers center views inside it when
     * it is shorter than the bottom guideline's Y.
     */
    private Rect mPreviewRect = RectFactory.create();
    /**
     * True from updateStartRecordingLayout until updateStopRecordingLayout; it shifts the warning
     * and stereo guides and picks the shutter guideline for vertical centering.
     */
    private boolean mIsRecordingLayout = false;
    /**
     * Each VideoView instance keeps its own scale factor. It stays between 1.0 and the 1.1 press
     * size, plus any interpolator overshoot.
     */
    private float mPipRectScaleFactor = DEFAULT_PIP_RECT_SCALE_FACTOR;
    /**
     * Holds the latest menu fade set; together with mPipScaleAnimator it is what
     * isPipAnimationRunning checks, while the press animators below are not checked.
     */
    private AnimatorSet mPipStandByAnimatorSet;
    /**
     * Press (scale-up) and release (scale-down) animators; each cancels the other so only one
     * writes mPipRectScaleFactor at a time.
     */
    private ValueAnimator mPipRectScaleUpAnimator;
    private ValueAnimator mPipRectScaleDownAnimator;
    /**
     * Shared by the resize, shrink-on and shrink-off animations; each start replaces the previous
     * reference.
     */
    private ValueAnimator mPipScaleAnimator;

    /**
     * Starts at 90 so stereo warnings are not suppressed before the first
     * updateStereoCaptureOrientation call; a value of 0 blocks showing them.
     */
    private int mStereoCaptureOrientation = 90;

    /**
     * Written by applyQuickTakeLockTabletConstraint and read by the tablet branch of
     * showQuickTakeLockImage; it stays 0 until the constraint has been applied.
     */
    private float mQuickTakeLockButtonX;
    /**
     * Set by setRecordingProgressScale; 0.75 moves the indicator and progress bar to the top, and
     * any value other than 1.0 makes tablet size changes reapply the indicator constraint.
     */
    private float mScaleRatio = 1.0f;

    /**
     * A single runnable instance, so every removeCallbacks and hasCallbacks call finds the same
     * posted hide timer.
     */
    private final Runnable mHidePipRectStandByRunnable = this::onPipMenuHideRequested;

    public VideoView(Context context) {
        super(context);
    }

    /**
     * Inflates the layout into this view, sets the three guidelines from feature values and wires
     * the night button to the presenter.
     */
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The true flag attaches the inflated hierarchy to this view, so the binding's root layout
        // becomes a child here.
        mViewBinding = (VideoModeBinding) DataBindingUtil.inflate(layoutInflater, R.layout.shooting_mode_video, this, true);

        mViewBinding.topGuideLine.setGuidelinePercent(CameraFeatures.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.shutterAreaGuideLine.setGuidelinePercent(CameraFeatures.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        mViewBinding.quickSettingIndicatorGuideLine.setGuidelinePercent(CameraFeatures.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));

        mViewBinding.nightButton.setClickListener(isActive -> mPresenter.onNightButtonClicked(isActive));

        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideLine);
        if (CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            // Posted to the view's message queue, so the tablet key-screen constraint is applied
            // after this call returns rather than during inflation.
            post(this::applyTabletKeyScreenConstraintOnInit);
        }
    }

    /**
     * Only inflates; binding the presenter happens later in initialize.
     */
    @Override
    public void inflateView() {
        initView();
    }

    /**
     * Requires mPresenter to be set and inflateView to have run, since both the binding and every
     * sub-presenter factory are used here.
     */
    @Override
    public void initialize() {
        mViewBinding.setPresenter(mPresenter);

        // With auto framing off, its view is hidden and never initialized; onLayerTouchEvent
        // checks the same feature before forwarding to it.
        if (CameraFeatures.getBooleanValue(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            mPresenter.createAutoFramingPresenter(mViewBinding.autoFramingView);
            mViewBinding.autoFramingView.initialize();
        } else {
            mViewBinding.autoFramingView.setVisibility(GONE);
        }

        if (CameraFeatures.getBooleanValue(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER)) {
            // The layout holds the zoom rocker; it is taken only when the feature is on, otherwise
            // it is hidden and mZoomRockerView stays null.
            mZoomRockerView = mViewBinding.zoomRocker;
            mPresenter.createZoomRockerPresenter(mZoomRockerView);
            mZoomRockerView.initialize();
        } else {
            mViewBinding.zoomRocker.setVisibility(GONE);
        }

        // The brite lio view is always wired, unlike the feature-gated auto framing and zoom
        // rocker.
        mPresenter.createBriteLioPresenter(mViewBinding.briteLioView);
        mViewBinding.briteLioView.initialize();

        // The PiP window and its three menu buttons get their listeners before the superclass
        // initialization runs.
        initializeDualPipRect();
        initializePipSizeToggleButton();
        initializePipSizeOffButton();
        initializePipSizeOnButton();
        super.initialize();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The progress bar recomputes its layout only while shown; a hidden bar is laid out again
        // when recording starts.
        if (mViewBinding.recordingProgressBar.getVisibility() == VISIBLE) {
            mViewBinding.recordingProgressBar.updateLayoutParams();
        }
        // Only tablets with a reduced progress scale rebuild the indicator constraint, since that
        // layout depends on the new view size.
        if (CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET) && mScaleRatio != 1.0f) {
            applyTabletRecordingTimeIndicatorConstraint();
        }
    }

    /**
     * Posted from updateOrientation so both tablet constraints are reapplied after the rotation
     * pass.
     */
    private void applyTabletConstraintSetDeferred() {
        applyTabletConstraintSet();
    }

    /**
     * Key-screen constraint first, then the recording time indicator constraint.
     */
    private void applyTabletConstraintSet() {
        applyTabletKeyScreenConstraint();
        applyTabletRecordingTimeIndicatorConstraint();
    }

    /**
     * Target of the post in initView; it applies only the key-screen part.
     */
    private void applyTabletKeyScreenConstraintOnInit() {
        applyTabletKeyScreenConstraint();
    }

    /**
     * Detaches the quick-take lock layout from all four sides and pins it beside the preview,
     * vertically centered on it. Example: preview top 100 and height 800 with a 200 px layout
     * gives a top margin of (800 - 200) / 2 + 100 = 400. The X sits left of the preview by the
     * locked background width plus the top-margin dimension, or right of the preview when the view
     * is rotated by -90.
     */
    @Override
    public void applyQuickTakeLockTabletConstraint(Rect previewRect) {
        // Turning off clipping lets the lock layout be drawn even where it reaches past the root
        // layout's bounds.
        mViewBinding.rootLayout.setClipChildren(false);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.quickTakeLockLayout.getLayoutParams();
        Util.clearConstraint(layoutParams, ConstraintSet.TOP);
        Util.clearConstraint(layoutParams, ConstraintSet.BOTTOM);
        Util.clearConstraint(layoutParams, ConstraintSet.START);
        Util.clearConstraint(layoutParams, ConstraintSet.END);
        // In DeX mode the layout is centered on a dedicated anchor through top and bottom
        // constraints, so the computed top margin is not applied later.
        if (Util.isNewDexMode(getResources().getConfiguration())) {
            layoutParams.topToTop = mViewBinding.dexQuickTakeLockAnchor.getId();
            layoutParams.bottomToBottom = mViewBinding.dexQuickTakeLockAnchor.getId();
        } else {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        float layoutTopMargin = getResources().getDimension(R.dimen.quick_take_lock_layout_top_margin);
        float layoutHeight = getResources().getDimension(R.dimen.quick_take_lock_layout_height);
        float lockedBackgroundWidth = getResources().getDimension(R.dimen.quick_take_lock_image_bg_width_locked);
        float topMargin = (previewRect.height() - layoutHeight) / 2.0f + previewRect.top;
        float lockButtonX = previewRect.left - (lockedBackgroundWidth + layoutTopMargin);
        // Only -90 places the lock on the preview's right side; every other rotation keeps the
        // left-of-preview X and also pins the end side with a right margin.
        if (getRotation() == -90.0f) {
            lockButtonX = previewRect.right + layoutTopMargin;
        } else {
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.quick_take_lock_layout_right_margin);
        }
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftMargin = (int) lockButtonX;
        if (!Util.isNewDexMode(getResources().getConfiguration())) {
            layoutParams.topMargin = (int) topMargin;
        }
        // Saved for showQuickTakeLockImage, which measures the tablet offsets from this X.
        mQuickTakeLockButtonX = lockButtonX;
        mViewBinding.quickTakeLockLayout.setLayoutParams(layoutParams);
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.rootLayout;
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return mViewBinding.recordingTimeIndicator;
    }

    /**
     * Computes how far the lock image moves and whether it sits below the preview, then lets the
     * lock layout show itself. By default the offset is the gap between the shutter-area and
     * bottom guidelines minus the layout top margin. The below-preview test adds half the
     * difference between layout height and image background size, for example (120 - 80) / 2 = 20
     * px, to the layout's absolute Y.
     */
    @Override
    public void showQuickTakeLockImage(Rect previewRect) {
        float qtlAreaHeight = mViewBinding.shutterAreaGuideLine.getY() - mViewBinding.bottomGuideLine.getY() - getResources().getDimension(R.dimen.quick_take_lock_layout_top_margin);
        int layoutImageHeightMargin = (int) ((getResources().getDimension(R.dimen.quick_take_lock_layout_height) - getResources().getDimension(R.dimen.quick_take_lock_image_bg_size)) / 2.0f);
        float qtlImageOffsetY = qtlAreaHeight;
        boolean isQtlImageExistBelowQtlArea = Util.getViewAbsolutePositionY(mViewBinding.quickTakeLockLayout, mOrientation, getHeight()) + layoutImageHeightMargin > previewRect.bottom;

        // On tablets the offset depends on orientation: at 90 and -90 the saved lock X is compared
        // with the presenter's quick-take area and the preview edges, at 0 and 180 fixed
        // dimensions are used, and other values keep the phone result.
        if (CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            int quickTakeLockAreaPosition = mOrientation;
            switch (quickTakeLockAreaPosition) {
                case 90:
                    qtlImageOffsetY = -(mQuickTakeLockButtonX - mPresenter.getQuickTakeLockAreaForTablet(quickTakeLockAreaPosition) + (getResources().getDimension(R.dimen.quick_take_lock_layout_height) + getResources().getDimension(R.dimen.quick_take_lock_scale_size)) / 2.0f);
                    isQtlImageExistBelowQtlArea = mQuickTakeLockButtonX > previewRect.bottom;
                    break;
                case 0:
                case 180:
                    qtlImageOffsetY = -(getResources().getDimension(R.dimen.quick_take_lock_translate_y) - getResources().getDimension(R.dimen.quick_take_lock_layout_top_margin) + (getResources().getDimension(R.dimen.quick_take_lock_scale_size) - getResources().getDimension(R.dimen.quick_take_lock_layout_height)) / 2.0f);
                    break;
                case -90:
                    qtlImageOffsetY = mPresenter.getQuickTakeLockAreaForTablet(quickTakeLockAreaPosition) - mQuickTakeLockButtonX + (getResources().getDimension(R.dimen.quick_take_lock_scale_size) - getResources().getDimension(R.dimen.quick_take_lock_layout_height)) / 2.0f;
                    isQtlImageExistBelowQtlArea = mQuickTakeLockButtonX < previewRect.top;
                    break;
                default:
                    break;
            }
        }
        mViewBinding.quickTakeLockLayout.show(qtlImageOffsetY, isQtlImageExistBelowQtlArea);
    }

    @Override
    public void hideQuickTakeLockImage() {
        mViewBinding.quickTakeLockLayout.hide();
    }

    @Override
    public void startQuickTakeLockAnimation() {
        mViewBinding.quickTakeLockLayout.startLockAnimation();
    }

    @Override
    public boolean isQuickTakeLockAnimationRunning() {
        return mViewBinding.quickTakeLockLayout.isAnimating();
    }

    @Override
    public void startQuickTakeUnlockAnimation() {
        mViewBinding.quickTakeLockLayout.startUnlockAnimation();
    }

    @Override
    public void cancelAnimation() {
        mViewBinding.recordingTimeIndicator.stopAnimations();
    }

    @Override
    public void changeQuickTakeLockBackgroundSize(float scale) {
        // Uses the same guideline gap as the default offset in showQuickTakeLockImage, so the
        // resized background lines up with the shown image.
        float offsetY = mViewBinding.shutterAreaGuideLine.getY() - mViewBinding.bottomGuideLine.getY() - getResources().getDimension(R.dimen.quick_take_lock_layout_top_margin);
        mViewBinding.quickTakeLockLayout.updateBackground(scale, offsetY);
    }

    /**
     * Marks the recording layout, moves the time indicator for the reduced 0.75 progress scale,
     * resets its tint and updates the stereo rotation guides.
     */
    @Override
    public void updateStartRecordingLayout() {
        // Set before the stereo update at the end, which reads isRecordingLayout through other
        // paths.
        mIsRecordingLayout = true;
        if (mScaleRatio == 0.75f) {
            if (CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                applyTabletRecordingTimeIndicatorConstraint();
            } else {
                // Phones rebuild the constraints from the live layout, drop the bottom link and
                // tie the indicator's top to the parent's top before the margin is set.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(mViewBinding.rootLayout);
                constraintSet.clear(mViewBinding.recordingTimeIndicator.getId(), ConstraintSet.BOTTOM);
                constraintSet.connect(mViewBinding.recordingTimeIndicator.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.applyTo(mViewBinding.rootLayout);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.recordingTimeIndicator.getLayoutParams();
                int recordingTimeTopMargin = getResources().getDimensionPixelSize(R.dimen.recording_indicator_resizable_top_margin);
                // For multi-window mode 2 the margin depends on the status bar: when its top inset
                // is zero the cutout's safe inset is added, so the indicator clears the cutout.
                if (((CameraContext) getContext()).getCameraSettings().get(CameraSettings.Key.MULTI_WINDOW_MODE) == 2) {
                    View decorView = ((CameraContext) getContext()).getActivity().getWindow().getDecorView();
                    Insets getDefaultInset = decorView.getRootWindowInsets().getInsets(WindowInsetsCompat.Type.statusBars());
                    DisplayCutout cutout = getDisplay().getCutout();
                    int cutoutSafeInsetTop = cutout != null ? cutout.getSafeInsetTop() : 0;
                    if (getDefaultInset.top == 0) {
                        layoutParams.topMargin = recordingTimeTopMargin + cutoutSafeInsetTop;
                    }
                    // The decor view allows one insets listener, so this replaces any earlier one;
                    // on every insets change the margin becomes base plus cutout inset when the
                    // status bar is hidden and the visible frame starts at 0, otherwise just the
                    // base.
                    decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                            Rect rect = new Rect();
                            decorView.getWindowVisibleDisplayFrame(rect);
                            int statusBarInset = (!insets.isVisible(WindowInsetsCompat.Type.statusBars()) && rect.top == 0) ? cutoutSafeInsetTop + recordingTimeTopMargin : recordingTimeTopMargin;
                            layoutParams.topMargin = statusBarInset;
                            // Returning the view's own handling keeps the default inset processing
                            // after the margin is recomputed.
                            return v.onApplyWindowInsets(insets);
                        }
                    });
                } else {
                    layoutParams.topMargin = recordingTimeTopMargin;
                }
                mViewBinding.recordingTimeIndicator.setLayoutParams(layoutParams);
            }
        }
        // Runs for every scale ratio, including 1.0 where the constraint work above is skipped.
        mViewBinding.recordingTimeIndicator.resetBackgroundTint();
        updateStereoRotationGuideLayout(true);
    }

    /**
     * Returns true when the indicator's absolute Y is at or above the given preview top, meaning
     * it lies over the area above the preview.
     */
    @Override
    public boolean isContainTimeIndicatorInPreview(int previewTop) {
        return Util.getViewAbsolutePositionY(mViewBinding.recordingTimeIndicator, mOrientation, getHeight()) <= previewTop;
    }

    @Override
    public void updateTimeIndicatorBackground() {
        mViewBinding.recordingTimeIndicator.startShowAnimation();
    }

    @Override
    public void updatePauseRecordingLayout(int previewRectTop, boolean needAnimation) {
        // The paused tint depends on where the indicator sits: above the preview top or over a
        // full-ratio preview.
        mViewBinding.recordingTimeIndicator.updateBackgroundColor(isContainTimeIndicatorInPreview(previewRectTop) ? R.color.recording_time_paused_background_color
                : R.color.recording_time_paused_background_color_for_full_ratio, needAnimation);
    }

    @Override
    public void updateResumeRecordingLayout() {
        mViewBinding.recordingTimeIndicator.startBackgroundColorRestore();
    }

    @Override
    public void updateStopRecordingLayout(boolean needAnimation) {
        // Cleared first so later layout calls see the idle state.
        mIsRecordingLayout = false;
        mViewBinding.recordingTimeIndicator.hide(needAnimation);
        mViewBinding.recordingProgressBar.stop();
        updateStereoRotationGuideLayout(false);
    }

    @Override
    public void refreshPipMenuLayout() {
        // Menus are hidden only while the PiP window itself is shown.
        if (mViewBinding.dualPipRect.getVisibility() == VISIBLE) {
            hidePipMenuAll();
        }
    }

    /**
     * Places the PiP window at the boundary's top-right corner with the window's current size.
     * Example: boundary right 1000 and top 50 with a 300 x 400 window give (700, 50, 1000, 450).
     */
    private RectF getDefaultPipRect() {
        RectF rect = RectFFactory.create();
        rect.right = mViewBinding.dualPipRectBoundary.getRight();
        rect.left = rect.right - mViewBinding.dualPipRect.getWidth();
        rect.top = mViewBinding.dualPipRectBoundary.getTop();
        rect.bottom = rect.top + mViewBinding.dualPipRect.getHeight();
        return rect;
    }

    /**
     * Rebuilds the saved rect from fractions of the shorter screen side; each default is the
     * default rect divided the same way, so missing keys give back the default rect. Example: with
     * a 1080 px shorter side, a stored left of 0.5 becomes 540.
     */
    private RectF loadPipRectPosition(RectF defaultPipRect) {
        int minScreenSize = Math.min(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);
        return RectFFactory.create(SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_left", defaultPipRect.left / minScreenSize) * minScreenSize,
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_top", defaultPipRect.top / minScreenSize) * minScreenSize,
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_right", defaultPipRect.right / minScreenSize) * minScreenSize,
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_bottom", defaultPipRect.bottom / minScreenSize) * minScreenSize);
    }

    /**
     * Inclusive containment test: edges equal to the boundary's edges count as inside.
     */
    private boolean checkPipRectBoundary(RectF pipRect, View pipRectBoundary) {
        return pipRect.left >= pipRectBoundary.getLeft()
                && pipRect.right <= pipRectBoundary.getRight()
                && pipRect.top >= pipRectBoundary.getTop()
                && pipRect.bottom <= pipRectBoundary.getBottom();
    }

    /**
     * Falls back to the top-right default when the saved rect is not fully inside the boundary
     * view, for example after the boundary has become smaller.
     */
    private RectF initPipRectPosition() {
        RectF defaultPipRect = getDefaultPipRect();
        RectF rect = loadPipRectPosition(defaultPipRect);

        if (!checkPipRectBoundary(rect, mViewBinding.dualPipRectBoundary)) {
            return defaultPipRect;
        }
        return rect;
    }

    /**
     * Chooses the warning background from the preview's top edge and the warning's absolute Y.
     */
    private void updateGuideBackground(int top) {
        int previewViewTop = Util.getViewAbsolutePositionY(mViewBinding.superSteadyLowBrightnessWarning, mOrientation, getHeight());
        // In portrait with the preview starting below the warning, the warning sits outside the
        // preview and gets the outside-preview background; otherwise the reduce-transparency
        // setting picks the high-contrast or normal one.
        if (mOrientation == 0 && top > previewViewTop) { // Portrait Mode && Preview below Toast View
            mViewBinding.superSteadyLowBrightnessWarning.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_outside_preview_background));
        } else {
            if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
                mViewBinding.superSteadyLowBrightnessWarning.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_high_contrast_background));
            } else {
                mViewBinding.superSteadyLowBrightnessWarning.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_background));
            }
        }
    }

    /**
     * Rotates the warning first, because the landscape position below uses its rotated size.
     */
    private void updateOrientationForSuperSteadyLowBrightnessWarning(int orientation) {
        mViewBinding.superSteadyLowBrightnessWarning.setRotation(orientation);
        refreshSuperSteadyLowBrightnessWarningGuidePosition();
    }

    @Override public void updatePositionSuperSteadyLowBrightnessWarning(boolean isProceedingRecording) {
        ConstraintLayout.LayoutParams toastLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.superSteadyLowBrightnessWarning.getLayoutParams();
        // Only while recording in portrait does the warning hang below the recording time
        // indicator; every other case ties it to the top guideline.
        if (isProceedingRecording && mOrientation == 0) {
            toastLayoutParams.topToBottom = mViewBinding.recordingTimeIndicator.getId();
        } else {
            toastLayoutParams.topToBottom = mViewBinding.topGuideLine.getId();
        }
        mViewBinding.superSteadyLowBrightnessWarning.setLayoutParams(toastLayoutParams);
        refreshSuperSteadyLowBrightnessWarningGuidePosition();
    }

    /**
     * Portrait clears any landscape translation and keeps the constraint position. In landscape
     * the view is rotated around its center, so its visual width is its height; distanceOffset =
     * (width - height) / 2 corrects for that. Example: a 400 x 100 view gets 150, so at -90 its
     * visual left edge lands exactly at the margin dimension.
     */
    private void refreshSuperSteadyLowBrightnessWarningGuidePosition() {
        int orientation = mOrientation;
        View view = mViewBinding.superSteadyLowBrightnessWarning;
        if (orientation == 0) {
            view.setTranslationX(0F);
            view.setTranslationY(0F);
            return;
        }

        float offset = 0;
        // While recording, the warning is pushed further from the screen edge by the recording top
        // margin: positive X at -90, negative X otherwise.
        if (mIsRecordingLayout) {
            offset = mOrientation == -90 ? 1 : -1;
            offset *= getResources().getDimension(R.dimen.portrait_guide_recording_top_margin);
        }

        float distanceOffset = (view.getWidth() - view.getHeight()) / 2F;
        if (mOrientation == -90) {
            float distance = getResources().getDimension(R.dimen.help_guide_landscape_bottom_margin);
            view.setX(distance - distanceOffset + offset);
        } else {
            float distance = getResources().getDimension(R.dimen.help_guide_landscape_bottom_margin);
            // For orientations other than -90 the same margin is measured from the right edge of
            // this view.
            distance = getWidth() - view.getWidth() - (distance - distanceOffset);
            view.setX(distance + offset);
        }

        float guideLineOffsetY = getViewLandscapePosY(view, mIsRecordingLayout);
        view.setY(guideLineOffsetY);
    }

    /**
     * Returns a Y that centers the target vertically. If the preview is shorter than the bottom
     * guideline's Y, the view is centered in the preview: preview 200 to 1000 and view height 100
     * give (1200 - 100) / 2 = 550. Otherwise it is centered between the top guideline and the
     * shutter-area guideline (flag true) or the bottom guideline (flag false).
     */
    private float getViewLandscapePosY(View targetView, boolean isRecordingTimeIndicator) {
        View guideLine = isRecordingTimeIndicator ? mViewBinding.shutterAreaGuideLine : mViewBinding.bottomGuideLine;
        float targetViewY = guideLine.getY();
        targetViewY = mPreviewRect.height() < mViewBinding.bottomGuideLine.getY() ? mPreviewRect.bottom + mPreviewRect.top - targetView.getHeight() : mViewBinding.topGuideLine.getY() + targetViewY - targetView.getHeight();
        return targetViewY / 2;
    }

    @Override
    public boolean isRecordingLayout() {
        return mIsRecordingLayout;
    }

    @Override
    public void showNightButton(boolean visible, boolean isNightVideoOn) {
        // The presenter passes the NIGHT_VIDEO state second: the shown button's icon follows it,
        // and the button shows or hides with its own animation.
        mViewBinding.nightButton.setSceneSelected(visible, isNightVideoOn);
    }

    @Override
    public void updateNightButtonBackground(int resId) {
        mViewBinding.nightButton.updateBackground(resId, mOrientation);
    }

    @Override
    public void startNightButtonClickAnimation(boolean isActive) {
        mViewBinding.nightButton.playSelectAnimation(isActive);
    }

    @Override
    public void updateAutoFramingDrawingArea() {
        mViewBinding.autoFramingView.updateAutoFramingDrawingArea(mPreviewRect);
    }

    @Override
    public void showAutoFramingRecordingGuide() {
        mViewBinding.autoFramingView.showRecordingGuide();
    }

    @Override
    public void hideAutoFramingRecordingGuide() {
        mViewBinding.autoFramingView.hideRecordingGuide();
    }

    /**
     * Never consumes touches, so they pass on to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Forwards layer touches to auto framing only when that feature is on, and always returns
     * false so the event is not consumed here.
     */
    @Override
    public boolean onLayerTouchEvent(MotionEvent event) {
        if (CameraFeatures.getBooleanValue(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            mViewBinding.autoFramingView.onLayerTouchEvent(event);
        }
        return false;
    }

    /**
     * The PiP view handles its own drag through onTouch, and reports press, move, release and
     * clicks back through the listener methods below.
     */
    private void initializeDualPipRect() {
        mViewBinding.dualPipRect.setOnTouchListener(this::onDualPipRectTouch);
        mViewBinding.dualPipRect.setDualPipRectEventListener(this);
    }

    /**
     * Cancel is handled like a release, so an interrupted drag still shrinks back, saves the
     * position and restarts the hide timer.
     */
    @Override
    public void onPipRectTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handlePipRectDownEvent();
                break;
            case MotionEvent.ACTION_MOVE:
                handlePipRectMoveEvent();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handlePipRectUpEvent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPipRectSingleClick() {
        mPresenter.onPipRectSingleClick();
    }

    @Override
    public void onPipRectDoubleClick() {
        mPresenter.onPipRectDoubleClick();
    }

    /**
     * Cancels a running release animation so two animators never write the scale at once, then
     * grows from the current factor to 1.1. Starting from the current value avoids a jump when a
     * release is interrupted. The curve's 1.6 control point lets the factor overshoot past 1.1
     * before settling.
     */
    private void handlePipRectDownEvent() {
        Optional.ofNullable(mPipRectScaleDownAnimator)
                .filter(ValueAnimator::isRunning)
                .ifPresent(ValueAnimator::cancel);
        mPipRectScaleUpAnimator = ValueAnimator.ofFloat(mPipRectScaleFactor, 1.1f);
        mPipRectScaleUpAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
        mPipRectScaleUpAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_up));
        mPipRectScaleUpAnimator.addUpdateListener(this::onPipRectDownAnimationUpdate);
        mPipRectScaleUpAnimator.start();
    }

    /**
     * While a resize, shrink or menu fade runs, the press animation keeps ticking but neither
     * stores the factor nor reports it.
     */
    private void onPipRectDownAnimationUpdate(ValueAnimator animation) {
        if (isPipAnimationRunning()) {
            return;
        }
        mPipRectScaleFactor = (float) animation.getAnimatedValue();
        mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), mPipRectScaleFactor);
    }

    /**
     * Each move sends the window's coordinates with the current press scale; in state 1 the menus
     * are hidden at once, without a fade.
     */
    private void handlePipRectMoveEvent() {
        mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), mPipRectScaleFactor);
        if (mViewBinding.dualPipRect.getPipState() == 1) {
            hidePipStandByLayout(false);
        }
    }

    /**
     * Release: cancel the press animation and animate the scale back to 1.0.
     */
    private void handlePipRectUpEvent() {
        Optional.ofNullable(mPipRectScaleUpAnimator)
                .filter(ValueAnimator::isRunning)
                .ifPresent(ValueAnimator::cancel);
        mPipRectScaleDownAnimator = ValueAnimator.ofFloat(mPipRectScaleFactor, DEFAULT_PIP_RECT_SCALE_FACTOR);
        mPipRectScaleDownAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
        mPipRectScaleDownAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_down));
        mPipRectScaleDownAnimator.addUpdateListener(this::onPipRectUpAnimationUpdate);
        // Android calls onAnimationEnd after a cancel too, so a new press that cancels this
        // animation still reaches the move-end and timer steps below unless a PiP animation is
        // running.
        mPipRectScaleDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isPipAnimationRunning()) {
                    return;
                }
                mPresenter.onPipRectMoveEnd();
                startHidePipRectStandByTimer();
            }
        });
        mPipRectScaleDownAnimator.start();
        // The position is saved and the menus are relaid out right at release, while the scale is
        // still animating; only the translation and measured size go into the save.
        savePipRectPosition();
        updatePipStandByLayout();
    }

    /**
     * Same guard as the press update; without it a release tick would overwrite the scale during a
     * resize or shrink.
     */
    private void onPipRectUpAnimationUpdate(ValueAnimator animation) {
        if (isPipAnimationRunning()) {
            return;
        }
        mPipRectScaleFactor = (float) animation.getAnimatedValue();
        mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), mPipRectScaleFactor);
    }

    private boolean onDualPipRectTouch(View view, MotionEvent event) {
        return mViewBinding.dualPipRect.onTouch(view, event);
    }

    /**
     * Stores the window's translated position and measured size as fractions of the shorter screen
     * side, the inverse of loadPipRectPosition. Example: translation X 540 on a 1080 px shorter
     * side is saved as 0.5. Using the shorter side keeps the same value for both screen
     * orientations.
     */
    private void savePipRectPosition() {
        RectF rect = RectFFactory.create();
        float x = mViewBinding.dualPipRect.getTranslationX();
        float y = mViewBinding.dualPipRect.getTranslationY();
        rect.left = x;
        rect.top = y;
        rect.right = x + mViewBinding.dualPipRect.getMeasuredWidth();
        rect.bottom = y + mViewBinding.dualPipRect.getMeasuredHeight();

        int minScreenSize = Math.min(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);

        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_left", rect.left / minScreenSize);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_top", rect.top / minScreenSize);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_right", rect.right / minScreenSize);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_bottom", rect.bottom / minScreenSize);
    }

    @Override
    public boolean isSuperSteadyLowBrightnessWarningShown() {
        return mViewBinding.superSteadyLowBrightnessWarning.getVisibility() == VISIBLE;
    }

    @Override
    public void showSuperSteadyLowBrightnessWarning(boolean isProceedingRecording) {
        // Cancelling a pending fade also drops its end action, so an earlier hide cannot make the
        // warning invisible after this show.
        Optional.ofNullable(mViewBinding.superSteadyLowBrightnessWarning.animate()).ifPresent(ViewPropertyAnimator::cancel);

        AnimationUtil.enablePartialBlur(mViewBinding.superSteadyLowBrightnessWarning, getResources().getDimension(R.dimen.popup_layer_toast_background_radius));

        // A warning of two or more lines gets the over-single-line padding; a single line uses the
        // normal top and bottom padding.
        int paddingTopBottom = (int) (mViewBinding.superSteadyLowBrightnessWarning.getLineCount() > LINE_COUNT_CONDITION_FOR_SMALL_VERTICAL_PADDING
                ? getContext().getResources().getDimension(R.dimen.overlay_layout_toast_text_inside_top_bottom_margin_over_single_line)
                : getContext().getResources().getDimension(R.dimen.overlay_layout_toast_text_inside_top_bottom_margin));
        int paddingStartEnd = mViewBinding.superSteadyLowBrightnessWarning.getPaddingStart();
        updatePositionSuperSteadyLowBrightnessWarning(isProceedingRecording);
        mViewBinding.superSteadyLowBrightnessWarning.setPadding(paddingStartEnd, paddingTopBottom, paddingStartEnd, paddingTopBottom);
        // Alpha is reset because an animated hide leaves it at 0.
        mViewBinding.superSteadyLowBrightnessWarning.setAlpha(1F);
        // Visibility is set in a one-shot layout listener, so the warning appears only after a
        // layout pass with its new padding and position.
        mViewBinding.superSteadyLowBrightnessWarning.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                v.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public void hideSuperSteadyLowBrightnessWarning(boolean needAnimation) {
        if (needAnimation) {
            // The fade ends in INVISIBLE through its end action; without animation it becomes
            // invisible at once.
            mViewBinding.superSteadyLowBrightnessWarning.animate().alpha(0F).setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                    .withEndAction(this::hideSuperSteadyWarningImmediately);
        } else {
            hideSuperSteadyWarningImmediately();
        }
    }

    private void hideSuperSteadyWarningImmediately() {
        mViewBinding.superSteadyLowBrightnessWarning.setVisibility(INVISIBLE);
    }

    @Override
    public void showBriteLioView() {
        mViewBinding.briteLioView.setVisibility(VISIBLE);
    }

    @Override
    public void hideBriteLioView() {
        mViewBinding.briteLioView.setVisibility(INVISIBLE);
    }

    /**
     * The indicator's visibility is the stereo on/off state read by isStereoEnabled; the idle
     * rotation guide is shown only in portrait.
     */
    @Override
    public void enableStereoCapture(boolean isEnable) {
        mViewBinding.stereoCaptureIndicator.setVisibility(isEnable ? VISIBLE : INVISIBLE);
        boolean isVisibleStereoRotationGuide = isEnable && mOrientation == 0;
        mViewBinding.stereoRotationGuideText.setVisibility(isVisibleStereoRotationGuide ? VISIBLE : INVISIBLE);
        mViewBinding.stereoRotationGuideIcon.setVisibility(isVisibleStereoRotationGuide ? VISIBLE : INVISIBLE);
    }

    /**
     * Showing is ignored when stereo orientation is 0, but hiding always goes through. Showing
     * this warning hides the low-brightness guide, so at most one of the two is visible.
     */
    @Override
    public void updateStereoCaptureNearDetectorWarning(boolean visible) {
        if (visible && mStereoCaptureOrientation == 0) {
            return;
        }
        updateStereoGuides();
        if (visible && mViewBinding.stereoLowBrightnessGuide.getVisibility() == VISIBLE) {
            mViewBinding.stereoLowBrightnessGuide.setVisibility(INVISIBLE);
        }
        mViewBinding.stereoNearDetectorGuide.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Mirror of the near-detector case: a visible near-detector guide is hidden when this one is
     * shown.
     */
    @Override
    public void updateStereoCaptureLowBrightnessWarning(boolean visible) {
        if (visible && mStereoCaptureOrientation == 0) {
            return;
        }
        updateStereoGuides();
        if (visible && mViewBinding.stereoNearDetectorGuide.getVisibility() == VISIBLE) {
            mViewBinding.stereoNearDetectorGuide.setVisibility(INVISIBLE);
        }
        mViewBinding.stereoLowBrightnessGuide.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Stored before use, since the warning methods read this field to decide whether showing is
     * allowed.
     */
    @Override
    public void updateStereoCaptureOrientation(int orientation) {
        mStereoCaptureOrientation = orientation;
        updateStereoRotationGuideOrientation(mStereoCaptureOrientation);
        updateStereoGuides();
    }

    private boolean isStereoEnabled() {
        return mViewBinding.stereoCaptureIndicator.getVisibility() == VISIBLE;
    }

    /**
     * Both guides are repositioned together so they stay on the same spot for the current
     * orientation.
     */
    private void updateStereoGuides() {
        updateStereoGuidePosition(mViewBinding.stereoLowBrightnessGuide);
        updateStereoGuidePosition(mViewBinding.stereoNearDetectorGuide);
    }

    /**
     * Does nothing while stereo is off. Recording in portrait shows only the recording rotation
     * guide; recording in landscape hides it and repositions the warnings. When idle, the icon and
     * text come back only if stereo orientation is 0.
     */
    private void updateStereoRotationGuideLayout(boolean isProceedingRecording) {
        if (!isStereoEnabled()) {
            return;
        }
        if (isProceedingRecording) {
            if (mOrientation == 0) {
                mViewBinding.stereoRecordingRotationGuide.setVisibility(VISIBLE);
                mViewBinding.stereoRotationGuideIcon.setVisibility(INVISIBLE);
                mViewBinding.stereoRotationGuideText.setVisibility(INVISIBLE);
            } else {
                mViewBinding.stereoRecordingRotationGuide.setVisibility(INVISIBLE);
                updateStereoGuides();
            }
        } else {
            mViewBinding.stereoRecordingRotationGuide.setVisibility(INVISIBLE);
            if (mStereoCaptureOrientation == 0) {
                mViewBinding.stereoRotationGuideIcon.setVisibility(VISIBLE);
                mViewBinding.stereoRotationGuideText.setVisibility(VISIBLE);
            } else {
                updateStereoGuides();
            }
        }
    }

    /**
     * Uses the passed orientation and the recording flag: at 0 either the recording guide or the
     * idle icon and text are shown, and every other orientation hides all three.
     */
    private void updateStereoRotationGuideOrientation(int orientation) {
        if (!isStereoEnabled()) {
            return;
        }
        if (orientation == 0) {
            if (isRecordingLayout()) {
                mViewBinding.stereoRecordingRotationGuide.setVisibility(VISIBLE);
                mViewBinding.stereoRotationGuideIcon.setVisibility(INVISIBLE);
                mViewBinding.stereoRotationGuideText.setVisibility(INVISIBLE);
            } else {
                mViewBinding.stereoRecordingRotationGuide.setVisibility(INVISIBLE);
                mViewBinding.stereoRotationGuideIcon.setVisibility(VISIBLE);
                mViewBinding.stereoRotationGuideText.setVisibility(VISIBLE);
            }
        } else {
            mViewBinding.stereoRecordingRotationGuide.setVisibility(INVISIBLE);
            mViewBinding.stereoRotationGuideText.setVisibility(INVISIBLE);
            mViewBinding.stereoRotationGuideIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * The pending hide timer is removed first so it cannot fade menus that are already hidden;
     * getHandler is null while detached, in which case only the visibility changes.
     */
    private void hidePipMenuAll() {
        Optional.ofNullable(getHandler()).ifPresent(handler -> handler.removeCallbacks(mHidePipRectStandByRunnable));
        mViewBinding.dualPipSizeToggleMenu.setVisibility(INVISIBLE);
        mViewBinding.dualPipSizeOffMenu.setVisibility(INVISIBLE);
        mViewBinding.dualPipSizeOnMenu.setVisibility(INVISIBLE);
    }

    @Override
    public void hidePipLayout() {
        if (mViewBinding.dualPipRect.getVisibility() == VISIBLE) {
            mViewBinding.dualPipRect.setVisibility(INVISIBLE);
        }
        hidePipMenuAll();
    }

    /**
     * Interpolates each edge linearly between start and end and reports the result at rest scale.
     * Example: left 100 to 200 at fraction 0.5 gives 150. The fraction can go past 1.0 because of
     * the overshoot curve, so the reported rect can overshoot the end rect too.
     */
    private void onPipResizeAnimationUpdate(RectF startRectF, RectF endRectF, ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        RectF newRect = RectFFactory.create(startRectF);
        newRect.left = (endRectF.left - startRectF.left) * fraction + newRect.left;
        newRect.top = (endRectF.top - startRectF.top) * fraction + newRect.top;
        newRect.right = (endRectF.right - startRectF.right) * fraction + newRect.right;
        newRect.bottom = (endRectF.bottom - startRectF.bottom) * fraction + newRect.bottom;
        mPresenter.onPipRectMove(newRect, DEFAULT_PIP_RECT_SCALE_FACTOR);
    }

    /**
     * The real PiP view is hidden while the presenter is fed in-between rects, and shown again at
     * the end, which Android also calls after a cancel.
     */
    private void startPipResizeAnimation(RectF startRectF, RectF endRectF) {
        mPipScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

        long durationMillis = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale);
        mPipScaleAnimator.setDuration(durationMillis);
        mPipScaleAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
        mPipScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.dualPipRect.setVisibility(VISIBLE);
            }
        });
        mPipScaleAnimator.addUpdateListener(animation -> onPipResizeAnimationUpdate(startRectF, endRectF, animation));
        mViewBinding.dualPipRect.setVisibility(INVISIBLE);
        mPipScaleAnimator.start();
    }

    /**
     * Shrinks the rect toward its top-right corner by 1 - value and reports it. Example: (100,
     * 100, 400, 500) at value 0.25 gives shrink 0.75, so bottom = 500 - 400 * 0.75 = 200 and left
     * = 300 * 0.75 + 100 = 325, leaving (325, 100, 400, 200).
     */
    private void handleScaleAnimated(RectF mPipRectF, float animationValue) {
        float bottom = mPipRectF.bottom;
        float h = bottom - mPipRectF.top;
        float shrinkRatio = 1.0f - animationValue;
        mPipRectF.bottom = bottom - h * shrinkRatio;
        float left = mPipRectF.left;
        // Shrink towards the top right corner
        mPipRectF.left = (mPipRectF.right - left) * shrinkRatio + left;
        mPresenter.onPipRectMove(mPipRectF, DEFAULT_PIP_RECT_SCALE_FACTOR);
    }

    /**
     * Fades the toggle and off menus together and makes them invisible at the end; stored in the
     * shared field so isPipAnimationRunning blocks clicks and the hide timer during the fade.
     */
    private void startHidePipStandByAnimation() {
        mPipStandByAnimatorSet = new AnimatorSet();
        mPipStandByAnimatorSet.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
        mPipStandByAnimatorSet.setInterpolator(new LinearInterpolator());

        ObjectAnimator toggleMenuHideAnimator = ObjectAnimator.ofFloat(mViewBinding.dualPipSizeToggleMenu, View.ALPHA, 1.0f, 0.0f);
        ObjectAnimator closeButtonHideAnimator = ObjectAnimator.ofFloat(mViewBinding.dualPipSizeOffMenu, View.ALPHA, 1.0f, 0.0f);

        mPipStandByAnimatorSet.playTogether(toggleMenuHideAnimator, closeButtonHideAnimator);
        mPipStandByAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBinding.dualPipSizeToggleMenu.setVisibility(INVISIBLE);
                mViewBinding.dualPipSizeOffMenu.setVisibility(View.INVISIBLE);
            }
        });
        mPipStandByAnimatorSet.start();
    }

    /**
     * Fades both menus in but sets no visibility; showPipSizeOffMenu sets them visible right after
     * starting this set.
     */
    private void startShowPipSizeOffAnimation() {
        mPipStandByAnimatorSet = new AnimatorSet();
        mPipStandByAnimatorSet.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
        mPipStandByAnimatorSet.setInterpolator(new LinearInterpolator());

        ObjectAnimator toggleMenuShowAnimator = ObjectAnimator.ofFloat(mViewBinding.dualPipSizeToggleMenu, View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator closeButtonShowAnimator = ObjectAnimator.ofFloat(mViewBinding.dualPipSizeOffMenu, View.ALPHA, 0.0f, 1.0f);

        mPipStandByAnimatorSet.playTogether(toggleMenuShowAnimator, closeButtonShowAnimator);
        mPipStandByAnimatorSet.start();
    }

    /**
     * Goes from 0 to full size with overshoot; each tick reads the view's current coordinates and
     * reports a shrunken copy, so the view itself is never resized.
     */
    private void startPipRectScaleOnAnimation() {
        mPipScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

        long duration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale);
        mPipScaleAnimator.setDuration(duration);
        mPipScaleAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
        mPipScaleAnimator.addUpdateListener(animation -> handleScaleAnimated(mViewBinding.dualPipRect.getPipRectCoordinates(), (float) animation.getAnimatedValue()));
        mPipScaleAnimator.start();
    }

    /**
     * Reverse of the scale-on animation, from full size down to a zero-size rect at the top-right
     * corner, with a non-overshooting curve.
     */
    private void startPipRectScaleOffAnimation() {
        mPipScaleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);

        long duration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale);
        mPipScaleAnimator.setDuration(duration);
        mPipScaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        mPipScaleAnimator.addUpdateListener(animation -> handleScaleAnimated(mViewBinding.dualPipRect.getPipRectCoordinates(), (float) animation.getAnimatedValue()));
        mPipScaleAnimator.start();
    }

    /**
     * Only state 1 has a hide timer. Any pending timer is removed and a new one posted, so every
     * call restarts the full delay; when detached nothing is scheduled.
     */
    private void startHidePipRectStandByTimer() {
        if (mViewBinding.dualPipRect.getPipState() == 1) {
            Optional.ofNullable(getHandler()).ifPresent(handler -> {
                if (handler.hasCallbacks(mHidePipRectStandByRunnable)) {
                    handler.removeCallbacks(mHidePipRectStandByRunnable);
                }
                handler.postDelayed(mHidePipRectStandByRunnable, getContext().getResources().getInteger(R.integer.dual_pip_rect_hide_delay));
            });
        }
    }

    /**
     * Fades out, then makes the view invisible; the end step also runs if the fade is cancelled.
     */
    private void hideWithAlphaAnimation(View view) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        long duration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off);
        alphaAnimator.setDuration(duration);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(INVISIBLE);
            }
        });
        alphaAnimator.start();
    }

    /**
     * The view becomes visible right after the fade starts at alpha 0, so it fades in rather than
     * popping up.
     */
    private void showWithAlphaAnimation(View view) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        long duration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha);
        alphaAnimator.setDuration(duration);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.start();
        view.setVisibility(VISIBLE);
    }

    /**
     * Tablets move the auto framing and reapply constraints after a post, while phones rotate the
     * quick-take lock instead. The warning, stereo and PiP steps after that read mOrientation
     * again, so it must already hold the new value when this is called.
     */
    @Override
    public void updateOrientation() {
        int orientation = mOrientation;
        if (CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.autoFramingView.onOrientationChanged(orientation);
            LayoutUtil.setShutterAreaCenterGuideline(getContext(), this);
            post(this::applyTabletConstraintSetDeferred);
            if (mPresenter.isAutoFramingEnabled()) {
                updateAutoFramingDrawingArea();
            }
        } else {
            mViewBinding.quickTakeLockLayout.rotateLock(orientation);
        }
        mViewBinding.briteLioView.onOrientationChanged(orientation);
        if (CameraFeatures.getBooleanValue(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) && mZoomRockerView != null) {
            mZoomRockerView.onOrientationChanged(orientation);
        }
        updateOrientationForSuperSteadyLowBrightnessWarning(orientation);
        updateGuideBackground(mPreviewRect.top);
        updateStereoCaptureOrientation(orientation);
        mPresenter.onOrientationChanged(orientation);
        mViewBinding.dualPipRect.setScreenRotation(orientation);
    }

    /**
     * Same state does nothing. A new state resizes the window, state 0 hides every menu, and the
     * timer restart posts only when the new state is 1.
     */
    @Override
    public void updatePipState(int state) {
        int currentScaleState = mViewBinding.dualPipRect.getPipState();
        if (currentScaleState == state) {
            return;
        }
        mViewBinding.dualPipRect.setPipState(state);
        mViewBinding.dualPipRect.updatePipRectSize();
        if (state == 0) {
            hidePipMenuAll();
        }
        startHidePipRectStandByTimer();
    }

    /**
     * Needs a visible window and a changed type. The start rect is taken before the size reset,
     * the end rect right after it, and the animation runs between the two.
     */
    @Override
    public void updatePipType(int type) {
        if (mViewBinding.dualPipRect.getVisibility() != VISIBLE) {
            return;
        }
        int previousPipType = mViewBinding.dualPipRect.getPipType();
        if (previousPipType == type) {
            return;
        }
        RectF startPipRect = mViewBinding.dualPipRect.getPipRectCoordinates();
        updatePipSizeMenuResources(type);
        mViewBinding.dualPipRect.setPipType(type);
        mViewBinding.dualPipRect.resetPipRectSize();

        // The new size is saved only after the next layout, once measured width and height hold
        // the new type's size.
        addPipRectLayoutChangeListener();

        startPipResizeAnimation(startPipRect, mViewBinding.dualPipRect.getPipRectCoordinates());
        startHidePipRectStandByTimer();
    }

    private void initializePipSizeToggleButton() {
        mViewBinding.dualPipSizeToggleMenu.setOnClickListener(this::onPipSizeToggleButtonClick);
    }

    /**
     * Clicks during a PiP animation or on a hidden menu are dropped, so a fading menu cannot
     * trigger a toggle.
     */
    private void onPipSizeToggleButtonClick(View view) {
        if (isPipAnimationRunning()) {
            return;
        }
        if (view.getVisibility() == VISIBLE) {
            mPresenter.onPipSizeToggleMenuClick();
        }
    }

    private void initializePipSizeOffButton() {
        mViewBinding.dualPipSizeOffMenu.setOnClickListener(this::onPipSizeOffButtonClick);
        mViewBinding.dualPipSizeOffMenu.setOnTouchListener(this::onPipSizeOffButtonTouch);
    }

    /**
     * Starts shrinking the window at once and hides the menus without fading. The presenter toggle
     * is posted after the pip-off duration, and the standby relayout plus the On button after the
     * on-icon delay. Any pending hide timer is removed first so it does not fire during this
     * sequence.
     */
    private void onPipSizeOffButtonClick(View view) {
        if (isPipAnimationRunning()) {
            return;
        }
        if (mViewBinding.dualPipSizeOffMenu.getVisibility() == VISIBLE) {
            Optional.ofNullable(getHandler()).ifPresent(handler -> {
                handler.removeCallbacks(mHidePipRectStandByRunnable);
                handler.postDelayed(mPresenter::onPipSizeToggleMenuClick,
                        getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
                handler.postDelayed(() -> {
                    updatePipStandByLayout();
                    showPipSizeOnMenu();
                }, getResources().getInteger(R.integer.animation_duration_multi_preview_pip_on_icon_show));
            });
            hidePipStandByLayout(false);
            startPipRectScaleOffAnimation();
        }
    }

    /**
     * Passes the button's touches to the PiP window so a drag that starts on the button moves the
     * window; returning false still lets the click through.
     */
    private boolean onPipSizeOffButtonTouch(View view, MotionEvent event) {
        onDualPipRectTouch(view, event);
        return false;
    }

    private void initializePipSizeOnButton() {
        // The icon is chosen once, from the reduce-transparency setting at initialization.
        boolean needHighContrast = SystemSettingsUtil.isReduceTransparencyOn(getContext());
        ((ImageButton) findViewById(R.id.dual_pip_size_on_menu)).setImageResource(
                needHighContrast ? R.drawable.btn_pip_call_high_contrast : R.drawable.btn_pip_call);
        mViewBinding.dualPipSizeOnMenu.setOnClickListener(this::onPipSizeOnButtonClick);
    }

    /**
     * Mirror of the off button: grows the window back, fades out the On button, and posts the
     * toggle and the Off menu after the same two delays.
     */
    private void onPipSizeOnButtonClick(View view) {
        if (isPipAnimationRunning()) {
            return;
        }
        Optional.ofNullable(getHandler()).ifPresent(handler -> {
            handler.removeCallbacks(mHidePipRectStandByRunnable);
            handler.postDelayed(mPresenter::onPipSizeToggleMenuClick,
                    getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
            handler.postDelayed(() -> {
                updatePipStandByLayout();
                showPipSizeOffMenu(false);
            }, getResources().getInteger(R.integer.animation_duration_multi_preview_pip_on_icon_show));
        });
        hideWithAlphaAnimation(view);
        startPipRectScaleOnAnimation();
    }

    private void addPipRectLayoutChangeListener() {
        mViewBinding.dualPipRect.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                savePipRectPosition();
            }
        });
    }

    /**
     * Missing animators are replaced by new, unstarted ones whose isRunning is false, so a null
     * field counts as not running. The press and release animators are not part of this check.
     */
    private boolean isPipAnimationRunning() {
        boolean v = ((AnimatorSet) Optional.ofNullable(mPipStandByAnimatorSet).orElse(new AnimatorSet())).isRunning();
        return v || ((ValueAnimator) Optional.ofNullable(mPipScaleAnimator).orElse(new ValueAnimator())).isRunning();
    }

    /**
     * Type 1 shows the scale-up icon and its spoken label; every other type shows scale-down. The
     * close button follows the same rule: the "bottom" variants are used when the window overlaps
     * the quick setting indicator area, and high-contrast ones when reduce transparency is on.
     */
    private void updatePipSizeMenuResources(int type) {
        int sizeMenuDrawableId;
        int contentDescriptionId;
        boolean isQuickSettingInPip = isPipRectInQuickSettingIndicatorArea();
        boolean needHighContrast = SystemSettingsUtil.isReduceTransparencyOn(getContext());
        if (type == 1) {
            sizeMenuDrawableId = needHighContrast
                    ? isQuickSettingInPip
                    ? R.drawable.scale_up_btn_bottom_high_contrast
                    : R.drawable.scale_up_btn_high_contrast
                    : isQuickSettingInPip
                    ? R.drawable.scale_up_btn_bottom
                    : R.drawable.scale_up_btn;
            contentDescriptionId = R.string.dual_pip_size_toggle_scale_up_menu_tts;

        } else {
            sizeMenuDrawableId = needHighContrast
                    ? isQuickSettingInPip
                    ? R.drawable.scale_down_btn_bottom_high_contrast
                    : R.drawable.scale_down_btn_high_contrast
                    : isQuickSettingInPip
                    ? R.drawable.scale_down_btn_bottom
                    : R.drawable.scale_down_btn;
            contentDescriptionId = R.string.dual_pip_size_toggle_scale_down_menu_tts;
        }
        mViewBinding.dualPipSizeToggleMenu.setImageDrawable(AppCompatResources.getDrawable(getContext(), sizeMenuDrawableId));
        mViewBinding.dualPipSizeToggleMenu.setContentDescription(getResources().getString(contentDescriptionId));

        int closeButtonDrawableId = needHighContrast
                ? isQuickSettingInPip
                ? R.drawable.btn_hide_bottom_high_contrast
                : R.drawable.btn_hide_high_contrast
                : isQuickSettingInPip
                ? R.drawable.btn_hide_bottom
                : R.drawable.btn_hide;
        mViewBinding.dualPipSizeOffMenu.setImageDrawable(AppCompatResources.getDrawable(getContext(), closeButtonDrawableId));
    }

    /**
     * Also refreshes the menu icons, because the bottom or top variant depends on where the window
     * now sits.
     */
    private void updatePipStandByLayout() {
        if (isPipRectInQuickSettingIndicatorArea()) {
            updatePipStandByLayoutInQuickSettingIndicatorArea();
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewBinding.dualPipStandByLayout.getLayoutParams();
            params.gravity = Gravity.TOP;
            mViewBinding.dualPipStandByLayout.setLayoutParams(params);
            mViewBinding.dualPipStandByLayout.setTranslationY(0.0f);
        }
        updatePipSizeMenuResources(mViewBinding.dualPipRect.getPipType());
    }

    /**
     * Compares the window's translated top with the bottom of the quick setting guideline; a
     * window starting above that line counts as overlapping.
     */
    private boolean isPipRectInQuickSettingIndicatorArea() {
        float pipTop = mViewBinding.dualPipRect.getTranslationY();
        float quickSettingIndicatorBottom = mViewBinding.quickSettingIndicatorGuideLine.getBottom();
        return pipTop < quickSettingIndicatorBottom;
    }

    /**
     * In state 2 the menu layout is shifted down so it starts at the guideline's bottom. Example:
     * guideline bottom 150 and window top 60 give a shift of 90. Other states keep no shift and
     * use bottom gravity.
     */
    private void updatePipStandByLayoutInQuickSettingIndicatorArea() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewBinding.dualPipStandByLayout.getLayoutParams();

        float newY = 0.0f;
        if (mViewBinding.dualPipRect.getPipState() == 2) {
            params.gravity = 0;
            newY = mViewBinding.quickSettingIndicatorGuideLine.getBottom() - mViewBinding.dualPipRect.getTranslationY();
        } else {
            params.gravity = Gravity.BOTTOM;
        }
        mViewBinding.dualPipStandByLayout.setLayoutParams(params);
        mViewBinding.dualPipStandByLayout.setTranslationY(newY);
    }

    /**
     * Hides the toggle and off menus at once and fades in the On button.
     */
    @Override
    public void showPipSizeOnMenu() {
        mViewBinding.dualPipSizeToggleMenu.setVisibility(INVISIBLE);
        mViewBinding.dualPipSizeOffMenu.setVisibility(INVISIBLE);
        showWithAlphaAnimation(mViewBinding.dualPipSizeOnMenu);
    }

    @Override
    public void updatePipContentDescription(int facing) {
        // Facing 0 uses the front camera name and any other value the rear name, joined with the
        // window and drag hints by commas.
        String cameraName = (facing == 0 ? getContext().getResources().getString(R.string.directors_view_front_camera) : getContext().getResources().getString(R.string.directors_view_rear_camera));
        mViewBinding.dualPipRect.setContentDescription(getContext().getResources().getString(R.string.directors_view_pip_window) + ", " + cameraName + ", "
                + getContext().getResources().getString(R.string.directors_view_pip_drag_to_move));
    }

    /**
     * A visible window is only reported again at rest scale; otherwise it is built from the saved
     * position and its state and type are set.
     */
    @Override
    public void showPipLayout(int state, int type) {
        if (mViewBinding.dualPipRect.getVisibility() == VISIBLE) {
            mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), DEFAULT_PIP_RECT_SCALE_FACTOR);
            return;
        }
        initPipLayout();
        initPipStandByLayout(state, type);
    }

    private void initPipStandByLayout(int state, int type) {
        mViewBinding.dualPipRect.setPipState(state);
        mViewBinding.dualPipRect.setPipType(type);
        // In state 2 the window starts with only the On button visible.
        if (state == 2) {
            mViewBinding.dualPipSizeOnMenu.setVisibility(VISIBLE);
        }
    }

    /**
     * Sizes the window from the saved or default rect, puts it there with translation, and fills
     * in the drag bounds from the boundary view. The view stays hidden until a one-shot layout
     * listener has reported its coordinates and placed the menus.
     */
    private void initPipLayout() {
        RectF pipRectF = initPipRectPosition();
        ViewGroup.LayoutParams params = mViewBinding.dualPipRect.getLayoutParams();
        params.width = (int) (pipRectF.right - pipRectF.left);
        params.height = (int) (pipRectF.bottom - pipRectF.top);
        mViewBinding.dualPipRect.setLayoutParams(params);
        mViewBinding.dualPipRect.addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), DEFAULT_PIP_RECT_SCALE_FACTOR);
                        updatePipStandByLayout();
                        mViewBinding.dualPipRect.setVisibility(VISIBLE);
                    }
                });

        // right - width puts the left edge at the rect's left, apart from the truncation of the
        // width to int.
        mViewBinding.dualPipRect.setTranslationX(pipRectF.right - params.width);
        mViewBinding.dualPipRect.setTranslationY(pipRectF.top);

        mViewBinding.dualPipRect.setPosition((int) mViewBinding.dualPipRect.getTranslationX(),
                (int) mViewBinding.dualPipRect.getTranslationY());
        DualPipRect dualPipRect = mViewBinding.dualPipRect;
        dualPipRect.setScreenSize(getMeasuredWidth(), getMeasuredHeight());
        // The window's own bounds rect is filled in place from the boundary view's edges.
        Rect boundaryRect = mViewBinding.dualPipRect.mBounds;
        boundaryRect.left = mViewBinding.dualPipRectBoundary.getLeft();
        boundaryRect.right = mViewBinding.dualPipRectBoundary.getRight();
        boundaryRect.top = mViewBinding.dualPipRectBoundary.getTop();
        boundaryRect.bottom = mViewBinding.dualPipRectBoundary.getBottom();
    }

    @Override
    public boolean updateRecordingProgressBar(long currentRecordingTime) {
        return mViewBinding.recordingProgressBar.update(currentRecordingTime);
    }

    @Override
    public void updateRecordingTime(long currentRecordingTime) {
        mViewBinding.recordingTimeIndicator.updateRecordingTime(currentRecordingTime);
    }

    @Override
    public void setPreviewRect(Rect previewRect) {
        mPreviewRect = previewRect;
        updateGuideBackground(mPreviewRect.top);
        refreshSuperSteadyLowBrightnessWarningGuidePosition();
    }

    @Override
    public void setRecordingProgressScale(float scaleRatio) {
        this.mScaleRatio = scaleRatio;
    }

    /**
     * Only state 1 has these menus. The fade plays only when asked and when the toggle was hidden;
     * visibility is then set directly and the hide timer restarted.
     */
    @Override
    public void showPipSizeOffMenu(boolean needAnimation) {
        if (mViewBinding.dualPipRect.getPipState() != 1) {
            return;
        }
        if (needAnimation && mViewBinding.dualPipSizeToggleMenu.getVisibility() == INVISIBLE) {
            startShowPipSizeOffAnimation();
        }
        mViewBinding.dualPipSizeOnMenu.setVisibility(INVISIBLE);
        mViewBinding.dualPipSizeToggleMenu.setVisibility(VISIBLE);
        mViewBinding.dualPipSizeOffMenu.setVisibility(VISIBLE);
        startHidePipRectStandByTimer();
    }

    @Override
    public void showPipSizeToggleMenu() {
        if (mViewBinding.dualPipRect.getPipState() != 1) {
            return;
        }
        showWithAlphaAnimation(mViewBinding.dualPipSizeToggleMenu);
        startHidePipRectStandByTimer();
    }

    /**
     * Runs from the hide timer. During a PiP animation it returns without reposting, so the menus
     * stay until something else restarts the timer. Otherwise they fade out and the presenter is
     * told after the fade's duration.
     */
    private void onPipMenuHideRequested() {
        if (isPipAnimationRunning()) {
            return;
        }
        hidePipStandByLayout(true);
        Optional.ofNullable(getHandler()).ifPresent(handler -> handler.postDelayed(mPresenter::onPipStandByHide,
                getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha)));
    }

    /**
     * The animated hide starts only if the toggle is visible, avoiding a fade of already hidden
     * menus; the direct path hides both at once.
     */
    @Override
    public void hidePipStandByLayout(boolean needAnimation) {
        if (needAnimation) {
            if (mViewBinding.dualPipSizeToggleMenu.getVisibility() == VISIBLE) {
                startHidePipStandByAnimation();
            }
        } else {
            mViewBinding.dualPipSizeToggleMenu.setVisibility(INVISIBLE);
            mViewBinding.dualPipSizeOffMenu.setVisibility(INVISIBLE);
        }
    }

    /**
     * At the 0.75 scale the bar is placed under the time indicator, with a bubble-mode margin or
     * with its top-to-top link removed and no margin. Phones then rotate it for the current
     * orientation; tablets keep the layout's own placement.
     */
    @Override
    public void startRecordingProgressBar(long startTime) {
        if (mScaleRatio == 0.75f) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.recordingProgressBar.getLayoutParams();
            layoutParams.topToBottom = mViewBinding.recordingTimeIndicator.getId();

            if (mPresenter.isBubbleMode()) {
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.bubble_model_recording_progressbar_margin_top);
            } else {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topMargin = 0;
            }

            mViewBinding.recordingProgressBar.setLayoutParams(layoutParams);
        }

        if (!CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            updateRecordingProgressBarOrientation(mOrientation);
        }
        mViewBinding.recordingProgressBar.start(mScaleRatio, startTime);
    }

    /**
     * Phones rotate and place the indicator before showing it, so it appears in its final
     * position.
     */
    @Override
    public void startRecordingTime() {
        if (!CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            updateRecordingTimeIndicatorOrientation(mOrientation);
        }
        mViewBinding.recordingTimeIndicator.show(mScaleRatio);
    }

    /**
     * Portrait clears the landscape translation; other orientations place the rotated bar beside
     * the preview.
     */
    private void updateRecordingProgressBarOrientation(int orientation) {
        mViewBinding.recordingProgressBar.setRotation(orientation);
        if (orientation == 0) {
            mViewBinding.recordingProgressBar.setTranslationX(0.0f);
            mViewBinding.recordingProgressBar.setTranslationY(0.0f);
        } else {
            mViewBinding.recordingProgressBar.setX(getProgressBarLandscapePosX(orientation));
            mViewBinding.recordingProgressBar.setY(getProgressBarLandscapePosY());
        }
    }

    /**
     * Places the rotated bar a fixed margin from the screen edge, using (width - height) / 2 for
     * the rotation. Example: root 1080, bar 600 x 40, margin 30: half-difference 280, so the non
     * -90 X is 1080 - 280 - 40 - 30 = 730, and the visual right edge lands at 1050, 30 px from the
     * edge.
     */
    private float getProgressBarLandscapePosX(int orientation) {
        float offsetPixel = getResources().getDimension(R.dimen.recording_progressbar_group_landscape_margin);
        float backgroundMarginHeight = (mViewBinding.recordingProgressBar.getWidth() - mViewBinding.recordingProgressBar.getHeight()) / 2.0f;
        float progressbarInitialPosX;

        if (orientation == -90) {
            progressbarInitialPosX = offsetPixel - backgroundMarginHeight;
        } else {
            float progressbarMarginLeftSize = mViewBinding.rootLayout.getWidth() - backgroundMarginHeight -
                    mViewBinding.recordingProgressBar.getHeight() - offsetPixel;
            progressbarInitialPosX = progressbarMarginLeftSize;
        }
        return progressbarInitialPosX;
    }

    /**
     * Same centering as getViewLandscapePosY with the shutter-area guideline always used: preview
     * center when the preview is shorter than the bottom guideline's Y, otherwise midway between
     * top and shutter guidelines.
     */
    private float getProgressBarLandscapePosY() {
        float distanceByTopGuideLineAndShutterGuideLine = mViewBinding.shutterAreaGuideLine.getY();
        float targetViewY = distanceByTopGuideLineAndShutterGuideLine;
        if (mPreviewRect.height() < mViewBinding.bottomGuideLine.getY()) {
            targetViewY = mPreviewRect.bottom + mPreviewRect.top;
        } else {
            targetViewY += mViewBinding.topGuideLine.getY();
        }
        targetViewY -= mViewBinding.recordingProgressBar.getHeight();
        return targetViewY / 2;
    }

    private void updateRecordingTimeIndicatorOrientation(int orientation) {
        // With stereo on, portrait is treated as 90, so the indicator is rotated and placed as in
        // landscape.
        orientation = isStereoEnabled() && orientation == 0 ? 90 : orientation;
        mViewBinding.recordingTimeIndicator.setRotation(orientation);

        if (orientation == 0) {
            mViewBinding.recordingTimeIndicator.setTranslationX(0f);
            mViewBinding.recordingTimeIndicator.setTranslationY(0f);
        } else {
            mViewBinding.recordingTimeIndicator.setX(getTimeIndicatorLandscapePosX(mViewBinding.rootLayout.getWidth(),
                    mViewBinding.recordingTimeIndicator.getWidth(), mViewBinding.recordingTimeIndicator.getHeight(), orientation));
            mViewBinding.recordingTimeIndicator.setY(getViewLandscapePosY(mViewBinding.recordingTimeIndicator, true));
        }
    }

    /**
     * While recording, each guide is moved aside by the margin plus the time indicator's height so
     * it does not cover the indicator: negative X at 90, positive otherwise. Portrait uses a
     * 90-degree rotation for the guide itself.
     */
    private void updateStereoGuidePosition(View stereoGuide) {
        float offset = 0;
        if (mIsRecordingLayout) {
            offset = getResources().getDimension(R.dimen.help_guide_landscape_bottom_margin)
                    + getResources().getDimension(R.dimen.recording_time_background_height);
        }
        stereoGuide.setX(getTimeIndicatorLandscapePosX(mViewBinding.rootLayout.getWidth(), stereoGuide.getWidth(), stereoGuide.getHeight(), mOrientation)
                + (mOrientation == 90 ? -offset : offset));
        stereoGuide.setY(getViewLandscapePosY(stereoGuide, true));
        stereoGuide.setRotation(mOrientation == 0 ? 90 : mOrientation);
    }
}
