package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.animation.Animation;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;

public class TwGLUltraWideShotMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {

    // Ultra Wide Shot
    private TwGLImage mLeftGuideImage[] = new TwGLImage[2];
    /**
     * Indexed like mLeftGuideImage by mGuideOrient: 0 landscape, 1 portrait.
     */
    private TwGLImage mCenterGuideImage[] = new TwGLImage[2];
    private TwGLImage mRightGuideImage[] = new TwGLImage[2];
    private TwGLText  mGuideText;
    private TwGLText  mWarningText;
    private Animation mGuideBlinkingAnimation = null;

    private double mLandscapeOffset;
    private double mPotraitOffset;
    private boolean mIsUltraWideShotCapturing;
    private int mGuideOrient = 0; // 0 : landscape , 1 : portrait
    private int mGuideDirection = 0;

    private int mCaptureCount = 0;
    private boolean mIsStartCapture = false;

    private static final boolean GUIDE_TEXT_SET_SHADOW = TwGLContext.getInteger(R.integer.help_text_set_shadow) == 1;
    private static final int GUIDE_TEXT_SHADOW_POS_Y = (int) TwGLContext.getDimension(R.dimen.mode_indicator_shadow_y_pos);
    private static final int GUIDE_TEXT_SHADOW_OFFSET = TwGLContext.getInteger(R.integer.indicator_shootingmode_text_shadow_offset);
    private static final int GUIDE_TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.strong_stroke_width);
    private static final int GUIDE_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.default_text_stroke_color);
    private static final float PREVIEW_EASYMODE_GUIDE_PORTRAIT_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_easymode_guide_portrait_margin);

    private static int OFFSET_DISTANCE_VERTICAL = TwGLContext.getInteger(R.integer.ultrawideselfie_offset_distance_vertical);
    private static int OFFSET_DISTANCE_HORIZONTAL = TwGLContext.getInteger(R.integer.ultrawideselfie_offset_distance_horizontal);

    private int mPostProgress;
    private int mCurrentOrientation;

    /**
     * The guide and warning texts are styled the same way; keep both blocks in step. In easy mode
     * the font size is overridden before the stroke is applied.
     */
    private void init() {
        mGuideText.setAlign(1, 2);
        mGuideText.setShadowLayer(true, (float) Math.PI, 0, GUIDE_TEXT_SHADOW_POS_Y, R.color.default_black_color);
        mGuideText.setShadowVisibility(GUIDE_TEXT_SET_SHADOW);
        mGuideText.setShadowOffset(0, GUIDE_TEXT_SHADOW_OFFSET);

        if (isEasyMode())
            mGuideText.setFontSize(TwGLContext.getInteger(R.integer.easymode_capture_help_text_size));

        mGuideText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);

        mWarningText.setAlign(1, 2);
        mWarningText.setShadowLayer(true, (float) Math.PI, 0, GUIDE_TEXT_SHADOW_POS_Y, R.color.default_black_color);
        mWarningText.setShadowVisibility(GUIDE_TEXT_SET_SHADOW);
        mWarningText.setShadowOffset(0, GUIDE_TEXT_SHADOW_OFFSET);

        if (isEasyMode())
            mWarningText.setFontSize(TwGLContext.getInteger(R.integer.easymode_capture_help_text_size));

        mWarningText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);
    }

    public void showGuideText(int mode) {
        Log.secI("TwGLUltraWideShotMenu", "showGuideText");
        // Guide text appears only while mPostProgress is 0. Any pending message 5 is removed
        // first, so only one 3000 ms hide timer is ever queued.
        if (mGuideText != null && mPostProgress == 0) {
            if (mUltraWideShotMsgHandler != null)
                mUltraWideShotMsgHandler.removeMessages(5);
            // Mode 1 (swivel left) passes 2 to showGuideArrow and mode 2 (swivel right) passes 1.
            // Keep this pairing if either numbering changes.
            switch (mode) {
                case 0 :
                    showGuideArrow(0);
                    mGuideText.setText(mActivityContext.getString(R.string.wideselfie_guide_start));
                    break;
                case 1 :
                    showGuideArrow(2);
                    mGuideText.setText(mActivityContext.getString(R.string.wideselfie_guide_swivel_left));
                    break;
                case 2 :
                    showGuideArrow(1);
                    mGuideText.setText(mActivityContext.getString(R.string.wideselfie_guide_swivel_right));
                    break;
                default :
                    break;
            }
            mGuideText.setVisibility(0);
            if (mUltraWideShotMsgHandler != null)
                mUltraWideShotMsgHandler.sendEmptyMessageDelayed(5, 3000L);
        }
    }

    public void hideGuideText() {
        Log.secI("TwGLUltraWideShotMenu", "hideGuideText");

        if (mGuideText != null) {
            // 4 hides and 0 shows, as used throughout this class.
            mGuideText.setVisibility(4);
            if (mUltraWideShotMsgHandler != null)
                mUltraWideShotMsgHandler.removeMessages(5);
        }
    }

    /**
     * Mode 0 to 3 texts depend on orientation. In 0 and 2, modes map to up, down, left, right. In
     * 1 and 3 they map to right, left, up, down. Mode 4 ignores orientation. An unknown mode keeps
     * the old text but still shows it.
     */
    public void showWarningText(int mode) {
        switch (mode) {
            case 0 :
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2)
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_up));
                else
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_right));
                break;
            case 1 :
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2)
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_down));
                else
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_left));
                break;
            case 2 :
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2)
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_left));
                else
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_up));
                break;
            case 3 :
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2)
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_right));
                else
                    mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_down));
                break;
            case 4 :
                mWarningText.setText(mActivityContext.getString(R.string.wideselfie_warning_text_too_fast));
                break;
            default :
                break;
        }
        mWarningText.setVisibility(0);
    }

    public void hideWarningText() {
        if (mWarningText != null)
            mWarningText.setVisibility(4);
    }

    /**
     * Cancels and hides both orientation sets, so every image in all three arrays must exist.
     */
    public void stopGuideAnimation() {
        Log.secI("TwGLUltraWideShotMenu", "stopGuideAnimation");
        for (int i = 0; i < 2; i++) {
            mLeftGuideImage[i].cancelAnimation();
            mCenterGuideImage[i].cancelAnimation();
            mRightGuideImage[i].cancelAnimation();
            mLeftGuideImage[i].setVisibility(4);
            mCenterGuideImage[i].setVisibility(4);
            mRightGuideImage[i].setVisibility(4);
        }
    }

    /**
     * An active recording counts as an open menu unless the recorder is already stopping.
     */
    public boolean isMenuOpened() {
        return (mActivityContext != null && (mActivityContext.isContextMenuOpened() || mActivityContext.isListMenuOpened()
                || (mActivityContext.getCameraBaseMenu() != null && mActivityContext.getCameraBaseMenu().isModeMenuOpened())
                || (mActivityContext.getEngine().isRecording() && !mActivityContext.getEngine().isRecorderStopping())));
    }

    public void startGuideAnimation(int mode) {
        // Continues when the shooting mode is 52; in any other mode the guides are left as they
        // are.
        if (mActivityContext == null
                || mActivityContext.getCameraSettings().getShootingMode() == 52) {
            Log.secI("TwGLUltraWideShotMenu", "startGuideAnimation : " + mode);

            // No guide is started while a menu is open or after capture has started.
            if (isMenuOpened() || mIsStartCapture)
                return;

            mGuideDirection = mode;
            // 0 and 2 use the landscape set (index 0), and 1 and 3 use the portrait set (index 1).
            // Any other value returns here, after mGuideDirection has already been updated.
            if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {
                mGuideOrient = 0;
            } else if (mCurrentOrientation == 1 || mCurrentOrientation == 3) {
                mGuideOrient = 1;
                if (isEasyMode()) {
                    // In easy mode the portrait arrows are moved along x by the portrait margin
                    // before they are shown.
                    mCenterGuideImage[mGuideOrient].translateAbsolute(PREVIEW_EASYMODE_GUIDE_PORTRAIT_MARGIN, 0);
                    mLeftGuideImage[mGuideOrient].translateAbsolute(PREVIEW_EASYMODE_GUIDE_PORTRAIT_MARGIN, 0);
                    mRightGuideImage[mGuideOrient].translateAbsolute(PREVIEW_EASYMODE_GUIDE_PORTRAIT_MARGIN, 0);
                }
            } else {
                return;
            }

            // Direction 0 starts the blinking cycle at the center arrow.
            if (mGuideDirection == 0) {
                mCenterGuideImage[mGuideOrient].setVisibility(0);
                mCenterGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                mCenterGuideImage[mGuideOrient].startAnimation();
            }
            // Orientations 0 and 3 show the left arrow for direction 1 and the right arrow for
            // direction 2. Orientations 1 and 2 swap them, so opposite orientations (0/2, 1/3) get
            // opposite arrows.
            if (mCurrentOrientation == 0 || mCurrentOrientation == 3) {
                if (mGuideDirection == 1) {
                    mLeftGuideImage[mGuideOrient].setVisibility(0);
                    mLeftGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                    mLeftGuideImage[mGuideOrient].startAnimation();
                } else if (mGuideDirection == 2) {
                    mRightGuideImage[mGuideOrient].setVisibility(0);
                    mRightGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                    mRightGuideImage[mGuideOrient].startAnimation();
                }
            } else {
                if (mGuideDirection == 1) {
                    mRightGuideImage[mGuideOrient].setVisibility(0);
                    mRightGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                    mRightGuideImage[mGuideOrient].startAnimation();
                } else if (mGuideDirection == 2) {
                    mLeftGuideImage[mGuideOrient].setVisibility(0);
                    mLeftGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                    mLeftGuideImage[mGuideOrient].startAnimation();
                }
            }

            // One animation object is shared by all six arrows, so this listener is replaced on
            // every call. It picks the next step from whichever arrow is visible, checking center
            // first, then left, then right.
            mGuideBlinkingAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    if (mActivityContext == null || mCenterGuideImage[mGuideOrient] == null || mLeftGuideImage[mGuideOrient] == null
                            || mRightGuideImage[mGuideOrient] == null)
                        return;

                    if (mCenterGuideImage[mGuideOrient].getVisibility() == 0) {
                        mCenterGuideImage[mGuideOrient].setVisibility(4);
                        if (mGuideDirection == 0) {
                            mLeftGuideImage[mGuideOrient].setVisibility(0);
                            mLeftGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                            mLeftGuideImage[mGuideOrient].startAnimation();
                        }
                    } else if (mLeftGuideImage[mGuideOrient].getVisibility() == 0) {
                        // While capturing, if either offset is past its threshold, the same arrow
                        // keeps blinking. Otherwise it hides, and only direction 0 moves on to the
                        // right arrow.
                        if (mActivityContext.isUltraWideShotCapturing() && (mPotraitOffset > OFFSET_DISTANCE_VERTICAL
                                || mLandscapeOffset > OFFSET_DISTANCE_HORIZONTAL)) {
                            mLeftGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                            mLeftGuideImage[mGuideOrient].startAnimation();
                        } else {
                            mLeftGuideImage[mGuideOrient].setVisibility(4);
                            if (mGuideDirection == 0) {
                                mRightGuideImage[mGuideOrient].setVisibility(0);
                                mRightGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                                mRightGuideImage[mGuideOrient].startAnimation();
                            }
                        }
                    } else if (mRightGuideImage[mGuideOrient].getVisibility() == 0) {
                        if (mActivityContext.isUltraWideShotCapturing() && (mPotraitOffset > OFFSET_DISTANCE_VERTICAL
                                || mLandscapeOffset > OFFSET_DISTANCE_HORIZONTAL)) {
                            mRightGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                            mRightGuideImage[mGuideOrient].startAnimation();
                        } else {
                            // Only direction 0 returns to the center arrow, giving the cycle
                            // center, left, right, center. Directions 1 and 2 stop once their
                            // arrow hides.
                            mRightGuideImage[mGuideOrient].setVisibility(4);
                            if (mGuideDirection == 0) {
                                mCenterGuideImage[mGuideOrient].setVisibility(0);
                                mCenterGuideImage[mGuideOrient].setAnimation(mGuideBlinkingAnimation);
                                mCenterGuideImage[mGuideOrient].startAnimation();
                            }
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });

        }
    }

    /**
     * Warning text replaces the guide text only during capture; mode 4 is the too-fast message.
     */
    public void MoveSlowly() {
        if (mIsUltraWideShotCapturing) {
            hideGuideText();
            showWarningText(4);
        }
    }

    @Override
    public void onResume() {
        showPreviewGroup();
    }

    @Override
    public void onBack() {
        // The capture error flag is set before any branch runs. With progress already made, the
        // capture is stopped. With capture running and no shots, it is cancelled and reset.
        // Otherwise this is a normal back.
        setCaptureError(true);
        if (getCaptureProgressIncreased() > 0)
            mActivityContext.onUltraWideShotCaptureStopped();
        else if (mActivityContext.getEngine().isUltraWideShotCapturing() && mCaptureCount == 0) {
            // A running shutter timer is only cancelled here, but reset() below still runs in both
            // cases.
            if (mActivityContext.getEngine().isTimerCounting())
                mActivityContext.getEngine().doCancelShutterTimer();
            else
                mActivityContext.onUltraWideShotCaptureCancelled();

            reset();
        } else {
            mActivityContext.processBack();
        }
        // The wink flag is cleared on every back path.
        mActivityContext.setWinkDetected(false);
    }

    public void setAcquisitionProgress(int nProgress) {
        setTouchHandled(false);
        mActivityContext.hideBaseMenuForVirtualKey();
    }
}
