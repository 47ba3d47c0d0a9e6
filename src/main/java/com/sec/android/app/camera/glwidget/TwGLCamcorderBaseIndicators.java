/*
 * Builds and drives the camcorder's on-screen overlay: a touch-focus marker, guide lines and a
 * rotatable strip showing remaining recording time, storage and battery. The constructor creates
 * one menu group, and init() fills it and attaches it to the parent view. The activity then pushes
 * changes in through setRemainTime, setBatteryLevel and the focus methods. Camera settings changes
 * arrive through the registered observer callback, which clear() unregisters. Layout positions
 * come from static dimensions read once from resources, and the focus-center fields are shared
 * between the focus methods and their getters.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camcorder;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.CheckMemory;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * Registered as a settings observer in init(); the touch listener reports every event as handled.
 */
public class TwGLCamcorderBaseIndicators extends MenuBase implements TwGLView.OnTouchListener, CameraSettings.OnCameraSettingsChangedObserver {
    protected static final String TAG = "TwGLCamcorderBaseIndicators";

    private static final int FULL_SCREEN_WIDTH
            = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int FULL_SCREEN_HEIGHT
            = (int) TwGLContext.getDimension(R.dimen.screen_height);
    private static final int SIDE_MENU_WIDTH
            = (int) TwGLContext.getDimension(R.dimen.sidemenu_width);
    /**
     * Strip x for the default layout: right edge of the preview area, less the side menu and a
     * configured offset from the right.
     */
    private static final int INDICATOR_GROUP_LANDSCAPE_POS_X = FULL_SCREEN_WIDTH - SIDE_MENU_WIDTH
            - (int) TwGLContext.getDimension(R.dimen.camcorder_baseindicator_group_landscape_x_offset_from_right);

    private static final int INDICATOR_GROUP_PORTRAIT_POS_X = FULL_SCREEN_HEIGHT -
            (int) TwGLContext.getDimension(R.dimen.camcorder_baseindicator_group_portrait_x_offset_from_right);

    private static final int INDICATOR_GORUP_POS_Y
            = (int) TwGLContext.getDimension(R.dimen.baseindicator_group_landscape_pos_y);
    private static final int INDICATOR_GROUP_WIDTH
            = (int) TwGLContext.getDimension(R.dimen.camcorder_baseindicator_group_width);
    private static final int INDICATOR_GROUP_HEIGHT
            = (int) TwGLContext.getDimension(R.dimen.baseindicator_group_height);

    private static final int INDICATOR_TEXT_SIZE
            = TwGLContext.getInteger(R.integer.baseindicator_text_size);

    private static final int REMAIN_COUNTER_WIDTH
            = (int) TwGLContext.getDimension(R.dimen.baseindicator_remain_counter_width);
    private static final int REMAIN_COUNTER_PADDING
            = (int) TwGLContext.getDimension(R.dimen.camcorder_baseindicator_remain_counter_padding);
    private static final int ICON_WIDTH
            = (int) TwGLContext.getDimension(R.dimen.baseindicator_icon_width);
    private static final int ICON_PADDING
            = (int) TwGLContext.getDimension(R.dimen.baseindicator_icon_padding);

    /**
     * Strip children run left to right: remain counter at 0, then the battery icon, then its
     * percentage text, then storage; e.g. counter 100, padding 10, icon 30 gives battery x 140.
     */
    private static final int BATTERY_ICON_POS_X = REMAIN_COUNTER_WIDTH + REMAIN_COUNTER_PADDING + ICON_WIDTH;
    /**
     * Leaves two icon widths after the battery icon so the percentage text, placed just right of
     * the battery icon, has room before the storage icon.
     */
    private static final int STORAGE_ICON_POS_X = BATTERY_ICON_POS_X + (ICON_WIDTH * 2) + ICON_PADDING;

    private static final int SPEED_REC_WIDTH
            = (int) TwGLContext.getDimension(R.dimen.speed_indicator_width);

    private static final int BATTERY_INDICATOR_VISIBLE_LEVEL
            = TwGLContext.getInteger(R.integer.baseindicator_battery_indicator_display_under);
    /**
     * Resource integer is a percentage turned into a fraction, e.g. 10 becomes 0.1; setRemainTime
     * compares available storage against this share of mTotalStorage.
     */
    private static final float REMAIN_TIME_VISIBLE_RATIO
            = ((float) TwGLContext.getInteger(R.integer.baseindicator_remain_counter_display_under) / 100);


