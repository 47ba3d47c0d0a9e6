/*
 * Draws a GL focus indicator that sits over the camera preview and never takes touches. It stacks
 * two child groups in one square whose side is 1.2 times the solid rectangle. One group switches
 * among three solid textures (plain, ready, fail) to show the focus state. The other holds a
 * larger touch texture that is grown, shrunk or held by chained scale animations. Callers move it
 * with onFocus and set its state with setFocusRectIndicator or shrinkRect; mMode records which
 * phase it is in. When continuous AF is enabled, most paths leave the solid group's visibility as
 * it is. A separate rotation animation turns a control texture by an angle worked out from
 * setPafResult.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLResourceTexture;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class FocusButton extends GLViewGroup {
    protected static final String TAG = "FocusButton";
    
    public static final int TOUCH_EV_MOVE_NONE = -1;
    public static final int TOUCH_EV_MOVE_UP = 0;
    public static final int TOUCH_EV_MOVE_DOWN = 1;
    
    public static final int FOCUS_NOT_STARTED = 0;
    public static final int FOCUSING = 1;
    public static final int FOCUS_SUCCESS = 2;
    public static final int FOCUS_FAIL = 3;
    
    public static final int MODE_NOTREADY = 10;
    public static final int MODE_FOCUS = 11;
    public static final int MODE_READY= 12;
    public static final int MODE_FAIL= 13;
    
    /**
     * Phase flag. It is set to MODE_FOCUS only by onFocus, which stops that method from restarting
     * the touch animation until another path writes this field.
     */
    private int  mMode = MODE_NOTREADY;
    
    //dimension for ready and solid button
    private static final int SOLID_RECT_WIDTH = (int) (GLContext.getDimension(R.dimen.focus_af_solid_rect_width));
    private static final int SOLID_RECT_HEIGHT = (int) (GLContext.getDimension(R.dimen.focus_af_solid_rect_height));
    
    
    private static final int FOCUS_BASE_WIDTH = (int) (GLContext.getDimension(R.dimen.focus_phase_af_base_width));
    private static final int FOCUS_BASE_HEIGHT = (int) (GLContext.getDimension(R.dimen.focus_phase_af_base_height));
    private static final int FOCUS_CONTROL_WIDTH = (int) (GLContext.getDimension(R.dimen.focus_phase_af_control_width));
    private static final int FOCUS_CONTROL_HEIGHT = (int) (GLContext.getDimension(R.dimen.focus_phase_af_control_height));
    
    public static float MAX_SCALE_VALUE = 1.f;
    public static float MIN_SCALE_VALUE = 0.9f;
    private static int PAF_CONTROL_DURATION = 150;
    private static int MAX_PAF_LENS_POSITION = 400;
    
    private static float MIN_PAF_CONTROL_POSITION = 45;
    private static float MAX_PAF_CONTROL_POSITION = 180.f;
    /**
     * Target angle set by setPafResult. It is read only when mFocusRotateAnimation is first built;
     * later runs take their angles from startAnimation's arguments.
     */
    private float mDegrees = 90;
    
    /**
     * Starts at 999, which meets both thresholds below, so EndAction hides the control until
     * setPafResult stores a real value.
     */
    private int mReliability= 999;
    
    private static int PAF_RELIABILITY_THRESHOLD = 50;
    private static int PAF_RELIABILITY_THRESHOLD_TOUCH_AF = 900;
    
    //States of focus rectangle
    private GLResourceTexture mFocusRect_Ready;
    private GLResourceTexture mFocusRect_NotReady;
    private GLResourceTexture mFocusRect_Fail;
    private GLResourceTexture mFocusRect_Touch;
    private GLResourceTexture mFocusRect_Control;
    
    private GLViewGroup mFocus;
    private GLViewGroup mFocus_Ani;
    
    private Animation aniRectShrink;
    private Animation aniRectTranslateGrow;
    private Animation aniRectGrow;
    
    private Animation.AnimationListener mEndAction = new EndAction();
        
    private int mOldPosX;
    private int mOldPosY;
    
    private int mInitPosX;
    private int mInitPosY;
    
    private int mFocusControlPosX;
    private int mFocusControlPosY;
    
    /**
     * Side of the whole button, 1.2 times the solid rectangle. onFocus and resetInit subtract half
     * of it to turn a center point into a top-left corner.
     */
    private int mFocusRectSizeX;
    private int mFocusRectSizeY;
    
    private FocusRotateAnimation mFocusRotateAnimation;
    
    private Camera  mActivityContext;
    
    
    public FocusButton(Camera activityContext, float x, float y) {
        super(activityContext.getGLContext(), 0f, 0f);
        
        mActivityContext = activityContext;
        setBypassTouch(true);
        
        
        mFocusRect_NotReady = new GLResourceTexture(mActivityContext.getGLContext(), 0,0,SOLID_RECT_WIDTH, SOLID_RECT_HEIGHT, R.drawable.camera_caf_w);
        mFocusRect_NotReady.setVisibility(View.INVISIBLE);
        mFocusRect_Ready = new GLResourceTexture(mActivityContext.getGLContext(), 0,0,SOLID_RECT_WIDTH, SOLID_RECT_HEIGHT, R.drawable.camera_caf_g);
        mFocusRect_Ready.setVisibility(View.INVISIBLE);
        mFocusRect_Fail = new GLResourceTexture(mActivityContext.getGLContext(), 0,0,SOLID_RECT_WIDTH, SOLID_RECT_HEIGHT,R.drawable.camera_caf_r );
        mFocusRect_Fail.setVisibility(View.INVISIBLE);
        mFocusRect_Touch = new GLResourceTexture(mActivityContext.getGLContext(), 0,0,SOLID_RECT_WIDTH*1.2f, SOLID_RECT_HEIGHT*1.2f, R.drawable.camera_caf_w);
        
        //the touch rect size is the size of the whole focus button
        mFocusRectSizeX = (int) (SOLID_RECT_WIDTH*1.2f);
        mFocusRectSizeY = (int) (SOLID_RECT_HEIGHT*1.2f);
        
        
        // Centers the solid group inside the larger square. With a solid width of 100 the square
        // is 120 wide, so the offset is (120 - 100) / 2 = 10.
        mFocus = new GLViewGroup(mActivityContext.getGLContext(),(float)(mFocusRectSizeX - SOLID_RECT_WIDTH)/ 2.0f, (float)(mFocusRectSizeY - SOLID_RECT_HEIGHT)/ 2.0f, SOLID_RECT_WIDTH, SOLID_RECT_HEIGHT);
        mFocus.setClipping(false);
        mFocus.setRotatable(true);
        mFocus.setCenterPivot(true);
        mFocus.addView(mFocusRect_NotReady);
        mFocus.addView(mFocusRect_Ready);
        mFocus.addView(mFocusRect_Fail);
        
        addView(mFocus);
        
        //group holding the touch rect, used for the grow/shrink animations
        mFocus_Ani= new GLViewGroup(mActivityContext.getGLContext(),0, 0, mFocusRectSizeX, mFocusRectSizeY);
        mFocus_Ani.setClipping(false);
        mFocus_Ani.setVisibility(View.INVISIBLE);
        mFocus_Ani.addView(mFocusRect_Touch);
        
        addView(mFocus_Ani);
        
        
        // Second stage of the touch chain: 1.1 down to 0.8 about its own center over 300 ms. It
        // begins at 1.1, the scale where aniRectGrow ends, so the rectangle does not jump between
        // stages.
        aniRectShrink = new ScaleAnimation(1.1f, 0.8f, 1.1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        aniRectShrink.initialize(mFocusRectSizeX, mFocusRectSizeY, getContext().getScreenWidth(), getContext().getScreenHeight());
        aniRectShrink.setDuration(300);
        aniRectShrink.setInterpolator(new OvershootInterpolator());
        aniRectShrink.setFillAfter(true);
        aniRectShrink.setAnimationListener( new Animation.AnimationListener() {
            // When the chain finishes, only the plain solid texture stays visible and the touch
            // group is hidden again.
            public void onAnimationEnd(Animation animation) {
                mFocus.setVisibility(View.VISIBLE);
                mFocusRect_NotReady.setVisibility(View.VISIBLE);
                mFocusRect_Ready.setVisibility(View.INVISIBLE);
                mFocusRect_Fail.setVisibility(View.INVISIBLE);
                mFocus_Ani.setVisibility(View.INVISIBLE);
            }
            public void onAnimationStart(Animation animation) {
                mMode = MODE_NOTREADY;
            }
            public void onAnimationRepeat(Animation animation) {}
        });
        
        // First stage of the touch chain: 1.0 up to 1.1 over 100 ms. When it ends it hands off to
        // aniRectShrink.
        aniRectGrow = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        aniRectGrow.initialize(mFocusRectSizeX, mFocusRectSizeY, getContext().getScreenWidth(), getContext().getScreenHeight());
        aniRectGrow.setDuration(100);
        aniRectGrow.setInterpolator(new OvershootInterpolator());
        aniRectGrow.setFillAfter(true);
        aniRectGrow.setAnimationListener( new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                mFocus_Ani.setAnimation(aniRectShrink);
                mFocus_Ani.startAnimation();
            }
            public void onAnimationStart(Animation animation) {
                mMode = MODE_NOTREADY;
            }
            public void onAnimationRepeat(Animation animation) {}
        });
        
        // Translates from 0 to 0, so it moves nothing. With fill-after set it only keeps the touch
        // group showing at its current spot for 50 ms.
        aniRectTranslateGrow = new TranslateAnimation(0, 0, 0, 0);
        aniRectTranslateGrow.initialize(SOLID_RECT_WIDTH, SOLID_RECT_HEIGHT, getContext().getScreenWidth(), getContext().getScreenHeight());
        aniRectTranslateGrow.setDuration(50);
        aniRectTranslateGrow.setInterpolator(new OvershootInterpolator());
        aniRectTranslateGrow.setFillAfter(true);
        
        
        mInitPosX = (int)x - mFocusRectSizeX / 2;
        mInitPosY = (int)y - mFocusRectSizeY / 2;
        mOldPosX = mInitPosX;
        mOldPosY = mInitPosY;
        
        // translate takes a delta, so the current translation is subtracted to land exactly on the
        // computed absolute corner.
        translate((float)(mInitPosX - getTranslateX()), (float)(mInitPosY - getTranslateY()));
    }
    
    public void onFocus(int x, int y) {
        onFocus(x, y, true);
    }
    
    /**
     * Moves the indicator so its center is at (x, y) and, when asked and continuous AF is off,
     * shows the touch rectangle in place of the solid textures.
     */
    public void onFocus(int x, int y, boolean animation) {
        //set focus rectangle positon
        int moveX = x - mFocusRectSizeX / 2;
        int moveY = y - mFocusRectSizeY / 2;
        
        // Small jitter is ignored. The box moves only if either axis changes by more than 6
        // pixels. An old X of 100 and a new one of 104 keeps it still; 107 moves it.
        if( Math.abs( mOldPosX - moveX) > 6 || Math.abs( mOldPosY - moveY) > 6) {
            mOldPosX = moveX;
            mOldPosY = moveY;
            translateAbsolute((float)mOldPosX, (float)mOldPosY);
        }
        
        // Skipped while mMode is MODE_FOCUS, so repeated calls during one touch do not restart the
        // animation.
        if(animation && mMode != MODE_FOCUS && mActivityContext != null && !mActivityContext.isCafEnabled()){
            mFocus.setVisibility(View.VISIBLE);
            mFocusRect_NotReady.setVisibility(View.INVISIBLE);
            mFocusRect_Ready.setVisibility(View.INVISIBLE);
            mFocusRect_Fail.setVisibility(View.INVISIBLE);
            
            mFocus_Ani.setVisibility(View.VISIBLE);
            mFocus_Ani.setAnimation(aniRectTranslateGrow);
            mFocus_Ani.startAnimation();
            mMode = MODE_FOCUS;
        }
    }
    
    
    /**
     * Maps the absolute lens gap linearly onto 45 to 180 degrees at 0.3375 degrees per unit ((180
     * - 45) / 400). A gap of 200 gives 45 + 67.5 = 112.5, truncated to 112; a positive gap stores
     * -112 and a negative one +112. A gap of 500 gives 213, which is clamped to 180. A gap of 0
     * still gives 45.
     */
    public void setPafResult(int postionGap, int reliability)
    {
        mReliability = reliability;
        
        int diff = Math.abs(postionGap);
        diff = (int) (MIN_PAF_CONTROL_POSITION + ((MAX_PAF_CONTROL_POSITION - MIN_PAF_CONTROL_POSITION) /MAX_PAF_LENS_POSITION) * diff);
        if(diff > MAX_PAF_CONTROL_POSITION){
            diff = (int) MAX_PAF_CONTROL_POSITION;
        }
        
        if(postionGap > 0){
            mDegrees = diff * -1;
        }
        else {
            mDegrees = diff;
        }
    }
    
    /**
     * Returns the box to the stored initial corner and hides everything by way of
     * FOCUS_NOT_STARTED. Because translate is relative, the current translation is subtracted
     * first.
     */
    public void resetFocusPosIndicator() {
        mOldPosX = mInitPosX;
        mOldPosY = mInitPosY;
        translate((float)(mInitPosX - getTranslateX()), (float)(mInitPosY - getTranslateY()));
        
        setFocusRectIndicator(FOCUS_NOT_STARTED);
    }
    
    /**
     * Only stores a new home corner. Nothing moves until resetFocusPosIndicator is called.
     */
    public void resetInit(int x, int y){
        mInitPosX = x - mFocusRectSizeX/2;
        mInitPosY = y - mFocusRectSizeY/2;
    }
    
    /**
     * Leaves mFocus and mMode as they are; only the textures and the touch group are hidden.
     */
    public void hideFocusRect() {
        mFocusRect_NotReady.setVisibility(View.INVISIBLE);
        mFocusRect_Ready.setVisibility(View.INVISIBLE);
        mFocusRect_Fail.setVisibility(View.INVISIBLE);
        mFocus_Ani.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Reacts only to FOCUS_NOT_STARTED with continuous AF off. Every other state or mode leaves
     * the views untouched.
     */
    public void showFocusIndicator(int state) {
        if(state == FOCUS_NOT_STARTED &&  mActivityContext != null && !mActivityContext.isCafEnabled()) {
            mFocus.setVisibility(View.VISIBLE);
            mFocusRect_NotReady.setVisibility(View.VISIBLE);
            mFocusRect_Ready.setVisibility(View.INVISIBLE);
            mFocusRect_Fail.setVisibility(View.INVISIBLE);
            mFocus_Ani.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * FOCUSING and FOCUS_SUCCESS both show the ready texture and set MODE_READY. A value outside
     * the four states falls through the switch and changes nothing.
     */
    public void setFocusRectIndicator(int value) {
        switch (value) {
            case FOCUS_NOT_STARTED:
                mFocus.setVisibility(View.INVISIBLE);
                mFocusRect_NotReady.setVisibility(View.INVISIBLE);
                mFocusRect_Ready.setVisibility(View.INVISIBLE);
                mFocusRect_Fail.setVisibility(View.INVISIBLE);
                mFocus_Ani.setVisibility(View.INVISIBLE);
                mMode = MODE_NOTREADY;
                break;
            case FOCUSING:
            case FOCUS_SUCCESS:
                // With continuous AF on, the solid group's visibility is kept. The ready texture
                // then shows only if that group is already visible.
                if(mActivityContext != null && !mActivityContext.isCafEnabled())
                    mFocus.setVisibility(View.VISIBLE);
                mFocusRect_NotReady.setVisibility(View.INVISIBLE);
                mFocusRect_Ready.setVisibility(View.VISIBLE);
                mFocusRect_Fail.setVisibility(View.INVISIBLE);
                mFocus_Ani.setVisibility(View.INVISIBLE);
                mMode = MODE_READY;
                break;
            case FOCUS_FAIL:
                if(mActivityContext != null && !mActivityContext.isCafEnabled())
                    mFocus.setVisibility(View.VISIBLE);
                mFocusRect_NotReady.setVisibility(View.INVISIBLE);
                mFocusRect_Ready.setVisibility(View.INVISIBLE);
                mFocusRect_Fail.setVisibility(View.VISIBLE);
                mFocus_Ani.setVisibility(View.INVISIBLE);
                mMode = MODE_FAIL;
                break;
        }
        
    }
    
    // Grow the touch rectangle, then shrink it around the focused point
    public void shrinkRect() {
        // Starts the grow-then-shrink chain only when continuous AF is off. mMode is cleared in
        // both cases, and the chain's start listeners clear it again.
        if( mActivityContext != null && !mActivityContext.isCafEnabled())
        {
            mFocus.setVisibility(View.VISIBLE);
            mFocusRect_NotReady.setVisibility(View.INVISIBLE);
            mFocus_Ani.setVisibility(View.VISIBLE);
            mFocus_Ani.setAnimation(aniRectGrow);
            mFocus_Ani.startAnimation();
        }
        mMode = MODE_NOTREADY;
    }
    
    /**
     * Reuses one rotation animation on the control texture. The first call builds it with a pivot
     * at the control's center; later calls keep that pivot even if the control has moved or
     * changed size.
     */
    public void startAnimation(long duration, float fromDegrees, float toDegrees,  Interpolator interpolator, boolean endAction)
    {
        
        if(mFocusRotateAnimation == null) {
            float degrees = mDegrees;
            //pivot at the center of the control rect
            float pivotx = mFocusRect_Control.getLeft() + mFocusRect_Control.getWidth()/2.f;
            float pivoty =  mFocusRect_Control.getTop() + mFocusRect_Control.getHeight()/2.f;
            mFocusRotateAnimation = new FocusRotateAnimation(0.0f, degrees, 0, pivotx, 0, pivoty );
            mFocusRotateAnimation.initialize((int)mFocusRect_Control.getWidth(), (int)mFocusRect_Control.getHeight(), getContext().getScreenWidth(), getContext().getScreenHeight());
        }
        // Clears the timing of any earlier run so the reused instance starts again from its
        // beginning.
        mFocusRotateAnimation.reset();
        mFocusRotateAnimation.setDuration(duration);
        mFocusRotateAnimation.setInterpolator(interpolator);
        // These angles are what applyTransformation actually draws; the constructor's angles only
        // seed the base class.
        mFocusRotateAnimation.setDegree(fromDegrees, toDegrees);
        // When endAction is false the listener is cleared, so a run that ends does not hide the
        // control.
        mFocusRotateAnimation.setAnimationListener(endAction ? mEndAction : null);
        mFocusRect_Control.setAnimation(mFocusRotateAnimation);
        mFocusRect_Control.startAnimation();
    }
    
    public class EndAction implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
            // Uses the stricter threshold of 900 when touch AF is active or the shutter is
            // pressed, and 50 otherwise. The control and touch group are hidden only when
            // reliability meets the chosen bar; below it they stay on screen.
            if(mActivityContext.getEngine().getTouchAutoFocusActive()|| mActivityContext.isShutterPressed()){
                if(mReliability >= PAF_RELIABILITY_THRESHOLD_TOUCH_AF) {
                    mFocusRect_Control.setVisibility(View.INVISIBLE);
                    mFocus_Ani.setVisibility(View.INVISIBLE);
                }
            }
            else {
                if(mReliability >= PAF_RELIABILITY_THRESHOLD) {
                    mFocusRect_Control.setVisibility(View.INVISIBLE);
                    mFocus_Ani.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    
    /**
     * Rotation whose angle is worked out here from setDegree values, not from the base class's
     * constructor angles.
     */
    public static class FocusRotateAnimation extends RotateAnimation
    {
        private float mFromDegrees;
        private float mToDegrees;
        
        private Interpolator mInterpolator;
        private float mPivotX;
        private float mPivotY;
        
        public FocusRotateAnimation(float fromDegrees, float toDegrees,  int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
            mFromDegrees = fromDegrees;
            mToDegrees = fromDegrees;
            // Pivot values are stored raw. With pivot type 0 (Animation.ABSOLUTE) they are pixel
            // positions, which applyTransformation passes straight to setRotate.
            mPivotX = pivotXValue;
            mPivotY = pivotYValue;
            this.setFillAfter(true);
        }
        
        public void setDegree(float fromDegrees, float toDegrees) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
        }
        
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The base class fills the matrix first, and then setRotate below replaces that matrix
            // entirely.
            super.applyTransformation(interpolatedTime, t);
            float fromDeg = mFromDegrees;
            float toDeg = mToDegrees;
            // The angle is truncated toward zero to whole degrees. Going from 0 to -112 at time
            // 0.33 gives -36.96, which becomes -36.
            float degrees = (int)((toDeg - fromDeg) * interpolatedTime + fromDeg);
            
            t.getMatrix().setRotate(degrees, mPivotX, mPivotY);
        }
        
        @Override
        public void setInterpolator(Interpolator interpolator) {
            super.setInterpolator(interpolator);
            // Keeps its own copy so getInterpolator can return the interpolator set last through
            // this override.
            mInterpolator = interpolator;
        }
        
        public Interpolator getInterpolator() {
            return mInterpolator;
        }
    }
    
    
    /**
     * Reporting no view at any coordinate lets touches fall through to whatever lies beneath,
     * along with setBypassTouch(true) in the constructor.
     */
    @Override
    public synchronized GLView findViewByCoordinate(float x, float y) {
        //never reports a view, touches pass through
        return null;
    }
    
    /**
     * Always false, so hit tests never treat a point as inside the indicator.
     */
    @Override
    public synchronized boolean contains(float x, float y) {
        return false;
    }

}
