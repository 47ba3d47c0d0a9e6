/*
 * Runs the dual-recording screen: a draggable picture-in-picture rectangle, its size menu buttons,
 * a lens select control and a recording time indicator, all reached through a binding that
 * inflateView creates. Presses on the rectangle arrive through onPipRectTouch: a press runs a
 * scale-up, a move reports its position, and a release runs a scale-down and saves the position.
 * Every change to the rectangle's geometry goes to the presenter through onPipRectMove, together
 * with a scale factor. The position is kept in shared preferences as fractions of the display's
 * shorter side, and it is restored when the layout is first shown if it still fits the preview
 * area. One handler runnable hides the stand-by menu after a delay, and the animators kept in
 * fields decide, through isPipAnimationRunning, whether clicks and updates are accepted.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import app.feature.ConfigHolder;
import app.databinding.BraraTixV2Binding;
import app.feature2.CameraLayoutParam;
import accessibility.PipRectListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.ColorRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.interpolator.CustomPath;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import java.util.Optional;

/**
 * Serves as the presenter's view and as the pip rectangle's event listener. The
 * View.OnTouchListener method onTouch always returns false; real touches on the rectangle go
 * through onDualPipRectTouch.
 */
public class BraraTixV2View extends AbstractRecordingModeView<BraraTixV2Contract.Presenter> implements
        BraraTixV2Contract.View, View.OnTouchListener, PipRectListener {

    /**
     * The resting press scale. The scale-down animation always returns mPipRectScaleFactor to this
     * value, and geometry changes made outside press animations report it.
     */
    private static final float DEFAULT_PIP_RECT_SCALE_FACTOR = 1.0f;
    /**
     * This holds the live press scale reported with every pip move. The scale-up and scale-down
     * animators start from whatever value the other one reached. Each instance of this view keeps
     * its own value.
     */
    private float mPipRectScaleFactor = DEFAULT_PIP_RECT_SCALE_FACTOR;

    /**
     * Set only in inflateView. Every other member dereferences it, so none of them may run before
     * inflation.
     */
    private BraraTixV2Binding mViewBinding;
    /**
     * Read only by getViewLandscapePosY. setPreviewRect assigns the caller's Rect object itself,
     * so later changes the caller makes to that object show up here.
     */
    private Rect mPreviewRect = RectFactory.create();
    /**
     * Shared by the scale-off, scale-on and resize animations. Each start replaces the reference,
     * so isPipAnimationRunning only sees the one started last.
     */
    private ValueAnimator mPipScaleAnimator;
    /**
     * Press animator for the scale factor going up to 1.1. handlePipRectUpEvent cancels it if it
     * is still running.
     */
    private ValueAnimator mPipRectScaleUpAnimator;
    /**
     * Release animator that brings the factor back to 1. handlePipRectDownEvent cancels it if it
     * is still running.
     */
    private ValueAnimator mPipRectScaleDownAnimator;
    /**
     * The most recent fade-in or fade-out of the toggle and off buttons. While it runs,
     * isPipAnimationRunning reports true, so menu clicks and timeouts are ignored.
     */
    private AnimatorSet mPipStandByAnimatorSet;

    /**
     * Kept as one instance so that postDelayed, hasCallbacks and removeCallbacks all refer to the
     * same Runnable. A fresh method reference on each call would not match the one already posted.
     */
    private final Runnable mHidePipRectStandByRunnable = this::onHidePipStandByTimeout;

    public BraraTixV2View(Context context) {
        super(context);
    }

    /**
     * The listener removes itself on the first layout pass. This saves the position once, after
     * the resized rectangle has been measured, rather than from the size it had before.
     */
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
     * Swaps the large lens select layout for the compact button. By this point the preference flag
     * is already false, so getLensSelectView, called inside initializeLensSelectButton, returns
     * the button, and the listeners are attached to the button.
     */
    private void changeLensSelectLayout() {
        mViewBinding.lensSelectLayout.setVisibility(View.GONE);
        initializeLensSelectButton();
        mViewBinding.lensSelectButton.setVisibility(View.VISIBLE);
    }

    /**
     * Despite the parameter name, compares pixel edges with the preview view's layout edges in its
     * parent. Edges that touch the preview's edges still pass; a rectangle sticking out on any
     * single side fails.
     */
    private boolean checkPipRectBoundary(RectF pipRectRatio, View previewView) {
        return (pipRectRatio.left >= previewView.getLeft())
                && (pipRectRatio.right <= previewView.getRight())
                && (pipRectRatio.top >= previewView.getTop())
                && (pipRectRatio.bottom <= previewView.getBottom());
    }

    /**
     * Builds a pixel rect anchored at the preview's top-right corner, using the pip view's current
     * laid-out size. For example, preview right 1080, top 200 and a 300 by 400 pip give left 780,
     * top 200, right 1080, bottom 600.
     */
    private RectF getDefaultPipRect() {
        RectF defaultPipRectRatio = RectFFactory.create();

        float top = mViewBinding.previewArea.getTop();
        float right = mViewBinding.previewArea.getRight();

        defaultPipRectRatio.right = right;
        defaultPipRectRatio.left = defaultPipRectRatio.right - mViewBinding.dualPipRect.getWidth();
        defaultPipRectRatio.top = top;
        defaultPipRectRatio.bottom = defaultPipRectRatio.top + mViewBinding.dualPipRect.getHeight();

        return defaultPipRectRatio;
    }

    /**
     * Picks the view by the same preference that onLensSelectClick clears. While the flag is true
     * (also the default when it is unset) it returns the layout; otherwise it returns the button.
     * Because the drawable is set again on every call, show and hide also refresh the
     * high-contrast choice.
     */
    private View getLensSelectView() {
        final boolean isReduceTransparencyOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());

        if (SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_dual_recording_v2_lens_select_layout_enabled", true)) {
            int id = R.drawable.dual_recording_v2_lens_select_layout_background;
            id = isReduceTransparencyOn ? R.drawable.dual_recording_v2_lens_select_layout_background_high_contrast : id;

            mViewBinding.lensSelectLayout.setBackgroundResource(id);

            return mViewBinding.lensSelectLayout;
        } else {
            int id = R.drawable.dual_recording_lens_select_ic;
            id = isReduceTransparencyOn ? R.drawable.dual_recording_lens_select_ic_high_contrast : id;

            ImageButton lensSelectButton = findViewById(R.id.lens_select_button);
            lensSelectButton.setImageResource(id);

            return mViewBinding.lensSelectButton;
        }
    }

    /**
     * Returns a top Y that centres the view between two edges. If the preview height is less than
     * the bottom guideline's Y, the edges are the preview's top and bottom; otherwise they are the
     * top guideline and either the shutter area guideline or the bottom guideline. Example:
     * preview top 100, bottom 900, view height 60 gives (900 + 100 - 60) / 2 = 470.
     */
    private float getViewLandscapePosY(View view, boolean isWrtShutterArea) {
        float top = isWrtShutterArea ? mViewBinding.shutterAreaGuideline.getY() : mViewBinding.bottomGuideline.getY();

        float result;

        if (mPreviewRect.height() < mViewBinding.bottomGuideline.getY()) {
            result = mPreviewRect.bottom + mPreviewRect.top - view.getHeight();
        } else {
            result = mViewBinding.topGuideline.getY() + top - view.getHeight();
        }
        result = result / 2f;

        return result;
    }

    private void handlePipRectDownEvent() {
        // Stops a running scale-down first so two animators never write mPipRectScaleFactor at
        // once.
        Optional.ofNullable(mPipRectScaleDownAnimator)
                .filter(ValueAnimator::isRunning)
                .ifPresent(ValueAnimator::cancel);

        // Starts from the current factor rather than 1, so pressing again during a release
        // continues from the mid value. The interpolator's second control point has y 1.6, so the
        // value can briefly pass 1.1 before settling.
        mPipRectScaleUpAnimator = ValueAnimator.ofFloat(mPipRectScaleFactor, 1.1f);
        mPipRectScaleUpAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
        mPipRectScaleUpAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_up));
        mPipRectScaleUpAnimator.addUpdateListener(this::onPipScaleUpUpdate);

        mPipRectScaleUpAnimator.start();
    }

    private void handlePipRectMoveEvent() {
        // Reports the live press scale with every move so the presenter sees the enlarged size
        // while dragging.
        mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), mPipRectScaleFactor);

        // In state 1 the toggle and off buttons hide at once, with no fade, as soon as a drag
        // starts.
        if (mViewBinding.dualPipRect.getPipState() == 1) {
            hidePipStandByLayout(false);
        }
    }

    private void handlePipRectUpEvent() {
        // Mirror of the press handling: cancels the scale-up so the release animation starts from
        // whatever factor the press reached.
        Optional.ofNullable(mPipRectScaleUpAnimator)
                .filter(ValueAnimator::isRunning)
                .ifPresent(ValueAnimator::cancel);
        mPipRectScaleDownAnimator = ValueAnimator.ofFloat(mPipRectScaleFactor, DEFAULT_PIP_RECT_SCALE_FACTOR);
        mPipRectScaleDownAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));

        mPipRectScaleDownAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_down));
        mPipRectScaleDownAnimator.addUpdateListener(this::onPipScaleDownUpdate);
        mPipRectScaleDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // If a scale-off, scale-on, resize or stand-by fade is running, this skips the
                // move-end notice and the hide timer. That keeps the release from cutting into
                // those sequences.
                if (isPipAnimationRunning()) {
                    return;
                }

                mPresenter.onPipRectMoveEnd();
                startHidePipRectStandByTimer();
            }
        });
        mPipRectScaleDownAnimator.start();

        // Saving and the stand-by layout refresh run at release time, not when the animation ends.
        // They use the rectangle's translation at the moment of release.
        savePipRectPosition();
        updatePipStandByLayout();
    }

    // Shrinks the rect toward its top-right corner by the given scale.
    private void handleScaleAnimated(RectF pipRectRatio, float scale) {
        // Worked example: top 50, bottom 450, left 100, right 400 at scale 0.5. Height 400 gives a
        // cut of 200, so bottom becomes 250; width 300 gives a cut of 150, so left becomes 250.
        // Scale 0 leaves only the corner point, and scale 1 leaves the rect unchanged.
        float initHeight = pipRectRatio.bottom - pipRectRatio.top;
        float heightCal = initHeight * (1 - scale);
        pipRectRatio.bottom = pipRectRatio.bottom - heightCal;

        float initWidth = pipRectRatio.right - pipRectRatio.left;
        float widthCal = initWidth * (1 - scale);
        pipRectRatio.left = pipRectRatio.left + widthCal;

        // The shrink is carried in the rect itself, so the reported scale factor stays at the
        // default.
        mPresenter.onPipRectMove(pipRectRatio, DEFAULT_PIP_RECT_SCALE_FACTOR);
    }

    /**
     * getHandler is null while the view is not attached; in that case only the buttons are hidden.
     */
    private void hidePipMenuAll() {
        Optional.ofNullable(getHandler()).ifPresent(handler -> cancelHidePipTimer(handler));

        mViewBinding.pipSizeToggleButton.setVisibility(View.INVISIBLE);
        mViewBinding.pipSizeOffButton.setVisibility(View.INVISIBLE);
        mViewBinding.pipSizeOnButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Visibility changes only when the fade ends, and also on cancel, since cancel fires
     * onAnimationEnd. Alpha stays 0 afterwards until showWithAlphaAnimation starts again from 0.
     */
    private void hideWithAlphaAnimation(View view) {
        final ObjectAnimator menuAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
        menuAnimator.setInterpolator(new LinearInterpolator());
        menuAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
        menuAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                view.setVisibility(View.INVISIBLE);
            }
        });
        menuAnimator.start();
    }

    private void initPipLayout() {
        // The rect comes from saved preferences or the default position, already checked against
        // the preview area.
        RectF pipRectRatio = initPipRectPosition();
        ViewGroup.LayoutParams params = mViewBinding.dualPipRect.getLayoutParams();
        // The layout size is truncated to whole pixels. Later geometry comes from the laid-out
        // view, not from this float rect.
        params.width = (int) (pipRectRatio.right - pipRectRatio.left);
        params.height = (int) (pipRectRatio.bottom - pipRectRatio.top);
        mViewBinding.dualPipRect.setLayoutParams(params);

        // After the first layout with the new size, the listener reports the coordinates, places
        // the menu, and only then makes the rectangle visible, so it never appears at a stale
        // size.
        mViewBinding.dualPipRect.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), DEFAULT_PIP_RECT_SCALE_FACTOR);
                updatePipStandByLayout();
                mViewBinding.dualPipRect.setVisibility(View.VISIBLE);
            }
        });

        // Uses right minus the truncated width, so the right edge lands exactly on the saved right
        // and any rounding goes to the left edge.
        mViewBinding.dualPipRect.setTranslationX(pipRectRatio.right - params.width);
        mViewBinding.dualPipRect.setTranslationY(pipRectRatio.top);
        mViewBinding.dualPipRect.setPosition((int) mViewBinding.dualPipRect.getTranslationX(), (int) mViewBinding.dualPipRect.getTranslationY());
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // The screen size handed to the rectangle is this view's measured size, not the display
        // size.
        mViewBinding.dualPipRect.setScreenSize(measuredWidth, measuredHeight);
        int left = mViewBinding.previewArea.getLeft();
        int right = mViewBinding.previewArea.getRight();
        int top = mViewBinding.previewArea.getTop();
        int bottom = mViewBinding.previewArea.getBottom();
        // Copies the preview area's four layout edges into the rectangle's mBounds object.
        Rect bounds = mViewBinding.dualPipRect.mBounds;
        bounds.left = left;
        bounds.right = right;
        bounds.top = top;
        bounds.bottom = bottom;
    }

    /**
     * Each saved edge falls back on its own default. The whole saved rect is discarded in favour
     * of the default if any edge falls outside the preview area, for example after the preview has
     * changed size.
     */
    private RectF initPipRectPosition() {
        RectF defaultRect = getDefaultPipRect();
        RectF savedRect = loadPipRectPosition(defaultRect);

        if (checkPipRectBoundary(savedRect, mViewBinding.previewArea)) {
            return savedRect;
        }

        return defaultRect;
    }

    private void initPipStandByLayout(int pipState, int pipType) {
        mViewBinding.dualPipRect.setPipState(pipState);
        mViewBinding.dualPipRect.setPipType(pipType);

        // State 2 shows the size-on button right away, with no fade.
        if (pipState == 2) {
            mViewBinding.pipSizeOnButton.setVisibility(View.VISIBLE);
        }
    }

    private void initializeDualPipRect() {
        // Raw touches reach the rectangle's own onTouch through onDualPipRectTouch. The rectangle
        // then calls back into this view through the listener for press, move, release and clicks.
        mViewBinding.dualPipRect.setOnTouchListener(this::onDualPipRectTouch);
        mViewBinding.dualPipRect.setDualPipRectEventListener(this);
    }

    private void initializeLensSelectButton() {
        // Listeners go only onto the view the preference selects now. When the flag changes later,
        // changeLensSelectLayout runs this again for the button.
        View lensSelectView = getLensSelectView();

        lensSelectView.setOnTouchListener(this::onLensSelectTouch);
        lensSelectView.setOnClickListener(this::onLensSelectClick);
        lensSelectView.setContentDescription(getResources().getString(R.string.dual_recording_v2_lens_select_lenses));
    }

    private void initializePipSizeOffButton() {
        mViewBinding.pipSizeOffButton.setOnClickListener(this::onPipSizeOffButtonClick);
        mViewBinding.pipSizeOffButton.setOnTouchListener(this::onPipSizeOffButtonTouch);
    }

    private void initializePipSizeOnButton() {
        // Chooses the high-contrast icon when reduce transparency is on; otherwise uses the normal
        // one.
        final boolean isReduceTransparencyOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());

        int id = R.drawable.btn_pip_call;
        id = isReduceTransparencyOn ? R.drawable.btn_pip_call_high_contrast : id;

        ImageButton pipSizeOnButton = findViewById(R.id.dual_pip_size_on_menu);
        pipSizeOnButton.setImageResource(id);

        mViewBinding.pipSizeOnButton.setOnClickListener(this::onPipSizeOnButtonClick);
    }

    private void initializePipSizeToggleButton() {
        mViewBinding.pipSizeToggleButton.setOnClickListener(this::onPipSizeToggleClick);
    }

    /**
     * A missing animator is replaced by a new, unstarted one that reports not running, so null
     * counts as idle. Only the stand-by set and mPipScaleAnimator are checked here.
     */
    private boolean isPipAnimationRunning() {
        return Optional.ofNullable(mPipStandByAnimatorSet).orElse(new AnimatorSet()).isRunning()
                || Optional.ofNullable(mPipScaleAnimator).orElse(new ValueAnimator()).isRunning();
    }

    /**
     * True when the rectangle's top translation is above the quick setting indicator's bottom
     * edge. Menu placement and icon variants depend on this.
     */
    private boolean isPipRectInQuickSettingIndicatorArea() {
        return mViewBinding.dualPipRect.getTranslationY() < mViewBinding.quickSettingIndicator.getBottom();
    }

    private boolean onLensSelectTouch(View view, MotionEvent motionEvent) {
        // Shrinks to 90% on press and returns to full size on release or cancel. Other actions,
        // such as moves, leave the scale as it is.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate()
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setInterpolator(new CustomPath(0.2f, 0.2f, 0.0f, 1.2f))
                        .setDuration(getResources().getInteger(R.integer.dual_recording_touch_down_animation_duration));

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setInterpolator(new CustomPath(0.2f, 0.2f, 0.0f, 1.2f))
                        .setDuration(getResources().getInteger(R.integer.dual_recording_touch_up_animation_duration));

                break;
        }
        // Returns false so the click listener still gets the gesture.
        return false;
    }

    private void onPipAlphaDelayed(Handler handler) {
        // The delay equals the stand-by fade duration, so the presenter is told the menu is hidden
        // once the fade has had time to finish.
        handler.postDelayed(mPresenter::onPipStandByHide, getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
    }

    /**
     * Runs when the hide timer fires. If an animation is running, the timeout is dropped and not
     * posted again, so the menu stays until something restarts the timer.
     */
    private void onHidePipStandByTimeout() {
        if (isPipAnimationRunning()) {
            return;
        }

        hidePipStandByLayout(true);
        Optional.ofNullable(getHandler()).ifPresent(handler -> onPipAlphaDelayed(handler));
    }

    /**
     * Receives values going from 1 to 0, shrinking the rectangle into its top-right corner.
     */
    private void onPipScaleOffUpdate(ValueAnimator animation) {
        RectF pipRectRatio = mViewBinding.dualPipRect.getPipRectCoordinates();
        float scale = (float) animation.getAnimatedValue();

        handleScaleAnimated(pipRectRatio, scale);
    }

    /**
     * Receives values going from 0 to 1. Because of the overshoot interpolator, the scale can
     * briefly exceed 1, which widens the rect past full size.
     */
    private void onPipScaleOnUpdate(ValueAnimator animation) {
        RectF pipRectRatio = mViewBinding.dualPipRect.getPipRectCoordinates();
        float scale = (float) animation.getAnimatedValue();

        handleScaleAnimated(pipRectRatio, scale);
    }

    private void onPipScaleUpUpdate(ValueAnimator animator) {
        // While another pip animation runs, the factor freezes at its last value, and the next
        // press animator starts from there.
        if (isPipAnimationRunning()) {
            return;
        }

        mPipRectScaleFactor = (float) animator.getAnimatedValue();
        mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), mPipRectScaleFactor);
    }

    private void onPipScaleDownUpdate(ValueAnimator animator) {
        // Same freeze rule as for the scale-up updates.
        if (isPipAnimationRunning()) {
            return;
        }

        mPipRectScaleFactor = (float) animator.getAnimatedValue();
        mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), mPipRectScaleFactor);
    }

    /**
     * Each frame starts again from srcRatio and moves every edge by rate times its total change.
     * Example: left going from 100 to 200 at rate 0.25 gives 125. A rate above 1 from the
     * overshoot pushes the edges past the target.
     */
    private void onPipResizeUpdate(RectF srcRatio, RectF targetRatio, ValueAnimator activeAnimator) {
        float rate = (float) activeAnimator.getAnimatedValue();

        RectF pipRectRatio = RectFFactory.create(srcRatio);
        pipRectRatio.left = pipRectRatio.left + (targetRatio.left - srcRatio.left) * rate;
        pipRectRatio.top = pipRectRatio.top + (targetRatio.top - srcRatio.top) * rate;
        pipRectRatio.right = pipRectRatio.right + (targetRatio.right - srcRatio.right) * rate;
        pipRectRatio.bottom = pipRectRatio.bottom + (targetRatio.bottom - srcRatio.bottom) * rate;

        mPresenter.onPipRectMove(pipRectRatio, DEFAULT_PIP_RECT_SCALE_FACTOR);
    }

    // Positions are stored relative to the shorter side of the display.
    private RectF loadPipRectPosition(RectF defaultRectRatio) {
        // Uses the shorter of width and height, which stays the same when the device rotates, so
        // stored fractions mean the same thing in both orientations.
        int savedWidth = Math.min(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);

        // The default fraction is the default edge divided by the shorter side, so multiplying
        // back returns the default edge. For example, 780 / 1080 times 1080 gives 780. Keys are
        // read independently, so a partly saved set mixes saved and default edges.
        float savedLeft = savedWidth * SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_left", defaultRectRatio.left / savedWidth);
        float savedTop = savedWidth * SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_top", defaultRectRatio.top / savedWidth);
        float savedRight = savedWidth * SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_right", defaultRectRatio.right / savedWidth);
        float savedBottom = savedWidth * SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_bottom", defaultRectRatio.bottom / savedWidth);

        return RectFFactory.create(savedLeft, savedTop, savedRight, savedBottom);
    }

    private void onLensSelectClick(View view) {
        // The presenter hears every click. The layout-to-button switch happens only on the first
        // click while the flag is still true.
        mPresenter.onLensSelectButtonClicked();

        if (SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_dual_recording_v2_lens_select_layout_enabled", true)) {
            SharedPreferencesHelper.savePreferences(getContext(), "pref_key_dual_recording_v2_lens_select_layout_enabled", false);
            changeLensSelectLayout();
        }
    }

    private boolean onPipSizeOffButtonTouch(View view, MotionEvent motionEvent) {
        // Passes touches on the off button to the rectangle, so a drag that starts on the button
        // moves the rectangle. Returning false keeps the click path working.
        onDualPipRectTouch(view, motionEvent);
        return false;
    }

    /**
     * Runs after the on-icon-show delay: places the menu for the shrunk rectangle and fades in the
     * size-on button.
     */
    private void onPipSizeOffFinished() {
        updatePipStandByLayout();
        showPipSizeOnMenu();
    }

    private void onPipSizeOffDelayed(Handler handler) {
        // Clears the hide timer so it cannot fire during the sequence. The presenter's toggle call
        // and the finishing step are then posted with separate delays on the same handler.
        handler.removeCallbacks(mHidePipRectStandByRunnable);
        handler.postDelayed(mPresenter::onPipSizeToggleMenuClick, getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
        handler.postDelayed(this::onPipSizeOffFinished, getResources().getInteger(R.integer.animation_duration_multi_preview_pip_on_icon_show));
    }

    private void onPipSizeOffButtonClick(View view) {
        if (isPipAnimationRunning()) {
            return;
        }

        // Rejects clicks that land while the button is invisible, such as right after a stand-by
        // hide.
        if (mViewBinding.pipSizeOffButton.getVisibility() != View.VISIBLE) {
            return;
        }

        Optional.ofNullable(getHandler()).ifPresent(handler -> onPipSizeOffDelayed(handler));
        // Hides the menu instantly, then starts the shrink. The delayed steps posted just before
        // complete the sequence.
        hidePipStandByLayout(false);
        startPipRectScaleOffAnimation();
    }

    /**
     * Runs after the icon delay: refreshes the layout and shows the toggle and off buttons with no
     * fade. showPipSizeOffMenu does nothing unless the state is 1.
     */
    private void onPipSizeOnMenuReady() {
        updatePipStandByLayout();
        showPipSizeOffMenu(false);
    }

    private void onPipSizeOnDelayed(Handler handler) {
        // Same timing as the size-off sequence, but it ends by restoring the full-size menu.
        handler.removeCallbacks(mHidePipRectStandByRunnable);
        handler.postDelayed(mPresenter::onPipSizeToggleMenuClick, getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
        handler.postDelayed(this::onPipSizeOnMenuReady, getResources().getInteger(R.integer.animation_duration_multi_preview_pip_on_icon_show));
    }

    private void onPipSizeOnButtonClick(View view) {
        if (isPipAnimationRunning()) {
            return;
        }

        // Unlike the off button, this click is not checked for visibility. Only a running
        // animation blocks it.
        Optional.ofNullable(getHandler()).ifPresent(handler -> onPipSizeOnDelayed(handler));
        // Fades out the pressed button while the rectangle grows from 0 to full size.
        hideWithAlphaAnimation(view);
        startPipRectScaleOnAnimation();
    }

    private boolean onDualPipRectTouch(View view, MotionEvent event) {
        return mViewBinding.dualPipRect.onTouch(view, event);
    }

    private void onPipSizeToggleClick(View view) {
        if (isPipAnimationRunning()) {
            return;
        }

        // A click that arrives after the toggle was hidden does nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        mPresenter.onPipSizeToggleMenuClick();
    }

    private void postHidePipRectTimer(Handler handler) {
        // Removes any pending hide first, so at most one is queued and the delay starts over. The
        // handler comes from getHandler after a null check, so Optional.of does not receive null.
        Optional.of(handler)
                .filter(it -> it.hasCallbacks(mHidePipRectStandByRunnable))
                .ifPresent(it -> it.removeCallbacks(mHidePipRectStandByRunnable));
        handler.postDelayed(mHidePipRectStandByRunnable, getContext().getResources().getInteger(R.integer.dual_pip_rect_hide_delay));
    }

    private void cancelHidePipTimer(Handler handler) {
        handler.removeCallbacks(mHidePipRectStandByRunnable);
    }

    /**
     * Worked example: translation 780, 200, measured size 300 by 400, shorter side 1080. The saved
     * fractions are left 0.722, top 0.185, right 1.0, bottom 0.556. loadPipRectPosition multiplies
     * these back into pixels.
     */
    private void savePipRectPosition() {
        RectF pipRectRatio = RectFFactory.create();
        float widthFactor = mViewBinding.dualPipRect.getTranslationX();
        float heightFactor = mViewBinding.dualPipRect.getTranslationY();
        pipRectRatio.left = widthFactor;
        pipRectRatio.top = heightFactor;
        pipRectRatio.right = widthFactor + mViewBinding.dualPipRect.getMeasuredWidth();
        pipRectRatio.bottom = heightFactor + mViewBinding.dualPipRect.getMeasuredHeight();

        int savedWidth = Math.min(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);

        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_left", pipRectRatio.left / savedWidth);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_top", pipRectRatio.top / savedWidth);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_right", pipRectRatio.right / savedWidth);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_dual_recording_v2_pip_rect_bottom", pipRectRatio.bottom / savedWidth);
    }

    private void showWithAlphaAnimation(View view) {
        final ObjectAnimator menuAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        menuAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
        menuAnimator.setInterpolator(new LinearInterpolator());
        menuAnimator.start();

        // Alpha is animated from 0 even when the view was already visible, so a repeated call
        // fades it in again.
        view.setVisibility(View.VISIBLE);
    }

    private void startHidePipRectStandByTimer() {
        // The hide timer is posted only in state 1. In other states nothing is posted, and any
        // timer already pending is left alone.
        if (mViewBinding.dualPipRect.getPipState() != 1) {
            return;
        }

        Optional.ofNullable(getHandler()).ifPresent(handler -> postHidePipRectTimer(handler));
    }

    private void startHidePipStandByAnimation() {
        // Assigned before start so isPipAnimationRunning blocks clicks during the fade. The end
        // listener sets both buttons invisible even when the fade is cancelled.
        mPipStandByAnimatorSet = new AnimatorSet();
        final Animator[] menuAnimators = {
                ObjectAnimator.ofFloat(mViewBinding.pipSizeToggleButton, View.ALPHA, 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mViewBinding.pipSizeOffButton, View.ALPHA, 1.0f, 0.0f)
        };

        mPipStandByAnimatorSet.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
        mPipStandByAnimatorSet.setInterpolator(new LinearInterpolator());
        mPipStandByAnimatorSet.playTogether(menuAnimators);
        mPipStandByAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBinding.pipSizeToggleButton.setVisibility(View.INVISIBLE);
                mViewBinding.pipSizeOffButton.setVisibility(View.INVISIBLE);
            }
        });
        mPipStandByAnimatorSet.start();
    }

    private void startPipRectScaleOffAnimation() {
        // Runs from full size to nothing, with onPipScaleOffUpdate reporting each frame.
        mPipScaleAnimator = ValueAnimator.ofFloat(1f, 0);
        mPipScaleAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale));
        mPipScaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        mPipScaleAnimator.addUpdateListener(this::onPipScaleOffUpdate);
        mPipScaleAnimator.start();
    }

    private void startPipRectScaleOnAnimation() {
        // Runs from 0 to 1 with the overshoot interpolator, with onPipScaleOnUpdate reporting each
        // frame.
        mPipScaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        mPipScaleAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale));
        mPipScaleAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
        mPipScaleAnimator.addUpdateListener(this::onPipScaleOnUpdate);
        mPipScaleAnimator.start();
    }

    /**
     * The rectangle view stays invisible while the interpolated geometry is reported. The end
     * listener shows it again, including after cancel.
     */
    private void startPipResizeAnimation(RectF srcRatio, RectF targetRatio) {
        mPipScaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        mPipScaleAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale));
        mPipScaleAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
        mPipScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.dualPipRect.setVisibility(View.VISIBLE);
            }
        });
        mPipScaleAnimator.addUpdateListener(animation -> onPipResizeUpdate(srcRatio, targetRatio, animation));

        mViewBinding.dualPipRect.setVisibility(View.INVISIBLE);
        mPipScaleAnimator.start();
    }

    private void startShowPipSizeOffAnimation() {
        // No end listener here: showPipSizeOffMenu sets the buttons visible itself.
        mPipStandByAnimatorSet = new AnimatorSet();
        final Animator[] menuAnimators = {
                ObjectAnimator.ofFloat(mViewBinding.pipSizeToggleButton, View.ALPHA, 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mViewBinding.pipSizeOffButton, View.ALPHA, 0.0f, 1.0f)
        };

        mPipStandByAnimatorSet.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
        mPipStandByAnimatorSet.setInterpolator(new LinearInterpolator());
        mPipStandByAnimatorSet.playTogether(menuAnimators);
        mPipStandByAnimatorSet.start();
    }

    /**
     * Type 1 gets scale-up icons; any other type gets scale-down. Later assignments override
     * earlier ones: reduce transparency alone gives high contrast, the indicator area alone gives
     * the bottom variant, and both give the bottom high-contrast variant.
     */
    private void updatePipSizeMenuResources(int pipType) {
        boolean isPipRectInQuickSettingIndicatorArea = isPipRectInQuickSettingIndicatorArea();
        final boolean isReduceTransparencyOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());

        int id;
        int stringId;

        if (pipType == 1) {
            id = R.drawable.scale_up_btn;
            id = isReduceTransparencyOn ? R.drawable.scale_up_btn_high_contrast : id;
            stringId = R.string.dual_pip_size_toggle_scale_up_menu_tts;
            id = isPipRectInQuickSettingIndicatorArea ? R.drawable.scale_up_btn_bottom : id;
            id = isReduceTransparencyOn && isPipRectInQuickSettingIndicatorArea ? R.drawable.scale_up_btn_bottom_high_contrast : id;
        } else {
            id = R.drawable.scale_down_btn;
            id = isReduceTransparencyOn ? R.drawable.scale_down_btn_high_contrast : id;
            stringId = R.string.dual_pip_size_toggle_scale_down_menu_tts;
            id = isPipRectInQuickSettingIndicatorArea ? R.drawable.scale_down_btn_bottom : id;
            id = isReduceTransparencyOn && isPipRectInQuickSettingIndicatorArea ? R.drawable.scale_down_btn_bottom_high_contrast : id;
        }
        mViewBinding.pipSizeToggleButton.setImageDrawable(AppCompatResources.getDrawable(getContext(), id));
        mViewBinding.pipSizeToggleButton.setContentDescription(getResources().getString(stringId));

        // The hide icon follows the same four-way choice as the toggle icon.
        int id2 = R.drawable.btn_hide;
        id2 = isReduceTransparencyOn ? R.drawable.btn_hide_high_contrast : id2;
        id2 = isPipRectInQuickSettingIndicatorArea ? R.drawable.btn_hide_bottom : id2;
        id2 = isReduceTransparencyOn && isPipRectInQuickSettingIndicatorArea ? R.drawable.btn_hide_bottom_high_contrast : id2;

        mViewBinding.pipSizeOffButton.setImageDrawable(AppCompatResources.getDrawable(getContext(), id2));
    }

    /**
     * Below the indicator, the menu gets top gravity and its translation is cleared. Either way,
     * the icons are refreshed for the rectangle's current type and position.
     */
    private void updatePipStandByLayout() {
        if (isPipRectInQuickSettingIndicatorArea()) {
            updatePipStandByLayoutInQuickSettingIndicatorArea();
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewBinding.pipStandByLayout.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;

            mViewBinding.pipStandByLayout.setLayoutParams(layoutParams);
            mViewBinding.pipStandByLayout.setTranslationY(0);
        }
        updatePipSizeMenuResources(mViewBinding.dualPipRect.getPipType());
    }

    private void updatePipStandByLayoutInQuickSettingIndicatorArea() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewBinding.pipStandByLayout.getLayoutParams();
        final int pipState = mViewBinding.dualPipRect.getPipState();

        float menuTranslationY;
        int gravity;

        // In state 2 the menu is pushed down by the gap between the rectangle's top and the
        // indicator's bottom. For example, indicator bottom 120 and translation 40 give 80. Other
        // states use bottom gravity with no offset.
        if (pipState == 2) {
            gravity = Gravity.NO_GRAVITY;
            menuTranslationY = mViewBinding.quickSettingIndicator.getBottom() - mViewBinding.dualPipRect.getTranslationY();
        } else {
            gravity = Gravity.BOTTOM;
            menuTranslationY = 0;
        }

        layoutParams.gravity = gravity;
        mViewBinding.pipStandByLayout.setLayoutParams(layoutParams);
        mViewBinding.pipStandByLayout.setTranslationY(menuTranslationY);
    }

    /**
     * Orientation 0 clears the translations. Any other orientation sets absolute X and Y, with Y
     * centred against the shutter area guideline.
     */
    private void updateRecordingTimeIndicatorOrientation(int orientation) {
        mViewBinding.recordingTimeIndicator.setRotation(orientation);

        if (orientation == 0) {
            mViewBinding.recordingTimeIndicator.setTranslationX(0f);
            mViewBinding.recordingTimeIndicator.setTranslationY(0f);
        } else {
            mViewBinding.recordingTimeIndicator.setX(getTimeIndicatorLandscapePosX(
                    mViewBinding.rootLayout.getWidth(),
                    mViewBinding.recordingTimeIndicator.getWidth(),
                    mViewBinding.recordingTimeIndicator.getHeight(),
                    orientation));
            mViewBinding.recordingTimeIndicator.setY(getViewLandscapePosY(mViewBinding.recordingTimeIndicator, true));
        }
    }

    @Override
    public void cancelAnimation() {
        // Cancelling the press animators runs the release end listener, which may report move end
        // and start the hide timer unless another pip animation is still running.
        Optional.ofNullable(mPipRectScaleDownAnimator).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(mPipRectScaleUpAnimator).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(mPipScaleAnimator).ifPresent(ValueAnimator::cancel);
        mViewBinding.recordingTimeIndicator.stopAnimations();
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.rootLayout;
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return mViewBinding.recordingTimeIndicator;
    }

    @Override
    public void hideLensSelectButton() {
        // Hides only the view the preference currently selects; the other view is left as it is.
        View lensSelectView = getLensSelectView();

        lensSelectView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hidePipLayout() {
        // Hides the rectangle if visible. The menus are hidden and the pending timer is cleared
        // either way.
        if (mViewBinding.dualPipRect.getVisibility() == View.VISIBLE) {
            mViewBinding.dualPipRect.setVisibility(View.INVISIBLE);
        }

        hidePipMenuAll();
    }

    @Override
    public void hidePipStandByLayout(boolean isWithAnimation) {
        // The animated path runs only when the toggle is visible, so it never fades buttons that
        // are already hidden. The instant path sets both invisible unconditionally.
        if (isWithAnimation) {
            if (mViewBinding.pipSizeToggleButton.getVisibility() == View.VISIBLE) {
                startHidePipStandByAnimation();
            }
        } else {
            mViewBinding.pipSizeToggleButton.setVisibility(View.INVISIBLE);
            mViewBinding.pipSizeOffButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void inflateView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Binding is attached to this view as parent. The guideline percentages come from
        // configuration before any layout uses them.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_dual_recording_v2, this, true, DataBindingUtil.getDefaultComponent());
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.shutterAreaGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));

        mViewBinding.lensSelectLayout.semSetHoverPopupType(0);
        mViewBinding.lensSelectLayout.setTooltipText(getContext().getString(R.string.dual_recording_v2_lens_select_lenses));
        mViewBinding.lensSelectButton.semSetHoverPopupType(0);
        mViewBinding.lensSelectButton.setTooltipText(getContext().getString(R.string.dual_recording_v2_lens_select_lenses));
    }

    @Override
    public void initialize() {
        // Listeners are attached before super.initialize, which needs the binding from
        // inflateView.
        initializeDualPipRect();
        initializePipSizeToggleButton();
        initializePipSizeOffButton();
        initializePipSizeOnButton();
        initializeLensSelectButton();
        super.initialize();
    }

    @Override
    public void onPipRectDoubleClick() {
        mPresenter.onPipRectDoubleClick();
    }

    @Override
    public void onPipRectSingleClick() {
        mPresenter.onPipRectSingleClick();
    }

    @Override
    public void onPipRectTouch(MotionEvent motionEvent) {
        // Uses getAction without masking, so pointer down and up events from a second finger match
        // no case and are ignored.
        switch (motionEvent.getAction()) {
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
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void refreshPipMenuLayout() {
        // Does nothing while the rectangle is hidden; otherwise it clears all menu buttons and the
        // hide timer.
        if (mViewBinding.dualPipRect.getVisibility() == View.VISIBLE) {
            hidePipMenuAll();
        }
    }

    @Override
    public void setPreviewRect(Rect rect) {
        mPreviewRect = rect;
    }

    @Override
    public void showLensSelectButton() {
        View lensSelectView = getLensSelectView();

        lensSelectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPipLayout(int pipState, int pipType) {
        // If the rectangle is already shown, it only re-reports the coordinates with the default
        // factor; the saved position is not read again.
        if (mViewBinding.dualPipRect.getVisibility() == View.VISIBLE) {
            mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), DEFAULT_PIP_RECT_SCALE_FACTOR);
            return;
        }

        initPipLayout();
        initPipStandByLayout(pipState, pipType);
    }

    @Override
    public void showPipSizeOffMenu(boolean isWithAnimation) {
        // Does nothing unless the state is 1. The fade runs only when requested and the toggle was
        // invisible, but both buttons are set visible at once either way, and the hide timer
        // restarts.
        int pipState = mViewBinding.dualPipRect.getPipState();
        if (pipState != 1) {
            return;
        }

        if (isWithAnimation && mViewBinding.pipSizeToggleButton.getVisibility() == View.INVISIBLE) {
            startShowPipSizeOffAnimation();
        }

        mViewBinding.pipSizeOnButton.setVisibility(View.INVISIBLE);
        mViewBinding.pipSizeToggleButton.setVisibility(View.VISIBLE);
        mViewBinding.pipSizeOffButton.setVisibility(View.VISIBLE);
        startHidePipRectStandByTimer();
    }

    @Override
    public void showPipSizeOnMenu() {
        // Clears the toggle and off buttons at once, then fades in the size-on button.
        mViewBinding.pipSizeToggleButton.setVisibility(View.INVISIBLE);
        mViewBinding.pipSizeOffButton.setVisibility(View.INVISIBLE);
        showWithAlphaAnimation(mViewBinding.pipSizeOnButton);
    }

    @Override
    public void showPipSizeToggleMenu() {
        // Only state 1 shows the toggle, and the hide timer restarts so it later fades out.
        int pipState = mViewBinding.dualPipRect.getPipState();
        if (pipState != 1) {
            return;
        }
        showWithAlphaAnimation(mViewBinding.pipSizeToggleButton);
        startHidePipRectStandByTimer();
    }

    @Override
    public void startRecordingTime() {
        // Positions the indicator for the current orientation before showing it.
        updateRecordingTimeIndicatorOrientation(mOrientation);
        mViewBinding.recordingTimeIndicator.show(1.0f);
    }

    @Override
    public void updateOrientation() {
        mViewBinding.dualPipRect.setScreenRotation(mOrientation);
    }

    @Override
    public void updatePauseRecordingLayout(int belowViewId, boolean withAnimation) {
        // Compares the indicator's absolute Y from Util with belowViewId. A larger value selects
        // the full-ratio paused color; otherwise the plain paused color is used.
        final int originalCenterY =
                Util.getViewAbsolutePositionY(mViewBinding.recordingTimeIndicator, mOrientation,
                        getHeight());

        @ColorRes final int backgroundColor =
                (originalCenterY > belowViewId)
                        ? R.color.recording_time_paused_background_color_for_full_ratio
                        : R.color.recording_time_paused_background_color;

        mViewBinding.recordingTimeIndicator.updateBackgroundColor(backgroundColor, withAnimation);
    }

    @Override
    public void updatePipContentDescription(int position) {
        // Position 0 selects the front camera string; any other value selects rear. The
        // description joins three strings with commas.
        String cameraType = position == 0 ? getContext().getResources().getString(R.string.directors_view_front_camera)
                : getContext().getResources().getString(R.string.directors_view_rear_camera);
        mViewBinding.dualPipRect.setContentDescription(
                getContext().getResources().getString(R.string.directors_view_pip_window)
                        + ", " + cameraType
                        + ", " + getContext().getResources().getString(R.string.directors_view_pip_drag_to_move));
    }

    @Override
    public void updatePipState(int pipState) {
        // Nothing happens when the state is unchanged. State 0 clears all menus. The timer restart
        // below posts only if the new state is 1.
        if (mViewBinding.dualPipRect.getPipState() != pipState) {
            mViewBinding.dualPipRect.setPipState(pipState);
            mViewBinding.dualPipRect.updatePipRectSize();

            if (pipState == 0) {
                hidePipMenuAll();
            }

            startHidePipRectStandByTimer();
        }
    }

    @Override
    public void updatePipType(int pipType) {
        // Runs only when the rectangle is visible and the type really changes. The geometry before
        // the reset becomes the start of the resize.
        if (mViewBinding.dualPipRect.getVisibility() == View.VISIBLE && mViewBinding.dualPipRect.getPipType() != pipType) {
            RectF beforePipRectRatio = mViewBinding.dualPipRect.getPipRectCoordinates();

            // Icons switch to the new type before the resize starts.
            updatePipSizeMenuResources(pipType);
            mViewBinding.dualPipRect.setPipType(pipType);
            mViewBinding.dualPipRect.resetPipRectSize();
            // The rectangle is resized, and the position is saved after the next layout with the
            // new size.
            addPipRectLayoutChangeListener();

            // The target is read right after resetPipRectSize, and the animation reports frames
            // between the old and new coordinates.
            startPipResizeAnimation(beforePipRectRatio, mViewBinding.dualPipRect.getPipRectCoordinates());
            startHidePipRectStandByTimer();
        }
    }

    @Override
    public void updateRecordingTime(long time) {
        mViewBinding.recordingTimeIndicator.updateRecordingTime(time);
    }

    @Override
    public void updateResumeRecordingLayout() {
        mViewBinding.recordingTimeIndicator.startBackgroundColorRestore();
    }

    @Override
    public void updateStartRecordingLayout() {
        mViewBinding.recordingTimeIndicator.resetBackgroundTint();
    }

    @Override
    public void updateStopRecordingLayout(boolean withFadeOut) {
        mViewBinding.recordingTimeIndicator.hide(withFadeOut);
    }

    @Override
    public void updateTimeIndicatorBackground() {
        mViewBinding.recordingTimeIndicator.startShowAnimation();
    }
}