    private static final int PERCENTAGE_WIDTH = 60;
    private static final int SECONDS_IN_A_MINUTE = 60;
    private static final int PERCENTAGE_MARGIN_X = 6;

    /**
     * Default focus marker position is the screen center; showFocusIndicator(true) returns the
     * stored center to these values.
     */
    private static final int FOCUS_BUTTON_POS_X = FULL_SCREEN_WIDTH / 2;
    private static final int FOCUS_BUTTON_POS_Y = FULL_SCREEN_HEIGHT / 2;

    private final int SECONDS_IN_AN_HOUR = 3600;
    private final int SECONDS_IN_A_DAY = 86400;
    /**
     * Cap for displayed time so the hours field stays below 24: 86399 seconds renders as 23:59:59.
     */
    private final int MAX_RECORDING_TIME = SECONDS_IN_A_DAY - 1;

    private TwGLViewGroup mMenuGroup;

    private TwGLFocusButton mFocusButton;
    private TwGLGuideLineView mGuideLineView;

    private TwGLViewGroup mIndicatorGroup = null;

    private TwGLText mRemainTimeIndicator = null;

    private TwGLStorageIndicator mStorageIndicator = null;
    private TwGLText mIndicatorRecordingSpeed = null;
    private int mRemainTime;

    /**
     * Last formatted time, written by hmsConvert and read when building or updating the
     * remain-time text.
     */
    private String mHMS = "00:00:00";

    private TwGLText mBatteryPercentage;
    private TwGLBatteryIndicator mBatteryIndicator;

    /**
     * Capacity of the currently selected storage; must be set before setRemainTime runs, since it
     * decides that indicator's visibility.
     */
    private long mTotalStorage;

    /**
     * Last touch-focus center, reported by the getters; changed by setTouchFocusRectCenter and
     * reset to screen center by showFocusIndicator(true).
     */
    private int mTouchFocusRectCenterX = FOCUS_BUTTON_POS_X;
    private int mTouchFocusRectCenterY = FOCUS_BUTTON_POS_Y;


