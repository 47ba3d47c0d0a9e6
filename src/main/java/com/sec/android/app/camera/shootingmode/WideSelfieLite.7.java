package com.sec.android.app.camera.shootingmode;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ShootingMode;

/**
 * Wide selfie shooting mode. Besides the mode itself it receives wide selfie events, orientation
 * changes, HRM shutter events and DB updates, and draws the arrows that guide the sweep.
 */
public class WideSelfieLite implements ShootingMode,
        SemCamera.WideSelfieEventListener,
        GLView.OrientationChangeListener, CameraContext.HRMShutterListener, Engine.DBUpdateListener {
    private final float ARROW_MARGIN = GLContext.getDimension(R.dimen.wideselfie_arrow_margin);
    private final float ARROW_LANDSCAPE_OVERLAY = GLContext.getDimension(R.dimen.wideselfie_arrow_landscape_overlay);

    private final float LIVEPREVIEW_LANDSCAPE_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_height);
    private final float LIVEPREVIEW_LANDSCAPE_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_x_normal);
    private final float LIVEPREVIEW_LANDSCAPE_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_y_normal);
    private final float LIVEPREVIEW_PORTRAIT_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_x_normal);
    private final float LIVEPREVIEW_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_y_normal);
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH;

    private float LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
    private float LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);

    /**
     * 0 and 2 select the landscape layout and 1 and 3 the portrait one; any other value makes
     * showGuideArrow draw nothing.
     */
    private int mCurrentOrientation = 0;
    private boolean mIsWideSelfieCaptureStarted = false;

    /**
     * Warning arrows 0 and 1 serve the portrait layout and 2 and 3 the landscape one. Guide arrows
     * and guide rectangles 0 to 6 serve landscape and 7 to 13 portrait.
     */
    private GLImage[] mWarningArrow = new GLImage[4];
    private GLImage[] mGuideArrow = new GLImage[14];
    private GLImage[] mGuideRect = new GLImage[14];

    private boolean mAnimationDirection = false;
    /**
     * Starts at 3, which showGuideArrow never handles as a state, so the first call with 0, 1 or 2
     * always gets past the repeat check.
     */
    private int mGuideState = 3;
    private AlphaAnimation mBlinkAnimation = null;
    private AlphaAnimation mTwoBlinkAnimation = null;
    private GLNinePatch mPreviewFocusRect = null;
    private GLNinePatch mCaptureFocusRect = null;
    private float mLivePreviewPortraitHeightMargin = 0;

    // state 0 starts the moving guide arrow, states 1 and 2 show a blinking warning arrow
    private void showGuideArrow(int state) {
        if (mIsWideSelfieCaptureStarted) {
            // A repeated request for the current state returns early, so a running blink or sweep
            // is not restarted. Calls made before capture starts are ignored and do not record the
            // state.
            if (mGuideState != state) {
                mGuideState = state;
            } else {
                return;
            }

            // Created once and shared by all four warning arrows. Alpha 0 to 1 over 250 ms,
            // reversed forever, fades the arrow in and out every 500 ms.
            if (mBlinkAnimation == null) {
                mBlinkAnimation = new AlphaAnimation(0.0f, 1.0f);

                mBlinkAnimation.setDuration(250);
                mBlinkAnimation.setRepeatCount(Animation.INFINITE);
                mBlinkAnimation.setRepeatMode(Animation.REVERSE);
            }
            // Only state 0 needs the stepping timer, so it is built on the first entry to that
            // state and its listener is attached just once.
            if (state == 0 && mTwoBlinkAnimation == null) {
                // Alpha stays at 1.0 from start to end, so this animation changes nothing on
                // screen and works only as a timer. 70 ms played twice (one repeat, reversed)
                // gives 140 ms between guide arrow steps.
                mTwoBlinkAnimation = new AlphaAnimation(1.0f, 1.0f);

                mTwoBlinkAnimation.setDuration(70);
                mTwoBlinkAnimation.setRepeatCount(1);
                mTwoBlinkAnimation.setRepeatMode(Animation.REVERSE);
                // Moves the guide arrow one step forward or back each time the blink ends
                mTwoBlinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // Orientations 0 and 2 sweep arrows 0 to 6, and orientations 1 and 3 sweep
                        // arrows 7 to 13. The same index picks the guide rectangle shown with each
                        // arrow.
                        switch (mCurrentOrientation) {
                            case 0:
                            case 2:
                                // Only the first visible arrow in index order is acted on, so just
                                // one arrow of the current range may be visible at a time. If none
                                // is visible, no branch runs and the sweep stops.
                                if (mGuideArrow[0].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[0].setVisibility(View.INVISIBLE);
                                    mGuideArrow[1].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[1].startAnimation();
                                    mGuideArrow[1].setVisibility(View.VISIBLE);
                                    showGuideRect(1);
                                } else if (mGuideArrow[1].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[1].setVisibility(View.INVISIBLE);
                                    mGuideArrow[2].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[2].startAnimation();
                                    mGuideArrow[2].setVisibility(View.VISIBLE);
                                    showGuideRect(2);
                                } else if (mGuideArrow[2].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[2].setVisibility(View.INVISIBLE);
                                    mGuideArrow[3].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[3].startAnimation();
                                    mGuideArrow[3].setVisibility(View.VISIBLE);
                                    showGuideRect(3);
                                } else if (mGuideArrow[3].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[3].setVisibility(View.INVISIBLE);
                                    mGuideArrow[4].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[4].startAnimation();
                                    mGuideArrow[4].setVisibility(View.VISIBLE);
                                    showGuideRect(4);
                                } else if (mGuideArrow[4].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[4].setVisibility(View.INVISIBLE);
                                    mGuideArrow[5].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[5].startAnimation();
                                    mGuideArrow[5].setVisibility(View.VISIBLE);
                                    showGuideRect(5);
                                } else if (mGuideArrow[5].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[5].setVisibility(View.INVISIBLE);
                                    mGuideArrow[6].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[6].startAnimation();
                                    mGuideArrow[6].setVisibility(View.VISIBLE);
                                    showGuideRect(6);
                                } else if (mGuideArrow[6].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[6].setVisibility(View.INVISIBLE);
                                    mGuideArrow[5].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[5].startAnimation();
                                    mGuideArrow[5].setVisibility(View.VISIBLE);
                                    showGuideRect(5);
                                    mAnimationDirection = true;
                                } else if (mGuideArrow[5].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[5].setVisibility(View.INVISIBLE);
                                    mGuideArrow[4].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[4].startAnimation();
                                    mGuideArrow[4].setVisibility(View.VISIBLE);
                                    showGuideRect(4);
                                } else if (mGuideArrow[4].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[4].setVisibility(View.INVISIBLE);
                                    mGuideArrow[3].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[3].startAnimation();
                                    mGuideArrow[3].setVisibility(View.VISIBLE);
                                    showGuideRect(3);
                                } else if (mGuideArrow[3].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[3].setVisibility(View.INVISIBLE);
                                    mGuideArrow[2].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[2].startAnimation();
                                    mGuideArrow[2].setVisibility(View.VISIBLE);
                                    showGuideRect(2);
                                } else if (mGuideArrow[2].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[2].setVisibility(View.INVISIBLE);
                                    mGuideArrow[1].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[1].startAnimation();
                                    mGuideArrow[1].setVisibility(View.VISIBLE);
                                    showGuideRect(1);
                                } else if (mGuideArrow[1].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[1].setVisibility(View.INVISIBLE);
                                    mGuideArrow[0].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[0].startAnimation();
                                    mGuideArrow[0].setVisibility(View.VISIBLE);
                                    showGuideRect(0);
                                    mAnimationDirection = false;
                                }
                                break;

                            case 1:
                            case 3:
                                if (mGuideArrow[7].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[7].setVisibility(View.INVISIBLE);
                                    mGuideArrow[8].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[8].startAnimation();
                                    mGuideArrow[8].setVisibility(View.VISIBLE);
                                    showGuideRect(8);
                                } else if (mGuideArrow[8].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[8].setVisibility(View.INVISIBLE);
                                    mGuideArrow[9].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[9].startAnimation();
                                    mGuideArrow[9].setVisibility(View.VISIBLE);
                                    showGuideRect(9);
                                } else if (mGuideArrow[9].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[9].setVisibility(View.INVISIBLE);
                                    mGuideArrow[10].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[10].startAnimation();
                                    mGuideArrow[10].setVisibility(View.VISIBLE);
                                    showGuideRect(10);
                                } else if (mGuideArrow[10].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[10].setVisibility(View.INVISIBLE);
                                    mGuideArrow[11].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[11].startAnimation();
                                    mGuideArrow[11].setVisibility(View.VISIBLE);
                                    showGuideRect(11);
                                } else if (mGuideArrow[11].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[11].setVisibility(View.INVISIBLE);
                                    mGuideArrow[12].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[12].startAnimation();
                                    mGuideArrow[12].setVisibility(View.VISIBLE);
                                    showGuideRect(12);
                                } else if (mGuideArrow[12].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[12].setVisibility(View.INVISIBLE);
                                    mGuideArrow[13].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[13].startAnimation();
                                    mGuideArrow[13].setVisibility(View.VISIBLE);
                                    showGuideRect(13);
                                } else if (mGuideArrow[13].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[13].setVisibility(View.INVISIBLE);
                                    mGuideArrow[12].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[12].startAnimation();
                                    mGuideArrow[12].setVisibility(View.VISIBLE);
                                    showGuideRect(12);
                                    mAnimationDirection = true;
                                } else if (mGuideArrow[12].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[12].setVisibility(View.INVISIBLE);
                                    mGuideArrow[11].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[11].startAnimation();
                                    mGuideArrow[11].setVisibility(View.VISIBLE);
                                    showGuideRect(11);
                                } else if (mGuideArrow[11].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[11].setVisibility(View.INVISIBLE);
                                    mGuideArrow[10].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[10].startAnimation();
                                    mGuideArrow[10].setVisibility(View.VISIBLE);
                                    showGuideRect(10);
                                } else if (mGuideArrow[10].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[10].setVisibility(View.INVISIBLE);
                                    mGuideArrow[9].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[9].startAnimation();
                                    mGuideArrow[9].setVisibility(View.VISIBLE);
                                    showGuideRect(9);
                                } else if (mGuideArrow[9].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[9].setVisibility(View.INVISIBLE);
                                    mGuideArrow[8].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[8].startAnimation();
                                    mGuideArrow[8].setVisibility(View.VISIBLE);
                                    showGuideRect(8);
                                } else if (mGuideArrow[8].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[8].setVisibility(View.INVISIBLE);
                                    mGuideArrow[7].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[7].startAnimation();
                                    mGuideArrow[7].setVisibility(View.VISIBLE);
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

            switch (mCurrentOrientation) {
                case 0:
                case 2:
                    if (state == 1) {
                        // Centres the arrow horizontally on the landscape preview; for example x
                        // 100, width 800 and arrow width 60 give 100 + 400 - 30 = 470. The y is
                        // the preview's bottom edge moved up by ARROW_LANDSCAPE_OVERLAY, so the
                        // arrow overlaps the preview.
                        float focusX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2.0f - mWarningArrow[3].getWidth() / 2.0f;
                        float focusY = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;

                        hideWarningArrow();
                        // Landscape uses warning arrow 3 for state 1 and arrow 2 for state 2;
                        // portrait uses arrows 0 and 1 in the same roles.
                        mWarningArrow[3].translateAbsolute(focusX, focusY);
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.VISIBLE);
                        mWarningArrow[3].setAnimation(mBlinkAnimation);
                        mWarningArrow[3].startAnimation();
                    } else if (state == 2) {
                        float focusX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2.0f - mWarningArrow[3].getWidth() / 2.0f;
                        float focusY = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;

                        hideWarningArrow();
                        mWarningArrow[2].translateAbsolute(focusX, focusY);
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.VISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setAnimation(mBlinkAnimation);
                        mWarningArrow[2].startAnimation();
                    } else if (state == 0) {
                        // All seven landscape guide arrows go to the same point, centred with
                        // arrow 3's width, so they line up only while they share that width.
                        float focusX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2.0f - mGuideArrow[3].getWidth() / 2.0f;
                        float focusY = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;

                        // Resetting the direction makes every new sweep start forward from arrow
                        // 0, or from arrow 7 in portrait.
                        mAnimationDirection = false;

                        hideWarningArrow();

                        // Only mPreviewFocusRect is checked; mCaptureFocusRect is expected to be
                        // set whenever it is.
                        if (mPreviewFocusRect != null) {
                            mPreviewFocusRect.setVisibility(View.INVISIBLE);
                            mCaptureFocusRect.setVisibility(View.INVISIBLE);
                        }

                        showGuideRect(0);

                        for (int i = 0; i < 7; i++) {
                            mGuideArrow[i].translateAbsolute(focusX, focusY);
                        }
                        mGuideArrow[0].setVisibility(View.VISIBLE);
                        mGuideArrow[0].setAnimation(mTwoBlinkAnimation);
                        mGuideArrow[0].startAnimation();
                    }
                    break;
                case 1:
                case 3:
                    if (state == 1) {
                        // Portrait arrows sit ARROW_MARGIN to the right of the preview and are
                        // centred on its height. For example y 200, height 600 and arrow height 80
                        // give 200 + (600 - 80) / 2 = 460.
                        float focusX = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float focusY = LIVEPREVIEW_PORTRAIT_Y
                                + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;

                        hideWarningArrow();
                        mWarningArrow[0].translateAbsolute(focusX, focusY);
                        mWarningArrow[0].setVisibility(View.VISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                        mWarningArrow[0].setVisibility(View.VISIBLE);
                        mWarningArrow[0].setAnimation(mBlinkAnimation);
                        mWarningArrow[0].startAnimation();
                    } else if (state == 2) {
                        float focusX = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float focusY = LIVEPREVIEW_PORTRAIT_Y
                                + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;

                        hideWarningArrow();
                        mWarningArrow[1].translateAbsolute(focusX, focusY);
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.VISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setAnimation(mBlinkAnimation);
                        mWarningArrow[1].startAnimation();
                    } else if (state == 0) {
                        // The guide arrows are centred with warning arrow 1's height, so they line
                        // up with the warning arrows only while the images share that height.
                        float focusX = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float focusY = LIVEPREVIEW_PORTRAIT_Y
                                + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;

                        mAnimationDirection = false;

                        hideWarningArrow();

                        if (mPreviewFocusRect != null) {
                            mPreviewFocusRect.setVisibility(View.INVISIBLE);
                            mCaptureFocusRect.setVisibility(View.INVISIBLE);
                        }

                        for (int i = 7; i < 14; i++) {
                            mGuideArrow[i].translateAbsolute(focusX, focusY);
                        }

                        // Portrait guide rectangles are lifted by half of
                        // mLivePreviewPortraitHeightMargin; a margin of 40 moves them to y -20.
                        // This runs before showGuideRect(7), so the first rectangle appears
                        // already in place.
                        for (int i = 7; i < 14; i++) {
                            mGuideRect[i].translateAbsolute(0, 0 - mLivePreviewPortraitHeightMargin / 2);
                        }

                        showGuideRect(7);

                        mGuideArrow[7].setVisibility(View.VISIBLE);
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
