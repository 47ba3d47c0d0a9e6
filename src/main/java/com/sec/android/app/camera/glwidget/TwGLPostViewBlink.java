/*
 * Draws a white rectangular frame at (x, y, width, height) on a full-screen animated group and
 * makes it blink once. The constructor builds four white bars inside a clipped group and gives
 * each bar its own scale animation. setAnimationStep(1) then attaches an end listener to each bar
 * and starts all four animations. Each started bar reports progress 2. Each bar's end listener
 * reports 65535 and passes the same value to playAnimation.
 */
package com.sec.android.app.camera.glwidget;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLAniViewGroup;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLPostViewBlink extends TwGLAniViewGroup {
    protected static final String TAG = "TwGLPostViewBlink";

    /**
     * Bar thickness comes from an integer resource. It is read once per instance and used both to
     * place the bars and to keep them from overlapping at the corners.
     */
    private final int LINE_THICK = TwGLContext.getInteger(R.integer.postview_blink_line_thick);

    /**
     * Group that carries the frame's x and y. The four bars below are laid out from 0 up to the
     * frame's width and height and are added to this group rather than to this.
     */
    TwGLViewGroup mRect = null;
    TwGLRectangle mRectangleLeft = null;
    TwGLRectangle mRectangleTop = null;
    TwGLRectangle mRectangleRight = null;
    TwGLRectangle mRectangleBottom = null;

    public TwGLPostViewBlink(Camera activityContext, float x, float y, float width, float height) {
        // The outer group spans the whole screen. Only mRect, added at the end of the constructor,
        // carries the frame's position and size.
        super(activityContext.getGLContext(), 0, 0, activityContext.getGLContext().getScreenWidth(), activityContext.getGLContext().getScreenHeight());

        // The float size is truncated toward zero once. For example, 199.8 becomes 199. These
        // integer values feed both the bar geometry and the animations' initialize calls.
        int iWidth = (int) width;
        int iHeight = (int) height;

        // Each bar is 1.0 opaque and uses the same white color resource. The numeric arguments are
        // offset by LINE_THICK so that no two bars start at the same corner.
        mRectangleLeft = new TwGLRectangle(activityContext.getGLContext(),
                0,
                0,
                LINE_THICK,
                iHeight - LINE_THICK,
                TwGLContext.getColor(R.color.postviewblink_white_color),
                1.0f, 3);
        mRectangleTop = new TwGLRectangle(activityContext.getGLContext(),
                LINE_THICK,
                0,
                iWidth,
                LINE_THICK,
                TwGLContext.getColor(R.color.postviewblink_white_color),
                1.0f, 3);

        mRectangleRight = new TwGLRectangle(activityContext.getGLContext(),
                iWidth - LINE_THICK,
                LINE_THICK,
                iWidth,
                iHeight,
                TwGLContext.getColor(R.color.postviewblink_white_color),
                1.0f, 3);

        mRectangleBottom = new TwGLRectangle(activityContext.getGLContext(),
                0,
                iHeight - LINE_THICK,
                iWidth - LINE_THICK,
                iHeight,
                TwGLContext.getColor(R.color.postviewblink_white_color),
                1.0f, 3);

        // The frame group is the only child of this view group that is given x, y, width and
        // height.
        mRect = new TwGLViewGroup(activityContext.getGLContext(), x, y, width, height);
        mRect.addView(mRectangleLeft);

        mRect.addView(mRectangleTop);
        mRect.addView(mRectangleRight);
        mRect.addView(mRectangleBottom);

        // Clipping is switched on for the group that holds the bars, before the bars' animations
        // double their thickness.
        mRect.setClipping(true);

        // Left and Right scale only the x axis from 1 to 2, and Top and Bottom scale only the y
        // axis. Left and Top pivot at (x, y), Right pivots at x + width, and Bottom pivots at y +
        // height. ScaleAnimation.ABSOLUTE and Animation.ABSOLUTE are the same inherited constant.
        ScaleAnimation Left = new ScaleAnimation(1, 2, 1, 1, ScaleAnimation.ABSOLUTE, x, Animation.ABSOLUTE, y);
        ScaleAnimation Top = new ScaleAnimation(1, 1, 1, 2, ScaleAnimation.ABSOLUTE, x, Animation.ABSOLUTE, y);
        ScaleAnimation Right = new ScaleAnimation(1, 2, 1, 1, ScaleAnimation.ABSOLUTE, x + width, Animation.ABSOLUTE, y);
        ScaleAnimation Bottom = new ScaleAnimation(1, 1, 1, 2, ScaleAnimation.ABSOLUTE, x, Animation.ABSOLUTE, y + height);

        // initialize resolves the pivots before the animation runs. With ABSOLUTE pivots the sizes
        // passed do not change the pivot values.
        Left.initialize((int) width, (int) height, iWidth, iHeight);
        // A 50 ms run with one REVERSE repeat grows the bar to double thickness and then shrinks
        // it back. Each blink lasts about 100 ms in total.
        Left.setDuration(50);
        Left.setRepeatCount(1);
        Left.setRepeatMode(Animation.REVERSE);

        Top.initialize((int) width, (int) height, iWidth, iHeight);
        Top.setDuration(50);
        Top.setRepeatCount(1);
        Top.setRepeatMode(Animation.REVERSE);

        Right.initialize((int) width, (int) height, iWidth, iHeight);
        Right.setDuration(50);
        Right.setRepeatCount(1);
        Right.setRepeatMode(Animation.REVERSE);

        Bottom.initialize((int) width, (int) height, iWidth, iHeight);
        Bottom.setDuration(50);
        Bottom.setRepeatCount(1);
        Bottom.setRepeatMode(Animation.REVERSE);

        mRectangleLeft.setAnimation(Left);
        mRectangleTop.setAnimation(Top);
        mRectangleRight.setAnimation(Right);
        mRectangleBottom.setAnimation(Bottom);

        // Only the frame group is added here, so the bars are reached through it.
        this.addView(mRect);

    }

    @Override
    protected void setAnimationStep(int step) {
        // Only step 1 does anything. Any other step, including 65535 sent from the end listeners
        // below, falls through the switch with no effect.
        switch (step) {
        case 1:
            if (mRectangleLeft != null) {
                // The listener is attached before startAnimation so that this bar's end event is
                // caught. The start callback does nothing.
                mRectangleLeft.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {
                    @Override
                    public boolean onAnimationStart(Animation arg0) {
                        return false;
                    }

                    @Override
                    public boolean onAnimationEnd(Animation arg0) {
                        // 65535 is the value this class sends when a bar's blink ends. Because
                        // each of the four bars has its own listener, this block can run once per
                        // bar.
                        if (mOnProgressListener != null)
                            mOnProgressListener.onProgress(65535);
                        playAnimation(65535);
                        return false;
                    }
                });
                // Progress 2 is reported as each bar starts, so one call to step 1 can report it
                // up to four times.
                if (mOnProgressListener != null) {
                    mOnProgressListener.onProgress(2);
                }

                mRectangleLeft.startAnimation();
            }

            // The top bar follows the same pattern as the left bar: attach an end listener, report
            // 2, then start.
            if (mRectangleTop != null) {
                mRectangleTop.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {
                    @Override
                    public boolean onAnimationStart(Animation arg0) {
                        return false;
                    }

                    @Override
                    public boolean onAnimationEnd(Animation arg0) {
                        if (mOnProgressListener != null)
                            mOnProgressListener.onProgress(65535);
                        playAnimation(65535);
                        return false;
                    }
                });
                if (mOnProgressListener != null) {
                    mOnProgressListener.onProgress(2);
                }

                mRectangleTop.startAnimation();
            }

            // Right bar: same listener, progress report and start as the bars above.
            if (mRectangleRight != null) {
                mRectangleRight.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {
                    @Override
                    public boolean onAnimationStart(Animation arg0) {
                        return false;
                    }

                    @Override
                    public boolean onAnimationEnd(Animation arg0) {
                        if (mOnProgressListener != null)
                            mOnProgressListener.onProgress(65535);
                        playAnimation(65535);
                        return false;
                    }
                });
                if (mOnProgressListener != null) {
                    mOnProgressListener.onProgress(2);
                }

                mRectangleRight.startAnimation();
            }

            // Bottom bar: same pattern as the others. It is the last of the four to start.
            if (mRectangleBottom != null) {
                mRectangleBottom.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {
                    @Override
                    public boolean onAnimationStart(Animation arg0) {
                        return false;
                    }

                    @Override
                    public boolean onAnimationEnd(Animation arg0) {
                        if (mOnProgressListener != null)
                            mOnProgressListener.onProgress(65535);
                        playAnimation(65535);
                        return false;
                    }
                });
                if (mOnProgressListener != null) {
                    mOnProgressListener.onProgress(2);
                }

                mRectangleBottom.startAnimation();
            }
            // Step 1 returns as soon as the animations are started. Everything after that is
            // driven by the end callbacks.
            break;
        }
    }
}
