/*
 * Drives a slider menu that picks a recording duration for the back or front camera, chosen by the
 * menu id the presenter is built with. The constructor maps that id to a settings key, and
 * getItems rebuilds the option list from the sub-commands of the menu item. onInitialized gives
 * the view a filtered copy for its slider, and slider positions are matched to positions in
 * getItems so that moving the slider writes the matching item's index to the setting. start and
 * stop form a pair: start shows the menu, registers for visibility events and arms a seven-second
 * auto-hide timer, and stop undoes each of these. Each slider move restarts the timer and shows a
 * description popup.
 */
package com.sec.android.app.camera.layer.menu.hyperlapseduration;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import app.camera.settings.MenuKeyMap;

import android.content.res.Resources;
import android.util.Log;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import camera.interfaces.menu.MenuItemState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Objects;

import app.camera.filter.SettingItem;
import app.camera.filter.TextStyle;
import app.camera.filter.QuickMenuTables;

public class CalneLiaDurationMenuPresenter extends AbstractMenuPresenter<CalneLiaDurationMenuContract.View>
        implements CalneLiaDurationMenuContract.Presenter,
        VisibilityChangeListener {
    private static final String TAG = "CalneLiaDurationMenuPresenter";

    /**
     * Settings key the slider reads and writes, looked up once in mSettingsKeyMap, so a menu id
     * without an entry leaves it null.
     */
    private final CameraSettings.Key mSettingKey;
    /**
     * Auto-hide delay in milliseconds, passed to Handler.postDelayed, so seven seconds.
     */
    private static final long MENU_TIMED_OUT = 7000;
    /**
     * A single instance, so that removeCallbacks can cancel the pending timeout before each new
     * post and at most one timeout is queued.
     */
    private final Runnable mTimedOutRunnable = new Runnable() {
        @Override
        public void run() {
            handleTimedOut();
        }
    };

    /**
     * Only the back and front duration menus have an entry here.
     */
    private final EnumMap<MenuId, CameraSettings.Key> mSettingsKeyMap = new EnumMap<>(MenuId.class);
    /**
     * Both keys point at the same builder, which reads the menu item's command id rather than the
     * key.
     */
    private final EnumMap<CameraSettings.Key, ItemListGetter> mItemListMap = new EnumMap<>(CameraSettings.Key.class);

    @FunctionalInterface
    public interface ItemListGetter {
        ArrayList<MenuItemState> get();
    }

    /**
     * Views whose visibility events reach onVisibilityChanged between start and stop; events for
     * the quick setting list menu arrive but fall through its switch.
     */
    private final EnumSet<ViewId> mViewVisibilitySet = EnumSet.of(
            ViewId.POPUP_ZOOM_RESTRICTION,
            ViewId.MENU_EFFECT,
            ViewId.POPUP_QUICK_SETTING,
            ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU);

    /**
     * Both maps must be filled before the lookup, because mSettingKey is final and is resolved
     * from mSettingsKeyMap only here.
     */
    public CalneLiaDurationMenuPresenter(CameraContext cameraContext, CalneLiaDurationMenuContract.View view, MenuId menuId) {
        super(cameraContext, view, menuId);
        initSettingKeyMap();
        initListMap();
        mSettingKey = mSettingsKeyMap.get(menuId);
    }

    private void initSettingKeyMap() {
        mSettingsKeyMap.put(MenuId.BACK_CALNELIA_DURATION_MENU, CameraSettings.Key.BACK_CALNELIA_DURATION);
        mSettingsKeyMap.put(MenuId.FRONT_CALNELIA_DURATION_MENU, CameraSettings.Key.FRONT_CALNELIA_DURATION);
    }

    private void initListMap() {
        mItemListMap.put(CameraSettings.Key.BACK_CALNELIA_DURATION, this::getItemList);
        mItemListMap.put(CameraSettings.Key.FRONT_CALNELIA_DURATION, this::getItemList);
    }

    /**
     * Builds the slider adapter by keeping only the items whose command id appears in a per-key
     * list; for the back key only the seven back duration ids pass, and front ones likewise.
     */
    private CalneLiaDurationListAdapter makeAdapter(ArrayList<MenuItemState> allItems) {
        ArrayList<CommandId> availableIds = new ArrayList<>();
        ArrayList<MenuItemState> menuItemStates = new ArrayList<>();
        switch (mSettingKey) {
            case BACK_CALNELIA_DURATION:
                availableIds.add(CommandId.BACK_CALNELIA_DURATION_INFINITY);
                availableIds.add(CommandId.BACK_CALNELIA_DURATION_10MIN);
                availableIds.add(CommandId.BACK_CALNELIA_DURATION_30MIN);
                availableIds.add(CommandId.BACK_CALNELIA_DURATION_60MIN);
                availableIds.add(CommandId.BACK_CALNELIA_DURATION_120MIN);
                availableIds.add(CommandId.BACK_CALNELIA_DURATION_180MIN);
                availableIds.add(CommandId.BACK_CALNELIA_DURATION_300MIN);
                break;
            case FRONT_CALNELIA_DURATION:
                availableIds.add(CommandId.FRONT_CALNELIA_DURATION_INFINITY);
                availableIds.add(CommandId.FRONT_CALNELIA_DURATION_10MIN);
                availableIds.add(CommandId.FRONT_CALNELIA_DURATION_30MIN);
                availableIds.add(CommandId.FRONT_CALNELIA_DURATION_60MIN);
                availableIds.add(CommandId.FRONT_CALNELIA_DURATION_120MIN);
                availableIds.add(CommandId.FRONT_CALNELIA_DURATION_180MIN);
                availableIds.add(CommandId.FRONT_CALNELIA_DURATION_300MIN);
                break;
            default:
                break;
        }
        // On tablets the 180 and 300 minute ids are added a second time; the filter below only
        // tests contains, so a repeated id adds no item.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            switch (mSettingKey) {
                case BACK_CALNELIA_DURATION:
                    availableIds.add(CommandId.BACK_CALNELIA_DURATION_180MIN);
                    availableIds.add(CommandId.BACK_CALNELIA_DURATION_300MIN);
                    break;
                case FRONT_CALNELIA_DURATION:
                    availableIds.add(CommandId.FRONT_CALNELIA_DURATION_180MIN);
                    availableIds.add(CommandId.FRONT_CALNELIA_DURATION_300MIN);
                    break;
                case BACK_CALNELIA_MOTION_SPEED:
                    availableIds.add(CommandId.BACK_RECORDING_MOTION_SPEED_5X);
                    availableIds.add(CommandId.BACK_RECORDING_MOTION_SPEED_10X);
                    availableIds.add(CommandId.BACK_RECORDING_MOTION_SPEED_15X);
                    availableIds.add(CommandId.BACK_RECORDING_MOTION_SPEED_30X);
                    availableIds.add(CommandId.BACK_RECORDING_MOTION_SPEED_60X);
                    break;
                case FRONT_CALNELIA_MOTION_SPEED:
                    availableIds.add(CommandId.FRONT_RECORDING_MOTION_SPEED_5X);
                    availableIds.add(CommandId.FRONT_RECORDING_MOTION_SPEED_10X);
                    availableIds.add(CommandId.FRONT_RECORDING_MOTION_SPEED_15X);
                    availableIds.add(CommandId.FRONT_RECORDING_MOTION_SPEED_30X);
                    availableIds.add(CommandId.FRONT_RECORDING_MOTION_SPEED_60X);
                    break;
                default:
                    break;
            }
        }

        // Items keep the order they have in allItems, not the order of availableIds.
        for (MenuItemState item : allItems) {
            if (availableIds.contains(item.commandId)) {
                menuItemStates.add(item);
            }
        }

        return new CalneLiaDurationListAdapter(mCameraContext.getContext(), menuItemStates);
    }

    private ArrayList<MenuItemState> getItems() {
        // EnumMap returns null for a key without a builder, including a null key, so
        // requireNonNull then throws NullPointerException.
        return Objects.requireNonNull(mItemListMap.get(mSettingKey)).get();
    }

    /**
     * Creates one MenuItemState per sub-command of the menu item's command, in the order
     * MenuKeyMap returns them.
     */
    private ArrayList<MenuItemState> getItemList() {
        ArrayList<MenuItemState> arrayList = new ArrayList<>();
        ArrayList<CommandId> availableItems = (ArrayList<CommandId>) MenuKeyMap.getSubCommandIds(mMenuItem.getCommandId());
        for (CommandId id : availableItems) {
            int value = MenuKeyMap.getSettingValue(id);
            String text = getItemText(id);

            MenuItemState menuItemState = new MenuItemState();
            menuItemState.imageLevel = -1;
            menuItemState.iconName = "";
            menuItemState.commandId = id;
            QuickMenuTables.findMenuItemInfo(id);
            // index stores the setting value, which the slider conversions below match against.
            menuItemState.index = value;
            menuItemState.enabled = false;
            menuItemState.title = text;
            // The infinity items get a drawable and all others -1, and iconName ends up holding
            // the text built by getItemContentDescription.
            menuItemState.imageLevel = getCustomItemResourceId(id);
            menuItemState.iconName = getItemContentDescription(id);
            arrayList.add(menuItemState);
        }

        return arrayList;
    }

    /**
     * Joins a label and the summary string, separated by ", ". Infinity items use the plain label
     * string, while the minute items use labelRes as a plural resource with defaultValue as both
     * count and format argument. Ids not listed get only the summary.
     */
    private String getItemContentDescription(CommandId id) {
        String contentDescription = "";
        Resources resources = mCameraContext.getContext().getResources();
        SettingItem settingItem = QuickMenuTables.findMenuItemInfo(id);

        int resId = settingItem.labelRes;
        String title = resources.getString(settingItem.summaryRes);

        switch (id) {
            case BACK_CALNELIA_DURATION_INFINITY:
            case FRONT_CALNELIA_DURATION_INFINITY:
                contentDescription = resources.getString(resId) + ", ";
                break;
            case BACK_CALNELIA_DURATION_180MIN:
            case FRONT_CALNELIA_DURATION_180MIN:
            case BACK_CALNELIA_DURATION_10MIN:
            case FRONT_CALNELIA_DURATION_10MIN:
            case BACK_CALNELIA_DURATION_30MIN:
            case FRONT_CALNELIA_DURATION_30MIN:
            case BACK_CALNELIA_DURATION_60MIN:
            case FRONT_CALNELIA_DURATION_60MIN:
            case BACK_CALNELIA_DURATION_120MIN:
            case FRONT_CALNELIA_DURATION_120MIN:
            case BACK_CALNELIA_DURATION_300MIN:
            case FRONT_CALNELIA_DURATION_300MIN:
                StringBuilder sb = new StringBuilder();
                // For example, if defaultValue were 30, the 30 count form of labelRes, formatted
                // with 30, comes first, then ", ", then the summary text.
                contentDescription = sb.append(resources.getQuantityString(resId, settingItem.defaultValue, settingItem.defaultValue)).append(", ").toString();
                break;
            default:
        }

        return contentDescription + title;
    }

    /**
     * Returns the minute count as digits, INFINITY for the unlimited items and an empty string for
     * any other id.
     */
    private String getItemText(CommandId id) {
        switch (id) {
            case BACK_CALNELIA_DURATION_INFINITY:
            case FRONT_CALNELIA_DURATION_INFINITY:
                return "INFINITY";
            case BACK_CALNELIA_DURATION_180MIN:
            case FRONT_CALNELIA_DURATION_180MIN:
                return "180";
            case BACK_CALNELIA_DURATION_10MIN:
            case FRONT_CALNELIA_DURATION_10MIN:
                return "10";
            case BACK_CALNELIA_DURATION_30MIN:
            case FRONT_CALNELIA_DURATION_30MIN:
                return "30";
            case BACK_CALNELIA_DURATION_60MIN:
            case FRONT_CALNELIA_DURATION_60MIN:
                return "60";
            case BACK_CALNELIA_DURATION_120MIN:
            case FRONT_CALNELIA_DURATION_120MIN:
                return "120";
            case BACK_CALNELIA_DURATION_300MIN:
            case FRONT_CALNELIA_DURATION_300MIN:
                return "300";
        }

        return "";
    }

    /**
     * Only the infinity items have a custom drawable; -1 marks the absence of one.
     */
    private int getCustomItemResourceId(CommandId id) {
        switch (id) {
            case BACK_CALNELIA_DURATION_INFINITY:
            case FRONT_CALNELIA_DURATION_INFINITY:
                return R.drawable.hyper_time_unlimted_selector;
        }

        return -1;
    }

    /**
     * Shows the menu and places the slider at the stored value, then starts the timeout and
     * listens for views that should close this menu.
     */
    @Override
    public void start() {
        Log.i(TAG, "start");

        super.start();

        // The view receives true for any GUIDE_LINE value other than 1.
        boolean isScreenEffectEnabled = mCameraSettings.get(CameraSettings.Key.GUIDE_LINE) != 1;
        mView.showMenu(isScreenEffectEnabled);

        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.QUICK_SETTING);

        // Throws IndexOutOfBoundsException when the stored value matches no item; the same
        // position indexes getItems for the popup text.
        int progress = convertSettingValueToSliderProgress(mCameraSettings.get(mSettingKey));
        mView.setProgress(progress);
        updateToastDescription(getItems().get(progress).commandId);
        restartExpiredTimer();

        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                mViewVisibilitySet, this);

        // Opened from the quick setting menu, it hides part of the key screen and reports
        // MENU_HYPER_LAPSE_DURATION; opened any other way, it reports the indicator view instead.
        if (CommandId.QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            RequestHelper.hideKeyScreenView(mCameraContext, 128);
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MENU_HYPER_LAPSE_DURATION, true);
        } else {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MENU_HYPER_LAPSE_DURATION_INDICATOR, true);
        }
    }

    /**
     * Reverses start, so the pending timeout cannot fire on a stopped menu and the key screen
     * views hidden by start come back.
     */
    @Override
    public void stop() {
        Log.i(TAG, "stop");

        super.stop();

        mCameraContext.getMainHandler().removeCallbacks(mTimedOutRunnable);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                mViewVisibilitySet, this);

        if (CommandId.QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            RequestHelper.showKeyScreenView(mCameraContext, 128);
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MENU_HYPER_LAPSE_DURATION, false);
        } else {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MENU_HYPER_LAPSE_DURATION_INDICATOR, false);
        }

        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                PopupId.HYPER_LAPSE_SLIDER_DESCRIPTION,
                PopupId.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR);
    }

    /**
     * Hides this menu whenever one of the three listed views changes visibility, whether it
     * appears or disappears, because isVisible is not checked.
     */
    @Override
    public void onVisibilityChanged(ViewId id, boolean isVisible) {
        switch (id) {
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION:
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(mMenuId);
                break;
        }
    }

    /**
     * Returns false for touches outside the allowed area and for those on the quick setting
     * region, its entry button, the lens button or key screen view 32. A touch on this menu's own
     * indicator item returns true without hiding. Any other touch returns true and, when hide is
     * set, closes the menu.
     */
    @Override
    public boolean onEmptyAreaTouch(boolean hide, int x, int y) {
        if (!isEmptyAreaTouchAvailable(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingEntryButtonVisibleRect().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(32).contains(x, y)) {
            return false;
        }

        // Checked only when the menu item has a command id, since the indicator rectangle is
        // looked up by that id.
        if (mMenuItem.getCommandId() != null &&
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingIndicatorItemVisibleRect(mMenuItem.getCommandId()).contains(x, y)) {
            return true;
        }

        // Hides the menu with an animation, hides the quick setting list and logs the preview tap
        // as the cause.
        if (hide) {
            mView.hideMenuWithAnimation();
            RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
            SaLogUtil.sendSaLog(SaLogEventId.HYPER_LAPSE_RECORDING_TIME_SLIDER_CLOSE, SaLogDetail.CLOSED_BY_PREVIEW_TAP);
        }

        return true;
    }

    /**
     * While a screen reader is on, the timer is armed again instead of hiding, so the menu stays
     * open for as long as that holds.
     */
    private void handleTimedOut() {
        Log.i(TAG, "handleTimedOut");

        if (VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getContext())) {
            restartExpiredTimer();
        } else {
            mView.hideMenuWithAnimation();
        }
    }

    /**
     * Removing first keeps at most one timeout queued, so each call moves the deadline to seven
     * seconds from now.
     */
    private void restartExpiredTimer() {
        mCameraContext.getMainHandler().removeCallbacks(mTimedOutRunnable);
        mCameraContext.getMainHandler().postDelayed(mTimedOutRunnable, MENU_TIMED_OUT);
    }

    /**
     * The adapter gets a filtered list while the progress is computed as a position in getItems,
     * the same list onProgressChanged indexes.
     */
    @Override
    public void onInitialized() {
        ArrayList<MenuItemState> items = getItems();
        CalneLiaDurationListAdapter adapter = makeAdapter(items);
        mView.initializeSlider(adapter);
        mView.setProgress(convertSettingValueToSliderProgress(mCameraSettings.get(mSettingKey)));
    }

    @Override
    public void onStartTrackingTouch() {
    }

    /**
     * Each move restarts the timeout, stores the value of the item at that position in getItems
     * and refreshes the popup for that item.
     */
    @Override
    public void onProgressChanged(int progress) {
        restartExpiredTimer();
        mCameraSettings.set(mSettingKey, convertSliderProgressToSettingValue(progress));
        updateToastDescription(getItems().get(progress).commandId);
    }

    /**
     * Logs only once the drag ends, reading back the stored setting rather than the last progress
     * value.
     */
    @Override
    public void onStopTrackingTouch() {
        sendSaLog(getItems().get(convertSettingValueToSliderProgress(mCameraSettings.get(mSettingKey))).commandId);
    }

    /**
     * Returns the position of the first item whose index equals value; for example, if value
     * equals the index of the third item, the result is 2. Throws IndexOutOfBoundsException when
     * nothing matches. The loop calls getItems twice per step, and each call builds a new list.
     */
    private int convertSettingValueToSliderProgress(int value) {
        int progress = 0;
        boolean isFound = false;
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).index == value) {
                progress = i;
                isFound = true;
                break;
            }
        }

        if (!isFound) {
            throw new IndexOutOfBoundsException("No slider level for setting value : " + value);
        }

        return progress;
    }

    /**
     * A progress outside the list throws IndexOutOfBoundsException from ArrayList.get.
     */
    private int convertSliderProgressToSettingValue(int progress) {
        return getItems().get(progress).index;
    }

    /**
     * Shows a popup describing the item, built from its SettingItem. The text style chooses how
     * hintRes and iconRes2 are combined, and any other style throws UnsupportedOperationException.
     */
    private void updateToastDescription(CommandId id) {
        if (id == null) {
            return;
        }

        SettingItem item = QuickMenuTables.findMenuItemInfo(id);
        TextStyle type = item.textStyle;

        int toastDescriptionResId = item.hintRes;
        int toastDescriptionResId2 = item.iconRes2;
        // Items with neither resource show no popup, and any popup already shown is left as is.
        if (toastDescriptionResId == 0 && toastDescriptionResId2 == 0) {
            return;
        }

        CharSequence text = "";
        // Start position handed to TextUtil.getStylizedText along with the full text and the
        // inserted value text.
        int stringStartPosition = 1;

        switch (type) {
            // The hint is formatted with the plural form of iconRes2 for defaultValue, and that
            // plural text is passed again as the value part.
            case FORMAT_VALUE_WITH_QUANTITY_STRING:
                text = TextUtil.getStylizedText(stringStartPosition,
                        mCameraContext.getApplicationContext().getResources().getString(toastDescriptionResId,
                                mCameraContext.getApplicationContext().getResources().getQuantityString(
                                        toastDescriptionResId2, item.defaultValue, item.defaultValue)),
                        mCameraContext.getApplicationContext().getResources().getQuantityString(
                                toastDescriptionResId2, item.defaultValue, item.defaultValue));
                break;
            // Same as above, but iconRes2 is read as a plain string.
            case BOLD:
                text = TextUtil.getStylizedText(stringStartPosition,
                        mCameraContext.getApplicationContext().getString(toastDescriptionResId,
                                mCameraContext.getApplicationContext().getResources().getString(toastDescriptionResId2)),
                        mCameraContext.getApplicationContext().getResources().getString(toastDescriptionResId2));
                break;
            case NORMAL:
                text = mCameraContext.getApplicationContext().getResources().getString(toastDescriptionResId);
                break;
            default:
                throw new UnsupportedOperationException("can't support for type : " + type);
        }

        // Uses the same check as start and stop, so the popup shown here is one of the two that
        // stop hides.
        PopupId popupId = CommandId.QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId()) ?
                PopupId.HYPER_LAPSE_SLIDER_DESCRIPTION : PopupId.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR;
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId, text);
    }

    /**
     * Maps the command to its setting key and value, then sends an event chosen by key and camera
     * facing, with a detail string chosen by key and value. A command without a key only writes a
     * warning.
     */
    private void sendSaLog(CommandId id) {
        CameraSettings.Key key = MenuKeyMap.getSettingKey(id);
        if (key == null) {
            Log.w(TAG, "sendSaLog return, setting key is null");
            return;
        }

        int value = MenuKeyMap.getSettingValue(id);
        SaLogEventId event = SaLogEventIdConverter.getCameraSettingEventId(key,
                mCameraSettings.getCameraFacing());
        String detail = SaLogDetailConverter.getDetailByCameraSetting(key, value);
        SaLogUtil.sendSaLog(event, detail);
    }

    /**
     * Logs the back gesture as the close cause, then lets the base class handle it and return its
     * result.
     */
    @Override
    public boolean handleBackInvoked() {
        SaLogUtil.sendSaLog(SaLogEventId.HYPER_LAPSE_RECORDING_TIME_SLIDER_CLOSE, SaLogDetail.CLOSED_BY_NAVIGATION_BACK);
        return super.handleBackInvoked();
    }

    /**
     * Writes a debug log and sends two events, one for the slider and one for quick control.
     */
    @Override
    public void onCloseButtonClicked() {
        logging.DebugLogger.closeMenu(mCameraContext);
        SaLogUtil.sendSaLog(SaLogEventId.HYPER_LAPSE_RECORDING_TIME_SLIDER_CLOSE, SaLogDetail.CLOSED_BY_CLOSE_BUTTON);
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_CLOSE, SaLogDetail.QUICK_CONTROL_CLOSE_CALNELIA_RECORDING_TIME);
    }

    /**
     * No state to release here; stop already removes the timer and listener.
     */
    @Override
    public void clear() {
    }
}
