/*
 * Runs one beauty or body-beauty menu and keeps the camera settings, the engine and the view in
 * step with it. The constructor maps the menu id to a menu command id and derives the type and
 * manual-beauty command ids from it. Later refreshes pick which dialer to show and set
 * mSliderSettingKey. The slider and scroll callbacks then read and write that key, so a refresh
 * has to happen before the first slider progress arrives. Type and list clicks change a setting,
 * call handleBodyBeautyRestriction to stop back-camera face beauty and body beauty from both being
 * on, and then redraw through refreshBeautyType. When the engine capability requires it, moving a
 * video beauty level to or from zero reconnects the engine's maker.
 */
package com.sec.android.app.camera.layer.menu.beauty;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import app.camera.settings.MenuKeyMap;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewAnimationType;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListContract;
import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.BeautyUtil;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import logging.DebugLogger;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import app.camera.filter.CommandResourceMap;

public class GalbeFenPresenter extends AbstractMenuPresenter<GalbeFenContract.View> implements GalbeFenContract.Presenter {
    private static final String TAG = "GalbeFenPresenter";

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final GalbeFenContract.View mView;
    private final Engine mEngine;
    private final CommandId mCommandId;
    private final CommandId mTypeCommandId;
    private final CommandId mManualBeautyCommandId;
    /**
     * Setting that the slider edits. It is null until refreshManualBeautyDialer,
     * refreshSmartBeautyDialer or refreshVideoBeautyDialer assigns it, and each later refresh
     * replaces it.
     */
    private Key mSliderSettingKey;
    /**
     * These two flags limit each restriction toast to one showing per presenter instance, however
     * many times the conflict is resolved.
     */
    private boolean mIsShowBeautyRestrictionToastByBody = false;
    private boolean mIsShowBodyRestrictionToastByBeauty = false;
    /**
     * Video level captured when a scroll starts. It lets the progress and end callbacks notice a
     * move away from zero or back to zero and reconnect only on that change.
     */
    private int mVideoBeautyPrevLevel = 0;
    /**
     * Stays null unless createManualBeautyPresenter built a list presenter. start, stop and clear
     * forward to it only when it is set.
     */
    private ManualBeautyListContract.Presenter mManualBeautyListPresenter;

    public GalbeFenPresenter(CameraContext context, GalbeFenContract.View view, Engine engine, MenuId menuId) {
        super(context, view, menuId);

        mCameraContext = context;
        mCameraSettings = context.getCameraSettings();
        mView = view;
        mEngine = engine;
        // Looks up the menu command through a throwaway EnumMap. A MenuId outside these six
        // entries gives a null mCommandId.
        mCommandId = new EnumMap<MenuId, CommandId>(MenuId.class) {
            {
                put(MenuId.BACK_PHOTO_BEAUTY, CommandId.BACK_PHOTO_BEAUTY_MENU);
                put(MenuId.FRONT_PHOTO_BEAUTY, CommandId.FRONT_PHOTO_BEAUTY_MENU);
                put(MenuId.FRONT_VIDEO_BEAUTY, CommandId.FRONT_VIDEO_BEAUTY_MENU);
                put(MenuId.BACK_VIDEO_BEAUTY, CommandId.BACK_VIDEO_BEAUTY_MENU);
                put(MenuId.BACK_PHOTO_BODY, CommandId.BACK_PHOTO_BODY_MENU);
                put(MenuId.BACK_VIDEO_BODY, CommandId.BACK_VIDEO_BODY_MENU);
            }
        }.get(menuId);

        // EMPTY marks a menu with no type selector. start then shows the video level slider
        // directly, and the scroll-end path logs by mCommandId instead of by type.
        if (BeautyUtil.getBeautyTypeSettingKey(mCommandId) == null) {
            mTypeCommandId = CommandId.EMPTY;
        } else {
            mTypeCommandId = MenuKeyMap.getCommandId(-1, BeautyUtil.getBeautyTypeSettingKey(mCommandId));
        }

        // EMPTY here makes createManualBeautyPresenter refuse to build a list, so no child
        // presenter exists for this menu.
        if (BeautyUtil.getManualBeautySettingKey(mCommandId) == null) {
            mManualBeautyCommandId = CommandId.EMPTY;
        } else {
            mManualBeautyCommandId = MenuKeyMap.getCommandId(-1, BeautyUtil.getManualBeautySettingKey(mCommandId));
        }

        // Runs before start, so both manual beauty keys already hold an allowed value by the time
        // any list or dialer reads them.
        restoreValidSettings();
    }

