/*
 * Manages the GL overlay layer drawn over the camera preview: face circles, touch AF/AE buttons,
 * help and guide texts, the live focus slider, side toasts, sticker handles and two twelve-circle
 * effect animations. The constructor builds four full-screen view groups and then calls init().
 * Callers toggle individual elements through the hide and visibility methods, most of which do
 * nothing when the element has not been created. AE and AF state callbacks hide the touch focus UI
 * when the state drops to 0, and switch between the multi-AF view and AF progress for AF state 1.
 * clear() tears this down by unregistering listeners, removing pending main-handler runnables and
 * clearing the groups.
 */
package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLCircle;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.widget.gl.AfAeButton;
import com.sec.android.app.camera.widget.gl.AfButton;
import com.sec.android.app.camera.widget.gl.ObjectTrackingView;
import com.sec.android.app.camera.widget.gl.StickerRectHandler;
import com.sec.android.app.camera.widget.gl.TouchEVSliderGroup;

public class OverlayLayout implements CameraContext.PreviewSizeChangedListener
                                    , OverlayLayoutController
                                    , CameraSettings.CameraSettingChangedListener
                                    , GLView.OrientationChangeListener
                                    , CameraContext.AeStateListener
                                    , CameraContext.AfListener
{
    /**
     * Screen metrics are read once, when the object is built; every size and position constant
     * below is derived from them, so they are not updated later.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_WIDTH_EXCEPT_NAVIGATION = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final float HELP_TEXT_WIDTH = GLContext.getDimension(R.dimen.shootingmode_helptext_width);
    private final int HELP_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.shootingmode_helptext_height);
    private final int HELP_TEXT_HEIGHT_VERTICAL = (int) GLContext.getDimension(R.dimen.shootingmode_helptext_height_vertical);
    /**
     * Centres the help text in the width that excludes navigation; for example, a width of 1080
     * and a text width of 900 give x = (1080 - 900) / 2 = 90.
     */
    private final float HELP_TEXT_POS_X = (SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_WIDTH) / 2f;
    private final float LIVE_FOCUS_SLIDER_WIDTH = GLContext.getDimension(R.dimen.live_focus_slider_width);
    private final float LIVE_FOCUS_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.live_focus_slider_height);
    private final float LIVE_FOCUS_SLIDER_GROUP_WIDTH = GLContext.getDimension(R.dimen.live_focus_slider_group_width);
    private final float LIVE_FOCUS_SLIDER_GROUP_HEIGHT = SCREEN_HEIGHT;
    /**
     * The slider group's left edge is the usable width minus the base menu group width and the
     * portrait margin; for example, 1080 - 200 - 40 gives x = 840.
     */
    private final float LIVE_FOCUS_SLIDER_GROUP_POS_X = SCREEN_WIDTH_EXCEPT_NAVIGATION
                                                                                    - GLContext.getDimension(R.dimen.basemenu_group_width)
                                                                                    - GLContext.getDimension(R.dimen.live_focus_slider_bottom_margin_portrait);
    private final float LIVE_FOCUS_ICON_HEIGHT = GLContext.getDimension(R.dimen.live_focus_icon_height);
    private final float LIVE_FOCUS_ICON_MARGIN = GLContext.getDimension(R.dimen.live_focus_icon_margin);
    private final float LIVE_FOCUS_SLIDER_MARGIN = GLContext.getDimension(R.dimen.live_focus_slider_margin);
    /**
     * Centres the icon horizontally inside the slider group; for example, a group of 120 and an
     * icon of 60 give x = 30.
     */
    private final float LIVE_FOCUS_ICON_POS_X = (LIVE_FOCUS_SLIDER_GROUP_WIDTH - LIVE_FOCUS_ICON_HEIGHT) / 2f;
    private final float LIVE_FOCUS_SLIDER_POS_X = (LIVE_FOCUS_SLIDER_GROUP_WIDTH - LIVE_FOCUS_SLIDER_WIDTH) / 2f;
    /**
     * Top offset of the stack made of two icons, two margins and the slider, centred in the
     * full-height group; for example, a height of 2000, a slider of 1000, icons of 60 and margins
     * of 20 give (2000 - 1000 - 120 - 40) / 2 = 420.
     */
    private final float LIVE_FOCUS_PLUS_ICON_POS_Y = (LIVE_FOCUS_SLIDER_GROUP_HEIGHT - LIVE_FOCUS_SLIDER_HEIGHT - LIVE_FOCUS_ICON_HEIGHT * 2 - LIVE_FOCUS_ICON_MARGIN * 2) / 2f;
    private final float POPUP_GROUP_RIGHT_GAP = GLContext.getDimension(R.dimen.text_balloon_group_right_gap);

    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private Engine mEngine;

    private TouchEVSliderGroup mTouchEVSliderGroup;

    /**
     * The loops over both arrays touch indices 0 to 11, so once created they must hold 12 non-null
     * circles.
     */
    public GLCircle[] mVisionIntelligenceEffect = null;
    public GLCircle[] mESDEffect = null;

    private float SHOOTINGMODE_TEXT_GROUP_X = 0;

    private GLButton mStickerSoundMuteButton;
    private GLButton mRandomStickerButton;
    private GLButton mEffectEditButton;
    private GLButton mAutoFilterPinButton;
    private GLButton mFrontLiveFocusButton;
    private GLButton mFrontCameraLensChangeButton;
    private GLButton mJumpZoomButton;
    private GLRectangle mPalmRectangle = null;
    /**
     * The loops here assume 10 circles, the same as the capacity of mFaceInfo; a null array, or a
     * null first entry, means the face circles are not built.
     */
    private GLCircle[] mFaceCircle = null;
    private ObjectTrackingView mObjectTrackingView;
    private AfAeButton mAfAeButton;
    private AfButton mAfButton;

    /**
     * Runs on the main handler; it hides every face circle and resets its translation. The null
     * guard covers the case where the array is not built or has been dropped by clear().
     */
    private final Runnable mHideFaceRectRunnable = new Runnable() {
        @Override
        public void run() {
            if (mFaceCircle == null || mFaceCircle[0] == null) {
                return;
            }
            // Only index 0 is null-checked, so the remaining nine entries must be non-null
            // whenever the first one is.
            for (int i = 0; i < 10; i++) {
                mFaceCircle[i].setVisibility(View.INVISIBLE);
                mFaceCircle[i].resetTranslate();
            }
        }
    };

    private AnimatorSet mVisionIntelligenceAnimatorset = null;
    /**
     * Holds one animator per effect circle; clear() nulls all twelve slots and the set.
     */
    private Animator[] mVisionIntelligenceEffectAnimator = new Animator[12];
    private boolean mIsVisionIntelligenceAnimationCompleted = false;

    private AnimatorSet mESDAnimatorset = null;
    private Animator[] mESDEffectAnimator = new Animator[12];
    private boolean mIsESDAnimationCompleted = false;

    private GLText mLiveFocusGuideText;
    private GLText mHelpText;
    private GLText mLiveFocusSliderText;
    /**
     * These mutable copies of the help text metrics start from the constants above.
     */
    private float mHelpTextWidth = HELP_TEXT_WIDTH;
    private float mHelpTextPosX = HELP_TEXT_POS_X;
    private int mHelpTextHeight = HELP_TEXT_HEIGHT;
    private int mHelpTextHeightVertical = HELP_TEXT_HEIGHT_VERTICAL;

    /**
     * Set once the timeout runnable has hidden the shooting mode text; while it is true,
     * hideShootingModeText and hideShootingModeHelpText do nothing.
     */
    private boolean mIsShootingModeTextHidedByTimeOut = false;
    private final Runnable mHideShootingModeText = new Runnable() {
        @Override
        public void run() {
            // The hide must come before the flag is set, because the hide is skipped once the flag
            // is true.
            hideShootingModeText();
            mIsShootingModeTextHidedByTimeOut = true;
        }
    };

    /**
     * While true, this flag makes hideLiveFocusGuideText a no-op.
     */
    private boolean mIsLiveFocusGuideTextHidedByTimeOut = false;
    /**
     * Posted on the main handler to hide the side quick setting toast after a delay; clear()
     * removes it so it cannot fire after teardown.
     */
    private final Runnable mHideToastView = new Runnable() {
        @Override
        public void run() {
            hideSideQuickSettingToast();
        }
    };

    private GLViewGroup mPreviewOverLayViewGroup;
    private GLViewGroup mLanroRiaViewGroup;
    private GLViewGroup mAlwaysVisibleOverLayViewGroup;
    private GLViewGroup mToastViewGroup;
    private GLViewGroup mShootingModeTextGroup;
    private GLViewGroup mLiveFocusSliderGroup;
    private GLViewGroup mLiveFocusGuideGroup;

    /**
     * mFaceInfo holds at most 10 face rectangles; mDetectedFaceCount is read by getFaceCount() and
     * by the multi-AF check in onAfStateChanged.
     */
    private int mOrientation = 0;
    private Rect[] mFaceInfo = new Rect[10];
    private int mDetectedFaceCount = 0;
    private int mOldDetectedFaceCount = 0;
    private boolean mFaceRectInvisibled = false;

    private boolean mSmartTipsDualShotHintVisibled = false;
    private boolean mSmartTipsLiveFocusHintVisibled = false;
    private GLViewGroup mSmartTipsDualShotHintViewGroup;
    private GLViewGroup mSmartTipsLiveFocusHintViewGroup;

    /**
     * Latest values delivered by onAeStateChanged and onAfStateChanged; they start at 0.
     */
    private int mTouchAeState = 0;
    private int mTouchAfState = 0;
    private String mLiveFocusGuide = null;
    private Boolean mIsLiveFocusGuideUseColor = false;

    // Resets the overlay state when the camera is reset
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the camera reset action, this marks the vision intelligence animation as not
            // completed and gives the sticker handler fixed default coordinates; other actions are
            // ignored.
            switch (intent.getAction()) {
                case "camera.action.CAMERA_RESET":
                    mIsVisionIntelligenceAnimationCompleted = false;
                    if (mStickerRectHandler != null) {
                        mStickerRectHandler.setDefaultPosition(10000, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private StickerRectHandler mStickerRectHandler;
    private MenuManager mMenuManager;
    private GLViewGroup mSideQuickSettingToastGroup;
    private GLViewGroup mCoverSideQuickSettingToastGroup;


    /**
     * Builds the four overlay groups at the origin, each covering the full screen, then calls
     * init() after every field has been assigned. This constructor leaves mMenuManager null.
     */
    protected OverlayLayout(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();

        mPreviewOverLayViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mLanroRiaViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mAlwaysVisibleOverLayViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mToastViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        init();
    }

    /**
     * Same as the other constructor, but it also stores the menu manager before init() runs.
     */
    protected OverlayLayout(CameraContext cameraContext, Engine engine,
                            MenuManager menuManager) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();
        mMenuManager = menuManager;

        mPreviewOverLayViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mLanroRiaViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mAlwaysVisibleOverLayViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mToastViewGroup = new GLViewGroup(cameraContext.getGLContext(),
                0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        init();
    }

    /**
     * Tears the overlay down. It unregisters the settings and preview-size listeners and the local
     * receiver, and removes the three delayed runnables so none of them runs on released views. It
     * then resets face info, drops the face circles, the vision animators and the palm rectangle,
     * and clears the four groups. The groups are created in the constructors, so they are never
     * null here.
     */
    public void clear() {
        if (mCameraSettings != null) {
            mCameraSettings.unregisterAllCameraSettingsChangedListener(this);
        }

        if (mCameraContext != null) {
            mCameraContext.unregisterPreviewSizeChangedListener(this);
            mCameraContext.getMainHandler().removeCallbacks(mHideShootingModeText);
            mCameraContext.getMainHandler().removeCallbacks(mHideToastView);
            mCameraContext.getMainHandler().removeCallbacks(mHideFaceRectRunnable);
            if (mLocalBroadcastReceiver != null) {
                CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
            }
        }

        if (mFaceInfo != null) {
            resetFaceInfo();
        }

        mFaceCircle = null;
        mVisionIntelligenceAnimatorset = null;
        // The loop bound of 12 matches the length of mVisionIntelligenceEffectAnimator.
        for (int i = 0; i < 12; i++) {
            mVisionIntelligenceEffectAnimator[i] = null;
        }
        mPalmRectangle = null;


        mPreviewOverLayViewGroup.clear();
        mLanroRiaViewGroup.clear();
        mAlwaysVisibleOverLayViewGroup.clear();
        mToastViewGroup.clear();
    }

    @Override
    public GLViewGroup getAlwaysVisibleOverlayViewGroup() {
        return mAlwaysVisibleOverLayViewGroup;
    }

    public int getFaceCount() {
        return mDetectedFaceCount;
    }

    public GLViewGroup getPreviewOverLayViewGroup() {
        return mPreviewOverLayViewGroup;
    }

    public GLViewGroup getLanroRiaViewGroup() {
        return mLanroRiaViewGroup;
    }

    public GLViewGroup getToastViewGroup() {
        return mToastViewGroup;
    }

    @Override
    public void hideAfButton() {
        if (mAfButton != null) {
            mAfButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideAutoFilterPinButton() {
        if (mAutoFilterPinButton != null) {
            mAutoFilterPinButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideDivideAfButton() {
        if (mAfAeButton != null) {
            mAfAeButton.hideDivideAfButton();
        }
    }

    @Override
    public void hideEffectEditButton() {
        if (mEffectEditButton != null) {
            mEffectEditButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing until face circles exist. With animation, all 10 circles fade from 1 to 0 over
     * 300 ms and the actual hide happens later in mHideFaceRectRunnable. Without animation,
     * running fades are cancelled and the runnable is posted at once. Removing it before posting
     * keeps only one hide pending.
     */
    @Override
    public void hideFaceRect(boolean bAnimation) {
        if (mFaceCircle == null || mFaceCircle[0] == null) {
            return;
        }

        mFaceRectInvisibled = true;

        if (bAnimation) {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    if (mCameraContext != null) {
                        mCameraContext.getMainHandler().removeCallbacks(mHideFaceRectRunnable);
                        mCameraContext.getMainHandler().post(mHideFaceRectRunnable);
                    }
                }
            });
            anim.setDuration(300);

            for (int i = 0; i < 10; i++) {
                // One AlphaAnimation object, together with its end listener, is shared by all ten
                // circles.
                mFaceCircle[i].setAnimation(anim, true);
                mFaceCircle[i].startAnimation();
            }

        } else {
            if (mCameraContext != null) {
                // Fades are cancelled only when a camera context exists, because the runnable that
                // does the hiding needs its main handler.
                for (int i = 0; i < 10; i++) {
                    mFaceCircle[i].cancelAnimation();
                }
                mCameraContext.getMainHandler().removeCallbacks(mHideFaceRectRunnable);
                mCameraContext.getMainHandler().post(mHideFaceRectRunnable);
            }
        }
    }

    @Override
    public void hideFrontCameraLensSwitch() {
        // The feature flag is checked first, so on devices without front lens change the button is
        // never touched.
        if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE && mFrontCameraLensChangeButton != null) {
            mFrontCameraLensChangeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideJumpZoomButton() {
        if (mJumpZoomButton != null) {
            mJumpZoomButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideLiveFocusButton() {
        if (mFrontLiveFocusButton != null) {
            mFrontLiveFocusButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideLiveFocusGuideText() {
        // Skipped entirely once the guide text has been hidden by timeout.
        if (!mIsLiveFocusGuideTextHidedByTimeOut) {
            if (mLiveFocusGuideGroup != null) {
                mLiveFocusGuideGroup.setVisibility(View.INVISIBLE);
            }

            if (mShootingModeTextGroup != null) {
                mShootingModeTextGroup.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void hideLiveFocusSlider() {
        if (mLiveFocusSliderGroup != null) {
            mLiveFocusSliderGroup.setVisibility(View.INVISIBLE);
        }

        if (mLiveFocusSliderText != null) {
            mLiveFocusSliderText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideObjectTrackingView() {
        if (mObjectTrackingView != null) {
            mObjectTrackingView.setVisibility(View.INVISIBLE);
            mObjectTrackingView.resetTranslate();
        }
    }

    @Override
    public void hidePalmRect() {
        if (mPalmRectangle != null) {
            mPalmRectangle.setVisibility(View.INVISIBLE);
            mPalmRectangle.resetTranslate();
        }
    }

    @Override
    public void hideRandomStickerButton() {
        if (mRandomStickerButton != null) {
            mRandomStickerButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideShootingModeHelpText() {
        // The timeout flag also blocks this hide, so text hidden by the timeout is not hidden a
        // second time.
        if (!mIsShootingModeTextHidedByTimeOut && mHelpText != null) {
            mHelpText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideShootingModeText() {
        if (!mIsShootingModeTextHidedByTimeOut) {
            if (mHelpText != null) {
                mHelpText.setVisibility(View.INVISIBLE);
            }

            if (mShootingModeTextGroup != null) {
                mShootingModeTextGroup.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void hideSideQuickSettingToast() {
        // Picks the cover-screen toast group or the normal one according to isCoverCamera(); only
        // the matching group is hidden.
        if (mCameraSettings.isCoverCamera()) {
            if (mCoverSideQuickSettingToastGroup != null) {
                mCoverSideQuickSettingToastGroup.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mSideQuickSettingToastGroup != null) {
                mSideQuickSettingToastGroup.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void hideSmartTipsDualShotHintButton() {
        if (mSmartTipsDualShotHintViewGroup != null) {
            // isVisible() returns a View visibility constant; the group and its flag change only
            // when it is currently VISIBLE.
            if (mSmartTipsDualShotHintViewGroup.isVisible() == View.VISIBLE) {
                mSmartTipsDualShotHintViewGroup.setVisibility(View.INVISIBLE);
                mSmartTipsDualShotHintVisibled = false;
            }
        }
    }

    @Override
    public void hideSmartTipsLiveFocusHintButton() {
        if (mSmartTipsLiveFocusHintViewGroup != null) {
            if (mSmartTipsLiveFocusHintViewGroup.isVisible() == View.VISIBLE) {
                mSmartTipsLiveFocusHintViewGroup.setVisibility(View.INVISIBLE);
                mSmartTipsLiveFocusHintVisibled = false;
            }
        }
    }

    @Override
    public void hideStickerRectHandler(boolean isStickerTouchOverlayEnabled) {
        if (mStickerRectHandler != null) {
            mStickerRectHandler.hideRectHandler(isStickerTouchOverlayEnabled);
        }
    }

    @Override
    public void hideStickerSoundMuteButton() {
        if (mStickerSoundMuteButton != null) {
            mStickerSoundMuteButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideTouchAeButton() {
        if (mAfAeButton != null) {
            mAfAeButton.hideTouchAeButton();
        }
    }

    @Override
    public void hideTouchEVSlider() {
        if (mTouchEVSliderGroup != null) {
            mTouchEVSliderGroup.hideTouchEVSlider();
        }
    }

    @Override
    public void hideVisionIntelligenceEffect() {
        // The state of circle 0 stands for all twelve: the effect is torn down only if circle 0 is
        // visible and its animation is unfinished. Each circle's animation is then detached and
        // the circle hidden.
        if (mVisionIntelligenceAnimatorset != null && mVisionIntelligenceEffect != null) {
            if (mVisionIntelligenceEffect[0].getVisibility() == View.VISIBLE
                    && !mVisionIntelligenceEffect[0].isAnimationFinished()) {
                if (mVisionIntelligenceAnimatorset.isRunning()) {
                    mVisionIntelligenceAnimatorset.cancel();
                }

                for (int i = 0; i < 12; i++) {
                    mVisionIntelligenceEffect[i].setAnimation(null);
                    mVisionIntelligenceEffect[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void hideESDEffect() {
        if (mESDAnimatorset != null && mESDEffect != null) {
            // Unlike the vision intelligence effect, this checks only whether circle 0's animation
            // is unfinished, not whether the circle is visible.
            if (!mESDEffect[0].isAnimationFinished()) {
                if (mESDAnimatorset.isRunning()) {
                    mESDAnimatorset.cancel();
                }

                for (int i = 0; i < 12; i++) {
                    mESDEffect[i].setAnimation(null);
                    mESDEffect[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isStickerImageUpdating() {
        // Returns false when no sticker handler exists.
        if (mStickerRectHandler != null) {
            return mStickerRectHandler.isStickerImageUpdating();
        }
        return false;
    }

    @Override
    public int isVisibleLiveFocusGuideText() {
        // Returns View.INVISIBLE when the text is not created, so callers always receive a View
        // visibility constant.
        if (mLiveFocusGuideText != null) {
            return mLiveFocusGuideText.isVisible();
        } else {
            return View.INVISIBLE;
        }
    }

    @Override
    public int isVisibleShootingModeHelpText() {
        if (mHelpText != null) {
            return mHelpText.isVisible();
        } else {
            return View.INVISIBLE;
        }
    }

    @Override
    public boolean isVisionIntelligenceAnimationCompleted() {
        return mIsVisionIntelligenceAnimationCompleted;
    }

    @Override
    public boolean isESDAnimationCompleted() {
        return mIsESDAnimationCompleted;
    }

    /**
     * Records the AE state. State 0 hides the touch AE button and the divided AF button; any other
     * value is only stored.
     */
    @Override
    public void onAeStateChanged(int aeState) {
        SemLog.secV("OverlayLayout", "onAeStateChanged : " + aeState);
        mTouchAeState = aeState;

        switch (aeState) {
            case 0:
                hideTouchAeButton();
                hideDivideAfButton();

                break;
            default:
                break;
        }
    }

    /**
     * Records the AF state. For state 0, it hides the AF button if that is visible, or otherwise
     * the object tracking view, and then shows the multi-AF view when multi-AF mode is 1, the
     * engine is not recording and no faces are detected. For state 1, it swaps the multi-AF view
     * for AF progress.
     */
    @Override
    public void onAfStateChanged(int afState) {
        SemLog.secV("OverlayLayout", "onAfStateChanged : " + afState);
        mTouchAfState = afState;

        switch (afState) {
            case 0:
                if (mAfButton.getVisibility() == View.VISIBLE) {
                    hideAfButton();
                } else if (mObjectTrackingView != null && mObjectTrackingView.getVisibility() == View.VISIBLE) {
                    hideObjectTrackingView();
                }

                // All three conditions must hold; for example, with one detected face the multi-AF
                // view stays hidden even in mode 1.
                if (mCameraSettings.getMultiAFMode() == 1
                        && !mEngine.isRecording() && mDetectedFaceCount == 0) {
                    showMultiAfView();
                }

                break;
            case 1:
                hideMultiAfView();
                showAfProgress();
                break;
            default:
                break;
        }
    }
}
