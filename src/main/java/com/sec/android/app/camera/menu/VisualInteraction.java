/*
 * Drives the camera screen's transition effects. During a camera switch, a preview change, an
 * aspect-ratio change or a lens change, a snapshot of the preview is shown as a GL image, often
 * blurred, mirrored or turned, over the live preview. Full-screen black and white overlays, four
 * black margin bars and frame-by-frame icon morphs are also handled here. A preview transition
 * runs in three calls: preparePreviewAnimation records the type and arms its CountDownLatch,
 * startPreviewAnimation builds and starts the matching views, and hidePreviewAnimation or
 * cancelPreviewAnimation tears them down. Teardown and morph frames run on a private HandlerThread
 * that exists from onResume to onPause. Each latch has count 0 when idle and 1 while its phase
 * runs.
 */
package com.sec.android.app.camera.menu;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.VisualInteractionProvider;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineEaseOut;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.widget.gl.DisplayCutoutGroup;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Registers as a layout listener so the two full-screen overlays follow later window size changes.
 */
public class VisualInteraction implements VisualInteractionProvider,
        CameraContext.LayoutChangedListener {
    private static final String TAG = "VisualInteraction";

    /**
     * Scale factor, durations and pivots for the seamless lens transition, types 10 and 11. They
     * are read from the device feature table.
     */
    private static final float TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL = Feature.TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL;
    private static final int TRANSITION_NORMAL_TO_WIDE_ANIMATION_DURATION = Feature.TRANSITION_NORMAL_TO_WIDE_ANIMATION_DURATION;
    private static final int TRANSITION_WIDE_TO_NORMAL_ANIMATION_DURATION = Feature.TRANSITION_WIDE_TO_NORMAL_ANIMATION_DURATION;
    private static final float TRANSITION_SCALE_PIVOTX = Feature.TRANSITION_SCALE_PIVOTX;
    private static final float TRANSITION_SCALE_PIVOTY_NORMAL_ASPECT_RATIO = Feature.TRANSITION_SCALE_PIVOTY_NORMAL_ASPECT_RATIO;
    private static final float TRANSITION_SCALE_PIVOTY_WIDE_ASPECT_RATIO = Feature.TRANSITION_SCALE_PIVOTY_WIDE_ASPECT_RATIO;
    /**
     * Seconds that waitStartPreviewAnimation and waitHidePreviewAnimation block on a latch before
     * giving up and carrying on.
     */
    private static final int PREVIEW_ANIMATION_WAIT_TIME_OUT = 5;
    /**
     * The white overlay is attached together with the screen-flash image.
     * mWhiteOverlayParentViewGroup is non-null while both are attached, and it is only read or
     * written under mWhiteOverlayGroupLock.
     */
    private GLRectangle mWhiteOverlay;
    private static final Object mWhiteOverlayGroupLock = new Object();
    private GLViewGroup mWhiteOverlayParentViewGroup;

    /**
     * The black overlay is attached to one group at a time. mBlackOverlayParentViewGroup is set on
     * attach and cleared on detach, always inside a block on mBlackOverlayGroupLock, and the show
     * and hide methods read it to decide whether to act.
     */
    private GLRectangle mBlackOverlay;
    private static final Object mBlackOverlayGroupLock = new Object();
    private GLViewGroup mBlackOverlayParentViewGroup;

    /**
     * Margin bars reach this many pixels into the preview rect; a preview top of 200 gives a top
     * bar 201 pixels tall.
     */
    private static final int COMPENSATION_MARGIN = 1;

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final GLContext mGLContext;
    private final MenuManagerImpl mMenuManager;
    private final Resources mResources;
    private final CameraSettings mCameraSettings;
    /**
     * Snapshot image shown over the preview during a transition. preparePreviewImage creates it,
     * and the hide, cancel or end paths remove, clear and null it.
     */
    private GLImage mPreviewImage = null;
    private GLImage mBackgroundPreviewImage = null;
    /**
     * Exists only during the ratio-change start phase, added to the background root under the
     * images; removed when that fade ends or on cancel.
     */
    private GLRectangle mBackgroundBlackOverlay = null;
    /**
     * Blurred copy used only by the camera-switching transition; it stays until
     * hideCameraSwitchingAnimation or cancelCameraSwitchingAnimation removes it.
     */
    private GLImage mBlurImage = null;
    /**
     * The snapshot bitmap, rotated first in resizable mode. The camera switch recycles it once its
     * blur is made, and a cancel recycles it too.
     */
    private Bitmap mPreviewBitmap = null;
    private GLImage mScreenFlashImage = null;
    private DisplayCutoutGroup mDisplayCutoutGroup = null;
    /**
     * Four black bars covering the window outside the preview rect. initPreviewRect creates and
     * attaches them once, setPreviewRect sizes them and resetPreviewRect collapses them.
     */
    private GLRectangle mPreviewLeftMargin;
    private GLRectangle mPreviewRightMargin;
    private GLRectangle mPreviewTopMargin;
    private GLRectangle mPreviewBottomMargin;

    /**
     * Set by setPreviewRect when a ratio change shrinks a bar. hidePreviewRatioChangingAnimation
     * plays the slide-out later and clears the flag; cancelPreviewAnimation clears it without
     * playing.
     */
    private boolean mPreviewTopSlideOutAnimationNeeded = false;
    private boolean mPreviewBottomSlideOutAnimationNeeded = false;

    /**
     * Type of the preview transition in progress, 0 when none. The switches here handle 1, 2, 3,
     * 5, 10 and 11; any other value is stored, but nothing is drawn for it.
     */
    private int mCurrentPreviewAnimation = 0;

    /**
     * Every latch starts at count 0, which the is...Running queries read as idle. The start latch
     * covers building the start views and the hide latch covers the fade-out. Each per-type latch
     * stays open from prepare until that type's hide or cancel finishes. A latch is replaced with
     * a fresh one, never reset.
     */
    private CountDownLatch mStartAnimationLatch = new CountDownLatch(0);
    private CountDownLatch mHideAnimationLatch = new CountDownLatch(0);
    private CountDownLatch mPreviewRatioChangingAnimationLatch = new CountDownLatch(0);
    private CountDownLatch mCameraSwitchingAnimationLatch = new CountDownLatch(0);
    private CountDownLatch mPreviewChangingAnimationLatch = new CountDownLatch(0);
    private CountDownLatch mRecordingToShootingModeAnimationLatch = new CountDownLatch(0);
    private CountDownLatch mDisplayCutoutAnimationLatch = new CountDownLatch(0);

    /**
     * True from preparePreviewImage until the snapshot image's first draw, or until a failed blur
     * clears it.
     */
    private boolean mIsPreviewImagePreparing = false;
    /**
     * Set by the three-argument preparePreviewAnimation. When true, hidePreviewChangingAnimation
     * holds the image opaque before fading it.
     */
    private boolean mIsEffectPreview = false;

    /**
     * Group placed at the preview layout rect that holds mPreviewImage during the seamless lens
     * transition; removed with the image.
     */
    private GLViewGroup mZoomPreview;
    private CountDownLatch mSeamlessLensChangingAnimationLatch = new CountDownLatch(0);

    /**
     * Last shooting mode passed to either recording morph; reused when a later call passes null.
     */
    private CommandId mCurrentShootingModeCommandId;
    /**
     * Handler and thread exist only between onResume and onPause. While the handler is null,
     * morphs, hides and cancels are skipped.
     */
    private VIHandler mVIHandler;
    private HandlerThread mVIHandlerThread = null;

    /**
     * Durations in milliseconds for the recording morphs, the intelligent-tips logo morph, the
     * switch-camera icon morph and the shutter flash.
     */
    private static final int RECORDING_ANIMATION_DURATION = 350;
    private static final int INTELLIGENT_TIPS_ANIMATION_DURATION = 600;
    private static final int SWITCH_CAMERA_ICON_ANIMATION_DURATION = 333;
    private static final int SHUTTER_ANIMATION_DURATION = 100;

    /**
     * Describes a frame-by-frame resource swap: view i steps through row i of resource ids over
     * the duration, timed from a start on the animation clock. handleMorphingAnimation reads and
     * advances mCurrentIndex, and the listener runs once when the last frame is set.
     */
    private static class MorphingAnimation {
        public interface MorphingAnimationEventListener {
            void onMorphingAnimationEnd();
        }

        private final GLView[] mViews;
        private final Integer[][] mResource;
        private final int mResourceSize;
        private final int mStartTime, mResourceInterval, mDuration;
        /**
         * Starts at -1 so the first step always differs from it and sets frame 0.
         */
        private int mCurrentIndex = -1;
        private MorphingAnimationEventListener mMorphingAnimationEventListener;

        /**
         * Frame count comes from row 0, or from row 1 when row 0 is null. Every row must hold at
         * least that many ids, because all views share one index. Frames are spaced so the last
         * lands at the duration: 8 frames over 350 ms gives 350 / 7 = 50 ms. A single frame gets
         * the whole duration.
         */
        public MorphingAnimation(int startTime, GLView[] views, Integer[][] resource,
                int duration) {
            mStartTime = startTime;
            mViews = views;
            mResource = resource;
            mResourceSize = resource[0] != null ? resource[0].length : resource[1].length;
            if (mResourceSize == 1) {
                mResourceInterval = duration;
            } else {
                mResourceInterval = duration / (mResourceSize - 1);
            }
            mDuration = duration;
        }

        public int getCurrentIndex() {
            return mCurrentIndex;
        }

        public void setCurrentIndex(int index) {
            mCurrentIndex = index;
        }

        public int getDuration() {
            return mDuration;
        }

        public MorphingAnimationEventListener getMorphingAnimationEventListener() {
            return mMorphingAnimationEventListener;
        }

        public void setMorphingAnimationEventListener(
                MorphingAnimationEventListener listener) {
            mMorphingAnimationEventListener = listener;
        }

        public Integer[][] getResource() {
            return mResource;
        }

        public int getResourceInterval() {
            return mResourceInterval;
        }

        public int getResourceSize() {
            return mResourceSize;
        }

        public int getStartTime() {
            return mStartTime;
        }

        public GLView[] getView() {
            return mViews;
        }
    }

    /**
     * Builds the overlays once, at full-screen size, and centres the screen-flash image. The
     * cutout group is made if supported, then the four margin bars; only those bars are attached
     * here. Black overlay, white overlay and flash image are attached later by the show methods.
     */
    VisualInteraction(CameraContext cameraContext, Engine engine,
            MenuManagerImpl menuManager) {
        mCameraContext = cameraContext;
        mMenuManager = menuManager;
        mGLContext = mCameraContext.getGLContext();
        mCameraSettings = mCameraContext.getCameraSettings();
        mEngine = engine;
        mResources = mCameraContext.getContext().getResources();

        int screenWidth = GLContext.getScreenWidthPixels();
        int screenHeight = GLContext.getScreenHeightPixels();

        if (mBlackOverlay == null) {
            mBlackOverlay = new GLRectangle(mGLContext, 0, 0, screenWidth,
                    screenHeight, GLContext.getColor(R.color.default_black_color),
                    1, 1);
            mBlackOverlay.setBypassTouch(true);
            mBlackOverlay.setVisibility(View.INVISIBLE);
        }

        if (mWhiteOverlay == null) {
            if (Feature.SUPPORT_AMOLED_DISPLAY) {
                mWhiteOverlay = new GLRectangle(mGLContext, 0, 0, screenWidth,
                        screenHeight, GLContext.getColor(R.color.screen_flash_amoled_color), 1, 1);
            } else {
                mWhiteOverlay = new GLRectangle(mGLContext, 0, 0, screenWidth,
                        screenHeight, GLContext.getColor(R.color.screen_flash_tft_color), 1, 1);
            }
            mWhiteOverlay.setBypassTouch(true);
        }

        if (mScreenFlashImage == null) {
            int width = (int) GLContext.getDimension(R.dimen.screen_flash_image_width);
            int height = (int) GLContext.getDimension(R.dimen.screen_flash_image_height);
            // Centre the flash image: on a 1080 x 2340 screen a 400 x 400 image starts at (340,
            // 970).
            int centerX = screenWidth / 2 - width / 2;
            int centerY = screenHeight / 2 - height / 2;

            mScreenFlashImage = new GLImage(mCameraContext.getGLContext(), centerX, centerY, width, height,
                    true, R.drawable.lcd_lighting);
            mScreenFlashImage.setRotatable(true);
            mScreenFlashImage.setCenterPivot(true);
        }

        // Created hidden. startDisplayCutoutAnimation attaches it to the overlay root only for the
        // length of one run.
        if(Feature.SUPPORT_DISPLAY_CUTOUT_ANIMATION && mDisplayCutoutGroup == null) {
            mDisplayCutoutGroup = new DisplayCutoutGroup(mCameraContext);
            mDisplayCutoutGroup.setVisibility(View.INVISIBLE);
        }

        mCameraContext.registerLayoutChangedListener(this);
        initPreviewRect();
    }

    /**
     * Acts only while a cutout run is open. It stops the run and detaches the group but does not
     * count down the latch itself.
     */
    @Override
    public void cancelDisplayCutoutAnimation() {
        if(mDisplayCutoutAnimationLatch.getCount() > 0) {
            mDisplayCutoutGroup.cancelDisplayCutoutAnimation();
            mDisplayCutoutGroup.setVisibility(View.INVISIBLE);
            mMenuManager.getOverlayRoot().removeView(mDisplayCutoutGroup);
        }
    }

    /**
     * Abandons a prepared transition. It releases the prepared type's latch and the start latch so
     * waiting teardown tasks stop blocking. The type is reset to 0 only when no preview image
     * exists yet; otherwise it is kept so a later cancel or hide can still remove that image.
     */
    @Override
    public void cancelPreparePreviewAnimation() {
        Log.v(TAG, "cancelPreparePreviewAnimation");
        switch (mCurrentPreviewAnimation) {
            case 1:
                mCameraSwitchingAnimationLatch.countDown();
            break;
            case 2:
                mPreviewChangingAnimationLatch.countDown();
            break;
            case 5:
                mPreviewRatioChangingAnimationLatch.countDown();
            break;
            case 10:
            case 11:
                mSeamlessLensChangingAnimationLatch.countDown();
            break;
            default:
            break;
        }

        if (mPreviewImage == null) {
            mCurrentPreviewAnimation = 0;
        }

        mIsEffectPreview = false;
        mStartAnimationLatch.countDown();
    }

    /**
     * Tears down the current transition on the handler thread after waiting for the start and hide
     * phases. Without the waits it could remove views still being built. Nothing happens when no
     * transition is current or the thread is gone. The type is cleared at the end whichever branch
     * ran.
     */
    @Override
    public void cancelPreviewAnimation() {
        if (mCurrentPreviewAnimation != 0
                && mVIHandler != null) {
            mVIHandler.post(() -> {
                Log.v(TAG, "cancelPreviewAnimation, mCurrentPreviewAnimation : " + mCurrentPreviewAnimation);
                // Both waits block the handler thread, not the caller, and each gives up after
                // five seconds.
                waitStartPreviewAnimation();
                waitHidePreviewAnimation();
                switch (mCurrentPreviewAnimation) {
                    case 1:
                        cancelCameraSwitchingAnimation();
                    break;
                    case 2:
                    case 5:
                        cancelPreviewChangingAnimation();
                        // Drop deferred margin slide-outs so a later ratio change does not replay
                        // them.
                        mPreviewTopSlideOutAnimationNeeded = false;
                        mPreviewBottomSlideOutAnimationNeeded = false;
                    break;
                    case 3:
                        // Type 3 only shows the black overlay, so hiding it is the whole teardown.
                        hideBlackOverlay();
                    break;
                    case 10:
                    case 11:
                        cancelSeamlessLensChangingAnimation();
                    break;
                    default:
                    break;
                }
                mCurrentPreviewAnimation = 0;
            });
        }
    }

    /**
     * Returns the type stored by preparePreviewAnimation, 0 when none is current or the last one
     * has been torn down.
     */
    @Override
    public int getPreviewAnimation() {
        return mCurrentPreviewAnimation;
    }

    /**
     * Detaches the black overlay if attached. The parent is tested under the lock twice. The first
     * test skips the work when already hidden; the second guards the removal in case another
     * thread detached it between the two blocks.
     */
    @Override
    public void hideBlackOverlay() {
        synchronized (mBlackOverlayGroupLock) {
            if (mBlackOverlayParentViewGroup == null) {
                Log.w(TAG, "Black overlay is already invisible");
                return;
            }
        }
        Log.v(TAG, "hideBlackOverlay");
        mBlackOverlay.setVisibility(View.INVISIBLE);
        mBlackOverlay.setAnimation(null);
        synchronized (mBlackOverlayGroupLock) {
            if (mBlackOverlayParentViewGroup != null) {
                mBlackOverlayParentViewGroup.removeView(mBlackOverlay);
                mBlackOverlayParentViewGroup = null;
            }
        }
    }

    /**
     * Plays the given animation on the black overlay and detaches the overlay at the end. The
     * animation must not be null, since a listener is set on it. The end callback also sets the
     * current type to 0; this ends a type-3 hide, and also happens when the camera-switch hide
     * fades the overlay with this method.
     */
    @Override
    public void hideBlackOverlayWithAnimation(Animation animation) {
        Log.v(TAG, "hideBlackOverlayWithAnimation");
        mBlackOverlay.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.v(TAG, "mBlackOverlay onAnimationEnd");
                mBlackOverlay.setVisibility(View.INVISIBLE);
                mBlackOverlay.setAnimation(null);
                synchronized (mBlackOverlayGroupLock) {
                    if (mBlackOverlayParentViewGroup != null) {
                        mBlackOverlayParentViewGroup.removeView(mBlackOverlay);
                        mBlackOverlayParentViewGroup = null;
                    }
                }
                mCurrentPreviewAnimation = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBlackOverlay.startAnimation();
    }

    /**
     * Starts the hide phase on the handler thread. It is skipped when nothing is current, the
     * thread is gone, or a hide is already running. The posted task waits for the start phase,
     * then picks the hide by type. The image-based hides arm the hide latch and release it from
     * their end callbacks.
     */
    @Override
    public void hidePreviewAnimation() {
        if (mCurrentPreviewAnimation == 0 || mVIHandler == null) {
            Log.w(TAG, "hidePreviewAnimation: Returned, current animation is NONE_ANIMATION");
        } else if (mHideAnimationLatch.getCount() != 0) {
            Log.w(TAG,
                    "hidePreviewAnimation: Returned, hide animation is running");
        } else {
            mVIHandler
                    .post(() -> {
                        Log.v(TAG, "hidePreviewAnimation, mCurrentPreviewAnimation : " + mCurrentPreviewAnimation);
                        // A hide must not begin before the start phase has built the views it
                        // removes.
                        waitStartPreviewAnimation();
                        switch (mCurrentPreviewAnimation) {
                            case 1:
                                hideCameraSwitchingAnimation();
                            break;
                            case 2:
                                hidePreviewChangingAnimation();
                            break;
                            case 5:
                                hidePreviewRatioChangingAnimation();
                            break;
                            case 3:
                                hideBlackOverlayWithAnimation(AnimationUtil.getAlphaOffAnimation(
                                        GLContext.getInteger(R.integer.animation_duration_switch_image_hide)));
                            break;
                            case 10:
                            case 11:
                                hideSeamlessLensChangingAnimation();
                            break;
                            default:
                            break;
                        }
                    });
        }
    }

    /**
     * Screen flash ends without animation: the overlay and flash image are detached directly.
     */
    @Override
    public void hideScreenFlashAnimation() {
        Log.v(TAG, "hideScreenFlashAnimation");
        hideWhiteOverlay();
    }

    @Override
    public boolean isBlackOverlayVisible() {
        return mBlackOverlay.isVisible();
    }

    /**
     * The count is 1 from preparePreviewAnimation for type 1 until the blur's hide ends or the
     * switch is cancelled.
     */
    @Override
    public boolean isCameraSwitchingAnimationRunning() {
        Log.v(TAG, "isCameraSwitchingAnimationRunning - getCount : " +
                mCameraSwitchingAnimationLatch.getCount());
        return (mCameraSwitchingAnimationLatch.getCount() != 0);
    }

    /**
     * True while any of the four per-type latches is open; type 3 has no latch of its own and is
     * not covered.
     */
    @Override
    public boolean isPreviewAnimationRunning() {
        return (isPreviewRatioChangingAnimationRunning()
                || isPreviewChangingAnimationRunning()
                || isCameraSwitchingAnimationRunning()
                || isSeamlessLensChangingAnimationRunning());
    }

    @Override
    public boolean isPreviewChangingAnimationRunning() {
        Log.v(TAG, "isPreviewChangingAnimationRunning - getCount : " +
                mPreviewChangingAnimationLatch.getCount());
        return (mPreviewChangingAnimationLatch.getCount() != 0);
    }

    @Override
    public boolean isPreviewImagePreparing() {
        return mIsPreviewImagePreparing;
    }

    @Override
    public boolean isPreviewRatioChangingAnimationRunning() {
        Log.v(TAG, "isPreviewRatioChangingAnimationRunning - getCount : " +
                mPreviewRatioChangingAnimationLatch.getCount());

        return (mPreviewRatioChangingAnimationLatch.getCount() != 0);
    }

    /**
     * Open from startRecordingToShootingModeAnimation until its last frame, stopMorphingAnimation
     * or onResume releases it.
     */
    @Override
    public boolean isRecordingToShootingModeAnimationRunning() {
        Log.v(TAG, "isRecordingToShootingModeAnimationRunning - getCount : " +
                mRecordingToShootingModeAnimationLatch.getCount());
        return (mRecordingToShootingModeAnimationLatch.getCount() != 0);
    }

    @Override
    public boolean isSeamlessLensChangingAnimationRunning() {
        Log.v(TAG, "isSeamlessLensChangingAnimationRunning - getCount : " +
                mSeamlessLensChangingAnimationLatch.getCount());
        return (mSeamlessLensChangingAnimationLatch.getCount() != 0);
    }

    /**
     * Keeps both full-screen overlays matching the new window size. The margin bars are not
     * touched here; they follow setPreviewRect. The null checks skip overlays already freed by
     * onDestroy.
     */
    @Override
    public void onLayoutChanged(int orientation, int width, int height) {
        if (mBlackOverlay != null) {
            mBlackOverlay.setRect(0, 0, width, height);
        }

        if (mWhiteOverlay != null) {
            mWhiteOverlay.setRect(0, 0, width, height);
        }
    }

    /**
     * First step of a transition. A call is ignored while the start latch is open, so a second
     * prepare cannot replace the latches of one still building. Otherwise it blocks the caller up
     * to five seconds for an earlier hide, records the type and arms a fresh start latch plus that
     * type's latch. Types 10 and 11 share one latch; type 3 gets only the start latch.
     */
    @Override
    public void preparePreviewAnimation(int animationType, boolean capture) {
        Log.v(TAG, "preparePreviewAnimation, animation : " + animationType + ", snapshot : " + capture);
        if (mStartAnimationLatch.getCount() != 0) {
            Log.w(TAG,
                    "preparePreviewAnimation: Returned, start animation is running");
        } else {
            // This wait runs on the caller's thread, unlike the waits inside the posted teardown
            // tasks.
            waitHidePreviewAnimation();
            mCurrentPreviewAnimation = animationType;
            mStartAnimationLatch = new CountDownLatch(1);
            switch (mCurrentPreviewAnimation) {
                case 1:
                    mCameraSwitchingAnimationLatch = new CountDownLatch(1);
                break;
                case 2:
                    mPreviewChangingAnimationLatch = new CountDownLatch(1);
                break;
                case 5:
                    mPreviewRatioChangingAnimationLatch = new CountDownLatch(1);
                break;
                case 10:
                case 11:
                    mSeamlessLensChangingAnimationLatch = new CountDownLatch(1);
                break;
                default:
                break;
            }
            // With capture set, the engine is asked to take a preview snapshot.
            if (capture) {
                mEngine.takePreviewSnapshot();
            }
        }
    }

    /**
     * Records whether this change is an effect preview, then prepares as usual. The flag is stored
     * even if the prepare is then ignored; cancels and the end of the changing hide reset it.
     */
    @Override
    public void preparePreviewAnimation(int animationType, boolean capture,
            boolean effect) {
        mIsEffectPreview = effect;
        preparePreviewAnimation(animationType, capture);
    }

    /**
     * Places the four black bars over the window outside the current preview rect. The window size
     * is the current window's in resizable mode, else the full screen's. A side whose preview edge
     * touches the window edge gets an empty rect. For a ratio change (type 5) with a known
     * previous rect, top and bottom bars are animated instead of set.
     */
    @Override
    public void setPreviewRect(Rect previousRect) {
        Log.v(TAG, "setPreviewRect");
        int windowWidth = mCameraSettings.isResizableMode() ? mCameraContext.getCurrentWindowWidth() : GLContext.getScreenWidthPixels();
        int windowHeight = mCameraSettings.isResizableMode() ? mCameraContext.getCurrentWindowHeight() : GLContext.getScreenHeightPixels();

        Rect previewRect = mCameraContext.getPreviewLayoutRect();

        Rect leftMarginRect = new Rect();
        Rect rightMarginRect = new Rect();
        Rect topMarginRect = new Rect();
        Rect bottomMarginRect = new Rect();

        // Example on a 1080 x 2340 window with preview (0, 200, 1080, 1640): left and right stay
        // empty, top is (0, 0, 1080, 201) and bottom (0, 1639, 1080, 2340).
        if (previewRect.left > 0) {
            leftMarginRect.set(0, 0, previewRect.left + COMPENSATION_MARGIN, windowHeight);
        }

        if (previewRect.right < windowWidth) {
            rightMarginRect.set(previewRect.right - COMPENSATION_MARGIN, 0,
                    windowWidth, windowHeight);
        }

        if (previewRect.top > 0) {
            topMarginRect.set(0, 0, windowWidth, previewRect.top + COMPENSATION_MARGIN);
        }

        if (previewRect.bottom < windowHeight) {
            bottomMarginRect.set(0, previewRect.bottom - COMPENSATION_MARGIN, windowWidth,
                    windowHeight);
        }

        if (mCurrentPreviewAnimation == 5
                && previousRect != null) {

            // A smaller top shrinks the top bar, so its slide-out waits for the hide. A larger top
            // grows it, so it slides in now. Equal tops leave the bar as it was.
            if (previousRect.top > previewRect.top) {
                mPreviewTopSlideOutAnimationNeeded = true;
            } else if (previousRect.top < previewRect.top) {
                startPreviewTopRectSlideInAnimation(previousRect, previewRect);
            }

            // The bottom bar runs from the preview bottom to the window edge. A bottom that moved
            // up grows it (slide in now); one that moved down shrinks it (slide out later).
            if (previousRect.bottom > previewRect.bottom) {
                startPreviewBottomRectSlideInAnimation(previousRect, previewRect);
            } else if (previousRect.bottom < previewRect.bottom) {
                mPreviewBottomSlideOutAnimationNeeded = true;
            }
        } else {
            mPreviewTopMargin.setRect(new RectF(topMarginRect));
            mPreviewBottomMargin.setRect(new RectF(bottomMarginRect));
        }

        // Side bars are always set directly, even during a ratio change.
        mPreviewLeftMargin.setRect(new RectF(leftMarginRect));
        mPreviewRightMargin.setRect(new RectF(rightMarginRect));
    }

    /**
     * Attaches the black overlay at the given alpha, with no animation, to view or to the
     * background root when view is null. A second call while attached is ignored, so the first
     * caller's parent and alpha stay.
     */
    @Override
    public void showBlackOverlay(float alpha, GLViewGroup view) {
        synchronized (mBlackOverlayGroupLock) {
            if (mBlackOverlayParentViewGroup != null) {
                Log.w(TAG, "Black overlay is already visible");
                return;
            }
        }
        Log.v(TAG, "showBlackOverlay");
        if (view == null) {
            view = mMenuManager.getBackgroundRoot();
        }
        synchronized (mBlackOverlayGroupLock) {
            mBlackOverlayParentViewGroup = view;
            mBlackOverlayParentViewGroup.addView(mBlackOverlay);
        }
        mBlackOverlay.setAnimation(null);
        mBlackOverlay.setAlpha(alpha);
        mBlackOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Same attach rules as showBlackOverlay, but the overlay runs the given animation. Any
     * listener on it belongs to the caller, as in startShutterAnimation.
     */
    @Override
    public void showBlackOverlayWithAnimation(Animation animation, GLViewGroup view) {
        synchronized (mBlackOverlayGroupLock) {
            if (mBlackOverlayParentViewGroup != null) {
                Log.w(TAG, "Black overlay is already visible");
                return;
            }
        }
        Log.v(TAG, "showBlackOverlayWithAnimation");
        if (view == null) {
            view = mMenuManager.getBackgroundRoot();
        }
        synchronized (mBlackOverlayGroupLock) {
            mBlackOverlayParentViewGroup = view;
            mBlackOverlayParentViewGroup.addView(mBlackOverlay);
        }
        mBlackOverlay.setAnimation(animation);
        mBlackOverlay.startAnimation();
        mBlackOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the cutout animation only if the group exists and the facing differs from 0 for a
     * facing switch, or from 1 otherwise. The window must also not be resizable, with the notch
     * shown and one-handed mode off. An open run is cancelled first. The group is then attached
     * with a new latch, which its end listener releases after detaching it.
     */
    @Override
    public void startDisplayCutoutAnimation(int animationType, boolean isFacingSwitch) {
        if (mDisplayCutoutGroup != null
                && mCameraSettings.getCameraFacing() != (isFacingSwitch ? 0 : 1)
                && !mCameraContext.getCameraSettings().isResizableMode()
                && !Util.isHideNotchEnabled(mCameraContext.getContext()) && !Util.isOneHandMode(mCameraContext.getContext())) {

            if (mDisplayCutoutAnimationLatch.getCount() > 0) {
                mDisplayCutoutGroup.cancelDisplayCutoutAnimation();
            }
            mDisplayCutoutAnimationLatch = new CountDownLatch(1);
            mDisplayCutoutGroup.setVisibility(View.VISIBLE);
            mMenuManager.getOverlayRoot().addView(mDisplayCutoutGroup);
            mDisplayCutoutGroup.setDisplayCutoutAnimationEventListener(() -> {
                mDisplayCutoutGroup.setVisibility(View.INVISIBLE);
                mMenuManager.getOverlayRoot().removeView(mDisplayCutoutGroup);
                mDisplayCutoutAnimationLatch.countDown();
            });
            mDisplayCutoutGroup.startDisplayCutoutAnimation(animationType);
        }
    }

    /**
     * Morphs the logo through the tips frames over 600 ms on the handler thread; at the last frame
     * the popup layout controller starts the tips animation. The logo background meanwhile fades
     * from alpha 0 to 0.2 and holds. Without the handler thread the morph is dropped and the popup
     * step never runs.
     */
    @Override
    public void startIntelligentTipsLogoAnimation(GLView glLogoColor, GLImage glLogoBgColor) {
        MorphingAnimation logoAnimation = new MorphingAnimation(
                (int) AnimationUtils.currentAnimationTimeMillis(),
                new GLView[] { glLogoColor },
                new Integer[][] { TypedArrayToIntegerArray(R.array.intelligent_tips_animation_resource) },
                INTELLIGENT_TIPS_ANIMATION_DURATION);
        logoAnimation.setMorphingAnimationEventListener(() -> mMenuManager.getBaseMenuController()
                .getPopupLayoutController().startIntelligentTipsAnimation());
        startMorphingAnimation(logoAnimation);

        AlphaAnimation bgAnimation = new AlphaAnimation(0, (float) 0.2);
        bgAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_intelligent_guide_logo_bg_alpha));
        bgAnimation.setInterpolator(new SineInOut33());
        bgAnimation.setFillAfter(true);
        glLogoBgColor.setAnimation(bgAnimation);
        glLogoBgColor.startAnimation();
    }

    /**
     * Second step of a transition: builds the views for the recorded type from the snapshot. Types
     * 2 and 3 finish their start phase here and release the start latch at once. Types 1, 5, 10
     * and 11 release it from their animation end callbacks. Any other type draws nothing, so waits
     * on the start latch end only by cancel or timeout.
     */
    @Override
    public void startPreviewAnimation(Bitmap previewBitmap) {
        Log.v(TAG, "startPreviewAnimation, mCurrentPreviewAnimation : " +
                mCurrentPreviewAnimation);
        switch (mCurrentPreviewAnimation) {
            case 1:
                startCameraSwitchingAnimation(previewBitmap);
            break;
            case 2:
                startPreviewChangingAnimation(previewBitmap);
                // Type 2 has no start animation, so its start phase ends as soon as its views are
                // shown.
                mStartAnimationLatch.countDown();
            break;
            case 5:
                startPreviewRatioChangingAnimation(previewBitmap);
            break;
            case 3:
                showBlackOverlay(1.0f, null);
                mStartAnimationLatch.countDown();
            break;
            case 10:
            case 11:
                startSeamlessLensChangingAnimation(previewBitmap);
            default:
            break;
        }
    }

    /**
     * Plays the frames from the recording look back to the shooting-mode look. A null mode reuses
     * the last one given to either morph call, so an earlier call must have passed one. Views must
     * not outnumber the mode's rows: two for the default modes, one for the others.
     */
    @Override
    public void startRecordingToShootingModeAnimation(GLView[] views, CommandId shootingModeCmdId) {
        if (shootingModeCmdId != null) {
            mCurrentShootingModeCommandId = shootingModeCmdId;
        } else {
            shootingModeCmdId = mCurrentShootingModeCommandId;
        }

        Log.v(TAG, "startRecordingToShootingModeAnimation: " + shootingModeCmdId.toString());
        mRecordingToShootingModeAnimationLatch = new CountDownLatch(1);

        MorphingAnimation morphingAnimation = getRecordingToShootingModeAnimationResource(views, shootingModeCmdId);
        // Runs on the handler thread after the final frame is set. It gives the last view its
        // final frame with the auto pressed image, then releases the latch.
        morphingAnimation.setMorphingAnimationEventListener(() -> {
            setMorphingAnimationResource(morphingAnimation.getView()[views.length - 1],
                    morphingAnimation.getResource()[views.length - 1][morphingAnimation.getResourceSize() - 1],
                    getShootingModePressedResource(false, mCurrentShootingModeCommandId));
            mRecordingToShootingModeAnimationLatch.countDown();
        });
        startMorphingAnimation(morphingAnimation);
    }

    /**
     * Attaches the white overlay and flash image to the visual interaction root. The alpha-on
     * animation built for 1.0 and 300 ms runs on that root group itself, and both stay until
     * hideScreenFlashAnimation.
     */
    @Override
    public void startScreenFlashAnimation() {
        Log.v(TAG, "startScreenFlashAnimation");

        showWhiteOverlayWithAnimation(AnimationUtil.getAlphaOnAnimation(1.0f, 300),
                mMenuManager.getVisualInteractionRoot());
    }

    /**
     * Plays the frames from the shooting-mode look to the recording look. Same null-mode rule as
     * the reverse, but with no latch and no end callback.
     */
    @Override
    public void startShootingModeToRecordingAnimation(GLView[] views, CommandId shootingModeCmdId) {
        if (shootingModeCmdId != null) {
            mCurrentShootingModeCommandId = shootingModeCmdId;
        } else {
            shootingModeCmdId = mCurrentShootingModeCommandId;
        }

        Log.v(TAG, "startShootingModeToRecordingAnimation: " + shootingModeCmdId.toString());
        startMorphingAnimation(getShootingModeToRecordingAnimationResource(views, shootingModeCmdId));
    }

    /**
     * Flashes the black overlay from alpha 0.5 to 0 over 100 ms, detaching it in the end callback,
     * with an async trace around the run. If the overlay is already attached,
     * showBlackOverlayWithAnimation ignores the call and no flash shows.
     */
    @Override
    public void startShutterAnimation() {
        Log.v(TAG, "startShutterAnimation");
        if (mBlackOverlay != null) {
            Animation shutterAnimation = new AlphaAnimation(0.5f, 0.0f);
            shutterAnimation.setDuration(SHUTTER_ANIMATION_DURATION);
            shutterAnimation.setFillAfter(true);
            shutterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    TraceWrapper.asyncTraceBegin("Animating Shutter", 0);
                    Log.v(TAG, "shutterAnimation - start");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.v(TAG, "shutterAnimation - end");
                    hideBlackOverlay();
                    TraceWrapper.asyncTraceEnd("Animating Shutter", 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            showBlackOverlayWithAnimation(shutterAnimation, null);
        }
    }

    /**
     * One-shot 333 ms morph of the switch-camera icon, with no end callback.
     */
    @Override
    public void startSwitchCameraButtonAnimation(GLView glImage) {
        MorphingAnimation morphingAnimation = new MorphingAnimation(
                (int) AnimationUtils.currentAnimationTimeMillis(),
                new GLView[] { glImage },
                new Integer[][] { TypedArrayToIntegerArray(R.array.switch_camera_icon_animation_to_right) },
                SWITCH_CAMERA_ICON_ANIMATION_DURATION);
        startMorphingAnimation(morphingAnimation);
    }

    /**
     * Removes every pending frame message (what 6), so each running morph stops on its current
     * frame and its end callback never runs. The recording latch is released directly instead.
     */
    @Override
    public void stopMorphingAnimation() {
        if (mVIHandler != null) {
            if (mRecordingToShootingModeAnimationLatch != null) {
                mRecordingToShootingModeAnimationLatch.countDown();
            }
            mVIHandler.removeMessages(6);
        }
    }

    /**
     * Frees both full-screen overlays and stops layout callbacks. The null checks skip overlays
     * already freed.
     */
    protected void onDestroy() {
        if (mBlackOverlay != null) {
            mBlackOverlay.clear();
            mBlackOverlay = null;
        }
        if (mWhiteOverlay != null) {
            mWhiteOverlay.clear();
            mWhiteOverlay = null;
        }
        mCameraContext.unregisterLayoutChangedListener(this);
    }

    /**
     * Stops all transition work for a pause. It releases stuck latches if the view is hidden,
     * cancels the current transition, and quits and joins the handler thread. Finally it collapses
     * the margin bars and removes the black overlay.
     */
    protected void onPause() {
        Log.v(TAG, "onPause");
        // When the GL view is already invisible, both phase latches are released here so the
        // cancel task posted next does not wait on them.
        if (mCameraContext.getGLSurfaceView().getVisibility() == View.INVISIBLE) {
            Log.v(TAG, "onPause, this view is already invisible");
            if (mStartAnimationLatch.getCount() != 0) {
                mStartAnimationLatch.countDown();
            }
            if (mHideAnimationLatch.getCount() != 0) {
                mHideAnimationLatch.countDown();
            }
        }
        cancelPreviewAnimation();

        // quitSafely lets messages already due, including that cancel task, run before the looper
        // stops; join blocks until they finish. Delayed frame messages not yet due are dropped.
        if (mVIHandlerThread != null) {
            mVIHandlerThread.quitSafely();
            Log.v(TAG, "waitForAnimationHandlerThread - start");
            try {
                mVIHandlerThread.join();
            } catch (InterruptedException e) {
                // nothing to do.
            }
            Log.v(TAG, "waitForAnimationHandlerThread - end");
            // With the handler null, later hide, cancel and morph requests do nothing until
            // onResume.
            mVIHandlerThread = null;
            mVIHandler = null;
        }
        resetPreviewRect();
        hideBlackOverlay();
    }

    /**
     * Releases a recording latch left open by an interrupted morph, starts a new handler thread
     * and lays out the margin bars. A null previous rect makes setPreviewRect take its plain
     * branch, even for type 5.
     */
    protected void onResume() {
        if (isRecordingToShootingModeAnimationRunning()) {
            mRecordingToShootingModeAnimationLatch.countDown();
        }
        initFrameAnimation();
        setPreviewRect(null);
    }

    /**
     * Reads an array resource into resource ids, using -1 for an entry that is not a resource
     * reference. The TypedArray is recycled afterwards, so it must not be read again.
     */
    private Integer[] TypedArrayToIntegerArray(int typedArrayResId) {
        TypedArray typedArray = mCameraContext.getContext().getResources()
                .obtainTypedArray(typedArrayResId);
        Integer[] resIdArray = new Integer[typedArray.length()];
        for (int i = 0; i < resIdArray.length; i++) {
            resIdArray[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resIdArray;
    }

    /**
     * Removes the snapshot and blurred images, recycles the snapshot bitmap if still held and
     * releases the switching latch. The start and hide latches are left as they are.
     */
    private void cancelCameraSwitchingAnimation() {
        Log.v(TAG, "cancelCameraSwitchingAnimation");
        if (mPreviewImage != null) {
            Log.w(TAG, "Remove the mPreviewImage");
            mMenuManager.getVisualInteractionRoot().removeView(mPreviewImage);
            mPreviewImage.setVisibility(View.INVISIBLE);
            mPreviewImage.clear();
            mPreviewImage = null;
        }
        if (mBlurImage != null) {
            Log.w(TAG, "Remove the mBlurImage");
            mMenuManager.getVisualInteractionRoot().removeView(mBlurImage);
            mBlurImage.setVisibility(View.INVISIBLE);
            mBlurImage.clear();
            mBlurImage = null;
        }
        if (mPreviewBitmap != null) {
            mPreviewBitmap.recycle();
            mPreviewBitmap = null;
        }
        mCameraSwitchingAnimationLatch.countDown();
    }

    /**
     * Teardown shared by types 2 and 5. It removes the snapshot, the sharp background copy and the
     * background black rect where present, and detaches the black overlay. Both the changing and
     * the ratio-changing latches are released, whichever one was armed.
     */
    private void cancelPreviewChangingAnimation() {
        Log.v(TAG, "cancelPreviewChangingAnimation");
        if (mPreviewImage != null) {
            Log.w(TAG, "Remove the mPreviewImage");
            mMenuManager.getVisualInteractionRoot().removeView(mPreviewImage);
            mPreviewImage.setVisibility(View.INVISIBLE);
            mPreviewImage.clear();
            mPreviewImage = null;
        }
        if (mBackgroundPreviewImage != null) {
            Log.w(TAG, "Remove the mBackgroundPreviewImage");
            mMenuManager.getVisualInteractionRoot().removeView(mBackgroundPreviewImage);
            mBackgroundPreviewImage.setVisibility(View.INVISIBLE);
            mBackgroundPreviewImage.clear();
            mBackgroundPreviewImage = null;
        }
        if (mBackgroundBlackOverlay != null) {
            Log.w(TAG, "Remove the mBackgroundBlackOverlay");
            mMenuManager.getBackgroundRoot().removeView(mBackgroundBlackOverlay);
            mBackgroundBlackOverlay.setVisibility(View.INVISIBLE);
            mBackgroundBlackOverlay.clear();
            mBackgroundBlackOverlay = null;
        }
        hideBlackOverlay();
        mPreviewChangingAnimationLatch.countDown();
        mPreviewRatioChangingAnimationLatch.countDown();
        mIsEffectPreview = false;
    }

    /**
     * Removes the image and its zoom group together. If either is already null, neither is
     * touched, but the latch is released in every case.
     */
    private void cancelSeamlessLensChangingAnimation() {
        Log.v(TAG, "cancelSeamlessLensChangingAnimation");
        if (mPreviewImage != null && mZoomPreview != null) {
            Log.w(TAG, "Remove the mPreviewImage");
            mZoomPreview.removeView(mPreviewImage);
            mMenuManager.getVisualInteractionRoot().removeView(mZoomPreview);
            mPreviewImage.setVisibility(View.INVISIBLE);
            mZoomPreview.setVisibility(View.INVISIBLE);
            mPreviewImage.setAnimation(null);
            mPreviewImage.clear();
            mZoomPreview.clear();
            mPreviewImage = null;
            mZoomPreview = null;
        }
        mSeamlessLensChangingAnimationLatch.countDown();
    }

    /**
     * End of a hide phase. The type is cleared before the hide latch is released, so a prepare
     * blocked in waitHidePreviewAnimation records its new type after this reset, not before.
     */
    private void countDownHideAnimationLatch() {
        mCurrentPreviewAnimation = 0;
        if(mHideAnimationLatch != null) {
            mHideAnimationLatch.countDown();
        }
    }

    /**
     * Turns the engine's stabilization crop ratio r into r / (1 + r); 0.25 gives 0.2. Any
     * stabilization setting other than 1 gives 0.
     */
    private float getCamcorderAntiShakeCropRatio() {
        float antiShakeRatio = 0.0f;
        if (mCameraSettings.getVideoStabilisation() == 1) {
            antiShakeRatio = mEngine.getVideoStabilizationCropRatio(Resolution.getResolution(mCameraSettings.getCamcorderResolution()));
        }
        return (antiShakeRatio / (1 + antiShakeRatio));
    }

    /**
     * Builds the incoming half of the camera-switch flip for the blurred image. It turns from plus
     * or minus 180 to 0 on an axis chosen by the last swipe direction, grows from 0.7 to 1 about
     * its centre and fades in from 0 to 0.6. For each direction, its angles and animation type
     * mirror those of getCameraSwitchingPreviewAnimationSet.
     */
    private AnimationSet getCameraSwitchingBlurAnimationSet() {
        AnimationSet animationSet;
        Animation motionAnimation, scaleAnimation;
        AlphaAnimation alphaAnimation;
        int axis = 0;
        int startAngle = 0;
        int endAngle = 0;
        int animType = 0;

        // Tablets in orientation 1 or 3 use their own table. Outside resizable mode it uses the
        // same angles as the phone table but swaps the axis for every direction, including the
        // default.
        if (Feature.DEVICE_TABLET && (GLContext.getLastOrientation() == 1
                || GLContext.getLastOrientation() == 3)) {
            if (!mCameraSettings.isResizableMode()) {
                switch (CameraGestureManager.getLastDirection()) {
                    case 0:
                        axis = 1;
                        startAngle = -180;
                        endAngle = 0;
                        animType = 101;
                        break;
                    case 1:
                        axis = 0;
                        startAngle = -180;
                        endAngle = 0;
                        animType = 101;
                        break;
                    case 2:
                        axis = 1;
                        startAngle = 180;
                        endAngle = 0;
                        animType = 100;
                        break;
                    case 3:
                        axis = 0;
                        startAngle = 180;
                        endAngle = 0;
                        animType = 100;
                        break;
                    default:
                        if (Util.isDeviceLandscape(mCameraContext.getActivity())) {
                            axis = 0;
                        } else {
                            axis = 1;
                        }
                        startAngle = 180;
                        endAngle = 0;
                        animType = 100;
                }
            } else {
                // In resizable mode the tablet matches the phone table for the four directions.
                // With no recorded direction it always uses axis 0 and the -180 turn.
                switch (CameraGestureManager.getLastDirection()) {
                    case 0:
                        axis = 0;
                        startAngle = -180;
                        endAngle = 0;
                        animType = 101;
                        break;
                    case 1:
                        axis = 1;
                        startAngle = -180;
                        endAngle = 0;
                        animType = 101;
                        break;
                    case 2:
                        axis = 0;
                        startAngle = 180;
                        endAngle = 0;
                        animType = 100;
                        break;
                    case 3:
                        axis = 1;
                        startAngle = 180;
                        endAngle = 0;
                        animType = 100;
                        break;
                    default:
                        axis = 0;
                        startAngle = -180;
                        endAngle = 0;
                        animType = 101;
                }
            }
        } else {
            switch (CameraGestureManager.getLastDirection()) {
                case 0:
                    axis = 0;
                    startAngle = -180;
                    endAngle = 0;
                    animType = 101;
                    break;
                case 1:
                    axis = 1;
                    startAngle = -180;
                    endAngle = 0;
                    animType = 101;
                    break;
                case 2:
                    axis = 0;
                    startAngle = 180;
                    endAngle = 0;
                    animType = 100;
                    break;
                case 3:
                    axis = 1;
                    startAngle = 180;
                    endAngle = 0;
                    animType = 100;
                    break;
                // No recorded direction, as after the reset to -1 in
                // startCameraSwitchingAnimation: the axis depends on whether the device is
                // landscape.
                default:
                    if (Util.isDeviceLandscape(mCameraContext.getActivity())) {
                        axis = 1;
                    } else {
                        axis = 0;
                    }
                    startAngle = 180;
                    endAngle = 0;
                    animType = 100;
            }
        }

        Interpolator motionInterpolator = new SineEaseOut();
        int duration = mResources
                .getInteger(R.integer.animation_duration_switch_camera);
        float depth = mResources.getDimension(R.dimen.switch_camera_vi_depth);
        // The offset is a percentage of screen height: a resource value of 10 on a 2340-pixel
        // screen gives 234.
        float offset = (float) GLContext.getScreenHeightPixels()
                * mResources
                .getInteger(R.integer.animation_offset_percentage_switch_camera) / 100.0f;

        motionAnimation = AnimationUtil.getSwitchAnimation(mBlurImage, axis,
                startAngle, endAngle, depth, offset, animType);
        motionAnimation.setInterpolator(motionInterpolator);
        motionAnimation.setDuration(duration);

        int screenWidth = GLContext.getScreenWidthPixels();
        int screenHeight = GLContext.getScreenHeightPixels();
        int animationWidth = screenWidth;
        int animationHeight = screenHeight;
        scaleAnimation = new ScaleAnimation(
                0.7f, 1f,
                0.7f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(motionInterpolator);
        scaleAnimation.setDuration(duration);
        // Initialized with the full screen as both object and parent size, so the 0.5 pivots
        // resolve to the screen centre.
        scaleAnimation.initialize(animationWidth, animationHeight, screenWidth,
                screenHeight);

        // The fade starts at 35 percent of the duration and lasts 20 percent: with 500 ms it runs
        // from 175 to 275 ms.
        alphaAnimation = new AlphaAnimation(0f, 0.6f);
        alphaAnimation.setInterpolator(motionInterpolator);
        alphaAnimation.setDuration((int) (duration * 0.2f));
        alphaAnimation.setStartOffset((int) (duration * 0.35f));

        // false lets each child keep its own interpolator.
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(motionAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * Outgoing half of the flip for the snapshot. It turns from 0 to plus or minus 180, shrinks
     * from 1 to 0.7 about its centre and fades from 1 to 0. The fade falls in the same 35 to 55
     * percent window in which the blur fades in. The same direction tables as the blur set apply,
     * with start and end angles mirrored.
     */
    private AnimationSet getCameraSwitchingPreviewAnimationSet() {
        AnimationSet animationSet;
        int axis = 0;
        int startAngle = 0;
        int endAngle = 0;
        int animType = 0;
        Animation motionAnimation, scaleAnimation;
        AlphaAnimation alphaAnimation;

        if (Feature.DEVICE_TABLET && (GLContext.getLastOrientation() == 1
                || GLContext.getLastOrientation() == 3)) {
            if (!mCameraSettings.isResizableMode()) {
                switch (CameraGestureManager.getLastDirection()) {
                    case 0:
                        axis = 1;
                        startAngle = 0;
                        endAngle = 180;
                        animType = 100;
                        break;
                    case 1:
                        axis = 0;
                        startAngle = 0;
                        endAngle = 180;
                        animType = 100;
                        break;
                    case 2:
                        axis = 1;
                        startAngle = 0;
                        endAngle = -180;
                        animType = 101;
                        break;
                    case 3:
                        axis = 0;
                        startAngle = 0;
                        endAngle = -180;
                        animType = 101;
                        break;
                    default:
                        if (Util.isDeviceLandscape(mCameraContext.getActivity())) {
                            axis = 0;
                        } else {
                            axis = 1;
                        }
                        startAngle = 0;
                        endAngle = -180;
                        animType = 101;
                        break;
                }
            } else {
                switch (CameraGestureManager.getLastDirection()) {
                    case 0:
                        axis = 0;
                        startAngle = 0;
                        endAngle = 180;
                        animType = 100;
                        break;
                    case 1:
                        axis = 1;
                        startAngle = 0;
                        endAngle = 180;
                        animType = 100;
                        break;
                    case 2:
                        axis = 0;
                        startAngle = 0;
                        endAngle = -180;
                        animType = 101;
                        break;
                    case 3:
                        axis = 1;
                        startAngle = 0;
                        endAngle = -180;
                        animType = 101;
                        break;
                    default:
                        axis = 0;
                        startAngle = 0;
                        endAngle = 180;
                        animType = 100;
                        break;
                }
            }
        } else {
            switch (CameraGestureManager.getLastDirection()) {
                case 0:
                    axis = 0;
                    startAngle = 0;
                    endAngle = 180;
                    animType = 100;
                    break;
                case 1:
                    axis = 1;
                    startAngle = 0;
                    endAngle = 180;
                    animType = 100;
                    break;
                case 2:
                    axis = 0;
                    startAngle = 0;
                    endAngle = -180;
                    animType = 101;
                    break;
                case 3:
                    axis = 1;
                    startAngle = 0;
                    endAngle = -180;
                    animType = 101;
                    break;
                default:
                    if (Util.isDeviceLandscape(mCameraContext.getActivity())) {
                        axis = 1;
                    } else {
                        axis = 0;
                    }
                    startAngle = 0;
                    endAngle = -180;
                    animType = 101;
                    break;
            }
        }

        Interpolator rotation3DInterpolator = new SineInOut33();
        int duration = mResources
                .getInteger(R.integer.animation_duration_switch_camera);
        float depth = mResources.getDimension(R.dimen.switch_camera_vi_depth);
        float offset = (float) GLContext.getScreenHeightPixels()
                * mResources
                .getInteger(R.integer.animation_offset_percentage_switch_camera) / 100.0f;

        motionAnimation = AnimationUtil.getSwitchAnimation(mPreviewImage, axis,
                startAngle, endAngle, depth, offset, animType);
        motionAnimation.setInterpolator(rotation3DInterpolator);
        motionAnimation.setDuration(duration);
        motionAnimation.setFillAfter(true);

        int screenWidth = GLContext.getScreenWidthPixels();
        int screenHeight = GLContext.getScreenHeightPixels();
        int animationWidth = screenWidth;
        int animationHeight = screenHeight;
        scaleAnimation = new ScaleAnimation(
                1f, 0.7f,
                1f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(rotation3DInterpolator);
        scaleAnimation.setDuration(duration);
        scaleAnimation.initialize(animationWidth, animationHeight, screenWidth,
                screenHeight);
        scaleAnimation.setFillAfter(true);

        alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setInterpolator(rotation3DInterpolator);
        alphaAnimation.setDuration((int) (duration * 0.2f));
        alphaAnimation.setStartOffset((int) (duration * 0.35f));

        animationSet = new AnimationSet(false);
        animationSet.addAnimation(motionAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * Vertical distance between two centres. The first is where the camcorder preview's centre
     * would be, from its resolution's ratio and matching top; the second is the current layout
     * rect's. Example: width 1080, ratio 1.5 and top 200 give height 1620 and centre 1010. With
     * the layout centred at 1170, the result is -160.
     */
    private int getPreviewCenterOffset() {
        Resolution previewResolution = Resolution.getResolution(mCameraSettings.getCamcorderResolution());
        float representativeRatio = Util.getRepresentativePreviewAspectRatio(previewResolution.getWidth(),
                previewResolution.getHeight());
        int camcorderPreviewHeight = (int) (GLContext.getScreenWidthPixels() * representativeRatio);

        int camcorderPreviewTopY;
        switch (previewResolution.getAspectRatio()) {
        case RATIO_4x3:
        case RATIO_4x3_H:
            camcorderPreviewTopY = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_top);
            break;
        case RATIO_1x1:
            camcorderPreviewTopY = (int) GLContext.getDimension(R.dimen.square_ratio_preview_top);
            break;
        case RATIO_16x10:
        // These ratios put the preview top at 0.
        case RATIO_18DOT5x9:
        case RATIO_19x9:
        case RATIO_19DOT5x9:
        case RATIO_20x9:
            camcorderPreviewTopY = 0;
            break;
        case RATIO_16x9:
        default:
            camcorderPreviewTopY = (int) GLContext.getDimension(R.dimen.wide_ratio_preview_top);
            break;
        }

        int camcorderPreviewCenterY = camcorderPreviewTopY + camcorderPreviewHeight / 2;
        int glPreviewCenterY = mCameraContext.getPreviewLayoutRect().centerY();

        return camcorderPreviewCenterY - glPreviewCenterY;
    }

    /**
     * The default modes animate two views with two rows of frames. Slow motion, super slow motion
     * and calnelia animate one view.
     */
    private MorphingAnimation getRecordingToShootingModeAnimationResource(GLView[] glViews,
            CommandId shootingModeCmdId) {
        // Every mode uses the same 350 ms; only the frame arrays and the number of rows differ.
        Integer[][] resIds;
        int duration = RECORDING_ANIMATION_DURATION;

        switch (shootingModeCmdId) {
            case SHOOTING_MODE_SLOW_MOTION:
                resIds = new Integer[][] {
                        TypedArrayToIntegerArray(R.array.stop_to_slow_animation_resource) };
                break;
            case SHOOTING_MODE_SUPER_SLOW_MOTION:
                resIds = new Integer[][] {
                        TypedArrayToIntegerArray(R.array.stop_to_super_slow_animation_resource) };
                break;
            case SHOOTING_MODE_HYPER_LAPSE:
                resIds = new Integer[][] {
                        TypedArrayToIntegerArray(R.array.stop_to_calnelia_animation_resource) };
                break;
            default:
                resIds = new Integer[][] {
                        TypedArrayToIntegerArray(R.array.stop_to_video_animation_resource),
                        TypedArrayToIntegerArray(R.array.snapshot_to_switch_animation_resource) };
        }

        // The start time is taken now, so frames are timed from construction, not from when the
        // handler first runs the step.
        return new MorphingAnimation((int) AnimationUtils.currentAnimationTimeMillis(), glViews, resIds, duration);
    }

    /**
     * Pressed image to set after a morph. Returning from recording gives the auto pressed image.
     * Going to the stop button, slow and super slow modes give 0 and other modes the stop pressed
     * image.
     */
    private int getShootingModePressedResource(boolean toStopButton, CommandId shootingModeCmdId) {
        int resId = 0;
        if (toStopButton) {
            switch (shootingModeCmdId) {
                case SHOOTING_MODE_SLOW_MOTION:
                case SHOOTING_MODE_SUPER_SLOW_MOTION:
                    resId = 0;
                    break;
                default:
                    resId = R.drawable.camera_main_btn_01_stop_pressed;
            }
        } else {
            resId = R.drawable.camera_main_btn_01_auto_pressed;
        }
        return resId;
    }

    /**
     * Mirror of the recording-to-shooting table: 350 ms, one row for slow, super slow and
     * hyper-lapse modes, two rows otherwise.
     */
    private MorphingAnimation getShootingModeToRecordingAnimationResource(GLView[] glViews,
            CommandId shootingModeCmdId) {
        Integer[][] resIds;
        int duration = RECORDING_ANIMATION_DURATION;

        switch (shootingModeCmdId) {
            case SHOOTING_MODE_SLOW_MOTION:
                resIds = new Integer[][] {
                        TypedArrayToIntegerArray(R.array.slow_to_stop_animation_resource) };
                break;
            case SHOOTING_MODE_SUPER_SLOW_MOTION:
                resIds = new Integer[][] {
                        TypedArrayToIntegerArray(R.array.super_slow_to_stop_animation_resource) };
                break;
            case SHOOTING_MODE_HYPER_LAPSE:
                resIds = new Integer[][] {
                        TypedArrayToIntegerArray(R.array.calnelia_to_stop_animation_resource) };
                break;
            default:
                resIds = new Integer[][] {
                        TypedArrayToIntegerArray(R.array.video_to_stop_animation_resource),
                        TypedArrayToIntegerArray(R.array.switch_to_snapshot_animation_resource) };
        }

        return new MorphingAnimation((int) AnimationUtils.currentAnimationTimeMillis(), glViews, resIds, duration);
    }

    /**
     * Only what 6, the morph frame step, is handled; other messages are ignored.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                handleMorphingAnimation(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Advances a morph by elapsed time, not by step count: frame index is elapsed time over the
     * frame interval, clamped to the last frame after the duration. With a 50 ms interval, 120 ms
     * gives frame 2, and 350 ms or later gives frame 7 of 8. Views change only when the index
     * changes, and the GL context is then marked dirty to redraw.
     */
    private void handleMorphingAnimation(Message msg) {
        MorphingAnimation animation = (MorphingAnimation) msg.obj;
        int elapsedTime = (int) AnimationUtils.currentAnimationTimeMillis() - animation.getStartTime();
        int resIndex;

        if (elapsedTime >= animation.getDuration()) {
            resIndex = animation.getResourceSize() - 1;
        } else {
            resIndex = elapsedTime / animation.getResourceInterval();
        }

        if (resIndex != animation.getCurrentIndex()) {
            for (int i = 0; i < animation.getView().length; i++) {
                setMorphingAnimationResource(animation.getView()[i],
                        animation.getResource()[i][resIndex],
                        0);
            }
            mCameraContext.getGLContext().setDirty(true);
            animation.setCurrentIndex(resIndex);
        }

        // Reschedules itself every 10 ms until the last frame; a late step can skip frames but
        // always ends on the last one.
        if (resIndex < animation.getResourceSize() - 1) {
            Message nextMsg = new Message();
            nextMsg.what = msg.what;
            nextMsg.obj = animation;
            // A new message is built because the looper recycles msg once handling returns.
            mVIHandler.sendMessageDelayed(nextMsg, 10);
        } else if (animation.getMorphingAnimationEventListener() != null) {
            animation.getMorphingAnimationEventListener().onMorphingAnimationEnd();
            // Cleared after the call, so the listener fires at most once per animation.
            animation.setMorphingAnimationEventListener(null);
        }
    }

    /**
     * Hide for type 1: the blurred image fades from 0.6 to 0 and the black overlay fades off over
     * the same duration. The blur's end callback removes it and releases the hide and switching
     * latches; the overlay's callback resets the type. With the blur already gone, it returns
     * without arming the hide latch.
     */
    private void hideCameraSwitchingAnimation() {
        if (mBlurImage == null) {
            Log.w(TAG, "mBlurImage is null. return.");
            return;
        }
        Log.v(TAG, "hideCameraSwitchingAnimation");
        AlphaAnimation alphaAnimation;

        // Armed before the fade starts, so a prepare arriving now waits for this hide.
        mHideAnimationLatch = new CountDownLatch(1);
        alphaAnimation = new AlphaAnimation((float) 0.6, 0.0f);

        int duration = mResources.getInteger(R.integer.animation_duration_switch_image_hide);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);

        mBlurImage
                .setAnimationEventListener(new GLView.AnimationEventListener() {
                    @Override
                    public void onAnimationStart(GLView view, Animation animation) {
                        Log.v(TAG, "Hide blur image onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(GLView view, Animation animation) {
                        Log.v(TAG, "Hide blur image onAnimationEnd");
                        mMenuManager.getVisualInteractionRoot().removeView(mBlurImage);
                        mBlurImage.setVisibility(View.INVISIBLE);
                        mBlurImage.clear();
                        mBlurImage = null;
                        countDownHideAnimationLatch();
                        mCameraSwitchingAnimationLatch.countDown();
                    }
                });

        mBlurImage.setAnimation(alphaAnimation);
        mBlurImage.startAnimation();
        hideBlackOverlayWithAnimation(AnimationUtil.getAlphaOffAnimation(duration));
    }

    /**
     * Hide for type 2: fades out the snapshot, first holding it opaque for an effect preview, and
     * fades the black overlay off with it. Nothing happens, and no latch is armed, when the image
     * is gone or the camera is not running. The type then stays set for onPause's cancel to clean
     * up.
     */
    private void hidePreviewChangingAnimation() {
        if (mPreviewImage == null) {
            Log.w(TAG, "mPreviewImage is null. Return");
            return;
        }

        if (!mCameraContext.isRunning()) {
            Log.v(TAG, "Camera is pausing. Skip the Preview Changing Animation");
            return;
        }

        Log.v(TAG, "hidePreviewChangingAnimation");

        mHideAnimationLatch = new CountDownLatch(1);

        int effectPreviewDuration = mResources
                .getInteger(R.integer.animation_duration_effect_preview_change);

        AnimationSet animationSet = new AnimationSet(false);
        // The 1-to-1 alpha only fills time: with an effect duration of 300 ms the image stays
        // opaque until 300 ms, then fades over the normal duration.
        if (mIsEffectPreview) {
            AlphaAnimation dummyAnimation = new AlphaAnimation(1f, 1f);
            dummyAnimation.setDuration(effectPreviewDuration);
            dummyAnimation.setFillAfter(true);
            animationSet.addAnimation(dummyAnimation);
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(AnimationUtil.DURATION_NORMAL);
        alphaAnimation.setStartOffset(mIsEffectPreview ? effectPreviewDuration : 0);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);

        mPreviewImage
                .setAnimationEventListener(new GLView.AnimationEventListener() {
                    @Override
                    public void onAnimationStart(GLView view,
                            Animation animation) {
                        Log.v(TAG,
                                "hidePreviewChangingAnimation.onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(GLView view, Animation animation) {
                        Log.v(TAG,
                                "hidePreviewChangingAnimation.onAnimationEnd");
                        // The image may already have been removed by a cancel, so it is checked
                        // before removal; the latches are released either way.
                        if (mPreviewImage != null) {
                            mMenuManager.getVisualInteractionRoot().removeView(
                                    mPreviewImage);
                            mPreviewImage.setVisibility(View.INVISIBLE);
                            mPreviewImage.setAnimation(null);
                            mPreviewImage.clear();
                            mPreviewImage = null;
                        }
                        countDownHideAnimationLatch();
                        mPreviewChangingAnimationLatch.countDown();
                        mIsEffectPreview = false;
                    }
                });
        mPreviewImage.setAnimation(animationSet);
        mPreviewImage.startAnimation();

        hideBlackOverlayWithAnimation(AnimationUtil.getAlphaOffAnimation());
    }

    /**
     * Hide for type 5: fades the blurred snapshot out, then plays any margin slide-outs deferred
     * by setPreviewRect. It returns early without arming the hide latch when the image is gone or
     * the camera is paused. It also returns early when the base menu's current focus item is not
     * selected.
     */
    private void hidePreviewRatioChangingAnimation() {
        if (mPreviewImage == null) {
            Log.w(TAG, "mPreviewImage is null. Return");
            return;
        }

        if (!mCameraContext.isRunning()) {
            Log.v(TAG, "Camera is pausing. Skip the preview ratio changing animation");
            return;
        }

        if (!mMenuManager.getBaseMenuController().isCurrentFocusItemSelected()) {
            Log.w(TAG, "Animation is running return.");
            return;
        }

        Log.v(TAG, "hidePreviewRatioChangingAnimation");
        mHideAnimationLatch = new CountDownLatch(1);

        int duration = mResources.getInteger(R.integer.animation_duration_change_shootingmode_hide);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);

        mPreviewImage.setAnimation(alphaAnimation);
        mPreviewImage.setAnimationEventListener(new GLView.AnimationEventListener() {
            @Override
            public void onAnimationStart(GLView view, Animation animation) {
                Log.v(TAG, "hidePreviewRatioChangingAnimation.onAnimationStart");
            }

            @Override
            public void onAnimationEnd(GLView view, Animation animation) {
                Log.v(TAG, "hidePreviewRatioChangingAnimation.onAnimationEnd");
                if (mPreviewImage != null) {
                    mMenuManager.getVisualInteractionRoot().removeView(mPreviewImage);
                    mPreviewImage.setVisibility(View.INVISIBLE);
                    mPreviewImage.setAnimation(null);
                    mPreviewImage.clear();
                    mPreviewImage = null;
                }
                countDownHideAnimationLatch();
                mPreviewRatioChangingAnimationLatch.countDown();
            }
        });
        mPreviewImage.startAnimation();

        // Slide-outs use the current layout rect, the new preview position.
        if (mPreviewTopSlideOutAnimationNeeded) {
            startPreviewTopRectSlideOutAnimation(mCameraContext.getPreviewLayoutRect());
            mPreviewTopSlideOutAnimationNeeded = false;
        }

        if (mPreviewBottomSlideOutAnimationNeeded) {
            startPreviewBottomRectSlideOutAnimation(mCameraContext.getPreviewLayoutRect());
            mPreviewBottomSlideOutAnimationNeeded = false;
        }
    }

    /**
     * Hide for types 10 and 11. The 1-to-1 alpha changes nothing visible; it only keeps the
     * scaled, blurred image on screen for the hide duration. Its end removes image and group and
     * releases the latches. Same early returns as the ratio-change hide.
     */
    private void hideSeamlessLensChangingAnimation() {
        if (mPreviewImage == null) {
            Log.w(TAG, "mPreviewImage is null. Return");
            return;
        }

        if (!mCameraContext.isRunning()) {
            Log.v(TAG, "Camera is pausing. Skip the seamless lens changing animation");
            return;
        }

        if (!mMenuManager.getBaseMenuController().isCurrentFocusItemSelected()) {
            Log.w(TAG, "Animation is running return.");
            return;
        }

        Log.v(TAG, "hideSeamlessLensChangingAnimation");
        mHideAnimationLatch = new CountDownLatch(1);

        int duration = mResources.getInteger(R.integer.animation_duration_switch_image_hide);
        AlphaAnimation alphaAnimation = new AlphaAnimation((float) 1.0, (float) 1.0);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);

        mPreviewImage.setAnimation(alphaAnimation);
        mPreviewImage.setAnimationEventListener(new GLView.AnimationEventListener() {
            @Override
            public void onAnimationStart(GLView view, Animation animation) {
                Log.v(TAG, "hideSeamlessLensChangingAnimation.onAnimationStart");
            }

            @Override
            public void onAnimationEnd(GLView view, Animation animation) {
                Log.v(TAG, "hideSeamlessLensChangingAnimation.onAnimationEnd");
                if (mPreviewImage != null && mZoomPreview != null) {
                    mZoomPreview.removeView(mPreviewImage);
                    mMenuManager.getVisualInteractionRoot().removeView(mZoomPreview);
                    mPreviewImage.setVisibility(View.INVISIBLE);
                    mZoomPreview.setVisibility(View.INVISIBLE);
                    mPreviewImage.setAnimation(null);
                    mPreviewImage.clear();
                    mZoomPreview.clear();
                    mPreviewImage = null;
                    mZoomPreview = null;
                }
                countDownHideAnimationLatch();
                mSeamlessLensChangingAnimationLatch.countDown();
            }
        });
        mPreviewImage.startAnimation();
    }

    /**
     * Detaches the white overlay and flash image and clears the animation on their parent group.
     * The whole check-and-detach sits in one lock block, so concurrent calls detach at most once.
     */
    private void hideWhiteOverlay() {
        synchronized (mWhiteOverlayGroupLock) {
            if (mWhiteOverlayParentViewGroup == null) {
                Log.w(TAG, "White overlay is already invisible");
                return;
            }

            Log.v(TAG, "hideWhiteOverlay");
            mWhiteOverlayParentViewGroup.removeView(mWhiteOverlay);
            mWhiteOverlayParentViewGroup.removeView(mScreenFlashImage);
            mWhiteOverlayParentViewGroup.setAnimation(null);
            mWhiteOverlayParentViewGroup = null;
        }
    }

    /**
     * Creates the thread for morph frames and teardown tasks; getLooper blocks until the thread's
     * looper exists. Called from onResume, and the next onPause quits and joins this thread.
     */
    private void initFrameAnimation() {
        mVIHandlerThread = new HandlerThread("VIHandlerThread");
        mVIHandlerThread.start();
        mVIHandler = new VIHandler(this, mVIHandlerThread.getLooper());
    }

    /**
     * Creates the four margin bars at zero size, passing touches through, and adds them to the
     * visual interaction root. They stay attached; only their rects change afterwards.
     */
    private void initPreviewRect() {
        mPreviewLeftMargin = new GLRectangle(mGLContext, 0, 0, 0, 0,
                mCameraContext.getActivity().getColor(R.color.default_black_color), 1, 1);
        mPreviewLeftMargin.setBypassTouch(true);
        mMenuManager.getVisualInteractionRoot().addView(mPreviewLeftMargin);

        mPreviewRightMargin = new GLRectangle(mGLContext, 0, 0, 0, 0,
                mCameraContext.getActivity().getColor(R.color.default_black_color), 1, 1);
        mPreviewRightMargin.setBypassTouch(true);
        mMenuManager.getVisualInteractionRoot().addView(mPreviewRightMargin);

        mPreviewTopMargin = new GLRectangle(mGLContext, 0, 0, 0, 0,
                mCameraContext.getActivity().getColor(R.color.default_black_color), 1, 1);
        mPreviewTopMargin.setBypassTouch(true);
        mMenuManager.getVisualInteractionRoot().addView(mPreviewTopMargin);

        mPreviewBottomMargin = new GLRectangle(mGLContext, 0, 0, 0, 0,
                mCameraContext.getActivity().getColor(R.color.default_black_color), 1, 1);
        mPreviewBottomMargin.setBypassTouch(true);
        mMenuManager.getVisualInteractionRoot().addView(mPreviewBottomMargin);
    }

    /**
     * Wraps the snapshot in mPreviewImage at the preview's screen position. Resizable mode rotates
     * the bitmap to the display and uses the layout rect. Otherwise the layout ratio and its top
     * dimension set position and size. In portrait the image is built long side first and turned
     * with orientation 3, anchored at the right edge. Facing 0 mirrors it.
     */
    private void preparePreviewImage(Bitmap snapshot) {
        mIsPreviewImagePreparing = true;

        int windowheight;
        int windowWidth = GLContext.getScreenWidthPixels();
        windowheight = GLContext.getScreenHeightPixels();

        boolean landscape = Util.isDeviceLandscape(mCameraContext.getActivity());
        boolean frontcamera = (mCameraSettings.getCameraFacing() == 0);

        mPreviewBitmap = snapshot;
        Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util
                .getAspectRatio(
                        mCameraContext.getPreviewLayoutRect().width(),
                        mCameraContext.getPreviewLayoutRect().height()));

        if (mCameraSettings.isResizableMode()) {
            // rotate the snapshot to follow the display rotation
            Matrix matrix = new Matrix();
            // Display rotation 3 gives |90 - 270| = 180 and rotation 1 gives 0. For facing 0 the
            // angle becomes 360 minus that, so rotation 0 gives 270 instead of 90.
            int rotate = Math.abs(90 - (mCameraContext.getDisplayRotation() * 90));
            if (frontcamera) {
                rotate = 360 - rotate;
            }
            matrix.postRotate(rotate);
            mPreviewBitmap = Bitmap.createBitmap(mPreviewBitmap, 0, 0, mPreviewBitmap.getWidth(),
                    mPreviewBitmap.getHeight(), matrix, true);

            mPreviewImage =
                    new GLImage(mGLContext,
                            mCameraContext.getPreviewLayoutRect().left,
                            mCameraContext.getPreviewLayoutRect().top,
                            mCameraContext.getPreviewLayoutRect().width(),
                            mCameraContext.getPreviewLayoutRect().height(), mPreviewBitmap);
        } else {
            if (landscape) {
                switch (aspectRatio) {
                    case RATIO_4x3:
                    case RATIO_4x3_H:
                        // Landscape: image height is the window height and width follows the
                        // ratio. Height 1080 gives 1440 for 4:3 and 1920 for 16:9, and x is the
                        // ratio's top dimension.
                        mPreviewImage = new GLImage(mGLContext, (int) mResources
                                .getDimension(R.dimen.normal_ratio_preview_top), 0,
                                windowheight / 3f * 4f, windowheight, mPreviewBitmap);
                        break;
                    case RATIO_1x1:
                        mPreviewImage = new GLImage(mGLContext, (int) mResources
                                .getDimension(R.dimen.square_ratio_preview_top), 0,
                                windowheight, windowheight, mPreviewBitmap);
                        break;
                    case RATIO_16x9:
                        mPreviewImage = new GLImage(mGLContext, (int) mResources
                                .getDimension(R.dimen.wide_ratio_preview_top), 0,
                                windowheight / 9f * 16f, windowheight, mPreviewBitmap);
                        break;
                    case RATIO_18DOT5x9:
                    case RATIO_19x9:
                    case RATIO_19DOT5x9:
                    case RATIO_20x9:
                    // These ratios fill the whole window.
                    case RATIO_16x10:
                        mPreviewImage = new GLImage(mGLContext, 0, 0, windowWidth, windowheight, mPreviewBitmap);
                    default:
                    break;
                }
            } else {
                switch (aspectRatio) {
                    case RATIO_4x3:
                    case RATIO_4x3_H:
                        // Portrait: sized in landscape terms, long side windowWidth * 4 / 3 and
                        // short side windowWidth, so 1080 gives 1440 by 1080. setLeftTop for
                        // orientation 3 then anchors it at x = windowWidth and the ratio's top.
                        mPreviewImage = new GLImage(mGLContext, 0, (int) mResources
                                .getDimension(R.dimen.normal_ratio_preview_top),
                                windowWidth / 3f * 4f, windowWidth, mPreviewBitmap);
                        mPreviewImage.setLeftTop(3, windowWidth,
                                (int) mResources.getDimension(R.dimen.normal_ratio_preview_top));
                        break;
                    case RATIO_1x1:
                        mPreviewImage = new GLImage(mGLContext, 0, (int) mResources
                                .getDimension(R.dimen.square_ratio_preview_top),
                                windowWidth, windowWidth, mPreviewBitmap);
                        mPreviewImage.setLeftTop(3, windowWidth,
                                (int) mResources.getDimension(R.dimen.square_ratio_preview_top));
                        break;
                    case RATIO_16x9:
                        // On tablets the layout rect's size is used and the anchor moves in by
                        // half the unused width. A 1600 window with a 1200-wide preview gives a
                        // margin of 200 and an anchor at x = 1400.
                        float imageWidthForSplitScreen = windowWidth;
                        float imageHeightForSplitScreen = windowWidth / 9f * 16f;
                        int rightMarginForSplitScreen = 0;
                        if (Feature.DEVICE_TABLET) {
                            imageWidthForSplitScreen = mCameraContext.getPreviewLayoutRect().width();
                            imageHeightForSplitScreen = mCameraContext.getPreviewLayoutRect().height();
                            rightMarginForSplitScreen = (int) ((windowWidth - imageWidthForSplitScreen) / 2);
                        }
                        mPreviewImage = new GLImage(mGLContext, 0, (int) mResources
                                .getDimension(R.dimen.wide_ratio_preview_top),
                                imageHeightForSplitScreen, imageWidthForSplitScreen, mPreviewBitmap);
                        mPreviewImage
                                .setLeftTop(3, windowWidth - rightMarginForSplitScreen,
                                        (int) mResources.getDimension(R.dimen.wide_ratio_preview_top));
                        break;
                    case RATIO_18DOT5x9:
                    case RATIO_19x9:
                    case RATIO_19DOT5x9:
                    case RATIO_20x9:
                    case RATIO_16x10:
                        mPreviewImage = new GLImage(mGLContext, 0, 0, windowheight, windowWidth, mPreviewBitmap);
                        mPreviewImage.setLeftTop(3, windowWidth, 0);
                    default:
                    break;
                }
                // Applied after every portrait case, so the image is drawn turned.
                mPreviewImage.setOrientation(3);
            }
        }
        // Touches pass through the snapshot to the views beneath it.
        mPreviewImage.setBypassTouch(true);
        if (frontcamera) {
            mPreviewImage.setFlip(true);
        } else {
            mPreviewImage.setFlip(false);
        }

        // On the first draw, isPreviewImagePreparing turns false and the engine is notified that
        // it may stop waiting for the preview surface.
        mPreviewImage.setFirstDrawListener(() -> {
            mIsPreviewImagePreparing = false;
            mEngine.notifyWaitPreviewSurface();
        });
    }

    /**
     * Collapses all four margin bars to empty rects without detaching them; setPreviewRect sizes
     * them again.
     */
    private void resetPreviewRect() {
        Log.v(TAG, "resetPreviewRect");
        Rect blackRect = new Rect();
        blackRect.set(0, 0, 0, 0);

        if (mPreviewLeftMargin != null) {
            mPreviewLeftMargin.setRect(new RectF(blackRect));
        }

        if (mPreviewRightMargin != null) {
            mPreviewRightMargin.setRect(new RectF(blackRect));
        }

        if (mPreviewTopMargin != null) {
            mPreviewTopMargin.setRect(new RectF(blackRect));
        }

        if (mPreviewBottomMargin != null) {
            mPreviewBottomMargin.setRect(new RectF(blackRect));
        }
    }

    /**
     * Applies one morph frame. A button gets normal and pressed images, a plain image only the
     * normal one, and any other view type is logged and left unchanged.
     */
    private void setMorphingAnimationResource(GLView glView, int normalResId,
            int pressedResId) {
        if (glView instanceof GLButton) {
            ((GLButton) glView).setButtonResources(normalResId, pressedResId, 0, 0);
        } else if (glView instanceof GLImage) {
            ((GLImage) glView).setImageResources(normalResId);
        } else {
            Log.e(TAG, "The view has a wrong type.");
        }
    }

    /**
     * Attaches the white overlay and flash image to view and runs the animation on view itself, so
     * every child of that group animates with them. Ignored while already attached; view must not
     * be null.
     */
    private void showWhiteOverlayWithAnimation(Animation animation, GLViewGroup view) {
        synchronized (mWhiteOverlayGroupLock) {
            if (mWhiteOverlayParentViewGroup != null) {
                Log.w(TAG, "White overlay is already visible");
                return;
            }
            Log.v(TAG, "showWhiteOverlayWithAnimation");
            mWhiteOverlayParentViewGroup = view;
            mWhiteOverlayParentViewGroup.addView(mWhiteOverlay);
            mWhiteOverlayParentViewGroup.addView(mScreenFlashImage);
            mWhiteOverlayParentViewGroup.setAnimation(animation);
            mWhiteOverlayParentViewGroup.startAnimation();
        }
    }

    /**
     * Start for type 1: the snapshot flips away while a blurred copy flips in. The blur image is
     * made empty and hidden over the snapshot's frame; its bitmap is made when the snapshot's
     * animation starts, with the black overlay. Halfway through, the blur comes to the front. The
     * snapshot's end callback removes it and releases the start latch.
     */
    private void startCameraSwitchingAnimation(Bitmap previewImage) {
        Log.v(TAG, "startCameraSwitchingAnimation");
        AnimationSet previewImageAnimationSet;
        AnimationSet blurImageAnimationSet;

        preparePreviewImage(previewImage);
        mMenuManager.getVisualInteractionRoot().addView(mPreviewImage);

        if (Util.isDeviceLandscape(mCameraContext.getActivity())) {
            mBlurImage =
                    new GLImage(mGLContext,
                            mPreviewImage.getLeft(),
                            mPreviewImage.getTop(),
                            mPreviewImage.getWidth(), mPreviewImage.getHeight(),
                            (Bitmap) null);
        } else {
            // Tablet portrait: the snapshot's height is its on-screen width after turning, so half
            // the leftover screen width is the margin. A 1600 screen and a 1200 height give 200.
            int rightMarginForSplitScreen = 0;
            if (Feature.DEVICE_TABLET) {
                rightMarginForSplitScreen = (int) ((GLContext.getScreenWidthPixels() - mPreviewImage.getHeight()) / 2.0f);
            }
            mBlurImage =
                    new GLImage(mGLContext,
                            mPreviewImage.getLeft(),
                            mPreviewImage.getTop(),
                            mPreviewImage.getWidth(), mPreviewImage.getHeight(),
                            (Bitmap) null);
            mBlurImage.setLeftTop(3,
                    GLContext.getScreenWidthPixels() - rightMarginForSplitScreen, mPreviewImage.getTop());
            mBlurImage.setOrientation(3);
        }
        mBlurImage.setBypassTouch(true);
        mBlurImage.setVisibility(View.INVISIBLE);
        mBlurImage.setAlpha(0.0f);

        // Read here so the callback below can size the blur bitmap.
        int width = (int) mResources.getDimension(R.dimen.blur_image_width);

        mMenuManager.getVisualInteractionRoot().addView(mBlurImage);

        previewImageAnimationSet = getCameraSwitchingPreviewAnimationSet();
        mPreviewImage.setAnimation(previewImageAnimationSet);

        blurImageAnimationSet = getCameraSwitchingBlurAnimationSet();
        mBlurImage.setAnimation(blurImageAnimationSet);

        // Reset Last Direction
        CameraGestureManager.setLastDirection(-1);
        // Facing is captured now, so the blur's mirroring in the callback matches the camera at
        // the start of the switch.
        final int currentFacing = mCameraSettings.getCameraFacing();

        // Listener
        mPreviewImage
                .setAnimationEventListener(new GLView.AnimationEventListener() {
                    // Builds the blur only when the snapshot's animation actually starts, and only
                    // if no cancel has removed the blur or recycled the snapshot first.
                    @Override
                    public void onAnimationStart(GLView view, Animation animation) {
                        Log.v(TAG, "mPreviewImage Image onAnimationStart");
                        if (mBlurImage != null && mPreviewBitmap != null) {
                            mBlurImage.startAnimation();
                            mBlurImage.setVisibility(View.VISIBLE);
                            showBlackOverlay(1.0f, null);
                            Bitmap blurBitmap = null;

                            int previewImageWidth = mCameraContext.getPreviewLayoutRect().width();
                            int previewImageHeight = mCameraContext.getPreviewLayoutRect().height();
                            int blurBitmapWidth = width;
                            // The blur bitmap keeps the preview's shape: width 100 with a 1080 x
                            // 1440 preview gives height 133.
                            int blurBitmapHeight = (int) (blurBitmapWidth * ((float) previewImageHeight / previewImageWidth));

                            try {
                            blurBitmap = Bitmap.createScaledBitmap(mPreviewBitmap,
                                    blurBitmapWidth, blurBitmapHeight, false);
                            } catch (RuntimeException e) {
                                Log.w(TAG, "fail to make scaled bitmap from mPreviewBitmap : " + e.getMessage());
                                cancelCameraSwitchingAnimation();
                                mCurrentPreviewAnimation = 0;
                                mIsPreviewImagePreparing = false;
                                return;
                            }

                            blurBitmap = ImageUtils.blur(mCameraContext.getContext(), blurBitmap);
                            if (mBlurImage != null) {
                                mBlurImage.setImageBitmap(blurBitmap);
                                if (currentFacing == 0) {
                                    mBlurImage.setFlip(true);
                                } else {
                                    mBlurImage.setFlip(false);
                                }
                                mBlurImage.setOrientation(mPreviewImage.getOrientation());
                            }

                            if (mPreviewBitmap != null) {
                                mPreviewBitmap.recycle();
                                mPreviewBitmap = null;
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(GLView view, Animation animation) {
                        Log.v(TAG, "mPreviewImage Image onAnimationEnd");
                        if (mPreviewImage != null) {
                            mMenuManager.getVisualInteractionRoot().removeView(mPreviewImage);
                            mPreviewImage.clear();
                            mPreviewImage = null;
                        }
                        mStartAnimationLatch.countDown();
                    }
                });

        // Brought to front so the snapshot starts above the blur; the blur overtakes it at the
        // halfway post below.
        mPreviewImage.bringToFront();
        mPreviewImage.startAnimation();
        mPreviewImage.setVisibility(View.VISIBLE);

        int duration = mResources
                .getInteger(R.integer.animation_duration_switch_camera);
        // Posted on the main handler half the switch duration later; it checks for null because
        // the blur may be gone by then.
        mCameraContext.getMainHandler().postDelayed(() -> {
            if (mBlurImage != null) {
                mBlurImage.bringToFront();
            }
        }, (duration / 2));

        mBlurImage
                .setAnimationEventListener(new GLView.AnimationEventListener() {
                    @Override
                    public void onAnimationStart(GLView view, Animation animation) {
                        Log.v(TAG, "mBlurImage Image onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(GLView view, Animation animation) {
                        Log.v(TAG, "mBlurImage Image onAnimationEnd");
                    }
                });
    }

    /**
     * Queues the first frame step at once; handleMorphingAnimation chains the later steps. Without
     * the handler thread the animation is dropped and its end listener never runs.
     */
    private void startMorphingAnimation(MorphingAnimation animation) {
        if (mVIHandler == null) {
            Log.v(TAG, "VI handler is null");
        } else {
            Message msg = mVIHandler.obtainMessage(6, animation);
            mVIHandler.sendMessage(msg);
        }
    }

    /**
     * Grows the bottom bar when the preview bottom moved up. With a previous bottom of 2000 and a
     * new one of 1800, the slide length is -200. The bar is placed at the old bottom, slid by that
     * length with direction code 2 and then snapped to new bottom to screen bottom. With no upward
     * move, it is set straight to that final rect.
     */
    private void startPreviewBottomRectSlideInAnimation(Rect prevRect, Rect currentRect) {
        Log.v(TAG, "startPreviewBottomRectSlideInAnimation");
        RectF originRect = new RectF(currentRect.left, currentRect.bottom,
                currentRect.right, GLContext.getScreenHeightPixels());
        int slideLength = (currentRect.bottom - prevRect.bottom);
        if (slideLength < 0) {
            mPreviewBottomMargin.bringToFront();
            mPreviewBottomMargin.setRect(prevRect.left, prevRect.bottom, prevRect.width(), (GLContext.getScreenHeightPixels() - currentRect.bottom));
            int duration = mResources.getInteger(R.integer.animation_duration_change_shootingmode_hide);
            Animation ani = AnimationUtil.getSlideAnimation(mPreviewBottomMargin, 2, 0, slideLength, false, duration);
            ani.setFillAfter(true);
            mPreviewBottomMargin.setAnimation(ani);
            mPreviewBottomMargin.setAnimationEventListener(new GLView.AnimationEventListener() {
                @Override
                public void onAnimationStart(GLView view, Animation animation) {
                    Log.v(TAG, "mPreviewBottomMargin onAnimationStart");
                }

                @Override
                public void onAnimationEnd(GLView view, Animation animation) {
                    Log.v(TAG, "mPreviewBottomMargin onAnimationEnd");
                    mPreviewBottomMargin.setRect(originRect);
                    mPreviewBottomMargin.setAnimation(null);
                }
            });
            mPreviewBottomMargin.startAnimation();
        } else {
            mPreviewBottomMargin.setRect(originRect);
        }
    }

    /**
     * Shrinks the bottom bar after the hide. The slide length is the new bottom minus the bar's
     * current vertical translation, and only a positive length animates, with direction code 3.
     * Either way the bar ends at new bottom to screen bottom.
     */
    private void startPreviewBottomRectSlideOutAnimation(Rect currentRect) {
        Log.v(TAG, "startPreviewBottomRectSlideOutAnimation");
        RectF originRect = new RectF(currentRect.left, currentRect.bottom, currentRect.right,
                GLContext.getScreenHeightPixels());
        int slideLength = currentRect.bottom - (int)mPreviewBottomMargin.getTranslateY();
        if (slideLength > 0) {
            mPreviewBottomMargin.bringToFront();
            int duration = mResources.getInteger(R.integer.animation_duration_change_shootingmode_hide);
            Animation ani = AnimationUtil.getSlideAnimation(mPreviewBottomMargin, 3, 0, slideLength, false, duration);
            ani.setFillAfter(true);
            mPreviewBottomMargin.setAnimation(ani);
            mPreviewBottomMargin.setAnimationEventListener(new GLView.AnimationEventListener() {
                @Override
                public void onAnimationStart(GLView view, Animation animation) {
                    Log.v(TAG, "mPreviewBottomMargin onAnimationStart");
                }

                @Override
                public void onAnimationEnd(GLView view, Animation animation) {
                    Log.v(TAG, "mPreviewBottomMargin onAnimationEnd");
                    mPreviewBottomMargin.setRect(originRect);
                    mPreviewBottomMargin.setAnimation(null);
                }
            });
            mPreviewBottomMargin.startAnimation();
        } else {
            mPreviewBottomMargin.setRect(originRect);
        }
    }

    /**
     * Start for type 2: the sharp snapshot is shown in front, with the black overlay behind it and
     * no animation; the fade-out comes in hidePreviewChangingAnimation. An image left from before
     * is removed and cleared first.
     */
    private void startPreviewChangingAnimation(Bitmap previewImage) {
        Log.v(TAG, "startPreviewChangingAnimation - E");
        if (mPreviewImage != null) {
            mMenuManager.getVisualInteractionRoot().removeView(mPreviewImage);
            mPreviewImage.setVisibility(View.INVISIBLE);
            mPreviewImage.setAnimation(null);
            mPreviewImage.clear();
        }

        preparePreviewImage(previewImage);
        mMenuManager.getVisualInteractionRoot().addView(mPreviewImage);

        // A cancel may have cleared the type while the image was being built; the new image is
        // then discarded and nothing is shown.
        if (mCurrentPreviewAnimation == 0) {
            mMenuManager.getVisualInteractionRoot().removeView(mPreviewImage);
            mPreviewImage.clear();
            mPreviewImage = null;
            Log.w(TAG, "Return, startPreviewChangingAnimation");
            return;
        }

        mPreviewImage.bringToFront();
        mPreviewImage.setVisibility(View.VISIBLE);
        showBlackOverlay(1.0f, null);
        Log.v(TAG, "startPreviewChangingAnimation - X");
    }

    /**
     * Start for type 5: a sharp copy of the snapshot sits underneath and a black rect covers the
     * background root. A blurred version of the snapshot fades in over them. When the fade ends,
     * the sharp copy and the black rect are removed and the start latch released, leaving only the
     * blurred image until the hide.
     */
    private void startPreviewRatioChangingAnimation(Bitmap previewImage) {
        Log.v(TAG, "startPreviewRatioChangingAnimation - E");
        if (mPreviewImage != null) {
            Log.w(TAG, "Remove the mPreviewImage");
            mMenuManager.getVisualInteractionRoot().removeView(mPreviewImage);
            mPreviewImage.setVisibility(View.INVISIBLE);
            mPreviewImage.clear();
            mPreviewImage = null;
        }

        preparePreviewImage(previewImage);

        mBackgroundPreviewImage = new GLImage(mGLContext,
                mPreviewImage.getLeft(), mPreviewImage.getTop(),
                mPreviewImage.getWidth(), mPreviewImage.getHeight(), mPreviewBitmap);
        mBackgroundPreviewImage.setBypassTouch(true);
        // The sharp copy repeats the snapshot's orientation-3 anchoring only in portrait outside
        // resizable mode, the case in which preparePreviewImage turned the snapshot.
        if (!Util.isDeviceLandscape(mCameraContext.getActivity()) && !mCameraSettings.isResizableMode()) {
            mBackgroundPreviewImage.setLeftTop(3, mPreviewImage.getLeftTop(3)[0],
                    mPreviewImage.getLeftTop(3)[1]);
            mBackgroundPreviewImage.setOrientation(3);
        }

        if (mCameraSettings.getCameraFacing() == 0) {
            mBackgroundPreviewImage.setFlip(true);
        } else {
            mBackgroundPreviewImage.setFlip(false);
        }

        mBackgroundBlackOverlay = new GLRectangle(mGLContext, 0, 0,
                GLContext
                        .getScreenWidthPixels(), GLContext
                .getScreenHeightPixels(), GLContext
                .getColor(R.color.default_black_color), 1, 1);
        mBackgroundBlackOverlay.setBypassTouch(true);

        // The blurred image starts transparent for the fade-in below; the black overlay's alpha is
        // also set to zero.
        mPreviewImage.setAlpha((float) 0.0);
        mBlackOverlay.setAlpha((float) 0.0);

        // The sharp copy is added before the blurred image, which is also brought to front below,
        // so the blurred one draws on top.
        mMenuManager.getVisualInteractionRoot().addView(mBackgroundPreviewImage);
        mMenuManager.getBackgroundRoot().addView(mBackgroundBlackOverlay);
        mMenuManager.getVisualInteractionRoot().addView(mPreviewImage);

        Bitmap blurBitmap = null;

        int previewImageWidth = mCameraContext.getPreviewLayoutRect().width();
        int previewImageHeight = mCameraContext.getPreviewLayoutRect().height();
        int blurBitmapWidth = (int) mResources.getDimension(R.dimen.blur_image_width);
        int blurBitmapHeight = (int) (blurBitmapWidth * ((float) previewImageHeight / previewImageWidth));

        try {
        blurBitmap = Bitmap.createScaledBitmap(mPreviewBitmap, blurBitmapWidth,
                blurBitmapHeight, false);
        } catch (RuntimeException e) {
            Log.w(TAG, "fail to make scaled bitmap from mPreviewBitmap : " + e.getMessage());
            cancelPreviewChangingAnimation();
            mCurrentPreviewAnimation = 0;
            mIsPreviewImagePreparing = false;
            mStartAnimationLatch.countDown();
            return;
        }

        // The blurred bitmap becomes the foreground image; the sharp mPreviewBitmap stays in use
        // by the background copy.
        blurBitmap = ImageUtils.blur(mCameraContext.getContext(), blurBitmap);
        mPreviewImage.setImageBitmap(blurBitmap);

        if (mCameraSettings.getCameraFacing() == 0) {
            mPreviewImage.setFlip(true);
        } else {
            mPreviewImage.setFlip(false);
        }

        mPreviewImage.bringToFront();
        int duration = mResources.getInteger(R.integer.animation_duration_change_shootingmode);

        AlphaAnimation alphaAnimation = new AlphaAnimation((float) 0.0, (float) 1.0);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        mPreviewImage.setAnimation(alphaAnimation);

        mPreviewImage.setAnimationEventListener(new GLView.AnimationEventListener() {
            @Override
            public void onAnimationStart(GLView view, Animation animation) {
                Log.v(TAG, "startPreviewRatioChangingAnimation.onAnimationStart");
            }

            @Override
            public void onAnimationEnd(GLView view, Animation animation) {
                Log.v(TAG, "startPreviewRatioChangingAnimation.onAnimationEnd");
                if (mBackgroundPreviewImage != null) {
                    mMenuManager.getVisualInteractionRoot().removeView(mBackgroundPreviewImage);
                    mBackgroundPreviewImage.setVisibility(View.INVISIBLE);
                    mBackgroundPreviewImage.clear();
                    mBackgroundPreviewImage = null;
                }
                if (mBackgroundBlackOverlay != null) {
                    mMenuManager.getBackgroundRoot().removeView(mBackgroundBlackOverlay);
                    mBackgroundBlackOverlay.setVisibility(View.INVISIBLE);
                    mBackgroundBlackOverlay.clear();
                    mBackgroundBlackOverlay = null;
                }
                mStartAnimationLatch.countDown();
            }
        });
        mPreviewImage.startAnimation();
        Log.v(TAG, "startPreviewRatioChangingAnimation - X");
    }

    /**
     * Grows the top bar when the preview top moved down. From 0 to 200 the slide length is 200:
     * the bar starts 200 above the screen, slides down with direction code 3 and is then set to 0
     * to 200. With no downward move, it is set straight to its final rect.
     */
    private void startPreviewTopRectSlideInAnimation(Rect prevRect, Rect currentRect) {
        Log.v(TAG, "startPreviewTopRectSlideInAnimation");
        RectF originRect = new RectF(currentRect.left, 0, currentRect.right, currentRect.top);
        int slideLength = (currentRect.top - prevRect.top);
        if (slideLength > 0) {
            mPreviewTopMargin.bringToFront();
            mPreviewTopMargin.setRect(prevRect.left, -slideLength, prevRect.width(), currentRect.top);
            int duration = mResources.getInteger(R.integer.animation_duration_change_shootingmode_hide);
            Animation ani = AnimationUtil.getSlideAnimation(mPreviewTopMargin, 3, 0, slideLength, false, duration);
            ani.setFillAfter(true);
            mPreviewTopMargin.setAnimation(ani);
            mPreviewTopMargin.setAnimationEventListener(new GLView.AnimationEventListener() {
                @Override
                public void onAnimationStart(GLView view, Animation animation) {
                    Log.v(TAG, "mPreviewTopMargin onAnimationStart");
                }

                @Override
                public void onAnimationEnd(GLView view, Animation animation) {
                    Log.v(TAG, "mPreviewTopMargin onAnimationEnd");
                    mPreviewTopMargin.setRect(originRect);
                    mPreviewTopMargin.setAnimation(null);
                }
            });
            mPreviewTopMargin.startAnimation();
        } else {
            mPreviewTopMargin.setRect(originRect);
        }
    }

    /**
     * Shrinks the top bar after the hide. The slide length is the new top minus the bar's current
     * height, so 200 - 400 gives -200. Only a negative value animates, with direction code 2,
     * before the bar snaps to 0 to new top.
     */
    private void startPreviewTopRectSlideOutAnimation(Rect currentRect) {
        Log.v(TAG, "startPreviewTopRectSlideOutAnimation");
        RectF originRect = new RectF(currentRect.left, 0, currentRect.right, currentRect.top);
        int slideLength = (currentRect.top - (int)mPreviewTopMargin.getHeight());
        if (slideLength < 0) {
            mPreviewTopMargin.bringToFront();
            int duration = mResources.getInteger(R.integer.animation_duration_change_shootingmode_hide);
            Animation ani = AnimationUtil.getSlideAnimation(mPreviewTopMargin, 2, 0, slideLength, false, duration);
            ani.setFillAfter(true);
            mPreviewTopMargin.setAnimation(ani);
            mPreviewTopMargin.setAnimationEventListener(new GLView.AnimationEventListener() {
                @Override
                public void onAnimationStart(GLView view, Animation animation) {
                    Log.v(TAG, "mPreviewTopMargin onAnimationStart");
                }

                @Override
                public void onAnimationEnd(GLView view, Animation animation) {
                    Log.v(TAG, "mPreviewTopMargin onAnimationEnd");
                    mPreviewTopMargin.setRect(originRect);
                    mPreviewTopMargin.setAnimation(null);
                }
            });
            mPreviewTopMargin.startAnimation();
        } else {
            mPreviewTopMargin.setRect(originRect);
        }
    }

    /**
     * Start for types 10 and 11: a blurred snapshot inside a group the size of the preview is
     * scaled about a fixed pivot. Type 10 scales from 1 to the wide-to-normal factor over the
     * wide-to-normal duration. Type 11 stretches the bitmap by that factor and scales from the
     * factor back to 1 over the normal-to-wide duration.
     */
    private void startSeamlessLensChangingAnimation(Bitmap previewImage) {
        Log.v(TAG, "startSeamlessLensChangingAnimation - E");

        if (mPreviewImage != null && mZoomPreview != null) {
            Log.w(TAG, "Remove the mPreviewImage");

            mZoomPreview.removeView(mPreviewImage);
            mMenuManager.getVisualInteractionRoot().removeView(mZoomPreview);

            mPreviewImage.setVisibility(View.INVISIBLE);
            mZoomPreview.setVisibility(View.INVISIBLE);

            mPreviewImage.setAnimation(null);

            mPreviewImage.clear();
            mZoomPreview.clear();

            mPreviewImage = null;
            mZoomPreview = null;
        }

        preparePreviewImage(previewImage);

        int previewImageWidth = mCameraContext.getPreviewLayoutRect().width();
        int previewImageHeight = mCameraContext.getPreviewLayoutRect().height();
        float scalingFromX = 1f;
        float scalingFromY = 1f;
        float scalingToX = 1f;
        float scalingToY = 1f;
        float scalingPivotY = 1f;
        int duration = TRANSITION_NORMAL_TO_WIDE_ANIMATION_DURATION;

        if (mCurrentPreviewAnimation == 10) {
            scalingToX = TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL;
            scalingToY = TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL;
            duration = TRANSITION_WIDE_TO_NORMAL_ANIMATION_DURATION;
        } else if (mCurrentPreviewAnimation == 11) {
            previewImage = ImageUtils.stretchTopBottomBitmap(previewImage,
                    TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL);

            previewImage = ImageUtils.stretchLeftRightBitmap(previewImage,
                    TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL);

            scalingFromX = TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL;
            scalingFromY = TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL;
        }

        mZoomPreview = new GLViewGroup(mGLContext,
                mCameraContext.getPreviewLayoutRect().left,
                mCameraContext.getPreviewLayoutRect().top,
                previewImageWidth, previewImageHeight);

        // The image was placed at the layout rect's left and top, and the group it joins sits at
        // that same point, so it is shifted back by that offset.
        mPreviewImage.moveLayoutAbsolute(-mCameraContext.getPreviewLayoutRect().left,
                -mCameraContext.getPreviewLayoutRect().top);

        Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(previewImageWidth, previewImageHeight));
        // Pivot Y uses one value for 4:3 and 1:1 previews and another for all other ratios.
        if (aspectRatio == Resolution.ASPECT_RATIO.RATIO_4x3 || aspectRatio == Resolution.ASPECT_RATIO.RATIO_4x3_H
                || aspectRatio == Resolution.ASPECT_RATIO.RATIO_1x1) {
            scalingPivotY = TRANSITION_SCALE_PIVOTY_NORMAL_ASPECT_RATIO;
        } else {
            scalingPivotY = TRANSITION_SCALE_PIVOTY_WIDE_ASPECT_RATIO;
        }

        Bitmap blurBitmap = null;

        int blurBitmapWidth = (int) mResources.getDimension(R.dimen.blur_image_width);
        // Here the height uses width over height: width 100 with a 1080 x 1440 preview gives 75.
        int blurBitmapHeight = (int) (blurBitmapWidth * ((float) previewImageWidth / previewImageHeight));

        try {
        // For type 11 the stretched bitmap is the one scaled and blurred; the image was first
        // built from the original snapshot in preparePreviewImage.
        blurBitmap = Bitmap.createScaledBitmap(previewImage, blurBitmapWidth,
                blurBitmapHeight, false);
        } catch (RuntimeException e) {
            Log.w(TAG, "fail to make scaled bitmap from mPreviewBitmap : " + e.getMessage());
            cancelSeamlessLensChangingAnimation();
            mCurrentPreviewAnimation = 0;
            mIsPreviewImagePreparing = false;
            return;
        }

        blurBitmap = ImageUtils.blur(mCameraContext.getContext(), blurBitmap);
        mPreviewImage.setImageBitmap(blurBitmap);

        if (mCameraSettings.getCameraFacing() == 0) {
            mPreviewImage.setFlip(true);
        } else {
            mPreviewImage.setFlip(false);
        }

        mZoomPreview.addView(mPreviewImage);
        mMenuManager.getVisualInteractionRoot().addView(mZoomPreview);

        int screenWidth = GLContext.getScreenWidthPixels();
        int screenHeight = GLContext.getScreenHeightPixels();

        ScaleAnimation scaleAnimation = new ScaleAnimation(scalingFromX, scalingToX,
                scalingFromY, scalingToY,
                Animation.RELATIVE_TO_PARENT, TRANSITION_SCALE_PIVOTX,
                Animation.RELATIVE_TO_PARENT, scalingPivotY);

        scaleAnimation.setDuration(duration);
        // Initialized with the screen as both sizes, so the parent-relative pivots resolve against
        // the screen.
        scaleAnimation.initialize(screenWidth, screenHeight,
                screenWidth, screenHeight);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        mPreviewImage.setAnimation(scaleAnimation);

        mPreviewImage.setAnimationEventListener(new GLView.AnimationEventListener() {
            @Override
            public void onAnimationStart(GLView view, Animation animation) {
                Log.v(TAG, "startSeamlessLensChangingAnimation.onAnimationStart");
            }

            @Override
            public void onAnimationEnd(GLView view, Animation animation) {
                Log.v(TAG, "startSeamlessLensChangingAnimation.onAnimationEnd");
                // Only the start latch is released; the group and image stay until
                // hideSeamlessLensChangingAnimation or a cancel.
                mStartAnimationLatch.countDown();
            }
        });
        mPreviewImage.startAnimation();
        Log.v(TAG, "startSeamlessLensChangingAnimation - X");
    }

    /**
     * Blocks the calling thread up to five seconds while a hide is open. On timeout or interrupt
     * it logs and returns, so the caller proceeds either way.
     */
    private void waitHidePreviewAnimation() {
        Log.v(TAG, "waitHidePreviewAnimation");
        if (mHideAnimationLatch.getCount() != 0) {
            try {
                boolean result = mHideAnimationLatch.await(PREVIEW_ANIMATION_WAIT_TIME_OUT, TimeUnit.SECONDS);
                Log.v(TAG, "waitHidePreviewAnimation end, result = " + result);
            } catch(InterruptedException e) {
                Log.e(TAG,"InterruptedException is occurred.");
            }
        }
    }

    /**
     * Same as waitHidePreviewAnimation, for the start phase; hide and cancel tasks call it so they
     * never act on views still being built.
     */
    private void waitStartPreviewAnimation() {
        Log.v(TAG, "waitStartPreviewAnimation");
        if (mStartAnimationLatch.getCount() != 0) {
            try {
                boolean result = mStartAnimationLatch.await(PREVIEW_ANIMATION_WAIT_TIME_OUT, TimeUnit.SECONDS);
                Log.v(TAG, "waitStartPreviewAnimation end, result = " + result);
            } catch(InterruptedException e) {
                Log.e(TAG,"InterruptedException is occurred.");
            }
        }
    }

    /**
     * Runs on the handler thread's looper and holds its owner weakly, so queued frame messages do
     * not keep it alive. Once the owner is collected, messages are dropped.
     */
    private static class VIHandler extends Handler {
        private final WeakReference<VisualInteraction> mVisualInteraction;

        private VIHandler(VisualInteraction visualInteraction, Looper looper) {
            super(looper);
            mVisualInteraction = new WeakReference<VisualInteraction>(visualInteraction);
        }

        @Override
        public void handleMessage(Message msg) {
            VisualInteraction visualInteraction = mVisualInteraction.get();
            if (visualInteraction == null) {
                Log.w(TAG, "handleMessage :: visualInteraction is not running, return.");
                return;
            }
            visualInteraction.handleMessage(msg);
        }
    }
}
