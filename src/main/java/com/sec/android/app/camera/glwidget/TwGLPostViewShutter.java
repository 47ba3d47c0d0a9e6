/*
 * Plays a shutter-close effect over a captured bitmap. A full-screen black rectangle at 0.8 alpha
 * dims the view, and the bitmap sits inside a shrink vertex. Two shutter halves, left/right in
 * portrait and up/down otherwise, are built in the constructor but added only when step 1 runs.
 * The steps chain together. Step 1 starts both halves, and any progress message from the bottom
 * half calls playAnimation(2). Step 2 starts the shrink: its message 0 calls playAnimation(3) and
 * its message 1 reports progress 2. Step 3 fades the dim rectangle and, when the fade ends, calls
 * playAnimation(65535). Step -1 stops all three vertex animations.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.glanimation.TwGLAniShrinkVertex;
import com.sec.android.glanimation.TwGLAniShutterBVertex;
import com.sec.android.glanimation.TwGLAniShutterTVertex;
import com.sec.android.glview.TwGLAniBitmapTexture;
import com.sec.android.glview.TwGLAniResourceTexture;
import com.sec.android.glview.TwGLAniVertex;
import com.sec.android.glview.TwGLAniViewGroup;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLView;

/**
 * Post view Image class  with Animation.
 */
public class TwGLPostViewShutter extends TwGLAniViewGroup{
    protected static final String TAG = "TwGLPostViewShutter";
    /**
     * The bitmap texture is placed at 0,0 and added to the shrink vertex, which is the object that
     * receives x and y.
     */
    private TwGLAniBitmapTexture mPreviewBitmapTexture;
    private TwGLAniShutterTVertex mAniShutterTVertex;
    private TwGLAniShutterBVertex mAniShutterBVertex;
    private TwGLAniShrinkVertex mAniShrinkVertex;
    private TwGLAniResourceTexture mAniShutterTTexture;
    private TwGLAniResourceTexture mAniShutterBTexture;
    /**
     * The dimming layer covers the whole screen and is faded out only in step 3.
     */
    private TwGLRectangle mDimRect;
    /**
     * Constructor.
     *
     * @param x X position of post image in OpenGL.
     * @param y Y position of post image in OpenGL.
     * @param width Width of post image in OpenGL.
     * @param height Height of post image in OpenGL.
     * @param data Post image data as Bitmap format.
     */
    public TwGLPostViewShutter(Camera activityContext, float x, float y, float width, float height, Bitmap data, boolean bCamera) {
        super(activityContext.getGLContext(), 0, 0, activityContext.getGLContext().getScreenWidth(), activityContext.getGLContext().getScreenHeight());

        float screenWidth = activityContext.getGLContext().getScreenWidth();
        float screenHeight = activityContext.getGLContext().getScreenHeight();

        boolean isPortMode = false;
        // An odd last orientation selects portrait, so 1 and 3 give portrait while 0 and 2 do not.
        // A negative odd value such as -1 gives -1 in Java and so does not count as portrait.
        if (TwGLContext.getLastOrientation() % 2 == 1) {
            isPortMode = true;
        }

        mPreviewBitmapTexture = new TwGLAniBitmapTexture(activityContext.getGLContext(), 0, 0, width, height, data);

        int resolution = 0;

        // bCamera chooses which resolution setting feeds the shrink vertex. The flip rule is the
        // same in both branches: front camera with self-flip 0.
        if (bCamera) {
            resolution = activityContext.getCameraSettings().getCameraResolution();
            if (activityContext.getCameraSettings().isFrontCamera() && activityContext.getCameraSettings().getSelfFlip() == 0) {
                mPreviewBitmapTexture.setFlip(true);
            }
        } else {
            resolution = activityContext.getCameraSettings().getCamcorderResolution();
            if (activityContext.getCameraSettings().isFrontCamera() && activityContext.getCameraSettings().getSelfFlip() == 0) {
                mPreviewBitmapTexture.setFlip(true);
            }
        }

        // Portrait uses the left and right shutter drawables, and other orientations use up and
        // down. The T and B fields hold whichever pair was chosen.
        if (isPortMode) {
            mAniShutterTTexture = new TwGLAniResourceTexture(activityContext.getGLContext(), 0, 0, R.drawable.shutter_left);
            mAniShutterTTexture.setAlpha(0.99f);
            mAniShutterBTexture = new TwGLAniResourceTexture(activityContext.getGLContext(), 0, 0, R.drawable.shutter_right);
            mAniShutterBTexture.setAlpha(0.99f);
        } else {
            mAniShutterTTexture = new TwGLAniResourceTexture(activityContext.getGLContext(), 0, 0, R.drawable.shutter_up);
            mAniShutterTTexture.setAlpha(0.99f);
            mAniShutterBTexture = new TwGLAniResourceTexture(activityContext.getGLContext(), 0, 0, R.drawable.shutter_down);
            mAniShutterBTexture.setAlpha(0.99f);
        }

        // The shrink vertex gets the image's x, y, width and height together with the chosen
        // resolution.
        mAniShrinkVertex = new TwGLAniShrinkVertex(activityContext.getGLContext(), x, y, width, height, resolution);

        mAniShrinkVertex.addView(mPreviewBitmapTexture);
        mAniShrinkVertex.setPicureMode(true);

        // In portrait the two halves split the width at x + width/2, each padded by 5 on its outer
        // side. They start at -5 and span screenHeight + 10, so they reach past the top and bottom
        // edges. The last argument repeats isPortMode.
        if (isPortMode) {
            mAniShutterTVertex = new TwGLAniShutterTVertex(activityContext.getGLContext(), x- 5, -5, width / 2 + 5, screenHeight+10, true);
            mAniShutterTVertex.addView(mAniShutterTTexture);
            mAniShutterBVertex = new TwGLAniShutterBVertex(activityContext.getGLContext(), x + width / 2, -5, width / 2 + 5, screenHeight+10, true);
            mAniShutterBVertex.addView(mAniShutterBTexture);
        } else {
            // Otherwise the halves split the screen height at screenHeight/2. Each spans width +
            // 10 starting at x - 5.
            mAniShutterTVertex = new TwGLAniShutterTVertex(activityContext.getGLContext(), x- 5, -5, width + 10, screenHeight/2+5, false);
            mAniShutterTVertex.addView(mAniShutterTTexture);
            mAniShutterBVertex = new TwGLAniShutterBVertex(activityContext.getGLContext(), x - 5, screenHeight/2, width + 10, screenHeight / 2 + 5, false);
            mAniShutterBVertex.addView(mAniShutterBTexture);
        }

        // The dim rectangle spans the full screen in the default black color, with alpha set to
        // 0.8.
        mDimRect = new TwGLRectangle(activityContext.getGLContext(), 0, 0, screenWidth, screenHeight, TwGLContext.getColor(R.color.default_black_color), 1.0f, 3);
        mDimRect.setAlpha(0.8f);

        // The dim rectangle is added before the shrink vertex. The shutter halves are added only
        // later, in step 1.
        this.addView(mDimRect);
        this.addView(mAniShrinkVertex);
    }

