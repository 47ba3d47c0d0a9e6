/*
 * Hosts the movable dual-recording PIP rect, the size-toggle, hide and show buttons around it, and
 * turns their touches and clicks into calls on the video presenter. Touch events come back from
 * the rect through the PipRectListener callbacks and drive a press scale animation (up to 1.1 on
 * down, back to 1 on release), which feeds the presenter through onPipRectMove. Hide and show
 * clicks shrink or regrow the rect with the shared moveAnimator, while posted handler callbacks
 * tell the presenter and swap the buttons later. isAnimating() gates most entry points, and
 * clickHandler is the delayed auto-hide that each release or showControls re-arms. The released
 * rect is stored as fractions of the shorter screen side and restored by applyPipState.
 */
package com.sec.android.app.camera.shootingmode.video.braratix;

import app.popup.ComposeMath;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.databinding.DualPipMenuBinding;

import app.camera.settings.PresentableView;
import app.camera.settings.Startable;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.DualPipRect;

import accessibility.PipRectListener;

import app.camera2.DeviceUtils;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import com.sec.android.app.camera.shootingmode.video.VideoContract;

import java.util.Optional;

/**
 * The dual recording PIP of the video layout: the draggable rect with its size toggle, hide and
 * show buttons. Its presenter is the video mode's (VideoContract.Presenter: the rect's moves, taps
 * and size toggles), as for the program's VideoView.
 */
public class BraraTixView extends ConstraintLayout implements PresentableView, PipRectListener {
    public static final int ZERO_VALUE = 0;
    /**
     * Set through setPresenter before initialize wires any listener; every touch, click and
     * animation callback below dereferences it without a null check.
     */
    public VideoContract.Presenter presenter;
    public final DualPipMenuBinding binding;
    /**
     * Shared by the fade-out in hideControlsAnimated and the fade-in in showControls; each call
     * replaces it, and while it runs isAnimating() blocks the clicks and the auto-hide.
     */
    public AnimatorSet buttonsAnimatorSet;
    public ValueAnimator scaleUpAnimator;
    public ValueAnimator scaleDownAnimator;
    /**
     * One animator for both the hide shrink (1 to 0) and the show regrow (0 to 1); it is the other
     * animation isAnimating() checks, so a second hide or show tap during it is ignored.
     */
    public ValueAnimator moveAnimator;
    /**
     * Current press scale of the rect, 1 at rest; onScaleUpdate keeps it updated, so move events
     * report it and the next press or release animation starts from it instead of jumping.
     */
    public float pipScale = 1f;

