/*
 * Drives the camera's quick-setting bar. It turns command-id lists into main and indicator view
 * items, keeps one mutable item per command in step with camera settings, dim state, light
 * condition and a QuickSettingMonitor, and routes each button click to a registered listener, a
 * sub list or an executed command. The constructor builds the item map and a setting-key index.
 * start() registers setting and dim listeners for each indexed key, and stop() removes them.
 * Setting, dim and monitor callbacks all end in updateQuickSettingViewItem, which refreshes the
 * view. The last clicked command and slot, held in mPreviousItemCommandId and mPreviousItemType,
 * decide list transitions and suppress repeated clicks.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import logging.DebugLogger;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.util.AppsStubUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import app.feature.CameraFeatures;

import app.feature2.CameraFeature;

import app.camera.filter.PopupStyleRegistry;
import app.camera.filter.QuickMenuTables;
import app.camera.filter.SettingItem;
import app.camera.filter.TextStyle;
import app.camera.filter.VisibilityPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.settings.AlwaysEnabledCommand;
import app.camera.settings.CameraAction;
import app.camera.settings.CommandDispatcher;
import app.camera.settings.MenuKeyMap;

import camera.interfaces.menu.QuickSettingSlot;
import camera.interfaces.menu.QuickSettingViewItem;

/**
 * Every listener interface here is attached in start() and detached in stop(), except the view's
 * button click listener, which start() sets and stop() leaves in place.
 */
