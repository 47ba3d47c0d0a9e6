/*
 * Shows an overlay where the user picks a shutter position by dragging a guide button
 * horizontally. The two candidate guides are a start guide and an end guide, and one of them is
 * focused at a time. show() centres the button on the original shutter button's area, places the
 * two guides using a side-margin table keyed by aspect ratio and orientation, and plays the entry
 * animations. updateShutterGuideButtonPosition() moves the button through its start margin and
 * switches focus once the button leaves the original area, reporting each switch to the presenter.
 * hide() slides the button onto the focused guide, fades the overlay out and reports the chosen
 * position. The presenter must be set and initialize() called before show(); clear() releases the
 * shared arrays, map and rect, so it has to be the last call.
 */
package com.sec.android.app.camera.layer.lanroria.shutterpositionselect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import databinding.GuidelineKeyScreenBinding;
import databinding.ShutterPositionBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class ShutterPositionView extends ConstraintLayout implements ShutterPositionContract.View {
    /**
     * Spring settings: touch-down uses damping 1.0 (no overshoot) to shrink the button, and the
     * follow-up spring back to full size uses 0.45 so it bounces; the move spring is used by the
     * hide slide.
     */
    private static final float DUMPING_RATIO_SCALE_SHUTTER_GUIDE_BUTTON_LONG_PRESS = 0.45f;
    private static final float DUMPING_RATIO_SCALE_SHUTTER_GUIDE_BUTTON_TOUCH_DOWN = 1.0f;
    private static final float DUMPING_RATIO_TRANSLATION_SHUTTER_GUIDE_MOVE = 0.85f;
    /**
     * Stroke alpha of the focused guide (1.0) and the unfocused guide (0.3); the show and
     * focus-change animators use these same two values as literals.
     */
    private static final float FOCUSED_STROKE_ALPHA = 1.0f;
    /**
     * Slots inside the focused and unfocused view arrays: slot 0 holds a guide's background view
     * and slot 1 holds its stroke view.
     */
    private static final int INDEX_GUIDE_BG = 0;
    private static final int INDEX_GUIDE_STROKE = 1;
    private static final float MIN_SHUTTER_GUIDE_BUTTON_SCALE_RATIO = 0.89f;
    private static final float STIFFNESS_SCALE_SHUTTER_GUIDE_BUTTON_LONG_PRESS = 170.0f;
    private static final float STIFFNESS_SCALE_SHUTTER_GUIDE_BUTTON_TOUCH_DOWN = 200.0f;
    private static final float STIFFNESS_TRANSLATION_SHUTTER_GUIDE_MOVE = 300.0f;
    private static final float UNFOCUSED_STROKE_ALPHA = 0.3f;

    /**
     * Position that currently has focus, 0 or 1; position 0 maps to the end guide views and 1 to
     * the start guide views.
     */
    private int mCurrentFocusedShutterGuideViewPosition;
    /**
     * Start margin last applied to the guide button; hide() measures the slide distance from it.
     */
    private int mCurrentShutterGuideButtonPosX;
    private int mFocusedShutterGuideViewSize;
    private boolean mIsGuideTextAndArrowShowing;
    /**
     * Position the shutter had when show() was called; it fixes which arrow is shown and which
     * side of the original area counts as leaving it.
     */
    private int mOriginShutterPosition;
    private ShutterPositionContract.Presenter mPresenter;
    private int mUnfocusedShutterGuideViewSize;
    private ShutterPositionBinding mViewBinding;
    /**
     * Aspect ratio to (orientation degrees to side margin in pixels); filled by initialize().
     */
    private Map<AspectRatio, SparseIntArray> mSideMarginMap = new HashMap<>();
    private AnimatorSet mShutterGuideViewAnimatorSet = new AnimatorSet();
    /**
     * Views of the focused and unfocused guide, indexed by INDEX_GUIDE_BG and INDEX_GUIDE_STROKE;
     * rebuilt by updateShutterGuideView.
     */
    private View[] mFocusedShutterGuideViews = new View[2];
    private View[] mUnfocusedShutterGuideViews = new View[2];
    /**
     * Square of the original shutter button's centre area in parent coordinates; it is set in
     * show() and read by the intersection test.
     */
    private Rect mOriginShutterRect = new Rect();
    /**
     * Swaps the focused and unfocused arrays when a focus-change set starts. The set's animators
     * are built from the old arrays first, so the old focused views shrink and the new ones grow;
     * only after that do the arrays reflect the new focus.
     */
    private AnimatorListenerAdapter mShutterGuideViewAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            updateShutterGuideView(mCurrentFocusedShutterGuideViewPosition);
        }
    };

    /**
     * Both constructors inflate the overlay layout into this view and keep the binding for later
     * access.
     */
    public ShutterPositionView(Context context) {
        super(context);
        initView();
    }

    /**
     * Set presenter
     * @param presenter ShutterPositionContract.Presenter
     */
    @Override
    public void setPresenter(ShutterPositionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public ShutterPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Depends only on the origin position, not on the current focus. The same arrow is therefore
     * faded out however many times focus changes during one session.
     */
    private LottieAnimationView getActiveShutterGuideArrowAnimationView() {
        return mOriginShutterPosition == 0 ? mViewBinding.endShutterGuideArrow : mViewBinding.startShutterGuideArrow;
    }

    /**
     * isStarted also covers the start-delay period, before isRunning turns true, so a set that has
     * been started but not yet run is cancelled as well.
     */
    private void cancelShutterGuideViewAnimation() {
        if (mShutterGuideViewAnimatorSet.isStarted() || mShutterGuideViewAnimatorSet.isRunning()) {
            mShutterGuideViewAnimatorSet.cancel();
        }
    }

    /**
     * Fades the target's alpha from start to end over 400 ms on the shared curve; the focus-change
     * animation uses it for stroke alpha.
     */
    private ValueAnimator getAlphaAnimator(View target, float start, float end) {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(start, end);
        alphaAnimator.setInterpolator(new CustomPath(0.22f, 0.25f, 0.0f, 1.0f));
        alphaAnimator.setDuration(400);
        alphaAnimator.addUpdateListener(animation -> applyAlphaUpdate(target, animation));
        return alphaAnimator;
    }

    /**
     * Animates the main layout's background between transparent (ARGB 0) and the dim colour. The
     * fade-in takes 200 ms and the fade-out 100 ms, so hiding clears the dim faster than showing
     * builds it.
     */
    private ValueAnimator getBackgroundDimAnimator(boolean isShow) {
        int startColor = isShow ? 0 : getContext().getColor(R.color.quick_shot_preview_dim_background_color);
        int endColor = isShow ? getContext().getColor(R.color.quick_shot_preview_dim_background_color) : 0;
        ValueAnimator backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                startColor,
                endColor);
        backgroundAnimator.setInterpolator(new LinearInterpolator());
        backgroundAnimator.setDuration(isShow ? 200 : 100);
        backgroundAnimator.addUpdateListener(this::applyBackgroundDimUpdate);
        return backgroundAnimator;
    }

    /**
     * Animates the target's width and height together between two pixel sizes. The same
     * layout-params object is reused on every frame, so the view stays square.
     */
    private ValueAnimator getScaleAnimator(View target, int start, int end) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        ValueAnimator scaleAnimator = ValueAnimator.ofInt(start, end);
        scaleAnimator.setInterpolator(new CustomPath(0.22f, 0.25f, 0.0f, 1.0f));
        scaleAnimator.setDuration(400);
        scaleAnimator.addUpdateListener(animation -> applyScaleUpdate(layoutParams, target, animation));
        return scaleAnimator;
    }

    /**
     * The side margin from the table, minus the gap beside the centre area inside the menu group,
     * round((groupWidth - centreArea) / 2). An aspect ratio missing from the table falls back to
     * the 4:3 entry, and an orientation missing from an entry falls back to that entry's 0-degree
     * value. initialize() must run first, otherwise the 4:3 fallback is also absent.
     */
    private int getShutterGuideLayoutSideMargin() {
        int activeShutterButtonSize = Math.round((getResources().
                getDimension(R.dimen.quick_shot_base_menu_group_width)
                - getResources().getDimension(R.dimen.quick_shot_base_menu_center_button_area_size)) / 2.0f);
        SparseIntArray orientationsSideMargin = mSideMarginMap.
                getOrDefault(mPresenter.
                                getCurrentResolution().getAspectRatio(),
                        mSideMarginMap.get(AspectRatio.RATIO_4x3));
        return orientationsSideMargin.get(Util.getDeviceOrientation(getContext()),
                orientationsSideMargin.get(0)) - activeShutterButtonSize;
    }

    private void initView() {
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layer_shooting_mode_overlay_shutter_position, this, true);
    }

    /**
     * Applies the arrow side margin to both arrows. In landscape forward the end arrow also takes
     * the preview bottom margin; in landscape reverse the start arrow takes it. Both arrows are
     * then hidden with alpha reset to 1, because a previous hide left them faded to 0, and only
     * the arrow for the origin position is made visible.
     */
    private void initializeShutterGuideArrowView() {
        ConstraintLayout.LayoutParams frontShutterGuideArrowLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.startShutterGuideArrow.getLayoutParams();
        ConstraintLayout.LayoutParams backShutterGuideArrowLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.endShutterGuideArrow.getLayoutParams();
        int shutterGuideArrowSideMargin =
                getResources().getDimensionPixelSize(R.dimen.quick_shot_shutter_position_arrow_guide_side_margin);
        int previewBottomMargin = getResources().getDimensionPixelSize(R.dimen.quick_shot_preview_bottom_margin);

        if (FoldUtil.isLandscapeForward(getContext())) {
            frontShutterGuideArrowLayoutParams.setMarginStart(
                    shutterGuideArrowSideMargin);
            backShutterGuideArrowLayoutParams.setMarginEnd(
                    shutterGuideArrowSideMargin + previewBottomMargin);
        } else if (FoldUtil.isLandscapeReverse(getContext())) {
            frontShutterGuideArrowLayoutParams.setMarginStart(
                    shutterGuideArrowSideMargin + previewBottomMargin);
            backShutterGuideArrowLayoutParams.setMarginEnd(
                    shutterGuideArrowSideMargin);
        } else {
            frontShutterGuideArrowLayoutParams.setMarginStart(
                    shutterGuideArrowSideMargin);
            backShutterGuideArrowLayoutParams.setMarginEnd(
                    shutterGuideArrowSideMargin);
        }

        mViewBinding.startShutterGuideArrow.setLayoutParams(frontShutterGuideArrowLayoutParams);
        mViewBinding.endShutterGuideArrow.setLayoutParams(backShutterGuideArrowLayoutParams);
        mViewBinding.startShutterGuideArrow.setVisibility(View.GONE);
        mViewBinding.startShutterGuideArrow.setAlpha(1.0f);
        mViewBinding.endShutterGuideArrow.setVisibility(View.GONE);
        mViewBinding.endShutterGuideArrow.setAlpha(1.0f);
        getActiveShutterGuideArrowAnimationView().setVisibility(View.VISIBLE);
    }

    /**
     * Centres a square the size of the centre area inside the original button rect. Example: left
     * 400, width 200, centre area 120 gives 400 + (200 - 120) / 2 = 440.
     */
    private void initializeShutterGuideButtonPosition(Rect originShutterButtonRect) {
        int centerRegionWidth = getResources().getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_area_size);
        float shutterGuideButtonXPos = originShutterButtonRect.left + ((originShutterButtonRect.width() - centerRegionWidth) / 2.0f);
        float shutterGuideButtonYPos = originShutterButtonRect.top + ((originShutterButtonRect.height() - centerRegionWidth) / 2.0f);

        // Rounding before the int casts keeps the margin and the stored rect on the same whole
        // pixel when the difference is odd, as in 40.5, which rounds to 41.
        shutterGuideButtonXPos = Math.round(shutterGuideButtonXPos);
        shutterGuideButtonYPos = Math.round(shutterGuideButtonYPos);

        // Clears any translation left by a previous hide slide, so the margins alone place the
        // button.
        mViewBinding.shutterGuideButton.setTranslationX(0);
        updateShutterGuideButtonMargins((int) shutterGuideButtonXPos, (int) shutterGuideButtonYPos, 0, 0);

        // The stored rect matches the button's start position exactly; later moves are compared
        // against it.
        mOriginShutterRect.set((int) shutterGuideButtonXPos,
                (int) shutterGuideButtonYPos,
                (int) shutterGuideButtonXPos + centerRegionWidth,
                (int) shutterGuideButtonYPos + centerRegionWidth);
    }

    /**
     * Chains the start guide to the start guideline and the end guide to the end guideline, giving
     * both the same side margin so they sit symmetrically.
     */
    private void initializeShutterGuideLayout() {
        ConstraintLayout.LayoutParams frontShutterGuideLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.startShutterGuideLayout.getLayoutParams();
        LayoutUtil.connectHorizontalChain(frontShutterGuideLayoutParams,
                mViewBinding.guidelineKeyScreen.startGuideline.getId(), ConstraintSet.UNSET);
        frontShutterGuideLayoutParams.setMarginStart(getShutterGuideLayoutSideMargin());
        mViewBinding.startShutterGuideLayout.setLayoutParams(frontShutterGuideLayoutParams);

        ConstraintLayout.LayoutParams backShutterGuideLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.endShutterGuideLayout.getLayoutParams();
        LayoutUtil.connectHorizontalChain(backShutterGuideLayoutParams,
                ConstraintSet.UNSET, mViewBinding.guidelineKeyScreen.endGuideline.getId());
        backShutterGuideLayoutParams.setMarginEnd(getShutterGuideLayoutSideMargin());
        mViewBinding.endShutterGuideLayout.setLayoutParams(backShutterGuideLayoutParams);
    }

    /**
     * A focused guide starts at full size, full alpha and scale 1. An unfocused guide gets the
     * unfocused size, alpha 0 and scale 0.7, which are the starting values that startShowAnimation
     * fades and scales in from.
     */
    private void initializeShutterGuideViewSize(View targetView, boolean isFocusView) {
        int targetSize = isFocusView ? mFocusedShutterGuideViewSize : mUnfocusedShutterGuideViewSize;
        ConstraintLayout.LayoutParams layoutParams  = (ConstraintLayout.LayoutParams) targetView.getLayoutParams();
        layoutParams.width = targetSize;
        layoutParams.height = targetSize;
        targetView.setLayoutParams(layoutParams);
        targetView.setAlpha(isFocusView ? 1.0f : 0);
        targetView.setScaleX(isFocusView ? 1.0f : 0.7f);
        targetView.setScaleY(isFocusView ? 1.0f : 0.7f);
    }

    /**
     * A single SparseIntArray is filled for each ratio and a clone of it is stored. Without the
     * clone, the following clear() would wipe every stored entry. Keys 0 and 180 take the portrait
     * dimension and keys 90 and -90 take the landscape one.
     */
    private void initializeSideMarginMap() {
        SparseIntArray orientations = new SparseIntArray(4);
        orientations.put(0, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_4_3));
        orientations.put(180, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_4_3));
        orientations.put(90, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_4_3_landscape));
        orientations.put(-90, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_4_3_landscape));
        mSideMarginMap.put(AspectRatio.RATIO_4x3, orientations.clone());

        orientations.clear();
        orientations.put(0, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_16_9));
        orientations.put(180, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_16_9));
        orientations.put(90, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_16_9_landscape));
        orientations.put(-90, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_16_9_landscape));
        mSideMarginMap.put(AspectRatio.RATIO_16x9, orientations.clone());

        orientations.clear();
        orientations.put(0, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_1_1));
        orientations.put(180, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_1_1));
        orientations.put(90, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_1_1_landscape));
        orientations.put(-90, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_1_1_landscape));
        mSideMarginMap.put(AspectRatio.RATIO_1x1, orientations.clone());

        orientations.clear();
        orientations.put(0, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_full));
        orientations.put(180, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_full));
        orientations.put(90, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_full_landscape));
        orientations.put(-90, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_full_landscape));
        mSideMarginMap.put(AspectRatio.RATIO_1x1DOT03, orientations.clone());

        orientations.clear();
        orientations.put(0, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_9_16));
        orientations.put(180, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_9_16));
        orientations.put(90, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_9_16_landscape));
        orientations.put(-90, getResources().
                getDimensionPixelSize(R.dimen.quick_shot_base_menu_group_side_margin_ratio_9_16_landscape));
        mSideMarginMap.put(AspectRatio.RATIO_9x16, orientations.clone());
    }

    /**
     * With origin 1, the button still overlaps while its left edge has not passed the original
     * right edge. With any other origin, it overlaps while its right edge has not passed the
     * original left edge. Only the side away from the origin can end the overlap.
     */
    private boolean isIntersectWithOriginShutterButton(int shutterGuideButtonXPos, int shutterGuideButtonXMaxPos) {
        boolean isIntersect = false;

        if (mOriginShutterPosition != 1) {
            if (mOriginShutterRect.left <= shutterGuideButtonXMaxPos) {
                isIntersect = true;
            }
        } else {
            if (mOriginShutterRect.right >= shutterGuideButtonXPos) {
                isIntersect = true;
            }
        }

        return isIntersect;
    }

    private static void applyAlphaUpdate(View targetView, ValueAnimator animationUpdatedProgress) {
        targetView.setAlpha((Float) animationUpdatedProgress.getAnimatedValue());
    }

    private void applyBackgroundDimUpdate(ValueAnimator animationUpdatedProgress) {
        mViewBinding.mainLayout.setBackgroundColor((Integer) animationUpdatedProgress.getAnimatedValue());
    }

    /**
     * Width and height get the same animated value, so the view stays square.
     */
    private static void applyScaleUpdate(ConstraintLayout.LayoutParams layoutParams,
                                         View targetView, ValueAnimator animationUpdatedProgress) {
        layoutParams.width = (Integer) animationUpdatedProgress.getAnimatedValue();
        layoutParams.height = (Integer) animationUpdatedProgress.getAnimatedValue();
        targetView.setLayoutParams(layoutParams);
    }

    private void initializeFocusedShutterGuideView(View target) {
        initializeShutterGuideViewSize(target, true);
    }

    private void initializeUnfocusedShutterGuideView(View target) {
        initializeShutterGuideViewSize(target, false);
    }

    /**
     * Fades from the view's current alpha rather than a fixed value, so a half-finished focus
     * change hides without a jump.
     */
    private static void addHideAlphaAnimator(List<Animator> animatorSet, View targetView) {
        animatorSet.add(AnimationUtil.getAlphaAnimator(targetView, targetView.getAlpha(), 0.0f, 100));
    }

    private static void addShowScaleAnimator(List<Animator> animatorSet, View target) {
        animatorSet.add(AnimationUtil.getScaleAnimator(target, 0.7f, 1.0f, 400, new CustomPath(0.22f, 0.25f, 0.0f, 1.0f)));
    }

    /**
     * End listener of the touch-down shrink: springs the button back to scale 1 with the softer,
     * bouncier long-press spring. The listener arguments are not read.
     */
    private void animateShutterGuideButtonScaleX(DynamicAnimation animationUpdateProgress,
                                                 boolean isCanceled, float value, float velocity) {
        SpringAnimation scaleXAnimation = new SpringAnimation(mViewBinding.shutterGuideButton, DynamicAnimation.SCALE_X, 1f);
        scaleXAnimation.getSpring().setStiffness(STIFFNESS_SCALE_SHUTTER_GUIDE_BUTTON_LONG_PRESS);
        scaleXAnimation.getSpring().setDampingRatio(DUMPING_RATIO_SCALE_SHUTTER_GUIDE_BUTTON_LONG_PRESS);
        scaleXAnimation.animateToFinalPosition(1f);
    }

    private void animateShutterGuideButtonScaleY(DynamicAnimation animationUpdateProgress,
                                                 boolean isCanceled, float value, float velocity) {
        SpringAnimation scaleYAnimation = new SpringAnimation(mViewBinding.shutterGuideButton, DynamicAnimation.SCALE_Y, 1f);
        scaleYAnimation.getSpring().setStiffness(STIFFNESS_SCALE_SHUTTER_GUIDE_BUTTON_LONG_PRESS);
        scaleYAnimation.getSpring().setDampingRatio(DUMPING_RATIO_SCALE_SHUTTER_GUIDE_BUTTON_LONG_PRESS);
        scaleYAnimation.animateToFinalPosition(1f);
    }

    /**
     * Runs the button slide on its own spring. In parallel, all four guide views fade to 0 and the
     * dim clears. The text and arrow fade only if still visible, because a focus change may
     * already have hidden them.
     */
    private void startHideAnimation(int translationX) {
        startShutterGuideButtonTranslationAnimation(translationX);
        List<Animator> animatorList = new ArrayList<>();
        Stream.of(mFocusedShutterGuideViews, mUnfocusedShutterGuideViews)
                .flatMap(Arrays::stream)
                .forEach(view -> addHideAlphaAnimator(animatorList, view));

        if (mViewBinding.shutterGuideText.getVisibility() == View.VISIBLE) {
            animatorList.add(AnimationUtil.getAlphaAnimator(mViewBinding.shutterGuideText,
                    mViewBinding.shutterGuideText.getAlpha(), 0.0f, 100));
        }

        if (getActiveShutterGuideArrowAnimationView().getVisibility() == View.VISIBLE) {
            animatorList.add(AnimationUtil.getAlphaAnimator(getActiveShutterGuideArrowAnimationView(),
                    getActiveShutterGuideArrowAnimationView().getAlpha(),
                    0.0f, 100));
        }

        animatorList.add(getBackgroundDimAnimator(false));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * Shrinks the button with a spring. At the same time the unfocused guide grows from 0.7 to 1,
     * its background fades in to 1 and its stroke to 0.3, the guide text fades in, and the
     * background dims. The focused guide is already fully shown by show().
     */
    private void startShowAnimation() {
        startShutterGuideButtonScaleAnimation();

        List<Animator> animatorList = new ArrayList<>();
        Stream.of(mUnfocusedShutterGuideViews)
                .forEach(view -> addShowScaleAnimator(animatorList, view));

        animatorList.add(AnimationUtil.getAlphaAnimator(mUnfocusedShutterGuideViews[INDEX_GUIDE_BG], 0.0f, 1.0f));
        animatorList.add(AnimationUtil.getAlphaAnimator(mUnfocusedShutterGuideViews[INDEX_GUIDE_STROKE], 0.0f, 0.3f));

        animatorList.add(AnimationUtil.getAlphaAnimator(mViewBinding.shutterGuideText, 0.0f, 1.0f));

        animatorList.add(getBackgroundDimAnimator(true));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * Shrinks the button to 0.89 with a non-overshooting spring; each axis's end listener then
     * springs it back to 1, giving a press-and-release effect.
     */
    private void startShutterGuideButtonScaleAnimation() {
        SpringAnimation shutterGuideButtonScaleX = new SpringAnimation(mViewBinding.shutterGuideButton, DynamicAnimation.SCALE_X, 1.0f);
        shutterGuideButtonScaleX.getSpring().setStiffness(STIFFNESS_SCALE_SHUTTER_GUIDE_BUTTON_TOUCH_DOWN);
        shutterGuideButtonScaleX.getSpring().setDampingRatio(DUMPING_RATIO_SCALE_SHUTTER_GUIDE_BUTTON_TOUCH_DOWN);
        shutterGuideButtonScaleX.addEndListener(this::animateShutterGuideButtonScaleX);
        shutterGuideButtonScaleX.animateToFinalPosition(MIN_SHUTTER_GUIDE_BUTTON_SCALE_RATIO);

        SpringAnimation shutterGuideButtonScaleY = new SpringAnimation(mViewBinding.shutterGuideButton, DynamicAnimation.SCALE_Y, 1.0f);
        shutterGuideButtonScaleY.getSpring().setStiffness(STIFFNESS_SCALE_SHUTTER_GUIDE_BUTTON_TOUCH_DOWN);
        shutterGuideButtonScaleY.getSpring().setDampingRatio(DUMPING_RATIO_SCALE_SHUTTER_GUIDE_BUTTON_TOUCH_DOWN);
        shutterGuideButtonScaleY.addEndListener(this::animateShutterGuideButtonScaleY);
        shutterGuideButtonScaleY.animateToFinalPosition(MIN_SHUTTER_GUIDE_BUTTON_SCALE_RATIO);
    }

    /**
     * The alpha fade is built here but started only when the slide ends. Its end listener hides
     * this whole overlay and restores the button's alpha to 1, so the next show starts with an
     * opaque button.
     */
    private void startShutterGuideButtonTranslationAnimation(int activeShutterButtonPosX) {
        ObjectAnimator shutterGuideButtonAlphaAnimator = AnimationUtil.getAlphaAnimator(mViewBinding.shutterGuideButton,
                mViewBinding.shutterGuideButton.getAlpha(), 0.0f, 200);
        shutterGuideButtonAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                mViewBinding.shutterGuideButton.setAlpha(1.0f);
            }
        });

        SpringAnimation shutterGuideButtonXTranslationAnimation =
                new SpringAnimation(mViewBinding.shutterGuideButton, DynamicAnimation.TRANSLATION_X, 0.0f);
        shutterGuideButtonXTranslationAnimation.getSpring().setStiffness(STIFFNESS_TRANSLATION_SHUTTER_GUIDE_MOVE);
        shutterGuideButtonXTranslationAnimation.getSpring().setDampingRatio(DUMPING_RATIO_TRANSLATION_SHUTTER_GUIDE_MOVE);
        shutterGuideButtonXTranslationAnimation.animateToFinalPosition(activeShutterButtonPosX);

        // Both the presenter callback and the fade are skipped if the view is no longer laid out
        // when the spring ends; in that case the overlay is not hidden by this listener.
        shutterGuideButtonXTranslationAnimation.addEndListener((animation, canceled, value, velocity) -> {
            if (isLaidOut()) {
                mPresenter.onShutterGuideButtonTranslationAnimationEnd();
                shutterGuideButtonAlphaAnimator.start();
            }
        });
    }

    /**
     * The first focus change in a session also fades out the guide text and arrow and marks them
     * as gone, so later changes animate only the guides.
     */
    private void startShutterGuideViewAnimation() {
        // A new AnimatorSet is built for every focus change. A running change is cancelled
        // before the next one is queued.
        cancelShutterGuideViewAnimation();
        List<Animator> animatorList = new ArrayList<>();
        if (mIsGuideTextAndArrowShowing) {
            mIsGuideTextAndArrowShowing = false;
            ObjectAnimator guideTextAnimator = AnimationUtil.getAlphaAnimator(mViewBinding.shutterGuideText,
                    mViewBinding.shutterGuideText.getAlpha(), 0.0f, 100);
            guideTextAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewBinding.shutterGuideText.setVisibility(View.GONE);
                    // Each of these one-shot listeners removes itself after setting its view GONE.
                    guideTextAnimator.removeListener(this);
                }
            });
            animatorList.add(guideTextAnimator);

            ObjectAnimator guideArrowAnimator = AnimationUtil.getAlphaAnimator(getActiveShutterGuideArrowAnimationView(),
                    getActiveShutterGuideArrowAnimationView().getAlpha(), 0.0f, 100);
            guideArrowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getActiveShutterGuideArrowAnimationView().setVisibility(View.GONE);
                    guideArrowAnimator.removeListener(this);
                }
            });
            animatorList.add(guideArrowAnimator);
        }

        // The arrays still hold the previous focus here: the old focused guide shrinks and its
        // stroke dims to 0.3, while the newly focused guide grows and its stroke brightens to 1.
        animatorList.add(getScaleAnimator(mFocusedShutterGuideViews[INDEX_GUIDE_BG], mFocusedShutterGuideViewSize, mUnfocusedShutterGuideViewSize));
        animatorList.add(getScaleAnimator(mFocusedShutterGuideViews[INDEX_GUIDE_STROKE], mFocusedShutterGuideViewSize, mUnfocusedShutterGuideViewSize));
        animatorList.add(getAlphaAnimator(mFocusedShutterGuideViews[INDEX_GUIDE_STROKE], 1.0f, 0.3f));

        animatorList.add(getScaleAnimator(mUnfocusedShutterGuideViews[INDEX_GUIDE_BG], mUnfocusedShutterGuideViewSize, mFocusedShutterGuideViewSize));
        animatorList.add(getScaleAnimator(mUnfocusedShutterGuideViews[INDEX_GUIDE_STROKE], mUnfocusedShutterGuideViewSize, mFocusedShutterGuideViewSize));
        animatorList.add(getAlphaAnimator(mUnfocusedShutterGuideViews[INDEX_GUIDE_STROKE], 0.3f, 1.0f));

        // A new set is stored for each change so that cancelShutterGuideViewAnimation and clear
        // act on the latest one.
        mShutterGuideViewAnimatorSet = new AnimatorSet();
        mShutterGuideViewAnimatorSet.addListener(mShutterGuideViewAnimatorListener);
        mShutterGuideViewAnimatorSet.playTogether(animatorList);
        mShutterGuideViewAnimatorSet.start();
    }

    /**
     * Also records the start margin, which is the button's horizontal position used by hide().
     */
    private void updateShutterGuideButtonMargins(int newStart, int newTop, int newEnd, int newBottom) {
        ConstraintLayout.LayoutParams shutterGuideButtonLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.shutterGuideButton.getLayoutParams();
        shutterGuideButtonLayoutParams.setMargins(newStart, newTop, newEnd, newBottom);
        mViewBinding.shutterGuideButton.setLayoutParams(shutterGuideButtonLayoutParams);
        mCurrentShutterGuideButtonPosX = newStart;
    }

    /**
     * Position 0 focuses the end guide and position 1 the start guide; the other guide's views go
     * into the unfocused array.
     */
    private void updateShutterGuideView(int newFocusedShutterGuideViewPosition) {
        boolean isEndShutterGuideFocused = newFocusedShutterGuideViewPosition == 0;

        mFocusedShutterGuideViews[INDEX_GUIDE_BG] = isEndShutterGuideFocused ? mViewBinding.endShutterGuideBg : mViewBinding.startShutterGuideBg;
        mFocusedShutterGuideViews[INDEX_GUIDE_STROKE] = isEndShutterGuideFocused ? mViewBinding.endShutterGuideStroke : mViewBinding.startShutterGuideStroke;

        mUnfocusedShutterGuideViews[INDEX_GUIDE_BG] = isEndShutterGuideFocused ? mViewBinding.startShutterGuideBg : mViewBinding.endShutterGuideBg;
        mUnfocusedShutterGuideViews[INDEX_GUIDE_STROKE] = isEndShutterGuideFocused ? mViewBinding.startShutterGuideStroke : mViewBinding.endShutterGuideStroke;
    }

    @Override
    public void clear() {
        cancelShutterGuideViewAnimation();
        mShutterGuideViewAnimatorSet.removeListener(mShutterGuideViewAnimatorListener);
        mShutterGuideViewAnimatorSet = null;
        mShutterGuideViewAnimatorListener = null;
        mSideMarginMap.clear();
        mSideMarginMap = null;
        mFocusedShutterGuideViews = null;
        mUnfocusedShutterGuideViews = null;
        mOriginShutterRect = null;
    }

    /**
     * Return the binding for the guideline key screen
     *
     * @return GuidelineKeyScreenBinding Class
     */
    @Override
    public GuidelineKeyScreenBinding getGuidelineKeyScreenBinding() {
        return mViewBinding.guidelineKeyScreen;
    }

    /**
     * Returns the constraint layout mainly covering layout
     *
     * @return the constraint layout mainly covering layout
     */
    @Override
    public ConstraintLayout getMainConstraintLayout() {
        return mViewBinding.mainLayout;
    }

    /**
     * Hide shutter position view
     */
    @Override
    public void hide() {
        // The slide target is the layout of the focused guide. Example: layout left 100, width
        // 200, centre area 120, button at 60 gives 100 + 40 - 60 = 80, which moves the button's
        // left edge to 140, centred in that layout.
        cancelShutterGuideViewAnimation();
        View targetShutterGuideTextView = mCurrentFocusedShutterGuideViewPosition == 0
                ? mViewBinding.endShutterGuideLayout : mViewBinding.startShutterGuideLayout;
        int startPos = targetShutterGuideTextView.getLeft();
        int centerRegionWidth = getResources().getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_area_size);
        int translationX = startPos + (targetShutterGuideTextView.getWidth() - centerRegionWidth) / 2 - mCurrentShutterGuideButtonPosX;
        startHideAnimation(translationX);
        // The chosen position is reported immediately, before the hide animations finish.
        mPresenter.onShutterPositionCompleted(mCurrentFocusedShutterGuideViewPosition);
    }

    @Override
    public void initialize() {
        // Loads the margin table and the two guide sizes; show() and the focus animations depend
        // on all three.
        initializeSideMarginMap();
        mFocusedShutterGuideViewSize =
                getResources().getDimensionPixelSize(R.dimen.quick_shot_shutter_position_guide_focused_size);
        mUnfocusedShutterGuideViewSize =
                getResources().getDimensionPixelSize(R.dimen.quick_shot_shutter_position_guide_unfocused_size);
    }

    /**
     * Show shutter position view
     *
     * @param originShutterButtonRect Rect
     * @param originShutterPosition int
     */
    @Override
    public void show(Rect originShutterButtonRect, int originShutterPosition) {
        // Order matters here. The arrays must be set before the guide views are initialized from
        // them. The button position sets the origin rect used by the intersection test. The
        // overlay must be visible before its animations start.
        mIsGuideTextAndArrowShowing = true;
        mOriginShutterPosition = originShutterPosition;
        mCurrentFocusedShutterGuideViewPosition = originShutterPosition;
        updateShutterGuideView(originShutterPosition);
        mViewBinding.shutterGuideText.setVisibility(View.VISIBLE);
        initializeShutterGuideArrowView();
        initializeShutterGuideButtonPosition(originShutterButtonRect);
        initializeShutterGuideLayout();
        Stream.of(mFocusedShutterGuideViews).forEach(view -> initializeFocusedShutterGuideView(view));
        Stream.of(mUnfocusedShutterGuideViews).forEach(view -> initializeUnfocusedShutterGuideView(view));
        setVisibility(View.VISIBLE);
        startShowAnimation();
    }

    /**
     * Update the shutter guide button position from a touch position
     *
     * @param x Device's touch motion event x position
     * @param y Device's touch motion event y position
     */
    public void updateShutterGuideButtonPosition(int x, int y) {
        // Centres the button on the touch x and clamps its start margin to [0, screenWidth -
        // centreArea]. Example with centre area 120: x = 50 gives round(-10), clamped to 0; on a
        // 1080 px screen, x = 1050 gives 990, clamped to 960. The top margin is kept, so the
        // button moves only horizontally.
        int centerRegionWidth = getResources().getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_area_size);
        int screenWidth = Util.getScreenPixels(getContext()).getWidth();
        int shutterGuideButtonMarginStart = (int) Math.min(
                Math.max(0, Math.round(x - centerRegionWidth / 2.0f)),
                screenWidth - centerRegionWidth);
        int shutterGuideButtonMarginTop = ((ConstraintLayout.LayoutParams) mViewBinding.shutterGuideButton.getLayoutParams()).topMargin;

        updateShutterGuideButtonMargins(
                shutterGuideButtonMarginStart, shutterGuideButtonMarginTop, 0, 0);

        // Focus switches to the other guide once the button no longer overlaps the origin shutter area
        int newFocusedShutterGuideViewPosition = mOriginShutterPosition
                ^ (isIntersectWithOriginShutterButton(
                shutterGuideButtonMarginStart,
                shutterGuideButtonMarginStart + centerRegionWidth) ? 0 : 1);

        // The animation and the presenter callback run only when focus actually changes, not on
        // every move.
        if (mCurrentFocusedShutterGuideViewPosition != newFocusedShutterGuideViewPosition) {
            mCurrentFocusedShutterGuideViewPosition = newFocusedShutterGuideViewPosition;
            startShutterGuideViewAnimation();
            mPresenter.onShutterGuideViewFocusChanged(newFocusedShutterGuideViewPosition);
        }
    }
}