    /**
     * The auto-hide: unless an animation runs, the controls fade out and the presenter is told
     * once the fade is over.
     */
    public final Runnable clickHandler = () -> {
        if (isAnimating()) {
            return;
        }
        hideControlsAnimated(true);
        // The presenter is posted after the same duration the fade uses, so it hears of the hide
        // when the buttons have just become invisible; with no handler (view detached) neither
        // this post happens.
        Optional.ofNullable(getHandler()).ifPresent(handler -> handler.postDelayed(this.presenter::onPipStandByHide,
                getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha)));
    };

    @Override
    public void setPresenter(Startable presenter) {
        // Any Startable that is not a VideoContract.Presenter makes this cast throw
        // ClassCastException.
        setPresenter((VideoContract.Presenter) presenter);
    }

    public void setPresenter(final VideoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public BraraTixView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with this view as its parent and attached, so the bound children
        // live inside this ConstraintLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_video_dual_recording, this, true);
        // Both guideline positions come from feature values; quickSettingIndicatorGuideline's
        // bottom is later the line that decides whether the menu sits below or above the rect.
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.quickSettingIndicatorGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
    }

    /**
     * Builds the fallback position: the rect's current width and height placed in the top-right
     * corner of pipMovableArea, e.g. area right 1000, top 200 and a 300x400 rect give (700, 200,
     * 1000, 600).
     */
    private RectF getDefaultPipRect() {
        final RectF defaultPipRect = new RectF();
        defaultPipRect.right = binding.pipMovableArea.getRight();
        defaultPipRect.left = defaultPipRect.right - binding.dualPipRect.getWidth();
        defaultPipRect.top = binding.pipMovableArea.getTop();
        defaultPipRect.bottom = defaultPipRect.top + binding.dualPipRect.getHeight();
        return defaultPipRect;
    }

    /**
     * Each animator is cancelled only if it was ever created; Android's cancel also runs end
     * listeners, so cancelling buttonsAnimatorSet still leaves the buttons invisible.
     */
    public final void cancelAnimations() {
        Optional.ofNullable(buttonsAnimatorSet).ifPresent(Animator::cancel);
        Optional.ofNullable(scaleDownAnimator).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(scaleUpAnimator).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(moveAnimator).ifPresent(ValueAnimator::cancel);
    }

    /**
     * Shrinks pipRect in place toward its top-right corner by the factor scale and reports it at
     * scale 1. The bottom drops by height × (1 − scale): a 400-tall rect at scale 0.25 loses 300,
     * leaving 100; at scale 1 nothing changes. The left edge is recomputed by
     * ComposeMath.interpolate from right, left and 1 − scale.
     */
    public final void updatePipRect(final RectF pipRect, float scale) {
        float oldHeight = pipRect.bottom - pipRect.top;
        pipRect.bottom -= oldHeight * (1 - scale);
        pipRect.left = ComposeMath.interpolate(pipRect.right, pipRect.left, 1 - scale, pipRect.left);
        presenter.onPipRectMove(pipRect, 1f);
    }

    /**
     * Unlike hideControlsAnimated, this also hides the show button and first removes a pending
     * auto-hide so it cannot fire later on hidden controls.
     */
    public final void hideControls() {
        Optional.ofNullable(getHandler()).ifPresent(handler -> handler.removeCallbacks(clickHandler));
        binding.pipSizeToggleButton.setVisibility(View.INVISIBLE);
        binding.pipHideButton.setVisibility(View.INVISIBLE);
        binding.pipShowButton.setVisibility(View.INVISIBLE);
    }

    public final void hideControlsAnimated(boolean animated) {
        if (animated) {
            // The fade starts only from a visible toggle button, so a repeated auto-hide does not
            // re-fade buttons that are already hidden; when invisible, nothing happens.
            if (binding.pipSizeToggleButton.getVisibility() == View.VISIBLE) {
                buttonsAnimatorSet = new AnimatorSet();
                final Animator buttonAlphaAnimator =
                        ObjectAnimator.ofFloat(binding.pipSizeToggleButton, View.ALPHA, 1f, 0f);
                final Animator hideButtonAlphaAnimator =
                        ObjectAnimator.ofFloat(binding.pipHideButton, View.ALPHA, 1f, 0f);

                buttonsAnimatorSet.setDuration(
                        getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
                buttonsAnimatorSet.setInterpolator(new LinearInterpolator());
                buttonsAnimatorSet.playTogether(buttonAlphaAnimator, hideButtonAlphaAnimator);

                // Alpha alone leaves the buttons clickable, so visibility is switched at the end;
                // onSizeToggleClick and onHideClick both check visibility before acting.
                buttonsAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.pipSizeToggleButton.setVisibility(View.INVISIBLE);
                        binding.pipHideButton.setVisibility(View.INVISIBLE);
                    }
                });

                buttonsAnimatorSet.start();
            }
        } else {
            binding.pipSizeToggleButton.setVisibility(View.INVISIBLE);
            binding.pipHideButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The press scale animators are not counted here, so dragging and pressing still work while
     * they run, whereas the clicks and auto-hide wait for fades and the hide or show move.
     */
    public final boolean isAnimating() {
        return (buttonsAnimatorSet != null && buttonsAnimatorSet.isRunning())
                || (moveAnimator != null && moveAnimator.isRunning());
    }

    /**
     * Saves the rect as it stands on release, using translation as its position and measured size
     * as its extent, so a press scale does not change what is stored.
     */
    public final void savePipRect() {
        final RectF pipRect = new RectF();
        final float left = binding.dualPipRect.getTranslationX();
        final float top = binding.dualPipRect.getTranslationY();
        pipRect.left = left;
        pipRect.top = top;
        pipRect.right = left + binding.dualPipRect.getMeasuredWidth();
        pipRect.bottom = top + binding.dualPipRect.getMeasuredHeight();
        // Each edge is divided by the shorter display side so the values survive rotation: on a
        // 1080×2340 screen a left of 540 is stored as 0.5.
        int screenMinLength =
                Math.min(
                        getContext().getResources().getDisplayMetrics().widthPixels,
                        getContext().getResources().getDisplayMetrics().heightPixels);
        DeviceUtils.putFloatPreference(getContext(), "pref_key_dual_recording_v2_pip_rect_left",
                pipRect.left / screenMinLength);
        DeviceUtils.putFloatPreference(getContext(), "pref_key_dual_recording_v2_pip_rect_top",
                pipRect.top / screenMinLength);
        DeviceUtils.putFloatPreference(getContext(), "pref_key_dual_recording_v2_pip_rect_right",
                pipRect.right / screenMinLength);
        DeviceUtils.putFloatPreference(getContext(), "pref_key_dual_recording_v2_pip_rect_bottom",
                pipRect.bottom / screenMinLength);
    }

    /**
     * Restores or re-reports the rect: when it is already visible, only its current coordinates go
     * to the presenter at scale 1; otherwise the stored rect is rebuilt, sized, positioned, given
     * its movable area and state, and made visible after the next layout.
     */
    public final void applyPipState(final int pipState, final int pipType) {
        if (binding.dualPipRect.getVisibility() == View.VISIBLE) {
            presenter.onPipRectMove(binding.dualPipRect.getPipRectCoordinates(), 1f);
        } else {
            // Each stored fraction defaults to the matching edge of the default rect, so with
            // nothing saved the rebuilt rect equals the default one.
            final RectF defaultPipRect = getDefaultPipRect();
            final int screenMinLength =
                    Math.min(
                            getContext().getResources().getDisplayMetrics().widthPixels,
                            getContext().getResources().getDisplayMetrics().heightPixels);
            final float defaultLeft = DeviceUtils.getFloatPreference(getContext(),
                    "pref_key_dual_recording_v2_pip_rect_left", defaultPipRect.left / screenMinLength);
            final float defaultTop = DeviceUtils.getFloatPreference(getContext(),
                    "pref_key_dual_recording_v2_pip_rect_top", defaultPipRect.top / screenMinLength);
            final float defaultRight = DeviceUtils.getFloatPreference(getContext(),
                    "pref_key_dual_recording_v2_pip_rect_right", defaultPipRect.right / screenMinLength);
            final float defaultBottom = DeviceUtils.getFloatPreference(getContext(),
                    "pref_key_dual_recording_v2_pip_rect_bottom", defaultPipRect.bottom / screenMinLength);
            final RectF adjustedRect = new RectF(
                    defaultLeft * screenMinLength, defaultTop * screenMinLength,
                    defaultRight * screenMinLength, defaultBottom * screenMinLength);
            final View paddingLayout = binding.pipMovableArea;
            final RectF pipRect;
            // The saved rect is used only if all four edges fall inside pipMovableArea; a rect
            // saved for another layout or screen size falls back to the top-right default.
            if (adjustedRect.left >= paddingLayout.getLeft() && adjustedRect.right <= paddingLayout.getRight()
                    && adjustedRect.top >= paddingLayout.getTop() && adjustedRect.bottom <= paddingLayout.getBottom()) {
                pipRect = adjustedRect;
            } else {
                pipRect = defaultPipRect;
            }
            // Width and height come from the chosen rect, truncated to whole pixels, e.g. 299.7
            // wide becomes 299.
            final ViewGroup.LayoutParams layoutParameters = binding.dualPipRect.getLayoutParams();
            layoutParameters.width = (int) (pipRect.right - pipRect.left);
            layoutParameters.height = (int) (pipRect.bottom - pipRect.top);
            binding.dualPipRect.setLayoutParams(layoutParameters);
            // Once laid out at its new size, the rect is handed to the presenter at scale 1, the
            // controls are placed, and only then is the rect shown, already in place.
            binding.dualPipRect.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                        int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    presenter.onPipRectMove(binding.dualPipRect.getPipRectCoordinates(), 1f);
                    updateLayoutGravity();
                    binding.dualPipRect.setVisibility(View.VISIBLE);
                }
            });
            // Positioning uses translation from the right edge, so truncation of the width moves
            // the left edge rather than the right one.
            binding.dualPipRect.setTranslationX(pipRect.right - layoutParameters.width);
            binding.dualPipRect.setTranslationY(pipRect.top);
            binding.dualPipRect.setPosition((int) binding.dualPipRect.getTranslationX(),
                    (int) binding.dualPipRect.getTranslationY());
            final DualPipRect dualPipRect = binding.dualPipRect;
            // This view's measured size is passed, so the call gives sensible bounds only once
            // this view has been measured.
            dualPipRect.setScreenSize(getMeasuredWidth(), getMeasuredHeight());
            binding.dualPipRect.setPipRectArea(binding.pipMovableArea.getLeft(), binding.pipMovableArea.getRight(),
                    binding.pipMovableArea.getTop(), binding.pipMovableArea.getBottom());
            binding.dualPipRect.setPipState(pipState);
            binding.dualPipRect.setPipType(pipType);
            // In state 2 the rect is shown without controls, so only the show button is offered to
            // bring them back.
            if (pipState == 2) {
                binding.pipShowButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does anything only in state 1; in other states the buttons keep their visibility.
     */
    public final void showControls(final boolean animated) {
        final DualPipMenuBinding binding = this.binding;
        if (binding.dualPipRect.getPipState() == 1) {
            // The fade runs only when the toggle button is invisible; the visibility switch right
            // after makes it visible while its alpha climbs from 0.
            if (animated && binding.pipSizeToggleButton.getVisibility() == View.INVISIBLE) {
                buttonsAnimatorSet = new AnimatorSet();
                final Animator buttonAlphaAnimator =
                        ObjectAnimator.ofFloat(binding.pipSizeToggleButton, ALPHA, 0f, 1f);
                final Animator hideButtonAlphaAnimator =
                        ObjectAnimator.ofFloat(binding.pipHideButton, ALPHA, 0f, 1f);

                buttonsAnimatorSet.setDuration(
                        getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
                buttonsAnimatorSet.setInterpolator(new LinearInterpolator());
                buttonsAnimatorSet.playTogether(buttonAlphaAnimator, hideButtonAlphaAnimator);
                buttonsAnimatorSet.start();
            }
            // The show button is dropped at once and the auto-hide timer restarts, so the controls
            // stay up for the full hide delay from now.
            binding.pipShowButton.setVisibility(View.INVISIBLE);
            binding.pipSizeToggleButton.setVisibility(View.VISIBLE);
            binding.pipHideButton.setVisibility(View.VISIBLE);
            scheduleAutoHide();
        }
    }

    /**
     * Alpha and visibility change together, so the view fades in from 0 and becomes clickable at
     * once.
     */
    public final void fadeIn(final View view) {
        final Animator animator = ObjectAnimator.ofFloat(view, ALPHA, 0f, 1f);
        animator.setDuration(
                getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts rather than stacks the auto-hide: any pending clickHandler is removed before a new
     * one is posted, so several taps leave one timer counting from the last one.
     */
    public final void scheduleAutoHide() {
        if (binding.dualPipRect.getPipState() == 1) {
            Optional.ofNullable(getHandler()).ifPresent(handler -> {
                if (handler.hasCallbacks(clickHandler)) {
                    handler.removeCallbacks(clickHandler);
                }
                handler.postDelayed(clickHandler, getResources().getInteger(R.integer.dual_pip_rect_hide_delay));
            });
        }
    }

    public final void setPipMode(int rotationDegree) {
        binding.dualPipRect.setScreenRotation(rotationDegree);
    }

    /**
     * Picks the icon set for the toggle and hide buttons: the same above-guideline test as
     * updateLayoutGravity selects the bottom variants, high-contrast mode selects the
     * high-contrast ones, and scaleDirection 1 selects scale-up, any other value scale-down along
     * with the matching spoken description.
     */
    public final void updateButtonIcons(final int scaleDirection) {
        final boolean isBottomMenu = binding.dualPipRect.getTranslationY()
                < binding.quickSettingIndicatorGuideline.getBottom();
        final boolean isHighContrast = DeviceUtils.isHighContrastEnabled(getContext());
        final int scaleButtonDrawableResId;
        final int scaleButtonDescriptionResId;
        if (scaleDirection == 1) {
            scaleButtonDrawableResId = isHighContrast ?
                    (isBottomMenu ? R.drawable.scale_up_btn_bottom_high_contrast
                            : R.drawable.scale_up_btn_high_contrast) :
                    (isBottomMenu ? R.drawable.scale_up_btn_bottom : R.drawable.scale_up_btn);
            scaleButtonDescriptionResId = R.string.dual_pip_size_toggle_scale_up_menu_tts;
        } else {
            scaleButtonDrawableResId = isHighContrast ?
                    (isBottomMenu ? R.drawable.scale_down_btn_bottom_high_contrast
                            : R.drawable.scale_down_btn_high_contrast) :
                    (isBottomMenu ? R.drawable.scale_down_btn_bottom : R.drawable.scale_down_btn);
            scaleButtonDescriptionResId = R.string.dual_pip_size_toggle_scale_down_menu_tts;
        }
        binding.pipSizeToggleButton.setImageDrawable(
                AppCompatResources.getDrawable(
                        getContext(),
                        scaleButtonDrawableResId));
        binding.pipSizeToggleButton.setContentDescription(getResources().getString(scaleButtonDescriptionResId));
        final int hideButtonDrawableResId = isHighContrast ?
                (isBottomMenu ? R.drawable.btn_hide_bottom_high_contrast : R.drawable.btn_hide_high_contrast) :
                (isBottomMenu ? R.drawable.btn_hide_bottom : R.drawable.btn_hide);
        binding.pipHideButton.setImageDrawable(
                AppCompatResources.getDrawable(getContext(), hideButtonDrawableResId)
        );
    }

    /**
     * Places the button menu relative to the rect, depending on whether the rect's top lies above
     * the quick-setting indicator guideline, then refreshes the icons for that placement and the
     * rect's type.
     */
    public final void updateLayoutGravity() {
        if (binding.dualPipRect.getTranslationY()
                < binding.quickSettingIndicatorGuideline.getBottom()) {
            final FrameLayout.LayoutParams buttonLayoutParameters =
                    (FrameLayout.LayoutParams) binding.pipMenuLayout.getLayoutParams();
            final float translationY;
            // In state 2 the menu is pushed down by the gap to the guideline: a rect top at 100
            // with the guideline bottom at 180 shifts it by 80.
            if (binding.dualPipRect.getPipState() == 2) {
                buttonLayoutParameters.gravity = Gravity.NO_GRAVITY;
                translationY = binding.quickSettingIndicatorGuideline.getBottom()
                        - binding.dualPipRect.getTranslationY();
            } else {
                buttonLayoutParameters.gravity = Gravity.BOTTOM;
                translationY = 0f;
            }
            binding.pipMenuLayout.setLayoutParams(buttonLayoutParameters);
            binding.pipMenuLayout.setTranslationY(translationY);
        } else {
            final FrameLayout.LayoutParams buttonLayoutParameters =
                    (FrameLayout.LayoutParams) binding.pipMenuLayout.getLayoutParams();
            buttonLayoutParameters.gravity = Gravity.TOP;
            binding.pipMenuLayout.setLayoutParams(buttonLayoutParameters);
            binding.pipMenuLayout.setTranslationY(0f);
        }
        // Icons depend on the same position test, so they are refreshed on every placement change.
        updateButtonIcons(binding.dualPipRect.getPipType());
    }

    @Override
    public final void initialize() {
        // The rect handles its own touches and reports them back through this class as its
        // DualPipRectEventListener.
        binding.dualPipRect.setOnTouchListener((v, event) -> binding.dualPipRect.onTouch(v, event));
        binding.dualPipRect.setDualPipRectEventListener(this);
        binding.pipSizeToggleButton.setOnClickListener(this::onSizeToggleClick);
        binding.pipHideButton.setOnClickListener(this::onHideClick);
        // A touch on the hide button also reaches the rect, and is left unconsumed so the click
        // still fires.
        binding.pipHideButton.setOnTouchListener((v, event) -> {
            binding.dualPipRect.onTouch(v, event);
            return false;
        });
        // The icon of the size-on-menu button is chosen once here, so a change of high-contrast
        // mode shows only after initialize runs again.
        final boolean isHighContrast = DeviceUtils.isHighContrastEnabled(getContext());
        ((ImageButton) findViewById(R.id.dual_pip_size_on_menu)).setImageResource(
                isHighContrast ? R.drawable.btn_pip_call_high_contrast : R.drawable.btn_pip_call);
        binding.pipShowButton.setOnClickListener(this::onShowClick);
    }

    /**
     * The size toggle reaches the presenter only when nothing animates and the button shows.
     */
    private void onSizeToggleClick(View view) {
        if (isAnimating()) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            presenter.onPipSizeToggleMenuClick();
        }
    }

    /**
     * Hides the PIP: the presenter is told after the pip-off duration and the show button fades in
     * after the on-icon delay; meanwhile the controls vanish at once and the rect shrinks to 0.
     */
    private void onHideClick(View view) {
        if (isAnimating() || binding.pipHideButton.getVisibility() != View.VISIBLE) {
            return;
        }
        Optional.ofNullable(getHandler()).ifPresent(handler -> {
            handler.removeCallbacks(clickHandler);
            // Both the presenter call and the button swap wait for their resource delays; removing
            // clickHandler first stops the auto-hide from fading controls that this hide already
            // removes.
            handler.postDelayed(presenter::onPipSizeToggleMenuClick,
                    getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
            handler.postDelayed(() -> {
                updateLayoutGravity();
                binding.pipSizeToggleButton.setVisibility(View.INVISIBLE);
                binding.pipHideButton.setVisibility(View.INVISIBLE);
                fadeIn(binding.pipShowButton);
            }, getResources().getInteger(R.integer.animation_duration_multi_preview_pip_on_icon_show));
        });
        // Controls vanish without a fade so the shrinking rect is not covered by buttons fading
        // out.
        hideControlsAnimated(false);
        moveAnimator = ValueAnimator.ofFloat(1f, 0f);
        moveAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale));
        // Each frame passes the animated scale to updatePipRect, which shrinks the rect toward its
        // top-right corner until scale 0.
        moveAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f));
        moveAnimator.addUpdateListener(animation -> updatePipRect(binding.dualPipRect.getPipRectCoordinates(),
                (float) animation.getAnimatedValue()));
        moveAnimator.start();
    }

    /**
     * Shows the PIP again: the presenter is told after the pip-off duration and the controls come
     * back after the on-icon delay, while the show button fades out and the rect grows back to 1.
     */
    private void onShowClick(View view) {
        if (isAnimating()) {
            return;
        }
        Optional.ofNullable(getHandler()).ifPresent(handler -> {
            handler.removeCallbacks(clickHandler);
            handler.postDelayed(presenter::onPipSizeToggleMenuClick,
                    getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
            handler.postDelayed(() -> {
                updateLayoutGravity();
                showControls(false);
            }, getResources().getInteger(R.integer.animation_duration_multi_preview_pip_on_icon_show));
        });
        final Animator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        fadeOut.start();
        moveAnimator = ValueAnimator.ofFloat(0f, 1f);
        moveAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale));
        // With control points (0.4, 0.6) and (0, 1.6) the value overshoots 1 before settling:
        // about halfway through the time it reaches roughly 1.18, so the rect briefly grows past
        // its size.
        moveAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0f, 1.6f));
        moveAnimator.addUpdateListener(animation -> updatePipRect(binding.dualPipRect.getPipRectCoordinates(),
                (float) animation.getAnimatedValue()));
        moveAnimator.start();
    }

    /**
     * While the rect is pressed or released, each frame of the scale animation goes to the
     * presenter with the current scale, unless another animation runs.
     */
    private void onScaleUpdate(ValueAnimator animation) {
        if (isAnimating()) {
            return;
        }
        // The stored scale is what the next ACTION_MOVE reports and where the next press or
        // release animation starts.
        pipScale = (float) animation.getAnimatedValue();
        presenter.onPipRectMove(binding.dualPipRect.getPipRectCoordinates(), pipScale);
    }

    @Override
    public final void clear() {

    }

    /**
     * A double tap: the presenter toggles the size and sets DUAL_PIP_STATE to 0.
     */
    @Override
    public final void onPipRectDoubleClick() {
        Log.v("BraraTixView", "onPipRectDoubleClick");
        presenter.onPipRectDoubleClick();
    }

    @Override
    public final void onPipRectTouch(final MotionEvent event) {
        switch (event.getAction()) {
            // Drags report the rect with the current press scale, and in state 1 the controls
            // vanish at once so they do not trail the rect.
            case MotionEvent.ACTION_MOVE:
                // Update PIP rect in real time
                presenter.onPipRectMove(binding.dualPipRect.getPipRectCoordinates(), pipScale);
                // Hide control buttons
                if (binding.dualPipRect.getPipState() == 1) {
                    hideControlsAnimated(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel scale up animator and create scale down animator
                Optional.ofNullable(scaleUpAnimator).filter((animator) -> animator.isRunning()).ifPresent(ValueAnimator::cancel);
                // Release animates from wherever the press scale stopped back to 1; the
                // overshooting curve dips slightly below 1 before settling, e.g. from 1.1 it
                // reaches about 0.98.
                scaleDownAnimator = ValueAnimator.ofFloat(pipScale, 1);
                final Interpolator interpolator = new PathInterpolator(0.4f, 0.6f, 0, 1.6f);
                scaleDownAnimator.setInterpolator(interpolator);
                scaleDownAnimator.setDuration(
                        getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_down));
                scaleDownAnimator.addUpdateListener(this::onScaleUpdate);
                // At the end of the move the presenter is told and the controls' auto-hide
                // starts, unless another animation began meanwhile.
                scaleDownAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isAnimating()) {
                            return;
                        }
                        presenter.onPipRectMoveEnd();
                        scheduleAutoHide();
                    }
                });
                // The position is saved and the menu re-placed right away, while the rect is still
                // scaling back, since both use translation and not the scale.
                scaleDownAnimator.start();
                // Save PIP rect position
                savePipRect();
                updateLayoutGravity();
                break;
            case MotionEvent.ACTION_DOWN:
                // Cancel scale down animator and create scale up animator
                Optional.ofNullable(scaleDownAnimator).filter((animator) -> animator.isRunning()).ifPresent(ValueAnimator::cancel);
                // Press grows from the current scale to 1.1; cancelling a running release
                // animation still runs its end listener, so the presenter may get onPipRectMoveEnd
                // just before this new press.
                scaleUpAnimator = ValueAnimator.ofFloat(pipScale, 1.1f);
                final Interpolator scaleUpInterpolator =
                        new PathInterpolator(0.4f, 0.6f, 0, 1.6f);
                scaleUpAnimator.setInterpolator(scaleUpInterpolator);
                scaleUpAnimator.setDuration(
                        getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_up));
                scaleUpAnimator.addUpdateListener(this::onScaleUpdate);
                scaleUpAnimator.start();
                break;
        }
    }

    /**
     * A single tap: the presenter sets DUAL_PIP_STATE back to 1, the state in which the controls
     * and auto-hide are active.
     */
    @Override
    public final void onPipRectSingleClick() {
        presenter.onPipRectSingleClick();
    }
}
