/*
 * Drives the camera preview overlay that hosts the scene-detect (night) button, the text-scan
 * button, the detail enhancer button, the composition guide, the smart-scan outline, the night
 * shutter with its countdown timer and a scrollable help guide. The presenter pushes state in
 * through the contract methods, and touches and button clicks are forwarded back to it. Because
 * the touch listener is registered in the constructor and every callback dereferences mPresenter,
 * setPresenter has to run before touches arrive, and initialize has to run before button clicks
 * are delivered. The last orientation, preview rectangle and help-guide spacing flag are stored in
 * fields so later layout passes can reuse them.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen;

import binding.IntelligentViewBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

public class IntelligentView extends ConstraintLayout implements IntelligentContract.View, View.OnTouchListener {
    private IntelligentViewBinding mViewBinding;
    private IntelligentContract.Presenter mPresenter;
    /**
     * Last preview bounds from updatePreviewRect; stays null until the first call, which the
     * orientation handler and the help-guide Y calculation both check for.
     */
    private Rect mPreviewRect;
    /**
     * Last flag given to updateHelpGuidePosition; it is reapplied on each orientation change, and
     * when true the guide's X is shifted by one button size plus margin.
     */
    private boolean mIsInterval;
    /**
     * Device rotation in degrees, applied directly as view rotation; only 0, 90 and -90 get
     * distinct help-guide placement.
     */
    private int mOrientation;
    /**
     * Running fade-out from hideDetailEnhancerButton, kept so showDetailEnhancerButton can cancel
     * it before its end listener hides the button again.
     */
    private ObjectAnimator mDetailEnhancerHideAnimator;

    /**
     * Inflates the binding with this view as parent and attaches it, sets both guidelines from
     * feature-provided percentages, and routes the end of both the normal and the fast fill-moon
     * animation to hideNightShutter.
     */
    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mViewBinding = IntelligentViewBinding.inflate(layoutInflater, this, true);
        mViewBinding.topGuide.setGuidelinePercent(FeatureChecker.getGuideLinePercent(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getGuideLinePercent(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        mViewBinding.nightShutter.setFillMoonAnimationListener(this::hideNightShutter);
        mViewBinding.nightShutter.setFastFillMoonAnimationListener(this::hideNightShutter);
        setOnTouchListener(this);
    }

    public IntelligentView(Context context) {
        super(context);
        init();
    }

    public IntelligentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntelligentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setPresenter(IntelligentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initialize() {
        // Scene-detect clicks go to the presenter, and that button's animation callback snaps the
        // detail enhancer back to zero translation.
        mViewBinding.btnSceneDetect.setClickListener(this::onPhotoNightButtonClickedFromListener);
        mViewBinding.btnSceneDetect.setAnimationListener(this::resetDetailEnhancerTranslation);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SMART_SCAN)) {
            mViewBinding.btnTextScan.setTextScanButtonEventListener(this::onTextScanButtonClickedFromListener);
        }

        mViewBinding.detailEnhancerBtn.setOnClickListener(this::onDetailEnhancerClick);

        mViewBinding.compositionGuide.setTargetReachedListener(() -> mPresenter.onCompositionGuideTargetReached());
    }

    @Override
    public void clear() {
    }

    @Override
    public void setEstimatedCaptureDurationTime(int duration) {
        mViewBinding.nightCountTimer.setEstimatedCaptureDuration(duration);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN reports true and UP or CANCEL reports false, and the presenter's answer
        // decides whether the event is consumed; moves and all other actions return false without
        // reaching the presenter.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return mPresenter.onTouch(true);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return mPresenter.onTouch(false);
            default:
                break;
        }
        return false;
    }

    @Override
    public void updateCompositionGuide(PointF point, float radius, int phase) {
        // Only the INVISIBLE-to-visible transition resets the guide and announces it, so repeated
        // updates while it is shown keep their animation state and stay silent.
        if (mViewBinding.compositionGuide.getVisibility() == INVISIBLE) {
            announceForAccessibility(getResources().getString(R.string.composition_guide_talkback_on));
            mViewBinding.compositionGuide.reset();
        }

        mViewBinding.compositionGuide.update(point, radius, phase);
        mViewBinding.compositionGuide.setVisibility(VISIBLE);
    }

    @Override
    public void hideCompositionGuide() {
        mViewBinding.compositionGuide.reset();
        mViewBinding.compositionGuide.setVisibility(INVISIBLE);
    }

    @Override
    public void updatePreviewRect(Rect previewRect, Matrix previewMatrix) {
        // The rect is kept for onOrientationChanged and getHelpGuidePositionY; its top then picks
        // the help-guide background.
        mPreviewRect = previewRect;
        mViewBinding.compositionGuide.updateTranslateMatrix(previewMatrix);
        mViewBinding.compositionGuide.updatePreviewRect(mPreviewRect);
        mViewBinding.smartScan.updatePreviewRect();
        updateHelpGuideBackground(mPreviewRect.top);
    }

    @Override
    public void cancelRunningAnimation() {
        // Stops and hides the countdown, cancels the fill-moon and enhancer button animations, and
        // resets the smart-scan overlay.
        hideCountDownTimer();
        mViewBinding.nightShutter.cancelFillMoonAnimation();
        mViewBinding.detailEnhancerBtn.cancelButtonAnimation();
        mViewBinding.smartScan.reset();
    }

    @Override
    public void showCountDownTimer(int duration, boolean useAnimation) {
        mViewBinding.nightCountTimer.setVisibility(VISIBLE);
        mViewBinding.nightCountTimer.startCountDown(duration, useAnimation);
    }

    private void hideCountDownTimer() {
        mViewBinding.nightCountTimer.stopCountDown();
        mViewBinding.nightCountTimer.setVisibility(INVISIBLE);
    }

    private void updateCountTimerOrientation(int orientation) {
        mViewBinding.nightCountTimer.setRotation(orientation);
    }

    @Override
    public void showNightShutter() {
        mViewBinding.nightShutter.setVisibility(VISIBLE);
    }

    /**
     * Runs when either fill-moon animation ends: it hides the shutter and timer, tells the
     * presenter, then resets the moon so the next capture starts empty.
     */
    private void hideNightShutter() {
        mViewBinding.nightShutter.setVisibility(INVISIBLE);
        hideCountDownTimer();
        mPresenter.onNightShutterAnimationEnd();
        mViewBinding.nightShutter.resetFillMoon();
    }

    @Override
    public void endNightShutterAnimation(boolean goNormalState) {
        // When returning to normal state mid-fill, the slow fill is swapped for the fast fill so
        // the moon still completes; otherwise the current fill is ended directly.
        if (goNormalState && mViewBinding.nightShutter.fillMoonAnimatorSet != null && mViewBinding.nightShutter.fillMoonAnimatorSet.isRunning()) {
            mViewBinding.nightShutter.cancelFillMoonAnimation();
            mViewBinding.nightShutter.startFastFillMoonAnimation();
        } else {
            mViewBinding.nightShutter.endFillMoonAnimation();
        }
    }

    @Override
    public void startNightShutterAnimation(int duration) {
        mViewBinding.nightShutter.setVisibility(VISIBLE);
        // Cancelling first means a fill that is still running does not overlap the new one; the
        // linear interpolator keeps the fill proportional to elapsed capture time.
        mViewBinding.nightShutter.cancelFillMoonAnimation();
        mViewBinding.nightShutter.startFillMoonAnimation(duration, new LinearInterpolator());
    }

    @Override
    public void startNightShutterScaleAndTranslateAnimation(float scale, float translateY, long duration) {
        mViewBinding.nightShutter.startScaleAndTranslateAnimation(scale, translateY, duration);
    }

    @Override
    public void initializePhotoNightButtonBackground(int previewRectBottom) {
        // A button lying below the preview bottom sits over the plain background and gets dark
        // mode with a shadow; otherwise it sits over the preview and gets a light background, with
        // a variant when reduce transparency is on.
        if (Util.getViewAbsolutePositionY(mViewBinding.btnSceneDetect, mOrientation, getHeight()) > previewRectBottom) {
            mViewBinding.btnSceneDetect.setDarkMode(true);
            mViewBinding.btnSceneDetect.setBackgroundResource(AppCompatResources.getDrawable(getContext(), R.drawable.shape_scene_detect_button_bg_pressed_shadow));
        } else {
            boolean isReduceTransparencyOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());
            mViewBinding.btnSceneDetect.setDarkMode(false);
            mViewBinding.btnSceneDetect.setBackgroundResource(AppCompatResources.getDrawable(getContext(), isReduceTransparencyOn ? R.drawable.shape_scene_detect_button_bg_lght_on : R.drawable.shape_scene_detect_button_bg_lght));
        }
    }

    @Override
    public void startPhotoNightButtonClickAnimation(boolean isOn) {
        mViewBinding.btnSceneDetect.startClickAnimation(isOn);
    }

    @Override
    public void updatePhotoNightButton(boolean isVisible, boolean isOn, boolean animate) {
        // The enhancer is pushed left by the enhancer area width plus the text-scan width while
        // either neighbouring button shows; with widths of 48 and 56 that is a translationX of
        // -104, and it returns to 0 when both are hidden.
        mViewBinding.btnSceneDetect.updateButton(isVisible, isOn);

        if (animate) {
            if (isVisible || isTextScanButtonVisible()) {
                float translateSceneDetectX = -(getResources().getDimension(R.dimen.enhancer_button_area_width)
                        + getResources().getDimension(R.dimen.text_scan_button_width));
                startDetailEnhancerButtonTranslateAnimation(false, translateSceneDetectX);
            } else {
                startDetailEnhancerButtonTranslateAnimation(true, 0f);
            }
        } else {
            if (isVisible || isTextScanButtonVisible()) {
                float translateSceneDetectX = -(getResources().getDimension(R.dimen.enhancer_button_area_width)
                        + getResources().getDimension(R.dimen.text_scan_button_width));
                mViewBinding.detailEnhancerBtn.setTranslationX(translateSceneDetectX);
            } else {
                mViewBinding.detailEnhancerBtn.setTranslationX(0);
            }
        }
    }

    @Override
    public boolean isPhotoNightButtonVisible() {
        return mViewBinding.btnSceneDetect.getVisibility() == VISIBLE;
    }

    @Override
    public void updatePhotoNightButtonBackground(int previewRectBottom) {
        mViewBinding.btnSceneDetect.updateBackground(previewRectBottom, mOrientation);
    }

    @Override
    public void setPhotoNightButtonSelected(boolean isEnabled) {
        mViewBinding.btnSceneDetect.setBackgroundButtonSelected(isEnabled);
    }

    @Override
    public void showTextScanButton(boolean animateFadeIn) {
        // Acts only on the INVISIBLE-to-visible transition; the show call receives the negated
        // fade flag, and the enhancer shift is animated or set at once to match.
        if (mViewBinding.btnTextScan.getVisibility() == INVISIBLE) {
            mViewBinding.btnTextScan.show(!animateFadeIn);

            float width = getResources().getDimension(R.dimen.text_scan_button_width);
            float translateSceneDetectX = -(width + getResources().getDimension(R.dimen.enhancer_button_area_width));
            if (animateFadeIn) {
                startDetailEnhancerButtonTranslateAnimation(false, translateSceneDetectX);
            } else {
                mViewBinding.detailEnhancerBtn.setTranslationX(translateSceneDetectX);
            }
        }
    }

    @Override
    public void hideTextScanButton(boolean animateFadeOut) {
        // Acts only when the button is currently VISIBLE, and returns the enhancer to zero
        // translation.
        if (mViewBinding.btnTextScan.getVisibility() == VISIBLE) {
            mViewBinding.btnTextScan.hide(animateFadeOut);

            if (animateFadeOut) {
                startDetailEnhancerButtonTranslateAnimation(true, 0f);
            } else {
                mViewBinding.detailEnhancerBtn.setTranslationX(0f);
            }
        }
    }

    @Override
    public boolean isTextScanButtonVisible() {
        return mViewBinding.btnTextScan.getVisibility() == VISIBLE;
    }

    @Override
    public void updateSmartScan(float[] quad, Matrix previewMatrix, boolean autoScanAnimation) {
        mViewBinding.smartScan.update(quad, previewMatrix, autoScanAnimation);
    }

    @Override
    public void hideSmartScan() {
        mViewBinding.smartScan.hide();
    }

    @Override
    public void startAutoScanAnimation() {
        mViewBinding.smartScan.startAutoScanAnimation();
    }

    @Override
    public void stopAutoScanAnimation() {
        mViewBinding.smartScan.stopAutoScanAnimation();
    }

    @Override
    public boolean isSmartScanVisible() {
        return mViewBinding.smartScan.getVisibility() == VISIBLE;
    }

    public void onOrientationChanged(int orientation) {
        // The orientation is stored first because the help-guide position and background helpers
        // called below read mOrientation.
        mOrientation = orientation;
        updateCountTimerOrientation(mOrientation);
        mViewBinding.smartScan.updateOrientation(mOrientation);
        mViewBinding.compositionGuide.updateOrientation(mOrientation);
        // The scene-detect animation is stopped before the rotation animation starts on the same
        // button.
        mViewBinding.btnSceneDetect.stopAnimation();
        AnimationUtil.rotationAnimation(mViewBinding.btnSceneDetect, mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.detailEnhancerBtn, mOrientation);
        mViewBinding.nightShutter.updateOrientation(mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.btnTextScan, mOrientation);
        updateHelpGuidePosition(mIsInterval);
        // The background check needs the preview top, so it is skipped until updatePreviewRect has
        // run once.
        if (mPreviewRect != null) {
            updateHelpGuideBackground(mPreviewRect.top);
        }
    }

    @Override
    public void showHelpGuide(int messageId) {
        mViewBinding.scrollableGuide.setText(getResources().getString(messageId));
        // The guide starts fully transparent and fades to opaque over 200 ms on a hardware layer.
        mViewBinding.scrollableGuide.setAlpha(0f);
        mViewBinding.scrollableGuide.animate().withLayer().alpha(1f).setDuration(200).start();
        mViewBinding.scrollableGuide.setVisibility(VISIBLE);
    }

    @Override
    public void hideHelpGuide() {
        // The fade-in is cancelled so it cannot keep running on a hidden view.
        mViewBinding.scrollableGuide.animate().cancel();
        mViewBinding.scrollableGuide.setVisibility(INVISIBLE);
    }

    @Override
    public void updateHelpGuidePosition(boolean isNeedToCheckListSpace) {
        mIsInterval = isNeedToCheckListSpace;
        mViewBinding.scrollableGuide.setRotation(mOrientation);
        // In portrait, translations are cleared so the layout constraints place the guide; in
        // landscape it is positioned absolutely from the helpers below.
        if (mOrientation == 0) {
            mViewBinding.scrollableGuide.setTranslationX(0f);
            mViewBinding.scrollableGuide.setTranslationY(0f);
        } else {
            mViewBinding.scrollableGuide.setX(getHelpGuidePositionX());
            mViewBinding.scrollableGuide.setY(getHelpGuidePositionY());
        }
    }

    /**
     * The guide rotates about its centre, so its visual left edge is x + (width - height) / 2;
     * subtracting that half difference aligns the edge. With width 300, height 100 and margin 20,
     * -90 gives x = 20 - 100 = -80, and the visual edge lands at 20.
     */
    private float getHelpGuidePositionX() {
        float screenNarrowLengthDiffAndHalf = (float) (mViewBinding.scrollableGuide.getWidth() - mViewBinding.scrollableGuide.getHeight()) / 2;
        float sceneDetectWidth = 0;

        // When spacing is required, room for one button plus its end margin is kept clear: added
        // on the -90 side and subtracted on the 90 side.
        if (mIsInterval) {
            float detailEnhancerWidth = getResources().getDimension(R.dimen.button_size);
            float detailEnhancerMarginEnd = getResources().getDimension(R.dimen.scene_detect_view_in_view_margin_end);
            sceneDetectWidth = detailEnhancerWidth + detailEnhancerMarginEnd;
        }

        switch (mOrientation) {
            case 90:
                return getWidth() - (float) mViewBinding.scrollableGuide.getWidth() - getResources().getDimension(R.dimen.intelligent_preview_guide_margin_top)
                        + screenNarrowLengthDiffAndHalf - sceneDetectWidth;
            case -90:
                return getResources().getDimension(R.dimen.intelligent_preview_guide_margin_top)
                        - screenNarrowLengthDiffAndHalf + sceneDetectWidth;
            default:
                return getResources().getDimension(R.dimen.intelligent_preview_guide_margin_top)
                        - screenNarrowLengthDiffAndHalf;
        }
    }

    private float getHelpGuidePositionY() {
        float guideTextMarginBottom;
        // A square, non-empty preview measures from its bottom edge; otherwise the top guideline
        // is used. The guide is then centred in that span: with a span of 400 and a height of 100,
        // Y = (400 - 100) / 2 = 150.
        if (mPreviewRect != null && mPreviewRect.width() != 0 && mPreviewRect.width() == mPreviewRect.height()) {
            guideTextMarginBottom = mPreviewRect.bottom + mViewBinding.helpGuideMarginBottomGuideline.getY();
        } else {
            guideTextMarginBottom = mViewBinding.topGuide.getY() + mViewBinding.helpGuideMarginBottomGuideline.getY();
        }
        return (guideTextMarginBottom - mViewBinding.scrollableGuide.getHeight()) / 2;
    }

    private void updateHelpGuideBackground(int previewRectTop) {
        int helpTextPositionY = Util.getViewAbsolutePositionY(mViewBinding.scrollableGuide, mOrientation, getHeight());
        // Only in portrait, and when the preview top lies below the guide text, is the dim
        // background used; otherwise the selector background is chosen, with a reduce-transparency
        // variant.
        if (mOrientation == 0 && previewRectTop > helpTextPositionY) {
            mViewBinding.scrollableGuide.setBackground(getContext().getDrawable(R.drawable.shape_intelligent_help_guide_dim));
        } else if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            mViewBinding.scrollableGuide.setBackground(getContext().getDrawable(R.drawable.shape_selector_intelligent_text_reduce));
        } else {
            mViewBinding.scrollableGuide.setBackground(getContext().getDrawable(R.drawable.shape_selector_intelligent_text));
        }
    }

    /**
     * Click shrink phase: the animated float is written to both scale axes so the button scales
     * evenly.
     */
    private void onDetailEnhancerClickScaleUpdate(ValueAnimator animation) {
        mViewBinding.detailEnhancerBtn.setScaleX((Float) animation.getAnimatedValue());
        mViewBinding.detailEnhancerBtn.setScaleY((Float) animation.getAnimatedValue());
    }

    /**
     * Show animation: scales the button from 0 up to full size on both axes.
     */
    private void onShowDetailEnhancerScaleUpdate(ValueAnimator animation) {
        mViewBinding.detailEnhancerBtn.setScaleX((Float) animation.getAnimatedValue());
        mViewBinding.detailEnhancerBtn.setScaleY((Float) animation.getAnimatedValue());
    }

    @Override
    public void setDetailEnhancerButtonSelect(boolean isOn) {
        mViewBinding.detailEnhancerBtn.setSelected(isOn);
        setDetailEnhancerContentsDescription(isOn);
    }

    @Override
    public void startDetailEnhancerButtonClickAnimation() {
        // Shrinking from 1.0 to 0.9 is followed by expanding back to 1.0, sequenced by the
        // AnimatorSet; the control point y of 1.4 makes the curve overshoot.
        ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(1.0f, 0.9f);
        shrinkAnimator.setDuration(getContext().getResources().getInteger(R.integer.enhancer_button_click_animation_shrink_time));
        shrinkAnimator.setInterpolator(new PathInterpolator(0.4f, 0.4f, 0.0f, 1.4f));
        shrinkAnimator.addUpdateListener(this::onDetailEnhancerClickScaleUpdate);

        // The selection transition Lottie starts at the shrink's end, so it plays during the
        // expand phase.
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                startDetailEnhancerButtonLottieAnimation(true);
            }
        });

        ValueAnimator expandAnimator = ValueAnimator.ofFloat(0.9f, 1.0f);
        expandAnimator.setDuration(getContext().getResources().getInteger(R.integer.enhancer_button_click_animation_expand_time));
        expandAnimator.setInterpolator(new PathInterpolator(0.4f, 0.4f, 0.0f, 1.4f));
        expandAnimator.addUpdateListener(this::onDetailEnhancerClickEndScaleUpdate);

        AnimatorSet showAnimatorSet = new AnimatorSet();
        showAnimatorSet.play(expandAnimator).after(shrinkAnimator);
        showAnimatorSet.start();
    }

    /**
     * Click expand phase; identical scaling to the shrink listener.
     */
    private void onDetailEnhancerClickEndScaleUpdate(ValueAnimator animation) {
        mViewBinding.detailEnhancerBtn.setScaleX((Float) animation.getAnimatedValue());
        mViewBinding.detailEnhancerBtn.setScaleY((Float) animation.getAnimatedValue());
    }

    @Override
    public void showDetailEnhancerButton(boolean animate) {
        // A running fade-out is dropped so its end does not hide the button shown here.
        if (mDetailEnhancerHideAnimator != null) {
            mDetailEnhancerHideAnimator.removeAllListeners();
            mDetailEnhancerHideAnimator.cancel();
            mDetailEnhancerHideAnimator = null;
            mViewBinding.detailEnhancerBtn.setAlpha(1f);
        }
        mViewBinding.detailEnhancerBtn.setVisibility(VISIBLE);
        // The accessibility text is refreshed from the current selection, since it may have
        // changed while the button was hidden.
        setDetailEnhancerContentsDescription(mViewBinding.detailEnhancerBtn.isSelected());
        if (animate) {
            // The animated show scales from 0 to 1 and then plays the idle appear Lottie for the
            // current selection.
            ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            showAnimator.setDuration(getContext().getResources().getInteger(R.integer.enhancer_button_click_animation_expand_time));
            showAnimator.setInterpolator(new PathInterpolator(0.4f, 0.4f, 0.0f, 1.4f));
            showAnimator.addUpdateListener(this::onShowDetailEnhancerScaleUpdate);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startDetailEnhancerButtonLottieAnimation(false);
                }
            });
            showAnimator.start();
        }
    }

    @Override
    public void hideDetailEnhancerButton(boolean animate) {
        if (animate) {
            // The fade is stored before it starts so a show call during the 200 ms can cancel it.
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(mViewBinding.detailEnhancerBtn, "alpha", 1f, 0f);
            mDetailEnhancerHideAnimator = hideAnimator;
            hideAnimator.setDuration(200).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    mViewBinding.detailEnhancerBtn.setVisibility(INVISIBLE);
                    mViewBinding.detailEnhancerBtn.setAlpha(1f);
                }
            });
            hideAnimator.start();
        } else {
            mViewBinding.detailEnhancerBtn.setVisibility(INVISIBLE);
        }
    }

    /**
     * Label and tooltip are the same fixed hint, and only the state description switches between
     * on and off.
     */
    private void setDetailEnhancerContentsDescription(boolean isOn) {
        mViewBinding.detailEnhancerBtn.setContentDescription(getResources().getString(R.string.suggestions_hint));
        mViewBinding.detailEnhancerBtn.setTooltipText(getResources().getString(R.string.suggestions_hint));
        mViewBinding.detailEnhancerBtn.setStateDescription(getResources().getString(isOn ? R.string.screen_reader_on : R.string.screen_reader_off));
    }

    /**
     * Registered as the scene-detect button's animation listener in initialize.
     */
    private void resetDetailEnhancerTranslation() {
        mViewBinding.detailEnhancerBtn.setTranslationX(0.0f);
    }

    private void startDetailEnhancerButtonTranslateAnimation(boolean isOn, float translateSceneDetectX) {
        // While the button is invisible nothing moves, so its translation keeps its previous
        // value.
        if (mViewBinding.detailEnhancerBtn.getVisibility() == INVISIBLE) {
            return;
        }
        // isOn means return to zero translation, and the offset argument is then ignored;
        // otherwise the button slides to the given offset over the configured time.
        if (isOn) {
            mViewBinding.detailEnhancerBtn.animate().translationX(0).setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f))
                    .setDuration(getResources().getInteger(R.integer.enhancer_button_translate_anim_time)).start();
        } else {
            mViewBinding.detailEnhancerBtn.animate().translationX(translateSceneDetectX).setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f))
                    .setDuration(getResources().getInteger(R.integer.enhancer_button_translate_anim_time)).start();
        }
    }

    /**
     * Without a transition the appear animation matching the current selection is used; with one,
     * the selected-or-unselected transition matching the new state is used. The selection is read
     * at play time, after any change in state.
     */
    private void startDetailEnhancerButtonLottieAnimation(boolean isUnselectedToSelect) {
        int idleAnimation = mViewBinding.detailEnhancerBtn.isSelected() ? R.raw.active_enhancer_button_appear_animation
                : R.raw.disabled_enhancer_button_appear_animation;
        int animation = idleAnimation;
        if (isUnselectedToSelect) {
            animation = mViewBinding.detailEnhancerBtn.isSelected() ? R.raw.unselected_to_selected_enhancer_button_transition_animation
                    : R.raw.selected_to_unselected_enhancer_button_transition_animation;
        }
        mViewBinding.detailEnhancerBtn.setAnimation(animation);
        mViewBinding.detailEnhancerBtn.playButtonAnimation();
    }

    private void onPhotoNightButtonClickedFromListener(boolean isOn) {
        mPresenter.onPhotoNightButtonClicked(isOn);
    }

    private void onTextScanButtonClickedFromListener() {
        mPresenter.onTextScanButtonClicked();
    }

    private void onDetailEnhancerClick(View v) {
        // The presenter receives the selection as it stood before this click; the button itself
        // does not toggle here.
        mPresenter.onDetailEnhancerButtonClick(mViewBinding.detailEnhancerBtn.isSelected());
    }
}
