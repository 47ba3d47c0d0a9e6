/*
 * Drives a chooser menu that lets the user pick one value of a single camera setting, chosen once
 * in the constructor from the menu id. The items come from the command ids that the menu item
 * expands to. Each id becomes a QuickSettingItem carrying its setting value, label, background and
 * spoken description, and the items are then split into a main adapter and a sub adapter whose
 * contents depend on whether the device is a tablet. start() shows the view, fills the lists,
 * marks the current value, arms an idle timeout and registers visibility and preview listeners,
 * and stop() removes those registrations, so the two calls must be paired. Picking an item writes
 * the setting, rebuilds the lists and sends a logging event.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import static com.sec.android.app.camera.interfaces.CommandId.BACK_CALNELIA_DURATION_10MIN;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_CALNELIA_DURATION_120MIN;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_CALNELIA_DURATION_180MIN;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_CALNELIA_DURATION_300MIN;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_CALNELIA_DURATION_30MIN;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_CALNELIA_DURATION_60MIN;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_CALNELIA_DURATION_INFINITY;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_RECORDING_MOTION_SPEED_10X;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_RECORDING_MOTION_SPEED_15X;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_RECORDING_MOTION_SPEED_30X;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_RECORDING_MOTION_SPEED_5X;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_RECORDING_MOTION_SPEED_5X_AUTO;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_RECORDING_MOTION_SPEED_60X;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_15X;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_300X;
import static com.sec.android.app.camera.interfaces.CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_45X;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_CALNELIA_DURATION_10MIN;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_CALNELIA_DURATION_120MIN;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_CALNELIA_DURATION_180MIN;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_CALNELIA_DURATION_300MIN;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_CALNELIA_DURATION_30MIN;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_CALNELIA_DURATION_60MIN;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_CALNELIA_DURATION_INFINITY;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_RECORDING_MOTION_SPEED_10X;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_RECORDING_MOTION_SPEED_15X;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_RECORDING_MOTION_SPEED_30X;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_RECORDING_MOTION_SPEED_5X;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_RECORDING_MOTION_SPEED_5X_AUTO;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_RECORDING_MOTION_SPEED_60X;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_RECORDING_MOTION_SPEED_NIGHT_15X;
import static com.sec.android.app.camera.interfaces.CommandId.FRONT_RECORDING_MOTION_SPEED_NIGHT_45X;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Objects;

import converter.CommandConverter;
import dispatcher.RequestDispatcher;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import model.QuickSettingItem;
import com.sec.android.app.camera.resourcedata.QuickSettingResourceIdMap;
import resourcemap.QuickSettingResourceInfo;

/**
 * Presenter for the quick setting chooser menu, which lets the user pick a calnelia duration or
 * motion speed for the front or back camera. It splits the items into a main list and a sub list,
 * and hides itself after CHOOSER_MENU_TIMED_OUT ms with no interaction.
 */
public class QuickSettingChooserMenuPresenter extends AbstractMenuPresenter<QuickSettingChooserMenuContract.View> implements QuickSettingChooserMenuContract.Presenter, VisibilityChangeListener, Engine.PreviewEventListener {
    private static final String TAG = "QuickSettingChooserMenuPresenter";
    /**
     * Delay in milliseconds before handleTimedOut runs. restartExpiredTimer re-arms it on start
     * and on every item click, so the idle window is counted from the latest of these.
     */
    private static final long CHOOSER_MENU_TIMED_OUT = 7000L;

    /**
     * Supplies the item list for one setting key; mItemListMap holds one supplier per key so
     * getItems can look it up by mSettingKey.
     */
    @FunctionalInterface
    public interface ItemListGetter {
        ArrayList<QuickSettingItem> get();
    }

