/*
 * Builds and maintains a row of camera status indicators drawn with GLView (HDR, remaining shot
 * count, battery, voice control and view mode), all held in one IndicatorGroup that is added as
 * this group's only child. The constructor runs init(), which picks the group's position and
 * direction from resizable mode, orientation and the tablet flag, creates each indicator, and sets
 * its first state from CameraSettings. Once every view exists, init() registers for setting and
 * camera-ID changes, and clear() undoes those registrations. The public set...Status methods are
 * called from outside; the voice and view-mode ones also post delayed Runnables on the main
 * handler to reset themselves.
 */
package com.sec.android.app.camera.menu;

import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.BatteryIndicator;
import com.sec.android.app.camera.widget.gl.HDRIndicator;
import com.sec.android.app.camera.widget.gl.IndicatorGroup;
import com.sec.android.app.camera.widget.gl.ViewModeIndicator;
import com.sec.android.app.camera.widget.gl.VoiceIndicator;

import java.util.Locale;

public class Indicators extends GLViewGroup implements
    CameraSettings.CameraSettingChangedListener, CameraSettings.CameraIdChangedListener, CallbackManager.HdrStateListener{

    protected static final String TAG = "Indicators";

    private CameraContext mCameraContext;

    private CameraSettings mCameraSettings;

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * Height without the navigation bar; the tablet layout in init() subtracts it from the full
     * screen height to get the navigation bar's height.
     */
    private final int SCREEN_HEIGTH = GLContext.getScreenHeightPixelsExceptNavigation();

    private final int INDICATOR_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.indicator_group_width);
    private final int INDICATOR_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.indicator_group_height);
    private final int INDICATOR_GROUP_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.indicator_group_left_margin);
    private final int INDICATOR_GROUP_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.indicator_group_top_margin);
    private final int INDICATOR_GROUP_TOP_MARGIN_LANDSCAPE = (int) GLContext.getDimension(R.dimen.indicator_group_top_margin_landscape);
    private final int INDICATOR_GROUP_ITEM_PADDING = (int) GLContext.getDimension(R.dimen.indicator_group_item_padding);
    private final int INDICATOR_ITEM_SIZE = (int) GLContext.getDimension(R.dimen.indicator_item_size);
    private final int INDICATOR_TEXT_COLOR = GLContext.getColor(R.color.default_text_color);
    private final int INDICATOR_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int INDICATOR_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    /**
     * Upper limit for showing the remaining-shot counter: 300 is shown, 301 is not.
     */
    private static final int VISIBLE_REMAIN_COUNT = 300;
    private final int INDICATOR_REMAIN_COUNTER_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.indicator_remain_counter_text_size);
    /**
     * On tablets the right margin is derived as item size plus left margin rather than read from
     * resources.
     */
    private final int INDICATOR_GROUP_RIGHT_MARGIN = Feature.DEVICE_TABLET ? INDICATOR_ITEM_SIZE + INDICATOR_GROUP_LEFT_MARGIN :
                                                     (int) GLContext.getDimension(R.dimen.indicator_group_right_margin);

    private static final int VIEW_MODE_INDICATOR_TIMEOUT = 2000;
    private static final int VOICE_INDICATOR_TIMEOUT = 800;

    private GLText  mRemainCounterIndicator;
    /**
     * Last count passed to setRemainCountIndicatorStatus, or the one computed in init(); a call in
     * resizable mode leaves it unchanged because that method returns first.
     */
    private int mRemainCount = 0;
    private GLImage mRemainCountImageIndicator;
    private BatteryIndicator mBatteryIndicator;
    private VoiceIndicator mVoiceIndicator;
    private ViewModeIndicator mViewModeIndicator;
    private HDRIndicator mHDRIndicator;
    private IndicatorGroup mIndicatorGroup;

    /**
     * All field initializers, including the two Runnables declared further down, run before this
     * body, so init() can read the dimensions and post the Runnables.
     */
    protected Indicators(CameraContext cameraContext) {
        super(cameraContext.getGLContext());
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        init();
    }

    @Override
    public void clear() {
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.HDR_ENABLED, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.HDR_OPTION, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.VOICE_CONTROL, this);
        mCameraSettings.unregisterCameraIdChangedListener(this);
        mCameraContext.getMainHandler().removeCallbacks(mHideVoiceIndicator);
        mCameraContext.getMainHandler().removeCallbacks(mHideViewModeIndicator);

        super.clear();
    }

    @Override
    public void onCameraIdChanged(int cameraId, int facing, boolean isFacingSwitch) {
        if(isFacingSwitch) {
            setHdrIndicatorStatus(mCameraSettings.getHdr() == 2);
        }
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        switch(key) {
            case HDR_ENABLED:
            case HDR_OPTION:
                // Both HDR keys lead to the same check: the indicator is on only when getHdr()
                // returns 2.
                setHdrIndicatorStatus(mCameraSettings.getHdr() == 2);
                break;
            case VOICE_CONTROL:
                if (mCameraSettings.getVoiceControl() == 1) {
                    // Passing status 0 gives the voice indicator visibility 4 and hands 0 to
                    // setVoiceStatus; the else branch sets visibility 4 without updating the voice
                    // status.
                    setVoiceIndicatorStatus(0);
                } else {
                    mIndicatorGroup.setVisibility(mVoiceIndicator, 4);
                }
                break;
            case VIEW_MODE:
                if(Feature.CAMERA_PREVIEW_FIT_TO_FULL_SCREEN) setViewModeIndicatorStatus(mCameraSettings.getViewMode());
                break;
            default:
                break;
        }
    }

    @Override
    public void onHdrStateChanged(boolean hdrOn) {
        setHdrIndicatorStatus(hdrOn);
    }


    /**
     *Refresh the HDR and view mode indicators
     */
    public void refreshIndicators() {
        setHdrIndicatorStatus(mCameraSettings.getHdr() == 2);
        setViewModeIndicatorStatus(mCameraSettings.getViewMode());
    }

    /**
     *Set the battery level status indicator
     */
    public void setBatteryLevelIndicatorStatus(int level) {
        // In resizable mode the battery indicator is never added to the group, so updates are
        // skipped.
        if (mCameraSettings.isResizableMode()) {
            return;
        }

        // Charging always gives visibility 4, whatever the level.
        if (mCameraContext.isBatteryCharging() == true) {
            mIndicatorGroup.setVisibility(mBatteryIndicator, 4);
        } else if (level >= 0 && level < 5) {
            mIndicatorGroup.setVisibility(mBatteryIndicator, 0);
            mBatteryIndicator.setLevel(0);
            mBatteryIndicator.getView(0).setTitle(mCameraContext.getContext().getString(R.string.battery_low_connect_charger));
        } else if (level >= 5 && level < 16) {
            mIndicatorGroup.setVisibility(mBatteryIndicator, 0);
            mBatteryIndicator.setLevel(1);
            mBatteryIndicator.getView(1).setTitle(mCameraContext.getContext().getString(R.string.battery_low_connect_charger));
        } else if (level >= 16 && level <= 100) {
            mIndicatorGroup.setVisibility(mBatteryIndicator, 4);
        }
    }

    /**
     *Set the remain count status indicator
     */
    public void setRemainCountIndicatorStatus(int remain) {
        if (mCameraSettings.isResizableMode()) {
            return;
        }

        mRemainCount = remain;

        // The text and the image are always changed together. For example, remain 250 outside
        // recording mode shows "250", while 301, or any count in recording mode, gives both
        // visibility 4.
        if (mRemainCount > VISIBLE_REMAIN_COUNT || mCameraContext.getShootingModeFeature().isRecordingMode()) {
            mIndicatorGroup.setVisibility(mRemainCounterIndicator, 4);
            mIndicatorGroup.setVisibility(mRemainCountImageIndicator, 4);
        } else {
            mRemainCounterIndicator.setText(String.format(Locale.getDefault(), "%d", remain));
            mIndicatorGroup.setVisibility(mRemainCounterIndicator, 0);
            mIndicatorGroup.setVisibility(mRemainCountImageIndicator, 0);
        }
    }

    /**
     *Set the view mode status indicator
     */
    public void setViewModeIndicatorStatus(int settingValue) {
        if (mCameraSettings.isResizableMode()) {
            return;
        }

        // Only value 1 gives the indicator visibility 0. Any other value gives visibility 4 and
        // schedules nothing.
        if (settingValue == 1) {
            mIndicatorGroup.setVisibility(mViewModeIndicator, 0);
            mViewModeIndicator.setViewMode(settingValue);

            // Removing before posting restarts the 2000 ms timer on each call instead of stacking
            // several pending resets.
            mCameraContext.getMainHandler().removeCallbacks(mHideViewModeIndicator);
            mCameraContext.getMainHandler().postDelayed(mHideViewModeIndicator, VIEW_MODE_INDICATOR_TIMEOUT);
        } else {
            mIndicatorGroup.setVisibility(mViewModeIndicator, 4);
        }
    }

    /**
     *Set the voice status indicator
     */
    public void setVoiceIndicatorStatus(int status) {
        Log.v(TAG, "setVoiceStatus:" + status);
        if (mCameraSettings.isResizableMode()) {
            return;
        }

        // Status 1 gives visibility 0 and posts a reset to status 0 after 800 ms, restarting the
        // timer on repeated calls. Every other status gives visibility 4 at once.
        if (status == 1) {
            mIndicatorGroup.setVisibility(mVoiceIndicator, 0);

            mCameraContext.getMainHandler().removeCallbacks(mHideVoiceIndicator);
            mCameraContext.getMainHandler().postDelayed(mHideVoiceIndicator, VOICE_INDICATOR_TIMEOUT);
        } else {
            mIndicatorGroup.setVisibility(mVoiceIndicator, 4);
        }

        // Reached in every non-resizable call, so the indicator's status always matches the last
        // value passed.
        mVoiceIndicator.setVoiceStatus(status);
    }

    /**
     * Pending until VOICE_INDICATOR_TIMEOUT expires or clear() removes it.
     */
    private final Runnable mHideVoiceIndicator = () -> setVoiceIndicatorStatus(0);

    private final Runnable mHideViewModeIndicator = () -> {
        // Checks the feature flag again when it runs, so without fit-to-full-screen support the
        // timer leaves the indicator unchanged.
        if (Feature.CAMERA_PREVIEW_FIT_TO_FULL_SCREEN)
            setViewModeIndicatorStatus(0);
    };

    private void init() {
        GLContext glContext = mCameraContext.getGLContext();

        // In resizable mode the group is placed against the current window width rather than the
        // full screen width.
        if (mCameraSettings.isResizableMode()) {
            int screenWidth = mCameraContext.getCurrentWindowWidth();

            // Orientations other than 0 and 2 lay the group out vertically
            if (GLContext.getLastOrientation() != 0 &&
                    GLContext.getLastOrientation() != 2) {
                // Here the left and top arguments are the top margin and right margin, and width
                // and height are swapped, with direction 1. The other branch right-aligns the
                // group with direction 3; for example, a window 1080 wide, a margin of 40 and a
                // group width of 300 give a left of 740.
                mIndicatorGroup = new IndicatorGroup(glContext, INDICATOR_GROUP_TOP_MARGIN, INDICATOR_GROUP_RIGHT_MARGIN,
                        INDICATOR_GROUP_HEIGHT, INDICATOR_GROUP_WIDTH, INDICATOR_GROUP_ITEM_PADDING);
                mIndicatorGroup.setDirection(1);
            } else {
                mIndicatorGroup = new IndicatorGroup(glContext, screenWidth - INDICATOR_GROUP_RIGHT_MARGIN - INDICATOR_GROUP_WIDTH,
                        INDICATOR_GROUP_TOP_MARGIN, INDICATOR_GROUP_WIDTH, INDICATOR_GROUP_HEIGHT, INDICATOR_GROUP_ITEM_PADDING);
                mIndicatorGroup.setDirection(3);
            }
        } else {
            mIndicatorGroup = new IndicatorGroup(glContext, SCREEN_WIDTH - INDICATOR_GROUP_RIGHT_MARGIN - INDICATOR_GROUP_WIDTH,
                    INDICATOR_GROUP_TOP_MARGIN, INDICATOR_GROUP_WIDTH, INDICATOR_GROUP_HEIGHT, INDICATOR_GROUP_ITEM_PADDING);
            mIndicatorGroup.setDirection(3);

            // Tablets get a full-screen group whose indicator group may rotate, with left-top
            // positions stored under keys 0, 1 and 3. Key 1's vertical offset adds the navigation
            // bar's height, derived as full screen height minus SCREEN_HEIGTH.
            if(Feature.DEVICE_TABLET) {
                setSize(SCREEN_WIDTH, SCREEN_HEIGTH);

                mIndicatorGroup.setRotatable(true);
                mIndicatorGroup.setLeftTop(0, INDICATOR_GROUP_RIGHT_MARGIN - INDICATOR_GROUP_WIDTH, INDICATOR_GROUP_TOP_MARGIN);
                mIndicatorGroup.setLeftTop(1, INDICATOR_GROUP_TOP_MARGIN_LANDSCAPE,
                        GLContext.getScreenHeightPixels() - SCREEN_HEIGTH + INDICATOR_GROUP_LEFT_MARGIN + GLContext.getDimension(R.dimen.base_menu_navigator_delta_size));
                mIndicatorGroup.setLeftTop(3, SCREEN_WIDTH - INDICATOR_GROUP_TOP_MARGIN_LANDSCAPE,
                        GLContext.getDimension(R.dimen.normal_ratio_preview_top) + INDICATOR_GROUP_LEFT_MARGIN);
            }
        }

        int defaultIndicatorWidth = INDICATOR_ITEM_SIZE;
        int defaultIndicatorHeight = INDICATOR_ITEM_SIZE;

        mHDRIndicator = new HDRIndicator(glContext, 0f, 0f, defaultIndicatorWidth, defaultIndicatorHeight);
        // Safe before the group holds the HDR view because setHdrIndicatorStatus only changes
        // visibility through the group.
        setHdrIndicatorStatus(mCameraSettings.getHdr() == 2);

        mRemainCount = StorageUtils.getRemainCount(mCameraSettings.getStorage(),
                Resolution.getResolution(mCameraSettings.getCameraResolution()));
        mRemainCounterIndicator = new GLText(glContext, 0f, 0f, defaultIndicatorWidth, defaultIndicatorHeight,
                String.format(Locale.getDefault(), "%d", mRemainCount), INDICATOR_REMAIN_COUNTER_TEXT_SIZE, INDICATOR_TEXT_COLOR, false);
        mRemainCounterIndicator.setTextFont(Util.getRobotoRegular());
        mRemainCounterIndicator.setAlign(2, 2);
        mRemainCounterIndicator.setStroke(true, INDICATOR_TEXT_STROKE_WIDTH, INDICATOR_TEXT_STROKE_COLOR);
        // Starts at visibility 4; the setRemainCountIndicatorStatus call after the views are added
        // decides whether it becomes visible.
        mRemainCounterIndicator.setVisibility(4);

        mRemainCountImageIndicator = new GLImage(glContext, 0f, 0f,defaultIndicatorWidth, defaultIndicatorHeight,
                true, R.drawable.indicator_image_number);
        mRemainCountImageIndicator.setVisibility(4);

        mBatteryIndicator = new BatteryIndicator(glContext, 0f, 0f,defaultIndicatorWidth, defaultIndicatorHeight);
        // Battery view titles are set inside setBatteryLevelIndicatorStatus only for the view
        // matching a low level.
        setBatteryLevelIndicatorStatus(mCameraContext.getBatteryLevel());
        for (int index = 0; index < mBatteryIndicator.getSize(); ++index) {
            mBatteryIndicator.getView(index).setFocusable(true);
        }

        mVoiceIndicator = new VoiceIndicator(glContext,0f, 0f,defaultIndicatorWidth, defaultIndicatorHeight);
        // Voice control turned on starts at status 0 (visibility 4), so the indicator appears only
        // after a later call with status 1.
        if (Feature.SUPPORT_VOICE_COMMAND && mCameraSettings.getVoiceControl() == 1) {
            setVoiceIndicatorStatus(0);
        } else {
            mVoiceIndicator.setVisibility(4);
        }
        for (int index = 0; index < mVoiceIndicator.getSize(); ++index) {
            mVoiceIndicator.getView(index).setFocusable(true);
            mVoiceIndicator.getView(index).setTitle(mCameraContext.getContext().getString(R.string.Title_Voice_Capture));
        }

        mViewModeIndicator = new ViewModeIndicator(glContext, 0f, 0f, defaultIndicatorWidth, defaultIndicatorHeight);
        mViewModeIndicator.setVisibility(4);

        if(Feature.CAMERA_PREVIEW_FIT_TO_FULL_SCREEN) {
            setViewModeIndicatorStatus(mCameraSettings.getViewMode());
        }

        // In resizable mode only the HDR indicator joins the group; the other indicators are
        // created but never added. Outside resizable mode they are added in this fixed order.
        if (mCameraSettings.isResizableMode()) {
            mIndicatorGroup.addView(mHDRIndicator);
            mHDRIndicator.setRotatable(false);
        } else {
            mIndicatorGroup.addView(mRemainCountImageIndicator);
            mIndicatorGroup.addView(mRemainCounterIndicator);
            mIndicatorGroup.addView(mVoiceIndicator);
            mIndicatorGroup.addView(mBatteryIndicator);
            mIndicatorGroup.addView(mViewModeIndicator);
            mIndicatorGroup.addView(mHDRIndicator);
        }

        // Runs after the views are in the group so its visibility changes apply to added views. In
        // resizable mode it returns at once and the counter stays at visibility 4.
        setRemainCountIndicatorStatus(mRemainCount);

        // On tablets the whole group is rotatable (set above), while each indicator inside it is
        // not.
        if(Feature.DEVICE_TABLET) {
            mHDRIndicator.setRotatable(false);
            mRemainCountImageIndicator.setRotatable(false);
            mRemainCounterIndicator.setRotatable(false);
            mBatteryIndicator.setRotatable(false);
            mVoiceIndicator.setRotatable(false);
            mViewModeIndicator.setRotatable(false);
        }

        addView(mIndicatorGroup);

        // Registered last so that no callback can reach an indicator before it is created. clear()
        // removes exactly these registrations.
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.HDR_ENABLED, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.HDR_OPTION, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.VOICE_CONTROL, this);
        mCameraSettings.registerCameraIdChangedListener(this);

    }

    /**
     * Unlike the other status methods, this has no resizable-mode guard, because HDR is the one
     * indicator added to the group in that mode.
     */
    private void setHdrIndicatorStatus(boolean hdrEnabled) {
        if (hdrEnabled) {
            mIndicatorGroup.setVisibility(mHDRIndicator, 0);
        } else {
            mIndicatorGroup.setVisibility(mHDRIndicator, 4);
        }

        mHDRIndicator.setHdrStatus(hdrEnabled);
    }
}
