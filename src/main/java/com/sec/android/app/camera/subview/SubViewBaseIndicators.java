/*
 * Draws the row of small status icons on the camera sub view and keeps the visible ones packed
 * together with no gaps. Each setter maps a setting code to a drawable and a visibility, then
 * calls reOrder. reOrder walks INDICATOR_ORDER and gives every visible view the next slot through
 * setOrder. showCameraBaseIndicator pulls all values from the Camera activity and its settings in
 * one pass, while onCameraSettingsChanged refreshes one icon per command type. initLayout must run
 * before positioning, since it looks up the views and the spacing values that setOrder reads.
 */
package com.sec.android.app.camera.subview;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

public class SubViewBaseIndicators extends SubViewBase {

    private final static String TAG = "SubViewBaseInicators"; //$NON-NLS-1$
    /**
     * Counts up to and including this value are shown as text; larger counts hide the
     * remaining-count view.
     */
    private static final int VISIBLE_REMAIN_COUNT = 300;
    /**
     * These four spacing values are static, so every instance shares the ones read by the most
     * recent initLayout; setOrder reads all four.
     */
    private static int mIndicatorMarginLeft = 0;
    private static int mIndicatorMarginBottom = 0;
    private static int mIndicatorWidth = 0;
    private static int mIndicatorSpace = 0;
    /**
     * Fixed slot order used by reOrder: visible views take consecutive slots in this order, and
     * hidden ones leave no gap.
     */
    private static final int INDICATOR_ORDER[] = {
            R.id.sub_camera_ind_battery,
            R.id.sub_camera_ind_storage,
            R.id.sub_camera_ind_remaincount,
            R.id.sub_camera_ind_flash,
            R.id.sub_camera_ind_timer,
            R.id.sub_camera_ind_voice,
            R.id.sub_camera_ind_gps,
            R.id.sub_camera_ind_recmode,
            R.id.sub_camera_ind_lowlight
        };

    /**
     * Position of the remaining-count view in INDICATOR_ORDER; entries after it get an extra
     * 3-pixel shift while the count is visible.
     */
    private static final int INDICATOR_REMAINCOUNT_INDEX = 2;

    private ImageView mBatteryIndicator = null;
    private ImageView mTimerIndicator = null;
    private ImageView mFlashIndicator = null;
    private ImageView mAutoNightDetectionIndicator = null;
    private ImageView mVoiceIndicator = null;
    private ImageView mStorageIndicator = null;
    private ImageView mGPSIndicator = null;
    private ImageView mRecordingModeIndicator = null;
    private TextView mRemainCountIndicator = null;

    /**
     * Next free slot; reOrder resets it to zero and setOrder increments it once per placed view.
     */
    private int mIndexResetOrder = 0;


    public SubViewBaseIndicators(Camera activityContext,
            SubViewManager subViewManager) {
        super(activityContext, subViewManager);

        initialize();
    }

    public void initialize() {
        Log.d(TAG, "initialize"); //$NON-NLS-1$

        initLayout();
    }

    @Override
    public void initLayout( ) {
        super.initLayout();

        this.mBatteryIndicator = (ImageView) mActivityContext.findViewById(R.id.sub_camera_ind_battery);
        this.mFlashIndicator = (ImageView) mActivityContext.findViewById(R.id.sub_camera_ind_flash);
        this.mTimerIndicator = (ImageView) mActivityContext.findViewById(R.id.sub_camera_ind_timer);
        this.mStorageIndicator = (ImageView) mActivityContext.findViewById(R.id.sub_camera_ind_storage);
        this.mGPSIndicator = (ImageView) mActivityContext.findViewById(R.id.sub_camera_ind_gps);
        this.mRecordingModeIndicator = (ImageView) mActivityContext.findViewById(R.id.sub_camera_ind_recmode);
        this.mVoiceIndicator = (ImageView) mActivityContext.findViewById(R.id.sub_camera_ind_voice);
        this.mAutoNightDetectionIndicator = (ImageView) mActivityContext.findViewById(R.id.sub_camera_ind_lowlight);
        this.mRemainCountIndicator = (TextView) mActivityContext.findViewById(R.id.sub_camera_ind_remaincount);

        mIndicatorMarginLeft = (int)mActivityContext.getResources().getDimension(R.dimen.subview_indiciator_margin_left);
        mIndicatorMarginBottom = (int)mActivityContext.getResources().getDimension(R.dimen.subview_indiciator_margin_bottom);
        mIndicatorWidth = (int)mActivityContext.getResources().getDimension(R.dimen.subview_indicator_width);
        mIndicatorSpace = (int)mActivityContext.getResources().getDimension(R.dimen.subview_indicator_space);
    }

    @Override
    public void clear() {

    }

