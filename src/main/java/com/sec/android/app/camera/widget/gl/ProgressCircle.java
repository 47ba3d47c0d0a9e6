/*
 * Draws a ring of stepCount equal dots evenly spaced around the group's centre; the dots are laid
 * out once in the constructor. updateProgress paints the first dots with the fill colour, hide()
 * hides the group and resets every dot to the empty colour, and show() fades the group in with an
 * alpha animation that is built once and reused. The group can be rotated and its pivot is
 * centred.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.PointF;
import android.view.animation.AnimationSet;

import com.samsung.android.glview.GLCircle;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLUtil;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

public class ProgressCircle extends GLViewGroup {
    private final int PROGRESS_CIRCLE_DOT_SIZE = (int) GLContext.getDimension(R.dimen.recording_super_slow_progress_circle_dot_size);   

    private CameraContext mCameraContext;
    private GLCircle[] mProgressCircleDot;
    private AnimationSet mProgressCircleShowAnimation = null;
    
    private float mProgressCircleWidth;
    private float mProgressCircleHeight;
    private int mProgressStep;
    
    public ProgressCircle(CameraContext cameraContext, float x, float y, float width, float height, int stepCount) {
        super(cameraContext.getGLContext(), x, y, width, height);
        
        mCameraContext = cameraContext;
        
        mProgressCircleWidth = width;
        mProgressCircleHeight = height;
        mProgressStep = stepCount;
        // One dot per step; updateProgress indexes this array by step.
        mProgressCircleDot = new GLCircle[mProgressStep]; 
        
        initProgressCircle();
                
        setRotatable(true);
        setCenterPivot(true);
    }

    public void hide() {
        setVisibility(4);
        
        for (int i = 0; i < mProgressStep; i++) {
            // Resetting here means the next show() starts from an empty ring, because
            // updateProgress never unfills dots.
            mProgressCircleDot[i].setColor(GLContext.getColor(R.color.super_slow_motion_progress_circle_empty_color));
        }        
    }
    
    public void show() {
        // Built only on the first call and reused afterwards. Fill-after keeps the faded-in alpha
        // once the 300 ms animation ends.
        if (mProgressCircleShowAnimation == null) {
            mProgressCircleShowAnimation = new AnimationSet(false);   
            mProgressCircleShowAnimation.addAnimation(AnimationUtil.getAlphaOnAnimation(300, new SineInOut33()));
            mProgressCircleShowAnimation.setFillAfter(true);   
        }    
        setAnimation(mProgressCircleShowAnimation);
        startAnimation();
                
        setVisibility(0, false);
    }
    
    public void updateProgress(int progress) {
        // Fills dots 0 to progress-1 and leaves the others as they are. A progress of 0 changes
        // nothing, and a lower value than before does not empty dots that were already filled.
        for (int i = 0; i < progress; i++) {
            mProgressCircleDot[i].setColor(GLContext.getColor(R.color.super_slow_motion_progress_circle_fill_color));
            mProgressCircleDot[i].updateAlpha();
        }
    }
    
    private void initProgressCircle() {
        PointF centerPoint = new PointF(mProgressCircleWidth / 2, mProgressCircleHeight / 2); 
        float x = centerPoint.x;
        // The first dot centre is at the top middle, half a dot below the top edge, so the dot
        // touches that edge without being cut off.
        float y = centerPoint.y - mProgressCircleHeight / 2 + PROGRESS_CIRCLE_DOT_SIZE / 2.0f;
        int degree = 0;
        PointF circleCenterPoint;
        for (int i = 0; i < mProgressStep; i++) {
            // Integer angle around the ring: with 8 steps the dots are at 0, 45 … 315 degrees, and
            // with 7 steps dot 1 is at 2520/7 = 360, 360/7 = 51 degrees after truncation.
            degree = (360 * i) / mProgressStep;
            circleCenterPoint = GLUtil.rotatePoint(x, y, degree, centerPoint.x, centerPoint.y);
            // The rotated point is a centre, so half the dot size is subtracted to get the
            // circle's top-left corner.
            mProgressCircleDot[i] = new GLCircle(mCameraContext.getGLContext(), 
                    circleCenterPoint.x - PROGRESS_CIRCLE_DOT_SIZE / 2.0f, 
                    circleCenterPoint.y - PROGRESS_CIRCLE_DOT_SIZE / 2.0f, 
                    PROGRESS_CIRCLE_DOT_SIZE, PROGRESS_CIRCLE_DOT_SIZE,
                    GLContext.getColor(R.color.super_slow_motion_progress_circle_empty_color), 1.0f, 1);
            mProgressCircleDot[i].setVisibility(0);
            addView(mProgressCircleDot[i]);
        }    
    }
}