    /**
     * Maps each menu id this presenter can serve to the setting it edits. Three back motion-speed
     * menu variants share one key, and two front variants share another. It is filled by
     * initSettingKeyMap before the constructor reads mSettingKey from it.
     */
    private final EnumMap<MenuId, Key> mSettingsKeyMap = new EnumMap<>(MenuId.class);
    /**
     * Maps each setting key to its list supplier. All four entries point at getItemList, which
     * builds items from the menu item's command id, not from the key.
     */
    private final EnumMap<Key, ItemListGetter> mItemListMap = new EnumMap<>(Key.class);
    /**
     * Used only to register and unregister this presenter for preview events in start and stop.
     */
    private final Engine mEngine;
    /**
     * The menu id given to the constructor must be a key of mSettingsKeyMap. Otherwise this is
     * null and getItems' requireNonNull throws.
     */
    private final Key mSettingKey;

    /**
     * Must run before getItems is first called, because getItems throws for a key that has no
     * supplier here.
     */
    private void initListMap() {
        mItemListMap.put(Key.BACK_CALNELIA_DURATION, this::getItemList);
        mItemListMap.put(Key.FRONT_CALNELIA_DURATION, this::getItemList);
        mItemListMap.put(Key.BACK_CALNELIA_MOTION_SPEED, this::getItemList);
        mItemListMap.put(Key.FRONT_CALNELIA_MOTION_SPEED, this::getItemList);
    }

    /**
     * Views whose visibility events this presenter receives between start and stop.
     * onVisibilityChanged hides the menu for three of them and ignores
     * KEY_SCREEN_QUICK_SETTING_LIST_MENU.
     */
    private final EnumSet<ViewId> mViewVisibilitySet =
            EnumSet.of(ViewId.POPUP_ZOOM_RESTRICTION,
                    ViewId.MENU_EFFECT,
                    ViewId.POPUP_QUICK_SETTING,
                    ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU);

    /**
     * A single instance is kept so that restartExpiredTimer and stop remove the very callback that
     * was posted to the main handler.
     */
    private final Runnable mTimedOutRunnable = new TimedOutRunnable();

    /**
     * Posted on the main handler, so handleTimedOut runs on that thread.
     */
    private class TimedOutRunnable implements Runnable {
        @Override
        public void run() {
            handleTimedOut();
        }
    }

    /**
     * Called first in the constructor so that mSettingKey can be resolved from the menu id right
     * after it.
     */
    private void initSettingKeyMap() {
        mSettingsKeyMap.put(MenuId.BACK_CALNELIA_DURATION_MENU, Key.BACK_CALNELIA_DURATION);
        mSettingsKeyMap.put(MenuId.FRONT_CALNELIA_DURATION_MENU, Key.FRONT_CALNELIA_DURATION);
        mSettingsKeyMap.put(MenuId.BACK_RECORDING_MOTION_SPEED_MENU, Key.BACK_CALNELIA_MOTION_SPEED);
        mSettingsKeyMap.put(MenuId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, Key.BACK_CALNELIA_MOTION_SPEED);
        mSettingsKeyMap.put(MenuId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, Key.BACK_CALNELIA_MOTION_SPEED);
        mSettingsKeyMap.put(MenuId.FRONT_RECORDING_MOTION_SPEED_MENU, Key.FRONT_CALNELIA_MOTION_SPEED);
        mSettingsKeyMap.put(MenuId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, Key.FRONT_CALNELIA_MOTION_SPEED);
    }

    /**
     * Scans a freshly built item list and returns the first item whose setting value equals
     * currentValue, or null when no item carries that value.
     */
    private QuickSettingItem getCurrentItem(int currentValue) {
        for (QuickSettingItem item : getItems()) {
            if (item.value == currentValue) {
                return item;
            }
        }

        return null;
    }