    /**
     * Re-fetches views and dimensions and then repositions, so spacing read for the new layout is
     * used at once.
     */
    public void rotateLayout() {
        initLayout();
        reOrder();
    }

    public void handleDimButtons() {

    }

    /**
     * Each setter reorders on its own; the final reOrder still runs when the low-light view is
     * absent and its setter does nothing.
     */
    public void showCameraBaseIndicator() {
        if (mActivityContext != null) {
            setBatteryLevel(mActivityContext.getBatteryLevel(), mActivityContext.isBatteryCharging());
            setFlashIndicator(mActivityContext.getCameraSettings().getFlashMode());
            setTimerIndicator(mActivityContext.getCameraSettings().getTimer());
            setStorageIndicator(mActivityContext.getCameraSettings().getStorage());
            setGPSIndicator(mActivityContext.getCameraSettings().getGPS());
            setRecordingModeIndicator(mActivityContext.getCameraSettings().getCamcorderRecordingMode());

            // The voice icon is hidden whenever Util.isKNOXMode reports true; otherwise it is
            // shown with status 0, the normal voice drawable.
            if (!Util.isKNOXMode(mActivityContext)) {
                showVoiceInputIndicator(View.VISIBLE);
                setVoiceStatus(0);
            } else {
                showVoiceInputIndicator(View.INVISIBLE);
            }

            // The low-light icon can appear only when auto night detection is 1, shooting mode is
            // 0, neither dual-camera flag is set and the view exists; every other case passes -1,
            // which setLowlightIndicator treats as hidden.
            if (mActivityContext.getCameraSettings().getAutoNightDetectionMode() == 1
                && mActivityContext.getCameraSettings().getShootingMode() == 0
                && !mActivityContext.getCameraSettings().isDualFrontCamera()
                && !mActivityContext.getCameraSettings().isDualBackCamera()
                && mActivityContext.getCameraSettings().getShootingMode() != 59
                && mActivityContext.getCameraSettings().getShootingMode() != 60
                && mAutoNightDetectionIndicator != null) {

                if (mActivityContext.isLowLightDetected()) {
                    setLowlightIndicator(0);
                } else {
                    setLowlightIndicator(-1);
                }

            } else {
                setLowlightIndicator(-1);
            }

            reOrder();
        }
    }