    @Override
    public void onSliderProgressChanged(int progress) {
        Log.v(TAG, "onSliderProgressChanged : mSliderSettingKey = " + mSliderSettingKey + ", progress = " + progress);
        // The old level is read before the write so that a change from zero to a positive value
        // can be told apart. For example, at back video level 0 with progress 3, the body-beauty
        // conflict is resolved.
        int previousLevel = mCameraSettings.get(mSliderSettingKey);
        mCameraSettings.set(mSliderSettingKey, progress);
        if (mCommandId == CommandId.BACK_VIDEO_BEAUTY_MENU && previousLevel == 0 && progress > 0) {
            handleBodyBeautyRestriction();
        } else if (isNeedToCheckReconnectVideoMaker() && mVideoBeautyPrevLevel == 0 && progress > 0) {
            mVideoBeautyPrevLevel = progress;
            mEngine.reconnectMaker();
        }
    }

    @Override
    public void onScrollTickReached() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onScrollEvent(ScrollState event) {
        switch (event) {
            case START:
                if (isNeedToCheckReconnectVideoMaker()) {
                    // Records the level at drag start for the positive-to-zero check at END.
                    mVideoBeautyPrevLevel = mCameraSettings.get(mSliderSettingKey);
                }
                break;
            case END:
                SaLogEventId saLogEvent;
                // With a type selector, a log entry is sent only when the selected type shows the
                // manual list. Its event id comes from the manual item currently selected, not
                // from the menu.
                if (mTypeCommandId != CommandId.EMPTY) {
                    Key beautyTypeKey = MenuKeyMap.getKey(mTypeCommandId);
                    int beautyType = mCameraSettings.get(beautyTypeKey);
                    CommandId cmdId = MenuKeyMap.getCommandId(beautyType, beautyTypeKey);
                    if (isManualBeautyListType(cmdId)) {
                        Key manualBeautyKey = MenuKeyMap.getKey(mManualBeautyCommandId);
                        int manualBeautyType = mCameraSettings.get(manualBeautyKey);
                        CommandId manualBeautyCmdId = MenuKeyMap.getCommandId(manualBeautyType, manualBeautyKey);
                        SaLogEventId manualBeautySliderLogEvent = SaLogEventIdConverter.getAdjustBeautySliderEventId(manualBeautyCmdId);
                        RequestHelper.sendSettingSaLog(mCameraSettings, mSliderSettingKey, manualBeautySliderLogEvent);
                    }
                } else {
                    // For example, a drag that starts at 4 and ends at 0 reconnects the maker once
                    // here. A drag that starts at 0 was already handled while progress was
                    // arriving.
                    if (isNeedToCheckReconnectVideoMaker() && mVideoBeautyPrevLevel != 0 && mCameraSettings.get(mSliderSettingKey) == 0) {
                        mEngine.reconnectMaker();
                    }
                    saLogEvent = SaLogEventIdConverter.getAdjustBeautySliderEventId(mCommandId);
                    RequestHelper.sendSettingSaLog(mCameraSettings, mSliderSettingKey, saLogEvent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTypeButtonClicked() {
        // Acts only while the engine is previewing, and only if executeCommand reports that the
        // type command ran. Conflicts are resolved before refreshBeautyType, so the layout shows
        // the setting after any value has been cleared.
        if (mEngine.isCurrentState(State.PREVIEWING)) {
            Log.d(TAG, "onTypeButtonClicked");
            if (RequestHelper.executeCommand(mCameraContext, mTypeCommandId, null)) {
                handleBodyBeautyRestriction();
                refreshBeautyType(false);
                // Either feature flag is enough. handleLowPerformanceBeauty itself ignores any
                // type command other than the two low-performance ones.
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY) || ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
                    handleLowPerformanceBeauty(mTypeCommandId);
                }
            }
        }
    }

    @Override
    public void onManualBeautyListItemClicked(CommandId commandId) {
        Key key = MenuKeyMap.getKey(mTypeCommandId);
        int type = mCameraSettings.get(key);
        // A type value of 0 makes the click switch the type on through handleBeautyOffListClicked
        // instead of moving the dialer to the clicked item.
        if (type == 0) {
            handleBeautyOffListClicked(key);
        } else {
            refreshManualBeautyDialer(commandId);
        }
    }

    /**
     * A long press on the preview shows it without the beauty effect until the press ends, as the
     * effects menu's presenter does with the same setting.
     */
    @Override
    public void onPreviewLongPressStart() {
        mCameraSettings.set(Key.BEAUTY_FILTER_EFFECT_ENABLED, 0);
    }

    @Override
    public void onPreviewLongPressEnd() {
        mCameraSettings.set(Key.BEAUTY_FILTER_EFFECT_ENABLED, 1);
    }

    @Override
    public int getBlackAreaBottomPosition() {
        return mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom;
    }

    @Override
    public boolean onVolumeKeyDown() {
        // True only when the VOLUME_KEY_TO setting is 1.
        return mCameraSettings.get(Key.VOLUME_KEY_TO) == 1;
    }

    @Override
    public boolean handleBackInvoked() {
        // Returns true in every case, after closing the menu and asking for center-button focus.
        Log.i(TAG, "handleBackInvoked");
        DebugLogger.closeMenu(mCameraContext);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
        return true;
    }

    @Override
    public void start() {
        Log.v(TAG, "start commandId = " + mCommandId);
        // The visibility event sent here with true is matched by the false in stop. Without a type
        // selector, the video level dialer is filled and the slider is shown directly.
        super.start();
        mView.setPreviewBottomLine(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MENU_EFFECT, true);
        if (mTypeCommandId != CommandId.EMPTY) {
            refreshBeautyType(true);
        } else {
            refreshVideoBeautyDialer();
            mView.showSlider();
        }
        // The child list presenter starts after the layout refresh above, so it sees the layout
        // already chosen.
        if (mManualBeautyListPresenter != null) {
            mManualBeautyListPresenter.start();
        }
        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByEffectsTab(mCommandId));
        mView.updateDarkMode(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, mCameraContext.getCurrentWindowHeight());
    }

    @Override
    public void stop() {
        // Undoes start: the child presenter stops, the beauty list is hidden, and MENU_EFFECT is
        // reported hidden.
        super.stop();
        if (mManualBeautyListPresenter != null) {
            mManualBeautyListPresenter.stop();
        }
        mView.hideBeautyList();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MENU_EFFECT, false);
    }

