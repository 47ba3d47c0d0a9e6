/*
 * Builds and runs an on-screen camera zoom control out of GL views. Depending on mType it shows
 * only a zoom label, a bare slider, or a row of lens buttons that expands into a slider. Key
 * presses, button clicks, taps and drags become zoom values written to CameraSettings. The
 * slider's horizontal translation is mapped to a zoom value and back by calculateZoomValue and
 * calculateTranslationValue, one linear segment per lens. startZooming and stopZooming bracket
 * each gesture and tell the Engine about transient zooming, and stopZooming may snap the slider
 * onto a lens and switch cameras. MainHandler delivers delayed messages that hide the slider and
 * the label, and every interaction restarts those timers.
 */
package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.view.animation.ElasticCustom;
import com.samsung.android.view.animation.SineIn33;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.LanroRiaLayoutController;
import com.sec.android.app.camera.interfaces.ZoomSliderController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.widget.gl.OverlayViewItem;
import com.sec.android.app.camera.widget.gl.TouchConsumeBackgroundView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Zoom change group
 */
public class ZoomChangeGroup extends GLViewGroup implements ZoomSliderController, GLView.ClickListener, GLView.TouchListener,
                                                            CameraSettings.ShootingModeChangedListener, GestureDetector.OnGestureListener,
                                                            LanroRiaLayoutController.TouchEvSliderVisibilityChangedListener,
                                                            GLView.OrientationChangeListener, CameraContext.PreviewLayoutChangedListener {
    private static final String TAG = "ZoomChangeGroup";

    /**
     * Values for mType. CAMERA_ZOOM builds only the label, TELE_ZOOM builds a background and
     * slider that appear without animation, and BACK_CAMERA_ZOOM builds lens buttons plus a slider
     * that expands with an animation; initialize and the show/hide switches treat any other value
     * like CAMERA_ZOOM for building, and do nothing for it when showing or hiding.
     */
    private static final int CAMERA_ZOOM = 1;
    private static final int TELE_ZOOM = 2;
    private static final int BACK_CAMERA_ZOOM = 3;

    /**
     * Scale the zoom label grows to in startZooming and shrinks back from in both stopZooming
     * overloads, except for CAMERA_ZOOM.
     */
    private static final float ZOOM_LEVEL_TEXT_ANIMATION_SCALE = 1.5f;

    /**
     * Delays in milliseconds passed to Handler.sendEmptyMessageDelayed. Each restart first removes
     * the pending message of the same kind, so the slider hides 2000 ms and the label 3000 ms
     * after the last restart.
     */
    private static final int ZOOM_CHANGE_GROUP_TIMEOUT = 2000;
    private static final int ZOOM_TEXT_TIMEOUT = 3000;
    private static final int HIDE_ZOOM_CHANGE_GROUP_MSG = 0x01;
    private static final int HIDE_ZOOM_TEXT_MSG = 0x02;

    /**
     * Longest down-to-up time, in milliseconds of MotionEvent time, for a touch on the open slider
     * to count as a tap for handleSliderClick: 100 when there is no seamless zoom but a back wide
     * camera exists, otherwise 200.
     */
    private static final int CLICK_TIME_THRESHOLD = !Feature.SUPPORT_SEAMLESS_ZOOM && Feature.SUPPORT_BACK_WIDE_CAMERA ? 100 : 200;
    /**
     * Shapes the extra gain applied to fast drags in handleTouchEventWithZoomSliderShowing, fed
     * with how far the slider is already translated as a fraction of its maximum.
     */
    private static final Interpolator DRAG_ACCELERATOR_INTERPOLATOR = new SineIn33();

    /**
     * Drag speed set by onScroll as scroll distance per millisecond times 1000. A MOVE step
     * compares it with a dimension threshold and resets it to 1 after it uses it for an amplified
     * step.
     */
    private float mAcceleration;
    /**
     * Width of the lens-button row chosen in makeMainView from the item count, and also the
     * collapsed width the background animates to and from. It stays 0 when makeMainView does not
     * run.
     */
    private float mButtonGroupWidth;
    /**
     * Engine zoom limits cached by initialize. Zoom values are in hundredths of the displayed
     * factor: setZoomText shows 100 as x1.0 and 250 as x2.5.
     */
    private int mMinZoomLevel;
    private int mMaxZoomLevel;
    /**
     * Event time of the previous onScroll call, the divisor base for mAcceleration.
     */
    private long mLastEventTime;
    /**
     * Zoom value where the tele segment starts. It is 0 unless SUPPORT_NORMAL_TELE_ZOOM_UX sets
     * 200, and initZoomLevel overwrites it with any factor above 100.
     */
    private int mTeleZoomLevel = 0;
    /**
     * Zoom value of the wide icon, taken from a factor below 100 in initZoomLevel; it stays 0 when
     * the array has none.
     */
    private int mWideZoomLevel;
    /**
     * Zoom span used as the divisor of the slider mapping; initialize takes it from the engine and
     * subtracts mWideZoomLevel in one recording case.
     */
    private int mTotalZoomLevel;
    /**
     * X positions of the wide, normal and tele icons inside mSliderGroup, set by makeSlider. Their
     * differences give each lens segment's length in pixels; an unsupported lens leaves its value
     * at -1.
     */
    private float mWidePosX = -1f;
    private float mNormalPosX = -1f;
    private float mTelePosX = -1f;
    /**
     * Last orientation handled by onOrientationChanged, starting at 0; refreshTeleButtonPosition
     * compares it with Surface.ROTATION_90 and ROTATION_270.
     */
    private int mOrientation;

    /**
     * Where the current gesture went down; later MOVE and UP events check it to decide whether the
     * gesture started inside the background or the touch area.
     */
    private float mTouchDownX;
    private float mTouchDownY;
    /**
     * Position of the previous MOVE (or of the DOWN), so every MOVE scrolls by the delta since the
     * last event rather than since the gesture began.
     */
    private float mLastTouchDownX;
    private float mLastTouchDownY;

    /**
     * True between startZooming and stopZooming; the guard makes repeated starts or stops (for
     * example held volume keys) act once per gesture.
     */
    private boolean mZooming;

    /**
     * Zoom label; its size is fixed in makeZoomText from the label for mMaxZoomLevel.
     */
    private GLText mZoomLevelText;
    /**
     * Hit area of the collapsed control and the shape that stretches into the slider backdrop;
     * findViewByCoordinate and onTouch test points against it.
     */
    private GLView mBackground;
    /**
     * Show or hide animator for BACK_CAMERA_ZOOM. A new one replaces it each time, and the
     * previous one is cancelled first if it is running.
     */
    private ValueAnimator mSliderAnimator;
    /**
     * Row of lens icons and bars that slides horizontally. Translation 0 puts the first icon under
     * the fixed focus line and -getMaxTranslationValue() puts the last bar there, so more negative
     * means more zoom.
     */
    private GLViewGroup mSliderGroup;
    /**
     * Animators from the last startFocusButtonAnimation, kept so that a newer click can end them
     * first.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * Created later on the UI thread and cleared by clear, so it can be null whenever onTouch
     * runs.
     */
    private GestureDetector mGestureDetector;
    private ZoomSliderController.ZoomSliderHideListener mSliderHideListener;
    private ZoomSliderController.ZoomSliderShowListener mSliderShowListener;
    /**
     * Rotatable full-screen container for the lens buttons, used only on tablets by makeMainView.
     */
    private GLViewGroup mNormalTeleButtonGroup;
    /**
     * Full-screen container that holds the slider parts on tablets and whose visibility is
     * switched with the label; tablets rotate it with per-rotation offsets.
     */
    private GLViewGroup mZoomGroup;
    /**
     * Full-width strip where an open slider accepts drags and taps; touches outside it close the
     * slider on a single tap.
     */
    private TouchConsumeBackgroundView mTouchArea;

    /**
     * Resource sizes and screen metrics read once in the constructor; screen sizes are not read
     * again on a layout change.
     */
    private final float BUTTON_SIZE;
    private final int TINT_COLOR;
    private final float ICON_SIZE;
    /**
     * Lens button items keyed by the setting value of their command id; refreshButton walks it to
     * mark the current lens and setOverlayView looks items up in it.
     */
    private final SparseArray<OverlayViewItem> mOverlayViewItemList;
    /**
     * Main-looper handler for the two hide timeouts.
     */
    private final Handler mHandler;
    private final int SCREEN_WIDTH;
    private final int SCREEN_HEIGHT;
    private final int SCREEN_HEIGHT_FULL;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;
    private final int mType;
    private final BaseMenuController mBaseMenuController;
    private final LanroRiaLayoutController mLanroRiaLayoutController;

    /**
     * Lens button row, selection highlight and slider images. mWideImage and mTeleImage stay null
     * when that lens is not supported, so code touching them checks for null or goes through
     * setIconResources.
     */
    private GLViewGroup mButtonGroup;
    private GLImage mSelectBG;
    private GLImage mTeleImage;
    private GLImage mWideImage;
    private GLImage mNormalImage;
    private GLImage mFocusedLine;

    /**
     * True while the slider is open (for CAMERA_ZOOM, while the label was shown through
     * showZoomSlider); it changes hit testing, touch routing and key handling.
     */
    private boolean mZoomSliderShowing;
    /**
     * Lens support computed once by initialize; isNeedToRecreateZoomSlider compares these with
     * fresh values to tell whether the views are stale.
     */
    private boolean mIsSupportBackWideCamera;
    private boolean mIsSupportBackTeleCamera;
    /**
     * Zoom at the start of a gesture, raised to the highest value reached while it runs.
     * stopZooming checks for 100 at both start and end to spot a gesture that never left 1.0x.
     */
    private int mStartZoomValue;
    /**
     * False while a slider tap animation runs without seamless zoom; stopZooming() returns early
     * then and is called again when the animation ends.
     */
    private boolean mIsZoomUpdateDone;

    /**
     * Stores collaborators, registers for shooting-mode changes and touches, and builds the views
     * through initialize. The gesture detector is created later on the UI thread, so touches that
     * arrive first skip it.
     */
    public ZoomChangeGroup(CameraContext cameraContext, Engine engine, BaseMenuController baseMenuController,
                           LanroRiaLayoutController lanroRiaLayoutController, float left, float top,
                           float width, float height, int type) {
        super(cameraContext.getGLContext(), left, top, width, height);

        BUTTON_SIZE = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_button_size);
        TINT_COLOR = GLContext.getColor(R.color.default_black_color);
        ICON_SIZE = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_icon_size);
        mOverlayViewItemList = new SparseArray<>();
        mHandler = new MainHandler(this);

        mAcceleration = 1.0f;
        mOrientation = 0;
        SCREEN_WIDTH = GLContext.getScreenWidthPixels();
        SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
        SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mEngine = engine;
        mBaseMenuController = baseMenuController;
        mLanroRiaLayoutController = lanroRiaLayoutController;
        mType = type;
        mZooming = false;

        mZoomSliderShowing = false;
        mGestureDetector = null;
        // 100 is x1.0, the value stopZooming treats as the unchanged starting point.
        mStartZoomValue = 100;
        mIsZoomUpdateDone = true;
        // Matched by the unregister call in clear.
        mCameraSettings.registerShootingModeChangedListener(this);
        setTouchListener(this);

        // 200 shows as x2.0; initZoomLevel may replace it with the engine's tele factor.
        if (Feature.SUPPORT_NORMAL_TELE_ZOOM_UX) {
            mTeleZoomLevel = 200;
        }

        // Built on the UI thread because GestureDetector needs a Looper on the constructing
        // thread; onTouch null-checks it until then.
        cameraContext.getActivity().runOnUiThread(
                () -> mGestureDetector = new GestureDetector(
                        cameraContext.getActivity().getApplicationContext(), this));

        // Only tablets follow preview layout changes, and clear unregisters under the same
        // condition.
        if (Feature.DEVICE_TABLET) {
            cameraContext.registerPreviewLayoutChangedListener(this);
        }
        // Must come last: it reads the engine levels and lens flags that the view builders depend
        // on.
        initialize();
    }

    /**
     * Cancels animators on the UI thread, drops the gesture detector, undoes the listener
     * registrations made in the constructor and initialize, and removes pending hide messages
     * before the views are cleared.
     */
    @Override
    public void clear() {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            // A bound method reference, so it cancels the set that exists now even if the posted
            // call runs later.
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::cancel);
        }

        if (mSliderAnimator != null && mSliderAnimator.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(() -> {
                mSliderAnimator.cancel();
                mSliderAnimator.removeAllListeners();
            });
        }

        // Once null, onTouch skips gesture detection and goes straight to the slider or background
        // handlers.
        if (mGestureDetector != null) {
            mGestureDetector = null;
        }

        // Only BACK_CAMERA_ZOOM registered for touch-EV slider changes in initialize, and only it
        // starts the label timer through the click path.
        if (mType == BACK_CAMERA_ZOOM) {
            mLanroRiaLayoutController.unregisterTouchEvSliderVisibilityChangedListener(this);
            stopZoomTextTimer();
        }

        stopZoomChangeGroupTimer();
        mCameraSettings.unregisterShootingModeChangedListener(this);

        if (Feature.DEVICE_TABLET) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
        }

        mOverlayViewItemList.clear();
        // Reset so that stopZooming() is not held back by a tap animation that will no longer end.
        mIsZoomUpdateDone = true;
        super.clear();
    }

    /**
     * Returns this group rather than a child, so its own onTouch gets the event, whenever the
     * point is on the visible background or, while the slider is open, inside mTouchArea. With
     * TalkBack touch exploration and the slider closed, it hands over to normal child lookup so
     * single buttons can be explored. Off-screen, non-zero visibility or bypassed touch return
     * null.
     */
    @Override
    public GLView findViewByCoordinate(float x, float y) {
        GLView view = this;

        if (GLContext.isTalkBackEnabled() && mGLContext.isTouchExplorationEnabled() && !mZoomSliderShowing) {
            view = super.findViewByCoordinate(x, y);
        } else if (!mInScreen) {
            view = null;
        } else if (getVisibility() != 0) {
            view = null;
        } else if (getBypassTouch()) {
            view = null;
        } else if (mZoomSliderShowing) {
            // The touch area is tested with int-truncated coordinates, while the background is
            // tested with floats.
            if (mTouchArea != null && mTouchArea.contains((int) x, (int) y)) {
                return view;
            }
            if (mBackground != null && mBackground.isVisible() && mBackground.contains(x, y)) {
                return view;
            }
            view = null;
        } else {
            if (mBackground != null && mBackground.isVisible() && mBackground.contains(x, y)) {
                return view;
            }
            view = null;
        }

        return view;
    }

    /**
     * Closes the control for each type: CAMERA_ZOOM hides just the label, TELE_ZOOM hides at once,
     * and BACK_CAMERA_ZOOM animates back to the buttons and re-selects the button for the current
     * zoom. MainHandler also calls it when the slider timeout fires.
     */
    @Override
    public void hideZoomSlider() {
        switch (mType) {
            case CAMERA_ZOOM:
                mZoomLevelText.setVisibility(4);
                break;
            case TELE_ZOOM:
                hideZoomSliderWithoutAnimation();
                break;
            case BACK_CAMERA_ZOOM:
                hideZoomSliderWithAnimation();
                refreshButton(null);
                break;
            default:
                break;
        }

        // Clears both flags directly rather than through stopZooming.
        mZoomSliderShowing = false;
        mZooming = false;
        // Drops any pending timeout so the hide listener is not called a second time.
        stopZoomChangeGroupTimer();

        if (mSliderHideListener != null) {
            mSliderHideListener.onZoomSliderHide();
        }
    }

    /**
     * Null-checked because MainHandler and refreshSliderIcon call it.
     */
    public void hideZoomText() {
        if (mZoomLevelText != null) {
            mZoomLevelText.setVisibility(4);
        }
    }

    @Override
    public boolean isZoomSliderShowing() {
        return mZoomSliderShowing;
    }

    @Override
    public boolean isZooming() {
        return mZooming;
    }

    /**
     * Handles lens button clicks, but only while previewing, with the shooting mode active and the
     * focus item selected; otherwise it returns false and the click is not consumed. Tags 1, 0 and
     * other values stand for the wide, normal and tele buttons, matching the types refreshButton
     * picks.
     */
    @Override
    public boolean onClick(GLView view) {
        if (mEngine.isCurrentState(Engine.State.PREVIEWING)
                && mCameraContext.isShootingModeActivated()
                && mBaseMenuController.isCurrentFocusItemSelected()) {
            // By precedence this reads (no seamless zoom and no normal-tele UX) or zoom
            // unavailable. That branch changes lenses by switching cameras; the else branch
            // changes only the zoom value.
            if (!Feature.SUPPORT_SEAMLESS_ZOOM && !Feature.SUPPORT_NORMAL_TELE_ZOOM_UX || !mCameraContext.isZoomAvailable()) {
                // Use just for the Back Camera Zoom supported to support Lens type change cases without Seamless zoom
                if (!Feature.SUPPORT_SEAMLESS_ZOOM && Feature.SUPPORT_BACK_WIDE_CAMERA) {

                    // A switch happens only when the pressed tag differs from the current back
                    // lens type; isAvailableLensChange compares them directly.
                    if (mCameraContext.isWideLensChangingAvailable() && isAvailableLensChange(view.getTag())) {
                        if (view.getTag() == 1) {
                            // Movement to Wide Camera
                            onWideLensChange(101);
                            SamsungAnalyticsLogUtil.sendSALog("0212");
                        } else  if (view.getTag() == 0) {
                            // Movement to Normal Camera
                            onWideLensChange(0);
                            SamsungAnalyticsLogUtil.sendSALog("0213");
                        }
                        // Animates the highlight and tints toward the new selection; refreshButton
                        // inverts its choice here because it is given an animator list.
                        startFocusButtonAnimation();

                    } else if (mCameraSettings.getZoomValue() != 100 && view.getTag() == 0) {

                        // Pressing the normal button when no lens change applies resets the
                        // current camera to x1.0 and shows the label for ZOOM_TEXT_TIMEOUT.
                        mCameraSettings.setZoomValue(100);
                        setZoomText(100);
                        showZoomText();
                        restartZoomTextTimer();
                    }
                } else {
                    Log.v(TAG, "Lens type change is not available.");
                }
            } else {
                // Tag 1 asks for the engine minimum, tag 0 for 100 and any other tag for
                // mTeleZoomLevel; for example the tele button yields 200 when the tele level is
                // 200.
                int zoomValue;

                if (view.getTag() == 1) {
                    zoomValue = mEngine.getMinZoomLevel();
                    SamsungAnalyticsLogUtil.sendSALog("0212");
                } else if (view.getTag() == 0) {
                    zoomValue = 100;
                    SamsungAnalyticsLogUtil.sendSALog("0213");
                } else {
                    zoomValue = mTeleZoomLevel;
                    SamsungAnalyticsLogUtil.sendSALog("0214");
                }

                // Clamped to the engine range only when it would change the setting; with an
                // engine maximum of 150 a tele target of 200 becomes 150.
                if (zoomValue != mCameraSettings.getZoomValue()) {
                    float minZoomLevel = mEngine.getMinZoomLevel();
                    float maxZoomLevel = mEngine.getMaxZoomLevel();
                    if (zoomValue > maxZoomLevel) {
                        zoomValue = (int) maxZoomLevel;
                    } else if (zoomValue < minZoomLevel) {
                        zoomValue = (int) minZoomLevel;
                    }

                    // In recording mode, going below 100 or being on camera 101 sets the torch to
                    // 0, the same rule as in onZoomChanged.
                    if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                        if (zoomValue < 100 || mCameraSettings.getCameraId() == 101) {
                            mCameraSettings.setTorch(0);
                        }
                    }

                    mCameraSettings.setZoomValue(zoomValue);
                    setZoomText(zoomValue);
                    showZoomText();
                    restartZoomTextTimer();
                }

                // Runs even when the zoom did not change; refreshButton then adds animators only
                // for buttons whose selection flips, so an unchanged selection starts nothing.
                startFocusButtonAnimation();
            }

            // Resets auto exposure, focus and white balance after every accepted click, on either
            // branch.
            mEngine.getAeAfManager().resetAeAfAwb();

            return true;
        } else {
            return false;
        }
    }

    /**
     * GestureDetector returns onDown's result for ACTION_DOWN, so false lets the down event go on
     * to the slider and background handlers.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Zoom keys step the zoom by 10 (0.1x on the label) within [mMinZoomLevel, mMaxZoomLevel]; for
     * example 995 with a maximum of 1000 becomes 1000. Camera and record keys close the slider but
     * return false, so other handlers still see them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        int value = mCameraSettings.getZoomValue();

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_EQUALS:
            case KeyEvent.KEYCODE_NUMPAD_ADD:
                result = true;
                if (value < mMaxZoomLevel) {
                    value += 10;
                    if (value > mMaxZoomLevel) {
                        value = mMaxZoomLevel;
                    }
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MINUS:
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
                result = true;
                if (value > mMinZoomLevel) {
                    value -= 10;
                    if (value < mMinZoomLevel) {
                        value = mMinZoomLevel;
                    }
                }
                break;

            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                if (mZoomSliderShowing) {
                    hideZoomSlider();
                }
                break;

            default:
                break;
        }

        // Key repeats keep the hide timer stopped and do not restart zooming because of the
        // mZooming guard. A stored value outside the range, such as 50 with a minimum of 100, may
        // stay outside after one step and is then not applied.
        if (result) {
            stopZoomChangeGroupTimer();
            startZooming();

            if (value <= mMaxZoomLevel && value >= mMinZoomLevel) {
                onZoomChanged(value);
            }
        }

        return result;
    }

    /**
     * Releasing a zoom key restarts the hide timer and ends the gesture; Back is consumed only
     * when it closes an open slider.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MINUS:
            case KeyEvent.KEYCODE_EQUALS:
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
            case KeyEvent.KEYCODE_NUMPAD_ADD:
                result = true;
                break;

            case KeyEvent.KEYCODE_BACK:
                if (mZoomSliderShowing) {
                    hideZoomSlider();
                    result = true;
                }
                break;

            default:
                break;
        }

        if (result) {
            restartZoomChangeGroupTimer();
            stopZooming();
        }

        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Acts only on a real change. Tablets outside resizable mode move the controls for the new
     * rotation; phones only record it.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (mOrientation != orientation) {
            Log.v(TAG,"onOrientationChanged : " + orientation);
            mOrientation = orientation;
            if (Feature.DEVICE_TABLET) {
                if (mCameraSettings.isResizableMode()) {
                    return;
                }
                refreshTeleButtonPosition();
            }
        }
    }

    /**
     * Registered only on tablets; resizable mode keeps its own layout.
     */
    @Override
    public void onPreviewLayoutChanged() {
        if (mCameraSettings.isResizableMode()) {
            return;
        }
        refreshTeleButtonPosition();
    }

    /**
     * Records drag speed from successive scroll events: 12 px over 16 ms gives 750. It returns
     * false so MOVE events still reach handleTouchEventWithZoomSliderShowing.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        mAcceleration = (distanceX / (e2.getEventTime() - mLastEventTime)) * 1000;
        mLastEventTime = e2.getEventTime();
        return false;
    }

    /**
     * A shooting-mode change while the slider is open snaps back to the collapsed button layout
     * without animation and without calling the hide listener. The background's base offset is
     * reset because the show animation left it moved.
     */
    @Override
    public void onShootingModeChanged(int shootingMode, int facing, boolean isFacingSwitch) {
        if (mZoomSliderShowing) {
            Log.v(TAG, "onShootingModeChanged : id= " + shootingMode + ", facing= " + facing + ", isFacingSwitch= " + isFacingSwitch);
            mBackground.setSize(mButtonGroupWidth, GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_height));
            mBackground.moveBaseLayoutAbsolute(0f, 0f);
            mSliderGroup.setVisibility(4);
            mTouchArea.setVisibility(4);
            mFocusedLine.setVisibility(4);
            mZoomLevelText.setVisibility(4);
            mFocusedLine.setVisibility(4);
            mZoomGroup.setVisibility(4);
            if (mButtonGroup != null) {
                mButtonGroup.setVisibility(0);
            }
            if (mSelectBG != null) {
                mSelectBG.setVisibility(0);
            }

            mZoomSliderShowing = false;
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * A tap outside the touch area closes the open slider; it returns false so the up event still
     * reaches the slider handler.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (mZoomSliderShowing) {
            if (mTouchArea != null && !mTouchArea.contains((int) event.getX(), (int) event.getY())) {
                hideZoomSlider();
            }
        }

        return false;
    }

    /**
     * Touch routing: the gesture detector sees each event first, but all of its callbacks here
     * return false, so it only records speed and detects taps. Then, without seamless zoom but
     * with a wide camera, every touch is swallowed unless previewing; then the open-slider
     * handler, and otherwise the background handler for touches on the background.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
            return true;
        }

        if (!Feature.SUPPORT_SEAMLESS_ZOOM && Feature.SUPPORT_BACK_WIDE_CAMERA && !mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            // Consume touches on the zoom layout while not previewing
            return true;
        }

        if (mZoomSliderShowing) {
            return handleTouchEventWithZoomSliderShowing(event);
        }

        if (mBackground != null && mBackground.contains(event.getX(), event.getY())) {
            return handleTouchEventWithBackground(event);
        }

        return false;
    }

    /**
     * Hides a visible zoom label when the touch-EV slider appears while this slider is closed, so
     * the two do not overlap.
     */
    @Override
    public void onTouchEvSliderVisibilityChanged(boolean visibility) {
        if (visibility && !mZoomSliderShowing && mZoomLevelText != null) {
            if (mZoomLevelText.isVisible()) {
                mZoomLevelText.setVisibility(4);
            }
        }
    }

    /**
     * Ignored unless a back wide camera was found supported at initialize.
     */
    @Override
    public void onWideLensChange(int cameraId) {
        if (mIsSupportBackWideCamera) {
            switchCamera(cameraId);
        }
    }

    /**
     * Applies one zoom value and keeps the UI in step: below 100 is raised to 100 when there is no
     * wide lens, the label is updated and the hide timer restarted. Slider types also move the
     * slider to the matching translation; for a normal-only slider with total 900 and maximum
     * translation 600, the value 300 moves it to -(200 × 600 / 900) ≈ -133.3.
     */
    @Override
    public void onZoomChanged(int zoomValue) {
        if (!mIsSupportBackWideCamera && zoomValue < 100) {
            zoomValue= 100;
        }

        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (zoomValue < 100 || mCameraSettings.getCameraId() == 101) {
                mCameraSettings.setTorch(0);
            }
        }

        // Tracks the peak value of the gesture for stopZooming's snap test.
        if (zoomValue > mStartZoomValue) {
            mStartZoomValue = zoomValue;
        }

        mCameraSettings.setZoomValue(zoomValue);
        setZoomText(zoomValue);
        restartZoomChangeGroupTimer();

        switch (mType) {
            case TELE_ZOOM:
            case BACK_CAMERA_ZOOM:
                float move = calculateTranslationValue(zoomValue);
                mSliderGroup.translateAbsolute(move, 0);
                refreshSliderIcon();
                refreshButton(null);
                break;
            default:
                break;
        }
    }

    /**
     * Re-syncs the button selection and label from the stored zoom; it does not move the slider.
     */
    @Override
    public void refreshSlider() {
        refreshButton(null);
        setZoomText(mCameraSettings.getZoomValue());
    }

    /**
     * Unknown command ids are ignored; for types without lens buttons the map is empty and every
     * call does nothing.
     */
    @Override
    public void setOverlayView(CommandId commandId, GLView overlayView) {
        OverlayViewItem item = mOverlayViewItemList.get(CommandIdMap.getSettingValue(commandId));
        if (item != null) {
            item.setOverlayView(overlayView);
        }
    }

    @Override
    public void setSliderHideListener(ZoomSliderController.ZoomSliderHideListener listener) {
        mSliderHideListener = listener;
    }

    @Override
    public void setSliderShowListener(ZoomSliderController.ZoomSliderShowListener listener) {
        mSliderShowListener = listener;
    }

    /**
     * Opens the control for the current type. The flag is set first so the hit-testing and touch
     * handlers route to slider mode. The slider is moved to the stored zoom before it is revealed,
     * and the slider timeout is restarted for every type; for CAMERA_ZOOM it later hides the label
     * through hideZoomSlider.
     */
    @Override
    public void showZoomSlider() {
        mZoomSliderShowing = true;

        int value = mCameraSettings.getZoomValue();

        switch (mType) {
            case CAMERA_ZOOM:
                showZoomText();
                break;
            case TELE_ZOOM:
                mSliderGroup.translateAbsolute(calculateTranslationValue(value), 0);
                showZoomSliderWithoutAnimation();
                refreshSliderIcon();
                break;
            case BACK_CAMERA_ZOOM:
                // Cancels the label timeout so the label stays visible for as long as the slider
                // is open.
                stopZoomTextTimer();
                mSliderGroup.translateAbsolute(calculateTranslationValue(value), 0);
                setZoomText(value);
                showZoomSliderWithAnimation();
                refreshSliderIcon();
                break;
            default:
                break;
        }

        restartZoomChangeGroupTimer();

        if (mSliderShowListener != null) {
            mSliderShowListener.onZoomSliderShow();
        }
    }

    /**
     * Starts a zoom gesture once: it resets AE/AF, records the starting zoom, tells the engine
     * zooming is transient and enlarges the label. Later calls do nothing until stopZooming clears
     * mZooming.
     */
    @Override
    public void startZooming() {
        if (!mZooming) {
            mZooming = true;
            mEngine.getAeAfManager().resetAeAfAwb();
            mStartZoomValue = mCameraSettings.getZoomValue();

            mEngine.startTransientZooming();

            if (mType != CAMERA_ZOOM) {
                startScaleAnimation(1f, ZOOM_LEVEL_TEXT_ANIMATION_SCALE);
            }
        }
    }

    /**
     * Ends a gesture and, with a wide lens, snaps the slider onto a lens. It returns early while a
     * tap animation is still changing the zoom; that animation's end calls it again with the final
     * position.
     */
    @Override
    public void stopZooming() {
        if (mIsSupportBackWideCamera && !mIsZoomUpdateDone) {
            return;
        }

        if (mZooming) {
            mZooming = false;

            mEngine.stopTransientZooming();

            if (mType != CAMERA_ZOOM) {
                startScaleAnimation(ZOOM_LEVEL_TEXT_ANIMATION_SCALE, 1f);
            }

            if (mCameraContext.isWideLensChangingAvailable() && mIsSupportBackWideCamera) {
                // Handle seamless interaction between Normal camera and Wide Camera (Both without Seamless Zoom)

                float diffWideAndNormalPosX = mNormalPosX - mWidePosX;
                // Distance left between the slider position and the normal icon: with icons 120 px
                // apart, translation -50 leaves 70 (still in the wide segment) and -115 leaves 5.
                float diffTranslateXAndNormalPosX = diffWideAndNormalPosX - Math.abs(mSliderGroup.getTranslateX());

                // More than 10 px short of the normal icon, or a gesture that began and ended at
                // exactly 100, snaps to the wide level and asks for camera 101. Within 10 px it
                // snaps to 100. Positions beyond the normal icon, where the value is negative, are
                // left alone.
                if ((diffTranslateXAndNormalPosX > 10f) ||
                    (mStartZoomValue ==100 && mCameraSettings.getZoomValue() == 100)) {
                    mSliderGroup.translateAbsolute(calculateTranslationValue(mWideZoomLevel), 0);
                    updateZoomValue();
                    refreshSliderIcon();
                    onWideLensChange(101);
                } else if (diffTranslateXAndNormalPosX < 10f && diffTranslateXAndNormalPosX >= 0) {
                    // Apply to normal camera
                    mSliderGroup.translateAbsolute(calculateTranslationValue(100), 0);
                    updateZoomValue();
                    refreshSliderIcon();
                }
            }

            // The logged value is truncated to tenths by integer division: 237 / 10 × 10 = 230
            // gives x2.3.
            SamsungAnalyticsLogUtil.sendSALog("0111", "x" + String.format(Locale.getDefault(),
                    "%.1f", mCameraSettings.getZoomValue() / 10 * 10 / 100.0f));
        }
    }

    /**
     * Overload driven by a sliding distance. It skips the mIsZoomUpdateDone wait and switches to
     * camera 101 only when the distance is below -10 and the zoom was 100 at both the start and
     * the end.
     */
    @Override
    public void stopZooming(float slidingDistance) {
        if (mZooming) {
            mZooming = false;
            mEngine.stopTransientZooming();

            if (mType != CAMERA_ZOOM) {
                startScaleAnimation(ZOOM_LEVEL_TEXT_ANIMATION_SCALE, 1f);
            }

            if (mCameraContext.isWideLensChangingAvailable() && mIsSupportBackWideCamera && slidingDistance < -10f &&
                mStartZoomValue == 100 && mCameraSettings.getZoomValue() == 100) {
                mSliderGroup.translateAbsolute(calculateTranslationValue(mWideZoomLevel), 0);
                updateZoomValue();
                refreshSliderIcon();
                onWideLensChange(101);
            }
            SamsungAnalyticsLogUtil.sendSALog("0111", "x" + String.format(Locale.getDefault(),
                    "%.1f", mCameraSettings.getZoomValue() / 10 * 10 / 100.0f));
        }
    }

    /**
     * True when the views were built for another type, another engine minimum, or other lens
     * support. The lens flags are recomputed because they depend on recording mode, the torch
     * setting and the current mode.
     */
    boolean isNeedToRecreateZoomSlider(int type) {
        return type != mType
                || mMinZoomLevel != mEngine.getMinZoomLevel()
                || mIsSupportBackTeleCamera != isSupportBackTeleCamera()
                || mIsSupportBackWideCamera != isSupportBackWideCamera();
    }

    /**
     * Centres the label in the new size.
     */
    void onLayoutChanged(int width, int height) {
        setSize(width, height);
        mZoomLevelText.moveBaseLayoutAbsolute((width - mZoomLevelText.getWidth()) / 2f, (height - mZoomLevelText.getHeight()) / 2f);
    }

    /**
     * Places the label above the shooting-mode shortcut, less the given gap and the bottom margin.
     */
    void onLayoutChanged(int width, int height, float gapHeight) {
        setSize(width, height);
        mZoomLevelText.moveBaseLayoutAbsolute((width - mZoomLevelText.getWidth()) / 2F, mBaseMenuController.getShootingModeShortcutY() - gapHeight - mZoomLevelText.getHeight()
                                              - GLContext.getDimension(R.dimen.resizable_zoom_text_bottom_margin));
    }

    /**
     * Maps a zoom value to a slider translation (0 or negative). Each lens segment spans the pixel
     * distance between its icons, and the last segment uses the remaining width. Example with wide
     * 50, tele 200 and icons at 0, 120 and 300: the value 150 falls in the normal segment and
     * gives -(50 × 180 / 100) - 120 = -210.
     */
    private float calculateTranslationValue(int zoomValue) {
        float translation;

        // Single-lens slider: one linear segment from 100 at translation 0 to 100 +
        // mTotalZoomLevel at the full width.
        if (!mIsSupportBackWideCamera && !mIsSupportBackTeleCamera) {
            // Normal Camera
            translation = -((zoomValue - 100) * getMaxTranslationValue() / mTotalZoomLevel);

        } else if (!mIsSupportBackWideCamera && mIsSupportBackTeleCamera) {
            // Normal, Tele Camera
            float distanceNormalAndTele = mTelePosX - mNormalPosX;

            // Values from 100 up to the tele level cover the normal-to-tele icon distance; values
            // above it cover the rest of the width.
            if (zoomValue < mTeleZoomLevel) {
                // Normal range
                translation = -((zoomValue - 100) * distanceNormalAndTele / (mTeleZoomLevel - 100));
            } else {
                // Tele range
                translation = -((zoomValue - mTeleZoomLevel) * (getMaxTranslationValue() - distanceNormalAndTele)
                                / (mTotalZoomLevel - mWideZoomLevel - mTeleZoomLevel + 100)) - distanceNormalAndTele;
            }
        } else if (!mIsSupportBackTeleCamera) {
            // Wide, Normal Camera
            float distanceWideAndNormal = mNormalPosX - mWidePosX;

            // Values between mWideZoomLevel and 100 cover the wide-to-normal icon distance.
            if (zoomValue < 100) {
                // Wide range
                translation = -((zoomValue - mWideZoomLevel) * distanceWideAndNormal / (100 - mWideZoomLevel));
            } else {
                // Normal range
                if (Feature.SUPPORT_SEAMLESS_ZOOM) {
                    // The remaining width spans total - 100 + wide zoom units with seamless zoom
                    // and total + wide without it.
                    translation = -((zoomValue - 100) * (getMaxTranslationValue() - distanceWideAndNormal)
                                    / (mTotalZoomLevel - 100 + mWideZoomLevel)) - distanceWideAndNormal;
                } else {
                    translation = -((zoomValue - 100) * (getMaxTranslationValue() - distanceWideAndNormal)
                                    / (mTotalZoomLevel + mWideZoomLevel)) - distanceWideAndNormal;
                }
            }
        } else {
            // Wide, Normal, Tele Camera
            float distanceWideAndNormal = mNormalPosX - mWidePosX;
            float distanceNormalAndTele = mTelePosX - mNormalPosX;

            // Three segments in turn: wide to normal, normal to tele, then tele to the end of the
            // row.
            if (zoomValue < 100) {
                // Wide range
                translation = -((zoomValue - mWideZoomLevel) * distanceWideAndNormal / (100 - mWideZoomLevel));
            } else if (zoomValue < mTeleZoomLevel) {
                // Normal range
                translation = -((zoomValue - 100) * distanceNormalAndTele / (mTeleZoomLevel - 100))
                              - distanceWideAndNormal;
            } else {
                // Tele range
                translation = -((zoomValue - mTeleZoomLevel) * (getMaxTranslationValue() - distanceWideAndNormal - distanceNormalAndTele)
                                / (mTotalZoomLevel - mTeleZoomLevel + mWideZoomLevel)) - distanceWideAndNormal - distanceNormalAndTele;
            }
        }

        // Any magnitude beyond the row width becomes the full negative translation.
        if (Math.abs(translation) > getMaxTranslationValue()) {
            translation = -getMaxTranslationValue();
        }

        return translation;
    }

    /**
     * Inverse of calculateTranslationValue: it reads the magnitude of the slider translation,
     * finds its segment and interpolates linearly, truncating to int. With the three-lens example,
     * 210 px is (210 - 120) / 180 × 100 + 100 = 150.
     */
    private int calculateZoomValue() {
        int zoomValue;
        float translate = Math.abs(mSliderGroup.getTranslateX());

        // Single lens: full width maps to 100 + mTotalZoomLevel, so half of a 600 px width with
        // total 900 gives 550.
        if (!mIsSupportBackWideCamera && !mIsSupportBackTeleCamera) {
            // Normal Camera
            zoomValue = (int) (translate / getMaxTranslationValue() * mTotalZoomLevel + 100);

        } else if (!mIsSupportBackWideCamera && mIsSupportBackTeleCamera) {
            // Normal, Tele Camera
            float distanceNormalAndTele = mTelePosX - mNormalPosX;

            // Positions before the tele icon interpolate between 100 and the tele level; later
            // ones extend from the tele level.
            if (translate < distanceNormalAndTele) {
                // Normal range
                zoomValue = (int) (translate / distanceNormalAndTele * (mTeleZoomLevel - 100)
                                   + 100);
            } else {
                // Tele range
                zoomValue = (int) ((translate - distanceNormalAndTele) / (getMaxTranslationValue() - distanceNormalAndTele)
                                   * (mTotalZoomLevel - mTeleZoomLevel + 100) + mTeleZoomLevel);
            }
        } else if (!mIsSupportBackTeleCamera) {
            // Wide, Normal Camera
            float distanceWideAndNormal = mNormalPosX - mWidePosX;

            // Without seamless zoom only the normal formula is used, so positions inside the wide
            // segment give values below 100 or negative (60 px with a 120 px segment, 600 px width
            // and total 900 gives -12). refreshSliderIcon reads that as the wide range, and
            // updateZoomValue clamps it to the engine minimum.
            if (Feature.SUPPORT_SEAMLESS_ZOOM) {
                if (translate < distanceWideAndNormal) {
                    // Wide range
                    zoomValue = (int) (translate / distanceWideAndNormal * (100 - mWideZoomLevel) + mWideZoomLevel);
                } else {
                    // Normal range
                    zoomValue = (int) ((translate - distanceWideAndNormal) / (getMaxTranslationValue() - distanceWideAndNormal)
                                       * (mTotalZoomLevel - 100 + mWideZoomLevel) + 100);
                }
            } else {
                // Normal range
                zoomValue = (int) ((translate - distanceWideAndNormal) / (getMaxTranslationValue() - distanceWideAndNormal)
                                   * mTotalZoomLevel + 100);
            }
        } else {
            // Wide, Normal, Tele Camera
            float distanceWideAndNormal = mNormalPosX - mWidePosX;
            float distanceNormalAndTele = mTelePosX - mNormalPosX;

            // The three-lens case splits on the cumulative icon distances, mirroring
            // calculateTranslationValue.
            if (translate < distanceWideAndNormal) {
                // Wide range
                zoomValue = (int) (translate / distanceWideAndNormal * (100 - mWideZoomLevel) + mWideZoomLevel);
            } else if (translate < distanceWideAndNormal + distanceNormalAndTele) {
                //Normal range
                zoomValue = (int) ((translate - distanceWideAndNormal) / distanceNormalAndTele * (mTeleZoomLevel - 100)
                                   + 100);
            } else {
                // Tele range
                zoomValue = (int) ((translate - distanceWideAndNormal - distanceNormalAndTele)
                                   / (getMaxTranslationValue() - distanceWideAndNormal - distanceNormalAndTele)
                                   * (mTotalZoomLevel - mTeleZoomLevel + mWideZoomLevel) + mTeleZoomLevel);
            }
        }

        return zoomValue;
    }

    /**
     * Fades a button's tint alpha from the full alpha of TINT_COLOR to zero, then removes the tint
     * when the animation ends.
     */
    private Animator getButtonTintAlphaOffAnimation(final GLButton button) {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(GLContext.getInteger(R.integer.animation_duration_zoom_change_button_tint_alpha));
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            int alpha = (int) (value * Color.alpha(TINT_COLOR));
            button.setTint(Color.argb(alpha, Color.red(TINT_COLOR), Color.green(TINT_COLOR), Color.blue(TINT_COLOR)));
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                button.resetTint();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        return animator;
    }

    /**
     * Fades the tint in from zero alpha and sets the exact TINT_COLOR at the end, so rounding in
     * the last frame cannot leave it slightly off.
     */
    private Animator getButtonTintAlphaOnAnimation(final GLButton button) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(GLContext.getInteger(R.integer.animation_duration_zoom_change_button_tint_alpha));
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            int alpha = (int) (value * Color.alpha(TINT_COLOR));
            button.setTint(Color.argb(alpha, Color.red(TINT_COLOR), Color.green(TINT_COLOR), Color.blue(TINT_COLOR)));
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                button.setTint(TINT_COLOR);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        return animator;
    }

    /**
     * Largest translation: the row width minus half of the icon size plus the extra width of the
     * focus bar over a plain bar. For a 700 px row with a 60 px icon and bars of 8 and 4 px, that
     * is 700 - 32 = 668. It is only meaningful after makeSlider has set the row width.
     */
    private float getMaxTranslationValue() {
        return (mSliderGroup.getWidth() - (ICON_SIZE + (GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_focus_bar_width)
                                                        - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_bar_width))) / 2.0f);
    }

    /**
     * Moves the selection background from its current left to the destination button's left. Both
     * are read when the animator is built, so an earlier set must be ended first. The elastic
     * interpolator can overshoot, and the end callback puts it exactly on the button.
     */
    private Animator getSelectBGImageAnimation(final GLButton destButton) {
        final float startX = mSelectBG.getCurrentLeft();
        final float distance = destButton.getCurrentLeft() - startX;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
        animator.setInterpolator(new ElasticCustom(1f, 0.96f));
        animator.setDuration(GLContext.getInteger(R.integer.animation_duration_zoom_change_button_move));
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mSelectBG.moveLayoutAbsolute(startX + value * distance, 0f);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSelectBG.moveLayoutAbsolute(destButton.getCurrentLeft(), 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        return animator;
    }

    /**
     * Handles a tap on the open slider by animating toward a target translation. Icons go to their
     * lens level, taps before the row start go to 0, and taps past the row end go to the maximum.
     * Other taps move the tapped point to the control's centre. The zoom is written on every
     * frame.
     */
    private void handleSliderClick(MotionEvent event) {
        float trans;
        if (mTeleImage != null && mTeleImage.contains(event.getX(), event.getY())) {
            trans = calculateTranslationValue(mTeleZoomLevel);
            SamsungAnalyticsLogUtil.sendSALog("0215", "x2");    // Tele Button

        } else if (mNormalImage.contains(event.getX(), event.getY())) {
            trans = calculateTranslationValue(100);
            SamsungAnalyticsLogUtil.sendSALog("0215", "x1");    // Normal Button

        } else if (mWideImage != null && mWideImage.contains(event.getX(), event.getY())) {
            trans = calculateTranslationValue(mWideZoomLevel);
            SamsungAnalyticsLogUtil.sendSALog("0215", "x0.5");    // Wide Button

        } else {
            float sliderGroupStart = mSliderGroup.getLeft() + mSliderGroup.getTranslateX();
            float sliderGroupEnd = mSliderGroup.getCurrentRight();

            // Taps left of the row start (plus one icon width when a wide icon exists) go to the
            // minimum end.
            if (event.getX() < sliderGroupStart + (mWideImage != null ? ICON_SIZE : 0)) {
                // Between Wide icon and line, fake wide area range.
                trans = 0f;
            } else if (sliderGroupEnd <= event.getX()) {
                // Between line and Tele icon, fake tele area range.
                trans = -getMaxTranslationValue();
            } else if (!Feature.SUPPORT_SEAMLESS_ZOOM && mIsSupportBackWideCamera && event.getX() > mWidePosX && event.getX() < mNormalPosX) {
                // Between Wide icon and Normal icon, fake wide area range.
                trans = calculateTranslationValue(mWideZoomLevel);
            } else {
                // Centres the tapped point: with a width of 1080, a tap at 640 and translation
                // -200, the target is -200 - (640 - 540) = -300.
                trans = mSliderGroup.getTranslateX() - (event.getX() - getWidth() / 2f);
            }
        }

        // Clamped to [-getMaxTranslationValue(), 0], the same range scrollItems keeps.
        if (trans < -getMaxTranslationValue()) {
            trans = -getMaxTranslationValue();
        } else if (trans > 0f) {
            trans = 0f;
        }

        final float finalTrans = trans;
        final float currentTranslate = mSliderGroup.getTranslateX();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
        animator.setInterpolator(new SineInOut33());
        animator.setDuration(GLContext.getInteger(R.integer.animation_duration_zoom_move));
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mSliderGroup.translateAbsolute(currentTranslate + value * (finalTrans - currentTranslate), 0, true);
            updateZoomValue();
            refreshSliderIcon();
        });
        // Start sets mIsZoomUpdateDone to false before ACTION_UP's stopZooming runs, so that call
        // returns early. The end sets it true and, with a wide lens, calls stopZooming again so
        // lens snapping uses the final position.
        if (!Feature.SUPPORT_SEAMLESS_ZOOM) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsZoomUpdateDone = true;
                    if (mIsSupportBackWideCamera) {
                        // call stopZooming if wide camera is supported
                        stopZooming();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mIsZoomUpdateDone = false;
                }
            });
            animator.start();
        }
    }

    /**
     * Used only by BACK_CAMERA_ZOOM while the slider is closed. The touch first goes to the lens
     * button under the finger; if that button consumes it, the down position is recorded and the
     * event is consumed. Otherwise the group tracks a horizontal drag that opens the slider.
     */
    private boolean handleTouchEventWithBackground(MotionEvent event) {
        if (mType == BACK_CAMERA_ZOOM) {
            // Stops at the first visible button containing the point, even when the button does
            // not consume the event.
            for (int i = 0; i < mButtonGroup.getSize(); ++i) {
                OverlayViewItem item = (OverlayViewItem) mButtonGroup.getView(i);
                GLButton button = item.getButton();

                if (button.isVisible() && button.contains(event.getX(), event.getY())) {

                    if (button.touchEvent(event)) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mTouchDownX = event.getX();
                            mTouchDownY = event.getY();
                            mLastTouchDownX = event.getX();
                            mLastTouchDownY = event.getY();
                        }

                        return true;
                    }

                    break;
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchDownX = event.getX();
                    mTouchDownY = event.getY();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // Opens the slider only for drags that began on the background while zoom is
                    // available. The threshold is compared with the delta since the previous MOVE,
                    // not since DOWN, so a slow drag that stays under it on every step never opens
                    // the slider.
                    if (!mZoomSliderShowing && mCameraContext.isZoomAvailable() && mBackground.contains((int) mTouchDownX, (int) mTouchDownY)) {
                        if (Math.abs(event.getX() - mLastTouchDownX) > GLContext.getDimension(R.dimen.overlay_layout_zoom_group_expand_threshold)) {
                            startZooming();
                            showZoomSlider();
                        }
                    }

                    mLastTouchDownX = event.getX();
                    mLastTouchDownY = event.getY();
                    return true;

                default:
                    return false;
            }
        }

        return false;
    }

    /**
     * Drives the open slider. DOWN starts a gesture inside the touch area and stops the hide
     * timer. MOVE scrolls the row by the finger delta. UP may count as a tap, then ends the
     * gesture and restarts the timer. Other actions return false.
     */
    private boolean handleTouchEventWithZoomSliderShowing(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();

                if (mTouchArea.contains((int) event.getX(), (int) event.getY())) {
                    mLastTouchDownX = event.getX();
                    mLastTouchDownY = event.getY();
                    startZooming();
                }

                stopZoomChangeGroupTimer();

                return true;

            case MotionEvent.ACTION_UP:
                // A tap needs the down and up points inside the touch area, less than ICON_SIZE of
                // movement on each axis, and less than CLICK_TIME_THRESHOLD ms between down and
                // up.
                if (mTouchArea.contains((int) event.getX(), (int) event.getY())
                        && mTouchArea.contains((int) mTouchDownX, (int) mTouchDownY)
                        && Math.abs(event.getX() - mTouchDownX) < ICON_SIZE
                        && Math.abs(event.getY() - mTouchDownY) < ICON_SIZE
                        && (event.getEventTime() - event.getDownTime()) < CLICK_TIME_THRESHOLD) {
                    handleSliderClick(event);
                }

                // Called for every UP, whether or not the gesture started zooming.
                stopZooming();
                restartZoomChangeGroupTimer();

                return true;

            case MotionEvent.ACTION_MOVE:
                // Moves count only for gestures that went down inside the touch area; other moves
                // still stop the timer and are consumed.
                if (mTouchArea.contains((int) mTouchDownX, (int) mTouchDownY)) {
                    float normalizedPositionY;
                    if (!Feature.DEVICE_TABLET) {
                        if (Math.abs(mAcceleration) > GLContext.getDimension(R.dimen.overlay_layout_zoom_move_acceleration)) {
                            normalizedPositionY = Math.abs(mSliderGroup.getTranslateX()) / getMaxTranslationValue();
                            // A fast drag is multiplied by 1 + 4 × the interpolated progress,
                            // where progress is |translateX| over the maximum translation. The
                            // same drag therefore moves further near the high-zoom end, and
                            // mAcceleration is reset so the next step needs new speed.
                            scrollItems((event.getX() - mLastTouchDownX) * (DRAG_ACCELERATOR_INTERPOLATOR.getInterpolation(normalizedPositionY) * 4.0f + 1.0f));
                            mAcceleration = 1.0f;
                        } else {
                            scrollItems(event.getX() - mLastTouchDownX);
                        }
                        mLastTouchDownX = event.getX();
                    } else {
                        // Tablets read the finger axis from the last orientation: 0 and 180 use x
                        // as on phones, while 90 and 270 use y with opposite signs so that the
                        // drag direction keeps its meaning.
                        switch (GLContext.getLastOrientation()) {
                            case Surface.ROTATION_0:
                            case Surface.ROTATION_180:
                                if (Math.abs(mAcceleration) > GLContext.getDimension(R.dimen.overlay_layout_zoom_move_acceleration)) {
                                    normalizedPositionY = Math.abs(mSliderGroup.getTranslateX()) / getMaxTranslationValue();
                                    scrollItems((event.getX() - mLastTouchDownX) * (DRAG_ACCELERATOR_INTERPOLATOR.getInterpolation(normalizedPositionY) * 4.0f + 1.0f));
                                    mAcceleration = 1.0f;
                                } else {
                                    scrollItems(event.getX() - mLastTouchDownX);
                                }
                                mLastTouchDownX = event.getX();
                                break;

                            case Surface.ROTATION_90:  // check special case for tablet
                                if (Math.abs(mAcceleration) > GLContext.getDimension(R.dimen.overlay_layout_zoom_move_acceleration)) {
                                    normalizedPositionY = Math.abs(mSliderGroup.getTranslateY()) / getMaxTranslationValue();
                                    scrollItems((mLastTouchDownY - event.getY()) * (DRAG_ACCELERATOR_INTERPOLATOR.getInterpolation(normalizedPositionY) * 4.0f + 1.0f));
                                    mAcceleration = 1.0f;
                                } else {
                                    scrollItems(mLastTouchDownY - event.getY());
                                }
                                mLastTouchDownY = event.getY();
                                break;

                            case Surface.ROTATION_270:
                                if (Math.abs(mAcceleration) > GLContext.getDimension(R.dimen.overlay_layout_zoom_move_acceleration)) {
                                    normalizedPositionY = Math.abs(mSliderGroup.getTranslateY()) / getMaxTranslationValue();
                                    scrollItems((event.getY() - mLastTouchDownY) * (DRAG_ACCELERATOR_INTERPOLATOR.getInterpolation(normalizedPositionY) * 4.0f + 1.0f));
                                    mAcceleration = 1.0f;
                                } else {
                                    scrollItems(event.getY() - mLastTouchDownY);
                                }
                                mLastTouchDownY = event.getY();
                                break;

                            default:
                                break;
                        }
                    }
                }
                // The timer stays stopped for as long as the finger moves; UP restarts it.
                stopZoomChangeGroupTimer();
                return true;

            default:
                return false;
        }
    }

    /**
     * Collapses the slider back to the lens buttons. The background shrinks from the slider's size
     * to the button row's size, and the slider parts are hidden when the animation starts and the
     * buttons shown when it ends.
     */
    private void hideZoomSliderWithAnimation() {
        Log.v(TAG, "hideZoomSliderWithAnimation");

        if (mSliderAnimator != null && mSliderAnimator.isRunning()) {
            // The bound reference captures the running animator before the field is reassigned
            // below, so the new one is not the one cancelled.
            mCameraContext.getActivity().runOnUiThread(mSliderAnimator::cancel);
        }

        // Stops an unfinished label scale animation and resets the scale, because the label is
        // hidden right away.
        if (!mZoomLevelText.isAnimationFinished()) {
            mZoomLevelText.cancelAnimation();
            mZoomLevelText.resetScale();
        }

        // Expanded size: the control width plus the rounded overhang on both sides, at slider
        // height.
        final float width = getWidth() + GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_round) * 2f;
        final float height = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);
        final float bgWidth = mButtonGroupWidth;
        final float bgHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_height);

        mSliderAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        mSliderAnimator.setInterpolator(new SineInOut33());
        mSliderAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_zoom_show_hide));
        mSliderAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Grows the size and moves the base offset by half the growth so the background stays
            // centred: with widths 400 and 1200, a value of 0.5 gives width 800 at offset -200.
            mBackground.setSize(bgWidth + (width - bgWidth) * value, bgHeight + (height - bgHeight) * value);
            mBackground.moveBaseLayoutAbsolute(-(width - bgWidth) * value / 2, -(height - bgHeight) * value / 2);
            mCameraContext.getGLContext().setDirty(true);
        });
        // Nothing happens on cancel, so a cancelled hide leaves the end-state visibility
        // unapplied.
        mSliderAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSliderGroup.setVisibility(4);
                mTouchArea.setVisibility(4);
                mFocusedLine.setVisibility(4);
                mZoomLevelText.setVisibility(4);
                mFocusedLine.setVisibility(4);
                mZoomGroup.setVisibility(4);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.v(TAG, "hideZoomSliderWithAnimation onAnimationEnd");
                mButtonGroup.setVisibility(0, false);
                mSelectBG.setVisibility(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        mCameraContext.getActivity().runOnUiThread(mSliderAnimator::start);
    }

    /**
     * Instant hide used by TELE_ZOOM, which also hides its background since it has no button row.
     */
    private void hideZoomSliderWithoutAnimation() {
        mSliderGroup.setVisibility(4);
        mFocusedLine.setVisibility(4);
        mZoomLevelText.setVisibility(4);
        mFocusedLine.setVisibility(4);
        mBackground.setVisibility(4);
        mTouchArea.setVisibility(4);
        mZoomGroup.setVisibility(4);
    }

    /**
     * Reads the wide and tele zoom levels from the seamless zoom factor array.
     */
    private void initZoomLevel() {
        // Scans the engine's seamless factor array: entries whose int part is below 100 set the
        // wide level and entries above 100.0 set the tele level. Exactly 100 is skipped, later
        // entries overwrite earlier ones, and a null array leaves the defaults. 100.5 becomes tele
        // level 100.
        double[] array = mEngine.getSeamlessZoomFactorArray();
        if (array != null) {
            for (double factor : array) {
                if ((int) factor < 100) {
                    mWideZoomLevel = (int) factor;
                } else if (factor > 100.0) {
                    mTeleZoomLevel = (int) factor;
                }
            }
        }
    }

    /**
     * Caches engine levels and lens support, clamps the stored zoom, then builds views by type.
     * The slider and button builders read the cached values, so this order matters.
     */
    private void initialize() {
        mIsSupportBackWideCamera = isSupportBackWideCamera();
        mIsSupportBackTeleCamera = isSupportBackTeleCamera();
        mMinZoomLevel = mEngine.getMinZoomLevel();
        mMaxZoomLevel = mEngine.getMaxZoomLevel();
        mTotalZoomLevel = mEngine.getTotalZoomLevel();
        mIsZoomUpdateDone = true;

        initZoomLevel();

        // Under the same recording, torch 2 and mode 2 condition that makes
        // isSupportBackWideCamera return false, the wide span is taken out of the total.
        if (Feature.SUPPORT_BACK_WIDE_CAMERA) {
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                if (mCameraSettings.getTorch() == 2 &&
                        mBaseMenuController.getCurrentMode() == 2) {
                    mTotalZoomLevel -= mWideZoomLevel;
                }
            }
        }

        // Brings a stored zoom outside the engine range to the nearest limit before the label and
        // slider are drawn from it.
        if (mCameraSettings.getZoomValue() < mMinZoomLevel) {
            mCameraSettings.setZoomValue(mMinZoomLevel);
        } else if (mCameraSettings.getZoomValue() > mMaxZoomLevel) {
            mCameraSettings.setZoomValue(mMaxZoomLevel);
        }

        // Full-screen container. On tablets it rotates and uses separate offsets for rotations 90
        // and 270 computed from the screen and shortcut sizes; refreshTeleButtonPosition changes
        // these later.
        mZoomGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        if (Feature.DEVICE_TABLET) {
            mZoomGroup.setRotatable(true);

            // Init Port panel
            mZoomGroup.setLeftTop(Surface.ROTATION_0, 0f, 0f);

            float diffScreenHeight = SCREEN_HEIGHT - SCREEN_WIDTH;
            float baseShootingModeBottomMargin = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape);

            mZoomGroup.setLeftTop(Surface.ROTATION_90,
                        -diffScreenHeight - baseShootingModeBottomMargin + (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                             - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) + GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                        SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2);
            mZoomGroup.setLeftTop(Surface.ROTATION_270,
                        SCREEN_WIDTH + diffScreenHeight + baseShootingModeBottomMargin - (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                            (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2);
        }
        mZoomGroup.setOrientationChangeListener(this);
        // Kept hidden until showZoomText or a slider show sets its visibility.
        mZoomGroup.setVisibility(4);

        // CAMERA_ZOOM and unknown types get only the label, so the slider and background fields
        // stay null for them.
        switch (mType) {
            case TELE_ZOOM:
                makeBackground();
                makeSlider();
                break;
            case BACK_CAMERA_ZOOM:
                makeMainView();
                makeSlider();
                mLanroRiaLayoutController.registerTouchEvSliderVisibilityChangedListener(this);
                break;
            default:
                break;
        }

        makeZoomText();
        addView(mZoomGroup);
    }

    /**
     * Button tags double as back lens types: switchCamera stores lens type 0 for camera 0 and 1
     * for camera 101.
     */
    private boolean isAvailableLensChange(int pressButton) {
        return pressButton != mCameraSettings.getBackCameraLensType();
    }

    /**
     * Tele support depends only on type and feature flags, not on the engine.
     */
    private boolean isSupportBackTeleCamera() {
        return mType == BACK_CAMERA_ZOOM && (Feature.SUPPORT_BACK_TELE_CAMERA || Feature.SUPPORT_NORMAL_TELE_ZOOM_UX);
    }

    /**
     * Wide support needs the back-camera type, either no seamless zoom or an engine minimum below
     * 100, and not the recording case with torch 2 and current mode 2; then the feature flag
     * decides.
     */
    private boolean isSupportBackWideCamera() {
        return (mType == BACK_CAMERA_ZOOM
                && (!Feature.SUPPORT_SEAMLESS_ZOOM || mEngine.getMinZoomLevel() < 100)
                && (!mCameraContext.getShootingModeFeature().isRecordingMode() || mCameraSettings.getTorch() != 2
                    || mBaseMenuController.getCurrentMode() != 2))
                ? Feature.SUPPORT_BACK_WIDE_CAMERA : false;
    }

    /**
     * Builds the TELE_ZOOM background and touch strip at the bottom of the screen. The background
     * starts one rounded overhang left of 0 and is that much wider on each side. Tablets put both
     * in the rotatable group with a fading shader.
     */
    private void makeBackground() {
        final float sliderHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);
        final float sliderWidth = getWidth() + GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_round) * 2f;
        final float startX = -GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_round);
        float startY;

        if (!Feature.DEVICE_TABLET) {
            startY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                     - sliderHeight - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
        } else {
            startY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                     - sliderHeight - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
        }

        mTouchArea = new TouchConsumeBackgroundView(mCameraContext.getGLContext(), 0, startY,
                getWidth(), sliderHeight);
        mBackground = new GLNinePatch(mCameraContext.getGLContext(), startX, startY, sliderWidth, sliderHeight,
                R.drawable.camera_btn_modetext_unfocused, 0.6f);

        mBackground.setVisibility(4);
        mTouchArea.setVisibility(4);

        // On phones the views sit directly in this group; on tablets they sit in mZoomGroup and
        // rotate with it.
        if (!Feature.DEVICE_TABLET) {
            addView(mBackground);
            addView(mTouchArea);
        } else {
            mBackground.setShaderProgram(1011);
            mBackground.setShaderParameter(SCREEN_WIDTH);
            mBackground.setShaderFadingPosition(0, GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_gradient_width));

            mZoomGroup.addView(mBackground);
            mZoomGroup.addView(mTouchArea);
        }
    }

    /**
     * Builds BACK_CAMERA_ZOOM's lens buttons, background, touch strip and selection highlight,
     * sized for two or three lens commands. For any other count it logs and returns early, leaving
     * those fields unset.
     */
    private void makeMainView() {
        ArrayList<CommandId> itemList = CommandIdMap.getSubCommandIdList(CommandId.BACK_CAMERA_ZOOM);

        switch (itemList.size()) {
            case 2:
                mButtonGroupWidth = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_width_of_2_item);
                break;
            case 3:
                mButtonGroupWidth = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_width_of_3_item);
                break;
            default:
                Log.w(TAG, "This is not available because the number of lens supported is " + itemList.size() + ".");
                return;
        }

        final float buttonHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);
        // The button row is centred horizontally and sits above the bottom margin.
        final float startX = (getWidth() - mButtonGroupWidth) / 2f;
        final float startY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                             - buttonHeight - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
        final float bgHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_height);

        mNormalTeleButtonGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0 , SCREEN_WIDTH, SCREEN_HEIGHT);

        if (Feature.DEVICE_TABLET) {
            mNormalTeleButtonGroup.setRotatable(true);

            // Init Port panel
            mNormalTeleButtonGroup.setLeftTop(Surface.ROTATION_0, 0f, 0f);

            float diffScreenHeight = SCREEN_HEIGHT - SCREEN_WIDTH;
            float baseShootingModeBottomMargin = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape);

            mNormalTeleButtonGroup.setLeftTop(Surface.ROTATION_90,
                        -diffScreenHeight - baseShootingModeBottomMargin + (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                             - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) + GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                        SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2);
            mNormalTeleButtonGroup.setLeftTop(Surface.ROTATION_270,
                        SCREEN_WIDTH + diffScreenHeight + baseShootingModeBottomMargin - (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                            (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2);
        }
        mTouchArea = new TouchConsumeBackgroundView(mCameraContext.getGLContext(), 0, startY, getWidth(), buttonHeight);
        // The background is vertically centred in the button row's height.
        mBackground = new GLNinePatch(mCameraContext.getGLContext(), startX, startY + (buttonHeight - bgHeight) / 2, mButtonGroupWidth,
                bgHeight, R.drawable.camera_lens_ic_bg_2);
        mTouchArea.setVisibility(4);

        if (!Feature.DEVICE_TABLET) {
            addView(mBackground);
            addView(mTouchArea);
        } else {
            mNormalTeleButtonGroup.addView(mBackground);
            mNormalTeleButtonGroup.addView(mTouchArea);
        }

        mSelectBG = new GLImage(mCameraContext.getGLContext(), 0, startY, BUTTON_SIZE, buttonHeight, true, R.drawable.camera_lens_ic_focused_bg);
        // The highlight passes touches through to the button beneath it.
        mSelectBG.setBypassTouch(true);

        if (!Feature.DEVICE_TABLET) {
            addView(mSelectBG);
        } else {
            mNormalTeleButtonGroup.addView(mSelectBG);
        }

        mButtonGroup = new GLViewGroup(mCameraContext.getGLContext(), startX, startY, mButtonGroupWidth, buttonHeight);

        OverlayViewItem item;
        ArrayList<ResourceIdMap.ResourceIdSet> resList = ResourceIdMap.get(itemList);
        float nextX = 0;
        // Spreads the buttons evenly: a 300 px row with three 60 px buttons gets gaps of 60, so
        // they start at 0, 120 and 240.
        float gap = (mButtonGroupWidth - resList.size() * BUTTON_SIZE) / (resList.size() - 1);

        for (int i = 0, size = resList.size(); i < size; ++i) {
            item = new OverlayViewItem(mCameraContext, 0, 0, BUTTON_SIZE, buttonHeight, resList.get(i), itemList.get(i), null);
            // A long press on any lens button opens the slider and starts zooming, but only if
            // zoom is available and the slider is closed.
            item.setLongClickListener((view) -> {
                boolean result = false;

                if (mCameraContext.isZoomAvailable() && !mZoomSliderShowing) {
                    startZooming();
                    showZoomSlider();
                    result = true;
                }

                return result;
            });
            item.setClickListener(this);
            item.moveLayoutAbsolute(nextX, 0);
            item.setClipping(false);  // to press the button corner preventing the clipping.

            nextX += BUTTON_SIZE + gap;

            // Keyed by setting value so refreshButton and setOverlayView can reach the item.
            mOverlayViewItemList.append(CommandIdMap.getSettingValue(itemList.get(i)), item);
            mButtonGroup.addView(item);
        }

        // Selects the button for the current zoom without animation.
        refreshButton(null);

        if (!Feature.DEVICE_TABLET) {
            addView(mButtonGroup);
        } else {
            mNormalTeleButtonGroup.addView(mButtonGroup);
            addView(mNormalTeleButtonGroup);
        }
    }

    /**
     * Lays out the slider row left to right and records where each lens icon lands, which sets the
     * segment lengths used by the mapping methods. The group starts at the control's centre minus
     * half an icon, so at translation 0 the first icon is centred under the fixed focus line.
     */
    private void makeSlider() {
        final float sideIconPadding = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_icon_side_padding);
        final float topIconPadding = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_icon_top_padding);
        final float barWidth = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_bar_width);
        final float barHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_bar_height);
        final float barTopPadding = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_bar_top_padding);
        final float focusBarWidth = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_focus_bar_width);
        final float focusBarHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_focus_bar_height);
        final float maxBarHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_max_bar_height);
        final float groupHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);
        float startY;

        if (!Feature.DEVICE_TABLET) {
            startY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                     - groupHeight - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
        } else {
            startY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                    - groupHeight - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
        }
        mSliderGroup = new GLViewGroup(mCameraContext.getGLContext(), (getWidth() - ICON_SIZE) / 2f, startY, getWidth(), groupHeight);
        mSliderGroup.setVisibility(4);

        float startX = 0f;

        // Support Wide Camera
        if (mIsSupportBackWideCamera) {
            // The wide icon sits at x 0 and its bar is centred under it.
            mWidePosX = startX;
            mWideImage = new GLImage(mCameraContext.getGLContext(), startX, topIconPadding,
                    ICON_SIZE, ICON_SIZE, true, R.drawable.camera_lens_bar_ic_ultrawide);
            mSliderGroup.addView(mWideImage);
            startX += (ICON_SIZE - barWidth) / 2;

            GLView view = new GLImage(mCameraContext.getGLContext(), startX, barTopPadding, barWidth, barHeight, true, R.drawable.camera_lens_bar);
            mSliderGroup.addView(view);
            startX += barWidth + sideIconPadding;

            // Only seamless shows bars between wide and normal
            for (int i = 0; i < GLContext.getInteger(R.integer.num_of_wide_bar); i++) {
                // Wide bars are drawn only with seamless zoom, but their spacing is always
                // reserved, so the wide-to-normal distance does not change.
                if (Feature.SUPPORT_SEAMLESS_ZOOM) {
                    view = new GLImage(mCameraContext.getGLContext(), startX, barTopPadding, barWidth, barHeight, true, R.drawable.camera_lens_bar);
                    mSliderGroup.addView(view);
                }
                startX += barWidth + sideIconPadding;
            }
            // Puts the normal icon so it is centred over the bar about to be placed at startX.
            mNormalPosX = startX - (ICON_SIZE - barWidth) / 2;
        } else {
            // Without a wide lens the normal icon is first, at x 0.
            mNormalPosX = startX;
            startX += (ICON_SIZE - barWidth) / 2f;
        }

        // Normal camera icon (always use)
        mNormalImage = new GLImage(mCameraContext.getGLContext(), mNormalPosX, topIconPadding, ICON_SIZE, ICON_SIZE, true, R.drawable.camera_lens_bar_ic_standard);
        mSliderGroup.addView(mNormalImage);
        GLView view = new GLImage(mCameraContext.getGLContext(), startX, barTopPadding, barWidth, barHeight, true, R.drawable.camera_lens_bar);
        mSliderGroup.addView(view);
        startX += barWidth + sideIconPadding;

        for (int i = 0; i < GLContext.getInteger(R.integer.num_of_normal_bar); i++) {
            view = new GLImage(mCameraContext.getGLContext(), startX, barTopPadding, barWidth, barHeight, true, R.drawable.camera_lens_bar);
            mSliderGroup.addView(view);
            startX += barWidth + sideIconPadding;
        }

        // Support Tele Camera
        if (mIsSupportBackTeleCamera) {
            // Centres the tele icon over the next bar, as with the normal icon.
            mTelePosX = startX - (ICON_SIZE - barWidth) / 2;
            mTeleImage = new GLImage(mCameraContext.getGLContext(), mTelePosX, topIconPadding,
                    ICON_SIZE, ICON_SIZE, true, R.drawable.camera_lens_bar_ic_tele);
            mSliderGroup.addView(mTeleImage);
            view = new GLImage(mCameraContext.getGLContext(), startX, barTopPadding, barWidth, barHeight, true, R.drawable.camera_lens_bar);
            mSliderGroup.addView(view);
            startX += barWidth + sideIconPadding;
        }

        // Trailing bars are added whether or not a tele lens exists.
        for (int i = 0; i < GLContext.getInteger(R.integer.num_of_tele_bar); i++) {
            view = new GLImage(mCameraContext.getGLContext(), startX, barTopPadding, barWidth, barHeight, true, R.drawable.camera_lens_bar);
            mSliderGroup.addView(view);
            startX += barWidth + sideIconPadding;
        }

        view = new GLImage(mCameraContext.getGLContext(), startX, GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_last_bar_top_padding),
                barWidth, maxBarHeight, true, R.drawable.camera_lens_bar_end);
        mSliderGroup.addView(view);
        startX += view.getWidth();
        // Sets the row width to the laid-out extent; getMaxTranslationValue derives the slide
        // range from it.
        mSliderGroup.setWidth(startX);

        if (!Feature.DEVICE_TABLET) {
            addView(mSliderGroup);
        } else {
            mZoomGroup.addView(mSliderGroup);
        }

        // The focus line is added outside mSliderGroup, so it stays fixed while the row slides
        // under it.
        mFocusedLine = new GLImage(mCameraContext.getGLContext(), (getWidth() - focusBarWidth) / 2f,
                startY + GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_focus_bar_top_padding),
                focusBarWidth, focusBarHeight, true, R.drawable.camera_lens_bar_focused);
        mFocusedLine.setVisibility(4);

        if (!Feature.DEVICE_TABLET) {
            addView(mFocusedLine);
        } else {
            mZoomGroup.addView(mFocusedLine);
        }
    }

    private void makeZoomText() {
        // The label box is sized from the label for mMaxZoomLevel (for example x10.0 for 1000),
        // made twice that width, and never resized afterwards.
        String text = "x" + String.format(Locale.getDefault(), "%.1f", mMaxZoomLevel / 100f);
        float fontSize = GLContext.getDimension(R.dimen.slidermenu_zoom_value_text_font_size);
        float textWidth = Util.getStringWidth(text, fontSize, Util.getRobotoRegular());
        float textHeight = Util.getStringHeight(text, fontSize, Util.getRobotoRegular());
        float startY;

        if (!Feature.DEVICE_TABLET) {
            startY = GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                     - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height)
                     - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_text_bottom_padding) - textHeight;
        } else {
            startY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size) -
                     GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                     - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height)
                     - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_text_bottom_padding) - textHeight;
        }

        mZoomLevelText = new GLText(mCameraContext.getGLContext(), 0, 0, textWidth * 2, textHeight, text, fontSize,
                GLContext.getColor(R.color.zoom_text_color), false);
        mZoomLevelText.setVisibility(4);
        mZoomLevelText.setTextFont(Util.getRobotoRegular());
        mZoomLevelText.setAlign(2, 2);
        mZoomLevelText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width), GLContext.getColor(R.color.default_text_stroke_color));

        // Fills in the current zoom before placing the label.
        setZoomText(mCameraSettings.getZoomValue());

        // In resizable mode the label goes to the preview centre on phones or above the
        // shooting-mode shortcut on tablets; otherwise phones make it rotatable about its centre
        // and tablets put it in mZoomGroup.
        if (mCameraSettings.isResizableMode()) {
            if (!Feature.DEVICE_TABLET) {
                startY = mCameraContext.getPreviewLayoutRect().centerY() - textHeight/2;
                mZoomLevelText.moveBaseLayoutAbsolute((getWidth() - mZoomLevelText.getWidth()) / 2F, startY);
            } else {
                startY = mBaseMenuController.getShootingModeShortcutY() - mZoomLevelText.getHeight()
                         - GLContext.getDimension(R.dimen.resizable_zoom_text_bottom_margin);
                mZoomLevelText.moveBaseLayoutAbsolute((getWidth() - mZoomLevelText.getWidth()) / 2F, startY);
            }
            addView(mZoomLevelText);

        } else {
            if (!Feature.DEVICE_TABLET) {
                mZoomLevelText.setRotatable(true);
                mZoomLevelText.setRotateAnimation(true);
                mZoomLevelText.setCenterPivot(true);

                mZoomLevelText.moveBaseLayoutAbsolute((getWidth() - mZoomLevelText.getWidth()) / 2f, startY);

                addView(mZoomLevelText);
            } else {
                mZoomLevelText.moveBaseLayoutAbsolute((GLContext.getScreenWidthPixels() - textWidth * 2) / 2F, startY);
                mZoomGroup.addView(mZoomLevelText);
            }
        }
    }

    /**
     * Marks the lens button that matches the current zoom and unmarks the others. Type 0 is
     * normal, 1 wide and 2 tele, matching the button tags. Given an animator list, it collects
     * move and tint animators for startFocusButtonAnimation; with null it applies the changes at
     * once.
     */
    private synchronized void refreshButton(@Nullable ArrayList<Animator> animatorList) {
        int type = 0; // normal

        if (mType == BACK_CAMERA_ZOOM) {
            float zoomLevel = mCameraSettings.getZoomValue();

            if (!mIsSupportBackWideCamera && !mIsSupportBackTeleCamera) {
                // normal camera
                type = 0;

            } else if (!mIsSupportBackWideCamera && mIsSupportBackTeleCamera) {
                // normal, tele camera
                if (zoomLevel < mTeleZoomLevel) {
                    type = 0;
                } else {
                    type = 2;
                }
            } else if (!mIsSupportBackTeleCamera) {
                // wide, normal camera
                if (Feature.SUPPORT_SEAMLESS_ZOOM) {
                    if (zoomLevel < 100) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                } else {
                    // Without seamless zoom the choice comes from the camera id, not the zoom.
                    // With an animator list (the click path) it is inverted: camera 101 gives 0.
                    if (Feature.SUPPORT_BACK_WIDE_CAMERA) {
                        if (mCameraSettings.getCameraId() == 101) {
                            type = (animatorList != null) ? 0 : 1;
                        } else {
                            type = (animatorList != null) ? 1 : 0;
                        }
                    }
                }
            } else {
                // wide, normal, tele camera
                if (zoomLevel < 100) {
                    type = 1;  // wide
                } else if (zoomLevel < mTeleZoomLevel) {
                    type = 0;  // normal
                } else {
                    type = 2;
                }
            }

            // Only buttons whose selection flips get animators; a button that is already selected
            // is re-tinted and the highlight placed on it immediately.
            int size = mOverlayViewItemList.size();

            for (int i = 0; i < size; ++i) {
                final GLButton button = mOverlayViewItemList.valueAt(i).getButton();

                if (button.getTag() == type) {
                    if (!button.isSelected()) {
                        // select the button for the current type
                        button.setSelected(true);
                        button.setSubTitle(mCameraContext.getContext().getString(R.string.tts_selected));

                        if (animatorList != null) {
                            Animator a1 = getSelectBGImageAnimation(button);
                            Animator a2 = getButtonTintAlphaOnAnimation(button);
                            animatorList.add(a1);
                            animatorList.add(a2);
                        } else {
                            // Without animation the highlight jumps to the button's layout left.
                            button.setTint(GLContext.getColor(R.color.default_black_color));
                            mSelectBG.moveLayoutAbsolute(button.getLeft(), 0);
                        }
                    } else {
                        // keep the already selected button tinted
                        button.setTint(GLContext.getColor(R.color.default_black_color));
                        // Uses the current left, which can differ from the layout left while the
                        // button moves.
                        mSelectBG.moveLayoutAbsolute(button.getCurrentLeft(), 0);
                    }
                } else {
                    // The deselected button's tint fades out, or is cleared at once when there is
                    // no list.
                    if (button.isSelected()) {
                        // deselect the previously selected button
                        button.setSelected(false);
                        button.setSubTitle(mCameraContext.getContext().getString(R.string.tts_not_selected));

                        if (animatorList != null) {
                            Animator a3 = getButtonTintAlphaOffAnimation(button);
                            animatorList.add(a3);
                        } else {
                            button.resetTint();
                        }
                    }
                }
            }
        }
    }

    private void refreshSliderIcon() {
        // Highlights the lens icon for the current zoom. Without seamless zoom, with a wide lens
        // and no tele lens, it uses the position-derived zoom, highlights wide below 100 and hides
        // the label there, and shows the label again elsewhere. In all other cases an icon is
        // focused only when the zoom exactly equals its level, so 199 with a tele level of 200
        // focuses nothing.
        int zoomValue = mCameraSettings.getZoomValue();

        // Only handle for normal, wide camera
        if (!Feature.SUPPORT_SEAMLESS_ZOOM && mIsSupportBackWideCamera && !mIsSupportBackTeleCamera) {
            // calculate to zoom including lens change
            zoomValue = calculateZoomValue();

            if (mWideImage != null && mWideImage.isVisible() && zoomValue < 100) {
                setIconResources(mWideImage, R.drawable.camera_lens_bar_ic_ultrawide_focused);
                setIconResources(mNormalImage, R.drawable.camera_lens_bar_ic_standard);

                if (mZoomLevelText.getVisibility() == 0) {
                    hideZoomText();
                }
            } else if (mNormalImage.isVisible() && zoomValue == 100) {
                setIconResources(mWideImage, R.drawable.camera_lens_bar_ic_ultrawide);
                setIconResources(mNormalImage, R.drawable.camera_lens_bar_ic_standard_focused);

                // Shows the label again after it was hidden in the wide range.
                if (mZoomLevelText.getVisibility() == 4) {
                    mZoomLevelText.setVisibility(0);
                }
            } else {
                setIconResources(mWideImage, R.drawable.camera_lens_bar_ic_ultrawide);
                setIconResources(mNormalImage, R.drawable.camera_lens_bar_ic_standard);

                if (mZoomLevelText.getVisibility() == 4) {
                    mZoomLevelText.setVisibility(0);
                }
            }

        } else {
            // For Wide, Normal, Tele Camera
            if (mTeleImage != null && mTeleImage.isVisible() && zoomValue == mTeleZoomLevel) {
                setIconResources(mTeleImage, R.drawable.camera_lens_bar_ic_tele_focused);
                setIconResources(mWideImage, R.drawable.camera_lens_bar_ic_ultrawide);
                setIconResources(mNormalImage, R.drawable.camera_lens_bar_ic_standard);

            } else if (mWideImage != null && mWideImage.isVisible() && zoomValue == mWideZoomLevel) {
                setIconResources(mTeleImage, R.drawable.camera_lens_bar_ic_tele);
                setIconResources(mWideImage, R.drawable.camera_lens_bar_ic_ultrawide_focused);
                setIconResources(mNormalImage, R.drawable.camera_lens_bar_ic_standard);

            } else if (mNormalImage.isVisible() && zoomValue == 100) {
                setIconResources(mTeleImage, R.drawable.camera_lens_bar_ic_tele);
                setIconResources(mWideImage, R.drawable.camera_lens_bar_ic_ultrawide);
                setIconResources(mNormalImage, R.drawable.camera_lens_bar_ic_standard_focused);

            } else {
                setIconResources(mTeleImage, R.drawable.camera_lens_bar_ic_tele);
                setIconResources(mWideImage, R.drawable.camera_lens_bar_ic_ultrawide);
                setIconResources(mNormalImage, R.drawable.camera_lens_bar_ic_standard);
            }
        }
    }

    private void refreshTeleButtonPosition() {
        // Tablet-only layout for the current preview aspect ratio and orientation. It sets the
        // per-rotation offsets of the button or zoom group, moves the slider sideways for
        // rotations 90 and 270, places the label, and picks background shader settings.
        float diffScreenHeight = SCREEN_HEIGHT - SCREEN_WIDTH;
        float baseShootingModeBottomMargin = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape);

        Size previewSize = mEngine.getFixedSurfaceSize();
        float aspectRatio = Util.getAspectRatio(previewSize.getWidth(), previewSize.getHeight());
        Resolution.ASPECT_RATIO mAspectRatioType = Util.getAspectRatioType(aspectRatio);

        // For 4:3 previews the rotation 90 and 270 offsets become 7/6 and 1/6 of the screen width:
        // 1866.7 and 266.7 for a width of 1600.
        switch (mAspectRatioType) {
            case RATIO_4x3:
                if (mNormalTeleButtonGroup != null) {
                    mNormalTeleButtonGroup.setLeftTop(Surface.ROTATION_90,
                                -diffScreenHeight - baseShootingModeBottomMargin + (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                                      - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) + GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                                        ((float)7 / (float)3) * (float)SCREEN_WIDTH / 2.0f);
                    mNormalTeleButtonGroup.setLeftTop(Surface.ROTATION_270,
                                SCREEN_WIDTH + diffScreenHeight + baseShootingModeBottomMargin - (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                                      - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                                        ((float)1 / (float)3) * (float)SCREEN_WIDTH / 2.0f);
                    mNormalTeleButtonGroup.updateLayout();
                } else if (mZoomGroup != null) {
                    mZoomGroup.setLeftTop(Surface.ROTATION_90,
                                -diffScreenHeight - baseShootingModeBottomMargin + (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                                      - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) + GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                                        ((float)7 / (float)3) * (float)SCREEN_WIDTH / 2.0f);
                    mZoomGroup.setLeftTop(Surface.ROTATION_270,
                                SCREEN_WIDTH + diffScreenHeight + baseShootingModeBottomMargin - (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                                      - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                                        ((float)1 / (float)3) * (float)SCREEN_WIDTH / 2.0f);
                    mZoomGroup.updateLayout();
                }

                // The slider, focus line and label exist only for BACK_CAMERA_ZOOM on this path.
                if (mType == BACK_CAMERA_ZOOM) {
                    float sliderStartX, sliderStartY, maxPosX = 0;

                    // Sideways shift of one and a half button rows less an icon and its padding: a
                    // 300 px row with a 60 px icon and 10 px padding gives 380.
                    sliderStartX = mButtonGroupWidth + mButtonGroupWidth / 2f - ICON_SIZE - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_icon_side_padding);
                    String text = "x" + String.format(Locale.getDefault(), "%.1f", mMaxZoomLevel / 100f);
                    float fontSize = GLContext.getDimension(R.dimen.slidermenu_zoom_value_text_font_size);
                    float textWidth = Util.getStringWidth(text, fontSize, Util.getRobotoRegular());
                    float textHeight = Util.getStringHeight(text, fontSize, Util.getRobotoRegular());
                    // The same label y as makeZoomText's tablet path.
                    sliderStartY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size) -
                            GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                            - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height)
                            - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_text_bottom_padding) - textHeight;
                    // Rotation 90 shifts the slider and focus line by +sliderStartX and 270 by
                    // -sliderStartX; any other value puts them back at their base layout.
                    if (mOrientation == Surface.ROTATION_90) {
                        mSliderGroup.moveBaseLayoutAbsolute(sliderStartX, 0f);
                        mFocusedLine.moveBaseLayoutAbsolute(sliderStartX, 0f);
                        maxPosX = (4f / 3f * GLContext.getScreenWidthPixels() - 4 * textWidth) / 2 + ICON_SIZE / 3;
                        mZoomLevelText.moveBaseLayoutAbsolute(maxPosX, sliderStartY);

                    } else if (mOrientation == Surface.ROTATION_270) {
                        mSliderGroup.moveBaseLayoutAbsolute(-sliderStartX, 0f);
                        mFocusedLine.moveBaseLayoutAbsolute(-sliderStartX, 0f);
                        maxPosX = (4f / 3f * GLContext.getScreenWidthPixels() - 4 * textWidth) / 2 - 2 * mButtonGroupWidth - 2 * ICON_SIZE;
                        mZoomLevelText.moveBaseLayoutAbsolute(maxPosX, sliderStartY);

                    } else {
                        refreshZoomLevelTextPosition();
                    }
                }
                break;

            default:
                // Non-4:3 ratios get the same offsets initialize used, and the slider and label go
                // back to their defaults.
                if (mNormalTeleButtonGroup != null) {
                    mNormalTeleButtonGroup.setLeftTop(Surface.ROTATION_90,
                                -diffScreenHeight - baseShootingModeBottomMargin + (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                                      - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) + GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                                        SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2.0f);
                    mNormalTeleButtonGroup.setLeftTop(Surface.ROTATION_270,
                                SCREEN_WIDTH + diffScreenHeight + baseShootingModeBottomMargin - (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                                      - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                                         (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2.0f);
                    mNormalTeleButtonGroup.updateLayout();
                } else if (mZoomGroup != null) {
                    mZoomGroup.setLeftTop(Surface.ROTATION_90,
                                -diffScreenHeight - baseShootingModeBottomMargin + (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                                      - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) + GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                                        SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2);
                    mZoomGroup.setLeftTop(Surface.ROTATION_270,
                                SCREEN_WIDTH + diffScreenHeight + baseShootingModeBottomMargin - (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                                      - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)) - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size),
                                         (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2);
                    mZoomGroup.updateLayout();
                }

                refreshZoomLevelTextPosition();
        }

        // Chooses the fading shader from orientation and aspect ratio; portrait clears the fade
        // offsets set in landscape.
        if (mBackground != null) {
            if (mOrientation == Surface.ROTATION_90 || mOrientation == Surface.ROTATION_270) {
                if (mAspectRatioType == Resolution.ASPECT_RATIO.RATIO_4x3) { // if preview size is (4:3)
                    mBackground.setShaderProgram(1014);
                    mBackground.setShaderParameter(SCREEN_HEIGHT_FULL);
                    mBackground.setShaderFadingPosition(0, GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_gradient_width));
                    mBackground.setShaderFadingOffset(GLContext.getDimension(R.dimen.overlay_layout_zoom_group_gradient_start_offset_4X3),
                                GLContext.getDimension(R.dimen.overlay_layout_zoom_group_gradient_end_offset_4X3));
                } else {
                    mBackground.setShaderProgram(1013);
                    mBackground.setShaderParameter(SCREEN_HEIGHT_FULL);
                    mBackground.setShaderFadingPosition(0, GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_gradient_width));
                    mBackground.setShaderFadingOffset(GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_gradient_start_position),
                                GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_gradient_start_position));
                }
            } else {
                mBackground.setShaderProgram(1011);
                mBackground.setShaderParameter(SCREEN_WIDTH);
                mBackground.setShaderFadingPosition(0, GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_gradient_width));
                mBackground.setShaderFadingOffset(0,0);
            }
        }
    }

    /**
     * Restores the slider and focus line to their base layout and re-centres the label with
     * makeZoomText's tablet formula. mFocusedLine is created together with mSliderGroup, so the
     * null check covers both.
     */
    private void refreshZoomLevelTextPosition() {
        if (mSliderGroup != null) {
            mSliderGroup.resetBaseLayout();
            mFocusedLine.resetBaseLayout();
            String text = "x" + String.format(Locale.getDefault(), "%.1f", mMaxZoomLevel / 100f);
            float fontSize = GLContext.getDimension(R.dimen.slidermenu_zoom_value_text_font_size);
            float textWidth = Util.getStringWidth(text, fontSize, Util.getRobotoRegular());
            float textHeight = Util.getStringHeight(text, fontSize, Util.getRobotoRegular());

            float startY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size) -
                    GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                    - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height)
                    - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_text_bottom_padding) - textHeight;

            mZoomLevelText.moveBaseLayoutAbsolute((GLContext.getScreenWidthPixels() - (textWidth * 2)) / 2, startY);
        }
    }

    /**
     * Removing before sending keeps at most one pending message of each kind, so every interaction
     * pushes the timeout out again.
     */
    private void restartZoomChangeGroupTimer() {
        mHandler.removeMessages(HIDE_ZOOM_CHANGE_GROUP_MSG);
        mHandler.sendEmptyMessageDelayed(HIDE_ZOOM_CHANGE_GROUP_MSG, ZOOM_CHANGE_GROUP_TIMEOUT);
    }

    private void restartZoomTextTimer() {
        mHandler.removeMessages(HIDE_ZOOM_TEXT_MSG);
        mHandler.sendEmptyMessageDelayed(HIDE_ZOOM_TEXT_MSG, ZOOM_TEXT_TIMEOUT);
    }

    /**
     * Moves the slider by dx within [-getMaxTranslationValue(), 0] and writes the resulting zoom:
     * from -100 with dx -30 it goes to -130, and anything past the limits stops at them.
     * refreshSliderIcon runs before the move, so its highlight reflects the previous step.
     */
    private void scrollItems(float dx) {
        refreshSliderIcon();

        if (mSliderGroup.getTranslateX() + dx > 0) {
            mSliderGroup.translateAbsolute(0, 0, true);
        } else if (Math.abs(mSliderGroup.getTranslateX() + dx) > getMaxTranslationValue()) {
            mSliderGroup.translateAbsolute(-getMaxTranslationValue(), 0, true);
        } else {
            mSliderGroup.translateAbsolute(mSliderGroup.getTranslateX() + dx, 0, true);
        }
        updateZoomValue();
    }

    private void setIconResources(GLImage image, int resID) {
        if (image != null) {
            image.setImageResources(resID);
        }
    }

    /**
     * Truncates to tenths by integer division (237 shows as x2.3). Right-to-left locales put the x
     * after the number, and the content description reads the zoom string resource followed by the
     * same number.
     */
    private void setZoomText(int zoomValue) {
        if (Util.isLocaleRTL()) {
            mZoomLevelText.setText(String.format(Locale.getDefault(), "%.1f", zoomValue / 10 * 10 / 100.0f) + "x");
        } else {
            mZoomLevelText.setText("x" + String.format(Locale.getDefault(), "%.1f", zoomValue / 10 * 10 / 100.0f));
        }

        mZoomLevelText.setContentDescription(GLContext.getString(R.string.zoom_tts) + " "
                + String.format(Locale.getDefault(), "%.1f", zoomValue / 10 * 10 / 100.0f));
    }

    /**
     * Expands BACK_CAMERA_ZOOM from the button row to the full slider. The touch-EV slider is
     * hidden first, the background grows from the row's size, and the slider parts appear while
     * the buttons and highlight are hidden as it starts.
     */
    private void showZoomSliderWithAnimation() {
        Log.v(TAG, "showZoomSliderWithAnimation");

        if (mSliderAnimator != null && mSliderAnimator.isRunning()) {
            // As in hideZoomSliderWithAnimation, the bound reference captures the old animator
            // before it is replaced.
            mCameraContext.getActivity().runOnUiThread(mSliderAnimator::cancel);
        }

        mLanroRiaLayoutController.hideTouchEvSlider();

        final float width = getWidth() + GLContext.getDimension(R.dimen.overlay_layout_zoom_group_slider_round) * 2f;
        final float height = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);
        final float bgWidth = mButtonGroupWidth;
        final float bgHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_height);

        mSliderAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mSliderAnimator.setInterpolator(new SineInOut33());
        mSliderAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_zoom_show_hide));
        mSliderAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mBackground.setSize(bgWidth + (width - bgWidth) * value, bgHeight + (height - bgHeight) * value);
            mBackground.moveBaseLayoutAbsolute(-(width - bgWidth) * value / 2, -(height - bgHeight) * value / 2);
            mCameraContext.getGLContext().setDirty(true);
        });
        mSliderAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mZoomGroup.setVisibility(0);
                mTouchArea.setVisibility(0);
                mButtonGroup.setVisibility(4);
                mSelectBG.setVisibility(4);
                mSliderGroup.setVisibility(0);
                mFocusedLine.setVisibility(0);
                showZoomText();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        mCameraContext.getActivity().runOnUiThread(mSliderAnimator::start);
        SamsungAnalyticsLogUtil.sendSALog("0217");
    }

    /**
     * Instant show used by TELE_ZOOM.
     */
    private void showZoomSliderWithoutAnimation() {
        mLanroRiaLayoutController.hideTouchEvSlider();

        mZoomGroup.setVisibility(0, false);
        mBackground.setVisibility(0, false);
        mTouchArea.setVisibility(0, false);
        mSliderGroup.setVisibility(0, false);
        mZoomLevelText.setVisibility(0, false);
        mFocusedLine.setVisibility(0, false);
    }

    /**
     * Shows the container too, since on tablets the label sits inside mZoomGroup, and broadcasts a
     * local intent each time the label is shown.
     */
    private void showZoomText() {
        if (mZoomGroup != null) {
            mZoomGroup.setVisibility(0);
        }

        if (mZoomLevelText != null) {
            mZoomLevelText.setVisibility(0);
            CameraLocalBroadcastManager.send(
                    mCameraContext.getContext(), new Intent("camera.action.ACTION_ZOOM_TEXT_SHOWN"));
        }
    }

    /**
     * Ends any running button animation so that its end callbacks put the highlight and tints in
     * their final state before refreshButton reads the highlight's current left. It then plays the
     * new animators together, if there are any.
     */
    private void startFocusButtonAnimation() {
        ArrayList<Animator> animatorList = new ArrayList<>();

        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::end);
        }

        refreshButton(animatorList);

        if (!animatorList.isEmpty()) {
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(animatorList);
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::start);
        }
    }

    /**
     * 200 ms scale of the label; fill-after keeps the final scale until the reverse animation or
     * resetScale.
     */
    private void startScaleAnimation(float fromX, float toX) {
        Animation animation = AnimationUtil.getScaleAnimation(fromX, toX, fromX, toX,
                mZoomLevelText, new SineInOut33(), 200, 0);
        animation.setFillAfter(true);

        mZoomLevelText.setAnimation(animation);
        mZoomLevelText.startAnimation();
    }

    private void stopZoomChangeGroupTimer() {
        mHandler.removeMessages(HIDE_ZOOM_CHANGE_GROUP_MSG);
    }

    private void stopZoomTextTimer() {
        mHandler.removeMessages(HIDE_ZOOM_TEXT_MSG);
    }

    private void switchCamera(int id) {
        // Switches only while the shooting mode is active and the id differs from the current
        // camera. Camera 0 sets lens type 0 and camera 101 sets lens type 1, the zoom resets to
        // 100, a preview transition is prepared if a provider exists, and then the engine
        // switches.
        if (mCameraContext.isShootingModeActivated() && id != mCameraSettings.getCameraId()) {
            switch (id) {
                case 0:
                    mCameraSettings.setBackCameraLensType(0);
                    break;

                case 101:
                    mCameraSettings.setBackCameraLensType(1);
                    break;

                default:
                    break;
            }

            mCameraSettings.setZoomValue(100);
            setZoomText(100);
            if (mCameraContext.getVisualInteractionProvider() != null) {
                if (!Feature.SUPPORT_SEAMLESS_LENS_CHANGE_VI) {
                    mCameraContext.getVisualInteractionProvider().preparePreviewAnimation(5, true);
                } else {
                    if (id == 101) {
                        mCameraContext.getVisualInteractionProvider().preparePreviewAnimation(11, true);
                    } else if (id == 0) {
                        mCameraContext.getVisualInteractionProvider().preparePreviewAnimation(10, true);
                    }
                }
            }

            mEngine.switchCamera(id, false);
            mEngine.reconnectMaker(id);
        }
    }

    /**
     * Writes the zoom for the current slider translation. It is clamped to the engine range and
     * written only when it changes; for example -12 with an engine minimum of 50 stores 50. It
     * also raises mStartZoomValue to the peak.
     */
    private void updateZoomValue() {
        int zoomValue = calculateZoomValue();

        if (zoomValue != mCameraSettings.getZoomValue()) {
            float minZoomLevel = mEngine.getMinZoomLevel();
            float maxZoomLevel = mEngine.getMaxZoomLevel();
            if (zoomValue > maxZoomLevel) {
                zoomValue = (int) maxZoomLevel;
            } else if (zoomValue < minZoomLevel) {
                zoomValue = (int) minZoomLevel;
            }

            if (zoomValue > mStartZoomValue) {
                mStartZoomValue = zoomValue;
            }

            mCameraSettings.setZoomValue(zoomValue);
            setZoomText(zoomValue);
        }
    }

    /**
     * Runs the two hide timeouts on the main looper. It holds the group through a WeakReference,
     * so a pending delayed message does not keep the group alive; if it has been collected the
     * message is dropped.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<ZoomChangeGroup> mZoomChangeGroup;

        public MainHandler(ZoomChangeGroup zoomChangeGroup) {
            super(Looper.getMainLooper());
            mZoomChangeGroup = new WeakReference<>(zoomChangeGroup);
        }

        @Override
        public void handleMessage(Message msg) {
            ZoomChangeGroup zoomChangeGroup = mZoomChangeGroup.get();
            if (zoomChangeGroup != null) {
                switch (msg.what) {
                    case HIDE_ZOOM_CHANGE_GROUP_MSG:
                        zoomChangeGroup.hideZoomSlider();
                        break;

                    case HIDE_ZOOM_TEXT_MSG:
                        zoomChangeGroup.hideZoomText();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
