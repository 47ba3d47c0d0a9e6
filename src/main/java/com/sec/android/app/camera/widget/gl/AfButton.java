/*
 * Draws the autofocus indicator as a GL group that is placed at a touch point and animated while
 * focusing, in one of two layouts chosen by Feature.SUPPORT_PHASE_AF. In phase mode,
 * showAfProgress shrinks the base ring. The shrink's start launches a rotation of the control
 * texture from 0 to the angle last set by setPositionGap, and the rotation's end hides the
 * indicator if setReliability reported at least 900 since that showAfProgress call. In contrast
 * mode a grow animation chains into a shrink, whose end swaps the animated group for the static
 * base group. Hit testing is disabled, so touches pass through.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLResourceTexture;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.interpolator.SineInOut60;
import com.sec.android.app.camera.util.interpolator.SineInOut80;

public class AfButton extends GLViewGroup {
    private static final String TAG = "AfButton";

    /**
     * The phase-mode shrink runs from 1.25 down to 1.0 of the base size, so it ends at natural
     * size.
     */
    private static final float MIN_SCALE_VALUE = 1.0f;
    private static final float MAX_SCALE_VALUE = 1.25f;

    private static int PAF_BASE_DURATION = 300;
    private static int PAF_CONTROL_DURATION = 150;

    /**
     * In setPositionGap, a lens position of magnitude 0..400 maps linearly onto a control angle of
     * 45..180 degrees.
     */
    private static int MAX_PAF_LENS_POSITION = 400;
    private static float MIN_PAF_CONTROL_POSITION = 45.0f;
    private static float MAX_PAF_CONTROL_POSITION = 180.0f;
    /**
     * If reliability is at or above this value when the rotation ends, the indicator is hidden;
     * below it, the indicator stays visible.
     */
    private static int PAF_RELIABILITY_THRESHOLD_TOUCH_AF = 900;

    private final int CONTRAST_AF_SIZE = (int) GLContext.getDimension(R.dimen.contrast_af_base_size);
    private final int PHASE_AF_BASE_SIZE = (int) GLContext.getDimension(R.dimen.phase_af_base_size);
    private final int PHASE_AF_CONTROL_SIZE = (int) GLContext.getDimension(R.dimen.phase_af_control_size);

    private CameraContext mCameraContext;

    private GLViewGroup mAfGroup;
    private GLResourceTexture mFocusBase;
    private GLResourceTexture mFocusControl;
    private Animation mShrinkScaleAnimation;

    private GLViewGroup mAfAniGroup;
    private Animation mGrowScaleAnimation;

    private int mAfGroupPosX;
    private int mAfGroupPosY;

    private int mOldPosX;
    private int mOldPosY;

    /**
     * Target angle of the control rotation. It is read when the phase shrink starts, so
     * setPositionGap must be called before that to affect the current run.
     */
    private float mDegrees = 90;

    private PhaseRotateAnimation mPhaseRotateAnimation;
    /**
     * Cleared by showAfProgress and compared only when the control rotation ends.
     */
    private int mReliability = 0;

    /**
     * One listener instance is reused for every rotation and is attached or removed per run in
     * startPhaseInfoAnimation.
     */
    private Animation.AnimationListener mPhaseRotateEndAction = new EndAction();

    public AfButton(final CameraContext context, float x, float y) {
        super(context.getGLContext(), x, y);

        mCameraContext = context;
        // Together with the overrides of findViewByCoordinate and contains, this keeps the view
        // from ever reporting itself as touched.
        this.setBypassTouch(true);

        if (Feature.SUPPORT_PHASE_AF) {
            mFocusBase = new GLResourceTexture(mCameraContext.getGLContext(), 0, 0, PHASE_AF_BASE_SIZE,
                    PHASE_AF_BASE_SIZE, R.drawable.camera_af_base);
            // The control is inset by half the size difference on each side, so it sits centered
            // over the base.
            mFocusControl = new GLResourceTexture(mCameraContext.getGLContext(), (PHASE_AF_BASE_SIZE - PHASE_AF_CONTROL_SIZE) / 2.0f,
                    (PHASE_AF_BASE_SIZE - PHASE_AF_CONTROL_SIZE) / 2.0f, PHASE_AF_CONTROL_SIZE, PHASE_AF_CONTROL_SIZE,
                    R.drawable.camera_af_control);
            mFocusControl.setRotatable(true);
            mFocusControl.setCenterPivot(true);
            mFocusControl.setRotateAnimation(true);

            // The group's box equals the base size, so the group offsets computed below come out
            // as zero.
            mAfGroupPosX = PHASE_AF_BASE_SIZE;
            mAfGroupPosY = PHASE_AF_BASE_SIZE;

            mAfGroup = new GLViewGroup(mCameraContext.getGLContext(), (mAfGroupPosX - PHASE_AF_BASE_SIZE) / 2.0f, (mAfGroupPosY - PHASE_AF_BASE_SIZE) / 2.0f,
                    PHASE_AF_BASE_SIZE, PHASE_AF_BASE_SIZE);
            mAfGroup.setClipping(false);
            mAfGroup.addView(mFocusBase);
            mAfGroup.addView(mFocusControl);
            mAfGroup.setVisibility(View.INVISIBLE);
            this.addView(mAfGroup);
        } else {
            mFocusBase = new GLResourceTexture(mCameraContext.getGLContext(), 0, 0, CONTRAST_AF_SIZE, CONTRAST_AF_SIZE,
                    R.drawable.camera_caf_w);
            mFocusControl = new GLResourceTexture(mCameraContext.getGLContext(), 0, 0, CONTRAST_AF_SIZE * 1.2f, CONTRAST_AF_SIZE * 1.2f,
                    R.drawable.camera_caf_w);

            // Here the box is 1.2 times the base so the larger control fits. For example, a 100 px
            // base gives a 120 px box, and the base group is offset by (120 - 100) / 2 = 10 px to
            // stay centered.
            mAfGroupPosX = (int) (CONTRAST_AF_SIZE * 1.2f);
            mAfGroupPosY = (int) (CONTRAST_AF_SIZE * 1.2f);

            mAfGroup = new GLViewGroup(mCameraContext.getGLContext(), (mAfGroupPosX - CONTRAST_AF_SIZE) / 2.0f, (mAfGroupPosY - CONTRAST_AF_SIZE) / 2.0f,
                    CONTRAST_AF_SIZE, CONTRAST_AF_SIZE);
            mAfGroup.setClipping(false);
            mAfGroup.addView(mFocusBase);
            mAfGroup.setVisibility(View.INVISIBLE);
            this.addView(mAfGroup);

            // The animated group fills the whole box and holds only the 1.2x control texture,
            // which is shown in place of the base group while it scales.
            mAfAniGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, mAfGroupPosX, mAfGroupPosY);
            mAfAniGroup.setClipping(false);
            mAfAniGroup.addView(mFocusControl);
            mAfAniGroup.setVisibility(View.INVISIBLE);
            this.addView(mAfAniGroup);
        }

        if (Feature.SUPPORT_PHASE_AF) {
            mShrinkScaleAnimation = new ScaleAnimation(MAX_SCALE_VALUE, MIN_SCALE_VALUE, MAX_SCALE_VALUE,
                    MIN_SCALE_VALUE, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

            // Initializing with the base size lets the RELATIVE_TO_SELF 0.5 pivots resolve to the
            // ring's center.
            mShrinkScaleAnimation.initialize(PHASE_AF_BASE_SIZE, PHASE_AF_BASE_SIZE, GLContext.getScreenWidthPixels(),
                    GLContext.getScreenHeightPixels());
            mShrinkScaleAnimation.setDuration(PAF_BASE_DURATION);
            mShrinkScaleAnimation.setInterpolator(new SineInOut60());
            // Fill-after keeps the final scale instead of snapping back to the starting 1.25.
            mShrinkScaleAnimation.setFillAfter(true);
            mShrinkScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(final Animation animation) {
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }

                @Override
                public void onAnimationStart(final Animation animation) {
                    // The rotation starts with the shrink and lasts 150 ms of its 300 ms. The last
                    // argument is true in this branch, so EndAction is attached.
                    startPhaseInfoAnimation(PAF_CONTROL_DURATION, 0, mDegrees, new SineInOut80(),
                            Feature.SUPPORT_PHASE_AF);
                }
            });
        } else {
            // The contrast-mode shrink goes from 1.1 to 0.8 with overshoot, continuing from where
            // the grow animation stops.
            mShrinkScaleAnimation = new ScaleAnimation(1.1f, 0.8f, 1.1f, 0.8f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            mShrinkScaleAnimation.initialize(mAfGroupPosX, mAfGroupPosY,
                    GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixels());
            mShrinkScaleAnimation.setDuration(300);
            mShrinkScaleAnimation.setInterpolator(new OvershootInterpolator());
            mShrinkScaleAnimation.setFillAfter(true);
            mShrinkScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(final Animation animation) {
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    // Once the shrink ends, the static base group replaces the animated one.
                    mAfGroup.setVisibility(View.VISIBLE);
                    mAfAniGroup.setVisibility(View.INVISIBLE);
                }
            });

            mGrowScaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

            mGrowScaleAnimation.initialize(mAfGroupPosX, mAfGroupPosY,
                    GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixels());
            mGrowScaleAnimation.setDuration(100);
            mGrowScaleAnimation.setInterpolator(new OvershootInterpolator());
            mGrowScaleAnimation.setFillAfter(true);
            mGrowScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(final Animation animation) {
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    // The grow animation ends at 1.1, which is the shrink's start value, so
                    // chaining here gives one continuous pulse.
                    mAfAniGroup.setAnimation(mShrinkScaleAnimation);
                    mAfAniGroup.startAnimation();
                }
            });
        }
    }

    @Override
    public synchronized GLView findViewByCoordinate(float x, float y) {
        // Returning null here and false in contains keeps the indicator out of touch hit testing.
        return null;
    }

    @Override
    public synchronized boolean contains(float x, float y) {
        return false;
    }

    /**
     * Converts a signed lens gap into the rotation angle with the sign flipped: a positive input
     * gives a negative angle, and zero or negative input gives a positive one.
     */
    public void setPositionGap(int position) {
        int absPosition = Math.abs(position);

        // Example: position 200 gives 45 + (135 / 400) * 200 = 112.5, truncated to 112. Position 0
        // gives 45, and position 600 gives 247 before the clamp below.
        absPosition = (int) (MIN_PAF_CONTROL_POSITION + ((MAX_PAF_CONTROL_POSITION - MIN_PAF_CONTROL_POSITION) / MAX_PAF_LENS_POSITION)
                * absPosition);
        if (absPosition > MAX_PAF_CONTROL_POSITION) {
            absPosition = (int) MAX_PAF_CONTROL_POSITION;
        }

        if (position > 0) {
            mDegrees = absPosition * -1;
        } else {
            mDegrees = absPosition;
        }
    }

    public void setReliability(int reliability) {
        mReliability = reliability;
    }

    /**
     * Treats the touch point as the indicator's center and moves the top-left corner accordingly,
     * ignoring moves of 6 px or less on both axes. For example, with a 120 px box, x = 500 becomes
     * 440. The remembered position starts at 0, so a first touch that lands the corner within 6 px
     * of the origin does not move the view.
     */
    public void setTouchAfPosition(int x, int y) {
        Log.d(TAG, "setTouchAfPosition- x: " + x + ", y: " + y);
        int setPosX = x - mAfGroupPosX / 2;
        int setPosY = y - mAfGroupPosY / 2;
        if (Math.abs(mOldPosX - setPosX) > 6 || Math.abs(mOldPosY - setPosY) > 6) {
            mOldPosX = setPosX;
            mOldPosY = setPosY;
            translateAbsolute(setPosX, setPosY);
        }
    }

    public void showAfProgress() {
        if (Feature.SUPPORT_PHASE_AF) {
            // Clearing the reliability keeps a high value from an earlier cycle from hiding this
            // one as soon as the rotation ends.
            mReliability = 0;
            mFocusBase.setAnimation(mShrinkScaleAnimation);
            mFocusBase.startAnimation();
            mAfGroup.setVisibility(View.VISIBLE);
        } else {
            // The base group stays hidden until the shrink's end listener shows it again.
            mAfGroup.setVisibility(View.INVISIBLE);
            mAfAniGroup.setAnimation(mGrowScaleAnimation);
            mAfAniGroup.startAnimation();
            mAfAniGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the rotation once, pivoted at the control's center in absolute coordinates taken from
     * its geometry at that first call, and reuses it afterwards. reset clears the last run's
     * progress before the new angles, duration and interpolator are applied.
     */
    private void startPhaseInfoAnimation(long duration, float fromDegree, float toDegree, Interpolator interpolator,
            boolean isEndAction) {
        if (mPhaseRotateAnimation == null) {
            mPhaseRotateAnimation = new PhaseRotateAnimation(fromDegree, toDegree, RotateAnimation.ABSOLUTE,
                    mFocusControl.getLeft() + mFocusControl.getWidth() / 2.0f, RotateAnimation.ABSOLUTE,
                    mFocusControl.getTop() + mFocusControl.getHeight() / 2.0f);
            mPhaseRotateAnimation.initialize((int) mFocusControl.getWidth(), (int) mFocusControl.getHeight(),
                    GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixels());
        }
        mPhaseRotateAnimation.reset();
        mPhaseRotateAnimation.setDuration(duration);
        mPhaseRotateAnimation.setInterpolator(interpolator);
        mPhaseRotateAnimation.setDegree(fromDegree, toDegree);
        // Passing false also removes any listener left from an earlier run.
        mPhaseRotateAnimation.setAnimationListener(isEndAction ? mPhaseRotateEndAction : null);

        mFocusControl.setAnimation(mPhaseRotateAnimation);
        mFocusControl.startAnimation();
    }

    private class EndAction implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(final Animation animation) {
            // do nothing
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
            // do nothing
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            // mAfAniGroup is never created in phase mode, hence the null check.
            if (mReliability >= PAF_RELIABILITY_THRESHOLD_TOUCH_AF) {
                mAfGroup.setVisibility(View.INVISIBLE);
                if (mAfAniGroup != null)
                    mAfAniGroup.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * A rotation whose angles can be changed after construction through setDegree.
     * applyTransformation calls super and then replaces the matrix with its own rotation, so the
     * angles passed to the super constructor do not shape the result.
     */
    private static class PhaseRotateAnimation extends RotateAnimation {
        private float mFromDegrees;
        private float mToDegrees;
        private float mPivotX;
        private float mPivotY;
        private Interpolator mInterpolator;

        public PhaseRotateAnimation(final float fromDegrees, final float toDegrees, final int pivotXType,
                final float pivotXValue, final int pivotYType, final float pivotYValue) {
            super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
            // Until setDegree is called, both ends equal the start angle, so the rotation holds
            // one angle.
            mFromDegrees = mToDegrees = fromDegrees;
            mPivotX = pivotXValue;
            mPivotY = pivotYValue;
            setFillAfter(true);
        }

        /**
         * The interpolator is stored here rather than passed to super, and this getter returns the
         * stored value.
         */
        @Override
        public Interpolator getInterpolator() {
            return mInterpolator;
        }
        
        @Override
        public void setInterpolator(final Interpolator interpolator) {
            mInterpolator = interpolator;
        }

        public void setDegree(float fromDegrees, float toDegrees) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
        }

        @Override
        protected void applyTransformation(final float interpolatedTime, final Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // The angle is truncated to whole degrees. For example, 0 to 112 at time 0.5 gives 56,
            // and 0 to -112 at 0.33 gives -36.96, truncated to -36.
            final float degrees = (int)(mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime);
            t.getMatrix().setRotate(degrees, mPivotX, mPivotY);
        }
    }
}
