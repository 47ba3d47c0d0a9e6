/*
 * Builds and drives the camera preview overlay. It is one GL view group holding a focus button, a
 * pinch-zoom label, a guideline grid, a row of status indicators, a battery icon, a shooting-mode
 * label, up to ten face rectangles and a help text that hides itself after a timeout. The
 * constructor creates every view once through init() and registers for settings changes.
 * onCameraSettingsChanged then routes each menu id to a setter that shows, hides or restyles one
 * child, mostly through the shared TwGLIndicatorGroup. Face data arrives through
 * setFaceRectChanged or setFaceCountChanged, which map driver coordinates to screen pixels and
 * request face-count or face-position sounds from the activity. clear() unregisters the observer
 * and nulls the group and the face arrays.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraHolder;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;
import com.sec.android.seccamera.SecCamera;

/**
 * Implements the settings observer so menu changes reach onCameraSettingsChanged. It also
 * implements the orientation listener, which it registers on the shooting-mode label and the help
 * text so both re-align when rotated.
 */
public class TwGLCameraBaseIndicators extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver,
        TwGLView.OnOrientationChangedListener {
    protected final static String TAG = "TwGLCameraBaseIndicators";

    /**
     * Bounds every face loop and sizes mFaceRect; faces past this count are ignored. mFaceInfo is
     * allocated with a literal 10, so the two values must stay equal or the face loops would index
     * past that array.
     */
    private final static int MAX_FACE_COUNT = 10;
    /**
     * Used both as the stroke width of each face rectangle and as the amount subtracted from each
     * value passed to setRect.
     */
    private final static int FACERECT_THICKNESS = 3;
    /**
     * setRemainCount shows the remaining-shot counter only when the count is at most this value.
     * For example, 300 is shown and 301 is hidden.
     */
    private final static int VISIBLE_REMAIN_COUNT = 300;

    /**
     * These layout constants are read from resources once, when the class loads, and are shared by
     * every instance.
     */
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
    private static final int COVER_SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.cover_screen_width);
    private static final int COVER_SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.cover_screen_window_height);

    private static final int INDICATOR_GROUP_LANDSCAPE_POS_X = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_group_landscape_pos_x);
    private static final int INDICATOR_GROUP_LANDSCAPE_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_group_landscape_pos_y);
    private static final int INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_group_landscape_pos_padding_y);
    private static final int SINGLE_INDICATOR_GROUP_LANDSCAPE_POS_X = (int) TwGLContext.getDimension(
            R.dimen.sidemenu_quicksetting_button_pos_x)
            - (int) TwGLContext
                    .getDimension(R.dimen.sidemenu_dualcamera_button_pos_x);
    private static final int INDICATOR_GROUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.baseindicator_group_width);
    private static final int INDICATOR_GROUP_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_group_height);
    private static final int INDICATOR_TEXT_SIZE = TwGLContext.getInteger(R.integer.baseindicator_text_size);
    private static final int REMAIN_COUNTER_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_remain_counter_width);

    private static final int BATTERY_POS_X = (int) TwGLContext.getDimension(R.dimen.baseindicator_battery_pos_x);
    private static final int BATTERY_POS_ICON_X = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_battery_icon_pos_x);
    private static final int BATTERY_HEIGHT = (int) TwGLContext.getDimension(R.dimen.batteryindicator_battery_height);
    private static final int BATTERY_INDICATOR_PADDING = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_battery_padding);

    private static final int INDICATOR_SHOOTINGMODE_POS_X = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_shootingmode_pos_x);
    private static final int INDICATOR_SHOOTINGMODE_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_shootingmode_width);
    private static final int INDICATOR_SHOOTINGMODE_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_shootingmode_height);

    private static final int INDICATOR_TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.default_stroke_width);
    private static final int INDICATOR_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.default_text_stroke_color);
    /**
     * Entry 0, 1 and 2 are the label positions for orientations 1, 2 and 3, as passed to
     * setLeftTop in init. Orientation 0 uses the position given to the TwGLText constructor.
     */
    private static final int[] INDICATOR_SHOOTINGMODE_X = new int[] {
            (int) TwGLContext.getDimension(R.dimen.baseindicator_shootingmode_x_90),
            (int) TwGLContext.getDimension(R.dimen.baseindicator_shootingmode_x_180),
            (int) TwGLContext.getDimension(R.dimen.baseindicator_shootingmode_x_270) };
    private static final int[] INDICATOR_SHOOTINGMODE_Y = new int[] {
            (int) TwGLContext.getDimension(R.dimen.baseindicator_shootingmode_y_90),
            (int) TwGLContext.getDimension(R.dimen.baseindicator_shootingmode_y_180),
            (int) TwGLContext.getDimension(R.dimen.baseindicator_shootingmode_y_270) };

    /**
     * Center of the full screen. resetPosIndicator uses it outside cover mode, while init centers
     * the button on the surface view instead.
     */
    private static final int FOCUS_BUTTON_POS_X = TwGLCameraBaseIndicators.SCREEN_WIDTH / 2;
    private static final int FOCUS_BUTTON_POS_Y = TwGLCameraBaseIndicators.SCREEN_HEIGHT / 2;

    private static final float HELP_TEXT_WIDTH = TwGLContext.getDimension(R.dimen.shootingmode_helptext_width);
    private static final float HELP_TEXT_WIDTH_VERITCAL = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_width_vertical);
    private static final float HELP_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.shootingmode_helptext_height);
    private static final float HELP_TEXT_HEIGHT_VERITCAL = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_height_vertical);

    private static final float HELP_TEXT_TOP_MARGIN = TwGLContext.getDimension(R.dimen.shootingmode_helptext_top_margin);
    private static final float HELP_TEXT_BOTTOM_MARGIN = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_bottom_margin);
    /**
     * Height taken up by a capture progress bar, built from its step width, text height and text
     * padding. It lifts the help text above that bar for shooting modes 24, 25, 34 and 35 and for
     * sound-shot mode 0.
     */
    private static final float HELP_TEXT_PROGRESSBBAR_MARGIN = TwGLContext
            .getDimension(R.dimen.capture_progressbar_step_width)
            + TwGLContext.getDimension(R.dimen.capture_progressbar_text_height)
            + TwGLContext.getDimension(R.dimen.capture_progressbar_text_bottom_padding);
    private static final float HELP_TEXT_PROGRESSBBAR_LANDSCAPE_BOTTOM_MARGIN = TwGLContext
            .getDimension(R.dimen.capture_progressbar_bottom_padding_landscape);
    private static final float HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN = TwGLContext
            .getDimension(R.dimen.capture_progressbar_bottom_padding_portrait);
    private static final float HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_burstpanorama);
    private static final float HELP_TEXT_PANORAMA_PROGRESS_BAR_MARGIN = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_progressbar_margin_for_burstpanorama);
    private static final float HELP_TEXT_SIDE_MARGIN = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_side_margin);

    /**
     * Centers the help box horizontally and places its top so that its bottom edge sits TOP_MARGIN
     * above the screen bottom. For example, a 1920-wide screen with a 1000-wide box gives x = 460.
     */
    private final static float HELP_TEXT_POS_X = (TwGLContext.getDimension(R.dimen.screen_width) - HELP_TEXT_WIDTH) / 2;
    private final static float HELP_TEXT_POS_Y = TwGLContext.getDimension(R.dimen.screen_height) - HELP_TEXT_HEIGHT
            - HELP_TEXT_TOP_MARGIN;

    private final static float HELP_TEXT_SIZE = TwGLContext.getInteger(R.integer.capture_help_text_size);
    private final static int HELP_TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.strong_stroke_width);
    /**
     * Comes from an integer resource, where 1 means the help text draws a shadow.
     */
    private final static boolean HELP_TEXT_SET_SHADOW = (TwGLContext.getInteger(R.integer.help_text_set_shadow) == 1) ? true
            : false;
    /**
     * Delay in milliseconds before mHideDescription runs after the last showHelpText call.
     */
    private final static int HELPTEXT_TIMEOUT = 7000;

    /**
     * Raises the help text above both a menu item row and the sound-shot progress bar. Both
     * sound-shot layouts use it for orientation 0.
     */
    private final static float SOUNDSHOT_HELP_TEXT_POS_Y = TwGLContext.getDimension(R.dimen.screen_height)
            - HELP_TEXT_HEIGHT - TwGLCameraBaseMenu.ITEM_HEIGHT
            - TwGLContext.getDimension(R.dimen.soundshot_progress_bar_height);

    private final static int SHOOTINGMODE_TEXT_SHADOW_OFFSET = TwGLContext.getInteger(
            R.integer.indicator_shootingmode_text_shadow_offset);
    private final static int SHOOTINGMODE_TEXT_SHADOW_OFFSET_FOR_TFT_LCD = TwGLContext.getInteger(
            R.integer.indicator_shootingmode_text_shadow_offset_for_tft_lcd);
    private final static int SHOOTINGMODE_TEXT_SHADOW_RADIUS_FOR_TFT_LCD = TwGLContext.getInteger(
            R.integer.indicator_shootingmode_text_shadow_radius_for_tft_lcd);

    private static final int REMAINCOUNTER_INDICATOR_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.remaincounterindicator_text_size);

    /**
     * Static, so the value is shared by every instance and survives when this overlay is rebuilt.
     * In shooting mode 44 it records that the first-capture text was shown, so the second-capture
     * text is shown only once after it.
     */
    private static boolean mIsPIPHelpTextShowed = false;

    private TwGLViewGroup mMenuGroup;

    /**
     * Parallel to mFaceInfo: rectangle i draws face i. All of them are created in init, start
     * invisible and are reused on every face update.
     */
    private TwGLRectangle[] mFaceRect = null;
    private TwGLIndicatorGroup mIndicatorGroup;

    private TwGLFlashIndicator mFlashIndicator;
    private TwGLTimerIndicator mTimerIndicator;
    private TwGLShareIndicator mShareIndicator;
    private TwGLText mShootingModeIndicator;
    private TwGLText mRemainCounterIndicator;
    /**
     * Read once in init to build the zoom label's first text. Later zoom changes go through
     * setZoomValue.
     */
    private int mInitialZoomValueOnScaleBegin;

    private TwGLBatteryIndicator mBatteryIndicator;
    private TwGLImage mStorageIndicator;
    private TwGLVoiceIndicator mVoiceIndicator;
    private TwGLGPSIndicator mGPSIndicator;
    private TwGLAudioRecordIndicator mAudioRecordIndicator;
    private TwGLRecordingModeIndicator mRecordingModeIndicator;
    private TwGLScaleZoomRect mScaleZoomRect;
    private TwGLFocusButton mFocusButton;

    private TwGLGuideLineView mGuideLineView;
    private TwGLAutoNightDetectionIndicator mAutoNightDetectionIndicator;
    private TwGLImage mWifiIndicator;
    private TwGLText mHelpText;

    /**
     * The last count passed to setRemainCount. It is kept even while the counter is hidden, so
     * refreshAllIndicator can apply it again.
     */
    private int mRemainCount = 0;

    /**
     * The face count from the previous update. A sound plays only when a new count differs from
     * it. Menu 85 with mode 0 resets it to 0, and menu 89 with mode 0 sets it to -1, so even an
     * empty face list then counts as a change and plays a count sound.
     */
    private int mFaceCount = 0;
    private int mTouchFocusRectCenterX = 0;
    private int mTouchFocusRectCenterY = 0;
    private int mFocusButtonPosX = 0;
    private int mFocusButtonPosY = 0;

    /**
     * Holds the faces currently drawn, in order, with null after the last one.
     * doesFaceRectContainsThisPoint stops at the first null.
     */
    private SecCamera.Face[] mFaceInfo = new SecCamera.Face[10];

    /**
     * Reused by the synchronized face methods so that no matrix or rect is allocated on each face
     * update.
     */
    private final Matrix mMatrixForFace = new Matrix();
    private final RectF mRect = new RectF();

    /**
     * Position codes passed to the activity's face-position sound methods. getRectPosition's
     * two-face case returns the same numbers 1 and 2 as literals.
     */
    private static final int FACE_IS_CENTER = 0;
    private static final int FACE_IS_LEFT   = 1;
    private static final int FACE_IS_RIGHT  = 2;

    /**
     * Set when the timeout hid the help text. While it is true, hideHelpText does nothing.
     * showHelpText clears it.
     */
    private boolean mIsHelpTextHidedByTimeOut = false;

    /**
     * Posted by showHelpText. It hides the text before setting the flag; in the reverse order
     * hideHelpText would see the flag and leave the text visible.
     */
    private Runnable mHideDescription = new Runnable() {
        public void run() {
            hideHelpText();
            mIsHelpTextHidedByTimeOut = true;
        }
    };

    /**
     * The group is created and tagged with the menu id before init(), because init adds every
     * child view to it.
     */
    public TwGLCameraBaseIndicators(Camera activityContext, int id, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot) {
        super(activityContext, id, glParentView, menuResourceDepot, 4, false);

        setCaptureEnabled(true);
        setTouchHandled(true);

        mMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext());
        mMenuGroup.setTag(id);
        init();
    }

    /**
     * Synchronized against the locked block in clear(). Each indicator must exist before its
     * setter runs, and mIndicatorGroup must exist before the first setter, because the setters
     * toggle visibility through it.
     */
    private synchronized void init() {
        TwGLContext glContext = mActivityContext.getGLContext();

        // Puts the focus button at the center of the preview surface, in parent coordinates. It
        // also seeds the touch-focus center.
        mFocusButtonPosX = mActivityContext.getEngine().getSurfaceView().getLeft()
                + mActivityContext.getEngine().getSurfaceView().getWidth() / 2;
        mFocusButtonPosY = mActivityContext.getEngine().getSurfaceView().getTop()
                + mActivityContext.getEngine().getSurfaceView().getHeight() / 2;

        // In cover mode only the vertical center changes, to half the cover window height below
        // the surface top.
        if (mActivityContext.getCameraSettings().isCoverMode()) {
            mFocusButtonPosY = mActivityContext.getEngine().getSurfaceView().getTop() + (COVER_SCREEN_HEIGHT / 2);
        }

        mTouchFocusRectCenterX = mFocusButtonPosX;
        mTouchFocusRectCenterY = mFocusButtonPosY;

        mFocusButton = new TwGLFocusButton(glContext, mFocusButtonPosX, mFocusButtonPosY, true);

        mInitialZoomValueOnScaleBegin = mActivityContext.getCameraSettings().getZoomValue();

        // The label reads "x" followed by zoom / ZOOM_STEP + 1. For example, a zoom value of 0
        // gives "x1.0". It stays hidden until setScaleZoomRect.
        mScaleZoomRect = new TwGLScaleZoomRect(glContext, "x"
                + Float.toString((mInitialZoomValueOnScaleBegin / TwGLScaleZoomRect.ZOOM_STEP) + 1.0f));
        mScaleZoomRect.setVisibility(View.INVISIBLE);

        mGuideLineView = new TwGLGuideLineView(mActivityContext, SCREEN_WIDTH, SCREEN_HEIGHT,
                mActivityContext.findViewById(R.id.camera_preview));
        mGuideLineView.handleGuidelineSettingsChanged(mActivityContext.getCameraSettings().getGuideline());

        mIndicatorGroup = new TwGLIndicatorGroup(glContext, INDICATOR_GROUP_LANDSCAPE_POS_X,
                INDICATOR_GROUP_LANDSCAPE_POS_Y, INDICATOR_GROUP_WIDTH, INDICATOR_GROUP_HEIGHT);

        mFlashIndicator = new TwGLFlashIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mFlashIndicator.setClipping(false);

        setFlashIndicator(mActivityContext.getCameraSettings().getFlashMode());

        mTimerIndicator = new TwGLTimerIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mTimerIndicator.setClipping(false);
        setTimerIndicator(mActivityContext.getCameraSettings().getTimer());

        mRemainCount = mActivityContext.getRemainCount();

        // A resource flag where 1 turns on the text shadow. It is shared by the remain counter and
        // the shooting-mode label.
        boolean textUseShadow = (TwGLContext.getInteger(R.integer.baseindicator_mode_text_use_shadow) == 1) ? true
                : false;
        mRemainCounterIndicator = new TwGLText(glContext, 0, 0, REMAIN_COUNTER_WIDTH, INDICATOR_GROUP_HEIGHT,
                Integer.toString(mRemainCount), REMAINCOUNTER_INDICATOR_TEXT_SIZE);
        mRemainCounterIndicator.setShadowVisibility(textUseShadow);
        mRemainCounterIndicator.setClipping(false);
        mRemainCounterIndicator.setAlign(2, 2);
        mRemainCounterIndicator.setStroke(true, INDICATOR_TEXT_STROKE_WIDTH, INDICATOR_TEXT_STROKE_COLOR);
        mRemainCounterIndicator.setVisibility(View.INVISIBLE);

        mStorageIndicator = new TwGLImage(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y,
                R.drawable.indicator_storage_t_flash);
        mStorageIndicator.setClipping(false);

        setStorageIndicator(mActivityContext.getCameraSettings().getStorage());

        mBatteryIndicator = new TwGLBatteryIndicator(glContext, BATTERY_POS_X, INDICATOR_GROUP_LANDSCAPE_POS_Y);
        mBatteryIndicator.setRotatable(true);
        mBatteryIndicator.setClipping(false);
        // Separate battery positions for orientations 2 and 3, offset by the icon spacing and
        // height so the rotated icon stays near the same corner.
        mBatteryIndicator.setLeftTop(2, BATTERY_POS_X + 2 * BATTERY_POS_ICON_X + BATTERY_HEIGHT,
                INDICATOR_GROUP_LANDSCAPE_POS_Y + BATTERY_HEIGHT + BATTERY_INDICATOR_PADDING);
        mBatteryIndicator.setLeftTop(3, SCREEN_WIDTH - 2 * BATTERY_POS_ICON_X - 2 * BATTERY_HEIGHT,
                INDICATOR_GROUP_LANDSCAPE_POS_Y + BATTERY_HEIGHT);

        mVoiceIndicator = new TwGLVoiceIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mVoiceIndicator.setClipping(false);
        // When voice input is on, the indicator starts visible with status 0; refreshAllIndicator
        // and showCameraBaseIndicator repeat this same check.
        if (mActivityContext.isVoiceInputSettingOn()) {
            mVoiceIndicator.setVisibility(View.VISIBLE);
            setVoiceStatus(0);
        } else {
            mVoiceIndicator.setVisibility(View.INVISIBLE);
        }

        mGPSIndicator = new TwGLGPSIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mGPSIndicator.setClipping(false);
        setGPSIndicator(mActivityContext.getCameraSettings().getGPS());

        mAudioRecordIndicator = new TwGLAudioRecordIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mAudioRecordIndicator.setClipping(false);
        mAudioRecordIndicator.setVisibility(View.INVISIBLE);

        mShareIndicator = new TwGLShareIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mShareIndicator.setClipping(false);
        setShareIndicator(mActivityContext.getCameraSettings().getShareMode());

        // The label starts empty. showShootingModeIndicator fills it just below, and it is
        // rotatable with its own position for each orientation.
        mShootingModeIndicator = new TwGLText(glContext, INDICATOR_SHOOTINGMODE_POS_X, 0,
                INDICATOR_SHOOTINGMODE_WIDTH, INDICATOR_SHOOTINGMODE_HEIGHT, "", INDICATOR_TEXT_SIZE,
                TwGLContext.getColor(R.color.indicator_text_color), textUseShadow);
        mShootingModeIndicator.setShadowOffset(0, SHOOTINGMODE_TEXT_SHADOW_OFFSET);
        mShootingModeIndicator.setStroke(true, INDICATOR_TEXT_STROKE_WIDTH, INDICATOR_TEXT_STROKE_COLOR);
        mShootingModeIndicator.setOnOrientationChangedListener(this);
        mShootingModeIndicator.setRotatable(true);
        mShootingModeIndicator.setClipping(false);
        mShootingModeIndicator.setLeftTop(1, INDICATOR_SHOOTINGMODE_X[0],
                INDICATOR_SHOOTINGMODE_Y[0]);
        mShootingModeIndicator.setLeftTop(2, INDICATOR_SHOOTINGMODE_X[1],
                INDICATOR_SHOOTINGMODE_Y[1]);
        mShootingModeIndicator.setLeftTop(3, INDICATOR_SHOOTINGMODE_X[2],
                INDICATOR_SHOOTINGMODE_Y[2]);
        mShootingModeIndicator.setAlign(3, 2);
        mShootingModeIndicator.setVisibility(View.VISIBLE);
        showShootingModeIndicator();

        mAutoNightDetectionIndicator = new TwGLAutoNightDetectionIndicator(glContext, 0,
                INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mAutoNightDetectionIndicator.setClipping(false);
        // Auto night detection shows only when its mode is 1, the shooting mode is 0 and neither
        // dual camera is active. With low light it gets status 0 (shown); otherwise it gets status
        // 2 (hidden). The same test appears in case 87 and in refreshAllIndicator, so change all
        // three together.
        if ((mActivityContext.getCameraSettings().getAutoNightDetectionMode() == 1)
                && (mActivityContext.getCameraSettings().getShootingMode() == 0)
                && (!mActivityContext.getCameraSettings().isDualFrontCamera())
                && (!mActivityContext.getCameraSettings().isDualBackCamera())) {
            showAutoNightDetectionIndicator(View.VISIBLE);
            if (mActivityContext.isLowLightDetected()) {
                setAutoNightDetectionIndicator(0);
            } else {
                setAutoNightDetectionIndicator(2);
            }
        } else {
            showAutoNightDetectionIndicator(View.INVISIBLE);
        }

        mRecordingModeIndicator = new TwGLRecordingModeIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mRecordingModeIndicator.setClipping(false);
        setRecordingModeIndicator(mActivityContext.getCameraSettings().getCamcorderRecordingMode());

        // Each status indicator joins the indicator group here, which is what lets the setters
        // toggle them with mIndicatorGroup.setVisibility.
        mIndicatorGroup.addView(mFlashIndicator);
        mIndicatorGroup.addView(mTimerIndicator);
        mIndicatorGroup.addView(mVoiceIndicator);
        mIndicatorGroup.addView(mShareIndicator);
        mIndicatorGroup.addView(mGPSIndicator);
        mIndicatorGroup.addView(mRecordingModeIndicator);
        mIndicatorGroup.addView(mAutoNightDetectionIndicator);
        mIndicatorGroup.addView(mStorageIndicator);
        mIndicatorGroup.addView(mRemainCounterIndicator);
        if (mWifiIndicator != null) {
            mIndicatorGroup.addView(mWifiIndicator);
        }

        // Applies the current battery level and charging state once at start-up. The activity
        // feeds later changes through setBatteryLevel.
        setBatteryLevel(mActivityContext.getBatteryLevel(), mActivityContext.isBatteryCharging());

        setRemainCount(mRemainCount);

        // Every child joins mMenuGroup, which is attached to the parent once init finishes.
        mMenuGroup.addView(mGuideLineView);
        mMenuGroup.addView(mFocusButton);
        mMenuGroup.addView(mScaleZoomRect);
        mMenuGroup.addView(mIndicatorGroup);
        mMenuGroup.addView(mBatteryIndicator);
        mMenuGroup.addView(mAudioRecordIndicator);
        mMenuGroup.addView(mShootingModeIndicator);

        // In mode 1 or cover mode the whole indicator row starts hidden, whatever each child's own
        // visibility is.
        if (mActivityContext.getCameraSettings().getMode() == 1
                || mActivityContext.getCameraSettings().isCoverMode()) {
            mIndicatorGroup.setVisibility(View.INVISIBLE);
        }

        // Face Rectangle
        mFaceRect = new TwGLRectangle[MAX_FACE_COUNT];
        // Creates all ten face rectangles at zero size, yellow and invisible. setFaceRectChanged
        // only moves them and changes their visibility.
        for (int i = 0; i < MAX_FACE_COUNT; i++) {
            mFaceRect[i] = new TwGLRectangle(mActivityContext.getGLContext(), 0, 0, 0, 0,
                    TwGLContext.getColor(R.color.default_yellow_color), FACERECT_THICKNESS);
            mFaceRect[i].setVisibility(View.INVISIBLE);
            mMenuGroup.addView(mFaceRect[i]);
        }

        // Decides from the current focus state whether the focus button starts visible.
        showFocusIndicator();

        // Created empty and invisible. The constructor position is orientation 0; the setLeftTop
        // calls below give orientations 1 to 3, using the vertical box size for 1 and 3.
        mHelpText = new TwGLText(mActivityContext.getGLContext(), HELP_TEXT_POS_X, HELP_TEXT_POS_Y, HELP_TEXT_WIDTH,
                HELP_TEXT_HEIGHT, "", HELP_TEXT_SIZE);
        mHelpText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
        mHelpText.setShadowOffset(0, SHOOTINGMODE_TEXT_SHADOW_OFFSET);
        mHelpText.setRotatable(true);
        mHelpText.setOnOrientationChangedListener(this);
        mHelpText.setVisibility(View.INVISIBLE);
        mHelpText.setAlign(2, 2);
        mHelpText.setStroke(true, HELP_TEXT_STROKE_WIDTH, INDICATOR_TEXT_STROKE_COLOR);

        mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT_VERITCAL + HELP_TEXT_SIDE_MARGIN,
                (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
        mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X,
                HELP_TEXT_HEIGHT + HELP_TEXT_TOP_MARGIN);
        mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL - HELP_TEXT_SIDE_MARGIN,
                (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);

        mMenuGroup.addView(mHelpText);

        // The group is attached and the observer registered only after every view exists, so a
        // settings callback never sees a half-built overlay.
        mGLParentView.addView(mMenuGroup);
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);

        // In cover mode setCoverCameraMode hides the indicator row, the label and the help text.
        if (mActivityContext.getCameraSettings().isCoverMode()) {
            setCoverCameraMode(true);
        }
    }

    /**
     * Moves the focus button back to the center of the given view and then decides again whether
     * it is shown.
     */
    public void resetFocus(View parent) {
        int mTouchFocusX = 0;
        int mTouchFocusY = 0;

        mTouchFocusX = parent.getWidth() / 2 + parent.getLeft();
        mTouchFocusY = parent.getHeight() / 2 + parent.getTop();

        mFocusButton.resetInit(mTouchFocusX, mTouchFocusY);
        showFocusIndicator();
    }

    /**
     * Unregisters first so that no further settings callbacks arrive. It then nulls the group and
     * face arrays under the same lock the synchronized face methods take, so none of them runs
     * halfway through the teardown.
     */
    @Override
    public void clear() {
        if (mActivityContext != null) {
            mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
        }

        synchronized (this) {
            if (mMenuGroup != null) {
                mMenuGroup.clear();
                mMenuGroup = null;
            }

            mFaceInfo = null;
            mFaceRect = null;
        }

        super.clear();
    }

    @Override
    public void onBack() {
        mActivityContext.processBack();
    }

    @Override
    public void restoreMenu() {
        if (mGLParentView != null) {
            mGLParentView.setVisibility(View.VISIBLE);
        }
        super.restoreMenu();
    }

    @Override
    protected void onHide() {
        if (mGLParentView != null) {
            mGLParentView.setVisibility(View.INVISIBLE);
        }
        super.onHide();
    }

    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) {
        switch (menuid) {
        // Shooting mode changed. The help text moves back to its default positions for all four
        // orientations, and then individual modes override some of them and set their own text.
        case 1:
            // Mode 44 keeps the current text so the PIP shot logic below can decide whether to
            // replace it.
            if (modeid != 44) {
                hideHelpText();
            }
            // Resetting every orientation first keeps a previous mode's progress-bar offsets from
            // carrying over.
            mHelpText.setLeftTop(0, HELP_TEXT_POS_X, HELP_TEXT_POS_Y);
            mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT_VERITCAL + HELP_TEXT_SIDE_MARGIN,
                    (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
            mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X, HELP_TEXT_HEIGHT
                    + HELP_TEXT_TOP_MARGIN);
            mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL
                    - HELP_TEXT_SIDE_MARGIN, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
            mHelpText.updateLayout(true);

            switch (modeid) {
                // Moves only orientations 0 and 3 clear of the panorama bars before showing the
                // panorama hint.
                case 2:
                    mHelpText.setLeftTop(0, (SCREEN_WIDTH - HELP_TEXT_WIDTH) / 2, SCREEN_HEIGHT
                            - HELP_TEXT_PANORAMA_PROGRESS_BAR_MARGIN);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL
                            - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN,
                            (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.updateLayout(true);

                    setHelpText(mActivityContext.getString(R.string.help_text_panorama));
                    break;
                case 31:
                    setHelpText(mActivityContext.getString(R.string.Drama_Helptext));
                    break;
                case 14:
                case 23:
                case 39:
                    setHelpText(mActivityContext.getString(R.string.MultiFrame_Helptext));
                    break;
                // Modes 24, 25 and 34 use identical layouts: orientations 1 to 3 move inward by
                // the progress-bar margin plus the bottom padding for that direction.
                case 24:
                    mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT_VERITCAL
                            + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN,
                            (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X, HELP_TEXT_HEIGHT
                            + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_LANDSCAPE_BOTTOM_MARGIN);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH - (HELP_TEXT_HEIGHT_VERITCAL
                            + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN),
                            (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.updateLayout(true);

                    setHelpText(mActivityContext.getString(R.string.MultiFrame_Helptext));
                    break;
                case 25:
                    mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT_VERITCAL
                            + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN,
                            (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X, HELP_TEXT_HEIGHT
                            + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_LANDSCAPE_BOTTOM_MARGIN);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH - (HELP_TEXT_HEIGHT_VERITCAL
                            + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN),
                            (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.updateLayout(true);

                    setHelpText(mActivityContext.getString(R.string.MultiFrame_Helptext));
                    break;
                case 38:
                    setHelpText(mActivityContext.getString(R.string.MultiFrame_Helptext));
                    break;
                case 34:
                    mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT_VERITCAL
                            + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN,
                            (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X, HELP_TEXT_HEIGHT
                            + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_LANDSCAPE_BOTTOM_MARGIN);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH - (HELP_TEXT_HEIGHT_VERITCAL
                            + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN),
                            (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.updateLayout(true);

                    setHelpText(mActivityContext.getString(R.string.MultiFrame_Helptext));
                    break;
                // The layout depends on the sound-shot sub-mode. Mode 0 places the text above the
                // sound-shot bar, and mode 1 uses only the bottom paddings. Any other value keeps
                // the default layout and sets no text. Case 77 repeats both layouts.
                case 35:
                    if (mActivityContext.getCameraSettings().getSoundShotMode() == 0) {
                        mHelpText.setLeftTop(0, HELP_TEXT_POS_X, SOUNDSHOT_HELP_TEXT_POS_Y);
                        mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT_VERITCAL
                                + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN,
                                (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                        mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X,
                                HELP_TEXT_HEIGHT + HELP_TEXT_PROGRESSBBAR_LANDSCAPE_BOTTOM_MARGIN);
                        mHelpText.setLeftTop(3, SCREEN_WIDTH - (HELP_TEXT_HEIGHT_VERITCAL
                                + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN),
                                (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                        mHelpText.updateLayout(true);

                        setHelpText(mActivityContext.getResources().getString(R.string.soundshot_auto_guidetext, 9));
                    } else if (mActivityContext.getCameraSettings().getSoundShotMode() == 1) {
                        mHelpText.setLeftTop(0, HELP_TEXT_POS_X, HELP_TEXT_POS_Y
                                - HELP_TEXT_PROGRESSBBAR_MARGIN);
                        mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT_VERITCAL
                                + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN,
                                (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                        mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X,
                                HELP_TEXT_HEIGHT + HELP_TEXT_PROGRESSBBAR_LANDSCAPE_BOTTOM_MARGIN);
                        mHelpText.setLeftTop(3, SCREEN_WIDTH - (HELP_TEXT_HEIGHT_VERITCAL
                                + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN),
                                (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                        mHelpText.updateLayout(true);
                        setHelpText(mActivityContext.getResources().getString(
                                R.string.soundshot_add_voice_guidetext, 9));
                    }
                    break;
                case 43:
                    // A dual-shot count of 1 shows the second-capture text. Any other count shows
                    // the first-capture text.
                    if (mActivityContext.getDualShotCaptureCount() == 1) {
                        setHelpText(mActivityContext.getResources().getString(
                                R.string.dual_shot_second_capture_helptext, 9));
                    } else {
                        setHelpText(mActivityContext.getResources().getString(
                                R.string.dual_shot_first_capture_helptext, 9));
                    }
                    break;
                case 44:
                    // Count 0 shows the first-capture text and sets the static flag. Count 1 with
                    // the flag set shows the second-capture text and clears the flag, so it
                    // appears once per pair. Count 1 without the flag leaves the text as it is.
                    if ((mActivityContext.getEngine().getLightPipShotCount() == 1) && mIsPIPHelpTextShowed) {
                        hideHelpText();
                        setHelpText(mActivityContext.getResources().getString(
                                R.string.dual_shot_second_capture_helptext, 9));
                        mIsPIPHelpTextShowed = false;
                    } else if (mActivityContext.getEngine().getLightPipShotCount() == 0) {
                        hideHelpText();
                        mIsPIPHelpTextShowed = true;
                        setHelpText(mActivityContext.getResources().getString(
                                R.string.dual_shot_first_capture_helptext, 9));
                    }
                    break;
                default:
                    break;
            }

            // Every shooting-mode change refreshes the label text, including modes with no special
            // help text.
            showShootingModeIndicator();
            break;
        case 2:
        case 5:
            // A NullPointerException thrown while deciding the focus button's visibility is caught
            // and ignored, so the face-rectangle step below still runs.
            try {
                if (isFocusIndicatorEnabled()) {
                    mFocusButton.setVisibility(View.VISIBLE);
                } else {
                    mFocusButton.setVisibility(View.INVISIBLE);
                }
            } catch (NullPointerException e) {
                // ignored
            }

            // Face rectangles are hidden for every focus mode except 3.
            if (mActivityContext.getCameraSettings().getCameraFocusMode() != 3) {
                hideAllFaceRect();
            }
            break;
        case 3:
            setFlashIndicator(mActivityContext.getCameraSettings().getFlashMode());
            break;
        case 6:
            setTimerIndicator(mActivityContext.getCameraSettings().getTimer());
            break;
        case 19:
            if (mGuideLineView != null) {
                mGuideLineView.handleGuidelineSettingsChanged(modeid);
            }
            break;
        case 20:
            setGPSIndicator(mActivityContext.getCameraSettings().getGPS());
            break;
        case 22:
            setStorageIndicator(mActivityContext.getCameraSettings().getStorage());
            break;
        case 36:
            // Mode 1 restores the yellow color on every face rectangle; other values leave the
            // colors alone.
            if (modeid == 1) {
                resetFaceRect();
            }
            break;
        case 39:
            setShareIndicator(mActivityContext.getCameraSettings().getShareMode());
            break;
        case 71:
            if (mActivityContext.getCameraSettings().getCameraVoiceCommand() == 1) {
                showVoiceInputIndicator(View.VISIBLE);
                setVoiceStatus(0);
            } else {
                showVoiceInputIndicator(View.INVISIBLE);
            }
            break;
        case 77:
            // The same two sound-shot layouts as case 35 of the shooting-mode branch, chosen here
            // by modeid and not by reading the setting.
            if (modeid == 0) {
                mHelpText.setLeftTop(0, HELP_TEXT_POS_X, SOUNDSHOT_HELP_TEXT_POS_Y);
                mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT_VERITCAL + HELP_TEXT_PROGRESSBBAR_MARGIN+ HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN,
                        (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X, HELP_TEXT_HEIGHT  + HELP_TEXT_PROGRESSBBAR_LANDSCAPE_BOTTOM_MARGIN);
                mHelpText.setLeftTop(3, SCREEN_WIDTH - (HELP_TEXT_HEIGHT_VERITCAL + HELP_TEXT_PROGRESSBBAR_MARGIN + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN),
                         (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                mHelpText.updateLayout(true);

                setHelpText(mActivityContext.getResources().getString(R.string.soundshot_auto_guidetext, 9));
            } else if (modeid == 1) {
                mHelpText.setLeftTop(0, HELP_TEXT_POS_X, HELP_TEXT_POS_Y - HELP_TEXT_PROGRESSBBAR_MARGIN);
                mHelpText.setLeftTop(1, HELP_TEXT_HEIGHT_VERITCAL + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN,
                        (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X, HELP_TEXT_HEIGHT  + HELP_TEXT_PROGRESSBBAR_LANDSCAPE_BOTTOM_MARGIN);
                mHelpText.setLeftTop(3, SCREEN_WIDTH - (HELP_TEXT_HEIGHT_VERITCAL + HELP_TEXT_PROGRESSBBAR_PORTRAIT_BOTTOM_MARGIN),
                         (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                mHelpText.updateLayout(true);
                setHelpText(mActivityContext.getResources().getString(R.string.soundshot_add_voice_guidetext, 9));
            }
            break;
        case 85:
            if (modeid == 0) {
                mFaceCount = 0;
            }
            break;
        case 86:
            if (modeid == 1) {
                resetFaceRect();
            }
            break;
        case 87:
            // Same visibility test as in init and refreshAllIndicator, except that the detection
            // mode comes from modeid.
            if ((modeid == 1) && (mActivityContext.getCameraSettings().getShootingMode() == 0)
                    && (!mActivityContext.getCameraSettings().isDualFrontCamera())
                    && (!mActivityContext.getCameraSettings().isDualBackCamera())) {
                showAutoNightDetectionIndicator(View.VISIBLE);
                if (mActivityContext.isLowLightDetected()) {
                    setAutoNightDetectionIndicator(0);
                } else {
                    setAutoNightDetectionIndicator(2);
                }
            } else {
                showAutoNightDetectionIndicator(View.INVISIBLE);
            }
            break;
        case 89:
            if (modeid == 0) {
                mFaceCount = -1;
            }
            break;
        case 100:
            setRecordingModeIndicator(mActivityContext.getCameraSettings().getCamcorderRecordingMode());
            break;
        default:
            break;
        }
    }

    /**
     * Shooting mode 37 blocks any change. Status 0 or 1 shows the indicator and passes the status
     * on, status 2 hides it, and any other value is ignored.
     */
    public void setAutoNightDetectionIndicator(int status) {
        if ((mAutoNightDetectionIndicator != null) && (mActivityContext.getCameraSettings().getShootingMode() != 37)) {
            switch (status) {
                case 0:
                case 1:
                    mIndicatorGroup.setVisibility(mAutoNightDetectionIndicator, View.VISIBLE);
                    mAutoNightDetectionIndicator.setAutoNightDetectionIndicatorStatus(status);
                    break;
                case 2:
                    mIndicatorGroup.setVisibility(mAutoNightDetectionIndicator, View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public void showAutoNightDetectionIndicator(int visible) {
        if (mAutoNightDetectionIndicator != null) {
            mIndicatorGroup.setVisibility(mAutoNightDetectionIndicator, visible);
        }
    }

    /**
     * Mode 0 hides the flash icon. Any other mode shows it and passes the mode on as the icon
     * status.
     */
    public void setFlashIndicator(int mode) {
        if (mode == 0) {
            mIndicatorGroup.setVisibility(mFlashIndicator, View.INVISIBLE);
        } else {
            mIndicatorGroup.setVisibility(mFlashIndicator, View.VISIBLE);
            mFlashIndicator.setFlashStatus(mode);
        }
    }

    /**
     * Same rule as the flash icon: 0 hides the timer icon and any other value shows it with that
     * status.
     */
    public void setTimerIndicator(int mode) {
        if (mode == 0) {
            mIndicatorGroup.setVisibility(mTimerIndicator, View.INVISIBLE);
        } else {
            mIndicatorGroup.setVisibility(mTimerIndicator, View.VISIBLE);
            mTimerIndicator.setTimerStatus(mode);
        }
    }

    /**
     * Only storage mode 1 shows the icon; every other value hides it.
     */
    public void setStorageIndicator(int mode) {
        if (mode == 1) {
            mIndicatorGroup.setVisibility(mStorageIndicator, View.VISIBLE);
        } else {
            mIndicatorGroup.setVisibility(mStorageIndicator, View.INVISIBLE);
        }
    }

    /**
     * Updates the focus rectangle only while isFocusIndicatorEnabled allows the button.
     */
    public void setFocusIndicator(int value) {
        if (mFocusButton != null && isFocusIndicatorEnabled()) {
            mFocusButton.setFocusRectIndicator(value);
        }
    }

    public void showVoiceInputIndicator(int visible) {
        if (mVoiceIndicator != null) {
            mIndicatorGroup.setVisibility(mVoiceIndicator, visible);
        }
    }

    /**
     * Touch autofocus in progress or a placed touch point always enables the button. Otherwise it
     * needs no detected faces, a shooting mode other than 3, 42 and 37, a focus mode other than 0,
     * no dual front camera, and not the pairing of dual mode 1 with effect 48.
     */
    public boolean isFocusIndicatorEnabled() {
        boolean enabled = false;

        if (mActivityContext.getEngine().getTouchAutoFocusActive()
                || mActivityContext.getEngine().getTouchFocusPositioned()) {
            enabled = true;
        } else if ((mActivityContext.getFaceCount() == 0)
                && (mActivityContext.getCameraSettings().getShootingMode() != 3)
                && (mActivityContext.getCameraSettings().getShootingMode() != 42)
                && (mActivityContext.getCameraSettings().getShootingMode() != 37)
                && (mActivityContext.getCameraSettings().getCameraFocusMode() != 0)
                && (!mActivityContext.getCameraSettings().isDualFrontCamera())
                && !((mActivityContext.getCameraSettings().getDualMode() == 1)
                        && (mActivityContext.getCameraSettings().getCameraEffect() == 48))) {

            enabled = true;
        }

        return enabled;
    }

    /**
     * Re-centers the button before showing it, so a stale touch position is not shown.
     */
    public void showFocusIndicator() {
        if (mActivityContext != null) {
            if (isFocusIndicatorEnabled()) {
                mFocusButton.resetPosIndicator();
                mFocusButton.setVisibility(View.VISIBLE);
            } else {
                mFocusButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Cover mode centers on the cover window; other modes use the full-screen center. Both paths
     * go through setTouchFocusRectCenter, which also shows and animates the button.
     */
    public void resetPosIndicator() {
        if (mActivityContext.getCameraSettings().isCoverMode()) {
            setTouchFocusRectCenter(COVER_SCREEN_WIDTH / 2, COVER_SCREEN_HEIGHT / 2);
        } else {
            setTouchFocusRectCenter(FOCUS_BUTTON_POS_X, FOCUS_BUTTON_POS_Y);
        }
    }

    /**
     * Shows the button without checking isFocusIndicatorEnabled and hands the state to the button.
     */
    public void showFocusIndicator(int state) {
        if (mFocusButton != null) {
            mFocusButton.setVisibility(View.VISIBLE);
            mFocusButton.showFocusIndicator(state);
        }
    }

    public void hideFocusIndicator() {
        if (mFocusButton != null) {
            mFocusButton.setVisibility(View.INVISIBLE);
        }
    }

    public void hideFocusRect() {
        if (mFocusButton != null) {
            mFocusButton.hideFocusRect();
        }
    }

    public boolean isFocusIndicatorVisible() {
        return mFocusButton != null && mFocusButton.getVisibility() == View.VISIBLE;
    }

    public boolean isScaleZoomRectVisible() {
        return mScaleZoomRect != null && mScaleZoomRect.getVisibility() == View.VISIBLE;
    }

    /**
     * mFaceRect[0] stands in for a filled array; init fills all entries together.
     */
    public synchronized void resetFaceRect() {

        if ((mFaceRect != null) && (mFaceRect[0] != null)) {
            for (int i = 0; i < MAX_FACE_COUNT; ++i) {
                mFaceRect[i].setColor(TwGLContext.getColor(R.color.default_yellow_color));
            }
        }
    }

    /**
     * Resets each rectangle's translation along with hiding it, so the next face update starts
     * from the position it sets.
     */
    public synchronized void hideAllFaceRect() {
        if ((mFaceRect != null) && (mFaceRect[0] != null)) {
            for (int i = 0; i < MAX_FACE_COUNT; ++i) {
                mFaceRect[i].setVisibility(View.INVISIBLE);
                mFaceRect[i].resetTranslate();
            }
        }
    }

    /**
     * One shared 250 ms fade from opaque to clear runs on every rectangle. Its end listener then
     * hides and resets all of them, including rectangles that were already invisible.
     */
    public synchronized void startHideFaceRectAnimation() {
        if ((mFaceRect != null) && (mFaceRect[0] != null)) {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);

            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    for (int i = 0; i < MAX_FACE_COUNT; ++i) {
                        mFaceRect[i].setVisibility(View.INVISIBLE);
                        mFaceRect[i].resetTranslate();
                    }
                }
            });

            anim.setDuration(250);
            for (int i = 0; i < MAX_FACE_COUNT; ++i) {
                mFaceRect[i].setAnimation(anim);
                mFaceRect[i].startAnimation();
            }
        }
    }

    /**
     * A null array hides every rectangle. Only the first MAX_FACE_COUNT faces are drawn.
     */
    public synchronized void setFaceRectChanged(SecCamera.Face[] faces) {
        // The matrix is rebuilt on each call, because camera id, resolution and display
        // orientation may have changed since the last update.
        prepareMatrixForFaceRect(mMatrixForFace);
        for (int i = 0; i < MAX_FACE_COUNT; ++i) {
            // Every slot is cleared first, so mFaceInfo ends up holding exactly the faces drawn
            // this time and null after them.
            mFaceInfo[i] = null;
            if (faces == null || i > faces.length - 1) {
                mFaceRect[i].setVisibility(View.INVISIBLE, false);
                mFaceRect[i].resetTranslate();
            } else {
                // The driver rectangle is copied into mRect and mapped to screen pixels; faces[i]
                // itself is not modified.
                mRect.set(faces[i].rect);
                mMatrixForFace.mapRect(mRect);
                // Left and top move out by the thickness, and width and height shrink by the same
                // amount.
                mFaceRect[i].setRect(Math.round(mRect.left) - FACERECT_THICKNESS,
                        Math.round(mRect.top) - FACERECT_THICKNESS,
                        Math.round(mRect.width()) - FACERECT_THICKNESS,
                        Math.round(mRect.height()) - FACERECT_THICKNESS);
                mFaceRect[i].setVisibility(View.VISIBLE, false);
                mFaceInfo[i] = faces[i];
            }
        }

        // A null list changes neither the face count nor the focus button; only the rectangles
        // were hidden above.
        if (faces != null) {
            int mFaceCount_temp = faces.length;

            // The count is clamped to 10. For example, 12 faces count as 10, matching the
            // rectangles drawn.
            if (mFaceCount_temp > MAX_FACE_COUNT) {
                mFaceCount_temp = MAX_FACE_COUNT;
            }

            // Face count sound
            if (mFaceCount != mFaceCount_temp) {
                if ((mFaceCount_temp >= 0)) {
                    // With 2 or 3 faces the sound reports where the widest face sits among the
                    // others for the label's orientation. Any other count reports just the number,
                    // including 0 and 1.
                    if((mFaceCount_temp == 2 || mFaceCount_temp == 3)){
                        mActivityContext.playFacePosition(mFaceCount_temp,getRectPosition(mFaceInfo,mFaceCount_temp,mShootingModeIndicator.getOrientation()));
                    } else {
                        mActivityContext.playFaceCount(mFaceCount_temp);
                    }
                }
            }
            mFaceCount = mFaceCount_temp;

            // Once any face is drawn the focus button is hidden, so the two never show together.
            if (mFaceCount != 0) {
                if (mFocusButton.getVisibility() == View.VISIBLE) {
                    mFocusButton.setVisibility(View.INVISIBLE, false);
                }
            }
        }

        // A redraw is requested only for a non-empty list; a null or empty update only hides the
        // rectangles here.
        if (faces != null && faces.length != 0) {
            mActivityContext.getGLContext().setDirty(true);
        }
    }

    /**
     * Plays face sounds without showing rectangles. The count is clamped to 10 as in
     * setFaceRectChanged, and the sound plays only when the count changes.
     */
    public synchronized void setFaceCountChanged(SecCamera.Face[] faces) {
        prepareMatrixForFaceRect(mMatrixForFace);
        if (faces != null) {
            int mFaceCount_temp = faces.length;

            if (mFaceCount_temp > MAX_FACE_COUNT) {
                mFaceCount_temp = MAX_FACE_COUNT;
            }

            // Face count sound
            if (mFaceCount != mFaceCount_temp) {
                if (mFaceCount_temp >= 0) {
                    // For exactly one face, rectangle 0 is laid out but left invisible, only so
                    // that getRectPositionBasedScreen can read its screen bounds to pick the left,
                    // center or right third.
                    if (mFaceCount_temp == 1) {
                        mFaceInfo[0] = null;
                        mRect.set(faces[0].rect);
                        mMatrixForFace.mapRect(mRect);
                        mFaceRect[0].setRect(Math.round(mRect.left) - FACERECT_THICKNESS,
                                Math.round(mRect.top) - FACERECT_THICKNESS,
                                Math.round(mRect.width()) - FACERECT_THICKNESS,
                                Math.round(mRect.height()) - FACERECT_THICKNESS);
                        mFaceRect[0].setVisibility(View.INVISIBLE, false);
                        mFaceInfo[0] = faces[0];

                        mActivityContext.playFacePositionBasedScreen(getRectPositionBasedScreen(mShootingModeIndicator.getOrientation()));
                    } else {
                        mActivityContext.playFaceCount(mFaceCount_temp);
                    }
                }
            }

            // Use variable for remembering counts
            mFaceCount = mFaceCount_temp;
        }
    }

    public int getFaceCount() {
        return mFaceCount;
    }

    /**
     * Finds the widest face, then counts how many faces lie on one side of it, with the side
     * depending on orientation: left for 0, up for 1, right for 2 and down for 3. An orientation
     * outside 0 to 3 leaves both indexes at 0.
     */
    private int getRectPosition(SecCamera.Face[] rect, int count, int dispOrientation) {
        int BigRectIndex = 0;
        int CountIndex = 0;

        if (dispOrientation == 0) {
            BigRectIndex = getBigRect(rect,count);
            CountIndex = getLeftRect(rect,count,BigRectIndex);

        } else if (dispOrientation == 3) {
            BigRectIndex = getBigRect(rect,count);
            CountIndex = getDownRect(rect,count,BigRectIndex);

        }else if (dispOrientation == 2) {
            BigRectIndex = getBigRect(rect,count);
            CountIndex = getRightRect(rect,count,BigRectIndex);

        }else if (dispOrientation == 1) {
            BigRectIndex = getBigRect(rect,count);
            CountIndex = getUpRect(rect,count,BigRectIndex);

        }
        Log.secI(TAG, "BigRectIndex=" + BigRectIndex + "   CountIndex=" + CountIndex);

        // With two faces, 0 faces before the widest gives 1 (FACE_IS_LEFT) and anything else gives
        // 2 (FACE_IS_RIGHT). With three faces, 0 gives left, 1 center and 2 right. For example,
        // faces with left edges 100, 400 and 700, the widest at 400 and orientation 0 give a count
        // of 1, so FACE_IS_CENTER.
        if(count == 2){
           return (CountIndex == 0) ? 1  : 2 ;
        }else{
            return (CountIndex == 0) ? FACE_IS_LEFT : (CountIndex == 1) ?  FACE_IS_CENTER : FACE_IS_RIGHT;
        }
    }

    /**
     * Returns the index of the widest face among the first count entries. The strict comparison
     * keeps the earliest index on a tie, so widths 50, 80 and 80 give index 1. The loop logs each
     * face and stops before reading past count.
     */
    private int getBigRect(SecCamera.Face[] FaceInfo,int count) {

        int BigRectIndex = 0;
        float MaxValue = FaceInfo[0].rect.width();

        for (int i = 0; i < count; ++i) {
            Log.secI(TAG, "rect i="+ i + "  width:"+FaceInfo[i].rect.width() +"  height:" + FaceInfo[i].rect.height());
            if((i+1)>=count) break;
            if(MaxValue < FaceInfo[i+1].rect.width()){
                BigRectIndex = i + 1;
                MaxValue = FaceInfo[i+1].rect.width();
            }
        }
        return BigRectIndex;
    }

    /**
     * Counts faces whose left edge is strictly smaller than the widest face's. Equal edges,
     * including the widest face itself, are not counted.
     */
    private int getLeftRect(SecCamera.Face[] FaceInfo,int count,int BigRectIndex) {
        int Index = 0;

        for (int i = 0; i < count; ++i) {
            if(FaceInfo[BigRectIndex].rect.left > FaceInfo[i].rect.left ){
                Index++;
            }
        }
        return Index;
    }

    /**
     * Counts faces whose top is strictly greater than the widest face's, that is, faces lower in
     * driver coordinates.
     */
    private int getDownRect(SecCamera.Face[] FaceInfo,int count,int BigRectIndex) {
        int Index = 0;

        for (int i = 0; i < count; ++i) {
            if(FaceInfo[BigRectIndex].rect.top < FaceInfo[i].rect.top ){
                Index++;
            }
        }
        return Index;
    }

    /**
     * Counts faces whose top is strictly smaller than the widest face's.
     */
    private int getUpRect(SecCamera.Face[] FaceInfo,int count,int BigRectIndex) {
        int Index = 0;

        for (int i = 0; i < count; ++i) {
            if(FaceInfo[BigRectIndex].rect.top > FaceInfo[i].rect.top ){
                Index++;
            }
        }
        return Index;
    }

    /**
     * Counts faces whose left edge is strictly greater than the widest face's.
     */
    private int getRightRect(SecCamera.Face[] FaceInfo,int count,int BigRectIndex) {
        int Index = 0;

        for (int i = 0; i < count; ++i) {
            if(FaceInfo[BigRectIndex].rect.left < FaceInfo[i].rect.left ){
                Index++;
            }
        }
        return Index;
    }

    /**
     * Splits the axis matching the orientation into thirds and takes the center of rectangle 0
     * along it. For orientations 2 and 3 the center is measured from the far edge, so left stays
     * left for the rotated viewer.
     */
    private int getRectPositionBasedScreen(int dispOrientation) {
        final float value;
        float CenterValue = 0;

        if (dispOrientation == 0) {
            value = mActivityContext.getGLContext().getScreenWidth() / 3;
            CenterValue = (mFaceRect[0].getCurrentLeft()+mFaceRect[0].getCurrentRight())/2;
        } else if (dispOrientation == 1) {
            value = mActivityContext.getGLContext().getScreenHeight() / 3;
            CenterValue = (mFaceRect[0].getCurrentTop()+mFaceRect[0].getCurrentBottom())/2;
        }else if (dispOrientation == 2) {
            value = mActivityContext.getGLContext().getScreenWidth() / 3;
            CenterValue = (mActivityContext.getGLContext().getScreenWidth() - mFaceRect[0].getCurrentRight() +
                    (mActivityContext.getGLContext().getScreenWidth() - mFaceRect[0].getCurrentLeft()))/2;
        }else {
            value = mActivityContext.getGLContext().getScreenHeight() / 3;
            CenterValue = (mActivityContext.getGLContext().getScreenHeight() - mFaceRect[0].getCurrentTop() +
                    (mActivityContext.getGLContext().getScreenHeight() - mFaceRect[0].getCurrentBottom()))/2;
        }

        // A center below one third is left, below two thirds is center, and anything else is
        // right. For example, on a 1080 axis the thresholds are 360 and 720, so a center of 500
        // gives FACE_IS_CENTER.
        return (CenterValue < value) ? FACE_IS_LEFT :
            (CenterValue >= value && CenterValue < value*2) ? FACE_IS_CENTER : FACE_IS_RIGHT;
    }

    /**
     * Builds a matrix from driver face coordinates to screen pixels. Front-facing cameras (facing
     * 1) are mirrored in x, then the matrix rotates by the display orientation, scales the
     * 2000-unit range to the preview size, moves the origin to the preview center and finally
     * centers the preview on the screen horizontally.
     */
    private void prepareMatrixForFaceRect(Matrix matrix) {
        SecCamera.CameraInfo info = CameraHolder.instance().getCameraInfo(mActivityContext.getCameraSettings().getCameraId());
        boolean mirrored = ((info != null) && (info.facing == 1));

        int previewWidth;
        // Wide resolutions use the wide preview width, square ones (width equal to height) use the
        // normal height, and every other resolution uses the normal width. The preview height is
        // always the screen height.
        if (CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
            previewWidth = (int) mActivityContext.getResources().getDimension(R.dimen.preview_wide_width);
        } else if (CameraResolution.getIntWidth(mActivityContext.getCameraSettings().getCameraResolution()) ==
                CameraResolution.getIntHeight(mActivityContext.getCameraSettings().getCameraResolution())) {
            previewWidth = (int) mActivityContext.getResources().getDimension(R.dimen.preview_normal_height);
        } else {
            previewWidth = (int) mActivityContext.getResources().getDimension(R.dimen.preview_normal_width);
        }
        int previewHeight = (int) mActivityContext.getResources().getDimension(R.dimen.screen_height);

        // Face detection: Camera driver coordinates can be set to any number
        // range
        // from (-1000, -1000) to (1000, 1000).
        matrix.setScale(mirrored ? -1 : 1, 1);
        matrix.postRotate(mActivityContext.getEngine().getDisplayOrientation());
        // Worked example with no mirroring and no rotation, a 1440 by 1080 preview and a 1920-wide
        // screen: the driver corner (-1000, -1000) scales to (-720, -540), moves to (0, 0) and
        // then to (240, 0).
        matrix.postScale(previewWidth / 2000.0f, previewHeight / 2000.0f);
        matrix.postTranslate(previewWidth / 2.0f, previewHeight / 2.0f);
        // The horizontal offset uses integer division, so an odd width difference drops the half
        // pixel.
        matrix.postTranslate((SCREEN_WIDTH - previewWidth) / 2, 0);
    }

    public void setScaleZoomRect() {
        // Only an INVISIBLE label is made visible; setZoomValue has no effect until this has run.
        if ((mScaleZoomRect != null) && (mScaleZoomRect.getVisibility() == View.INVISIBLE)) {
            mScaleZoomRect.setVisibility(View.VISIBLE);
        }
    }

    public void setZoomValue(int zoomValue) {
        // Updates the label only while it is visible. The audio-zoom flag is true only when the
        // audio zoom setting is 1 and recording is in progress.
        if ((mScaleZoomRect != null) && (mScaleZoomRect.getVisibility() == View.VISIBLE)) {
            boolean zoomWithAudio = false;
            if (mActivityContext.getCameraSettings().getCamcorderAudioZoom() == 1
                    && mActivityContext.getEngine().isRecording()) {
                zoomWithAudio = true;
            }
            mScaleZoomRect.setZoomValue(zoomValue, zoomWithAudio);
        }
    }

    public void setCoverCameraMode(boolean coverMode) {
        // true hides the indicator row, the shooting-mode label and the help text; false shows the
        // row and the label again but leaves the help text hidden.
        if (coverMode) {
            hideCameraBaseIndicator();
        } else {
            showCameraBaseIndicator();
        }
    }

    public void hideScaleZoomRect() {
        if ((mScaleZoomRect != null) && (mScaleZoomRect.getVisibility() == View.VISIBLE)) {
            mScaleZoomRect.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the new center, forces the button visible and runs its animated focus to that point.
     */
    public void setTouchFocusRectCenter(int x, int y) {
        mTouchFocusRectCenterX = x;
        mTouchFocusRectCenterY = y;
        if (mFocusButton != null) {
            mFocusButton.setVisibility(View.VISIBLE);
            mFocusButton.onFocus(x, y);
        }
    }

    /**
     * Stores the center and moves the button without animation and without changing its
     * visibility.
     */
    public void setTouchFocusRectCenterWithoutAnimation(int x, int y) {
        mTouchFocusRectCenterX = x;
        mTouchFocusRectCenterY = y;
        if (mFocusButton != null) {
            mFocusButton.onFocus(x, y, false);
        }
    }

    /**
     * Returns the center last stored by a setter or by init, not a value read back from the
     * button.
     */
    public int getTouchFocusRectCenterX() {
        return mTouchFocusRectCenterX;
    }

    public int getTouchFocusRectCenterY() {
        return mTouchFocusRectCenterY;
    }

    public void resetTouchFocusRectView() {
        if (mFocusButton != null) {
            mFocusButton.reset();
        }
    }

    public void shrinkFocusRect() {
        if (mFocusButton != null) {
            mFocusButton.shrinkRect();
        }

    }

    /**
     * Returns the focus rectangle's extent as the button reports it through getXDelta; the next
     * method does the same for height through getYDelta.
     */
    public float getTouchRectWidth() {
        return mFocusButton.getXDelta();
    }

    public float getTouchRectHeight() {
        return mFocusButton.getYDelta();
    }

    public void setGuideLineSize(View view) {
        if (mGuideLineView != null) {
            mGuideLineView.setGuideLineSize(view);
        }
    }

    /**
     * Walks the faces drawn by the last setFaceRectChanged until the first null entry. It converts
     * each face's corners to screen coordinates and tests the point against them, edges included.
     * When faces overlap, the last match wins. The result is that face's center in driver
     * coordinates, or null if no face contains the point.
     */
    public synchronized Point doesFaceRectContainsThisPoint(Point input) {
        Point ret = null;
        for (int i = 0; i < MAX_FACE_COUNT; ++i) {
            if (mFaceInfo[i] == null) {
                break;
            }

            Point loc = mActivityContext.convertCoordinate(new Point(mFaceInfo[i].rect.left, mFaceInfo[i].rect.top));
            Point loc2 = mActivityContext.convertCoordinate(new Point(mFaceInfo[i].rect.right, mFaceInfo[i].rect.bottom));

            if ((loc.x <= input.x) && (input.x <= loc2.x) && (loc.y <= input.y) && (input.y <= loc2.y)) {
                ret = new Point((mFaceInfo[i].rect.left + mFaceInfo[i].rect.right) / 2,
                        (mFaceInfo[i].rect.top + mFaceInfo[i].rect.bottom) / 2);
            }
        }
        return ret;
    }

    public void setRemainCount(int count) {
        // The count is stored before any visibility check, so a hidden counter still keeps the
        // latest value.
        mRemainCount = count;

        // Shooting mode 37 always hides the counter. Otherwise it is hidden above 300, and its
        // text changes only when it is shown.
        if (mActivityContext.getCameraSettings().getShootingMode() == 37) {
            mIndicatorGroup.setVisibility(mRemainCounterIndicator, View.INVISIBLE);
        } else if (mRemainCount > VISIBLE_REMAIN_COUNT) {
            mIndicatorGroup.setVisibility(mRemainCounterIndicator, View.INVISIBLE);
        } else {
            mRemainCounterIndicator.setText(String.valueOf(count));
            mIndicatorGroup.setVisibility(mRemainCounterIndicator, View.VISIBLE);
        }
    }

    public void setBatteryLevel(int level, boolean ischarging) {
        // The battery icon is made visible only when the golf shot status is 0; any other status
        // leaves its visibility unchanged.
        if (mActivityContext.getGolfShotStatus() == 0) {
            mIndicatorGroup.setVisibility(mBatteryIndicator, View.VISIBLE);
        }
        boolean isDisplayBatteryPercentage = isBatteryPercentageDisplay();
        if (isDisplayBatteryPercentage) {
            mBatteryIndicator.setBatteryStr(level, true);
        } else {
            mBatteryIndicator.setBatteryStr(level, false);
        }

        // Charging always shows level 3. Otherwise 0 to 4 percent gives 0, 5 to 15 gives 1, 16 to
        // 28 gives 2 and 29 to 100 gives 4, so for example 20 percent gives 2. A value outside 0
        // to 100 leaves the icon level unchanged.
        if (ischarging) {
            mBatteryIndicator.setLevel(3);
        } else {
            if (level >= 0 && level < 5) {
                mBatteryIndicator.setLevel(0);
            } else if (level >= 5 && level < 16) {
                mBatteryIndicator.setLevel(1);
            } else if (level >= 16 && level < 29) {
                mBatteryIndicator.setLevel(2);
            } else if (level >= 29 && level <= 100) {
                mBatteryIndicator.setLevel(4);
            }
        }
    }

    /**
     * Reads the system setting "display_battery_percentage"; when it is missing the default 0
     * means no percentage.
     */
    private boolean isBatteryPercentageDisplay() {
        return Settings.System.getInt(mActivityContext.getContentResolver(),
                "display_battery_percentage", 0) == 1;
    }

    /**
     * GPS mode 0 hides the icon, mode 1 shows it in state 1, and any other mode changes nothing.
     */
    protected void setGPSIndicator(int mode) {
        if (mGPSIndicator != null) {
            switch (mode) {
            case 0:
                mIndicatorGroup.setVisibility(mGPSIndicator, View.INVISIBLE);
                break;
            case 1:
                mIndicatorGroup.setVisibility(mGPSIndicator, View.VISIBLE);
                mGPSIndicator.setGPS(1);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Passes connection states 0 to 2 through to the icon and ignores any other value. It never
     * changes the icon's visibility.
     */
    public void setConnectingStateGPS(int state) {
        if (mGPSIndicator != null) {
            switch(state) {
            case 0:
                mGPSIndicator.setGPS(0);
                break;
            case 1:
                mGPSIndicator.setGPS(1);
                break;
            case 2:
                mGPSIndicator.setGPS(2);
                break;
            default:
                break;
            }
        }
    }

    /**
     * setRecoring is called before the visibility change in both cases.
     */
    public void setAudioRecordIndicator(boolean isAudioRecording) {
        if (mAudioRecordIndicator != null) {
            mAudioRecordIndicator.setRecoring();
            if (isAudioRecording) {
                mIndicatorGroup.setVisibility(mAudioRecordIndicator, View.VISIBLE);
            } else {
                mIndicatorGroup.setVisibility(mAudioRecordIndicator, View.INVISIBLE);
            }
        }
    }

    /**
     * Passes the microphone amplitude array straight to the record indicator.
     */
    public void setAudioRecordIndicatorlevel(int[] MicAmplitude) {
        if (mAudioRecordIndicator != null) {
            mAudioRecordIndicator.setRecoringAmplitude(MicAmplitude);
        }
    }

    /**
     * Mode 0 hides the recording-mode icon; any other mode shows it with that status.
     */
    public void setRecordingModeIndicator(int mode) {
        if (mRecordingModeIndicator != null) {
            if (mode == 0) {
                mIndicatorGroup.setVisibility(mRecordingModeIndicator, View.INVISIBLE);
            } else {
                mIndicatorGroup.setVisibility(mRecordingModeIndicator, View.VISIBLE);
                mRecordingModeIndicator.setRecordingModeStatus(mode);
            }
        }
    }

    /**
     * Mode 0 hides the share icon; any other mode shows it with that status.
     */
    public void setShareIndicator(int mode) {
        Log.secI(TAG, "setShareIndicator - mode : " + mode);
        if (mShareIndicator != null) {
           if (mode == 0) {
               mIndicatorGroup.setVisibility(mShareIndicator, View.INVISIBLE);
           } else {
               mIndicatorGroup.setVisibility(mShareIndicator, View.VISIBLE);
               mShareIndicator.setShareStatus(mode);
           }
       }
    }

    public void setWifiDirectStatus() {
        Log.secI(TAG, "setWifiDirectStatus");
        if (mWifiIndicator != null) {
            boolean wifidirect = mActivityContext.getShareShot().checkWifiConnection(false);
            if (wifidirect) {
                mWifiIndicator.setImageResources(R.drawable.camera_popup_list_wifi_05);
            } else {
                mWifiIndicator.setImageResources(R.drawable.camera_popup_list_noconnected05);
            }
        }
    }

    /**
     * Passes the status straight to the voice icon without changing its visibility.
     */
    public void setVoiceStatus(int status) {
        Log.secI(TAG, "setVoiceStatus");
        if (mVoiceIndicator != null) {
            mVoiceIndicator.setVoiceStatus(status);
        }
    }

    /**
     * The text is replaced before showHelpText runs, so every new text gets a fresh timeout.
     */
    public void setHelpText(String text) {
        if (mHelpText != null) {
            mHelpText.setText(text);
        }
        showHelpText();
    }

    /**
     * If menu 39 is active it is closed through processBack first. The text is then shown, and any
     * pending hide is removed before a new one is posted, so only one timer is ever pending. For
     * example, calls at 0 s and 5 s hide the text at 12 s.
     */
    public void showHelpText() {
        if (mActivityContext != null) {
            MenuBase menu = mActivityContext.getMenuResourceDepot().mMenus.get(39);
            if (menu != null && menu.isActive()) {
                mActivityContext.processBack();
            }
        }

        mIsHelpTextHidedByTimeOut = false;
        if (mHelpText != null) {
            mHelpText.setVisibility(View.VISIBLE);
        }

        if (mActivityContext != null) {
            mActivityContext.getMainHandler().removeCallbacks(mHideDescription);
            mActivityContext.getMainHandler().postDelayed(mHideDescription, HELPTEXT_TIMEOUT);
        }
    }

    public void hideHelpText() {
        // Once the timeout has hidden the text this does nothing until showHelpText runs again.
        if (!mIsHelpTextHidedByTimeOut && mHelpText != null) {
            mHelpText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The indicator row and the voice icon are restored only in mode 0. The shooting-mode label is
     * restored in every mode.
     */
    public void showCameraBaseIndicator() {
        if (mActivityContext.getCameraSettings().getMode() == 0) {
            mIndicatorGroup.setVisibility(View.VISIBLE);
            if (mVoiceIndicator != null) {
                if (mActivityContext.isVoiceInputSettingOn()) {
                    mVoiceIndicator.setVisibility(View.VISIBLE);
                    setVoiceStatus(0);
                } else {
                    mVoiceIndicator.setVisibility(View.INVISIBLE);
                }
            }
        }
        showShootingModeIndicator();
    }

    /**
     * The row is hidden only in mode 0, while the label and the help text are hidden in every
     * mode.
     */
    public void hideCameraBaseIndicator() {
        if (mActivityContext.getCameraSettings().getMode() == 0) {
            mIndicatorGroup.setVisibility(View.INVISIBLE);
        }

        mShootingModeIndicator.setVisibility(View.INVISIBLE);
        mHelpText.setVisibility(View.INVISIBLE);
    }

    public void showShootingModeIndicator() {
        // In dual mode 1 the label is blanked for every shooting mode except 44. Either way the
        // label is made visible.
        if (mActivityContext.getCameraSettings().getDualMode() == 1 &&
                mActivityContext.getCameraSettings().getShootingMode() != 44) {
            mShootingModeIndicator.setText("");
        } else {
            mShootingModeIndicator.setText(mActivityContext.getCameraSettings().getShootingModeResourceString(
                        mActivityContext.getCameraSettings().getShootingMode()));
        }
        mShootingModeIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        setAlignForOrientation();
    }

    public void setAlignForOrientation() {
        // The label is aligned by orientation: orientation 0 uses 3, orientations 1 and 3 use 2,
        // and orientation 2 uses 1.
        switch (mShootingModeIndicator.getOrientation()) {
            case 0:
                mShootingModeIndicator.setAlign(3, 2);
                break;
            case 1:
            case 3:
                mShootingModeIndicator.setAlign(2, 2);
                break;
            case 2:
                mShootingModeIndicator.setAlign(1, 2);
                break;
            default:
                break;
        }

        // Orientations 1 and 3 swap in the vertical box size, so the text wraps within the rotated
        // area.
        switch (mHelpText.getOrientation()) {
            case 0:
            case 2:
                mHelpText.setSize(HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT);
                break;
            case 1:
            case 3:
                mHelpText.setSize(HELP_TEXT_WIDTH_VERITCAL, HELP_TEXT_HEIGHT_VERITCAL);
                break;
            default:
                break;
        }
    }

    /**
     * Touches only the battery icon and the shooting-mode label; the indicator row keeps its
     * state.
     */
    public void showIndicators() {
        mBatteryIndicator.setVisibility(View.VISIBLE);
        mShootingModeIndicator.setVisibility(View.VISIBLE);
    }

    public void hideIndicators() {
        mBatteryIndicator.setVisibility(View.INVISIBLE);
        mShootingModeIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies the current settings to every indicator again, repeating the setup steps from init
     * and using the stored remain count.
     */
    public void refreshAllIndicator() {
        setFlashIndicator(mActivityContext.getCameraSettings().getFlashMode());
        setTimerIndicator(mActivityContext.getCameraSettings().getTimer());
        setStorageIndicator(mActivityContext.getCameraSettings().getStorage());
        if (mActivityContext.isVoiceInputSettingOn()) {
            mVoiceIndicator.setVisibility(View.VISIBLE);
            setVoiceStatus(0);
        } else {
            mVoiceIndicator.setVisibility(View.INVISIBLE);
        }
        setGPSIndicator(mActivityContext.getCameraSettings().getGPS());
        setShareIndicator(mActivityContext.getCameraSettings().getShareMode());
        showShootingModeIndicator();
        if ((mActivityContext.getCameraSettings().getAutoNightDetectionMode() == 1)
                && (mActivityContext.getCameraSettings().getShootingMode() == 0)
                && (!mActivityContext.getCameraSettings().isDualFrontCamera())
                && (!mActivityContext.getCameraSettings().isDualBackCamera())) {
            showAutoNightDetectionIndicator(View.VISIBLE);
            if (mActivityContext.isLowLightDetected()) {
                setAutoNightDetectionIndicator(0);
            } else {
                setAutoNightDetectionIndicator(2);
            }
        } else {
            showAutoNightDetectionIndicator(View.INVISIBLE);
        }
        setRecordingModeIndicator(mActivityContext.getCameraSettings().getCamcorderRecordingMode());
        setRemainCount(mRemainCount);
        // Runs last, so in mode 1 or cover mode hiding the whole row overrides the visibility each
        // setter above gave its child.
        if (mActivityContext.getCameraSettings().getMode() == 1
                || mActivityContext.getCameraSettings().isCoverMode()) {
            mIndicatorGroup.setVisibility(View.INVISIBLE);
        }
    }
}