    @Override
    protected void setAnimationStep(int step) {
        switch (step) {
            case 1:
                if (mAniShutterTVertex != null) {
                    // The top half is added to the group only here and then started. It has no
                    // progress listener.
                    this.addView(mAniShutterTVertex);
                    mAniShutterTVertex.startAniCustomAnimation();
                }

                if (mAniShutterBVertex != null) {
                    this.addView(mAniShutterBVertex);
                    // Only the bottom half drives the move to step 2. Any message value it sends
                    // triggers playAnimation(2).
                    mAniShutterBVertex.setOnAniProgressListener(new TwGLAniVertex.OnAniProgressListener() {
                        @Override
                        public void onAniProgress(TwGLView mView, int msg) {
                            playAnimation(2);
                        }
                    });

                    mAniShutterBVertex.startAniCustomAnimation();
                }
                break;
            case 2:
                if (mAniShrinkVertex != null) {
                    // Message 0 chains to step 3 and message 1 reports progress 2. Any other
                    // message value is ignored.
                    mAniShrinkVertex.setOnAniProgressListener(new TwGLAniVertex.OnAniProgressListener() {
                        @Override
                        public void onAniProgress(TwGLView mView, int msg) {
                            switch (msg) {
                                case 0:
                                    playAnimation(3);
                                    break;
                                case 1:
                                    if (mOnProgressListener != null)
                                        mOnProgressListener.onProgress(2);
                                    break;
                            }
                        }
                    });

                    mAniShrinkVertex.startAniCustomAnimation();
                }
                break;
            // Step -1 stops the three vertex animations. It does not touch the dim rectangle's
            // fade.
            case -1:
                if (mAniShutterTVertex != null) {
                    mAniShutterTVertex.stopAniCustomAnimation();
                }

                if (mAniShutterBVertex != null) {
                    mAniShutterBVertex.stopAniCustomAnimation();
                }

                if (mAniShrinkVertex != null) {
                    this.mAniShrinkVertex.stopAniCustomAnimation();
                }
                break;
            case 3:
                if (mDimRect != null) {
                    // The fade runs from 0.7 to 0.0 over 150 ms. fillAfter holds it at 0.0 after
                    // it ends.
                    AlphaAnimation fadeoutAni = new AlphaAnimation(0.7f, 0.0f);
                    // initialize is given this group's size and the screen size before the
                    // animation is attached and started.
                    fadeoutAni.initialize((int) this.getWidth(), (int) this.getHeight(),
                            getContext().getScreenWidth(), getContext().getScreenHeight());
                    fadeoutAni.setDuration(150);
                    fadeoutAni.setFillAfter(true);
                    // Only the end callback acts. It ends the sequence by requesting step 65535,
                    // which no case in this switch handles.
                    fadeoutAni.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            playAnimation(65535);
                        }
                    });
                    mDimRect.setAnimation(fadeoutAni);
                    mDimRect.startAnimation();
                }
                break;
        }
    }

}