public class QuickSettingPresenter implements QuickSettingContract.Presenter, QuickSettingContract.ButtonClickListener, CameraSettings.CameraSettingChangedListener,
        CameraSettings.DimChangedListener, CallbackManager.LightConditionListener, QuickSettingMonitor.MonitoredSettingObserver, ViewVisibilityEventManager.VisibilityChangeListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener, PreviewManager.PreviewLayoutChangedListener, Engine.PreviewEventListener {
    /**
     * Megapixel counts that getMegaPixelForBackPhotoFilter returns for the 50M and medium
     * resolution classes, instead of rounding the measured size.
     */
    private static final int MEGA_PIXEL_SIZE_24M = 24;
    private static final int MEGA_PIXEL_SIZE_50M = 50;
    private static final String TAG = "QuickSettingPresenter";
    /**
     * Delay in milliseconds between checks in onHideSubListCompleted while the text-to-speech
     * engine is still speaking.
     */
    private static final int TEXT_TO_SPEECH_CHECKING_INTERVAL = 100;
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final QuickSettingContract.View mView;
    /**
     * Commands whose menu can be opened from both the main list and the indicator. For these, a
     * click on the same command from the other slot counts as a new target rather than a repeat
     * (see onButtonClick and executeCommand).
     */
    private final ArrayList<CommandId> mMenuPositionChangeableCommandList = new ArrayList<>();
    /**
     * Keys mark the camcorder resolution commands. Their sub lists are built from resolutions by
     * aspect ratio, and their setting values go through CameraResolution before they are used as
     * image levels. This is an anonymous subclass with an instance initializer, so it is filled
     * before the constructor body runs, and initMenuPositionChangeableCommandList relies on that.
     */
    private final EnumMap<CommandId, ResolutionListGetter> mCamcorderResolutionCommandIdList = new EnumMap<>(CommandId.class) {
        { // Initializer
            this.put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, CamcorderResolutionGetter.BACK_VIDEO_RESOULTION_GETTER);
            this.put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, CamcorderResolutionGetter.FRONT_VIDEO_RESOULTION_GETTER);
            this.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, CamcorderResolutionGetter.BACK_VIDEO_SUPER_STEADY_RESOULTION_GETTER);
            this.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, CamcorderResolutionGetter.BACK_VIDEO_PRO_MODE_RESOLUTION_GETTER);
            this.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, CamcorderResolutionGetter.FRONT_VIDEO_PRO_MODE_RESOLUTION_GETTER);
            this.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, CamcorderResolutionGetter.BACK_SLOWMOTION_RESOLUTION_GETTER);
            this.put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, CamcorderResolutionGetter.FRONT_SLOWMOTION_RESOLUTION_GETTER);
            this.put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU, CamcorderResolutionGetter.AUTO_FRAMAING_RESOLUTION_GETTER);
            this.put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU, CamcorderResolutionGetter.FRONT_AUTO_FRAMAING_RESOLUTION_GETTER);
            this.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_MENU, CamcorderResolutionGetter.FUN_MODE_RESOLUTION_GETTER);
            this.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_MENU, CamcorderResolutionGetter.FRONT_FUN_MODE_RESOLUTION_GETTER);
            this.put(CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, CamcorderResolutionGetter.BACK_STEREO_VIDEO_RESOULTION_GETTER);
            this.put(CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, CamcorderResolutionGetter.BACK_NIGHT_VIDEO_RESOULTION_GETTER);
        }
    };
    /**
     * One shared, mutable item per command listed under QUICK_SETTING_MENU. List builders and
     * refreshes change these items in place and then hand clones to the view, so the view never
     * holds the stored instance.
     */
    private final EnumMap<CommandId, QuickSettingViewItem> mQuickSettingViewItemMap = new EnumMap<>(CommandId.class);
    /**
     * Listeners that handleButtonClickListener asks before the default click handling. Duplicates
     * are kept out by onRegisterButtonClickListenerRequested.
     */
    private final List<KeyScreenLayerManager.QuickSettingButtonClickListener> mButtonClickListenerList = new ArrayList<>();
    /**
     * Index from setting key to every command that reads it, built once in
     * initQuickSettingViewItemMap. It supplies the keys that start() and stop() register, and the
     * fan-out list for the setting, dim and light callbacks.
     */
    private final ArrayMap<CameraSettings.Key, ArrayList<CommandId>> mSettingKeyList = new ArrayMap<>();
    private final QuickSettingToastHelper mQuickSettingToastHelper = new QuickSettingToastHelper();
    private final QuickSettingMonitor mQuickSettingMonitor;
    /**
     * Handlers for the view-visibility events this presenter reacts to. The key set is also the
     * set of view ids registered in start() and checked in onVisibilityChanged.
     */
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap;
    /**
     * Bound to the main looper, so the polling in onHideSubListCompleted runs on the UI thread.
     */
    private final Handler mHandler;
    /**
     * Starts at -1, so the first light condition reported, unless it is itself -1, counts as a
     * change in onLightConditionChanged.
     */
    private int mLightCondition = -1;
    /**
     * Created in start() only when a screen reader is enabled, and shut down and nulled in stop().
     * Code that reads it must allow for null.
     */
    private TextToSpeech mTextToSpeech;
    /**
     * The command and slot of the last click that opened or executed something. executeCommand
     * clears both when it closes an open sub list.
     */
    private CommandId mPreviousItemCommandId;
    private QuickSettingSlot mPreviousItemType;
    /**
     * The last list given to onRefreshIndicator. Each item update rebuilds the indicator row from
     * it.
     */
    private List<CommandId> mIndicatorCommandIdList = new ArrayList<>();

    public QuickSettingPresenter(CameraContext cameraContext, QuickSettingContract.View view, Engine engine) {
        mHandler = new Handler(Looper.getMainLooper());
        mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
        mCameraContext = cameraContext;
        mEngine = engine;
        mView = view;
        // Must follow the mCameraContext assignment, because the item map reads current setting
        // values for initial image levels.
        initQuickSettingViewItemMap();
        initMenuPositionChangeableCommandList();
        mQuickSettingMonitor = new QuickSettingMonitor(cameraContext.getCameraSettings());
        // The second flag is true when MULTI_WINDOW_MODE holds 2.
        mView.setResizableMode(cameraContext.getCameraSettings().isResizableMode(), cameraContext.getCameraSettings().get(CameraSettings.Key.MULTI_WINDOW_MODE)
                == 2);
    }

    /**
     * Builds the sub list for a main item and asks the view to swap the main list for it. The swap
     * and the popup hiding happen only if one sub item is flagged as the current value. If none
     * matches, the view is left unchanged, but the analytics event is still sent and true is
     * returned.
     */
    private boolean changeListMainToSub(QuickSettingViewItem item) {
        Log.d(TAG, "changeListMainToSub : " + item.commandId);
        CommandId commandId = item.commandId;
        List<QuickSettingViewItem> subItemList;
        if (mCamcorderResolutionCommandIdList.containsKey(commandId)) {
            subItemList = getCamcorderResolutionSubItemList(commandId);
        } else {
            subItemList = getSubItemList(commandId);
        }
        // findFirst picks the first option whose value equals the current setting and passes it to
        // the view as the selection.
        subItemList.stream().filter(QuickSettingViewItem::isCurrentValue).findFirst().ifPresent(currentViewItem ->
        {
            mView.changeListMainToSub(subItemList, currentViewItem, item.highlighted);
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING, PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING);
        });
        // The event id depends on the slot, so the same command logs different events from the
        // main list and from the indicator.
        if (item.slot == QuickSettingSlot.MAIN) {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingMainEventIdByCommandId(commandId));
        } else {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorEventIdByCommandId(commandId));
        }
        return true;
    }

    /**
     * Maps a setting value to the icon level for an item. Non-resolution commands pass the value
     * through unchanged, so 3 stays 3. For resolution commands the value becomes its index in
     * CameraResolution's camcorder table, and a value that is not in the table falls back to level
     * 18.
     */
    private int convertSettingValueToImageLevel(CommandId commandId, int i) {
        if (!mCamcorderResolutionCommandIdList.containsKey(commandId)) {
            return i;
        }
        int findCamcorderResolutionIndex = CameraResolution.findCamcorderResolutionIndex(i);
        if (findCamcorderResolutionIndex == -1) {
            return 18;
        }
        return findCamcorderResolutionIndex;
    }

    /**
     * Runs a dispatched command for a clicked item. It first closes or swaps any open list and
     * updates the previous-item tracking, then prepares the toast, executes, logs, and shows or
     * cancels the toast. It returns the command's own result.
     */
    private boolean executeCommand(QuickSettingViewItem item, CameraAction action) {
        Log.d(TAG, "executeCommand : item=" + item.commandId + " type=" + item.slot);
        CommandId commandId = item.commandId;
        // Recorded before any list change so the view can mark the chosen option.
        mView.setSelectedSubItemCommandId(commandId);
        if (mView.isIndicatorSubListVisible()) {
            mView.hideIndicatorSubList(true);
        }
        // Closing an open sub list. Tablet items listed in isNeedToHideMainListForTablet close the
        // sub list outright, and others animate back to the main list. Clearing the tracking means
        // the next click is never treated as a repeat.
        if (mView.isSubListVisible()) {
            if (isNeedToHideMainListForTablet(item)) {
                mView.hideSubList();
            } else {
                mView.changeListSubToMain(true);
            }
            mPreviousItemCommandId = null;
            mPreviousItemType = null;
        } else if (isMenuActive(mPreviousItemCommandId)) {
            if (isMenuPositionChangeableItem(item)) {
                if (mPreviousItemCommandId == commandId && mPreviousItemType != item.slot) {
                    DebugLogger.stopPreviewAnimation(mCameraContext);
                }
            } else if (mPreviousItemCommandId != commandId) {
                DebugLogger.stopPreviewAnimation(mCameraContext);
            }

            // An indicator click hides the main list. Otherwise the main list is shown, unless the
            // previous click came from the indicator or the item is a tablet item that hides the
            // main list.
            if (item.slot.equals(QuickSettingSlot.INDICATOR) && mView.isMainListVisible()) {
                mView.hideMainList(true);
            } else {
                if (mPreviousItemType != QuickSettingSlot.INDICATOR && !isNeedToHideMainListForTablet(item)) {
                    mView.showMainList(false);
                }
            }
            mPreviousItemCommandId = commandId;
            mPreviousItemType = item.slot;
        } else {
            if (item.slot.equals(QuickSettingSlot.INDICATOR) && mView.isMainListVisible()) {
                mView.hideMainList(true);
            }
            mPreviousItemCommandId = commandId;
            mPreviousItemType = item.slot;
        }

        // prepare() must run before execute(). Executing usually changes a setting, and
        // onCameraSettingChanged then calls showIfAvailable with that key to show the pending
        // toast. A disabled menu instead clears any visible quick-setting popups.
        boolean isEnable = QuickMenuTables.findMenuItemInfo(commandId).enabled;
        if (isEnable) {
            mQuickSettingToastHelper.prepare(item);
        } else {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING, PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING);
        }
        boolean isSuccess = action.execute();
        sendQuickSettingSaLog(item);
        // White balance and exposure value show their toast right after execution, keyed by their
        // own setting. For other commands, a failed execution cancels the pending toast so a later
        // unrelated change to the same key does not show it.
        if (isToastSupportedWhenExecuteMenu(item)) {
            mQuickSettingToastHelper.showIfAvailable(MenuKeyMap.getKey(commandId));
        } else if (!isSuccess) {
            mQuickSettingToastHelper.cancel();
        }
        return isSuccess;
    }

    /**
     * Chooses the indicator or main receiver by slot and dispatches the command. An exact
     * AlwaysEnabledCommand result means the item opens a list or menu, so it goes to
     * handleMenuButtonClicked. Any other command, subclasses included, because getClass().equals
     * is an exact match, is executed through executeCommand.
     */
    private boolean executeOnButtonClick(QuickSettingViewItem item) {
        Log.d(TAG, "executeOnButtonClick : item=" + item.commandId + ", type=" + item.slot + ", previous=" + mPreviousItemCommandId);
        CommandId receiver = QuickSettingSlot.INDICATOR.equals(item.slot)
                ? CommandId.INDICATOR_QUICK_SETTING_MENU : CommandId.QUICK_SETTING_MENU;
        CameraAction command = CommandDispatcher.dispatch(item.commandId, mCameraContext.getCommandReceiverManager(), receiver);

        if (command.getClass().equals(AlwaysEnabledCommand.class)) {
            return handleMenuButtonClicked(item);
        } else {
            return executeCommand(item, command);
        }
    }

    /**
     * Builds resolution options limited to the aspect ratio of the current resolution. Each
     * resolution id is converted to an image level, and that level is looked up in MenuKeyMap as
     * the option value to find the option's command. An option is current when the converted
     * current setting equals its level. get(commandId) is non-null because both callers check
     * containsKey first.
     */
    private List<QuickSettingViewItem> getCamcorderResolutionSubItemList(CommandId commandId) {
        ArrayList<QuickSettingViewItem> arrayList = new ArrayList<>();
        CameraSettings.Key key = MenuKeyMap.getKey(commandId);
        AspectRatio aspectRatio = Resolution.getResolution(mCameraContext.getCameraSettings().get(key)).getAspectRatio();
        Resolution[] resolutionArr = mCamcorderResolutionCommandIdList.get(commandId).get(aspectRatio);
        Log.i(TAG, "getCamcorderResolutionSubItemList : commandId=" + commandId);
        for (Resolution resolution : resolutionArr) {
            int convertSettingValueToImageLevel = convertSettingValueToImageLevel(commandId, resolution.getId());
            if (convertSettingValueToImageLevel != -1) {
                CommandId resolutionCommandId = MenuKeyMap.getCommandId(convertSettingValueToImageLevel, key);
                boolean z = convertSettingValueToImageLevel(commandId, mCameraContext.getCameraSettings()
                        .get(key)) == convertSettingValueToImageLevel;
                arrayList.add(new QuickSettingViewItem(resolutionCommandId, convertSettingValueToImageLevel,
                        z, isQuickSettingBadgeActivated(resolutionCommandId)));
            }
        }
        return arrayList;
    }

    /**
     * The back photo filter reason string takes the current megapixel count as a format argument.
     * Other keys, including a null key, use the plain string.
     */
    private String getDimReasonString(CameraSettings.Key key, int i) {
        if (key == CameraSettings.Key.BACK_PHOTO_FILTER) {
            return mCameraContext.getApplicationContext().getString(i, getMegaPixelForBackPhotoFilter());
        } else {
            return mCameraContext.getApplicationContext().getString(i);
        }
    }

    /**
     * Finds the settings that dim a command. Resizable mode yields null. A monitored command uses
     * the dimmers of the first monitored key that has any, so with keys [A, B], no dimmers for A
     * and [C] for B, the result is [C]. Other commands use their own key's dimmers, and
     * requireNonNull throws if the command has no key. An empty list is returned as null, so
     * callers test for null only.
     */
    private List<CameraSettings.Key> getExclusiveSettingKeys(CommandId commandId) {
        List<CameraSettings.Key> exclusiveSettingKeys;
        if (mCameraContext.getCameraSettings().isResizableMode()) {
            return null;
        }

        if (mQuickSettingMonitor.isMonitoring(commandId)) {
            ArrayList<CameraSettings.Key> monitoringSettingKeys = mQuickSettingMonitor.getMonitoringSettingKeyListForDim(commandId);
            exclusiveSettingKeys = null;

            for (int i = 0; i < monitoringSettingKeys.size(); i++) {
                exclusiveSettingKeys = mCameraContext.getCameraSettings().getDimmers(monitoringSettingKeys.get(i));

                if (exclusiveSettingKeys != null) {
                    break;
                }
            }
        } else {
            exclusiveSettingKeys = mCameraContext.getCameraSettings().getDimmers(Objects.requireNonNull(MenuKeyMap.getKey(commandId)));
        }

        if (exclusiveSettingKeys == null || exclusiveSettingKeys.isEmpty()) {
            return null;
        }

        return exclusiveSettingKeys;
    }

    /**
     * Builds the indicator row from the stored items. It skips EMPTY, hidden items and APV-covered
     * HDR/LOG indicators, and inserts a divider between value-driven items and items added by
     * settings. Each kept item is mutated in the shared map, its slot set to INDICATOR, and then
     * cloned into the result.
     */
    private List<QuickSettingViewItem> getIndicatorItemList(final List<CommandId> indicatorCommandIdList) {
        ArrayList<QuickSettingViewItem> arrayList = new ArrayList<>(indicatorCommandIdList.size());
        boolean addedBySetting = false;

        for (int i = 0; i < indicatorCommandIdList.size(); i++) {
            CommandId commandId = indicatorCommandIdList.get(i);
            if (commandId.equals(CommandId.EMPTY)) {
                continue;
            }
            QuickSettingViewItem indicatorItem = mQuickSettingViewItemMap.get(commandId);
            SettingItem menuItemInfo = QuickMenuTables.findMenuItemInfo(commandId);
            VisibilityPolicy visibilityPolicy = menuItemInfo.visibility;

            // A monitored item is hidden unless the monitor asks for it or its menu is open. Its
            // highlight and On/Off subtitle follow the monitor's selection, and its level comes
            // from the setting when a key exists.
            if (mQuickSettingMonitor.isMonitoring(commandId)) {
                if (!mQuickSettingMonitor.isNeedDisplayIndicator(commandId) && !isMenuActive(commandId)) {
                    continue;
                }
                indicatorItem.highlighted = mQuickSettingMonitor.isSelected(commandId);
                CameraSettings.Key key = MenuKeyMap.getKey(commandId);

                if (key != null) {
                    indicatorItem.imageLevel = convertSettingValueToImageLevel(commandId, mCameraContext.getCameraSettings().get(key));
                }

                indicatorItem.subTitleOverride = mCameraContext.getApplicationContext().getResources().getString(mQuickSettingMonitor.isSelected(commandId)
                        ? AppResources.string.OPTION_ON : AppResources.string.OPTION_OFF);
            } else if (MenuKeyMap.subOptionsByCommand.containsKey(commandId)) {
                CameraSettings.Key key = MenuKeyMap.getKey(commandId);

                if (key != null) {
                    int value = mCameraContext.getCameraSettings().get(key);
                    if (!isNeedDisplayIndicator(menuItemInfo, commandId) && !isMenuActive(commandId)) {
                        continue;
                    }
                    indicatorItem.imageLevel = convertSettingValueToImageLevel(commandId, value);
                    indicatorItem.highlighted = isHighlight(key, value);
                }
            }

            // While the APV indicator is enabled, these four indicators are dropped from the row.
            if ((commandId == CommandId.HDR10_PLUS_INDICATOR_MENU || commandId == CommandId.HLG_INDICATOR_MENU
                    || commandId == CommandId.LOG_VIDEO_INDICATOR_MENU || commandId == CommandId.LOG_PRO_VIDEO_INDICATOR_MENU) && isApvIndicatorEnabled()) {
                continue;
            }

            // The divider logic applies only after an ALWAYS_SHOWN or SHOW_IF_VALUE_CHANGED item
            // has been added. An ADDED_BY_SETTING item after that point gets a divider in front,
            // added only if the list does not already contain it. PREVIEW_LUT_MENU is added
            // without one. For example, [X (ALWAYS_SHOWN), PREVIEW_LUT_MENU] gives X then the LUT
            // item with no divider.
            if (addedBySetting && visibilityPolicy == VisibilityPolicy.ADDED_BY_SETTING) {
                if (commandId == CommandId.PREVIEW_LUT_MENU) {
                    indicatorItem.slot = QuickSettingSlot.INDICATOR;
                    arrayList.add(indicatorItem.clone());
                    continue;
                }
                QuickSettingViewItem indicatorDividerItem = mQuickSettingViewItemMap.get(CommandId.QUICK_SETTING_INDICATOR_DIVIDER);

                if (!arrayList.contains(indicatorDividerItem)) {
                    arrayList.add(indicatorDividerItem.clone());
                }
            }
            indicatorItem.slot = QuickSettingSlot.INDICATOR;
            arrayList.add(indicatorItem.clone());
            // The flag is set after the item is added, so ADDED_BY_SETTING items that come before
            // any value-driven item get no divider.
            if (visibilityPolicy == VisibilityPolicy.SHOW_IF_VALUE_CHANGED || visibilityPolicy == VisibilityPolicy.ALWAYS_SHOWN) {
                addedBySetting = true;
            }
        }
        return arrayList;
    }

    /**
     * Builds the main list from stored items. It skips EMPTY and commands that have no item.
     * Monitored items take highlight and On/Off subtitle from the monitor, and sub-option items
     * take level and highlight from the current setting. Every kept item gets its badge refreshed
     * and its slot set back to MAIN, since getIndicatorItemList may have set it to INDICATOR.
     */
    private List<QuickSettingViewItem> getMainItemList(List<CommandId> commandIdList) {
        ArrayList<QuickSettingViewItem> arrayList = new ArrayList<>(commandIdList.size());
        for (int i = 0; i < commandIdList.size(); i++) {
            CommandId commandId = commandIdList.get(i);
            if (commandId.equals(CommandId.EMPTY)) {
                continue;
            }
            QuickSettingViewItem mainItem = mQuickSettingViewItemMap.get(commandId);
            if (mainItem != null) {
                if (mQuickSettingMonitor.isMonitoring(commandId)) {
                    mainItem.highlighted = mQuickSettingMonitor.isSelected(commandId);
                    mainItem.subTitleOverride = mCameraContext.getApplicationContext().getResources().getString(mQuickSettingMonitor.isSelected(commandId)
                            ? AppResources.string.OPTION_ON : AppResources.string.OPTION_OFF);
                } else if (MenuKeyMap.subOptionsByCommand.containsKey(commandId)) {
                    CameraSettings.Key key = MenuKeyMap.getKey(commandId);
                    int value = mCameraContext.getCameraSettings().get(key);
                    mainItem.imageLevel = convertSettingValueToImageLevel(commandId, value);
                    mainItem.highlighted = isHighlight(key, value);
                }
                mainItem.badgeActivated = isQuickSettingBadgeActivated(commandId);
                mainItem.slot = QuickSettingSlot.MAIN;
                arrayList.add(mainItem.clone());
            }
        }
        return arrayList;
    }

    /**
     * FACING 0 reads the back picture size, and any other facing reads the front one. Sizes of the
     * 50M and medium classes return the fixed counts. Otherwise the megapixel size is rounded, so
     * 12.2 gives 12.
     */
    private int getMegaPixelForBackPhotoFilter() {
        Resolution resolution;
        CameraSettings cameraSettings = mCameraContext.getCameraSettings();
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FACING) == 0) {
            resolution = Resolution.getResolution(
                    CameraResolution.getBackPictureResolution(cameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE), 0));
        } else {
            resolution = Resolution.getResolution(
                    CameraResolution.getFrontPictureResolution(cameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE), 0));
        }
        if (CameraResolution.is50MHighResolution(resolution)) {
            return MEGA_PIXEL_SIZE_50M;
        } else if (CameraResolution.isMediumResolution(resolution)) {
            return MEGA_PIXEL_SIZE_24M;
        } else {
            return Math.round(Util.getMegaPixelSize(resolution));
        }
    }

    /**
     * The indicator and its sub list share the indicator popup. Every other slot uses the main
     * quick-setting popup.
     */
    private PopupLayerManager.PopupId getPopupId(QuickSettingSlot quickSettingSlot) {
        switch (quickSettingSlot) {
            case INDICATOR:
            case INDICATOR_SUB:
                return PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR;
            default:
                return PopupLayerManager.PopupId.QUICK_SETTING;
        }
    }

    /**
     * A TOGGLE_ON text style selects the toggle variant of either style family. The
     * partial-blur-disabled styles are used for the listed option commands or whenever the
     * full-screen background is visible. Otherwise the registry supplies the style for the popup.
     */
    private int getStyleResourceId(PopupLayerManager.PopupId popupId, CommandId commandId) {
        SettingItem menuItemInfo = QuickMenuTables.findMenuItemInfo(commandId);
        boolean isToggleMenu = TextStyle.TOGGLE_ON.equals(menuItemInfo.textStyle);

        if (isPartialBlurDisableRequired(commandId)) {
            return isToggleMenu ? AppResources.style.DisablePartialBlurPopupToggleOn : AppResources.style.DisablePartialBlurPopup;
        } else {
            return (isToggleMenu ? PopupStyleRegistry.getToggleOnStyle(popupId) : PopupStyleRegistry.getStyle(popupId)).styleResource;
        }
    }

    /**
     * Lists the parent command's options from MenuKeyMap and flags the one whose value equals the
     * parent key's current setting. With a current value of 2 and option values 0, 1 and 2, the
     * third is flagged.
     */
    private List<QuickSettingViewItem> getSubItemList(CommandId commandId) {
        ArrayList<QuickSettingViewItem> arrayList = new ArrayList<>();
        List<CommandId> subOptions = MenuKeyMap.getSubOptions(commandId);
        for (int i = 0; i < subOptions.size(); i++) {
            CommandId commandId2 = subOptions.get(i);
            int value = MenuKeyMap.getValue(commandId2);
            boolean z = mCameraContext.getCameraSettings().get(MenuKeyMap.getKey(commandId)) == value;
            arrayList.add(new QuickSettingViewItem(commandId2, value, z, isQuickSettingBadgeActivated(commandId2)));
        }
        return arrayList;
    }

    private void handleAttentionAnimation(boolean isVisible, final QuickSettingViewItem item) {
        if (isVisible) {
            mView.startAttentionAnimation(item);
        } else {
            mView.stopAttentionAnimation(item);
        }
    }

    /**
     * Offers the click to every registered listener. It does not stop at the first listener that
     * consumes it, so each consuming listener updates the previous-item tracking and sends an
     * analytics event. AtomicBoolean is used because the lambda cannot assign a local.
     */
    private boolean handleButtonClickListener(QuickSettingViewItem item) {
        final CommandId commandId = item.commandId;
        final AtomicBoolean isConsumed = new AtomicBoolean(false);
        mButtonClickListenerList.forEach(onQuickSettingButtonClickListener -> {
            boolean isIndicator = item.slot.equals(QuickSettingSlot.INDICATOR) || item.slot.equals(QuickSettingSlot.INDICATOR_SUB);
            if (onQuickSettingButtonClickListener.onQuickSettingButtonClick(commandId, isIndicator)) {
                mPreviousItemCommandId = commandId;
                mPreviousItemType = item.slot;
                if (mPreviousItemType == QuickSettingSlot.MAIN) {
                    SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingMainEventIdByCommandId(commandId));
                } else {
                    SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorEventIdByCommandId(commandId));
                }
                isConsumed.set(true);
            }
        });
        return isConsumed.get();
    }

    /**
     * Explains why a disabled item cannot be used. Flash and torch items in flash restriction mode
     * show the temperature toast and stop there. Otherwise the first dimming setting selects a
     * string resource. A non-zero resource is shown in the slot's popup and announced, with
     * analytics sent only when the dimming key is known. A zero resource falls back to the format
     * string for that key, and nothing is shown if that is empty.
     */
    private void handleClickEventForDim(QuickSettingViewItem item) {
        CommandId commandId = item.commandId;
        if (isFlashRestrictionMode() && isFlashRestrictionMenu(commandId)) {
            showFlashRestrictionToast(item);
            return;
        }
        CameraSettings.Key firstExclusiveSettingKey = ExclusiveSettingString.getFirstKey(getExclusiveSettingKeys(commandId));
        int dimStringResourceId = ExclusiveSettingString.getStringResId(firstExclusiveSettingKey, commandId);
        PopupLayerManager.PopupId popupId = getPopupId(item.slot);
        int styleResourceId = getStyleResourceId(popupId, commandId);
        if (dimStringResourceId != 0) {
            if (firstExclusiveSettingKey != null) {
                SaLogEventId qsEventItem;

                // The command's generic event id is preferred. INVALID falls back to the
                // slot-specific quick-setting event.
                if (SaLogEventIdConverter.getEventIdByCommandId(commandId) != SaLogEventId.INVALID) {
                    qsEventItem = SaLogEventIdConverter.getEventIdByCommandId(commandId);
                } else {
                    qsEventItem = item.slot == QuickSettingSlot.MAIN
                            ? SaLogEventIdConverter.getQuickSettingMainEventIdByCommandId(commandId)
                            : SaLogEventIdConverter.getQuickSettingIndicatorEventIdByCommandId(item.commandId);
                }

                SaLogEventId skippedReason = SaLogEventIdConverter.getSettingDimReasonEventId(firstExclusiveSettingKey);
                SaLogUtil.sendSaLog(skippedReason, qsEventItem);
            }

            String dimString = getDimReasonString(firstExclusiveSettingKey, dimStringResourceId);
            mCameraContext.getLayerManager().getPopupLayerManager().updatePopupWithStyleResource(
                    popupId, styleResourceId);
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId, dimString);
            mView.announceForAccessibility(dimString);
        } else {
            String formatString = ExclusiveSettingString.getFormatString(mCameraContext.getApplicationContext(), firstExclusiveSettingKey);

            if (!TextUtils.isEmpty(formatString)) {
                mCameraContext.getLayerManager().getPopupLayerManager().updatePopupWithStyleResource(
                        popupId, styleResourceId);
                mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId, formatString);
                mView.announceForAccessibility(formatString);
            } else {
                Log.d(TAG, "handleClickEventForDim: item=[" + item + "] does not get string for " + firstExclusiveSettingKey);
            }
        }
    }

    /**
     * When an effect menu closes, each filter, beauty, body and tone item is refreshed with its
     * stored values. The null arguments keep level, highlight and enabled, but the badge is
     * recomputed and the indicator row is rebuilt.
     */
    private void handleEffectMenuVisibilityChanged(boolean isShow) {
        if (!isShow) {
            updateQuickSettingViewItem(CommandId.BACK_PHOTO_FILTERS_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.BACK_BOKEH_FILTERS_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.BACK_VIDEO_FILTERS_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.FRONT_PHOTO_FILTERS_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.SINGLE_BOKEH_FILTERS_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.FRONT_VIDEO_FILTERS_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.BACK_PHOTO_BEAUTY_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.BACK_VIDEO_BEAUTY_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.FRONT_PHOTO_BEAUTY_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.FRONT_VIDEO_BEAUTY_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.BACK_PHOTO_BODY_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.BACK_VIDEO_BODY_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.FRONT_PHOTO_COLOR_TONE_MENU, null, null, null);
            updateQuickSettingViewItem(CommandId.BACK_MACRO_FILTERS_MENU, null, null, null);
        }
    }

    private void handleIndicatorAttentionAnimation(boolean isVisible, final QuickSettingViewItem item) {
        if (isVisible) {
            mView.startIndicatorAttentionAnimation(item);
        } else {
            mView.stopIndicatorAttentionAnimation(item);
        }
    }

    /**
     * The previous-item tracking is updated first, so the repeat checks in onButtonClick see this
     * click next time. An open indicator sub list is closed, with the argument true only when the
     * new click is not from the indicator. The preview animation is stopped, and then the
     * indicator path or the main path opens the item's sub list.
     */
    private boolean handleMenuButtonClicked(QuickSettingViewItem item) {
        mPreviousItemCommandId = item.commandId;
        mPreviousItemType = item.slot;
        if (mView.isIndicatorSubListVisible()) {
            mView.hideIndicatorSubList(item.slot != QuickSettingSlot.INDICATOR);
        }
        DebugLogger.stopPreviewAnimation(mCameraContext);

        // An indicator click closes whichever main-side list is visible, the sub list before the
        // main list, and then shows the indicator sub list.
        if (item.slot == QuickSettingSlot.INDICATOR) {
            if (!mView.isListAreaVisible()) {
                if (mPreviousItemType != QuickSettingSlot.INDICATOR) {
                    mView.showMainList(false);
                }
            } else if (mView.isSubListVisible()) {
                mView.hideSubList();
            } else if (mView.isMainListVisible()) {
                mView.hideMainList(true);
            }
            return showIndicatorSubList(item);
        } else {
            mView.setSelectedMainItemCommandId(item.commandId);
            return changeListMainToSub(item);
        }
    }

    /**
     * When a tracked menu closes, isMenuActive can no longer keep an indicator visible, so the row
     * is rebuilt.
     */
    private void handleMenuVisibilityChanged(boolean isShow) {
        if (!isShow) {
            mView.refreshIndicatorItemList(getIndicatorItemList(mIndicatorCommandIdList));
        }
    }

    /**
     * While the motion photo capture toast shows, indicator popups are hidden and an open
     * indicator sub list is closed with the argument false.
     */
    private void handleMotionPhotoCaptureToastVisibilityChanged(boolean isShow) {
        if (isShow) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR, PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR);
            if (mView.isIndicatorSubListVisible()) {
                mView.hideIndicatorSubList(false);
            }
        }
    }

    /**
     * The motion photo command whose indicator animates depends on whether auto-trim is supported.
     * stop() picks it the same way to end the animation.
     */
    private void handleMotionPhotoRecommendationTipsVisibilityChanged(boolean isShow) {
        CommandId commandId = CameraFeatures.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)
                ? CommandId.MOTION_PHOTO_SELECT_MENU : CommandId.MOTION_PHOTO_TOGGLE_MENU;
        Optional.ofNullable(mQuickSettingViewItemMap.get(commandId)).ifPresent(item -> handleIndicatorAttentionAnimation(isShow, item));
    }

    /**
     * When a quick-setting popup appears, the flash-restriction and motion-photo popups and the
     * indicator sub list are hidden so they do not overlap it.
     */
    private void handleQuickSettingToastVisibilityChanged(boolean isShow) {
        if (isShow) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                    PopupLayerManager.PopupId.FLASH_RESTRICTION, PopupLayerManager.PopupId.MOTION_PHOTO_CAPTURE);
            if (mView.isIndicatorSubListVisible()) {
                mView.hideIndicatorSubList(false);
            }
        }
    }

    private void handleSelfieAngleTipsVisibilityChanged(boolean isShow) {
        Optional.ofNullable(mQuickSettingViewItemMap.get(CommandId.LAUNCH_SETTING_ACTIVITY))
                .ifPresent(item -> handleAttentionAnimation(isShow, item));
    }

    /**
     * Brings the key screen view back with flag 64, unless the shooting mode is inactive, a
     * quick-take recording is running or the record facing is switching. onShowListCompleted hides
     * it with the same flag.
     */
    private void handleZoomBarVisibility() {
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "handleZoomBarVisibility : returned because shooting mode is not activated.");
            return;
        }

        if (mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
            Log.w(TAG, "handleZoomBarVisibility : returned because quick take recording running");
            return;
        }
        if (mEngine.isCurrentCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING)) {
            Log.w(TAG, "handleZoomBarVisibility : returned because CaptureState is SWITCH_RECORD_FACING");
            return;
        }

        RequestHelper.showKeyScreenView(mCameraContext, 64);
    }

    private void handleZoomRestrictionToastVisibilityChanged(boolean isShow) {
        if (isShow) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                    PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR);
        }
    }

    /**
     * The camcorder resolution keys are added through the map's key set, so every resolution
     * command is also position-changeable.
     */
    private void initMenuPositionChangeableCommandList() {
        mMenuPositionChangeableCommandList.add(CommandId.BACK_CALNELIA_DURATION_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.FRONT_CALNELIA_DURATION_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.BACK_RECORDING_MOTION_SPEED_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.FRONT_RECORDING_MOTION_SPEED_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
        mMenuPositionChangeableCommandList.addAll(mCamcorderResolutionCommandIdList.keySet());
        mMenuPositionChangeableCommandList.add(CommandId.PREVIEW_LUT_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.EXPOSURE_VALUE_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.BOKEH_LIGHTING_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.BACK_MULTI_SCAN_FILTER_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.BACK_MULTI_SCAN_REMOVE_MENU);
        mMenuPositionChangeableCommandList.add(CommandId.FOOD_COLOR_TUNE_MENU);
    }

    /**
     * Creates one item per quick-setting option. The initial level is the raw setting value, not
     * converted, or -1 when the command has no key. Commands that share a key are grouped, so c1
     * and c2 both reading key K give mSettingKeyList[K] = [c1, c2].
     */
    private void initQuickSettingViewItemMap() {
        ArrayList<CommandId> subOptions = MenuKeyMap.getSubOptions(CommandId.QUICK_SETTING_MENU);
        for (int i = 0; i < subOptions.size(); i++) {
            CommandId commandId = subOptions.get(i);

            CameraSettings.Key key = MenuKeyMap.getKey(commandId);
            int imageLevel = key != null ? mCameraContext.getCameraSettings().get(key) : -1;

            if (key != null) {
                if (mSettingKeyList.containsKey(key)) {
                    mSettingKeyList.get(key).add(commandId);
                } else {
                    mSettingKeyList.put(key, new ArrayList<>(Arrays.asList(commandId)));
                }
            }
            mQuickSettingViewItemMap.put(commandId, new QuickSettingViewItem(commandId, imageLevel, false, false));
        }
    }

    /**
     * Each entry maps a view id to the handler for its visibility events. The empty handler for
     * the high-resolution zooming tips keeps that id registered, and its hiding still counts in
     * the focus logic of onVisibilityChanged.
     */
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> visibilityChangeConsumerMap =
                new EnumMap<>(ViewVisibilityEventManager.ViewId.class);
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_HIGH_RESOLUTION_ZOOMING_TIPS,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> {
                });
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_MOTION_PHOTO_CAPTURE,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMotionPhotoCaptureToastVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_MOTION_PHOTO_RECOMMENDATION_TIPS,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMotionPhotoRecommendationTipsVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleQuickSettingToastVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_SELFIE_ANGLE_TIPS,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleSelfieAngleTipsVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleZoomRestrictionToastVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_BOKEH_BEAUTY,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_EFFECT,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleEffectMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MACRO_MENU_EFFECT,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleEffectMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_MONITOR,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_FOOD_COLOR_TUNE,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_FOOD_COLOR_TUNE_INDICATOR,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_HYPER_LAPSE_DURATION,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_HYPER_LAPSE_DURATION_INDICATOR,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_MANUAL_COLOR_TUNE,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_RECORDING_MOTION_SPEED,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_RECORDING_MOTION_SPEED_INDICATOR,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_SCAN_FILTER,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        visibilityChangeConsumerMap.put(ViewVisibilityEventManager.ViewId.MENU_SCAN_REMOVE,
                (ViewVisibilityEventManager.VisibilityChangeListener) (viewId, isVisible) -> handleMenuVisibilityChanged(isVisible));
        return visibilityChangeConsumerMap;
    }

    /**
     * True only when APV_CAPTURE_TYPE is 0 and APV_HDR_INDICATOR is 1.
     */
    private boolean isApvHdrEnabled() {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.APV_CAPTURE_TYPE) != 0) {
            return false;
        }
        return mCameraContext.getCameraSettings().get(CameraSettings.Key.APV_HDR_INDICATOR) == 1;
    }

    /**
     * True only when APV is supported, the APV setting is 1, and either the HDR case or the LOG
     * case holds.
     */
    private boolean isApvIndicatorEnabled() {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_APV)) {
            return false;
        }
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.APV) != 1) {
            return false;
        }
        return isApvHdrEnabled() || isApvLogEnabled();
    }

    /**
     * True only when APV_CAPTURE_TYPE is 1 and APV_LOG_INDICATOR is 1.
     */
    private boolean isApvLogEnabled() {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.APV_CAPTURE_TYPE) != 1) {
            return false;
        }
        return mCameraContext.getCameraSettings().get(CameraSettings.Key.APV_LOG_INDICATOR) == 1;
    }

    /**
     * Light conditions 4, 5 and 6 count as needing flash. isHighlight and onLightConditionChanged
     * use this to highlight auto-flash settings.
     */
    private boolean isAutoFlashRequired(int i) {
        return i == 4 || i == 5 || i == 6;
    }

    /**
     * The settings entry shows a badge when AppsStubUtil reports the package as downloadable. The
     * listed filter menus share one preference that defaults to true, so clicking any one of them
     * clears the badge for all of them.
     */
    private boolean isBadgeActivated(CommandId commandId) {
        // The filter menus whose click saveBadgePreferenceOnClicked records (the first commit's
        // 130, 147 and 158 were 3 below FRONT_VIDEO, BACK_BOKEH and SINGLE_BOKEH_FILTERS_MENU).
        switch (commandId) {
            case LAUNCH_SETTING_ACTIVITY:
                return AppsStubUtil.isDownloadable(mCameraContext.getApplicationContext(),
                        "com.sec.android.app.camera");
            case BACK_PHOTO_FILTERS_MENU:
            case BACK_VIDEO_FILTERS_MENU:
            case FRONT_PHOTO_FILTERS_MENU:
            case FRONT_VIDEO_FILTERS_MENU:
            case BACK_BOKEH_FILTERS_MENU:
            case SINGLE_BOKEH_FILTERS_MENU:
                return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                        "pref_key_filter_menu_badge_enabled", true);
            default:
                return false;
        }
    }

    /**
     * Flash and torch commands that handleClickEventForDim answers with the flash restriction
     * toast while FLASH_RESTRICTION_MODE is 1.
     */
    private boolean isFlashRestrictionMenu(CommandId commandId) {
        switch (commandId) {
            case BACK_FLASH_MENU:
            case BACK_LIMITED_FLASH_MENU:
            case BACK_MANUAL_FLASH_MENU:
            case RESIZABLE_BACK_FLASH_MENU:
            case FRONT_FLASH_MENU:
            case FRONT_MANUAL_FLASH_MENU:
            case FRONT_LIMITED_FLASH_MENU:
            case RESIZABLE_FRONT_FLASH_MENU:
            case BACK_TORCH_MENU:
            case BACK_MANUAL_TORCH_MENU:
            case BACK_QUICK_TAKE_RECORDING_TORCH_MENU:
            case RESIZABLE_BACK_TORCH_MENU:
            case RESIZABLE_BACK_MANUAL_TORCH_MENU:
            case BACK_MACRO_TORCH_MENU:
                return true;
            default:
                return false;
        }

    }

    private boolean isFlashRestrictionMode() {
        return mCameraContext.getCameraSettings().get(CameraSettings.Key.FLASH_RESTRICTION_MODE) == 1;
    }

    /**
     * Gates the entry and close buttons. It returns false while tips show, during capture, outside
     * an active shooting mode, while recording starts or runs, during a requested preview
     * animation or while the mode list scrolls. It returns true only if the key screen has a show
     * request with flag 128.
     */
    private boolean isHandleButtonClickRequired() {
        if (mView.isTipsVisible()) {
            Log.w(TAG, "isHandleButtonClickRequired : Returned because tips is visible");
            return false;
        }
        if (mCameraContext.isCapturing()) {
            return false;
        }
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }
        if (isRecordingStarting()) {
            return false;
        }
        if (mCameraContext.getShootingModeFeature().isRecordingMode()
                && mCameraContext.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() == KeyScreenLayerManager.CenterButtonState.CAPTURING) {
            return false;
        }

        if (DebugLogger.isPreviewAnimationRequested(mCameraContext)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        }
        return mCameraContext.getLayerManager().getKeyScreenLayerManager().isShowViewRequested(128);
    }

    /**
     * Decides the highlight per key. For the flash and torch keys, value 1 is highlighted only
     * when the light condition needs flash, so BACK_FLASH 1 under condition 5 is true and under
     * condition 2 is false. Value 2 is highlighted, and multi-scan flash also highlights 3. Timer,
     * motion photo, stabilization and dual recording highlight any non-zero value. Unlisted keys
     * return false.
     */
    private boolean isHighlight(CameraSettings.Key key, int i) {
        switch (key) {
            case FRONT_FLASH:
            case BACK_FLASH:
                if (i == 1) {
                    return isAutoFlashRequired(mLightCondition);
                }
                return i == 2;
            case BACK_MULTI_SCAN_FLASH:
                if (i == 1) {
                    return isAutoFlashRequired(mLightCondition);
                }
                return i == 2 || i == 3;
            case BACK_TORCH:
            case QUICK_TAKE_RECORDING_TORCH:
                if (i == 1) {
                    return isAutoFlashRequired(mLightCondition);
                }
                return i == 2;
            case BACK_MACRO_TORCH:
                return i == 2;
            case BACK_TIMER:
            case FRONT_TIMER:
                return i != 0;
            case FOOD_BLUR_EFFECT:
                return i == 1;
            case MOTION_PHOTO:
                return i != 0;
            case SUPER_VIDEO_STABILIZATION:
                return i != 0;
            case DUAL_RECORDING_IN_VIDEO_MODE:
                return i != 0;
            default:
                return false;
        }
    }

    /**
     * Commands without a menu id are never reported active.
     */
    private boolean isMenuActive(CommandId commandId) {
        if (QuickSettingUtil.getMenuId(commandId) != null) {
            return mCameraContext.getLayerManager().getMenuLayerManager().isActive(QuickSettingUtil.getMenuId(commandId));
        }
        return false;
    }

    private boolean isMenuPositionChangeableItem(QuickSettingViewItem item) {
        CommandId commandId = item.commandId;
        return mMenuPositionChangeableCommandList.contains(commandId);
    }

    /**
     * A companion key set to 1 in commandSettingKeys forces the indicator on. Otherwise a NONE
     * policy hides it, ALWAYS_SHOWN and ADDED_BY_SETTING show it, and any other policy shows it
     * only when the value differs from its default or settings report it changed.
     */
    private boolean isNeedDisplayIndicator(SettingItem itemInfo, CommandId commandId) {
        CameraSettings.Key key = MenuKeyMap.getKey(commandId);
        int mainValue = mCameraContext.getCameraSettings().get(key);
        CameraSettings.Key changeListMenuKey = (CameraSettings.Key) QuickMenuTables.commandSettingKeys.get(commandId);
        if (changeListMenuKey != null && mCameraContext.getCameraSettings().get(changeListMenuKey) == 1) {
            return true;
        }
        VisibilityPolicy visibilityPolicy = itemInfo.visibility;

        if (visibilityPolicy == VisibilityPolicy.NONE) {
            return false;
        } else if (visibilityPolicy == VisibilityPolicy.ALWAYS_SHOWN || visibilityPolicy == VisibilityPolicy.ADDED_BY_SETTING) {
            return true;
        }
        return mainValue != mCameraContext.getCameraSettings().getDefaultValue(key)
                || mCameraContext.getCameraSettings().isValueChangedFromDefaultValue(key);
    }

    /**
     * Only on tablets: these items close their sub list outright instead of returning to the main
     * list, and they keep the main list hidden in executeCommand.
     */
    private boolean isNeedToHideMainListForTablet(QuickSettingViewItem item) {
        if (!CameraFeatures.isSupported(CameraFeature.DEVICE_TABLET)) {
            return false;
        }

        switch (item.commandId) {
            case BACK_PHOTO_BEAUTY_MENU:
            case BACK_VIDEO_FILTERS_MENU:
            case BACK_PHOTO_FILTERS_MENU:
            case SINGLE_BOKEH_BEAUTY_MENU:
            case BACK_SINGLE_BOKEH_BEAUTY_MENU:
            case BACK_CAMCORDER_RESOLUTION_MENU:
            case FOOD_COLOR_TUNE_MENU:
            case FRONT_VIDEO_FILTERS_MENU:
            case FRONT_PHOTO_BEAUTY_MENU:
            case FRONT_VIDEO_BEAUTY_MENU:
            case FRONT_VIDEO_BOKEH_BEAUTY_MENU:
            case FRONT_PHOTO_FILTERS_MENU:
            case FRONT_PHOTO_COLOR_TONE_MENU:
            case FRONT_CAMCORDER_RESOLUTION_MENU:
                return true;
        }

        return false;
    }

    /**
     * The listed option commands always use the partial-blur-disabled popup style. Any command
     * uses it while the full-screen background is visible.
     */
    private boolean isPartialBlurDisableRequired(CommandId commandId) {
        boolean isRequired;
        switch (commandId) {
            case SUPER_VIDEO_STABILIZATION_ON:
            case SUPER_VIDEO_STABILIZATION_OFF:
            case SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK:
            case VIDEO_AUTO_FRAMING_DISABLED:
            case VIDEO_AUTO_FRAMING_ENABLED:
            case DUAL_RECORDING_V2_SAVE_OPTION_MULTI_FILE:
            case DUAL_RECORDING_V2_SAVE_OPTION_SINGLE_FILE:
            case DUAL_RECORDING_IN_VIDEO_MODE_PIP:
            case DUAL_RECORDING_IN_VIDEO_MODE_SPLIT:
            case DUAL_RECORDING_IN_VIDEO_MODE_OFF:
            case STEREO_PHOTO_INDICATOR_OFF:
            case STEREO_PHOTO_INDICATOR_ON:
            case STEREO_VIDEO_INDICATOR_OFF:
            case STEREO_VIDEO_INDICATOR_ON:
                isRequired = true;
                break;
            default:
                isRequired = false;
                break;
        }

        return isRequired || mCameraContext.getLayerManager().getPreviewOverlayLayerManager().isFullScreenBackgroundVisible();
    }

    private boolean isQuickSettingBadgeActivated(CommandId commandId) {
        return isBadgeActivated(commandId);
    }

    /**
     * The center button in STARTING state in a recording mode means recording is about to begin.
     * Clicks are refused then.
     */
    private boolean isRecordingStarting() {
        return mCameraContext.getShootingModeFeature().isRecordingMode()
                && mCameraContext.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() == KeyScreenLayerManager.CenterButtonState.STARTING;
    }

    /**
     * A repeat needs both the same command and the same slot, so the same command clicked from the
     * main list after the indicator is not a repeat.
     */
    private boolean isSameAsPreviousItem(final QuickSettingViewItem item) {
        if (item == null) {
            return false;
        } else {
            return item.commandId.equals(mPreviousItemCommandId) && item.slot.equals(mPreviousItemType);
        }
    }

    /**
     * White balance toasts right after execution only when pro white-balance tint is not
     * supported. Exposure value toasts only when it is not clicked from the indicator slot.
     */
    private boolean isToastSupportedWhenExecuteMenu(QuickSettingViewItem item) {
        switch (item.commandId) {
            case BACK_PHOTO_WHITE_BALANCE_MENU:
                return !CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT);
            case EXPOSURE_VALUE_MENU:
                return !QuickSettingSlot.INDICATOR.equals(item.slot);
            default:
                return false;
        }
    }

    /**
     * Clicking any listed filter menu, macro filters included, sets the shared filter badge
     * preference to false.
     */
    private void saveBadgePreferenceOnClicked(CommandId commandId) {
        switch (commandId) {
            case BACK_PHOTO_FILTERS_MENU:
            case FRONT_PHOTO_FILTERS_MENU:
            case FRONT_VIDEO_FILTERS_MENU:
            case BACK_VIDEO_FILTERS_MENU:
            case BACK_BOKEH_FILTERS_MENU:
            case SINGLE_BOKEH_FILTERS_MENU:
            case BACK_MACRO_FILTERS_MENU:
                SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                        "pref_key_filter_menu_badge_enabled", false);
                return;
            default:
                return;
        }
    }

    /**
     * The event id follows the slot, so the temperature manager logs a main or indicator event.
     */
    private void showFlashRestrictionToast(QuickSettingViewItem item) {
        CommandId commandId = item.commandId;
        SaLogEventId eventId = item.slot == QuickSettingSlot.MAIN
                ? SaLogEventIdConverter.getQuickSettingMainEventIdByCommandId(commandId)
                : SaLogEventIdConverter.getQuickSettingIndicatorEventIdByCommandId(commandId);
        CameraTemperatureManager.getInstance(mCameraContext).showFlashRestrictionToast(eventId);
    }

    /**
     * The indicator counterpart of changeListMainToSub. The view shows the sub list and
     * DebugLogger is notified only when a current option exists. The analytics event is still
     * sent, and true is returned.
     */
    private boolean showIndicatorSubList(QuickSettingViewItem item) {
        Log.d(TAG, "showIndicatorSubList : " + item.commandId);
        CommandId commandId = item.commandId;
        List<QuickSettingViewItem> subItemList;
        if (mCamcorderResolutionCommandIdList.containsKey(commandId)) {
            subItemList = getCamcorderResolutionSubItemList(commandId);
        } else {
            subItemList = getSubItemList(commandId);
        }
        subItemList.stream().filter(QuickSettingViewItem::isCurrentValue).findFirst().ifPresent(currentViewItem ->
        {
            mView.showIndicatorSubList(subItemList, currentViewItem, item.highlighted);
            DebugLogger.onIndicatorSubListShown(mCameraContext);
        });
        if (item.slot == QuickSettingSlot.MAIN) {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingMainEventIdByCommandId(commandId));
        } else {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorEventIdByCommandId(commandId));
        }
        return true;
    }

    /**
     * Null arguments keep the stored field. The level, whether new or stored, passes through
     * convertSettingValueToImageLevel. The badge is recomputed each time, and the On/Off subtitle
     * changes only for monitored commands given a selection. Clones go to both the main and
     * indicator views, and the indicator row is rebuilt. For example, (X, null, true, null) keeps
     * the level and enabled state of X and sets its highlight.
     */
    private void updateQuickSettingViewItem(CommandId commandId, Integer imageLevel, Boolean isSelected, Boolean isEnabled) {
        QuickSettingViewItem item = mQuickSettingViewItemMap.get(commandId);
        item.imageLevel = convertSettingValueToImageLevel(commandId, imageLevel == null ? item.imageLevel : imageLevel);
        item.highlighted = isSelected == null ? item.highlighted : isSelected;
        item.enabled = isEnabled == null ? item.enabled : isEnabled;
        item.badgeActivated = isQuickSettingBadgeActivated(commandId);
        if (mQuickSettingMonitor.isMonitoring(commandId) && isSelected != null) {
            item.subTitleOverride = mCameraContext.getApplicationContext().getResources()
                    .getString(isSelected ? AppResources.string.OPTION_ON : AppResources.string.OPTION_OFF);
        }
        mView.refreshItem(item.clone());
        mView.refreshIndicatorItem(item.clone());
        mView.refreshIndicatorItemList(getIndicatorItemList(mIndicatorCommandIdList));
    }

    /**
     * Empties the item map, key index and listener list. Call stop() before this, because stop()
     * finds the keys to unregister through mSettingKeyList.
     */
    @Override
    public void clear() {
        mQuickSettingViewItemMap.clear();
        mSettingKeyList.clear();
        mButtonClickListenerList.clear();
    }

    /**
     * Pro lite mode is recognised by MODE_CUSTOM_SETTING holding 4 or 40.
     */
    @Override
    public boolean isProLiteMode() {
        return mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 4
                || mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 40;
    }

    /**
     * Requires a running camera, the small-tablet feature and MULTI_WINDOW_MODE equal to 2.
     */
    @Override
    public boolean isResizableModeSmallTablet() {
        return mCameraContext.isRunning() && CameraFeatures.isSupported(CameraFeature.IS_SMALL_TABLET) && mCameraContext.getCameraSettings().get(CameraSettings.Key.MULTI_WINDOW_MODE)
                == 2;
    }

    /**
     * Handles a quick-setting button press through ordered gates. Global states refuse the click
     * and return false. A disabled item shows its dim reason and returns true, even while a list
     * animation runs. An enabled item first clears the filter badge and shrinks the zoom area,
     * then goes to external listeners, then to the repeat checks, and finally to
     * executeOnButtonClick.
     */
    @Override
    public boolean onButtonClick(QuickSettingViewItem item) {
        if (mView.isTipsVisible()) {
            Log.w(TAG, "onButtonClick : Return because quick setting tips is visible");
            return false;
        }
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onButtonClick : Return because shooting mode is not activated");
            return false;
        }
        if (DebugLogger.isPreviewAnimationRequested(mCameraContext)) {
            Log.w(TAG, "onButtonClick : Return because preview animation requested");
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w(TAG, "onButtonClick : Return because shooting mode list translating");
            return false;
        }
        if (isRecordingStarting()) {
            Log.w(TAG, "onButtonClick : Return because recording is staring");
            return false;
        }
        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "onButtonClick : Return because capture state is capturing");
            return false;
        }

        boolean isEnabled = item.enabled;
        CommandId commandId = item.commandId;

        // This check comes before the animation check, so a tap on a dimmed item still explains
        // itself during list animations.
        if (!isEnabled) {
            Log.w(TAG, "onButtonClick : Return because item is disabled");
            handleClickEventForDim(item);
            return true;
        }
        if (mView.isListAnimationStarted()) {
            Log.w(TAG, "onButtonClick : Return because quick setting list animation is started");
            return false;
        }

        // The badge is cleared before the listeners run, so a click that a listener consumes also
        // clears it.
        saveBadgePreferenceOnClicked(commandId);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().reduceArea();
        if (handleButtonClickListener(item)) {
            Log.i(TAG, "executeOnButtonClick : Return because click listener is exist and event is consumed.");
            return true;
        }
        // A second tap on the item whose sub list or indicator sub list is already open does
        // nothing and reports false.
        if (mView.isSubListVisible() && isSameAsPreviousItem(item)) {
            Log.w(TAG, "onButtonClick : Return because " + mPreviousItemCommandId + " sub list is already visible");
            return false;
        }
        if (mView.isIndicatorSubListVisible() && isSameAsPreviousItem(item)) {
            Log.w(TAG, "onButtonClick : Return because " + mPreviousItemCommandId + " indicator sub list is already visible");
            return false;
        }
        if (!isMenuPositionChangeableItem(item) && isMenuActive(commandId) && commandId.equals(mPreviousItemCommandId)) { // other menu
            Log.w(TAG, "onButtonClick : Return because " + mPreviousItemCommandId + " menu is already visible");
            return false;
        }
        // For position-changeable items the repeat needs the same slot as well, so opening the
        // same menu from the other slot falls through and moves it.
        if (isMenuPositionChangeableItem(item) && isMenuActive(commandId) && isSameAsPreviousItem(item)) {
            Log.w(TAG, "onButtonClick : Return because " + mPreviousItemCommandId + " chooser menu is already visible");
            return false;
        }
        return executeOnButtonClick(item);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Callbacks are registered in start() only for keys held in mSettingKeyList, so get(key)
        // finds a list while the presenter is started. Every command that shares the key is
        // refreshed with newValue. Monitored commands are skipped here because the monitor
        // refreshes them through onMonitoredSettingChanged.
        mSettingKeyList.get(key).forEach(commandId -> {
            if (!mQuickSettingMonitor.isMonitoring(commandId)) {
                updateQuickSettingViewItem(commandId, newValue, isHighlight(key, newValue), null);
            }
            // This runs once per command that shares the key. Once a pending toast for this key is
            // shown, showToast clears the pending key, so later calls in the loop show nothing
            // more.
            mQuickSettingToastHelper.showIfAvailable(key);
        });
    }

    @Override
    public void onDimChanged(CameraSettings.Key key, boolean dimmed) {
        mSettingKeyList.get(key).forEach(commandId ->
        {
            if (!mQuickSettingMonitor.isMonitoring(commandId)) {
                // The item is enabled only when it is not dimmed. Value and
                // highlight are re-read from settings, because a dim change carries no value.
                updateQuickSettingViewItem(commandId, Integer.valueOf(mCameraContext.getCameraSettings().get(key)), Boolean.valueOf(isHighlight(key,
                        mCameraContext.getCameraSettings().get(key))), !dimmed);
            }
            // If a dimmed item is the last clicked one with the same slot and its indicator sub
            // list is open, that list is closed with the argument false.
            QuickSettingViewItem item = mQuickSettingViewItemMap.get(commandId);
            if (isSameAsPreviousItem(item) && dimmed && mView.isIndicatorSubListVisible()) {
                mView.hideIndicatorSubList(false);
            }
        });
    }

    /**
     * Ignored once the camera is no longer running. Otherwise it reports the indicator sub list as
     * hidden and returns focus to the last item.
     */
    @Override
    public void onHideIndicatorSubListCompleted() {
        if (!mCameraContext.isRunning()) {
            return;
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, false);
        mView.requestFocusToLastItem();
    }

    @Override
    public void onHideListCompleted() {
        if (!mCameraContext.isRunning()) {
            return;
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, false);
    }

    /**
     * Handles a back or preview-touch request to close lists. During capture, only requests with
     * animation are handled. A running list animation is cancelled. The main list is hidden only
     * if the previous item's menu is not active. An open sub list returns to the main list on back
     * and is hidden on touch. An open indicator sub list is always closed and counts as consumed.
     */
    @Override
    public boolean onHideListRequested(boolean includeAnimation) {
        if (mCameraContext.isCapturing() && !includeAnimation) {
            return false;
        }

        boolean isEventConsumed = false;

        if (mView.isListAnimationStarted()) {
            mView.cancelQuickSettingListAnimation();
            isEventConsumed = true;
        }

        if (mView.isMainListVisible() && !isMenuActive(mPreviousItemCommandId)) {
            mView.hideMainList(true);
            // includeAnimation true is logged as a back action and false as a preview touch.
            QuickSettingUtil.sendSaLogMainListHideReason(includeAnimation ? QuickSettingContract.HideAction.BACK_INVOKED : QuickSettingContract.HideAction.PREVIEW_TOUCH,
                    mCameraContext.getCameraSettings().isScanMode());
            isEventConsumed = true;
        } else if (mView.isSubListVisible()) {
            if (includeAnimation) {
                mView.changeListSubToMain(true);
            } else {
                mView.hideSubList();
            }
            isEventConsumed = true;
        }
        if (mView.isIndicatorSubListVisible()) {
            mView.hideIndicatorSubList(true);
            return true;
        }
        return isEventConsumed;
    }

    /**
     * While speech is in progress and a metering popup is visible, this re-posts itself every
     * TEXT_TO_SPEECH_CHECKING_INTERVAL milliseconds until one condition ends. With no
     * text-to-speech instance, focus moves at once.
     */
    @Override
    public void onHideSubListCompleted(int i) {
        if (mTextToSpeech != null && mTextToSpeech.isSpeaking() && mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId
                .EXPOSURE_METERING_SETTING, PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR)) {
            // Wait until the screen reader stops speaking before moving focus.
            mHandler.postDelayed(() -> onHideSubListCompleted(i), TEXT_TO_SPEECH_CHECKING_INTERVAL);
        } else {
            mView.requestFocusToLastItem();
        }
    }

    /**
     * Changes the icon and label of the stored item in place, then refreshes the main and
     * indicator views and rebuilds the indicator row.
     */
    @Override
    public void onItemResourceChangeRequested(CommandId commandId, int i, int i2) {
        QuickSettingViewItem item = mQuickSettingViewItemMap.get(commandId);
        item.iconResourceId = i;
        item.labelResourceId = i2;
        mView.refreshItem(item.clone());
        mView.refreshIndicatorItem(item.clone());
        mView.refreshIndicatorItemList(getIndicatorItemList(mIndicatorCommandIdList));
    }

    /**
     * Acts only on a new light condition. For photo flash or torch, when FLASH or
     * BACK_MULTI_SCAN_FLASH is 1, the commands on the facing's flash key get their highlight
     * recomputed. For the video torch, when BACK_TORCH is 1 and the back camera faces, the
     * highlight is set straight from isAutoFlashRequired. Other flash types change nothing apart
     * from the stored condition.
     */
    @Override
    public void onLightConditionChanged(int i) {
        Log.d(TAG, "onLightConditionChanged : lightCondition=" + i + ", mLightCondition=" + mLightCondition);
        if (mLightCondition != i) {
            mLightCondition = i;
            boolean isAutoFlashRequired = isAutoFlashRequired(i);
            int cameraFacing = mCameraContext.getCameraSettings().getCameraFacing();
            switch (mCameraContext.getShootingModeFeature().getSupportedFlashType(cameraFacing)) {
                case PHOTO_FLASH:
                case PHOTO_TORCH:
                    if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FLASH) == 1
                            || mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_MULTI_SCAN_FLASH) == 1) {
                        CameraSettings.Key flashKey;
                        // Facing 0 uses the back keys, picking the multi-scan flash key in scan
                        // mode. Any other facing uses FRONT_FLASH.
                        if (cameraFacing == 0) {
                            flashKey = mCameraContext.getCameraSettings().isScanMode()
                                    ? CameraSettings.Key.BACK_MULTI_SCAN_FLASH : CameraSettings.Key.BACK_FLASH;
                        } else {
                            flashKey = CameraSettings.Key.FRONT_FLASH;
                        }
                        mSettingKeyList.get(flashKey).forEach
                                (commandId -> updateQuickSettingViewItem(commandId, null,
                                        isHighlight(flashKey, mCameraContext.getCameraSettings().get(flashKey)), null));
                        return;
                    } else {
                        return;
                    }
                case VIDEO_TORCH:
                    if (mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_TORCH) == 1
                            && cameraFacing == 0) {
                        mSettingKeyList.get(CameraSettings.Key.BACK_TORCH).forEach
                                (commandId -> updateQuickSettingViewItem(commandId, null, isAutoFlashRequired, null));
                        return;
                    } else {
                        return;
                    }
            }
        }
    }

    /**
     * The monitor's value and selection feed the shared update path, and the enabled state is
     * kept.
     */
    @Override
    public void onMonitoredSettingChanged(CommandId commandId, Integer num, boolean z) {
        updateQuickSettingViewItem(commandId, num, z, null);
    }

    /**
     * A dimmed monitored item becomes disabled, and an undimmed one becomes enabled.
     */
    @Override
    public void onMonitoredSettingDimChanged(CommandId commandId, boolean z) {
        updateQuickSettingViewItem(commandId, null, null, Boolean.valueOf(!z));
    }

    /**
     * Button backgrounds follow the preview animation size unless the preview is stretched to full
     * screen.
     */
    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean endIsValid, boolean statusBarChanged) {
        if (mCameraContext.getPreviewManager().isStretchedToFullScreen()) {
            return;
        }
        mView.updateButtonBackground(rect);
    }

    @Override
    public void onPreviewLayoutChanged() {
        mView.initBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    /**
     * When the buttons may be handled, only the close reason is logged and true is returned. The
     * presenter itself does not hide anything here.
     */
    @Override
    public boolean onQuickSettingCloseButtonClicked() {
        if (isHandleButtonClickRequired()) {
            QuickSettingUtil.sendSaLogMainListHideReason(QuickSettingContract.HideAction.CLOSE_BUTTON, mCameraContext.getCameraSettings().isScanMode());
            return true;
        }
        return false;
    }

    /**
     * When allowed, the preview animation is stopped and the entry is logged, with a separate
     * event in scan mode.
     */
    @Override
    public boolean onQuickSettingEntryButtonClicked() {
        if (isHandleButtonClickRequired()) {
            DebugLogger.stopPreviewAnimation(mCameraContext);
            SaLogEventId eventId = mCameraContext.getCameraSettings().isScanMode()
                    ? SaLogEventId.MULTI_SCAN_PREVIEW_QUICK_CONTROL : SaLogEventId.QUICK_SETTING_ENTRY_BUTTON;
            SaLogUtil.sendSaLog(eventId);
            return true;
        }
        return false;
    }

    /**
     * Runs only when both layer managers exist. The background is enabled unless a preview
     * animation is requested, and the anamorphic flag is true for any non-zero lens type.
     */
    @Override
    public void onQuickSettingListBackgroundUpdateRequested() {
        if (mCameraContext.getLayerManager() != null && mCameraContext.getLayerManager().getPreviewAnimationLayerManager() != null) {
            mView.updateQuickSettingListBackground(!DebugLogger.isPreviewAnimationRequested(mCameraContext),
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE) != 0);
        }
    }

    /**
     * Rebuilds the main list from the given commands, tells the view whether recording is in
     * progress and resets the button backgrounds to the preview rect.
     */
    @Override
    public void onRefresh(List<CommandId> commandIdList, boolean isAutoDismiss) {
        mView.refreshItemList(getMainItemList(commandIdList), mCameraContext.isRecording());
        mView.initButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    /**
     * The list is kept so that later item updates can rebuild the indicator row.
     */
    @Override
    public void onRefreshIndicator(List<CommandId> commandIdList) {
        mIndicatorCommandIdList = commandIdList;
        mView.refreshIndicatorItemList(getIndicatorItemList(mIndicatorCommandIdList));
    }

    @Override
    public void onRegisterButtonClickListenerRequested(KeyScreenLayerManager.QuickSettingButtonClickListener quickSettingButtonClickListener) {
        if (!mButtonClickListenerList.contains(quickSettingButtonClickListener)) {
            mButtonClickListenerList.add(quickSettingButtonClickListener);
        }
    }

    /**
     * Executes the settings command directly with a null receiver, so no list handling, toast or
     * analytics from executeCommand takes place.
     */
    @Override
    public void onSettingActivityButtonClicked() {
        CommandDispatcher.dispatch(CommandId.LAUNCH_SETTING_ACTIVITY, mCameraContext.getCommandReceiverManager(), null).execute();
    }

    /**
     * Ignored once the camera is no longer running. Otherwise it hides every quick-setting,
     * motion-photo and metering popup and reports the indicator sub list as visible.
     */
    @Override
    public void onShowIndicatorSubListCompleted() {
        if (!mCameraContext.isRunning()) {
            return;
        }
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING,
                PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                PopupLayerManager.PopupId.MOTION_PHOTO_CAPTURE,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, true);
    }

    /**
     * Ignored once the camera is no longer running. Otherwise it reports the list as visible and
     * hides the key screen view with flag 64, which handleZoomBarVisibility and stop() show again.
     */
    @Override
    public void onShowListCompleted() {
        if (!mCameraContext.isRunning()) {
            return;
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, true);
        RequestHelper.hideKeyScreenView(mCameraContext, 64);
    }

    @Override
    public void onStartPreviewCompleted() {
        mView.updateQuickSettingListBackground(true, mCameraContext.getCameraSettings().get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE) != 0);
    }

    /**
     * Required by Engine.PreviewEventListener; nothing is done before the preview starts.
     */
    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onUnregisterButtonClickListenerRequested(KeyScreenLayerManager.QuickSettingButtonClickListener quickSettingButtonClickListener) {
        mButtonClickListenerList.remove(quickSettingButtonClickListener);
    }

    /**
     * Forwards the event to its handler, if one exists. When a view hides and none of the other
     * tracked views is still visible, focus returns to the last quick-setting item.
     */
    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        Log.v(TAG, "onVisibilityChanged : viewId=" + viewId + ", isVisible=" + isVisible);
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId)).ifPresent(listener -> listener.onVisibilityChanged(viewId, isVisible));
        if (!isVisible) {
            // The map is cloned because removing from a live EnumMap key set would delete the
            // entry.
            Set<ViewVisibilityEventManager.ViewId> viewIdSet = mVisibilityChangeConsumerMap.clone().keySet();
            viewIdSet.remove(viewId);
            if (!mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(viewIdSet)) {
                mView.requestFocusToLastItem();
            }
        }
    }

    @Override
    public void onZoomBarShowRequested() {
        handleZoomBarVisibility();
    }

    /**
     * Sends the analytics for an executed item. The settings entry logs a scan-specific event in
     * scan mode. The two save-option menus log a slot-specific event with the current value.
     * Menu-opening commands log a slot-specific event. Toggle commands are logged by
     * QuickSettingUtil with their value. Any other command sends nothing.
     */
    public void sendQuickSettingSaLog(QuickSettingViewItem item) {
        CommandId commandId = item.commandId;
        CommandId quickSettingCommandId = item.commandId;
        if (quickSettingCommandId == CommandId.LAUNCH_SETTING_ACTIVITY) {
            if (mCameraContext.getCameraSettings().isScanMode()) {
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_SETTING_MENU);
                return;
            }
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(quickSettingCommandId));
        } else if (quickSettingCommandId == CommandId.MULTI_RECORDING_SAVE_OPTION_MENU
                || quickSettingCommandId == CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MENU) {
            CameraSettings.Key key = MenuKeyMap.getKey(quickSettingCommandId);
            int mainValue = mCameraContext.getCameraSettings().get(key);
            if (item.slot == QuickSettingSlot.MAIN) {
                SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingMainEventIdByCommandId(commandId), String.valueOf(mainValue));
            } else {
                SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorEventIdByCommandId(commandId), String.valueOf(mainValue));
            }
        } else if (QuickSettingUtil.isContainMenuIdMap(quickSettingCommandId)) {
            if (item.slot == QuickSettingSlot.MAIN) {
                SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingMainEventIdByCommandId(commandId));
            } else {
                SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorEventIdByCommandId(commandId));
            }
        } else if (QuickSettingUtil.isContainToggleMenuCommandIdList(quickSettingCommandId)) {
            int mainValue = mCameraContext.getCameraSettings().get(MenuKeyMap.getKey(quickSettingCommandId));
            QuickSettingUtil.sendToggleMenuSaLog(item, mainValue);
        }
    }

    /**
     * Registers this presenter as the setting and dim listener for each indexed key, then attaches
     * the engine, preview, visibility and animation listeners. The monitor observer is registered
     * before the monitor starts, so its first callbacks reach this presenter.
     */
    @Override
    public void start() {
        mView.setButtonClickListener(this);
        mSettingKeyList.forEach((key, commandLists) ->
        {
            mCameraContext.getCameraSettings().registerCameraSettingChangedListener(key, this);
            mCameraContext.getCameraSettings().registerDimChangedListener(key, this);
        });
        mEngine.registerPreviewEventListener(this);
        mEngine.getCallbackManager().registerLightConditionListener(this);
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mVisibilityChangeConsumerMap.keySet(), this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
        mQuickSettingMonitor.registerObserver(this);
        mQuickSettingMonitor.start();
        if (VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getApplicationContext())) {
            mTextToSpeech = new TextToSpeech(mCameraContext.getApplicationContext(), null);
        }
    }

    /**
     * Releases text-to-speech, then detaches the setting and dim listeners through the same key
     * index that start() used, and resets the view. It restores the key screen view unless an
     * effects menu is still active, detaches the remaining listeners, stops both attention
     * animations and the monitor, and drops any pending toast so a later setting change does not
     * show it.
     */
    @Override
    public void stop() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        mSettingKeyList.forEach((key, commandLists) ->
        {
            mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(key, this);
            mCameraContext.getCameraSettings().unregisterDimChangedListener(key, this);
        });
        mView.resetQuickSettingVisibility();
        if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS,
                MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS, MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS, MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS,
                MenuLayerManager.MenuId.CREATE_MY_FILTER, MenuLayerManager.MenuId.BACK_BOKEH_EFFECTS, MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS,
                MenuLayerManager.MenuId.MACRO_EFFECTS)) {
            RequestHelper.showKeyScreenView(mCameraContext, 64);
        }
        mEngine.getCallbackManager().unregisterLightConditionListener(this);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mVisibilityChangeConsumerMap.keySet(), this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
        mEngine.unregisterPreviewEventListener(this);
        mView.stopAttentionAnimation(mQuickSettingViewItemMap.get(CommandId.LAUNCH_SETTING_ACTIVITY));
        CommandId commandId = CameraFeatures.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)
                ? CommandId.MOTION_PHOTO_SELECT_MENU : CommandId.MOTION_PHOTO_TOGGLE_MENU;
        mView.stopIndicatorAttentionAnimation(mQuickSettingViewItemMap.get(commandId));
        mQuickSettingMonitor.unregisterObserver(this);
        mQuickSettingMonitor.stop();
        mQuickSettingToastHelper.cancel();
    }

    /**
     * Returns the resolutions that one camcorder resolution command offers for a given aspect
     * ratio.
     */
    @FunctionalInterface
    public interface ResolutionListGetter {
        Resolution[] get(AspectRatio aspectRatio);
    }

    /**
     * Holds the item and key of a pending toast between prepare() and the matching setting change.
     * All methods lock mLock, and showToast relocking it from prepare or showIfAvailable works
     * because Java monitors are reentrant.
     */
    public class QuickSettingToastHelper {
        final Object mLock = new Object();
        QuickSettingViewItem mItem;
        CameraSettings.Key mKey;

        public QuickSettingToastHelper() {
            mItem = null;
            mKey = null;
        }

        private void cancel() {
            synchronized (mLock) {
                mItem = null;
                mKey = null;
            }
        }

        /**
         * Reads mItem, so it must be called before showToast clears it. FRONT_VIDEO_BEAUTY_MENU
         * always uses the main popup, the metering options use the metering popup of their slot,
         * and other commands use the quick-setting popup of their slot.
         */
        private PopupLayerManager.PopupId getPopupId(CommandId commandId) {
            boolean isIndicator = QuickSettingSlot.INDICATOR.equals(mItem.slot) || QuickSettingSlot.INDICATOR_SUB.equals(mItem.slot);

            // The metering options show the metering popup (the first commit's 188-190 were 3
            // below them: VOICE_COMMAND_OFF/ON and the metering menu itself).
            switch (commandId) {
                case FRONT_VIDEO_BEAUTY_MENU:
                    return PopupLayerManager.PopupId.QUICK_SETTING;
                case EXPOSURE_METERING_CENTER:
                case EXPOSURE_METERING_MATRIX:
                case EXPOSURE_METERING_SPOT:
                    return isIndicator ? PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR : PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING;
                default:
                    return isIndicator ? PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR : PopupLayerManager.PopupId.QUICK_SETTING;
            }
        }

        /**
         * In resizable mode nothing is stored, so no toast follows. A command without a setting
         * key shows its toast at once, since no setting change will arrive. Otherwise the toast
         * waits for showIfAvailable with that key.
         */
        private void prepare(QuickSettingViewItem item) {
            synchronized (mLock) {
                if (mCameraContext.getCameraSettings().isResizableMode()) {
                    return;
                }
                mItem = item;
                mKey = MenuKeyMap.getKey(item.commandId);
                if (mKey == null) {
                    showToast();
                }
            }
        }

        private void showIfAvailable(CameraSettings.Key key) {
            synchronized (mLock) {
                if (mKey != null && mKey.equals(key)) {
                    showToast();
                }
            }
        }

        /**
         * For a keyed command with sub-options, the toast describes the option that now matches
         * the setting value. Otherwise it describes the clicked command. Other quick-setting and
         * metering popups are hidden and the style is applied. The pending state is cleared before
         * any popup is shown, and the text style picks how the hint and description are passed.
         */
        private void showToast() {
            synchronized (mLock) {
                CommandId commandId = null;
                if (mKey != null) {
                    CommandId menuCommandId = mItem.commandId;
                    if (MenuKeyMap.subOptionsByCommand.containsKey(menuCommandId)) {
                        commandId = MenuKeyMap.getCommandId(mCameraContext.getCameraSettings().get(mKey), mKey);
                    } else {
                        commandId = mItem.commandId;
                    }
                } else {
                    commandId = mItem.commandId;
                }
                PopupLayerManager.PopupId popupId = getPopupId(commandId);
                mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING, PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                        PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING, PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR);
                mCameraContext.getLayerManager().getPopupLayerManager().updatePopupWithStyleResource(
                        popupId, getStyleResourceId(popupId, commandId));
                SettingItem settingItem = QuickMenuTables.findMenuItemInfo(commandId);
                mCameraContext.getContext();
                int displayRotation = mCameraContext.getDisplayRotation();
                int descriptionRes = settingItem.iconRes2;
                if (descriptionRes == 0) {
                    descriptionRes = 0;
                } else if (settingItem.rangeRes != 0 && displayRotation % 180 != 0) {
                    descriptionRes = settingItem.rangeRes;
                }
                mItem = null;
                mKey = null;
                // No popup is shown when both the hint and the description are zero.
                if (settingItem.hintRes != 0 || descriptionRes != 0) {
                    switch (settingItem.textStyle) {
                        case NORMAL:
                            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId, settingItem.hintRes);
                            return;
                        case TOGGLE_ON:
                        case BOLD:
                            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId, settingItem.hintRes, descriptionRes);
                            return;
                        case FORMAT_VALUE_WITH_QUANTITY_STRING:
                            // iconRes2 serves as a plurals resource, and defaultValue is both the
                            // quantity and the format argument. With defaultValue 3, the plural
                            // form for 3 is formatted with 3.
                            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId, settingItem.hintRes, mCameraContext.getApplicationContext().getResources().getQuantityString(settingItem.iconRes2, settingItem.defaultValue, settingItem.defaultValue));
                            return;
                        default:
                            // Text styles outside the four handled cases throw. The pending state
                            // has already been cleared.
                            throw new UnsupportedOperationException("showToast can't support for toastType : " + settingItem.textStyle);
                    }
                }
            }
        }
    }
}