    /**
     * Builds the spoken text as an optional prefix, then the item's name, then the localized
     * selected text, joined with a comma and a space. The prefix comes from the item's suffix
     * resource. One group of command ordinals uses it as a plain string, another uses it as a
     * plural string formatted with the item's quantity, and any other ordinal has no prefix. For
     * example, an item in the plural group with quantity 30 reads as the plural text formatted for
     * 30, then the name, then the selected text.
     */
    @NonNull
    private String getItemContentDescription(@NonNull CommandId commandId) {
        Context context = mCameraContext.getContext();
        Resources res = context.getResources();
        // The name, suffix and quantity fields are read without a null check, so every command id
        // that reaches this method needs an entry in QuickSettingResourceIdMap.
        QuickSettingResourceInfo info = QuickSettingResourceIdMap.get(commandId);
        String title = res.getString(info.nameResId);
        String selected = res.getString(R.string.menu_key_screen_selected_text);
        int id = info.suffixResId;
        int quantity = info.quantity;
        String itemText = "";

        // Grouped by the ordinal of the command id
        switch (commandId.ordinal()) {
            case 196:
            case 197:
            case 198:
            case 199:
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 206:
            case 214:
            case 223:
            case 224:
            case 225:
            case 226:
            case 227:
            case 228:
            case 229:
            case 230:
                // The suffix is used as is, with no count formatted into it.
                itemText = res.getString(id) + ", ";

                break;
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 215:
            case 216:
            case 217:
            case 218:
            case 219:
            case 220:
                // getQuantityString picks the plural form from quantity and also substitutes
                // quantity into the text, which is why quantity is passed twice.
                itemText = res.getQuantityString(id, quantity, quantity) + ", ";

                break;
            // With no prefix, the description starts directly with the title.
            default:
                break;
        }

        return itemText + title + ", " + selected;
    }

    /**
     * Maps each command to the short label drawn on its item. Back and front variants share
     * labels, and the night 15x id reuses "15x" like the plain 15x id. Ids with no case here, such
     * as the infinity durations, get an empty label; the infinity durations get a drawable of
     * their own in getCustomItemResourceId.
     */
    private String getItemText(@NonNull CommandId commandId) {
        String itemText;

        switch (commandId) {
            case BACK_RECORDING_MOTION_SPEED_5X:
            case FRONT_RECORDING_MOTION_SPEED_5X:
                itemText = "5x";
                break;
            case BACK_RECORDING_MOTION_SPEED_10X:
            case FRONT_RECORDING_MOTION_SPEED_10X:
                itemText = "10x";
                break;
            case BACK_RECORDING_MOTION_SPEED_15X:
            case FRONT_RECORDING_MOTION_SPEED_15X:
                itemText = "15x";
                break;
            case BACK_RECORDING_MOTION_SPEED_30X:
            case FRONT_RECORDING_MOTION_SPEED_30X:
                itemText = "30x";
                break;
            case BACK_RECORDING_MOTION_SPEED_60X:
            case FRONT_RECORDING_MOTION_SPEED_60X:
                itemText = "60x";
                break;
            case BACK_RECORDING_MOTION_SPEED_5X_AUTO:
            case FRONT_RECORDING_MOTION_SPEED_5X_AUTO:
                itemText = "AUTO";
                break;
            case BACK_RECORDING_MOTION_SPEED_NIGHT_45X:
            case FRONT_RECORDING_MOTION_SPEED_NIGHT_45X:
                itemText = "45x";
                break;
            // Only the back camera has a 300x case; there is no front counterpart here or in
            // makeMainAdapter.
            case BACK_RECORDING_MOTION_SPEED_NIGHT_300X:
                itemText = "300x";
                break;
            case BACK_RECORDING_MOTION_SPEED_NIGHT_15X:
            case FRONT_RECORDING_MOTION_SPEED_NIGHT_15X:
                itemText = "15x";
                break;
            // Duration labels carry only the number; no unit text is added here.
            case BACK_CALNELIA_DURATION_10MIN:
            case FRONT_CALNELIA_DURATION_10MIN:
                itemText = "10";
                break;
            case BACK_CALNELIA_DURATION_30MIN:
            case FRONT_CALNELIA_DURATION_30MIN:
                itemText = "30";
                break;
            case BACK_CALNELIA_DURATION_60MIN:
            case FRONT_CALNELIA_DURATION_60MIN:
                itemText = "60";
                break;
            case BACK_CALNELIA_DURATION_120MIN:
            case FRONT_CALNELIA_DURATION_120MIN:
                itemText = "120";
                break;
            case BACK_CALNELIA_DURATION_180MIN:
            case FRONT_CALNELIA_DURATION_180MIN:
                itemText = "180";
                break;
            case BACK_CALNELIA_DURATION_300MIN:
            case FRONT_CALNELIA_DURATION_300MIN:
                itemText = "300";
                break;
            default:
                itemText = "";
                break;
        }

        return itemText;
    }

