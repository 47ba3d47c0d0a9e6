/*
 * Draws camera overlay graphics on a GL view: two twelve-circle burst effects, face circles and a
 * palm square. The two burst methods drive each circle in two layers. A ValueAnimator per circle
 * handles fade, pulse and color, all grouped in a shared AnimatorSet. A view Animation set per
 * circle then slides it toward a corner target and fades it out, and it reports completion through
 * a listener. The face and palm updates map detection rectangles through a matrix that is reused
 * between calls, then show the GL shapes. The face update also tracks the previous face count so a
 * voice cue plays only when the count changes.
 */
package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import com.samsung.android.glview.GLCircle;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineOut33;
import com.sec.android.app.camera.widget.gl.AfButton;

/**
 * Combines preview-size, setting, orientation, AE and AF callbacks with the overlay controller
 * role; the private drawing helpers shown below read the state those roles share.
 */
public class OverlayLayout implements CameraContext.PreviewSizeChangedListener,
        OverlayLayoutController, CameraSettings.CameraSettingChangedListener,
        GLView.OrientationChangeListener, CameraContext.AeStateListener, CameraContext.AfListener {

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_WIDTH_EXCEPT_NAVIGATION = GLContext.getScreenWidthPixelsExceptNavigation();

    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    /**
     * With a software navigation bar the base menu width is one dimension; otherwise it is the
     * shutter button width plus the bottom margin used without soft keys. Both burst effects
     * subtract it to place their end point left of the menu.
     */
    private final float BASEMENU_GROUP_WIDTH = Util.isSoftwareNavigationBar() ?
            GLContext.getDimension(R.dimen.basemenu_group_width) :
            GLContext.getDimension(R.dimen.sidemenu_shutter_button_width) +
                    GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey);
    
    /**
     * Applied to every burst circle once its pulse passes the midpoint, so each circle ends in
     * this color whatever color it started with.
     */
    private final int VI_EFFECT_DEFAULT_COLOR = GLContext.getColor(R.color.vision_intelligence_default_color);

    /**
     * Start delays in milliseconds, one per circle, indexed like the twelve effect circles; values
     * run from 300 to 633, so the circles pop in a staggered order.
     */
    private final int[] VI_EFFECT_START_OFFSET =
            {300, 367, 367, 300, 300,
             300, 633, 300, 633, 467,
             300, 467};


    private GLText mShootingModeText;

    /**
     * Reused scratch objects: both face and palm updates overwrite this matrix and rectangle on
     * each call instead of allocating new ones.
     */
    private final Matrix mMatrixForFace = new Matrix();
    private final RectF mRect = new RectF();

    /**
     * Both arrays are indexed 0 to 11 by the burst methods and must hold twelve non-null circles
     * before either effect starts.
     */
    public GLCircle[] mVisionIntelligenceEffect = null;
    public GLCircle[] mESDEffect = null;
    private GLRectangle mPalmRectangle = null;
    /**
     * Indexed 0 to 9 by the face update, so it must hold at least ten circles.
     */
    private GLCircle[] mFaceCircle = null;

    /**
     * Must already hold an AnimatorSet when the burst starts; the field starts null and the start
     * method calls play on it directly.
     */
    private AnimatorSet mVisionIntelligenceAnimatorset = null;
    private Animator[] mVisionIntelligenceEffectAnimator = new Animator[12];
    /**
     * Set to true from the end callback of circle 0's view animation, and only when a listener is
     * registered.
     */
    private boolean mIsVisionIntelligenceAnimationCompleted = false;

    private AnimatorSet mESDAnimatorset = null;
    private Animator[] mESDEffectAnimator = new Animator[12];
    private boolean mIsESDAnimationCompleted = false;

    /**
     * The current count comes from detection; the old count is the value seen on the previous face
     * update and is used to announce only changes.
     */
    private int mDetectedFaceCount = 0;
    private int mOldDetectedFaceCount = 0;

    private Engine mEngine;

    private CameraContext mCameraContext;

    private AfButton mAfButton;

    private VisionIntelligenceEffectAnimationListener mAnimationListener;
    private ESDEffectAnimationListener mESDAnimationListener;

    /**
     * Runs the twelve-circle burst. Each circle is reset to its base size at zero alpha. It then
     * gets a fresh ValueAnimator that pulses alpha and size, and all twelve are played together in
     * one AnimatorSet. Finally each circle gets a view AnimationSet that moves it toward the
     * shortcut area and fades it out.
     */
    private void startVisionIntelligenceEffectAnimation() {

        SemLog.secV("OverlayLayout", "startVisionIntelligenceEffectAnimation start");

        // Centres each circle on its table position at base size and hides it, so nothing shows
        // before its start delay ends.
        for (int i = 0; i < 12; i++) {
            mVisionIntelligenceEffect[i].setCircle(VI_EFFECT_POS_Y[i] - (VI_EFFECT_SIZE[i]) / 2,
                                                   VI_EFFECT_POS_X[i] - (VI_EFFECT_SIZE[i]) / 2,
                                                   VI_EFFECT_SIZE[i],
                                                   VI_EFFECT_SIZE[i]);
            mVisionIntelligenceEffect[i].setAlpha(0.f);
        }

        // Dropping the old animators makes the null check below pass for every index, so all
        // twelve are rebuilt on each run.
        for (int i = 0; i < 12; i++) {
            mVisionIntelligenceEffectAnimator[i] = null;
        }


        for (int i = 0; i < 12; i++) {
            final int tempI = i;
            if (mVisionIntelligenceEffectAnimator[i] == null) {
                ValueAnimator animator1 = new ValueAnimator();
                // The animated value runs 0 to 666 over 666 ms, so the thresholds below read as
                // milliseconds into the pulse, before easing by the interpolator.
                animator1 = ValueAnimator.ofFloat(0.f, 333.f * 2);
                animator1.setDuration(333 * 2);
                // Each circle waits its own delay, so circle 6 starts at 633 ms while circle 0
                // starts at 300 ms.
                animator1.setStartDelay(VI_EFFECT_START_OFFSET[i]);
                animator1.setInterpolator(new SineOut33());
                animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {


                        // The update is skipped when the circle slot or the GL context is gone, so
                        // a late frame after teardown does nothing.
                        float value = ((Float) (valueAnimator.getAnimatedValue())).floatValue();
                        if (mVisionIntelligenceEffect[tempI] != null
                           && mCameraContext.getGLContext() != null){

                            /* Alpha animation */
                            if (value < 268) {
                                // Fades in linearly: at value 134 the alpha is about 0.5, reaching
                                // 1 near 267.
                                mVisionIntelligenceEffect[tempI].setAlpha(1.f * value / 267);
                            } else if (268 < value && value < 301) {
                                // Dips from full alpha to 0.3 across 268 to 301; at 284.5 the
                                // alpha is 0.65.
                                mVisionIntelligenceEffect[tempI].setAlpha(
                                        1.f - 0.7f * (value - 268) / (301 - 268));
                            } else if (value > 301 && value < 334) {
                                // Recovers from 0.3 back to 1 across 301 to 334; past 334 alpha is
                                // no longer changed and stays where it was last set.
                                mVisionIntelligenceEffect[tempI].setAlpha(
                                        0.3f + 0.7f * (value - 301) / (334 - 301));
                            }

                            /* Size animation */
                            if (value < 333) {
                                // Grows from 0 to 1.65 times base size: value 0 gives 0, value
                                // 166.5 gives 0.825, value 333 gives 1.65. Subtracting half the
                                // scaled size keeps the circle centred on its table point.
                                float temp = 1.65f - (333 - value) * 1.65f / 333;
                                if (temp < 0) temp = 1.f;
                                mVisionIntelligenceEffect[tempI].setCircle(
                                        VI_EFFECT_POS_Y[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_POS_X[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_SIZE[tempI] * (temp),
                                        VI_EFFECT_SIZE[tempI] * (temp));
                            } else {
                                // Shrinks back from 1.65 to 1.0 over the second half: value 499.5
                                // gives 1.325, value 666 gives 1.0.
                                float temp = 1.65f - 0.65f * (value - 333) / 333;
                                mVisionIntelligenceEffect[tempI].setCircle(
                                        VI_EFFECT_POS_Y[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_POS_X[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_SIZE[tempI] * (temp),
                                        VI_EFFECT_SIZE[tempI] * (temp));
                            }

                            /* Color animation */
                            if (333 < value) {
                                mVisionIntelligenceEffect[tempI]
                                        .setColor(VI_EFFECT_DEFAULT_COLOR);
                            }

                            // Marks the GL surface for redraw so the new alpha, size and color are
                            // rendered.
                            mCameraContext.getGLContext().setDirty(true);

                        }

                    }

                });
                // Made visible as soon as its animator is built, but its alpha stays 0 until its
                // delay passes.
                mVisionIntelligenceEffect[i].setVisibility(View.VISIBLE);
                mVisionIntelligenceEffectAnimator[i] = animator1;
            }
        }

        // Chaining with() on one play() starts all twelve animators at the same moment; each then
        // waits its own start delay.
        mVisionIntelligenceAnimatorset
                .play(mVisionIntelligenceEffectAnimator[0])
                .with(mVisionIntelligenceEffectAnimator[1])
                .with(mVisionIntelligenceEffectAnimator[2])
                .with(mVisionIntelligenceEffectAnimator[3])
                .with(mVisionIntelligenceEffectAnimator[4])
                .with(mVisionIntelligenceEffectAnimator[5])
                .with(mVisionIntelligenceEffectAnimator[6])
                .with(mVisionIntelligenceEffectAnimator[7])
                .with(mVisionIntelligenceEffectAnimator[8])
                .with(mVisionIntelligenceEffectAnimator[9])
                .with(mVisionIntelligenceEffectAnimator[10])
                .with(mVisionIntelligenceEffectAnimator[11]);
        mVisionIntelligenceAnimatorset.start();

        // The target x is the screen width without navigation, minus the base menu, one shortcut
        // margin and one shortcut width.
        float toXValue = SCREEN_WIDTH_EXCEPT_NAVIGATION - BASEMENU_GROUP_WIDTH -
                GLContext.getDimension(R.dimen.shortcut_margin) -
                GLContext.getDimension(R.dimen.shortcut_width);
        // The target y sits one shortcut margin above the bottom edge, offset by half a shortcut
        // item width.
        float toYValue = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.shortcut_margin) -
                GLContext.getDimension(R.dimen.shortcut_item_width) / 2;

        for (int i = 0; i < 12; i++) {
            AnimationSet animationset = new AnimationSet(false);
            // The deltas are measured from each circle's current left and top plus its own size,
            // so every circle ends near the same target point.
            Animation an = AnimationUtil.getTranslationAnimation(0,
                    toXValue - mVisionIntelligenceEffect[i].getCurrentLeft() + mVisionIntelligenceEffect[i].getWidth(),
                    0,
                    toYValue - mVisionIntelligenceEffect[i].getCurrentTop() + mVisionIntelligenceEffect[i].getHeight(),
                    mVisionIntelligenceEffect[i],
                    SCREEN_WIDTH_EXCEPT_NAVIGATION,
                    SCREEN_HEIGHT,
                    new SineOut33(),
                    500);

            // At 1299 ms the pulse of the latest circle, 633 plus 666 ms, has just finished, so
            // the slide starts after every pulse.
            an.setStartOffset(1299);
            an.setFillAfter(true);

            // The fade-out begins at 1629 ms, 330 ms into the 500 ms slide.
            Animation alphaAnimation = AnimationUtil.getAlphaOffAnimation();
            alphaAnimation.setStartOffset(1629);

            an.setFillAfter(true);

            animationset.addAnimation(an);
            animationset.addAnimation(alphaAnimation);

            // Fill-after keeps each circle at the moved, faded end state instead of snapping back.
            animationset.setFillAfter(true);

            mVisionIntelligenceEffect[i].setAnimation(animationset);
            mVisionIntelligenceEffect[i].startAnimation();

            // Only circle 0 carries the end callback, so completion is reported once per run.
            if (i == 0) {
                animationset.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // With no listener registered, the end event is ignored and the completed
                        // flag stays false.
                        if (mAnimationListener != null) {
                            mIsVisionIntelligenceAnimationCompleted = true;
                            mAnimationListener.onVisionIntelligenceEffectAnimationComplete();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
        SemLog.secV("OverlayLayout", "startVisionIntelligenceEffectAnimation end");
    }

    /**
     * Runs the same burst sequence, with the same timing, on the second circle array and its own
     * animator set and listener. Here the slide uses the full screen width rather than the width
     * without navigation as its reference width.
     */
    private void startESDEffectAnimation() {

        SemLog.secV("OverlayLayout", "startESDEffectAnimation start");

        // Resets every circle to its base size and zero alpha before the staggered start.
        for (int i = 0; i < 12; i++) {
            mESDEffect[i].setCircle(VI_EFFECT_POS_Y[i] - (VI_EFFECT_SIZE[i]) / 2,
                                                   VI_EFFECT_POS_X[i] - (VI_EFFECT_SIZE[i]) / 2,
                                                   VI_EFFECT_SIZE[i],
                                                   VI_EFFECT_SIZE[i]);
            mESDEffect[i].setAlpha(0.f);
        }

        for (int i = 0; i < 12; i++) {
            mESDEffectAnimator[i] = null;
        }


        // Builds one pulse animator per circle; the alpha, size and color thresholds match the
        // first burst value for value.
        for (int i = 0; i < 12; i++) {
            final int tempI = i;
            if (mESDEffectAnimator[i] == null) {
                ValueAnimator animator1 = new ValueAnimator();
                animator1 = ValueAnimator.ofFloat(0.f, 333.f * 2);
                animator1.setDuration(333 * 2);
                animator1.setStartDelay(VI_EFFECT_START_OFFSET[i]);
                animator1.setInterpolator(new SineOut33());
                animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {


                        float value = ((Float) (valueAnimator.getAnimatedValue())).floatValue();
                        if (mESDEffect[tempI] != null
                                && mCameraContext.getGLContext() != null){

                            /* Alpha animation */
                            if (value < 268) {
                                mESDEffect[tempI].setAlpha(1.f * value / 267);
                            } else if (268 < value && value < 301) {
                                mESDEffect[tempI].setAlpha(
                                        1.f - 0.7f * (value - 268) / (301 - 268));
                            } else if (value > 301 && value < 334) {
                                mESDEffect[tempI].setAlpha(
                                        0.3f + 0.7f * (value - 301) / (334 - 301));
                            }

                            /* Size animation */
                            if (value < 333) {
                                float temp = 1.65f - (333 - value) * 1.65f / 333;
                                if (temp < 0) temp = 1.f;
                                mESDEffect[tempI].setCircle(
                                        VI_EFFECT_POS_Y[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_POS_X[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_SIZE[tempI] * (temp),
                                        VI_EFFECT_SIZE[tempI] * (temp));
                            } else {
                                float temp = 1.65f - 0.65f * (value - 333) / 333;
                                mESDEffect[tempI].setCircle(
                                        VI_EFFECT_POS_Y[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_POS_X[tempI] - (VI_EFFECT_SIZE[tempI]) * (temp) / 2,
                                        VI_EFFECT_SIZE[tempI] * (temp),
                                        VI_EFFECT_SIZE[tempI] * (temp));
                            }

                            /* Color animation */
                            if (333 < value) {
                                mESDEffect[tempI]
                                        .setColor(VI_EFFECT_DEFAULT_COLOR);
                            }

                            mCameraContext.getGLContext().setDirty(true);

                        }

                    }

                });
                mESDEffect[i].setVisibility(View.VISIBLE);

                mESDEffectAnimator[i] = animator1;
            }
        }

        // Starts all twelve pulse animators together; each is held back by its own start delay.
        mESDAnimatorset
                .play(mESDEffectAnimator[0])
                .with(mESDEffectAnimator[1])
                .with(mESDEffectAnimator[2])
                .with(mESDEffectAnimator[3])
                .with(mESDEffectAnimator[4])
                .with(mESDEffectAnimator[5])
                .with(mESDEffectAnimator[6])
                .with(mESDEffectAnimator[7])
                .with(mESDEffectAnimator[8])
                .with(mESDEffectAnimator[9])
                .with(mESDEffectAnimator[10])
                .with(mESDEffectAnimator[11]);
        mESDAnimatorset.start();

        // Uses the same corner target as the first burst.
        float toXValue = SCREEN_WIDTH_EXCEPT_NAVIGATION - BASEMENU_GROUP_WIDTH -
                GLContext.getDimension(R.dimen.shortcut_margin) -
                GLContext.getDimension(R.dimen.shortcut_width);

        float toYValue = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.shortcut_margin) -
                GLContext.getDimension(R.dimen.shortcut_item_width) / 2;

        for (int i = 0; i < 12; i++) {

            AnimationSet animationset = new AnimationSet(false);
            // Passes SCREEN_WIDTH as the width argument where the first burst passes the width
            // without navigation.
            Animation an = AnimationUtil.getTranslationAnimation(0,
                    toXValue - mESDEffect[i].getCurrentLeft() + mESDEffect[i].getWidth(),
                    0,
                    toYValue - mESDEffect[i].getCurrentTop() + mESDEffect[i].getHeight(),
                    mESDEffect[i],
                    SCREEN_WIDTH,
                    SCREEN_HEIGHT,
                    new SineOut33(),
                    500);

            an.setStartOffset(1299);
            an.setFillAfter(true);

            Animation alphaAnimation = AnimationUtil.getAlphaOffAnimation();
            alphaAnimation.setStartOffset(1629);

            an.setFillAfter(true);

            animationset.addAnimation(an);
            animationset.addAnimation(alphaAnimation);
            animationset.setFillAfter(true);

            mESDEffect[i].setAnimation(animationset);
            mESDEffect[i].startAnimation();

            // Attaches the completion callback to circle 0 only, so the second listener hears once
            // per run.
            if (i == 0) {
                animationset.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mESDAnimationListener != null) {
                            mIsESDAnimationCompleted = true;
                            mESDAnimationListener.onESDEffectAnimationComplete();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }

        SemLog.secV("OverlayLayout", "startESDEffectAnimation end");
    }

    /**
     * Shows one circle per detected face, up to ten, and hides the leftovers. When a face was
     * drawn and the count changed, it plays a voice cue: positions for two or three faces, a
     * screen-based position for one face, and a plain count otherwise.
     */
    private void updateFaceRect() {

        prepareMatrixForFaceRect(mMatrixForFace);

        boolean bUpdate = false;

        int i = 0;
        // Slots at or above the detected count, or with no rectangle, go to the hide branch.
        for (i = 0; i < 10; i++) {
            Rect r = getFaceRect(i);

            // Maps the detection rectangle into screen space through the prepared matrix, then
            // places the circle on it.
            if (i <= mDetectedFaceCount - 1 && r != null) {
                mRect.set(r);

                mMatrixForFace.mapRect(mRect);
                mFaceCircle[i].setCircle(mRect.left, mRect.top, mRect.width(), mRect.height());
                mFaceCircle[i].setVisibility(View.VISIBLE, false);
                bUpdate = true;

            } else {
                // Assumes visible circles form a prefix. For example, with 2 faces now and 4 shown
                // before, slots 2 and 3 are hidden and the loop stops at slot 4, which was already
                // hidden.
                if (mFaceCircle[i].getVisibility() == View.INVISIBLE) {
                    break;
                } else {
                    mFaceCircle[i].setVisibility(View.INVISIBLE, false);
                    mFaceCircle[i].resetTranslate();
                }
            }

        }

        // Cues and AF button changes happen only when at least one face circle was placed in this
        // call.
        if (bUpdate) {
            int minFaceCounts = 0;

            if (mOldDetectedFaceCount != mDetectedFaceCount
                    && mDetectedFaceCount >= minFaceCounts) {
                SemLog.secI("OverlayLayout", "updateFaceRect: Face Detected " + mDetectedFaceCount);


                if (mDetectedFaceCount == 2 || mDetectedFaceCount == 3) {
                    int pos = getRectPosition(mDetectedFaceCount,
                            mShootingModeText.getOrientation());
                    playFacePosition(mDetectedFaceCount, pos);
                } else if (mDetectedFaceCount == 1) {
                    // For a single face mRect still holds slot 0's mapped rectangle, since later
                    // slots do not write it.
                    int pos = getRectPositionBasedScreenForVoiceGuide(
                            mShootingModeText.getOrientation(), mRect);
                    playFacePositionBasedScreenForVoiceGuide(pos);
                } else {
                    playFaceCount(mDetectedFaceCount);
                }
            }

            /* Hide the AF button while faces are detected */
            if (mDetectedFaceCount != 0
                    && mAfButton.getVisibility() == View.VISIBLE) {
                mAfButton.setVisibility(View.INVISIBLE, false);
            }

        }
        // Updated on every call, so a count change seen on a call that draws nothing is not
        // announced later.
        mOldDetectedFaceCount = mDetectedFaceCount;
    }

    /**
     * Replaces the face circles with a square marker for the palm. The marker is built from slot
     * 0's rectangle, then gesture control mode is set and a delayed message is posted.
     */
    private void updatePalmRect() {
        // Slot 0 must hold a rectangle here, because mRect.set reads it directly.
        Rect r = getFaceRect(0);

        // Hides the face circles first so they do not show together with the palm square.
        hideFaceRect(false);

        prepareMatrixForFaceRect(mMatrixForFace);

        mRect.set(r);

        mMatrixForFace.mapRect(mRect);

        // Keeps the centre of the mapped rectangle and uses its shorter side as the square's edge.
        // For example, a 200 by 120 box at 100, 50 has centre 200, 110, so the square is 120 at
        // 140, 50.
        float cX = mRect.left + mRect.width() / 2;
        float cY = mRect.top + mRect.height() / 2;

        float fixedSize;
        if (mRect.width() > mRect.height()) {

            fixedSize = mRect.height();

        } else {

            fixedSize = mRect.width();

        }
        mRect.left = cX - fixedSize / 2;
        mRect.top = cY - fixedSize / 2;

        // Draws the square from the recomputed corner; only left and top were changed in mRect, so
        // its right and bottom are stale.
        mPalmRectangle.setRect(mRect.left, mRect.top, fixedSize, fixedSize);

        mPalmRectangle.setVisibility(View.VISIBLE);

        mEngine.setGestureControlMode(0);

        // Posts message 101 to the main handler with a 300 ms delay, after the square is shown.
        mCameraContext.getMainHandler().sendEmptyMessageDelayed(101, 300L);
    }

}
