package com.sec.android.app.camera.shootingmode;

import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ShootingMode;

/**
 * Shooting mode that lays out the wide selfie live preview, background rect, capture focus rect
 * and guide text for orientations 0 to 3, and reacts to sweep direction and warning events.
 * Orientations 0 and 2 use the landscape sizes below, 1 and 3 the portrait sizes.
 */
public class WideSelfieLite implements ShootingMode, SemCamera.WideSelfieEventListener,
        GLView.OrientationChangeListener, CameraContext.HRMShutterListener, Engine.DBUpdateListener {

    private final float GUIDE_TEXT_WIDTH =
            GLContext.getDimension(R.dimen.wideselfie_guide_text_width);
    private final float GUIDE_TEXT_HEIGHT =
            GLContext.getDimension(R.dimen.wideselfie_guide_text_height);
    private final float GUIDE_TEXT_POS_X =
            GLContext.getDimension(R.dimen.wideselfie_guide_text_pos_x_normal);
    private final float GUIDE_TEXT_POS_Y =
            GLContext.getDimension(R.dimen.wideselfie_guide_text_pos_y_normal);
    private final float GUIDE_TEXT_PORTRAIT_X =
            GLContext.getDimension(R.dimen.wideselfie_guide_text_portrait_pos_x_normal);
    private final float GUIDE_TEXT_PORTRAIT_Y =
            GLContext.getDimension(R.dimen.wideselfie_guide_text_portrait_pos_y_normal);
    private final float LIVEPREVIEW_LANDSCAPE_HEIGHT =
            GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_height);
    private final float LIVEPREVIEW_LANDSCAPE_X =
            GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_x_normal);
    private final float LIVEPREVIEW_LANDSCAPE_Y =
            GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_y_normal);
    private final float LIVEPREVIEW_PORTRAIT_WIDTH =
            GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_width) / 1.3333333f;
    private final float LIVEPREVIEW_PORTRAIT_X =
            GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_x_normal);
    private final float LIVEPREVIEW_PORTRAIT_Y =
            GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_y_normal);
    /**
     * One 4:3 frame at full landscape height, e.g. height 300 gives width 400.
     */
    private final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * 1.3333333f;
    private final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH;
    /**
     * One 4:3 frame across the portrait width, e.g. width 300 gives height 225.
     */
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / 1.3333333f;
    private final float LIVEPREVIEW_RECT_THICKNESS =
            GLContext.getDimension(R.dimen.wideselfie_livepreview_rect_thickness);
    private final float NEXT_CAPTURE_FOCUS_LINE_WIDTH =
            GLContext.getDimension(R.dimen.wideselfie_next_capture_focus_line_margin);
    private final float BACKGROUND_RECT_PORTRAIT_X =
            GLContext.getDimension(R.dimen.wideselfie_background_rect_pos_x_normal);
    private final float BACKGROUND_RECT_PORTRAIT_Y =
            GLContext.getDimension(R.dimen.wideselfie_background_rect_pos_y_normal);
    private final float FOCUS_RECT_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X;
    private final float PREVIEW_TOP_MARGIN =
            GLContext.getDimension(R.dimen.wideselfie_preview_top_margin_normal);
    private final float PREVIEW_PORTRAIT_MARGIN =
            GLContext.getDimension(R.dimen.wideselfie_preview_portrait_margin_normal);

    private WideSelfieLiteHandler mWideSelfieMsgHandler = null;
    private int mCaptureCount = 0;
    private int mCurrentOrientation = 0;
    private boolean mIsStartCapture = false;
    private boolean misWideSelfieCapturing = false;
    private boolean mWideSelfieWarning = false;
    private boolean mPlayHaptic = false;
    private float mPreviewThumbnailWidth = 0;
    private float mPreviewThumbnailHeight = 0;
    private float mPreviewThumbnailLeft = 0;
    private float mPreviewThumbnailTop = 0;
    private float mPrevThumbnailWidth = 0;
    private float mPrevThumbnailHeight = 0;
    private GLImage[] mWarningArrow = new GLImage[4];
    private boolean mChanged = false;
    private AlphaAnimation mBlinkAnimation = null;
    private GLViewGroup mLivePreviewGroup = null;
    private GLImage mLivePreview = null;
    private GLNinePatch mBackgroundRect = null;
    private GLNinePatch mCaptureFocusRect = null;
    private int mDetectedDirection = 0;
    private int mCurrentDirection = 0;

    /**
     * Records every direction, but only the first non-zero direction of a capture resizes the
     * focus rect and picks the guide arrow and text.
     */
    private void onWideDirectionChanged(int direction) {
        Log.d("WideSelfieLite", "onWideDirectionChanged: " + direction);
        mCurrentDirection = direction;

        if (mLivePreview != null) {
            if (misWideSelfieCapturing) {
                // Set once, on any later direction that differs from the latched one, zero
                // included; nothing here clears it again.
                if (!mChanged && mDetectedDirection != 0 && mDetectedDirection != direction) {
                    mChanged = true;
                }

                // The first non-zero direction fixes the sweep direction for this capture
                if (direction != 0 && mDetectedDirection == 0) {
                    float targetWidth = 0;
                    float targetHeight = 0;

                    // An orientation outside 0 to 3 leaves the target size at 0 by 0.
                    switch (mCurrentOrientation) {
                        case 0:
                        case 2:
                            targetWidth = LIVEPREVIEW_SINGLE_WIDTH;
                            targetHeight = LIVEPREVIEW_SINGLE_HEIGHT;
                            break;
                        case 1:
                        case 3:
                            targetWidth = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                            targetHeight = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                            break;
                        default:
                            break;
                    }

                    // Latching here makes later calls skip this block until mDetectedDirection is
                    // back to 0.
                    mDetectedDirection = direction;
                    showGuideArrow(mDetectedDirection);
                    // In orientations 0 and 3 the guide text is the opposite of the direction
                    if (mCurrentOrientation == 0 || mCurrentOrientation == 3) {
                        if (mDetectedDirection == 2) {
                            hideWarningText();
                            showGuideText(1);
                        } else if (mDetectedDirection == 1) {
                            hideWarningText();
                            showGuideText(2);
                        }
                    } else {
                        if (mDetectedDirection == 2) {
                            hideWarningText();
                            showGuideText(2);
                        } else if (mDetectedDirection == 1) {
                            hideWarningText();
                            showGuideText(1);
                        }
                    }
                    mCaptureFocusRect.setSize(targetWidth, targetHeight);

                    SemLog.secI("WideSelfieLite", "onWideDirectionChanged: mDetectedDirection: " + mDetectedDirection);

                }
            }
        }
    }

    /**
     * Level 1 and level 2 exclude each other. Switching level drops the other level's pending
     * message and clears the flag, so the new level sends its message and restarts the blink.
     * Repeating the same level does nothing while the flag is set. Any other level clears the flag
     * and stops the sound.
     */
    private void prepareWarningArrow(int warningLevel) {
        if (warningLevel == 1) {
            if (mWideSelfieMsgHandler.hasMessages(3)) {
                mWideSelfieMsgHandler.removeMessages(3);
                mWideSelfieWarning = false;
            }

            if (mBlinkAnimation == null) {
                // Built once and shared by all four arrows. Each fade takes 250 ms and reverses
                // forever, so one full blink takes 500 ms.
                mBlinkAnimation = new AlphaAnimation(0, 1);
                mBlinkAnimation.setDuration(250L);
                mBlinkAnimation.setRepeatCount(Animation.INFINITE);
                mBlinkAnimation.setRepeatMode(Animation.REVERSE);
            }

            if (!mWideSelfieWarning) {
                mWideSelfieMsgHandler.sendEmptyMessage(2);
                mWarningArrow[0].setAnimation(mBlinkAnimation);
                mWarningArrow[1].setAnimation(mBlinkAnimation);
                mWarningArrow[2].setAnimation(mBlinkAnimation);
                mWarningArrow[3].setAnimation(mBlinkAnimation);
                mWarningArrow[0].startAnimation();
                mWarningArrow[1].startAnimation();
                mWarningArrow[2].startAnimation();
                mWarningArrow[3].startAnimation();
                mWideSelfieWarning = true;
            }
        } else if (warningLevel == 2) {
            if (mWideSelfieMsgHandler.hasMessages(2)) {
                mWideSelfieMsgHandler.removeMessages(2);
                mWideSelfieWarning = false;
            }
            if (!mWideSelfieWarning) {
                mWideSelfieMsgHandler.sendEmptyMessage(3);
                mWarningArrow[0].setAnimation(mBlinkAnimation);
                mWarningArrow[1].setAnimation(mBlinkAnimation);
                mWarningArrow[2].setAnimation(mBlinkAnimation);
                mWarningArrow[3].setAnimation(mBlinkAnimation);
                mWarningArrow[0].startAnimation();
                mWarningArrow[1].startAnimation();
                mWarningArrow[2].startAnimation();
                mWarningArrow[3].startAnimation();
                mWideSelfieWarning = true;
            }

        } else {
            mWideSelfieWarning = false;
            stopWideSelfieSound();
        }
    }

    /**
     * Trims the background rect to the part of the strip not yet covered, keeping the edge the
     * sweep started from. Landscape compares thumbnail widths, portrait compares heights.
     */
    private void refreshBackgroundRect() {
        if (mCurrentOrientation == 0) {
            // Returns while the thumbnail is still growing. The rect is only trimmed once it stops
            // growing.
            if (mPrevThumbnailWidth < mPreviewThumbnailWidth) {
                return;
            }

            if (mDetectedDirection == 1) {
                mBackgroundRect.setWidth(mLivePreview.getRight() - mLivePreviewGroup.getCurrentLeft() + LIVEPREVIEW_RECT_THICKNESS);
            } else if (mDetectedDirection == 2) {
                float mAmountDelta = mLivePreview.getCurrentLeft() - mLivePreviewGroup.getCurrentLeft() - LIVEPREVIEW_RECT_THICKNESS;
                // The width shrinks by the offset and the rect moves right by it, so the right
                // edge stays put. Width 1000 and offset 120 give width 880 at x 120.
                mBackgroundRect.setWidth(LIVEPREVIEW_LANDSCAPE_WIDTH - mAmountDelta);
                mBackgroundRect.translateAbsolute(mAmountDelta, 0);
            }

        } else if (mCurrentOrientation == 2) {
            if (mPrevThumbnailWidth < mPreviewThumbnailWidth) {
                return;
            }

            if (mDetectedDirection == 1) {
                // The rect ends at the thumbnail's right edge and is moved so it ends at the
                // strip's right edge. Width 1000, left 300 and thumbnail 400 give width 700 at x
                // 300.
                float mAmountDelta = LIVEPREVIEW_LANDSCAPE_WIDTH - (mPreviewThumbnailLeft + mPreviewThumbnailWidth);
                mBackgroundRect.setWidth(mPreviewThumbnailLeft + mPreviewThumbnailWidth);
                mBackgroundRect.translateAbsolute(mAmountDelta, 0);
            } else if (mDetectedDirection == 2) {
                mBackgroundRect.setWidth(mLivePreviewGroup.getCurrentRight() - mLivePreview.getCurrentLeft() + LIVEPREVIEW_RECT_THICKNESS);
            }

        } else if (mCurrentOrientation == 1) {
            if (mPrevThumbnailHeight < mPreviewThumbnailHeight) {
                return;
            }

            if (mDetectedDirection == 1) {
                float mAmountDelta = mPreviewThumbnailTop;
                // In portrait the rect's width runs along the preview height. Here it starts at
                // the thumbnail top and still ends at LIVEPREVIEW_PORTRAIT_HEIGHT.
                mBackgroundRect.setWidth(LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailTop);
                mBackgroundRect.translateAbsolute(mAmountDelta, 0);
            } else if (mDetectedDirection == 2) {
                float mAmountDelta = mPreviewThumbnailTop + mPreviewThumbnailHeight;
                mBackgroundRect.setWidth(mAmountDelta);
            }

        } else if (mCurrentOrientation == 3) {
            if (mPrevThumbnailHeight < mPreviewThumbnailHeight) {
                return;
            }
            if (mDetectedDirection == 1) {
                float mAmountDelta = LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailTop;
                mBackgroundRect.setWidth(mAmountDelta);
            } else if (mDetectedDirection == 2) {
                float mAmountDelta = LIVEPREVIEW_PORTRAIT_HEIGHT - (mPreviewThumbnailTop + mPreviewThumbnailHeight);
                mBackgroundRect.setWidth(mPreviewThumbnailTop + mPreviewThumbnailHeight);
                mBackgroundRect.translateAbsolute(mAmountDelta, 0);
            }

        }
    }

    /**
     * Not final: refreshLivePreviewPosition shrinks it to fit the thumbnail after the first
     * capture and reloads the resource value when the count is 0.
     */
    private float LIVEPREVIEW_LANDSCAPE_WIDTH =
            GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
    private float LIVEPREVIEW_PORTRAIT_HEIGHT =
            GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);
    /**
     * Does nothing until the group, background group and focus rect exist. The margins apply only
     * before capture starts and are 0 afterwards.
     */
    private void refreshLivePreviewPosition() {
        if (mLivePreviewGroup == null || mBackgroundRectGroup == null || mCaptureFocusRect == null) {
            return;
        }
        if (mIsStartCapture) {
            if (mPlayHaptic) {
                // Corner order is left-top, right-top, right-bottom, left-bottom.
                float[] point = new float[]{mLeftTopX, mLeftTopY, mRightTopX, mRightTopY, mRightBottomX, mRightBottomY, mLeftBottomX, mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, point);
                mTrapezoidCaptureFocusRect.setVisibility(0);
            }
            hideWarningText();
            showGuideText(0);
        }

        float mLivePreviewHeightMargin = mIsStartCapture ? 0 : PREVIEW_TOP_MARGIN;
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                if (mCaptureCount == 1) {
                    // Must run before LIVEPREVIEW_SINGLE_X is recomputed, because the shift uses
                    // the old value. Rects 0 to 6 belong to landscape.
                    for (int i = 0; i < 7; i++) {
                        mGuideRect[i].translateAbsolute(mPreviewThumbnailLeft - LIVEPREVIEW_SINGLE_X, 0);
                    }
                    // Centres the strip on the first thumbnail. Left 150 and thumbnail 400 give
                    // width 700, and with a 400 single frame LIVEPREVIEW_SINGLE_X becomes 150.
                    LIVEPREVIEW_LANDSCAPE_WIDTH = mPreviewThumbnailLeft * 2 + mPreviewThumbnailWidth;
                    LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
                    FOCUS_RECT_LANDSCAPE_X = (LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X);
                } else if (mCaptureCount == 0) {
                    LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
                    LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
                    FOCUS_RECT_LANDSCAPE_X = (LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X);
                }
                mLivePreviewGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mLivePreviewGroup.setLeftTop(0, LIVEPREVIEW_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y + mLivePreviewHeightMargin);
                mLivePreviewGroup.setOrientation(0);
                mBackgroundRectGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mBackgroundRectGroup.translateAbsolute(LIVEPREVIEW_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y + mLivePreviewHeightMargin);
                mBackgroundRect.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mCaptureFocusRect.setSize(LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y + mLivePreviewHeightMargin);

                // Puts the text just right of the strip, but never left of GUIDE_TEXT_POS_X.
                float textTransLateX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH + NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                if (textTransLateX < GUIDE_TEXT_POS_X) {
                    textTransLateX = GUIDE_TEXT_POS_X;
                }
                mGuideText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                mGuideText.translateAbsolute(textTransLateX, GUIDE_TEXT_POS_Y);
                mWarningText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                mWarningText.translateAbsolute(textTransLateX, GUIDE_TEXT_POS_Y);
                // Orientation 2 aligns the text the other way from orientation 0.
                if (mCurrentOrientation == 2) {
                    mGuideText.setAlign(3, 3);
                    mWarningText.setAlign(3, 3);
                } else {
                    mGuideText.setAlign(1, 1);
                    mWarningText.setAlign(1, 1);
                }
                break;
            case 1:
            case 3:
                // Portrait replaces the landscape top margin. The same value is used as the
                // horizontal offset.
                mLivePreviewHeightMargin = (mIsStartCapture) ? 0 : PREVIEW_PORTRAIT_MARGIN;
                float mLivePreviewLMargin = mLivePreviewHeightMargin;
                float mLivePreviewRMargin = (mIsStartCapture) ? 0 : PREVIEW_PORTRAIT_RIGHT_MARGIN;
                setPortraitModePosition();
                if (mCaptureCount == 1) {
                    // Rects 7 to 13 belong to portrait. They use the old
                    // LIVEPREVIEW_SINGLE_PORTRAIT_Y, so they must move before it is recomputed.
                    for (int i = 7; i < 14; i++) {
                        mGuideRect[i].translateAbsolute(0, mPreviewThumbnailTop - LIVEPREVIEW_SINGLE_PORTRAIT_Y);
                    }
                    // Must be computed before the height is overwritten. Height 1000, top 200 and
                    // thumbnail 300 give a new height 700 and a margin of 300.
                    mLivePreviewPortraitHeightMargin = LIVEPREVIEW_PORTRAIT_HEIGHT - (mPreviewThumbnailTop * 2 + mPreviewThumbnailHeight);
                    LIVEPREVIEW_PORTRAIT_HEIGHT = mPreviewThumbnailTop * 2 + mPreviewThumbnailHeight;
                    LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
                    FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                } else if (mCaptureCount == 0) {
                    mLivePreviewPortraitHeightMargin = 0;
                    LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);
                    LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
                    FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                }
                mLivePreviewGroup.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_PORTRAIT_HEIGHT);
                mLivePreviewGroup.setLeftTop(0, LIVEPREVIEW_PORTRAIT_X + mLivePreviewHeightMargin, LIVEPREVIEW_PORTRAIT_Y + mLivePreviewRMargin);
                mLivePreviewGroup.setOrientation(0);
                // Width and height are swapped relative to the live preview group, matching how
                // refreshBackgroundRect treats the portrait width.
                mBackgroundRectGroup.setSize(LIVEPREVIEW_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);
                // Half the shrink margin recentres the background on the shrunken strip, so a 300
                // margin moves it by 150.
                mBackgroundRectGroup.translateAbsolute(BACKGROUND_RECT_PORTRAIT_X + mLivePreviewLMargin + mLivePreviewPortraitHeightMargin / 2, BACKGROUND_RECT_PORTRAIT_Y + mLivePreviewRMargin - mLivePreviewPortraitHeightMargin / 2);
                mBackgroundRect.setSize(LIVEPREVIEW_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);

                mCaptureFocusRect.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_PORTRAIT_X + mLivePreviewLMargin, FOCUS_RECT_PORTRAIT_Y + mLivePreviewRMargin);

                mGuideText.setSize(GUIDE_TEXT_PORTRAIT_HEIGHT, GUIDE_TEXT_PORTRAIT_WIDTH);
                mGuideText.translateAbsolute(0 - GUIDE_TEXT_PORTRAIT_X, GUIDE_TEXT_PORTRAIT_Y);
                mWarningText.setSize(GUIDE_TEXT_PORTRAIT_HEIGHT, GUIDE_TEXT_PORTRAIT_WIDTH);
                mWarningText.translateAbsolute(0 - GUIDE_TEXT_PORTRAIT_X, GUIDE_TEXT_PORTRAIT_Y);
                if (mCurrentOrientation == 3) {
                    mGuideText.setAlign(3, 2);
                    mWarningText.setAlign(3, 2);
                } else {
                    mGuideText.setAlign(1, 2);
                    mWarningText.setAlign(1, 2);
                }
                break;
            default:
                break;
        }
    }

}