    public TwGLCamcorderBaseIndicators(AbstractCameraActivity activityContext, int viewId,
                                       TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {

        super(activityContext, viewId, glParentView, menuResourceDepot, 3, false);

        setCaptureEnabled(true);
        setTouchHandled(true);

        // The whole overlay lives in this one group so clear() can release it in a single call.
        mMenuGroup = new TwGLViewGroup((mActivityContext.getGLContext()));
        mMenuGroup.setTag(viewId);

        init();
    }

    private void init() {
        TwGLContext glContext = mActivityContext.getGLContext();

        // Registration pairs with the unregister in clear(); without that call this object would
        // keep receiving settings callbacks.
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);

        mGuideLineView = new TwGLGuideLineView(mActivityContext, FULL_SCREEN_WIDTH, FULL_SCREEN_HEIGHT, mActivityContext.findViewById(R.id.camera_preview));
        mGuideLineView.handleGuidelineSettingsChanged(
                mActivityContext.getCameraSettings().getGuideline());

        mFocusButton = new TwGLFocusButton(glContext, FOCUS_BUTTON_POS_X, FOCUS_BUTTON_POS_Y);
        mMenuGroup.addView(mFocusButton);
        // Needs mFocusButton already added; visibility then follows the activity's touch-autofocus
        // state.
        showFocusIndicator();

        mIndicatorGroup = new TwGLViewGroup(glContext, INDICATOR_GROUP_LANDSCAPE_POS_X, INDICATOR_GORUP_POS_Y, INDICATOR_GROUP_WIDTH, INDICATOR_GROUP_HEIGHT);
        mIndicatorGroup.setRotatable(true);

        // Stores a left-top position for group indices 1 to 3 in addition to the landscape
        // position given to the constructor; setRecordingLayout later rewrites indices 2 and 3.
        mIndicatorGroup.setLeftTop(1, FULL_SCREEN_WIDTH - SIDE_MENU_WIDTH - INDICATOR_GORUP_POS_Y,
                INDICATOR_GROUP_PORTRAIT_POS_X);
        mIndicatorGroup.setLeftTop(2, FULL_SCREEN_WIDTH - INDICATOR_GROUP_LANDSCAPE_POS_X,
                FULL_SCREEN_HEIGHT - INDICATOR_GORUP_POS_Y);
        mIndicatorGroup.setLeftTop(3, INDICATOR_GORUP_POS_Y + SIDE_MENU_WIDTH,
                FULL_SCREEN_HEIGHT - INDICATOR_GROUP_PORTRAIT_POS_X);

        mRemainTime = mActivityContext.getRemainStorage();
        // Formats the initial time into mHMS before the text view exists, so the view is created
        // with the right string.
        hmsConvert(mRemainTime);
        mRemainTimeIndicator = new TwGLText(glContext, 0, 0, REMAIN_COUNTER_WIDTH, INDICATOR_GROUP_HEIGHT, mHMS, INDICATOR_TEXT_SIZE);
        mRemainTimeIndicator.setAlign(3, 2);
        mRemainTimeIndicator.setVisibility(View.INVISIBLE);

        mStorageIndicator = new TwGLStorageIndicator(glContext, STORAGE_ICON_POS_X, 0,
                mActivityContext.getCameraSettings().getStorage());

        // Read before setRemainTime below, which compares available storage with this total.
        mTotalStorage = CheckMemory.getTotalStorage(mActivityContext.getCameraSettings().getStorage());

        mBatteryIndicator = new TwGLBatteryIndicator(glContext, BATTERY_ICON_POS_X, 0);
        mBatteryIndicator.setVisibility(View.INVISIBLE);

        mBatteryPercentage = new TwGLText(glContext, BATTERY_ICON_POS_X + ICON_WIDTH - PERCENTAGE_MARGIN_X, 0, PERCENTAGE_WIDTH, INDICATOR_GROUP_HEIGHT, "", INDICATOR_TEXT_SIZE);
        mBatteryPercentage.setAlign(2, 2);
        mBatteryPercentage.setVisibility(View.INVISIBLE);

        // Both calls dereference the indicator views, so they must come after all four are
        // created; they set initial visibility and content before the views join the group.
        setBatteryLevel(mActivityContext.getBatteryLevel(), mActivityContext.isBatteryCharging());
        setRemainTime(mRemainTime);

        mIndicatorGroup.addView(mRemainTimeIndicator);
        mIndicatorGroup.addView(mStorageIndicator);
        mIndicatorGroup.addView(mBatteryIndicator);
        mIndicatorGroup.addView(mBatteryPercentage);

        mMenuGroup.addView(mGuideLineView);
        mMenuGroup.addView(mIndicatorGroup);

        mGLParentView.addView(mMenuGroup);
    }

    @Override
    public void clear() {
        // Guarded so a second clear() neither unregisters again nor touches the released group.
        if (mMenuGroup != null) {
            mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
            mMenuGroup.clear();
            mMenuGroup = null;
        }
        super.clear();
    }

    public void setRecordingSpeedText(String resid) {
    }

    public boolean onTouch(TwGLView v, MotionEvent event) {
        return true;
    }

    public void onBack() {
        mActivityContext.processBack();
    }

    /**
     * Shows the whole parent view before the base class restores its own state; onHide mirrors
     * this by hiding it first.
     */
    public void restoreMenu() {
        if (mGLParentView != null) {
            mGLParentView.setVisibility(View.VISIBLE);
        }
        super.restoreMenu();
    }

    protected void onHide() {
        if (mGLParentView != null) {
            mGLParentView.setVisibility(View.INVISIBLE);
        }
        super.onHide();
    }

    // This function is called when any settings are changed by others
    public void onCameraSettingsChanged(int menuid, int modeid) {
        // Callbacks can arrive while the activity reference is null, in which case nothing is
        // updated.
        if (mActivityContext == null) {
            return;
        }
        switch (menuid) {
            case 101:
            case 104:
                showFocusIndicator();
                break;
            case 117:
                if (null != mStorageIndicator) {
                    // modeid is passed on as the new storage value, and the total capacity is
                    // recomputed from it so later remain-time visibility checks use the new
                    // storage.
                    mStorageIndicator.setStorage(modeid);
                }
                mTotalStorage = CheckMemory.getTotalStorage(modeid);
                break;
            case 123:
                // Re-reads the guideline value from settings rather than using modeid.
                mGuideLineView.handleGuidelineSettingsChanged(mActivityContext.getCameraSettings().getGuideline());
                break;
            default:
                break;
        }
    }