    /**
     * Hides only views that are currently VISIBLE, leaving GONE ones as they are, then reorders;
     * with nothing visible, reOrder just resets the slot counter.
     */
    public void hideCameraBaseIndicator() {
        mIndexResetOrder = 0;
        if (mActivityContext != null) {
            for (int i = 0; i < INDICATOR_ORDER.length; i++) {
                View view = (View)mActivityContext.findViewById(INDICATOR_ORDER[i]);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            reOrder();
        }
    }

    /**
     * Slot numbers restart at 0 on each call, so a hidden view's slot goes to the next visible
     * one. Example: battery hidden and storage, count and flash visible gives storage slot 0,
     * count slot 1 and flash slot 2 with the remain-count shift.
     */
    private void reOrder() {
        mIndexResetOrder = 0;
        if (mActivityContext != null) {
            for (int i = 0; i < INDICATOR_ORDER.length; i++) {
                View view = (View)mActivityContext.findViewById(INDICATOR_ORDER[i]);
                if (view.getVisibility() == View.VISIBLE) {
                    // i > INDICATOR_REMAINCOUNT_INDEX selects flash and the later entries; they
                    // get the shift only while the count text is visible.
                    if (i > INDICATOR_REMAINCOUNT_INDEX && mRemainCountIndicator.getVisibility() == View.VISIBLE) {//after remain count
                        setOrder(view, true);
                    } else {
                        setOrder(view, false);
                    }
                }
            }
        }
    }

    /**
     * When getDisplayOrientation is 1 or 3 the slot sets X, moving right from the left margin;
     * otherwise it sets Y, moving upward from 1080 minus the bottom margin. The counter advances
     * after every placement, so the caller's loop order decides the slots.
     */
    private void setOrder(View view, boolean isRemainCountShown) {
        if (mSubViewManager.getDisplayOrientation() == 1 || mSubViewManager.getDisplayOrientation() == 3) {
            // Example: margin 10, width 40, space 5 and slot 2 give 10 + 2 * 45 = 100, or 103 for
            // an entry after the remain count.
            int posX = mIndicatorMarginLeft + (mIndexResetOrder * (mIndicatorWidth + mIndicatorSpace));

            if (isRemainCountShown) {//after remain count indicator
                posX += 3;
            }
            view.setX(posX);
        } else {
            // The top edge of slot n sits (n + 1) widths plus n spaces above the bottom margin;
            // bottom 20, width 40, space 5 and slot 2 give 1080 - 20 - (120 + 10) = 930, or 927
            // after the remain count.
            int posY = 1080 - mIndicatorMarginBottom - ((mIndexResetOrder + 1) * mIndicatorWidth + (mIndexResetOrder * mIndicatorSpace));

            if (isRemainCountShown) {//after remain count indicator
                posY -= 3;
            }

            view.setY(posY);
        }
        mIndexResetOrder++;
    }

    /**
     * Charging wins over level. Otherwise 0–4 uses battery_0, 5–15 uses battery_15 and 16–28 uses
     * battery_28; anything else, including negatives and 29 or more, hides the icon. For example,
     * 20 shows battery_28 and 50 hides it. Every branch reorders.
     */
    public void setBatteryLevel(int level, boolean bCharging) {
        if (mBatteryIndicator != null) {
            if (bCharging == true) {
                mBatteryIndicator.setBackgroundResource(R.drawable.stat_sys_battery_charge);
                mBatteryIndicator.setVisibility(View.VISIBLE);

                reOrder();
            } else if ((level >= 0) && (level < 5)) {
                mBatteryIndicator.setBackgroundResource(R.drawable.stat_sys_battery_0);
                mBatteryIndicator.setVisibility(View.VISIBLE);

                reOrder();
            } else if ((level >= 5) && (level < 16)) {
                mBatteryIndicator.setBackgroundResource(R.drawable.stat_sys_battery_15);
                mBatteryIndicator.setVisibility(View.VISIBLE);

                reOrder();
            } else if ((level >= 16) && (level < 29)) {
                mBatteryIndicator.setBackgroundResource(R.drawable.stat_sys_battery_28);
                mBatteryIndicator.setVisibility(View.VISIBLE);

                reOrder();
            } else {
                mBatteryIndicator.setVisibility(View.INVISIBLE);
                reOrder();
            }
        }
    }

    /**
     * Shows nCount as text when it is 300 or less, including zero and negatives; 301 or more hides
     * it. The reorder also decides whether later icons get the 3-pixel shift.
     */
    public void setRemainCountIndicator(int nCount) {
        if (mRemainCountIndicator != null) {
            if (nCount <= VISIBLE_REMAIN_COUNT) {
                mRemainCountIndicator.setText(String.valueOf(nCount));
                mRemainCountIndicator.setVisibility(View.VISIBLE);
            } else {
                mRemainCountIndicator.setVisibility(View.INVISIBLE);
            }

            reOrder();
        }
    }

    /**
     * Modes 1, 2 and 3 pick the 2, 5 and 10 second drawables; any other mode hides the icon.
     */
    public void setTimerIndicator(int mode) {
        if (mTimerIndicator != null) {
            switch (mode) {
            case 1:
                mTimerIndicator.setBackgroundResource(R.drawable.indicator_timer_2sec);
                mTimerIndicator.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTimerIndicator.setBackgroundResource(R.drawable.indicator_timer_5sec);
                mTimerIndicator.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTimerIndicator.setBackgroundResource(R.drawable.indicator_timer_10sec);
                mTimerIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                mTimerIndicator.setVisibility(View.INVISIBLE);
                break;
            }

            reOrder();
        }
    }

    /**
     * Modes 1, 2 and 3 map to the auto, on and red-eye drawables; any other value hides the icon.
     */
    public void setFlashIndicator(int mode) {
        if (mFlashIndicator != null) {
            switch (mode) {
            case 1:
                mFlashIndicator.setBackgroundResource(R.drawable.indicator_flash_auto);
                mFlashIndicator.setVisibility(View.VISIBLE);
                break;
            case 2:
                mFlashIndicator.setBackgroundResource(R.drawable.indicator_flash_on);
                mFlashIndicator.setVisibility(View.VISIBLE);
                break;
            case 3:
                mFlashIndicator.setBackgroundResource(R.drawable.indicator_flash_red_eye);
                mFlashIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                mFlashIndicator.setVisibility(View.INVISIBLE);
                break;
            }

            reOrder();
        }
    }

    /**
     * Only status 0 shows the icon; 1, -1 and every other value hide it.
     */
    public void setLowlightIndicator(int status) {
        if (mAutoNightDetectionIndicator != null) {
            switch (status) {
            case 0:
                mAutoNightDetectionIndicator.setBackgroundResource(R.drawable.indicator_lowlight_under100);
                mAutoNightDetectionIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
            default:
                mAutoNightDetectionIndicator.setVisibility(View.INVISIBLE);
                break;
            }

            reOrder();
        }
    }

    /**
     * Only storage value 1 shows the storage drawable; any other value hides it.
     */
    public void setStorageIndicator(int storage) {
        if (mStorageIndicator != null) {
            switch (storage) {
            case 1:
                mStorageIndicator.setBackgroundResource(R.drawable.indicator_storage);
                mStorageIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                mStorageIndicator.setVisibility(View.INVISIBLE);
                break;
            }

            reOrder();
        }
    }

    /**
     * Only gps value 1 shows the connection drawable; any other value hides it.
     */
    public void setGPSIndicator(int gps) {
        if (mGPSIndicator != null) {
            switch (gps) {
            case 1:
                mGPSIndicator.setBackgroundResource(R.drawable.camera_indicator_gps_connection_01);
                mGPSIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                mGPSIndicator.setVisibility(View.INVISIBLE);
                break;
            }
            reOrder();
        }
    }

    /**
     * Modes 1 and 6 share the share drawable, and 2, 3 and 4 pick slow motion, fast motion and
     * dynamic; any other mode hides the icon.
     */
    public void setRecordingModeIndicator(int mode) {
        if (mRecordingModeIndicator != null) {
            switch (mode) {
            case 1:
            case 6:
                mRecordingModeIndicator.setBackgroundResource(R.drawable.indicator_recording_share);
                mRecordingModeIndicator.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRecordingModeIndicator.setBackgroundResource(R.drawable.indicator_recording_slowmotion);
                mRecordingModeIndicator.setVisibility(View.VISIBLE);
                break;
            case 3:
                mRecordingModeIndicator.setBackgroundResource(R.drawable.indicator_recording_fastmotion);
                mRecordingModeIndicator.setVisibility(View.VISIBLE);
                break;
            case 4:
                mRecordingModeIndicator.setBackgroundResource(R.drawable.indicator_recording_dynamic);
                mRecordingModeIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                mRecordingModeIndicator.setVisibility(View.INVISIBLE);
                break;
            }

            reOrder();
        }
    }

    /**
     * Any value other than View.VISIBLE, including GONE, becomes INVISIBLE.
     */
    public void showVoiceInputIndicator(int visibility) {
        if (mVoiceIndicator != null) {
            if (visibility == View.VISIBLE)
                mVoiceIndicator.setVisibility(View.VISIBLE);
            else
                mVoiceIndicator.setVisibility(View.INVISIBLE);


            reOrder();
        }
    }

    /**
     * Statuses 0 and 1 pick the normal and fail drawables and also make the icon visible, so a
     * call here after showVoiceInputIndicator(INVISIBLE) shows it again; other values hide it.
     */
    public void setVoiceStatus(int status) {
        if (mVoiceIndicator != null) {
            switch (status) {
            case 0:
                mVoiceIndicator.setBackgroundResource(R.drawable.indicator_voice);
                mVoiceIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
                mVoiceIndicator.setBackgroundResource(R.drawable.indicator_voice_fail);
                mVoiceIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                mVoiceIndicator.setVisibility(View.INVISIBLE);
                break;
            }

            reOrder();
        }
    }

    /**
     * Re-reads only the setting named by commandType through getCameraSettings and updates that
     * icon; unlisted types do nothing. commandSub is read only for type 87.
     */
    public void onCameraSettingsChanged(int commandType, int commandSub) {
        switch (commandType) {
        case 3:
            setFlashIndicator(mActivityContext.getCameraSettings().getFlashMode());
            break;

        case 6:
            setTimerIndicator(mActivityContext.getCameraSettings().getTimer());
            break;

        case 20:
            setGPSIndicator(mActivityContext.getCameraSettings().getGPS());
            break;

        case 22:
            setStorageIndicator(mActivityContext.getCameraSettings().getStorage());
            break;

        case 71:
            if (mActivityContext.getCameraSettings().getCameraVoiceCommand() == 1) {
                showVoiceInputIndicator(View.VISIBLE);
                setVoiceStatus(0);
            } else {
                showVoiceInputIndicator(View.INVISIBLE);
            }
            break;

        // For 87 the icon ends up visible only if commandSub is 1, shooting mode is 0, no dual
        // camera is active and low light is detected. These branches set visibility directly
        // without reOrder, so positions are recomputed only by the next setter or reOrder call.
        case 87:
            if (commandSub == 1
                && mActivityContext.getCameraSettings().getShootingMode() == 0
                && !mActivityContext.getCameraSettings().isDualFrontCamera()
                && !mActivityContext.getCameraSettings().isDualBackCamera()) {
                mAutoNightDetectionIndicator.setVisibility(View.VISIBLE);

                if (mActivityContext.isLowLightDetected()) {
                    setLowlightIndicator(0);
                } else {
                    mAutoNightDetectionIndicator.setVisibility(View.INVISIBLE);
                }

            } else {
                mAutoNightDetectionIndicator.setVisibility(View.INVISIBLE);
            }
            break;

        case 3000:
            setRecordingModeIndicator(mActivityContext.getCameraSettings().getCamcorderRecordingMode());
            break;

        default:
            break;
        }
    }

}
