/*
 * Drives a smart tips popup whose behavior depends on its TipType. start configures the view for
 * the tip (choice button, description text or image) and then shows it. performAction dismisses
 * the popup, carries out the tip's suggestion and, for most types, disables that tip.
 * isInsideBounds and onPopupHidden send analytics for closes and shown tip types, and stop logs
 * the night suggestion outcome and cancels a pending hide. The host must be a Camera and
 * layerManager an app.camera.settings2.CameraSettings, since both are cast without checks.
 */
package app.layer.smarttips;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.AudioDevice;
import app.camera.command2.CommandDispatcher2;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.camera2.WidgetInfoUpdater;
import app.popup2.AbstractPopupPresenter;
import app.popup2.AbstractPopupView;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

/**
 * host, view, popupModel, layerManager and animated are inherited from AbstractPopupPresenter,
 * since this class declares none of them.
 */
public final class SmartTipsPresenter extends AbstractPopupPresenter {
    /**
     * Becomes true in performAction and stays true until a hide without confirmation clears it.
     */
    public boolean actionTaken;
    /**
     * Built in start from the widget's path. When that path is empty it keeps its previous value,
     * which is null if no path has been seen yet.
     */
    public String widgetDescription;

    @Override
    public final void onPopupHidden(boolean confirmed) {
        // Only an unconfirmed hide resets the flag; a confirmed hide keeps whatever performAction
        // recorded.
        if (!confirmed) {
            this.actionTaken = false;
        }
        TipType tipType = this.popupModel;
        // Logs which kind of tip was shown. Types without a case, such as the night suggestions
        // and WIDGET_SETTING_TIPS, send nothing here.
        switch (tipType) {
            case SELFIE_ANGLE_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_KEEP_ANGLE);
                break;
            case SELFIE_TONE_V3_TIPS:
            case SELFIE_TONE_V2_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_COLOR_TONE);
                break;
            case LOG_VIDEO_TIPS_IN_PRO_VIDEO:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_LOG_IN_PRO_VIDEO);
                break;
            case LOG_VIDEO_TIPS_IN_VIDEO:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_LOG_IN_VIDEO);
                break;
            case MOTION_PHOTO_RECOMMENDATION_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_MOTION_PHOTO_BEST_FACE);
                break;
            case DUAL_RECORDING_SAVE_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_DUAL_RECORDING_SETTING);
                break;
            case SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_SCAN_FILTER);
                break;
            case DIRTY_LENS_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_LENS_DIRT);
                break;
            case ULTRA_HIGH_RESOLUTION_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_SUPER_RESOLUTION);
                break;
            case SELFIE_CAPTURE_TIPS_CAPTURE:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_SHOW_PALMS);
                break;
            case SUPER_STEADY_HORIZONTAL_LOCK_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_HORIZONTAL_LOCK);
                break;
            case OPEN_GATE_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_OPEN_GATE);
                break;
            case SUPER_STEADY_HORIZONTAL_LEVELING_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_TYPE, CameraSettingValue.SMART_TIPS_TYPE_HORIZONTAL_LEVELING);
                break;
        }
        super.onPopupHidden(confirmed);
    }

    /**
     * Always returns false; its work is choosing and logging a close reason. A point inside button
     * rect 1 of the key screen layer is logged as a shutter tap, and any other point as a touch
     * outside.
     */
    @Override
    public final boolean isInsideBounds(int x, int y) {
        Camera activityHost = (Camera) this.host;
        CameraSettingValue reason = activityHost.getLayerManagerView().getKeyScreenLayerManager().getButtonRect(1).contains(x, y)
                ? CameraSettingValue.SMART_TIPS_CLOSE_BY_TAP_SHUTTER
                : CameraSettingValue.SMART_TIPS_CLOSE_BY_TOUCH_OUT_SIDE;
        TipType tipType = this.popupModel;
        // Only the listed types add a type-specific close event.
        switch (tipType) {
            case SELFIE_ANGLE_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SELFIE_ANGLE_TIPS_CLOSE, reason);
                break;
            case SELFIE_TONE_V3_TIPS:
            case SELFIE_TONE_V2_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.SELFIE_TONE_CLOSE, reason);
                break;
            case LOG_VIDEO_TIPS_IN_PRO_VIDEO:
                SaLogUtil.sendDetail(SaLogEventId.LOG_VIDEO_TIPS_CLOSE, reason);
                break;
            case LOG_VIDEO_TIPS_IN_VIDEO:
                SaLogUtil.sendDetail(SaLogEventId.LOG_VIDEO_TIPS_CLOSE_IN_VIDEO, reason);
                break;
            case MOTION_PHOTO_RECOMMENDATION_TIPS:
                SaLogUtil.sendDetail(SaLogEventId.MOTION_PHOTO_RECOMMENDATION_TIPS_CLOSE, reason);
                break;
        }
        // This event is sent for every tip type, whether or not a type-specific event preceded it.
        SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_CLOSE, reason);
        return false;
    }

    /**
     * Records the action and dismisses the popup before any type-specific work, so a failed
     * activity launch below still leaves the popup dismissed. Types without a case are only
     * dismissed.
     */
    public final void performAction() {
        this.actionTaken = true;
        dismiss();
        TipType popupModel = this.popupModel;
        CameraSettings layerManager = this.layerManager;
        ContextProvider host = this.host;
        switch (popupModel) {
            case SELFIE_ANGLE_TIPS:
                // Sets KEEP_FRONT_PHOTO_WIDE_ANGLE to 1 and disables this tip type in the popup
                // layer, so the popup layer no longer has it enabled.
                CameraSettings adaptiveSettings1 = layerManager;
                Camera activityHost1 = (Camera) host;
                ((app.camera.settings2.CameraSettings) adaptiveSettings1).setSettingValue(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE, 1);
                ((PopupLayerView) activityHost1.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(popupModel, false);
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_ACTION, CameraSettingValue.SMART_TIPS_ACTION_KEEP_ANGLE);
                break;
            case BACK_NIGHT_MODE_SUGGESTION_TIPS:
            case FRONT_NIGHT_MODE_SUGGESTION_TIPS:
                Camera activityHost2 = (Camera) host;
                // Switches to night mode, then points the key screen shooting mode shortcut at it
                // before disabling the tip.
                CommandDispatcher2.dispatch(activityHost2.cameraRuntime, CameraCommand.SHOOTING_MODE_NIGHT, null).execute();
                activityHost2.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().updateShortcut(CameraCommand.SHOOTING_MODE_NIGHT);
                ((PopupLayerView) activityHost2.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(popupModel, false);
                break;
            case LOG_VIDEO_TIPS_IN_VIDEO:
                // Follows the same pattern as the selfie angle case, with LOG_VIDEO_MODE set to 1.
                CameraSettings adaptiveSettings2 = layerManager;
                Camera activityHost3 = (Camera) host;
                ((app.camera.settings2.CameraSettings) adaptiveSettings2).setSettingValue(SettingKey.LOG_VIDEO_MODE, 1);
                ((PopupLayerView) activityHost3.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(popupModel, false);
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_ACTION, CameraSettingValue.SMART_TIPS_ACTION_LOG_IN_VIDEO);
                break;
            case SUGGEST_FRAMING_TIPS:
                Camera activityHost4 = (Camera) host;
                activityHost4.getClass();
                // The settings fragment key is put on the activity's own intent rather than a new
                // one before the settings launch command runs, so the extra stays on that intent
                // afterwards.
                Intent setSettingIntent3 = activityHost4.getIntent();
                setSettingIntent3.putExtra(":settings:fragment_args_key", SettingKey.SUGGEST_FRAMING.getKey());
                CommandDispatcher2.dispatch(activityHost4.cameraRuntime, CameraCommand.LAUNCH_SETTING_ACTIVITY, null).execute();
                SaLogUtil.sendEvent(SaLogEventId.SUGGEST_FRAMING_SETTINGS_BUTTON);
                break;
            case DUAL_RECORDING_SAVE_TIPS:
                Camera activityHost5 = (Camera) host;
                activityHost5.getClass();
                // Follows the same steps as SUGGEST_FRAMING but names the multi recording save
                // option key.
                Intent setSettingIntent4 = activityHost5.getIntent();
                setSettingIntent4.putExtra(":settings:fragment_args_key", SettingKey.MULTI_RECORDING_SAVE_OPTION.getKey());
                CommandDispatcher2.dispatch(activityHost5.cameraRuntime, CameraCommand.LAUNCH_SETTING_ACTIVITY, null).execute();
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_ACTION, CameraSettingValue.SMART_TIPS_ACTION_DUAL_RECORDING_SETTING);
                break;
            case RECORDING_360_BT_MIC_TIPS:
                // Sets RECORDING_360_BT_MIC to 1 and disables the tip, with no action analytics.
                CameraSettings adaptiveSettings3 = layerManager;
                Camera activityHost6 = (Camera) host;
                ((app.camera.settings2.CameraSettings) adaptiveSettings3).setSettingValue(SettingKey.RECORDING_360_BT_MIC, 1);
                ((PopupLayerView) activityHost6.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(popupModel, false);
                break;
            case WIDGET_SETTING_TIPS:
                // Builds an explicit intent for the widget configuration activity in this package
                // and passes the widget camera id as appWidgetId.
                Intent intent = new Intent("android.intent.action.MAIN");
                Camera activityHost7 = (Camera) host;
                activityHost7.getClass();
                intent.setClassName(activityHost7, "com.sec.android.app.camera.setting.WidgetConfigurationActivity");
                intent.setFlags(805306368);
                intent.putExtra("appWidgetId", ((app.camera.settings2.CameraSettings) layerManager).getEffectiveValue(SettingKey.WIDGET_CAMERA_ID));
                try {
                    // A paused preview snapshot is prepared before the activity starts. If no
                    // activity is found, the failure is only logged.
                    PreviewAnimationLayerView previewAnimationLayerView = (PreviewAnimationLayerView) activityHost7.getLayerManagerView().getPreviewAnimationLayerManager();
                    previewAnimationLayerView.onPreparePausedPreviewSnapshotRequested();
                    Camera activityHost8 = (Camera) host;
                    activityHost8.getClass();
                    activityHost8.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("SmartTipsPresenter", "Activity is not found");
                }
                break;
        }
    }

    @Override
    public final void start() {
        // super.start runs first, then the view is set up for the tip type, and showPopup comes
        // last so the view already has its final content when shown.
        super.start();
        CameraSettings adaptiveSettings1 = this.layerManager;
        TipType tipType = this.popupModel;
        ContextProvider host = this.host;
        AbstractPopupView popupView = this.view;
        // Selfie tone tips select the choice button when the matching mode setting equals 2. The
        // V3 and V2 tips read separate keys.
        if (tipType == TipType.SELFIE_TONE_V3_TIPS) {
            SmartTipsViewContract smartTipsViewContract1 = (SmartTipsViewContract) popupView;
            boolean smartTonePaintingState = ((app.camera.settings2.CameraSettings) adaptiveSettings1).getEffectiveValue(SettingKey.SELFIE_TONE_V3_MODE) == 2;
            SmartTipsView smartTipsView = (SmartTipsView) smartTipsViewContract1;
            smartTipsView.setChoiceButtonSelected(smartTonePaintingState);
        } else if (tipType == TipType.SELFIE_TONE_V2_TIPS) {
            SmartTipsViewContract smartTipsViewContract2 = (SmartTipsViewContract) popupView;
            boolean smartTonePaintingState = ((app.camera.settings2.CameraSettings) adaptiveSettings1).getEffectiveValue(SettingKey.SELFIE_TONE_V2_MODE) == 2;
            SmartTipsView smartTipsView = (SmartTipsView) smartTipsViewContract2;
            smartTipsView.setChoiceButtonSelected(smartTonePaintingState);
        } else if (tipType == TipType.WIDGET_SETTING_TIPS) {
            SmartTipsViewContract smartTipsViewContract3 = (SmartTipsViewContract) popupView;
            Camera activityHost1 = (Camera) host;
            activityHost1.getClass();
            String widgetPath = WidgetInfoUpdater.getInstance(activityHost1).getSettings(((app.camera.settings2.CameraSettings) adaptiveSettings1).getEffectiveValue(SettingKey.WIDGET_CAMERA_ID)).path;
            if (!TextUtils.isEmpty(widgetPath)) {
                // Uses the part of the path after the last "/", so "/a/b/clip" gives "clip". A
                // path with no "/" is used whole, since lastIndexOf returns -1.
                this.widgetDescription = activityHost1.getString(R.string.smart_tips_widget_setting_description,
                        widgetPath.substring(widgetPath.lastIndexOf("/") + 1));
            }
            SmartTipsView smartTipsView = (SmartTipsView) smartTipsViewContract3;
            // The text is set even when no path was found, so it then shows the previous
            // widgetDescription.
            smartTipsView.suggestionText = this.widgetDescription;
            smartTipsView.binding.description.setText(smartTipsView.suggestionText);
        }
        // Picks the main image from the type of the device returned by getConnectedDevice(4). No
        // device maps to -1, and that value, like any type other than 3, 5 or 7, gets the default
        // image.
        if (tipType == TipType.RECORDING_360_BT_MIC_TIPS) {
            SmartTipsViewContract smartTipsViewContract4 = (SmartTipsViewContract) popupView;
            Camera activityHost2 = (Camera) host;
            AudioDevice connectedDevice = activityHost2.audioManager.deviceMonitor.getConnectedDevice(4);
            int deviceType = connectedDevice == null ? -1 : connectedDevice.getType();
            int hapticImgResId3;
            switch (deviceType) {
                case 3:
                    hapticImgResId3 = R.drawable.video_help_camera_img_buds;
                    break;
                case 7:
                    hapticImgResId3 = R.drawable.video_help_camera_img_able;
                    break;
                case 5:
                    hapticImgResId3 = R.drawable.video_help_camera_img_buds_3;
                    break;
                default:
                    hapticImgResId3 = R.drawable.video_help_camera_img_buds_4;
                    break;
            }
            SmartTipsView smartTipsView = (SmartTipsView) smartTipsViewContract4;
            smartTipsView.setTipsMainImage(hapticImgResId3);
        }
        SmartTipsViewContract smartTipsViewContract5 = (SmartTipsViewContract) popupView;
        // The first showPopup argument is the inherited animated flag. The second is true only in
        // a pro mode whose display plus setting equals 3; that setting is read from the video key
        // while recording and from the photo key otherwise.
        boolean proDisplayOrientation = this.animated;
        Camera activityHost3 = (Camera) host;
        ShootingModeFeatureProvider shootingModeFeatureProvider = activityHost3.captureCapability;
        boolean displayProOrientation = false;
        if (shootingModeFeatureProvider.currentFeature.isProMode()) {
            SettingKey displayOrientationKey = shootingModeFeatureProvider.isRecordingMode() ? SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE : SettingKey.PRO_DISPLAY_PLUS_MODE;
            displayProOrientation = ((app.camera.settings2.CameraSettings) adaptiveSettings1).getEffectiveValue(displayOrientationKey) == 3;
        }
        SmartTipsView smartTipsView = (SmartTipsView) smartTipsViewContract5;
        smartTipsView.showPopup(proDisplayOrientation, displayProOrientation);
    }

    @Override
    public final void stop() {
        // After the superclass stop, night suggestion tips log whether the action was taken. Other
        // tip types log nothing here.
        super.stop();
        TipType tipType = this.popupModel;
        // "0" is logged when the suggested action was taken.
        switch (tipType) {
            case BACK_NIGHT_MODE_SUGGESTION_TIPS:
                SaLogUtil.sendDetailString(SaLogEventId.NIGHT_SUGGESTION, this.actionTaken ? "0" : "1");
                break;
            case FRONT_NIGHT_MODE_SUGGESTION_TIPS:
                SaLogUtil.sendDetailString(SaLogEventId.FRONT_NIGHT_SUGGESTION, this.actionTaken ? "0" : "1");
                break;
        }
        // Cancels any pending auto-hide so it cannot fire after the presenter stops.
        SmartTipsViewContract smartTipsViewContract1 = (SmartTipsViewContract) this.view;
        ((AbstractPopupView) smartTipsViewContract1).cancelHide();
    }

    /**
     * Passes everything to the popup presenter superclass; this class adds no setup of its own.
     */
    public SmartTipsPresenter(ContextProvider host, AbstractPopupView popupView, TipType tipType) {
        super(host, popupView, tipType);
    }
}
