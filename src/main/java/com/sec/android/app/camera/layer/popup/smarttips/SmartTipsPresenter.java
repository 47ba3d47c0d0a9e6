/*
 * Drives one tips popup, chosen by mPopupId, from creation to close. The constructor fills the
 * view. start() decides whether the popup is shown, and whether at once or after a delay. The
 * choice, close and link callbacks run commands, change settings or open other screens, and
 * analytics events are sent for shown, closed and cancelled popups. One Runnable made in the
 * constructor is both posted to show the popup and removed in stop(). The mIsLinkClick flag, set
 * by the link action and cleared when the popup reports hidden, decides the cancel value that
 * stop() logs.
 */
package com.sec.android.app.camera.layer.popup.smarttips;

import app.camera.settings.CommandDispatcher;
import app.camera.settings.MenuKeyMap;

import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

public class SmartTipsPresenter extends AbstractPopupPresenter<SmartTipsContract.View> implements SmartTipsContract.Presenter {
    private static final String TAG = "SmartTipsPresenter";
    /**
     * Last text built by getDescription(). It stays null until a non-empty widget image directory
     * is found, and it keeps its old value when the directory later comes back empty.
     */
    private String mDescription;
    /**
     * Created once so that the instance posted in showSmartTipsPopup() is the same object
     * removeCallbacks() gets in stop(). A new method reference would be a different object, and
     * the delayed show would not be removed.
     */
    private final Runnable mSmartTipsRunnable;
    /**
     * True once the link action has run. While it is set, stop() logs "0" instead of "1";
     * onPopupShown(false) clears it.
     */
    private boolean mIsLinkClick = false;

    public SmartTipsPresenter(CameraContext cameraContext, SmartTipsContract.View view, PopupLayerManager.PopupId popupId, CharSequence smartTipsString) {
        super(cameraContext, view, popupId);

        // The bound method reference reads mView now, after super() has set up the presenter, so
        // later changes to mView do not affect the runnable.
        mSmartTipsRunnable = mView::showSmartTipsPopup;
        loadStyleFromResource();
        mView.setData(smartTipsString);
    }