    /**
     * Returns a background selector for the items drawn with a special background, and -1 for
     * every other id. The result is stored in QuickSettingItem.resourceId, where -1 marks an item
     * with no custom background.
     */
    @DrawableRes
    private int getCustomItemResourceId(@NonNull CommandId commandId) {
        int drawableId;

        switch (commandId) {
            case BACK_CALNELIA_DURATION_INFINITY:
            case FRONT_CALNELIA_DURATION_INFINITY:
                drawableId = R.drawable.selector_quick_setting_item_infinity_bg;
                break;
            case BACK_RECORDING_MOTION_SPEED_NIGHT_300X:
                drawableId = R.drawable.selector_quick_setting_item_300x_bg;
                break;
            case BACK_RECORDING_MOTION_SPEED_NIGHT_45X:
            case BACK_RECORDING_MOTION_SPEED_NIGHT_15X:
            case FRONT_RECORDING_MOTION_SPEED_NIGHT_45X:
            case FRONT_RECORDING_MOTION_SPEED_NIGHT_15X:
                drawableId = R.drawable.selector_quick_setting_item_custom_bg;
                break;
            default:
                drawableId = -1;
                break;
        }

        return drawableId;
    }

    /**
     * Expands the menu item's command id into its list of command ids and builds one
     * QuickSettingItem per id, in the order CommandConverter returns them. Each item's value is
     * the setting value its id stands for, and getCurrentItem and onItemClicked compare and store
     * that value. A new list and new items are created on every call.
     */
    @NonNull
    private ArrayList<QuickSettingItem> getItemList() {
        ArrayList<QuickSettingItem> itemList = new ArrayList<>();

        for (CommandId tCommandId : CommandConverter.getCommandIds(mMenuItem.getCommandId())) {
            int value = CommandConverter.getSettingValue(tCommandId);
            String text = getItemText(tCommandId);
            QuickSettingItem item = new QuickSettingItem();

            item.commandId = tCommandId;
            item.resourceInfo = QuickSettingResourceIdMap.get(tCommandId);
            item.value = value;
            item.enabled = false;
            item.text = text;

            item.resourceId = getCustomItemResourceId(tCommandId);
            item.contentDescription = getItemContentDescription(tCommandId);

            itemList.add(item);
        }

        return itemList;
    }

    /**
     * The two map initializers must run before mSettingKey is looked up from the menu id. No list
     * is built here; that happens in onInitialized and again in start.
     */
    public QuickSettingChooserMenuPresenter(@NonNull CameraContext cameraContext,
                                            Engine engine,
                                            @NonNull QuickSettingChooserMenuContract.View view,
                                            @NonNull MenuId menuId) {
        super(cameraContext, view, menuId);

        initSettingKeyMap();
        initListMap();

        mEngine = engine;
        mSettingKey = mSettingsKeyMap.get(menuId);

        Log.d(TAG, TAG + " : menuId=" + menuId + ", cameraSettingsKey=" + mSettingKey);
    }

    /**
     * Fills the view's adapters as soon as the presenter is initialized.
     */
    @Override
    public void onInitialized() {
        updateChooserList();
    }

