package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLView;

public class TwGLUltraWideShotMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {

    private static final float ARROW_MARGIN = TwGLContext.getDimension(R.dimen.wideselfie_arrow_margin);
    private static final float ARROW_LANDSCAPE_OVERLAY = TwGLContext.getDimension(R.dimen.wideselfie_arrow_landscape_overlay);
    private static float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);
    private static final float LIVEPREVIEW_LANDSCAPE_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_height);
    private static final float LIVEPREVIEW_LANDSCAPE_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_x);
    private static final float LIVEPREVIEW_LANDSCAPE_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_y);
    private static float LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide);
    private static final float LIVEPREVIEW_PORTRAIT_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_x);
    private static final float LIVEPREVIEW_PORTRAIT_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_y);
    private static final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = TwGLUltraWideShotMenu.LIVEPREVIEW_PORTRAIT_WIDTH;

    private static final float CAPTURE_ANGLE_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_capture_angle_margin);

    /**
     * Guide arrows and rectangles use indices 0 to 6 for landscape and 7 to 13 for portrait. For
     * warning arrows, landscape uses 2 and 3, and portrait uses 0 and 1.
     */
    private TwGLImage[] mWarningArrow = new TwGLImage[4];
    private TwGLImage[] mGuideArrow = new TwGLImage[14];
    private TwGLImage[] mGuideRect = new TwGLImage[14];

    /**
     * false steps to higher indices and true steps back to lower ones; it flips at each end of the
     * range.
     */
    private boolean mAnimationDirection = false;

    /**
     * The value 3 matches no branch in showGuideArrow, so the first call with 0, 1 or 2 always
     * acts.
     */
    private int mGuideState = 3;

    private AlphaAnimation mBlinkAnimation = null;
    private AlphaAnimation mTwoBlinkAnimation = null;

    private TwGLNinePatch mPreviewFocusRect = null;
    private TwGLNinePatch mCaptureFocusRect = null;

    private float mLivePreviewPortraitHeightMargin = 0.0F;

    /**
     * Only the value 150 changes behaviour here, by selecting the portrait rectangle offset.
     */
    private int mCaptureAngle = 120;

    /**
     * Read at every sweep step inside the animation listener, not only when showGuideArrow is
     * called.
     */
    private int mCurrentOrientation;

    /**
     * Shows the overlay for a state. States 1 and 2 blink one warning arrow, and state 0 starts
     * the guide sweep with its rectangles. Orientations 0 and 2 use the landscape layout and
     * arrows 0 to 6; orientations 1 and 3 use the portrait layout and arrows 7 to 13. Array
     * entries are used without null checks, so they must exist before this is called.
     */
    public void showGuideArrow(int state) {
        // Repeating the current state does nothing, so running animations are not restarted.
        // mGuideState is stored before the orientation switch, so a call made while the
        // orientation is outside 0 to 3 still records the state, and a later call with the same
        // state is ignored.
        if (mGuideState != state) {
            mGuideState = state;

            if (mBlinkAnimation == null) {
                // Fades from 0 to 1 in 250 ms and back again, forever, giving one blink per 500
                // ms. It is built once and shared by whichever warning arrow is shown.
                mBlinkAnimation = new AlphaAnimation(0.0f, 1.0f);
                mBlinkAnimation.setDuration(250);
                mBlinkAnimation.setRepeatCount(Animation.INFINITE);
                mBlinkAnimation.setRepeatMode(Animation.REVERSE);
            }

            // Only the guide sweep needs the step timer. It is built on the first request for
            // state 0 and reused afterwards, listener included.
            if (state == 0) {
                if (mTwoBlinkAnimation == null) {
                    // Alpha stays at 1.0, so nothing fades. The animation acts only as a timer
                    // whose end callback advances the sweep. With one repeat in reverse it plays
                    // twice, 2 × 70 ms = 140 ms per step.
                    mTwoBlinkAnimation = new AlphaAnimation(1.0f, 1.0f);
                    mTwoBlinkAnimation.setDuration(70);
                    mTwoBlinkAnimation.setRepeatCount(1);
                    mTwoBlinkAnimation.setRepeatMode(Animation.REVERSE);

                    // Each time the blink ends, move the visible guide arrow one step,
                    // sweeping forward to the last arrow and then back to the first.
                    mTwoBlinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                        // Fires at the end of each 140 ms step. It reads mCurrentOrientation at
                        // every step, not when the sweep began. After an orientation change it
                        // therefore checks the other index range, and if none of those arrows is
                        // visible, no branch matches and nothing is restarted, so the sweep stops.
                        // The same happens whenever every arrow in the range has been hidden.
                        public void onAnimationEnd(Animation animation) {
                            switch (mCurrentOrientation) {
                                case 0:
                                case 2:
                                    // Each branch keys on the visible arrow and the direction
                                    // together, because arrows 1 to 5 are passed in both
                                    // directions. Only one arrow in the range is expected to be
                                    // visible; if several are, the first match in this chain wins.
                                    if (mGuideArrow[0].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[0].setVisibility(4);
                                        // The order is: hide the old arrow, hand the shared timer
                                        // to the next arrow, start it, then show it together with
                                        // its rectangle.
                                        mGuideArrow[1].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[1].startAnimation();
                                        mGuideArrow[1].setVisibility(0);
                                        showGuideRect(1);
                                    } else if (mGuideArrow[1].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[1].setVisibility(4);
                                        mGuideArrow[2].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[2].startAnimation();
                                        mGuideArrow[2].setVisibility(0);
                                        showGuideRect(2);
                                    } else if (mGuideArrow[2].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[2].setVisibility(4);
                                        mGuideArrow[3].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[3].startAnimation();
                                        mGuideArrow[3].setVisibility(0);
                                        showGuideRect(3);
                                    } else if (mGuideArrow[3].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[3].setVisibility(4);
                                        mGuideArrow[4].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[4].startAnimation();
                                        mGuideArrow[4].setVisibility(0);
                                        showGuideRect(4);
                                    } else if (mGuideArrow[4].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[4].setVisibility(4);
                                        mGuideArrow[5].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[5].startAnimation();
                                        mGuideArrow[5].setVisibility(0);
                                        showGuideRect(5);
                                    } else if (mGuideArrow[5].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[5].setVisibility(4);
                                        mGuideArrow[6].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[6].startAnimation();
                                        mGuideArrow[6].setVisibility(0);
                                        showGuideRect(6);
                                    } else if (mGuideArrow[6].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[6].setVisibility(4);
                                        mGuideArrow[5].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[5].startAnimation();
                                        mGuideArrow[5].setVisibility(0);
                                        showGuideRect(5);
                                        // This is the turning point. From the last landscape arrow
                                        // the sweep steps back to 5 and flips direction, so each
                                        // end is shown once per pass. A full cycle is 12 steps, 12
                                        // × 140 ms = 1680 ms.
                                        mAnimationDirection = true;
                                    } else if (mGuideArrow[5].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[5].setVisibility(4);
                                        mGuideArrow[4].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[4].startAnimation();
                                        mGuideArrow[4].setVisibility(0);
                                        showGuideRect(4);
                                    } else if (mGuideArrow[4].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[4].setVisibility(4);
                                        mGuideArrow[3].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[3].startAnimation();
                                        mGuideArrow[3].setVisibility(0);
                                        showGuideRect(3);
                                    } else if (mGuideArrow[3].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[3].setVisibility(4);
                                        mGuideArrow[2].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[2].startAnimation();
                                        mGuideArrow[2].setVisibility(0);
                                        showGuideRect(2);
                                    } else if (mGuideArrow[2].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[2].setVisibility(4);
                                        mGuideArrow[1].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[1].startAnimation();
                                        mGuideArrow[1].setVisibility(0);
                                        showGuideRect(1);
                                    } else if (mGuideArrow[1].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[1].setVisibility(4);
                                        mGuideArrow[0].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[0].startAnimation();
                                        mGuideArrow[0].setVisibility(0);
                                        showGuideRect(0);
                                        // Reaching arrow 0 flips back to forward, so the next step
                                        // goes from 0 to 1 and the sweep repeats until no arrow in
                                        // the range is visible.
                                        mAnimationDirection = false;
                                    }
                                    break;
                                case 1:
                                case 3:
                                    if (mGuideArrow[7].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[7].setVisibility(4);
                                        mGuideArrow[8].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[8].startAnimation();
                                        mGuideArrow[8].setVisibility(0);
                                        showGuideRect(8);
                                    } else if (mGuideArrow[8].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[8].setVisibility(4);
                                        mGuideArrow[9].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[9].startAnimation();
                                        mGuideArrow[9].setVisibility(0);
                                        showGuideRect(9);
                                    } else if (mGuideArrow[9].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[9].setVisibility(4);
                                        mGuideArrow[10].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[10].startAnimation();
                                        mGuideArrow[10].setVisibility(0);
                                        showGuideRect(10);
                                    } else if (mGuideArrow[10].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[10].setVisibility(4);
                                        mGuideArrow[11].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[11].startAnimation();
                                        mGuideArrow[11].setVisibility(0);
                                        showGuideRect(11);
                                    } else if (mGuideArrow[11].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[11].setVisibility(4);
                                        mGuideArrow[12].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[12].startAnimation();
                                        mGuideArrow[12].setVisibility(0);
                                        showGuideRect(12);
                                    } else if (mGuideArrow[12].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[12].setVisibility(4);
                                        mGuideArrow[13].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[13].startAnimation();
                                        mGuideArrow[13].setVisibility(0);
                                        showGuideRect(13);
                                    } else if (mGuideArrow[13].isVisible() == 0 && mAnimationDirection == false) {
                                        mGuideArrow[13].setVisibility(4);
                                        mGuideArrow[12].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[12].startAnimation();
                                        mGuideArrow[12].setVisibility(0);
                                        showGuideRect(12);
                                        // This is the same turning point for the portrait range,
                                        // 13 back to 12.
                                        mAnimationDirection = true;
                                    } else if (mGuideArrow[12].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[12].setVisibility(4);
                                        mGuideArrow[11].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[11].startAnimation();
                                        mGuideArrow[11].setVisibility(0);
                                        showGuideRect(11);
                                    } else if (mGuideArrow[11].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[11].setVisibility(4);
                                        mGuideArrow[10].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[10].startAnimation();
                                        mGuideArrow[10].setVisibility(0);
                                        showGuideRect(10);
                                    } else if (mGuideArrow[10].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[10].setVisibility(4);
                                        mGuideArrow[9].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[9].startAnimation();
                                        mGuideArrow[9].setVisibility(0);
                                        showGuideRect(9);
                                    } else if (mGuideArrow[9].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[9].setVisibility(4);
                                        mGuideArrow[8].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[8].startAnimation();
                                        mGuideArrow[8].setVisibility(0);
                                        showGuideRect(8);
                                    } else if (mGuideArrow[8].isVisible() == 0 && mAnimationDirection == true) {
                                        mGuideArrow[8].setVisibility(4);
                                        mGuideArrow[7].setAnimation(mTwoBlinkAnimation);
                                        mGuideArrow[7].startAnimation();
                                        mGuideArrow[7].setVisibility(0);
                                        showGuideRect(7);
                                        mAnimationDirection = false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationStart(Animation animation) {
                        }
                    });
                }
            }
            switch (mCurrentOrientation) {
                case 0:
                case 2:
                    if (state == 1) {
                        // Centres the arrow over the preview and lets it overlap the bottom edge
                        // by ARROW_LANDSCAPE_OVERLAY. With X = 100, width 800 and an arrow 60
                        // wide, left = 100 + 400 − 30 = 470. With Y = 50, height 300 and an
                        // overlay of 20, top = 330.
                        float posleft = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2 - mWarningArrow[3].getWidth() / 2.0f;
                        float postop = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;
                        hideWarningArrow();
                        mWarningArrow[3].translateAbsolute(posleft, postop);
                        mWarningArrow[0].setVisibility(4);
                        mWarningArrow[1].setVisibility(4);
                        mWarningArrow[2].setVisibility(4);
                        mWarningArrow[3].setVisibility(0);
                        mWarningArrow[3].setAnimation(mBlinkAnimation);
                        mWarningArrow[3].startAnimation();
                    } else if (state == 2) {
                        // The width of warning arrow 3 also positions arrow 2, so both need the
                        // same width to sit centred.
                        float posleft = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2 - mWarningArrow[3].getWidth() / 2.0f;
                        float postop = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;
                        hideWarningArrow();
                        mWarningArrow[2].translateAbsolute(posleft, postop);
                        mWarningArrow[0].setVisibility(4);
                        mWarningArrow[1].setVisibility(4);
                        mWarningArrow[2].setVisibility(0);

                        mWarningArrow[3].setVisibility(4);
                        mWarningArrow[2].setAnimation(mBlinkAnimation);
                        mWarningArrow[2].startAnimation();
                    } else if (state == 0) {
                        // All landscape guide arrows share this one position, centred using guide
                        // arrow 3's width, so they need the same size.
                        float posleft = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2 - mGuideArrow[3].getWidth() / 2.0f;
                        float postop = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;
                        // Restarts the sweep forward from the first arrow, whatever direction the
                        // previous sweep ended in.
                        mAnimationDirection = false;
                        hideWarningArrow();

                        // Only the preview rect is null-checked; the capture rect is assumed to
                        // exist whenever the preview rect does.
                        if (mPreviewFocusRect != null) {
                            mPreviewFocusRect.setVisibility(4);
                            mCaptureFocusRect.setVisibility(4);
                        }

                        showGuideRect(0);

                        for (int i = 0; i < 7; i++) {
                            mGuideArrow[i].translateAbsolute(posleft, postop);
                        }

                        mGuideArrow[0].setVisibility(0);
                        mGuideArrow[0].setAnimation(mTwoBlinkAnimation);
                        mGuideArrow[0].startAnimation();
                    }
                    break;
                case 1:
                case 3:
                    if (state == 1) {
                        // Places the arrow ARROW_MARGIN to the right of the preview and centres it
                        // vertically. With Y = 200, height 600 and an arrow 80 tall, top = 200 +
                        // (600 − 80) / 2 = 460.
                        float posleft = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float postop = LIVEPREVIEW_PORTRAIT_Y + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;
                        hideWarningArrow();
                        mWarningArrow[0].translateAbsolute(posleft, postop);
                        mWarningArrow[0].setVisibility(0);
                        mWarningArrow[1].setVisibility(4);
                        mWarningArrow[2].setVisibility(4);
                        mWarningArrow[3].setVisibility(4);
                        mWarningArrow[0].setVisibility(0);
                        mWarningArrow[0].setAnimation(mBlinkAnimation);
                        mWarningArrow[0].startAnimation();
                    } else if (state == 2) {
                        float posleft = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float postop = LIVEPREVIEW_PORTRAIT_Y + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;
                        hideWarningArrow();
                        mWarningArrow[1].translateAbsolute(posleft, postop);
                        mWarningArrow[0].setVisibility(4);
                        mWarningArrow[1].setVisibility(0);
                        mWarningArrow[2].setVisibility(4);
                        mWarningArrow[3].setVisibility(4);
                        mWarningArrow[1].setAnimation(mBlinkAnimation);
                        mWarningArrow[1].startAnimation();
                    } else if (state == 0) {
                        float posleft = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        // Guide arrows are centred using warning arrow 1's height, so the heights
                        // must match.
                        float postop = LIVEPREVIEW_PORTRAIT_Y + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;
                        mAnimationDirection = false;
                        hideWarningArrow();

                        if (mPreviewFocusRect != null) {
                            mPreviewFocusRect.setVisibility(4);
                            mCaptureFocusRect.setVisibility(4);
                            Log.secI("TwGLUltraWideShotMenu", "mCaptureFocusRect is INVISIBLE 1");
                        }

                        for (int i = 7; i < 14; i++) {
                            mGuideArrow[i].translateAbsolute(posleft, postop);
                        }
                        // Rectangles are moved before showGuideRect(7) so they appear already in
                        // place. At 150 they shift down by half of CAPTURE_ANGLE_MARGIN (a margin
                        // of 40 gives y = 20). Otherwise they shift up by half of the portrait
                        // height margin (30 gives y = −15). Landscape rectangles are not moved in
                        // this method.
                        for (int i = 7; i < 14; i++) {
                            if (mCaptureAngle == 150) {
                                mGuideRect[i].translateAbsolute(0, (CAPTURE_ANGLE_MARGIN / 2));
                            } else {
                                mGuideRect[i].translateAbsolute(0, (0 - mLivePreviewPortraitHeightMargin / 2));
                            }
                        }

                        showGuideRect(7);
                        mGuideArrow[7].setVisibility(0);
                        mGuideArrow[7].setAnimation(mTwoBlinkAnimation);
                        mGuideArrow[7].startAnimation();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