    /**
     * Picks the close reason for a preview touch. A point inside the rect from
     * getViewVisibleRect(1) counts as a shutter tap and any other point as a touch outside; for
     * example, (x, y) inside that rect gives SMART_TIPS_CLOSE_BY_TAP_SHUTTER.
     */
    private SaLogDetail getCloseTipsDetailValue(int x, int y) {
        SaLogDetail detail;
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(1).contains(x, y)) {
            detail = SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_SHUTTER;
        } else {
            detail = SaLogDetail.SMART_TIPS_CLOSE_BY_TOUCH_OUT_SIDE;
        }
        return detail;
    }

    /**
     * Builds the widget setting text from the last segment of the widget's image directory, looked
     * up by the widget camera id. A directory "a/b/Widget" yields "Widget". A path with no "/" is
     * used whole, because lastIndexOf gives -1 and the substring starts at 0.
     */
    private String getDescription() {
        String widgetImageSavedDirectory = WidgetInfoUpdater.getInstance(mCameraContext.getContext()).getWidgetImageSavingDirectory(mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID));
        if (!TextUtils.isEmpty(widgetImageSavedDirectory)) {
            // STORAGE 0 puts the bare folder name in the text; any other value prefixes it with
            // the S_MMC string and ": ".
            if (mCameraSettings.get(CameraSettings.Key.STORAGE) == 0) {
                mDescription = mCameraContext.getContext().getString(R.string.smart_tips_widget_setting_description
                        , widgetImageSavedDirectory.substring(widgetImageSavedDirectory.lastIndexOf("/") + 1));
            } else {
                mDescription = mCameraContext.getContext().getString(R.string.smart_tips_widget_setting_description,
                        mCameraContext.getContext().getString(R.string.S_MMC) + ": "
                                + widgetImageSavedDirectory.substring(widgetImageSavedDirectory.lastIndexOf("/") + 1));
            }
        }
        // When the directory is empty, this returns whatever mDescription already held, possibly
        // null, and start() treats null as empty.
        return mDescription;
    }

    /**
     * Requests the hide first, then runs the link's action for the popup id's ordinal. Ordinals
     * not matched below are only hidden.
     */
    private void handleLinkAction() {
        // Set before anything else so that stop() can log the popup as ended through its link
        // rather than cancelled.
        mIsLinkClick = true;
        onPopupHideRequested();

        // Cases are ordinal values of PopupLayerManager.PopupId
        switch (mPopupId.ordinal()) {
            case 0:
            case 4:
                // Both ordinals switch to night mode and then disable this popup id in the popup
                // layer manager.
                handleShootingModeLinkAction(CommandId.SHOOTING_MODE_NIGHT);
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(mPopupId, false);
                break;
            case 9:
                // The macro switch sends its own log and, unlike the night case, leaves the popup
                // enabled.
                handleShootingModeLinkAction(CommandId.SHOOTING_MODE_MACRO);
                SaLogUtil.sendSaLog(SaLogEventId.SETTING_INTELLIGENT_MACRO_AI_SWITCH);
                break;
            case 3: {
                // The save option's preference key is stored on the current activity's intent
                // under the fragment args key before the settings screen is started.
                mCameraContext.getActivity().getIntent().putExtra(":settings:fragment_args_key", CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION.getPreferenceKey());
                mCameraContext.startCameraSettingActivity();
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_ACTION, SaLogDetail.SMART_TIPS_ACTION_DUAL_RECORDING_SETTING);
                break;
            }
            // Opens the system Wi-Fi settings screen from the camera activity.
            case 1: {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                mCameraContext.getActivity().startActivity(intent);
                break;
            }
            case 25: {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Explicit component in this app, with single top and new task flags, carrying the
                // widget camera id as the app widget id extra. A missing activity is logged
                // instead of thrown.
                intent.setClassName(mCameraContext.getActivity(), "com.sec.android.app.camera.setting.WidgetConfigurationActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID));
                try {
                    mCameraContext.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Activity is not found");
                }
                break;
            }
            // This case and the next two turn a setting on by writing 1 and then disable the
            // popup; only two of the three send an action log.
            case 8:
                mCameraSettings.set(CameraSettings.Key.LOG_VIDEO_MODE, 1);
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(mPopupId, false);
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_ACTION, SaLogDetail.SMART_TIPS_ACTION_LOG_IN_VIDEO);
                break;
            case 11:
                mCameraSettings.set(CameraSettings.Key.RECORDING_360_BT_MIC, 1);
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(mPopupId, false);
                break;
            case 14:
                mCameraSettings.set(CameraSettings.Key.KEEP_SELFIE_ANGLE, 1);
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(mPopupId, false);
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_ACTION, SaLogDetail.SMART_TIPS_ACTION_KEEP_ANGLE);
                break;
            default:
                break;
        }
    }

    /**
     * Executes the mode command through the command receiver manager first, and only then updates
     * the key screen's shooting mode shortcut with the same id.
     */
    private void handleShootingModeLinkAction(CommandId shootingModeId) {
        CommandDispatcher.dispatch(shootingModeId, mCameraContext.getCommandReceiverManager(), null).execute();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().translateList(shootingModeId);
    }

    /**
     * Sends the tip type log for the listed ordinals; every other popup id sends nothing. It is
     * called from onPopupShown for both shown and hidden notifications.
     */
    private void sendSmartTipsShownSaLog(PopupLayerManager.PopupId popupId) {
        // Cases are ordinal values of PopupLayerManager.PopupId
        switch (popupId.ordinal()) {
            case 2:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_LENS_DIRT);
                break;
            case 3:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_DUAL_RECORDING_SETTING);
                break;
            case 15:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_SHOW_PALMS);
                break;
            case 8:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_LOG_IN_VIDEO);
                break;
            case 18:
            case 19:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_COLOR_TONE);
                break;
            case 14:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_KEEP_ANGLE);
                break;
            case 10:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_MOTION_PHOTO_BEST_FACE);
                break;
            case 7:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_LOG_IN_PRO_VIDEO);
                break;
            case 12:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_SCAN_FILTER);
                break;
            case 21:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_SUPER_RESOLUTION);
                break;
            case 26:
                SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_TYPE, SaLogDetail.SMART_TIPS_TYPE_ZOOM_ROCKER);
                break;
            default:
                break;
        }
    }

    /**
     * With the quick setting tips preference on (it defaults to true), the show is delayed by the
     * sum of eight resource durations; otherwise the view is shown at once.
     */
    private void showSmartTipsPopup() {
        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "pref_key_quick_setting_tips_enabled", true)) {
            Resources resources = mCameraContext.getContext().getResources();
            // The delay_duration_400 resource is listed twice, so its value counts twice in the
            // total.
            final int[] durations = {
                    R.integer.quick_setting_tips_show_dim_animation_duration,
                    R.integer.quick_setting_tips_entry_button_scale_up_animation_duration,
                    R.integer.quick_setting_tips_delay_duration_100,
                    R.integer.quick_setting_tips_delay_duration_400,
                    R.integer.quick_setting_tips_delay_duration_400,
                    R.integer.quick_setting_tips_delay_duration_1000,
                    R.integer.quick_setting_tips_hide_dim_animation_duration,
                    R.integer.quick_setting_tips_delay_duration_500
            };

            // Each resource value is added as milliseconds, since postDelayed takes milliseconds;
            // durations d1 to d8 give a delay of d1 + ... + d8.
            int delayTipsPopupShowingTime = 0;
            for (int duration : durations) {
                delayTipsPopupShowingTime += resources.getInteger(duration);
            }

            // Posting the shared runnable lets stop() cancel a show that has not fired yet.
            mCameraContext.getMainHandler().postDelayed(mSmartTipsRunnable, delayTipsPopupShowingTime);
        } else {
            // Nothing is posted on this path, so stop() has nothing pending to remove.
            mView.showSmartTipsPopup();
        }
    }

    /**
     * Runs the command for value 2 of the popup's selfie tone menu key; start() treats mode 2 as
     * selected, so success marks the choice selected. For V3 the popup is disabled and the
     * after-capture preference saved before the command, so both happen even if it fails. For V2
     * the popup is disabled only on success. Other popup ids do nothing.
     */
    @Override
    public void onChoiceButton1Click() {
        if (mPopupId == PopupLayerManager.PopupId.SELFIE_TONE_V3_TIPS) {
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(mPopupId, false);
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_key_selfie_tone_tips_after_capture", true);
            CommandId commandId = MenuKeyMap.getCommandId(2, MenuKeyMap.getKey(CommandId.SELFIE_TONE_V3_MENU));
            if (RequestHelper.executeCommand(mCameraContext, commandId, null)) {
                mView.setChoiceButtonSelected(true);
                SaLogUtil.sendSaLog(SaLogEventId.SELFIE_TONE_V3_NATURAL);
            }
        } else if (mPopupId == PopupLayerManager.PopupId.SELFIE_TONE_V2_TIPS) {
            CommandId commandId = MenuKeyMap.getCommandId(2, MenuKeyMap.getKey(CommandId.SELFIE_TONE_V2_MENU));
            if (RequestHelper.executeCommand(mCameraContext, commandId, null)) {
                mView.setChoiceButtonSelected(true);
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(mPopupId, false);
                SaLogUtil.sendSaLog(SaLogEventId.SELFIE_TONE_NATURAL);
            }
        }
    }

    /**
     * Mirrors onChoiceButton1Click with value 1, which start() treats as not selected, so a
     * successful command clears the selection. V3 and V2 keep the same order of disabling and
     * saving.
     */
    @Override
    public void onChoiceButton2Click() {
        if (mPopupId == PopupLayerManager.PopupId.SELFIE_TONE_V3_TIPS) {
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(mPopupId, false);
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_key_selfie_tone_tips_after_capture", true);
            CommandId commandId = MenuKeyMap.getCommandId(1, MenuKeyMap.getKey(CommandId.SELFIE_TONE_V3_MENU));
            if (RequestHelper.executeCommand(mCameraContext, commandId, null)) {
                mView.setChoiceButtonSelected(false);
                SaLogUtil.sendSaLog(SaLogEventId.SELFIE_TONE_V3_WARM);
            }
        } else if (mPopupId == PopupLayerManager.PopupId.SELFIE_TONE_V2_TIPS) {
            CommandId commandId = MenuKeyMap.getCommandId(1, MenuKeyMap.getKey(CommandId.SELFIE_TONE_V2_MENU));
            if (RequestHelper.executeCommand(mCameraContext, commandId, null)) {
                mView.setChoiceButtonSelected(false);
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(mPopupId, false);
                SaLogUtil.sendSaLog(SaLogEventId.SELFIE_TONE_BRIGHT);
            }
        }
    }

    /**
     * Sends a close event specific to the popup for the listed ids, then always the generic
     * SMART_TIPS_CLOSE event, so those ids log two events per tap.
     */
    @Override
    public void onCloseButtonClick() {
        switch (mPopupId) {
            case USB_STORAGE_NOT_SUPPORT_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.USB_STORAGE_NOT_SUPPORT_TIPS_CLOSE, SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                break;
            case USB_STORAGE_NOT_SUPPORT_APV_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.USB_STORAGE_NOT_SUPPORT_APV_TIPS_CLOSE, SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                break;
            case USB_STORAGE_TOO_SLOW_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.USB_STORAGE_TOO_SLOW_TIPS_CLOSE, SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                break;
            case LOG_VIDEO_TIPS_IN_PRO_VIDEO:
                SaLogUtil.sendSaLog(SaLogEventId.LOG_VIDEO_TIPS_CLOSE, SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                break;
            case LOG_VIDEO_TIPS_IN_VIDEO:
                SaLogUtil.sendSaLog(SaLogEventId.LOG_VIDEO_TIPS_CLOSE_IN_VIDEO, SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                break;
            case SELFIE_TONE_V3_TIPS:
            case SELFIE_TONE_V2_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.SELFIE_TONE_CLOSE, SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                break;
            case SELFIE_ANGLE_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.SELFIE_ANGLE_TIPS_CLOSE, SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                break;
            case ZOOM_ROCKER_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.ZOOM_ROCKER_TIPS_CLOSE, SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                break;
            case MOTION_PHOTO_RECOMMENDATION_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.MOTION_PHOTO_RECOMMENDATION_TIPS_CLOSE, SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                break;
            default:
                break;
        }
        SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_CLOSE, SaLogDetail.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
    }

    @Override
    public boolean onEmptyAreaTouchUp() {
        return false;
    }

    @Override
    public void onLinkClick() {
        handleLinkAction();
    }

    /**
     * A hidden notification clears the link flag. The type log is then sent for both values before
     * the superclass handles the change.
     */
    @Override
    public void onPopupShown(boolean shown) {
        if (shown == false) {
            mIsLinkClick = false;
        }
        sendSmartTipsShownSaLog(mPopupId);
        super.onPopupShown(shown);
    }

    /**
     * Same logging as onCloseButtonClick, but the close reason comes from the touch position; the
     * method always returns false.
     */
    @Override
    public boolean onPreviewTouchRequested(int x, int y) {
        SaLogDetail detail = getCloseTipsDetailValue(x, y);

        switch (mPopupId) {
            case USB_STORAGE_NOT_SUPPORT_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.USB_STORAGE_NOT_SUPPORT_TIPS_CLOSE, detail);
                break;
            case USB_STORAGE_TOO_SLOW_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.USB_STORAGE_TOO_SLOW_TIPS_CLOSE, detail);
                break;
            case SELFIE_TONE_V3_TIPS:
            case SELFIE_TONE_V2_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.SELFIE_TONE_CLOSE, detail);
                break;
            case SELFIE_ANGLE_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.SELFIE_ANGLE_TIPS_CLOSE, detail);
                break;
            case USB_STORAGE_NOT_SUPPORT_APV_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.USB_STORAGE_NOT_SUPPORT_APV_TIPS_CLOSE, detail);
                break;
            case LOG_VIDEO_TIPS_IN_PRO_VIDEO:
                SaLogUtil.sendSaLog(SaLogEventId.LOG_VIDEO_TIPS_CLOSE, detail);
                break;
            case LOG_VIDEO_TIPS_IN_VIDEO:
                SaLogUtil.sendSaLog(SaLogEventId.LOG_VIDEO_TIPS_CLOSE_IN_VIDEO, detail);
                break;
            case ZOOM_ROCKER_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.ZOOM_ROCKER_TIPS_CLOSE, detail);
                break;
            case MOTION_PHOTO_RECOMMENDATION_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.MOTION_PHOTO_RECOMMENDATION_TIPS_CLOSE, detail);
                break;
            default:
                break;
        }
        SaLogUtil.sendSaLog(SaLogEventId.SMART_TIPS_CLOSE, detail);

        return false;
    }

    /**
     * For index 0 the top is moved down by getExtraPreviewTopOffset(); for example, top 100 with
     * an offset of 24 passes 124. The adjusted top and the left go in as the first two margins,
     * the other two are 0, and the background is updated against the preview layout rect for the
     * same index.
     */
    @Override
    public void onUpdateLayout(int index, int top, int left) {
        if (index == 0) {
            top += getExtraPreviewTopOffset();
        }
        mView.setMargin(top, left, 0, 0, mCameraContext.getCurrentWindowWidth());
        mView.updateBackground(index, mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    /**
     * After the superclass starts, a selfie tone popup shows the current tone mode (value 2 means
     * selected) and the widget popup gets its description. The popup is then shown or scheduled.
     */
    @Override
    public void start() {
        super.start();
        if (mPopupId == PopupLayerManager.PopupId.SELFIE_TONE_V3_TIPS) {
            mView.setChoiceButtonSelected((mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V3_MODE) == 2));
        } else if (mPopupId == PopupLayerManager.PopupId.SELFIE_TONE_V2_TIPS) {
            mView.setChoiceButtonSelected((mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V2_MODE) == 2));
        } else if (mPopupId == PopupLayerManager.PopupId.WIDGET_SETTING_TIPS) {
            // An empty description returns early, so the widget popup is never shown or scheduled.
            // The next line calls getDescription() again, which recomputes the text.
            if (TextUtils.isEmpty(getDescription())) {
                return;
            }
            mView.updateDescription(getDescription());
        }

        showSmartTipsPopup();
    }

    /**
     * Logs the suggestion result for the night and macro suggestion popups: "0" when the link
     * acted and "1" otherwise. It then clears the hide animation and removes any pending delayed
     * show so that it cannot fire after stop.
     */
    @Override
    public void stop() {
        super.stop();
        String isCancel = mIsLinkClick ? "0" : "1";
        switch (mPopupId) {
            case FRONT_NIGHT_MODE_SUGGESTION_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.FRONT_NIGHT_SUGGESTION, isCancel);
                break;
            case BACK_NIGHT_MODE_SUGGESTION_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.NIGHT_SUGGESTION, isCancel);
                break;
            case MACRO_MODE_SUGGESTION_TIPS:
                SaLogUtil.sendSaLog(SaLogEventId.MACRO_SUGGESTION, isCancel);
                break;
            default:
                break;

        }
        mView.clearHideAnimation();
        mCameraContext.getMainHandler().removeCallbacks(mSmartTipsRunnable);
    }
}
