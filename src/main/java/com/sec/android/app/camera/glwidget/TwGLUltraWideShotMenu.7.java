package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;

public class TwGLUltraWideShotMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {

    private static float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);
    private static final float LIVEPREVIEW_LANDSCAPE_X =  TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_x);
    private static float LIVEPREVIEW_PORTRAIT_HEIGHT =  TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide);
    private static final float LIVEPREVIEW_PORTRAIT_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_y);
    // 16:9 single frame size derived from the live preview strip
    private static final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * 1.7777778F;
    /**
     * Portrait frame height is the strip width divided by 16/9, so a 160-unit width gives a
     * 90-unit frame height.
     */
    private static float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT =  LIVEPREVIEW_PORTRAIT_WIDTH / 1.7777778F;

    private static int WARNING_LEVEL_LOW = 1;
    private static int WARNING_LEVEL_HIGH = 2;
    private static int WARNING_NONE = 4;

    private boolean mUltraWideShotWarning = false;
    private TwGLImage[] mWarningArrow = new TwGLImage[4];
    private TwGLImage[] mGuideArrow = new TwGLImage[14];
    private TwGLImage[] mGuideRect = new TwGLImage[14];
    private TwGLImage mWarningBox = null;
    private boolean mGuideShow = false;
    private AlphaAnimation mBlinkAnimation = null;

    private boolean mMovingDetection = false;
    private int mCurrentOrientation;
    /**
     * Reports true only on the first call that finds the preview at its end edge. Further calls at
     * the edge return false, and any call away from the edge rearms the check by clearing
     * mGuideShow.
     */
    public boolean isMaxPositionReached(float mTranslateX, float mTranslateY) {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                if (mDetectedDirection == 2) {
                    // In landscape, direction 2 ends at the left edge of the strip and direction 1
                    // ends when the frame's right side meets the strip's right side.
                    if (mTranslateX <= LIVEPREVIEW_LANDSCAPE_X) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else if (mDetectedDirection == 1) {
                    if (mTranslateX + LIVEPREVIEW_SINGLE_WIDTH >= LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                break;
            case 1:
            case 3:
                if (mDetectedDirection == 2) {
                    // In portrait, direction 2 ends at the bottom of the strip and direction 1
                    // ends at the top.
                    if (mTranslateY + LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT >= LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else if (mDetectedDirection == 1) {
                    if (mTranslateY <= LIVEPREVIEW_PORTRAIT_Y) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                break;
        }

        // Reached for orientations other than 0 to 3, for direction 0, and whenever the edge is
        // not reached.
        mGuideShow = false;
        return false;
    }

    private int mDetectedDirection = 0;
    public void prepareWarningArrow(int warningLevel) {
        if (warningLevel == WARNING_LEVEL_LOW) {
            // Cancelling a pending high-level message clears the flag so the low-level warning
            // restarts instead of being skipped.
            if (mUltraWideShotMsgHandler.hasMessages(3)) {
                mUltraWideShotMsgHandler.removeMessages(3);
                mUltraWideShotWarning = false;
            }

            if (mBlinkAnimation == null) {
                // Fades in over 250 ms and back out in reverse, so one blink takes 500 ms and
                // repeats until replaced. All four arrows share this one instance.
                mBlinkAnimation = new AlphaAnimation(0.0f, 1.0f);
                mBlinkAnimation.setDuration(250);
                mBlinkAnimation.setRepeatCount(Animation.INFINITE);
                mBlinkAnimation.setRepeatMode(Animation.REVERSE);
            }

            if (!mUltraWideShotWarning) {
                mUltraWideShotMsgHandler.sendEmptyMessage(2);
                mWarningArrow[0].setAnimation(mBlinkAnimation);
                mWarningArrow[1].setAnimation(mBlinkAnimation);
                mWarningArrow[2].setAnimation(mBlinkAnimation);
                mWarningArrow[3].setAnimation(mBlinkAnimation);
                mWarningArrow[0].startAnimation();
                mWarningArrow[1].startAnimation();
                mWarningArrow[2].startAnimation();
                mWarningArrow[3].startAnimation();
                mUltraWideShotWarning = true;
            }
        } else if (warningLevel == WARNING_LEVEL_HIGH) {
            // Same as the low level: a pending low-level message is dropped so the high-level
            // sound and blink take over.
            if (mUltraWideShotMsgHandler.hasMessages(2)) {
                mUltraWideShotMsgHandler.removeMessages(2);
                mUltraWideShotWarning = false;
            }

            if (!mUltraWideShotWarning) {
                stopLivePreviewHaptic();
                mUltraWideShotMsgHandler.sendEmptyMessage(3);
                mWarningArrow[0].setAnimation(mBlinkAnimation);
                mWarningArrow[1].setAnimation(mBlinkAnimation);
                mWarningArrow[2].setAnimation(mBlinkAnimation);
                mWarningArrow[3].setAnimation(mBlinkAnimation);
                mWarningArrow[0].startAnimation();
                mWarningArrow[1].startAnimation();
                mWarningArrow[2].startAnimation();
                mWarningArrow[3].startAnimation();
                mUltraWideShotWarning = true;
            }
        } else {
            // Any other level ends the warning, so the next low or high call starts it again.
            mUltraWideShotWarning = false;
            stopUltraWideShotSound();
        }      
    }

    public void hideWarning() {
        Log.secV("TwGLUltraWideShotMenu", "hideWarning");
        mWarningBox.setVisibility(View.INVISIBLE);
    }    

    public void hideWarningArrow() {
        Log.secV("TwGLUltraWideShotMenu", "hideWarningArrow");
        for (int i=0; i<4; i++){
            // Resetting the translation makes the next show position the arrows from their base
            // place.
            mWarningArrow[i].resetTranslate();
            mWarningArrow[i].setVisibility(View.INVISIBLE);
        }
        for(int i=0;i<14;i++) {
            mGuideArrow[i].resetTranslate();
            mGuideArrow[i].setVisibility(View.INVISIBLE);
        }
        for(int i=0;i<14;i++) {
            mGuideRect[i].setVisibility(View.INVISIBLE);
        }
    }

    public void showWarningArrow(float imageX, float imageY, int direction) {
        // Direction indexes mWarningArrow, so only 0 to 3 are valid. WARNING_NONE (4) would fall
        // outside the array.
        if (direction != WARNING_NONE) {
            mWarningArrow[direction].translateAbsolute(imageX, imageY);
            for(int i=0;i<14;i++)
                mGuideRect[i].setVisibility(View.INVISIBLE);
            for(int i=0;i<14;i++) {
                mGuideArrow[i].resetTranslate();
                mGuideArrow[i].setVisibility(View.INVISIBLE);}
            for (int i=0; i<4; i++){
                if (i == direction)
                    mWarningArrow[i].setVisibility(View.VISIBLE);
                else
                    mWarningArrow[i].setVisibility(View.INVISIBLE);
            }
            hideGuideText();
            showWarningText(direction);
        }
    }

    public void showGuideRect(int num) {
        // Guide rectangles stay hidden while moving detection is active.
        if (mMovingDetection)
            return;
        for (int i=0; i<14; i++){
            mGuideRect[i].setVisibility(View.INVISIBLE);
        }
        // num must be between 0 and 13, and only that one rectangle is left visible.
        mGuideRect[num].setVisibility(View.VISIBLE);

    }
    public void hideGuideRect() {
        for (int i=0; i<14; i++){
            mGuideRect[i].setVisibility(View.INVISIBLE);
        }
    }
}