    /**
     * Keeps those items whose command id is on a per-key list, in the order they appear in items.
     * Phones get only the fixed first group. Tablets also get the ids that makeSubAdapter would
     * otherwise hold, so the main list carries all of them. For example, back duration on a tablet
     * keeps infinity, 10, 30, 60, 120, 180 and 300, while a phone keeps only the first five.
     */
    private QuickSettingChooserAdapter makeMainAdapter(ArrayList<QuickSettingItem> items) {
        ArrayList<CommandId> commandIds = new ArrayList<>();
        ArrayList<QuickSettingItem> mainItems = new ArrayList<>();

        switch (mSettingKey) {
            case BACK_CALNELIA_DURATION:
                commandIds.add(BACK_CALNELIA_DURATION_INFINITY);
                commandIds.add(BACK_CALNELIA_DURATION_10MIN);
                commandIds.add(BACK_CALNELIA_DURATION_30MIN);
                commandIds.add(BACK_CALNELIA_DURATION_60MIN);
                commandIds.add(BACK_CALNELIA_DURATION_120MIN);

                break;
            case FRONT_CALNELIA_DURATION:
                commandIds.add(FRONT_CALNELIA_DURATION_INFINITY);
                commandIds.add(FRONT_CALNELIA_DURATION_10MIN);
                commandIds.add(FRONT_CALNELIA_DURATION_30MIN);
                commandIds.add(FRONT_CALNELIA_DURATION_60MIN);
                commandIds.add(FRONT_CALNELIA_DURATION_120MIN);

                break;
            case BACK_CALNELIA_MOTION_SPEED:
                commandIds.add(BACK_RECORDING_MOTION_SPEED_5X_AUTO);
                commandIds.add(BACK_RECORDING_MOTION_SPEED_NIGHT_300X);
                commandIds.add(BACK_RECORDING_MOTION_SPEED_NIGHT_45X);
                commandIds.add(BACK_RECORDING_MOTION_SPEED_NIGHT_15X);

                break;
            case FRONT_CALNELIA_MOTION_SPEED:
                commandIds.add(FRONT_RECORDING_MOTION_SPEED_5X_AUTO);
                commandIds.add(FRONT_RECORDING_MOTION_SPEED_NIGHT_45X);
                commandIds.add(FRONT_RECORDING_MOTION_SPEED_NIGHT_15X);

                break;
            default:
                break;
        }

        // On a tablet the sub list stays empty, so these ids are added to the main list instead.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            switch (mSettingKey) {
                case BACK_CALNELIA_DURATION:
                    commandIds.add(BACK_CALNELIA_DURATION_180MIN);
                    commandIds.add(BACK_CALNELIA_DURATION_300MIN);

                    break;
                case FRONT_CALNELIA_DURATION:
                    commandIds.add(FRONT_CALNELIA_DURATION_180MIN);
                    commandIds.add(FRONT_CALNELIA_DURATION_300MIN);

                    break;
                case BACK_CALNELIA_MOTION_SPEED:
                    commandIds.add(BACK_RECORDING_MOTION_SPEED_5X);
                    commandIds.add(BACK_RECORDING_MOTION_SPEED_10X);
                    commandIds.add(BACK_RECORDING_MOTION_SPEED_15X);
                    commandIds.add(BACK_RECORDING_MOTION_SPEED_30X);
                    commandIds.add(BACK_RECORDING_MOTION_SPEED_60X);

                    break;
                case FRONT_CALNELIA_MOTION_SPEED:
                    commandIds.add(FRONT_RECORDING_MOTION_SPEED_5X);
                    commandIds.add(FRONT_RECORDING_MOTION_SPEED_10X);
                    commandIds.add(FRONT_RECORDING_MOTION_SPEED_15X);
                    commandIds.add(FRONT_RECORDING_MOTION_SPEED_30X);
                    commandIds.add(FRONT_RECORDING_MOTION_SPEED_60X);

                    break;
                default:
                    break;
            }
        }

        // Filtering keeps the order of items, not of commandIds; a listed id that getItemList did
        // not produce is simply absent.
        for (QuickSettingItem item : items) {
            if (commandIds.contains(item.commandId)) {
                mainItems.add(item);
            }
        }

        return new QuickSettingChooserAdapter(mCameraContext.getContext(), mainItems);
    }

    /**
     * Mirrors makeMainAdapter. On phones it holds the ids left out of the main list, and on
     * tablets it is built but empty. An item whose id is on neither list appears in neither
     * adapter.
     */
    private QuickSettingChooserAdapter makeSubAdapter(ArrayList<QuickSettingItem> items) {
        ArrayList<CommandId> commandIds = new ArrayList<>();
        ArrayList<QuickSettingItem> subItems = new ArrayList<>();

        if (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            switch (mSettingKey) {
                case BACK_CALNELIA_DURATION:
                    commandIds.add(BACK_CALNELIA_DURATION_180MIN);
                    commandIds.add(BACK_CALNELIA_DURATION_300MIN);

                    break;
                case FRONT_CALNELIA_DURATION:
                    commandIds.add(FRONT_CALNELIA_DURATION_180MIN);
                    commandIds.add(FRONT_CALNELIA_DURATION_300MIN);

                    break;
                case BACK_CALNELIA_MOTION_SPEED:
                    commandIds.add(BACK_RECORDING_MOTION_SPEED_5X);
                    commandIds.add(BACK_RECORDING_MOTION_SPEED_10X);
                    commandIds.add(BACK_RECORDING_MOTION_SPEED_15X);
                    commandIds.add(BACK_RECORDING_MOTION_SPEED_30X);
                    commandIds.add(BACK_RECORDING_MOTION_SPEED_60X);

                    break;
                case FRONT_CALNELIA_MOTION_SPEED:
                    commandIds.add(FRONT_RECORDING_MOTION_SPEED_5X);
                    commandIds.add(FRONT_RECORDING_MOTION_SPEED_10X);
                    commandIds.add(FRONT_RECORDING_MOTION_SPEED_15X);
                    commandIds.add(FRONT_RECORDING_MOTION_SPEED_30X);
                    commandIds.add(FRONT_RECORDING_MOTION_SPEED_60X);

                    break;
                default:
                    break;
            }
        }

        for (QuickSettingItem item : items) {
            if (commandIds.contains(item.commandId)) {
                subItems.add(item);
            }
        }

        return new QuickSettingChooserAdapter(mCameraContext.getContext(), subItems);
    }

    /**
     * Builds one fresh item list and hands it to both adapter builders so they filter the same
     * snapshot. The view also receives the full item count, which exceeds the two adapters' total
     * when some ids are on neither list.
     */
    private void updateChooserList() {
        ArrayList<QuickSettingItem> items = getItems();
        QuickSettingChooserAdapter mainAdapter = makeMainAdapter(items);
        QuickSettingChooserAdapter subAdapter = makeSubAdapter(items);

        mView.setAdapter(items.size(), mainAdapter, subAdapter);
    }

    /**
     * Looks up the supplier for mSettingKey and runs it; requireNonNull throws if the key has no
     * entry in mItemListMap.
     */
    @NonNull
    private ArrayList<QuickSettingItem> getItems() {
        return Objects.requireNonNull(mItemListMap.get(mSettingKey)).get();
    }

    /**
     * The lists are filled before setValue and updateDescription so both see the current items.
     * Every listener and request set up here has a matching removal in stop.
     */
    @Override
    public void start() {
        Log.i(TAG, "start");

        // The flag passed to showMenu is true unless the GUIDE_LINE setting equals 1.
        mView.showMenu(mCameraSettings.get(Key.GUIDE_LINE) != 1);
        // Closes the quick setting popup while this chooser is shown.
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.QUICK_SETTING);

        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            // Tablets only. The same call is made again when a forced empty-area touch closes the
            // menu.
            RequestManager.request(mCameraContext, true, true);
        }

        updateChooserList();

        mView.setValue(mCameraSettings.get(mSettingKey));
        // The stored setting must match one of this menu's values; otherwise getCurrentItem
        // returns null and requireNonNull throws.
        mView.updateDescription(Objects.requireNonNull(getCurrentItem(mCameraSettings.get(mSettingKey))).commandId);

        restartExpiredTimer();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mViewVisibilitySet, this);

        // Runs only when the menu was opened with the QUICK_SETTING_MENU sub-command. stop cancels
        // the same request id under the same check, which keeps the two balanced.
        if (CommandId.QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            RequestManager.requestValue(mCameraContext, 128);
        }

        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MENU_QUICK_SETTING_CHOOSER, true);
        // From now until stop, a completed preview start leads to onStartPreviewCompleted enabling
        // the partial blur.
        mEngine.registerPreviewEventListener(this);
    }

    /**
     * Undoes start. The pending timeout is removed so handleTimedOut cannot fire after the menu
     * stops, and the listeners are dropped so no visibility or preview callback reaches a stopped
     * presenter.
     */
    @Override
    public void stop() {
        Log.i(TAG, "stop");

        mView.clearBlurInfo();

        mCameraContext.getMainHandler().removeCallbacks(mTimedOutRunnable);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mViewVisibilitySet, this);

        if (CommandId.QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            RequestDispatcher.cancel(mCameraContext, 128);
        }

        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MENU_QUICK_SETTING_CHOOSER, false);
        mEngine.unregisterPreviewEventListener(this);
    }

    @Override
    public void clear() {

    }

    /**
     * While a screen reader is on, the menu is never hidden automatically. The timer is only
     * re-armed, so it fires again every CHOOSER_MENU_TIMED_OUT ms until stop removes it.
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
     * Any report for the three listed views, whether shown or hidden, asks the menu layer to hide
     * this menu; the visibility flag is not checked.
     */
    @Override
    public void onVisibilityChanged(ViewId viewId, boolean visibility) {
        switch (viewId) {
            case POPUP_ZOOM_RESTRICTION:
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(mMenuId);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false to let the touch pass through when it lands on a region owned by another
     * key-screen control, and true to consume it otherwise. A touch on this menu's own indicator
     * item is consumed without closing the menu. Any other touch closes the menu only when forced
     * is true; an unforced touch is consumed and the menu stays open.
     */
    @Override
    public boolean onEmptyAreaTouch(boolean forced, int x, int y) {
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

        // One more key-screen view, looked up by its numeric id, also lets the touch through.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(32).contains(x, y)) {
            return false;
        }

        // The indicator check needs a command id, so it is skipped when the menu item has none.
        if (mMenuItem.getCommandId() != null) {
            if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingIndicatorItemVisibleRect(mMenuItem.getCommandId()).contains(x, y)) {
                return true;
            }
        }

        if (forced) {
            mView.hideMenuWithAnimation();
            RequestManager.request(mCameraContext, true, true);
        }

        return true;
    }

    /**
     * Removing the callback before posting keeps at most one timeout pending, so each call pushes
     * the deadline back instead of stacking callbacks.
     */
    private void restartExpiredTimer() {
        mCameraContext.getMainHandler().removeCallbacks(mTimedOutRunnable);
        mCameraContext.getMainHandler().postDelayed(mTimedOutRunnable, CHOOSER_MENU_TIMED_OUT);
    }

    /**
     * Each click re-arms the timeout, stores item.value, and rebuilds the adapters so they reflect
     * the new value. The setting is then read back for setValue, so the view shows what the
     * settings store holds after the write. The log event is sent last.
     */
    @Override
    public void onItemClicked(QuickSettingItem item) {
        restartExpiredTimer();

        mCameraSettings.set(mSettingKey, item.value);
        updateChooserList();
        mView.setValue(mCameraSettings.get(mSettingKey));
        mView.updateDescription(item.commandId);

        sendSaLog(item.commandId);
    }

    /**
     * Derives the setting key and value from the clicked command id itself, not from mSettingKey.
     * If the converter maps the id to no key, a warning is logged and nothing is sent. The event
     * id also depends on the current camera facing.
     */
    private void sendSaLog(@NonNull CommandId commandId) {
        Key key = CommandConverter.getSettingKey(commandId);
        if (key == null) {
            Log.w(TAG, "sendSaLog return, setting key is null");
            return;
        }

        int value = CommandConverter.getSettingValue(commandId);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(key, mCameraSettings.getCameraFacing()),
                SaLogDetailConverter.getDetailByCameraSetting(key, value));
    }

    /**
     * Nothing is done when a preview start is only requested; the blur waits until the preview has
     * started.
     */
    @Override
    public void onStartPreviewRequested() {
    }

    /**
     * Enables partial blur after each completed preview start while the presenter is registered,
     * which is between start and stop; stop clears the blur info.
     */
    @Override
    public void onStartPreviewCompleted() {
        mView.enablePartialBlur();
    }
}