    public void setFocusIndicator(int value) {
        if (mFocusButton != null) {
            mFocusButton.setFocusIndicator(value);
        }
    }

    public void hideFocusIndicator() {
        if (mFocusButton != null) {
            mFocusButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showFocusIndicator() {
        showFocusIndicator(true);
    }

    public void showFocusIndicator(boolean resetPosition) {
        if (mFocusButton != null && mActivityContext != null) {
            // Requires the activity to be a Camcorder; otherwise this cast throws
            // ClassCastException.
            if (((Camcorder) mActivityContext).isTouchAutoFocusEnabled()) {
                mFocusButton.setVisibility(View.VISIBLE);
            } else {
                mFocusButton.setVisibility(View.INVISIBLE);
            }
            // Only the reset branch moves the marker back; pass false to change visibility alone
            // and keep the last touch position.
            if (resetPosition) {
                mFocusButton.resetPosIndicator();
                mTouchFocusRectCenterX = FOCUS_BUTTON_POS_X;
                mTouchFocusRectCenterY = FOCUS_BUTTON_POS_Y;
            }
        }
    }

    /**
     * Stores the center first so the getters reflect it even when no focus button exists, then
     * forces the marker visible and moves it there.
     */
    public void setTouchFocusRectCenter(int x, int y) {
        mTouchFocusRectCenterX = x;
        mTouchFocusRectCenterY = y;
        if (null != mFocusButton) {
            if (mFocusButton.getVisibility() == View.INVISIBLE) {
                mFocusButton.setVisibility(View.VISIBLE);
            }
            mFocusButton.onFocus(x, y);
        }
    }

    public boolean isFocusIndicatorShowing() {
        if (mFocusButton != null) {
            return mFocusButton.getVisibility() == View.VISIBLE;
        }
        return false;
    }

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

    public void resetPosIndicator() {
        if (mFocusButton != null) {
            mFocusButton.resetPosIndicator();
        }
    }

    public float getTouchRectWidth() {
        return mFocusButton.getXDelta();
    }

    public float getTouchRectHeight() {
        return mFocusButton.getYDelta();
    }

    public void setGuideLineSize(View view) {
        if (mGuideLineView != null)
            mGuideLineView.setGuideLineSize(view);
    }

    /**
     * Splits seconds into hours, minutes and seconds, each zero-padded to two digits; e.g. 3725
     * gives second 5, hour 1, total minutes 62, minute 62 - 60 = 2, so "01:02:05".
     */
    private void hmsConvert(int remainTime) {
        int hour, minute, second;
        int tempTime;

        if (remainTime > MAX_RECORDING_TIME)
            remainTime = MAX_RECORDING_TIME;

        tempTime = remainTime;

        second = tempTime % SECONDS_IN_A_MINUTE;
        hour = tempTime / SECONDS_IN_AN_HOUR;
        tempTime = tempTime / SECONDS_IN_A_MINUTE;
        // Minutes are taken from total minutes minus whole hours, since hour was computed from the
        // unreduced seconds.
        minute = tempTime - (hour * SECONDS_IN_A_MINUTE);

        String hourText;
        String minuteText;
        String secondText;

        if (second < 10)
            secondText = "0" + second;
        else
            secondText = Integer.toString(second);

        if (minute < 10)
            minuteText = "0" + minute;
        else
            minuteText = Integer.toString(minute);

        if (hour < 10)
            hourText = "0" + hour;
        else
            hourText = Integer.toString(hour);


        mHMS = hourText + ":" + minuteText + ":" + secondText;
    }

    /**
     * Visibility depends only on how full the storage is, not on the passed time; e.g. ratio 0.1,
     * total 1000 and available 80 shows the counter, since 80 < 100.
     */
    public void setRemainTime(int remainTime) {
        if (mActivityContext == null) {
            Log.e(TAG, "failed to set remain time - activity null");
        } else {
            if (mActivityContext.getAvailableStorage() < mTotalStorage * REMAIN_TIME_VISIBLE_RATIO) {
                mRemainTimeIndicator.setVisibility(View.VISIBLE);
            } else {
                mRemainTimeIndicator.setVisibility(View.INVISIBLE);
            }
            mRemainTime = remainTime;
            hmsConvert(remainTime);
            mRemainTimeIndicator.setText(mHMS);
        }
    }

    /**
     * While recording, index 2 moves left by SIDE_MENU_WIDTH and index 3 drops its SIDE_MENU_WIDTH
     * offset; the else branch restores the values from init().
     */
    public void setRecordingLayout(boolean isRecording) {
        if (isRecording) {
            mIndicatorGroup.setLeftTop(2, FULL_SCREEN_WIDTH - INDICATOR_GROUP_LANDSCAPE_POS_X - SIDE_MENU_WIDTH,
                    FULL_SCREEN_HEIGHT - INDICATOR_GORUP_POS_Y);
            mIndicatorGroup.setLeftTop(3, INDICATOR_GORUP_POS_Y,
                    FULL_SCREEN_HEIGHT - INDICATOR_GROUP_PORTRAIT_POS_X);
        } else {
            mIndicatorGroup.setLeftTop(2, FULL_SCREEN_WIDTH - INDICATOR_GROUP_LANDSCAPE_POS_X,
                    FULL_SCREEN_HEIGHT - INDICATOR_GORUP_POS_Y);
            mIndicatorGroup.setLeftTop(3, INDICATOR_GORUP_POS_Y + SIDE_MENU_WIDTH,
                    FULL_SCREEN_HEIGHT - INDICATOR_GROUP_PORTRAIT_POS_X);

        }
        // Passes the group's own orientation back to it once the new positions are stored.
        mIndicatorGroup.setOrientation(mIndicatorGroup.getOrientation());
    }

    /**
     * These override the storage-based visibility until the next setRemainTime call recomputes it.
     */
    public void showRemainTime() {
        mRemainTimeIndicator.setVisibility(View.VISIBLE);
    }

    public void hideRemainTime() {
        mRemainTimeIndicator.setVisibility(View.INVISIBLE);
    }

    public void showIndicatorRecordingSpeed() {
    }

    public void hideIndicatorRecordingSpeed() {
    }

    /**
     * Three outcomes: charging shows the icon at a fixed level with no percentage; a nonzero level
     * at or below the threshold shows the icon and, if enabled, the percentage; any other level
     * hides both.
     */
    public void setBatteryLevel(int batteryLevel, boolean isCharging) {
        if (isCharging) {
            mBatteryIndicator.setVisibility(View.VISIBLE);
            mBatteryIndicator.setLevel(6);
            mBatteryPercentage.setVisibility(View.INVISIBLE);
        } else if (batteryLevel <= BATTERY_INDICATOR_VISIBLE_LEVEL && batteryLevel != 0) {
            mBatteryIndicator.setVisibility(View.VISIBLE);
            // The percentage is shown only when this setting equals 1; otherwise it keeps whatever
            // visibility it had before.
            if (mActivityContext.getDisplayBatteryPercentageEnabled() == 1) {
                mBatteryPercentage.setVisibility(View.VISIBLE);
                mBatteryPercentage.setText(Integer.toString(batteryLevel) + "%");
            }

            // Splits the threshold into five bands; e.g. threshold 15 gives div 3, so level 7 maps
            // to 7 / 3 = 2 and level 15 maps to 5.
            int div = BATTERY_INDICATOR_VISIBLE_LEVEL / 5;

            switch (batteryLevel / div) {
                case 0:
                    mBatteryIndicator.setLevel(0);
                    break;
                case 1:
                    mBatteryIndicator.setLevel(1);
                    break;
                case 2:
                    mBatteryIndicator.setLevel(2);
                    break;
                case 3:
                    mBatteryIndicator.setLevel(3);
                    break;
                case 4:
                    mBatteryIndicator.setLevel(4);
                    break;
                case 5:
                    mBatteryIndicator.setLevel(5);
                    break;
                // Values outside 0 to 5, such as a negative level divided by div, fall back to
                // level 0.
                default:
                    mBatteryIndicator.setLevel(0);
                    break;
            }
        } else {
            // Also reached for level 0, which the condition above excludes, so a zero reading
            // hides the battery indicators.
            mBatteryIndicator.setVisibility(View.INVISIBLE);
            mBatteryPercentage.setVisibility(View.INVISIBLE);
        }
    }
}