    @Override
    public void clear() {
        // Only the child presenter holds anything to release here.
        if (mManualBeautyListPresenter != null) {
            mManualBeautyListPresenter.clear();
        }
    }

    @Override
    public void onCloseButtonClicked() {
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_CLOSE, SaLogDetail.QUICK_CONTROL_CLOSE_FACE);
        DebugLogger.closeMenu(mCameraContext);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
    }

    @Override
    public boolean createManualBeautyPresenter(ManualBeautyListContract.View view) {
        // Returns false and leaves mManualBeautyListPresenter null when this menu has no manual
        // beauty setting. Otherwise it links the view and the new presenter in both directions.
        if (mManualBeautyCommandId == CommandId.EMPTY) {
            return false;
        }
        mManualBeautyListPresenter = new ManualBeautyListPresenter(mCameraContext, view, mManualBeautyCommandId);
        view.setPresenter(mManualBeautyListPresenter);
        return true;
    }

    /**
     * Runs after the type command has toggled the low-performance setting. When that setting now
     * reads 0, the facing matches (1 in the front case, 0 in the back case), manual HD is 0 and
     * the camcorder resolution is not 1920x1080, the resolution is forced to 1920x1080 and a
     * preview-change animation is requested.
     */
    private void handleLowPerformanceBeauty(CommandId typeCmdId) {
        switch (typeCmdId) {
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE:
                if (mCameraSettings.get(Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 0) {
                    int videoRes = mCameraSettings.get(Key.CAMCORDER_RESOLUTION);
                    if (videoRes != Resolution.RESOLUTION_1920X1080.getId() && mCameraSettings.getCameraFacing() == 1 && mCameraSettings.getFrontCamcorderManualHD() == 0) {
                        mCameraSettings.setFrontVideoResolution(Resolution.RESOLUTION_1920X1080.getId());
                        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                                .requestPreviewAnimation(PreviewAnimationType.PREVIEW_CHANGE, mCameraContext.getPreviewManager().getPreviewLayoutRect());
                    }
                }
                break;
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE:
                if (mCameraSettings.getBackVideoBeautyLowPerformanceType() == 0) {
                    int videoRes = mCameraSettings.get(Key.CAMCORDER_RESOLUTION);
                    if (videoRes != Resolution.RESOLUTION_1920X1080.getId() && mCameraSettings.getCameraFacing() == 0 && mCameraSettings.getBackCamcorderManualHD() == 0) {
                        mCameraSettings.setBackVideoResolution(Resolution.RESOLUTION_1920X1080.getId());
                        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                                .requestPreviewAnimation(PreviewAnimationType.PREVIEW_CHANGE, mCameraContext.getPreviewManager().getPreviewLayoutRect());

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks a case by mCommandId and clears the opposite setting when both are non-zero. For
     * example, in the back photo beauty menu with beauty type 2 and body type 1, body type becomes
     * 0 and a toast appears the first time. The back video body menu reconnects the maker even
     * when nothing was cleared.
     */
    private void handleBodyBeautyRestriction() {
        Log.d(TAG, "handleBodyBeautyRestriction : mCommandId = " + mCommandId);
        if (mCommandId == CommandId.BACK_PHOTO_BEAUTY_MENU
                && mCameraSettings.get(Key.BACK_PHOTO_BEAUTY_TYPE) != 0
                && mCameraSettings.get(Key.BACK_PHOTO_BODY_BEAUTY_TYPE) != 0) {
            mCameraSettings.set(Key.BACK_PHOTO_BODY_BEAUTY_TYPE, 0);
            if (!mIsShowBodyRestrictionToastByBeauty) {
                Toast.makeText(mCameraContext.getContext(), AppResources.string.toast_beauty_not_supported_with_body, Toast.LENGTH_LONG).show();
                mIsShowBodyRestrictionToastByBeauty = true;
            }
        } else if (mCommandId == CommandId.BACK_PHOTO_BODY_MENU
                && mCameraSettings.get(Key.BACK_PHOTO_BODY_BEAUTY_TYPE) != 0
                && mCameraSettings.get(Key.BACK_PHOTO_BEAUTY_TYPE) != 0) {
            mCameraSettings.set(Key.BACK_PHOTO_BEAUTY_TYPE, 0);
            if (!mIsShowBeautyRestrictionToastByBody) {
                Toast.makeText(mCameraContext.getContext(), AppResources.string.toast_body_not_supported_with_beauty, Toast.LENGTH_LONG).show();
                mIsShowBeautyRestrictionToastByBody = true;
            }
        } else if (mCommandId == CommandId.BACK_VIDEO_BEAUTY_MENU
                && mCameraSettings.get(Key.BACK_VIDEO_BEAUTY_LEVEL) != 0
                && mCameraSettings.get(Key.BACK_VIDEO_BODY_BEAUTY_TYPE) != 0) {
            mCameraSettings.set(Key.BACK_VIDEO_BODY_BEAUTY_TYPE, 0);
            mEngine.reconnectMaker();
            if (!mIsShowBodyRestrictionToastByBeauty) {
                Toast.makeText(mCameraContext.getContext(), AppResources.string.toast_beauty_not_supported_with_body, Toast.LENGTH_LONG).show();
                mIsShowBodyRestrictionToastByBeauty = true;
            }
        } else if (mCommandId == CommandId.BACK_VIDEO_BODY_MENU) {
            if (mCameraSettings.get(Key.BACK_VIDEO_BODY_BEAUTY_TYPE) != 0
                && mCameraSettings.get(Key.BACK_VIDEO_BEAUTY_LEVEL) != 0) {
                mCameraSettings.set(Key.BACK_VIDEO_BEAUTY_LEVEL, 0);
                if (!mIsShowBeautyRestrictionToastByBody) {
                    Toast.makeText(mCameraContext.getContext(), AppResources.string.toast_body_not_supported_with_beauty, Toast.LENGTH_LONG).show();
                    mIsShowBeautyRestrictionToastByBody = true;
                }
            }
            mEngine.reconnectMaker();
        }
    }

    private boolean isLowPerformanceVideoBeautyType(CommandId commandId) {
        switch (commandId) {
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_ON:
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_ON:
                return true;
        }
        return false;
    }

    private boolean isSmartBeautyType(CommandId commandId) {
        switch (commandId) {
            case FRONT_PHOTO_BEAUTY_TYPE_SMART:
            case BACK_PHOTO_BEAUTY_TYPE_SMART:
                return true;
        }
        return false;
    }

    /**
     * The body-beauty "on" types count too, so body menus also drive the manual list dialer and
     * the manual item log event.
     */
    private boolean isManualBeautyListType(CommandId commandId) {
        switch (commandId) {
            case FRONT_PHOTO_BEAUTY_TYPE_CUSTOM:
            case BACK_PHOTO_BEAUTY_TYPE_CUSTOM:
            case BACK_PHOTO_BODY_BEAUTY_TYPE_ON:
            case BACK_VIDEO_BODY_BEAUTY_TYPE_ON:
                return true;
        }
        return false;
    }

    /**
     * Maps the stored type value back to its command, updates the layout, then picks the dialer.
     * If the command fits none of the three groups, mSliderSettingKey keeps its earlier value.
     */
    private void refreshBeautyType(boolean showLayoutAnimationByStart) {
        Key key = MenuKeyMap.getKey(mTypeCommandId);
        int value = mCameraSettings.get(key);
        CommandId commandId = MenuKeyMap.getCommandId(value, key);
        mView.updateBeautyLayout(commandId, showLayoutAnimationByStart);

        if (isManualBeautyListType(commandId)) {
            Key manualBeautyKey = MenuKeyMap.getKey(mManualBeautyCommandId);
            int manualBeautyType = mCameraSettings.get(manualBeautyKey);
            CommandId manualBeautyCmdId = MenuKeyMap.getCommandId(manualBeautyType, manualBeautyKey);
            refreshManualBeautyDialer(manualBeautyCmdId);
        } else if (isSmartBeautyType(commandId)) {
            refreshSmartBeautyDialer(commandId);
        } else if (isLowPerformanceVideoBeautyType(commandId)) {
            refreshVideoBeautyDialer();
        }
    }

    private void refreshManualBeautyDialer(CommandId commandId) {
        // The slider key, label, step count and whether negative levels are allowed all come from
        // the clicked item's command and its level key.
        mSliderSettingKey = BeautyUtil.getManualBeautyLevelSettingKey(commandId);
        int resId = CommandResourceMap.getResource(commandId).getSummaryRes();
        Context viewContext = mCameraContext.getApplicationContext();
        int iconCount = viewContext.getResources().getInteger(R.integer.manual_beauty_level_num_of_step);
        int sliderLevel = mCameraSettings.get(mSliderSettingKey);
        boolean isBeautyBidirectional = BeautyUtil.isManualBeautyNegativeLevelSupported(mSliderSettingKey);
        Log.v(TAG, "refreshManualBeautyDialer : mSliderSettingKey = " + mSliderSettingKey + ", sliderLevel = " + sliderLevel);
        mView.refreshDialer(resId, iconCount, isBeautyBidirectional, sliderLevel);
    }

    private void refreshSmartBeautyDialer(CommandId commandId) {
        // Only the back smart type selects the back level. Any other command selects the front
        // smart level.
        mSliderSettingKey = (commandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART) ?
                Key.BACK_SMART_BEAUTY_LEVEL : Key.FRONT_SMART_BEAUTY_LEVEL;
        Context viewContext = mCameraContext.getApplicationContext();
        int iconCount = viewContext.getResources().getInteger(R.integer.smart_beauty_level_num_of_step);
        int sliderLevel = mCameraSettings.get(mSliderSettingKey);
        Log.v(TAG, "refreshSmartBeautyDialer : mSliderSettingKey = " + mSliderSettingKey + ", sliderLevel = " + sliderLevel);
        mView.refreshSmartBeautyDialer(AppResources.string.intensity, iconCount, sliderLevel);
    }

    private void refreshVideoBeautyDialer() {
        // Any menu other than the back video beauty menu uses the front video level key.
        if (mCommandId == CommandId.BACK_VIDEO_BEAUTY_MENU) {
            mSliderSettingKey = Key.BACK_VIDEO_BEAUTY_LEVEL;
        } else {
            mSliderSettingKey = Key.FRONT_VIDEO_BEAUTY_LEVEL;
        }
        Context viewContext = mCameraContext.getApplicationContext();
        int iconCount = viewContext.getResources().getInteger(R.integer.manual_beauty_level_num_of_step);
        int sliderLevel = mCameraSettings.get(mSliderSettingKey);
        Log.v(TAG, "refreshVideoBeautyDialer : mSliderSettingKey = " + mSliderSettingKey + ", sliderLevel = " + sliderLevel);
        // Video smoothness never takes negative levels, so the bidirectional flag is fixed at
        // false.
        mView.refreshDialer(AppResources.string.beauty_smoothness, iconCount, false, sliderLevel);
    }

    private void handleBeautyOffListClicked(Key key) {
        // A null key is ignored. The change itself is applied only while previewing.
        if (key == null) {
            return;
        }
        if (mEngine.isCurrentState(State.PREVIEWING)) {
            // For example, for FRONT_PHOTO_BEAUTY_TYPE the value becomes 2, the conflict check
            // runs, the layout refreshes, and the event is sent with detail "2".
            int value = getNextBeautyValue(key);
            mCameraSettings.set(key, value);
            handleBodyBeautyRestriction();
            refreshBeautyType(false);
            SaLogEventId saLogEvent = getEventId(key);
            String saLogDetail = String.valueOf(value);
            SaLogUtil.sendSaLog(saLogEvent, saLogDetail);
        }
    }

    private SaLogEventId getEventId(Key key) {
        // Both body keys share the back photo body event. Every key except FRONT_PHOTO_BEAUTY_TYPE
        // falls through to the back photo auto event.
        switch (key) {
            case BACK_PHOTO_BODY_BEAUTY_TYPE:
            case BACK_VIDEO_BODY_BEAUTY_TYPE:
                return SaLogEventId.BEAUTY_TAB_BACK_PHOTO_BODY_BEAUTY;
            case FRONT_PHOTO_BEAUTY_TYPE:
                return SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_AUTO_BEAUTY;
            default:
                return SaLogEventId.BEAUTY_TAB_BACK_PHOTO_AUTO_BEAUTY;
        }
    }

    private int getNextBeautyValue(Key key) {
        // The value a beauty-off click switches to: 2 for the photo beauty types, 1 for the body
        // types, and 0 for any other key.
        switch (key) {
            case FRONT_PHOTO_BEAUTY_TYPE:
            case BACK_PHOTO_BEAUTY_TYPE:
                return 2;
            case BACK_PHOTO_BODY_BEAUTY_TYPE:
            case BACK_VIDEO_BODY_BEAUTY_TYPE:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * True for the front photo, back photo and front video beauty menus. Back video beauty and the
     * body menus give false.
     */
    private boolean isFaceGalbeFen(CommandId commandId) {
        switch (commandId) {
            case FRONT_PHOTO_BEAUTY_MENU:
            case BACK_PHOTO_BEAUTY_MENU:
            case FRONT_VIDEO_BEAUTY_MENU:
                return true;
        }
        return false;
    }

    private void restoreValidSettings() {
        List<Integer> executableValues = new ArrayList<>();
        // The list filled by DebugLogger.addValues is the allowed set for both the back and front
        // manual beauty settings.
        DebugLogger.addValues(3, executableValues, 7, 8, 9);
        restoreValidSetting(Key.BACK_MANUAL_BEAUTY, executableValues);
        restoreValidSetting(Key.FRONT_MANUAL_BEAUTY, executableValues);
    }

    private void restoreValidSetting(Key key, List<Integer> validValues) {
        // A stored value outside the allowed list is replaced by that key's default. A value
        // inside it is left as it is.
        if (!validValues.contains(mCameraSettings.get(key))) {
            mCameraSettings.set(key, mCameraSettings.getDefaultValue(key));
        }
    }

    private boolean isNeedToCheckReconnectVideoMaker() {
        // True only when the engine capability asks for reconnects and the slider is editing a
        // video level. Photo, manual and smart sliders never reconnect.
        return mEngine.getCapability().isVideoBeautyReconnectMakerRequired()
                && (mSliderSettingKey == Key.FRONT_VIDEO_BEAUTY_LEVEL || mSliderSettingKey == Key.BACK_VIDEO_BEAUTY_LEVEL);
    }
}
