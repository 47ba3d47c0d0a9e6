/*
 * Blinks a white frame around the box (left, top, width, height). The frame is four bars of
 * thickness LINE_THICK inside a clipped sub-group, which sits in a full-screen animated group.
 * Each bar has a ScaleAnimation that doubles it along one axis for 50 ms and then plays back, so
 * the frame swells and settles. setAnimationStep(1) attaches end listeners to the bars and starts
 * them. It reports progress 2 as each bar starts. Each bar's end reports 65535 and calls
 * playAnimation(65535), so both happen once per bar.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.samsung.android.glview.GLAniViewGroup;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class PostViewBlink extends GLAniViewGroup {
    protected static final String TAG = "PostViewBlink";
    private final int LINE_THICK = GLContext.getInteger(R.integer.postview_blink_line_thick);
    GLRectangle mRectangleLeft;
    GLRectangle mRectangleTop;
    GLRectangle mRectangleRight;
    GLRectangle mRectangleBottom;
    GLViewGroup mRect;

    public PostViewBlink(Camera activityContext, float left,
            float top, float width, float height) {
        super(activityContext.getGLContext(), 0, 0, activityContext.getGLContext().getScreenWidth(), activityContext.getGLContext().getScreenHeight());
        
        int intWidth = (int) width;
        int intHeight = (int) height;
        
        // Bar coordinates are local to mRect, whose origin is (left, top). They use the width and
        // height truncated to int, so fractional sizes lose up to one pixel.
        mRectangleLeft = new GLRectangle(activityContext.getGLContext(), 0, 0, LINE_THICK, intHeight-LINE_THICK,
                GLContext.getColor(R.color.postviewblink_white_color), 1f,1);
        mRectangleTop = new GLRectangle(activityContext.getGLContext(), LINE_THICK, 0, intWidth, LINE_THICK,
                GLContext.getColor(R.color.postviewblink_white_color), 1f,1);
        mRectangleRight = new GLRectangle(activityContext.getGLContext(), intWidth-LINE_THICK, LINE_THICK, intWidth, intHeight,
                GLContext.getColor(R.color.postviewblink_white_color), 1f,1);
        mRectangleBottom = new GLRectangle(activityContext.getGLContext(), 0, intHeight-LINE_THICK, intWidth-LINE_THICK, intHeight,
                GLContext.getColor(R.color.postviewblink_white_color), 1f,1);

        mRect = new GLViewGroup(activityContext.getGLContext(), left, top, width, height);

        mRect.addView(mRectangleLeft);
        mRect.addView(mRectangleTop);
        mRect.addView(mRectangleRight);
        mRect.addView(mRectangleBottom);
        // Clipping on the sub-group should keep the bars cut at the box's bounds while the
        // animations scale them up.
        mRect.setClipping(true);

        // Arguments are fromX, toX, fromY, toY, then pivots. Left and Right scale only
        // horizontally, Top and Bottom only vertically. The absolute pivots are the box corners
        // each bar grows from: Right pivots on x = left + width, so a box at left 100 with width
        // 200 pivots at 300. Bottom pivots on y = top + height.
        ScaleAnimation Left = new ScaleAnimation(1.0f, 2.0f, 1.0f, 1.0f, ScaleAnimation.ABSOLUTE, left, ScaleAnimation.ABSOLUTE, top);
        ScaleAnimation Top = new ScaleAnimation(1.0f, 1.0f, 1.0f, 2.0f, ScaleAnimation.ABSOLUTE, left, ScaleAnimation.ABSOLUTE, top);
        ScaleAnimation Right = new ScaleAnimation(1.0f, 2.0f, 1.0f, 1.0f, ScaleAnimation.ABSOLUTE, left+width, ScaleAnimation.ABSOLUTE, top);
        ScaleAnimation Bottom = new ScaleAnimation(1.0f, 1.0f, 1.0f, 2.0f, ScaleAnimation.ABSOLUTE, left, ScaleAnimation.ABSOLUTE, height+top);

        // With ABSOLUTE pivots, initialize keeps the pivot values as given. The same size is
        // passed as object and parent size.
        Left.initialize((int) width, (int) height, intWidth, intHeight);
        // 50 ms with one REVERSE repeat plays forward and then back, taking 100 ms in all and
        // ending at scale 1.
        Left.setDuration(50);
        Left.setRepeatCount(1);
        Left.setRepeatMode(Animation.REVERSE);

        Top.initialize((int) width, (int) height, intWidth, intHeight);
        Top.setDuration(50);
        Top.setRepeatCount(1);
        Top.setRepeatMode(Animation.REVERSE);

        Right.initialize((int) width, (int) height, intWidth, intHeight);
        Right.setDuration(50);
        Right.setRepeatCount(1);
        Right.setRepeatMode(Animation.REVERSE);

        Bottom.initialize((int) width, (int) height, intWidth, intHeight);
        Bottom.setDuration(50);
        Bottom.setRepeatCount(1);
        Bottom.setRepeatMode(Animation.REVERSE);

        // The animations are only attached here; nothing starts until setAnimationStep(1).
        mRectangleLeft.setAnimation(Left);
        mRectangleTop.setAnimation(Top);
        mRectangleRight.setAnimation(Right);
        mRectangleBottom.setAnimation(Bottom);
        // The clipped sub-group is the only child of this full-screen group.
        addView(mRect);
    }

    @Override
    protected void setAnimationStep(int step) {
        // progress 2 marks the start of the blink, 65535 its completion
        switch (step) {
            // Only step 1 is handled; any other step does nothing. The same three steps repeat for
            // each of the four bars.
            case 1:
                if (mRectangleLeft != null) {
                    // The listener is set before startAnimation so the end callback of this run
                    // reaches it.
                    mRectangleLeft.setAnimationEventListener(new AnimationEventListener() {

                        @Override
                        public boolean onAnimationStart(GLView glView, Animation animation) {
                            return false;
                        }

                        @Override
                        public boolean onAnimationEnd(GLView glView, Animation animation) {
                            // Completion is reported to the progress listener before
                            // playAnimation(65535) is passed the same value.
                            if (mProgressListener != null) {
                                mProgressListener.onProgress(65535);
                            }
                            playAnimation(65535);
                            return false;
                        }
                    });
                    // Start progress 2 is sent just before this bar's animation begins.
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(2);
                    }
                    mRectangleLeft.startAnimation();
                }

                // The top bar repeats the left bar's steps with its own listener, so its end is
                // reported separately.
                if (mRectangleTop != null) {
                    mRectangleTop.setAnimationEventListener(new AnimationEventListener() {

                        @Override
                        public boolean onAnimationStart(GLView glView, Animation animation) {
                            return false;
                        }

                        @Override
                        public boolean onAnimationEnd(GLView glView, Animation animation) {
                            if (mProgressListener != null) {
                                mProgressListener.onProgress(65535);
                            }
                            playAnimation(65535);
                            return false;
                        }
                    });
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(2);
                    }
                    mRectangleTop.startAnimation();
                }

                if (mRectangleRight != null) {
                    mRectangleRight.setAnimationEventListener(new AnimationEventListener() {

                        @Override
                        public boolean onAnimationStart(GLView glView, Animation animation) {
                            return false;
                        }

                        @Override
                        public boolean onAnimationEnd(GLView glView, Animation animation) {
                            if (mProgressListener != null) {
                                mProgressListener.onProgress(65535);
                            }
                            playAnimation(65535);
                            return false;
                        }
                    });
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(2);
                    }
                    mRectangleRight.startAnimation();
                }

                // With all four bars present, progress 2 is reported four times here, and 65535
                // arrives once per bar as each ends.
                if (mRectangleBottom != null) {
                    mRectangleBottom.setAnimationEventListener(new AnimationEventListener() {

                        @Override
                        public boolean onAnimationStart(GLView glView, Animation animation) {
                            return false;
                        }

                        @Override
                        public boolean onAnimationEnd(GLView glView, Animation animation) {
                            if (mProgressListener != null) {
                                mProgressListener.onProgress(65535);
                            }
                            playAnimation(65535);
                            return false;
                        }
                    });
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(2);
                    }
                    mRectangleBottom.startAnimation();
                }
                break;
        }
    }
}
