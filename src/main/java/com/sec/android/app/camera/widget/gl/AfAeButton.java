/*
 * Draws the touch-focus (AF) and touch-exposure (AE) indicators on the camera's GL preview as two
 * rotatable groups, each holding a colored circle and lock labels. Callers pass a touch center to
 * onAeRectChanged or onAfRectChanged, directly or through the update methods when layoutCall is
 * true. Those methods center the group on the point and store it, so the check*Boundary methods
 * can later test touches against it. The activity's mIsDivideAFStarted flag is shared state: it
 * picks between the combined AF/AE label and the AE-only label, and hideDivideAFIndicator clears
 * it. A one-shot flag, set by setDivideAnimation before the next AE placement, makes both groups
 * slide apart from one point and back.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.secutil.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.samsung.android.glview.GLCircle;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class AfAeButton extends GLViewGroup {
    protected static final String TAG = "AfAeButton";

    private static final int AFAE_BASE_WIDTH = (int)GLContext.getDimension(R.dimen.focus_phase_af_control_width);
    private static final int AFAE_BASE_HEIGHT = (int)GLContext.getDimension(R.dimen.focus_phase_af_control_height);
    private static final int AFAE_GROUP_SIZE = (int)GLContext.getDimension(R.dimen.touchae_group_size);

    //screen dimension
    protected static int SCREEN_WIDTH = (int)GLContext.getDimension(R.dimen.screen_width);
    protected static int SCREEN_HEIGHT = (int)GLContext.getDimension(R.dimen.screen_height);
    private static final int AF_COLOR = GLContext.getColor(R.color.divide_af_color);
    private static final int AE_COLOR = GLContext.getColor(R.color.touch_ae_color);
    private static final int FOCUS_CIRCLE_THICKNESS = GLContext.getInteger(R.integer.default_thickness);
    private static final float AFAE_TEXT_SIZE = GLContext.getDimension(R.dimen.touchae_help_text_size);

    private static final float AFAE_TEXT_WIDTH = GLContext.getDimension(R.dimen.touchae_helptext_width);
    private static final float AFAE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.touchae_helptext_height);
    private static final float AFAE_TEXT_MARGIN = GLContext.getDimension(R.dimen.touchae_helptext_margin);
    private static final float AFAE_FOCUS_MARGIN = GLContext.getDimension(R.dimen.touchae_focus_margin);
    private Camera mActivityContext;

    private Animation aeAniTranslate;
    private Animation aeAniTranslatePortrait;

    private Animation afAniTranslate;
    private Animation afAniTranslatePortrait;

    /**
     * -9999 marks "no indicator placed"; the hide methods restore it, so boundary checks against
     * real screen coordinates fail until a new position is stored.
     */
    private int mOldAfPosX = -9999;
    private int mOldAfPosY = -9999;
    private int mOldAePosX = -9999;
    private int mOldAePosY = -9999;
    /**
     * One-shot request for the split animation; onAeRectChanged consumes it, but only when the
     * divide AF/AE setting is on, otherwise it stays set.
     */
    private boolean mDivideAnimation = false;

    private GLText mAeText;
    private GLCircle mTouchAE_Active;
    private GLViewGroup mAeGroup;

    private GLViewGroup mAfGroup;
    private GLCircle mTouchAF_Active;
    private GLText mAfText;
    private GLText mAFAEText;


    /**
     * The group itself sits at 0,0 with no size; every child starts invisible until a show or
     * rect-changed call makes it visible.
     */
    public AfAeButton(Camera activityContext, float gl_x, float gl_y) {
        super(activityContext.getGLContext(), 0, 0);
        mActivityContext = activityContext;

        // Together with contains returning false and findViewByCoordinate returning null, the GL
        // view tree never routes touches to this widget.
        setBypassTouch(true);

        mAfGroup = new GLViewGroup(mActivityContext.getGLContext(), 0, 0, AFAE_GROUP_SIZE, AFAE_GROUP_SIZE);
        mAfGroup.setClipping(false);
        mAfGroup.setRotatable(true);
        mAfGroup.setCenterPivot(true);

        // The circle is inset by AFAE_FOCUS_MARGIN inside its group, which is why the placement
        // code subtracts that margin from left/top before translating the group.
        mTouchAF_Active = new GLCircle(mActivityContext.getGLContext(), AFAE_FOCUS_MARGIN, AFAE_FOCUS_MARGIN, AFAE_BASE_WIDTH, AFAE_BASE_WIDTH, AF_COLOR, FOCUS_CIRCLE_THICKNESS);
        mTouchAF_Active.setClipping(false);
        mTouchAF_Active.setVisibility(GLView.INVISIBLE);
        mAfGroup.addView(mTouchAF_Active);

        mAfText = new GLText(mActivityContext.getGLContext(), AFAE_TEXT_MARGIN, 0, AFAE_TEXT_WIDTH, AFAE_TEXT_HEIGHT, mActivityContext.getString(R.string.af_lock), AFAE_TEXT_SIZE, AF_COLOR, false);
        mAfText.setAlign(2, 2);
        mAfText.setClipping(false);
        mAfText.setVisibility(GLView.INVISIBLE);
        mAfGroup.addView(mAfText);


        mAeGroup = new GLViewGroup(mActivityContext.getGLContext(), 0, 0, AFAE_GROUP_SIZE, AFAE_GROUP_SIZE);
        mAeGroup.setClipping(false);
        mAeGroup.setRotatable(true);
        mAeGroup.setCenterPivot(true);

        mTouchAE_Active = new GLCircle(mActivityContext.getGLContext(), AFAE_FOCUS_MARGIN, AFAE_FOCUS_MARGIN, AFAE_BASE_WIDTH, AFAE_BASE_HEIGHT, AE_COLOR, FOCUS_CIRCLE_THICKNESS);
        mTouchAE_Active.setClipping(false);
        mTouchAE_Active.setVisibility(GLView.INVISIBLE);
        mAeGroup.addView(mTouchAE_Active);


        // The AE group holds two labels at the same spot; only one is made visible at a time,
        // chosen by mIsDivideAFStarted.
        mAFAEText = new GLText(mActivityContext.getGLContext(), AFAE_TEXT_MARGIN, 0, AFAE_TEXT_WIDTH, AFAE_TEXT_HEIGHT, mActivityContext.getString(R.string.af_ae_lock), AFAE_TEXT_SIZE, AE_COLOR, false);
        mAFAEText.setAlign(2, 2);
        mAFAEText.setClipping(false);
        mAFAEText.setVisibility(GLView.INVISIBLE);
        mAeGroup.addView(mAFAEText);

        mAeText = new GLText(mActivityContext.getGLContext(), AFAE_TEXT_MARGIN, 0, AFAE_TEXT_WIDTH, AFAE_TEXT_HEIGHT, mActivityContext.getString(R.string.ae_lock), AFAE_TEXT_SIZE, AE_COLOR, false);
        mAeText.setAlign(2, 2);
        mAeText.setClipping(false);
        mAeText.setVisibility(GLView.INVISIBLE);
        mAeGroup.addView(mAeText);

        //add Groups
        addView(mAfGroup);
        addView(mAeGroup);

        /// region - AE translations
        aeAniTranslate = new TranslateAnimation(0, AFAE_BASE_WIDTH/2, 0, 0);
        // The constructor with four floats uses absolute pixel deltas, so the sizes given to
        // initialize do not scale the move.
        aeAniTranslate.initialize(0, 0, AFAE_BASE_WIDTH, AFAE_BASE_WIDTH);
        aeAniTranslate.setDuration(350);
        // REVERSE with one repeat plays forward for 350 ms and back for 350 ms, so the group ends
        // where it started; with a width of 100 it slides 50 px right and returns.
        aeAniTranslate.setRepeatMode(Animation.REVERSE);
        aeAniTranslate.setRepeatCount(1);
        aeAniTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // After the split, the AE group switches back to the combined AF/AE label.
                mAeText.setVisibility(GLView.INVISIBLE);
                mAFAEText.setVisibility(GLView.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {
                Log.secV(TAG, "AE LANDSCAPE ANIMATION");
            }
        });

        // Portrait variant moves up by half the width as a float, where the landscape one uses
        // integer division (width 101 gives 50.5 here versus 50).
        aeAniTranslatePortrait = new TranslateAnimation(0, 0, 0, -AFAE_BASE_WIDTH/2.0f);
        aeAniTranslatePortrait.initialize(0, 0, AFAE_BASE_WIDTH, AFAE_BASE_WIDTH);
        aeAniTranslatePortrait.setDuration(350);
        aeAniTranslatePortrait.setRepeatMode(Animation.REVERSE);
        aeAniTranslatePortrait.setRepeatCount(1);
        aeAniTranslatePortrait.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mAeText.setVisibility(GLView.INVISIBLE);
                mAFAEText.setVisibility(GLView.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {
                Log.secV(TAG, "AE PORTRAIT ANIMATION");
            }
        });

        /// endregion

        /// region - AF translations
        afAniTranslate = new TranslateAnimation(0, -AFAE_BASE_WIDTH/2, 0, 0);
        afAniTranslate.initialize(0, 0, AFAE_BASE_WIDTH, AFAE_BASE_WIDTH);
        afAniTranslate.setDuration(350);
        afAniTranslate.setRepeatMode(Animation.REVERSE);
        afAniTranslate.setRepeatCount(1);
        afAniTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the split finishes, the whole AF group is hidden and only the AE indicator
                // remains.
                mAfGroup.setVisibility(GLView.INVISIBLE);
                mTouchAF_Active.setVisibility(GLView.INVISIBLE);
                mAfText.setVisibility(GLView.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {
                Log.secV(TAG, "AF LANDSCAPE ANIMATION");
            }
        });

        afAniTranslatePortrait = new TranslateAnimation(0, 0, 0, AFAE_BASE_WIDTH/2);
        afAniTranslatePortrait.initialize(0, 0, AFAE_BASE_WIDTH, AFAE_BASE_WIDTH);
        afAniTranslatePortrait.setDuration(350);
        afAniTranslatePortrait.setRepeatMode(Animation.REVERSE);
        afAniTranslatePortrait.setRepeatCount(1);
        afAniTranslatePortrait.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mAfGroup.setVisibility(GLView.INVISIBLE);
                mTouchAF_Active.setVisibility(GLView.INVISIBLE);
                mAfText.setVisibility(GLView.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {
                Log.secV(TAG, "AF PORTRAIT ANIMATION");
            }
        });
        /// endregion
    }

    /**
     * Only logs unless layoutCall is true; the stored position changes only through
     * onAeRectChanged.
     */
    public void updateTouchAEPosition(int x, int y, boolean layoutCall) {
        Log.secV(TAG, "updateTouchAEPosition: x=" + x + ", y=" + y);
        if (layoutCall)
            onAeRectChanged(x, y);
    }

    public boolean checkTouchAEBoundary(int x, int y) {
        Log.secV(TAG, "checkTouchAEBoundary - x: " + x + ", y: " + y +", aeX: "+mOldAePosX + ", aeY: "+ mOldAePosY);

        // Box around the last AE center; with width and height of 100 and center (500, 300), x
        // must lie in 450..550 and y in 250..350.
        return (
            (x >= (mOldAePosX - AFAE_BASE_WIDTH/2)) && (x <= (mOldAePosX + AFAE_BASE_HEIGHT/2)) &&
            (y >= (mOldAePosY - AFAE_BASE_WIDTH/2)) && (y <= (mOldAePosY + AFAE_BASE_HEIGHT/2)));
    }

    public void showTouchAEIndicator() {
        // The label is chosen from the activity's mIsDivideAFStarted flag, so it should be set
        // before this call to get the AE-only text.
        mAeGroup.setVisibility(GLView.VISIBLE);
        mTouchAE_Active.setVisibility(GLView.VISIBLE);

        if (!mActivityContext.mIsDivideAFStarted) {
            mAFAEText.setVisibility(GLView.VISIBLE);
            mAeText.setVisibility(GLView.INVISIBLE);
        } else {
            mAFAEText.setVisibility(GLView.INVISIBLE);
            mAeText.setVisibility(GLView.VISIBLE);
        }
    }

    public void hideTouchAEIndicator() {
        mAeGroup.setVisibility(GLView.INVISIBLE);
        mTouchAE_Active.setVisibility(GLView.INVISIBLE);
        mAFAEText.setVisibility(GLView.INVISIBLE);
        mAeText.setVisibility(GLView.INVISIBLE);
        // Reset so later checkTouchAEBoundary calls reject touches until the indicator is placed
        // again.
        mOldAePosX = -9999;
        mOldAePosY = -9999;
    }

    public void setDivideAnimation(boolean set) {
        mDivideAnimation = set;
    }

    public boolean isDivideAnimationEnabled() {
        return mDivideAnimation;
    }

    /**
     * Synchronized with onAfRectChanged, so the two placements do not interleave their visibility
     * changes.
     */
    public synchronized void onAeRectChanged(int x, int y) {
        Log.secV(TAG, "onAeRectChanged - x: " + x + ", y: " + y);

        // Top-left corner of a base-sized box centered on the touch point; for x = 500 and width
        // 100, left is 450.
        int left = x - AFAE_BASE_WIDTH/2;
        int top = y - AFAE_BASE_HEIGHT/2;
        boolean hasAnimation = false;

        // The split animation runs only once per request: the flag is cleared here, so the next
        // placement shows the indicator without motion.
        if (mActivityContext.getCameraSettings().isDivideAfAeEnabled() && isDivideAnimationEnabled()) {
            hasAnimation = true;
            setDivideAnimation(false);
        }

        mOldAePosX = x;
        mOldAePosY = y;

        if (Math.abs(mOldAePosX - left) > 6 || Math.abs(mOldAePosY - top) > 6) {
            mAeGroup.bringToFront();
            // Subtracting the margin cancels the circle's inset, leaving the circle's corner at
            // left/top and its center at x, y.
            mAeGroup.translateAbsolute(left - AFAE_FOCUS_MARGIN, top - AFAE_FOCUS_MARGIN);
            mTouchAE_Active.setVisibility(GLView.VISIBLE);
            mAeGroup.setVisibility(GLView.VISIBLE);

            if (hasAnimation) {
                mAeText.setVisibility(GLView.VISIBLE);

                // Orientation values 0 and 2 take the horizontal slides logged as landscape; all
                // others take the vertical ones.
                if ((GLContext.getLastOrientation() == 0) || (GLContext.getLastOrientation() == 2)) {
                    mAeGroup.setAnimation(aeAniTranslate);
                } else {
                    mAeGroup.setAnimation(aeAniTranslatePortrait);
                }
                mAeGroup.startAnimation();

                // The AF group is placed at the same point as the AE group so the split starts
                // from overlapping circles; its end listener then hides it.
                mAfGroup.translateAbsolute(left - AFAE_FOCUS_MARGIN, top - AFAE_FOCUS_MARGIN);
                mAfGroup.setVisibility(GLView.VISIBLE);
                mTouchAF_Active.setVisibility(GLView.VISIBLE);
                mAfText.setVisibility(GLView.VISIBLE);

                if ((GLContext.getLastOrientation() == 0) || (GLContext.getLastOrientation() == 2)) {
                    mAfGroup.setAnimation(afAniTranslate);
                } else {
                    mAfGroup.setAnimation(afAniTranslatePortrait);
                }
                mAfGroup.startAnimation();

            } else if (!mActivityContext.mIsDivideAFStarted) {
                mAFAEText.setVisibility(GLView.VISIBLE);
                mAeText.setVisibility(GLView.INVISIBLE);
            } else {
                mAFAEText.setVisibility(GLView.INVISIBLE);
                mAeText.setVisibility(GLView.VISIBLE);
            }
        }
    }
    /**
     * Same gate as updateTouchAEPosition: without layoutCall, nothing but the log happens.
     */
    public void updateDivideAFPosition(int x, int y, boolean layoutCall) {
        Log.secV(TAG, "updateDivideAFPosition: x=" + x + ", y=" + y);
        if (layoutCall)
            onAfRectChanged(x, y);
    }

    /**
     * Same box rule as checkTouchAEBoundary, tested against the last AF center stored by
     * onAfRectChanged.
     */
    public boolean checkDivideAFBoundary(int x, int y) {
        Log.secV(TAG, "checkDivideAFBoundary - x: " + x + ", y: " + y +", afX: "+mOldAfPosX + ", afY: "+ mOldAfPosY);

        return (
            (x >= (mOldAfPosX - AFAE_BASE_WIDTH/2)) && (x <= (mOldAfPosX + AFAE_BASE_HEIGHT/2)) &&
            (y >= (mOldAfPosY - AFAE_BASE_WIDTH/2)) && (y <= (mOldAfPosY + AFAE_BASE_HEIGHT/2)));
    }

    public void showDivideAFIndicator() {
        mAfGroup.setVisibility(GLView.VISIBLE);
        mTouchAF_Active.setVisibility(GLView.VISIBLE);
        // Shows the circle without the AF lock label; onAfRectChanged is the path that shows that
        // label.
        mAfText.setVisibility(GLView.INVISIBLE);
    }

    public void hideDivideAFIndicator() {
        mAfGroup.setVisibility(GLView.INVISIBLE);
        mTouchAF_Active.setVisibility(GLView.INVISIBLE);
        mAfText.setVisibility(GLView.INVISIBLE);
        // Clearing the shared flag makes later AE placements and showTouchAEIndicator use the
        // combined AF/AE label again.
        mActivityContext.mIsDivideAFStarted = false;
        mOldAfPosX = -9999;
        mOldAfPosY = -9999;
    }

    @Override
    public synchronized boolean contains(float gl_x, float gl_y) {
        return false;
    }

    @Override
    public synchronized GLView findViewByCoordinate(float gl_x, float gl_y) {
        return null;
    }

    /**
     * Stores the center, moves the AF group so its circle is centered on it, and shows the AF lock
     * label.
     */
    public synchronized void onAfRectChanged(int x, int y) {
        Log.secV(TAG, "onAfRectChanged - x: " + x + ", y: " + y);

        int left = x - AFAE_BASE_WIDTH/2;
        int top = y - AFAE_BASE_HEIGHT/2;
        mOldAfPosX = x;
        mOldAfPosY = y;
        if (Math.abs(mOldAfPosX - left) > 6 || Math.abs(mOldAfPosY - top) > 6) {
            mAfGroup.translateAbsolute(left - AFAE_FOCUS_MARGIN, top - AFAE_FOCUS_MARGIN);
            mAfGroup.setVisibility(GLView.VISIBLE);
            mTouchAF_Active.setVisibility(GLView.VISIBLE);
            mAfText.setVisibility(GLView.VISIBLE);
            // With a separate AF indicator on screen, the AE group swaps its combined label for
            // the AE-only one.
            mAFAEText.setVisibility(GLView.INVISIBLE);
            mAeText.setVisibility(GLView.VISIBLE);
        }
    }

}
