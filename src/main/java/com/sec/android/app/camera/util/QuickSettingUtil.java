/*
 * Looks up quick-setting bar dimensions in pixels, picking the resource by layout state, and
 * decides whether the dual preview button may be shown. getDimensionPixelSize turns each dimension
 * into a whole pixel count for the current density. The availability check is a chain of early
 * returns over feature flags, fold and lid state, camera settings and engine state. It gives true
 * only when none of them rules the button out.
 */
package com.sec.android.app.camera.util;

import android.content.Context;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class QuickSettingUtil {

    private QuickSettingUtil() {
        /* No-op */
    }

    /**
     * Only TABLET selects the tablet size. Since the test is plain equality, every other state,
     * null included, gets the default item size.
     */
    public static int getItemWidth(Context context, LayoutState.Type state) {
        return state == LayoutState.Type.TABLET ?
                context.getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size_tablet) :
                context.getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size);
    }

    public static int getQuickShotItemWidth(Context context){
        return context.getResources().getDimensionPixelSize(R.dimen.quick_shot_quick_setting_item_size);
    }

    public static int getQuickShotMainItemInterval(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.quick_shot_quick_setting_main_item_interval);
    }

    public static int getQuickShotSubItemInterval(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.quick_shot_quick_setting_sub_item_interval);
    }
    /**
     * state must not be null, because a switch on a null enum throws NullPointerException.
     * FLEX_VERTICAL and CAPTURE_VIEW have their own padding; TABLET and every other state share
     * the default.
     */
    public static int getSidePadding(Context context, LayoutState.Type state) {
        int resId;

        switch (state) {
            case FLEX_VERTICAL:
                resId = R.dimen.quick_setting_side_padding_flex_vertical;
                break;
            case CAPTURE_VIEW:
                resId = R.dimen.quick_setting_side_padding_capture_view;
                break;

            default:
                resId = R.dimen.quick_setting_side_padding;
                break;
        }
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getSubItemInterval(Context context, LayoutState.Type state) {
        return state == LayoutState.Type.TABLET ?
                context.getResources().getDimensionPixelSize(R.dimen.quick_setting_item_interval_tablet) :
                context.getResources().getDimensionPixelSize(R.dimen.quick_setting_item_interval);
    }

    /**
     * Each check can only veto. The screen check applies only to fold device types, so other
     * devices go straight to the rear selfie check. Resizable and quick shot modes veto before the
     * shooting mode is asked about the current facing. Recording vetoes only when the mode cannot
     * record with dual preview.
     */
    public static boolean isDualPreviewButtonAvailable(CameraContext cameraContext, Engine engine) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_DUAL_PREVIEW)) {
            return false;
        }

        if (FoldUtil.isDeviceTypeFold() && !FoldUtil.isMainScreen()) {
            return false;
        }

        if (FoldUtil.isRearSelfie(cameraContext.getContext())) {
            return false;
        }

        if (cameraContext.getCameraSettings().isResizableMode() || cameraContext.getCameraSettings().isQuickShotMode()) {
            return false;
        }

        int cameraFacing = cameraContext.getCameraSettings().getCameraFacing();
        if (!cameraContext.getShootingModeFeature().isDualPreviewSupported(cameraFacing)) {
            return false;
        }

        // don't show dual preview button in Watch mode
        if (cameraContext.getCameraSettings().get(CameraSettings.Key.WATCH_MODE) == 1) {
            return false;
        }

        // don't show dual preview button when using external display
        if (cameraContext.getCameraSettings().get(CameraSettings.Key.CLEAN_HDMI) == 1 && Util.isHdmiConnected(cameraContext.getContext())) {
            return false;
        }

        // if single take is started, it should be not shown
        if (engine.isElreVioStarted()) {
            return false;
        }

        // while recording, only shown if the shooting mode supports dual preview recording
        if (isRecoding(engine) && !cameraContext.getShootingModeFeature().isDualPreviewRecordingSupported()) {
            return false;
        }

        return true;
    }

    /**
     * Counts five states as recording: starting, recording, pausing, paused and switching facing.
     * Any other state reads as not recording.
     */
    private static boolean isRecoding(Engine engine) {
        RecordingManager.RecordingState state = engine.getRecordingManager().getRecordingState();

        return (state == RecordingManager.RecordingState.STARTING || state == RecordingManager.RecordingState.RECORDING
                || state == RecordingManager.RecordingState.PAUSING || state == RecordingManager.RecordingState.PAUSED
                || state == RecordingManager.RecordingState.SWITCHING_FACING);
    }

}
