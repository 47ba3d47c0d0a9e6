/*
 * Presents the camera's quick setting list: it keeps one SettingMenuItem state per quick-setting
 * command, builds the indicator list from those states, and turns taps on main, sub and indicator
 * items into sub lists, menu layers, tips and dispatched commands. The constructor builds the
 * lookup tables and seeds item states from the current settings; start() registers this presenter
 * with the engine, preview, visibility and settings sources, and stop() undoes those
 * registrations. accept() is the tap entry point, and setting callbacks fan out through
 * dimmerKeyCommands to per-command consumers. previousCommand and previousItemType carry the last
 * tapped item between calls, pendingHideRunnable holds the posted main-to-sub change, and
 * pendingStateCommands records the badges shown by the last buildItemList pass.
 */
package quicksetting;

import com.samsung.vcore.sum.core.plugin.FilterPredicate;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.LocaltmCallbackConsumer;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.animation.ArrayFactory;
import app.camera.control.CameraSession;
import app.camera.settings.CaptureState;
import capture.CountAction;
import app.camera.control.ShutterListener;
import app.camera.command2.AlwaysEnabledCommand;
import app.camera.command2.CommandDispatcher2;
import app.camera.command2.Matcher2;
import app.camera.command2.MenuOptionRegistry;
import app.camera.settings.AspectRatio;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CenterButtonState;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.ItemSelectionListener;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import app.camera.settings.PendingAction;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import app.camera.control.PreviewStateListener;
import core.ProPhotoFormatDetail;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import dimming.DimmerHandler;
import engine.ArrayFactoryConsumer;
import com.sec.android.app.camera.engine.CommonEngine;
import events.VisibilityChangeConsumer;
import app.feature2.CameraFeature;
import app.feature2.CameraConfigKey;
import feature.FeatureChecker;
import app.accessibility.delegate.DisplayType;
import app.accessibility.delegate.SettingMenuItem;
import app.camera.settings.TapListener;
import items.SupportPredicate;
import keyscreen.KeyScreenView;
import app.camera4.QuickIconResources;
import app.camera4.SettingItem;
import app.camera4.TextStyle2;
import app.camera4.TipStyleRegistry;
import app.camera4.VisibilityMode;
import receiver.CommandReceiver;
import app.camera.settings2.CameraSettings;
import app.camera.device.CameraTemperatureManager;
import logging.DebugLogger;
import app.popup.PopupTypeMap;
import util.ViewVisibilityManagerConsumer;
import app.camera2.AppsStubUtil;
import app.camera2.BeautyMetadata;
import app.camera2.CameraUtil;
import app.camera2.CodeMatchFilterAll;
import app.camera2.DeviceUtils;
import utility.FrameGuideUtil;
import app.camera2.VoiceAssistantManager;
import app.camera.touch.ViewVisibilityManager;

import com.samsung.vcore.sum.core.plugin.ItemPredicate;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QuickSettingPresenter implements QuickSettingListener, SettingFilter, RegionListener, ItemSelectionListener,
        CountAction, ShootingStateListener, FocusAreaListener, PreviewStateListener, DismissListener, ShutterListener {
    /**
     * The control every view call goes through; each use casts it to QuickSettingView, so the
     * presenter only works with that implementation.
     */
    public final QuickSettingControl view;
    public final ContextProvider cameraContext;
    public final CameraSession captureStateProvider;
    public boolean subListClosing;
    /**
     * Set to true in showSubList when the chosen sub list opens over a 1:1 preview.
     */
    public boolean keepSubListOpen;
    /**
     * Created in start() only when the voice assistant is active, and stopped, shut down and
     * nulled in stop().
     */
    public TextToSpeech textToSpeech;
    /**
     * TapListener instances consulted by accept() before any dispatch; emptied by clear().
     */
    public final ArrayList clickListeners;
    /**
     * Commands that get the looser menu-hiding rule in accept(): with a menu layer showing,
     * tapping one of these hides the menu only when the same command is tapped again from a
     * different display type.
     */
    public final ArrayList alwaysVisibleCommands = new ArrayList<>();
    /**
     * Set by onShutterPressed when a preview animation blocks the background update;
     * setPreviewEnabled applies the update later and resets the flag.
     */
    public boolean backgroundNeedsUpdate;
    /**
     * Maps each camcorder resolution menu to an IndexHolder whose position picks the resolution
     * source in getCamcorderResolutionSubItems; being a key here also makes convertResolutionValue
     * remap values for that command.
     */
    public final PopupTypeMap resolutionSubItemFactories;
    /**
     * Last tapped command and its display type. accept() compares them with the new tap to detect
     * a repeated tap on the same item, and sets them back to null when a list closes.
     */
    public CameraCommand previousCommand;
    public DisplayType previousItemType;
    /**
     * One SettingMenuItem per sub option of QUICK_SETTING_MENU. Seeded only in the constructor;
     * updateItem and buildItemList skip commands that are missing here.
     */
    public final EnumMap itemStates;
    /**
     * Commands whose badge was visible in the indicator list at the end of the last buildItemList
     * call; shouldShowBadge hides the item's own badge while the command is in this set.
     */
    public final EnumSet pendingStateCommands;
    /**
     * True after accept() hid the quick setting list to open a menu layer. onIndicatorDeselected
     * reads it to restore the key screen, and cancelPendingRunnable2 and stop reset it.
     */
    public boolean quickSettingListOpened;
    /**
     * Paired with the hide flags added in accept(); restoreZoomBar acts only while this is true,
     * so the zoom bar is restored once per hide.
     */
    public boolean zoomBarHiddenByList;
    /**
     * The changeListMainToSub runnable posted on mainHandler. It is nulled when it runs or is
     * cancelled, so at most one is tracked at a time.
     */
    public Runnable pendingHideRunnable;
    public final Handler mainHandler;
    /**
     * SettingKey to the list of quick-setting commands bound to that key. The setting callbacks
     * fetch the list by key and call a consumer for each command in it.
     */
    public final ArrayMap dimmerKeyCommands;
    /**
     * Holds a pending item and key under its own lock. accept() fills or clears them, and stop()
     * clears them.
     */
    public final DimmerHandler dimmerHandler;
    public List currentItems;
    /**
     * Last light condition from onCountChanged. It starts at -1, so the first report of any other
     * value counts as a change.
     */
    public int lightCondition;
    /**
     * Mapper over the camera settings. Its menuToCommandMap values are the toggle-style commands,
     * and its keyToMenuMap links setting keys to menus for dim lookups.
     */
    public final MenuCommandMapper settingsHelper;
    /**
     * ScreenElement to the listener run when that element's visibility changes. Its key set is
     * also what start() and stop() register with the visibility manager.
     */
    public final EnumMap viewPopupFactories;

    /**
     * Needs a ContextProvider that is a Camera and a control that is a QuickSettingView, since
     * both are cast without checks. Everything the presenter relies on is built here, so it must
     * run before start().
     */
    public QuickSettingPresenter(ContextProvider contextProvider, QuickSettingControl quickSettingControl, CameraSession cameraSession) {
        // Positions 0 to 11 are each used once. Position 11 has no case in
        // getCamcorderResolutionSubItems and falls to its default branch.
        PopupTypeMap resolutionMap = new PopupTypeMap(CameraCommand.class);
        resolutionMap.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU, new IndexHolder(0));
        resolutionMap.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU, new IndexHolder(5));
        resolutionMap.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, new IndexHolder(6));
        resolutionMap.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, new IndexHolder(7));
        resolutionMap.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, new IndexHolder(8));
        resolutionMap.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, new IndexHolder(9));
        resolutionMap.put(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, new IndexHolder(10));
        resolutionMap.put(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU, new IndexHolder(11));
        resolutionMap.put(CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_MENU, new IndexHolder(1));
        resolutionMap.put(CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_MENU, new IndexHolder(2));
        resolutionMap.put(CameraCommand.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, new IndexHolder(3));
        resolutionMap.put(CameraCommand.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, new IndexHolder(4));
        this.resolutionSubItemFactories = resolutionMap;
        this.itemStates = new EnumMap<>(CameraCommand.class);
        this.pendingStateCommands = EnumSet.noneOf(CameraCommand.class);
        this.clickListeners = new ArrayList<>();
        this.dimmerKeyCommands = new ArrayMap<>();
        // The DimmerHandler fields are set directly, and lock is the monitor that accept() and
        // stop() hold when they touch pendingItem and pendingKey.
        DimmerHandler handler = new DimmerHandler();
        handler.owner = this;
        handler.lock = new Object();
        handler.pendingItem = null;
        handler.pendingKey = null;
        this.dimmerHandler = handler;
        this.lightCondition = -1;
        this.currentItems = new ArrayList<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Each MenuToggleListener gets this presenter and an int kind. onStateChanged picks the
        // listener by ScreenElement, so an element without an entry is ignored.
        EnumMap enumMap = new EnumMap<>(ScreenElement.class);
        enumMap.put(ScreenElement.POPUP_HIGH_RESOLUTION_ZOOMING_TIPS, new ZoomingTipsListener());
        enumMap.put(ScreenElement.POPUP_MOTION_PHOTO_CAPTURE, new MenuToggleListener(this, 10));
        enumMap.put(ScreenElement.POPUP_MOTION_PHOTO_RECOMMENDATION_TIPS, new MenuToggleListener(this, 21));
        enumMap.put(ScreenElement.POPUP_PORTRAIT_VIDEO_CINEMATIC_TIPS, new MenuToggleListener(this, 23));
        enumMap.put(ScreenElement.POPUP_QUICK_SETTING, new MenuToggleListener(this, 24));
        enumMap.put(ScreenElement.POPUP_SELFIE_ANGLE_TIPS, new MenuToggleListener(this, 25));
        enumMap.put(ScreenElement.POPUP_ZOOM_RESTRICTION, new MenuToggleListener(this, 26));
        enumMap.put(ScreenElement.MENU_BOKEH_BEAUTY, new MenuToggleListener(this, 27));
        enumMap.put(ScreenElement.MENU_EFFECT, new MenuToggleListener(this, 28));
        enumMap.put(ScreenElement.MENU_AUDIO_INPUT, new MenuToggleListener(this, 29));
        enumMap.put(ScreenElement.MENU_BOKEH_LIGHTING, new MenuToggleListener(this, 0));
        enumMap.put(ScreenElement.MENU_BOKEH_LIGHTING_INDICATOR, new MenuToggleListener(this, 1));
        enumMap.put(ScreenElement.MENU_COLOR_TONE, new MenuToggleListener(this, 2));
        enumMap.put(ScreenElement.MENU_WHITE_BALANCE, new MenuToggleListener(this, 3));
        enumMap.put(ScreenElement.MENU_WHITE_BALANCE_INDICATOR, new MenuToggleListener(this, 4));
        enumMap.put(ScreenElement.MENU_EXPOSURE_METERING, new MenuToggleListener(this, 5));
        enumMap.put(ScreenElement.MENU_EXPOSURE_METERING_INDICATOR, new MenuToggleListener(this, 6));
        enumMap.put(ScreenElement.MENU_EXPOSURE_MONITOR, new MenuToggleListener(this, 7));
        enumMap.put(ScreenElement.MENU_EXPOSURE_VALUE, new MenuToggleListener(this, 8));
        enumMap.put(ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR, new MenuToggleListener(this, 9));
        enumMap.put(ScreenElement.MENU_FOOD_COLOR_TUNE, new MenuToggleListener(this, 11));
        enumMap.put(ScreenElement.MENU_FOOD_COLOR_TUNE_INDICATOR, new MenuToggleListener(this, 12));
        enumMap.put(ScreenElement.MENU_HYPER_LAPSE_DURATION, new MenuToggleListener(this, 13));
        enumMap.put(ScreenElement.MENU_HYPER_LAPSE_DURATION_INDICATOR, new MenuToggleListener(this, 14));
        enumMap.put(ScreenElement.MENU_MANUAL_COLOR_TUNE, new MenuToggleListener(this, 15));
        enumMap.put(ScreenElement.MENU_FRAME_GUIDE, new MenuToggleListener(this, 16));
        enumMap.put(ScreenElement.MENU_FRAME_GUIDE_INDICATOR, new MenuToggleListener(this, 17));
        enumMap.put(ScreenElement.MENU_RECORDING_MOTION_SPEED, new MenuToggleListener(this, 18));
        enumMap.put(ScreenElement.MENU_RECORDING_MOTION_SPEED_INDICATOR, new MenuToggleListener(this, 19));
        enumMap.put(ScreenElement.MENU_SCAN_FILTER, new MenuToggleListener(this, 20));
        enumMap.put(ScreenElement.MENU_SCAN_REMOVE, new MenuToggleListener(this, 22));
        this.viewPopupFactories = enumMap;
        this.cameraContext = contextProvider;
        this.captureStateProvider = cameraSession;
        this.view = quickSettingControl;
        // For each sub option, commands are grouped under their setting key: the first command for
        // a key creates the list and later ones append, so two commands on key K give a list of
        // two. Commands without a key get no group and start with value -1.
        ArrayList subOptions = MenuOptionRegistry.getSubOptions(CameraCommand.QUICK_SETTING_MENU);
        for (int i = 0; i < subOptions.size(); i++) {
            CameraCommand command = (CameraCommand) subOptions.get(i);
            SettingKey key = MenuOptionRegistry.getSetting(command);
            int value;
            if (key != null) {
                if (this.dimmerKeyCommands.containsKey(key)) {
                    ((ArrayList) this.dimmerKeyCommands.get(key)).add(command);
                } else {
                    this.dimmerKeyCommands.put(key, new ArrayList<>(Arrays.asList(new CameraCommand[]{command})));
                }
                // The seed value is the key's effective value at construction time; later changes
                // reach the item only through updateItem or buildItemList.
                value = ((Camera) this.cameraContext).cameraSettings2.getEffectiveValue(key);
            } else {
                value = -1;
            }
            // Every seeded item starts unchecked and without a badge; buildItemList and updateItem
            // fill in the live state.
            this.itemStates.put(command, new SettingMenuItem(command, value, false, false));
        }
        ArrayList arrayList = this.alwaysVisibleCommands;
        arrayList.add(CameraCommand.BACK_CALNELIA_DURATION_MENU);
        arrayList.add(CameraCommand.FRONT_CALNELIA_DURATION_MENU);
        arrayList.add(CameraCommand.BACK_RECORDING_MOTION_SPEED_MENU);
        arrayList.add(CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU);
        arrayList.add(CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
        arrayList.add(CameraCommand.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
        // Every resolution menu in the map is added, so its entries are always part of this list;
        // only contains() is used on the list, so order does not matter.
        arrayList.addAll(this.resolutionSubItemFactories.keySet());
        arrayList.add(CameraCommand.PREVIEW_LUT_MENU);
        arrayList.add(CameraCommand.EXPOSURE_VALUE_MENU);
        arrayList.add(CameraCommand.BOKEH_LIGHTING_MENU);
        arrayList.add(CameraCommand.BACK_MULTI_SCAN_FILTER_MENU);
        arrayList.add(CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU);
        arrayList.add(CameraCommand.FOOD_COLOR_TUNE_MENU);
        arrayList.add(CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU);
        this.settingsHelper = new MenuCommandMapper(((Camera) this.cameraContext).cameraSettings2);
        QuickSettingControl control = this.view;
        // The view keeps its own copy of the loaded flag, taken once here.
        boolean settingsLoaded = ((Camera) this.cameraContext).cameraSettings2.settingsStore.isLoaded();
        boolean multiWindow = ((Camera) this.cameraContext).cameraSettings2.getEffectiveValue(SettingKey.MULTI_WINDOW_MODE) == 2;
        QuickSettingView quickSettingView = (QuickSettingView) control;
        quickSettingView.settingsLoaded = settingsLoaded;
        // The shift is applied only with settings loaded and MULTI_WINDOW_MODE equal to 2. Root
        // insets are null while the view is detached, and then nothing moves. With a 100 px
        // dimension and a 60 px status bar top inset, offset is 40, which is applied only if the
        // navigation bar bottom inset is 0.
        if (settingsLoaded && multiWindow) {
            WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(quickSettingView);
            if (rootWindowInsets != null) {
                Insets statusBarInsets = rootWindowInsets.getInsets(WindowInsets.Type.statusBars());
                Insets navigationBarInsets = rootWindowInsets.getInsets(WindowInsets.Type.navigationBars());
                int offset = quickSettingView.getResources().getDimensionPixelSize(R.dimen.resizable_base_menu_status_bar_height)
                        - statusBarInsets.top;
                // Shift the list below the status bar when no navigation bar inset is present
                if (offset > 0 && navigationBarInsets.bottom <= 0) {
                    quickSettingView.binding.rootContainer.setTranslationY(offset);
                }
            }
        }
    }

    /**
     * Only values 4, 5 and 6 count as low light, so the initial -1 never does.
     */
    public static boolean isLowLightCondition(int i) {
        return i == 4 || i == 5 || i == 6;
    }

    /**
     * The pending runnable is cancelled in every case. The list elements are hidden and the zoom
     * bar restored only while the camera is running.
     */
    public final void cancelPendingRunnable2() {
        cancelPendingRunnable();
        Camera camera = (Camera) this.cameraContext;
        if (!camera.isRunning) {
            return;
        }
        // The opened flag is cleared before both list elements are hidden, and restoreZoomBar then
        // acts only if accept() had hidden the zoom bar.
        this.quickSettingListOpened = false;
        ViewVisibilityEventManager visibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        ((ViewVisibilityManager) visibilityEventManager).setViewVisibility(ScreenElement.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU, false);
        ViewVisibilityEventManager visibilityEventManager1 = camera.getLayerManagerView().getViewVisibilityEventManager();
        ((ViewVisibilityManager) visibilityEventManager1).setViewVisibility(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, false);
        restoreZoomBar();
    }

    @Override
    public final void onDismiss() {
        // Skipped while a preview-change animation runs; otherwise the list is laid out against
        // the current preview layout rect, with display plus mode 3 passed as a flag.
        Camera camera = (Camera) this.cameraContext;
        PreviewAnimationLayerManager previewAnimationLayerManager = camera.getLayerManagerView().getPreviewAnimationLayerManager();
        if (((PreviewAnimationLayerView) previewAnimationLayerManager).isRunning(PendingAction.PREVIEW_CHANGE)) {
            return;
        }
        Rect previewRect = camera.previewManager.getPreviewLayoutRect();
        boolean isDisplayPlus = getDisplayPlusMode() == 3;
        ((QuickSettingView) this.view).updateLayoutForRect(previewRect, isDisplayPlus);
    }

    /**
     * Returns false when a guard rejects the tap. It returns true when the tap is used up by a dim
     * tip, a click listener, a sub list or the indicator toggle; otherwise it returns the dispatch
     * matcher's matches(). The guards come before the disabled-item branch, so a disabled item
     * tapped during capture only logs.
     */
    @Override
    public final boolean accept(SettingMenuItem item) {
        if (!((Camera) this.cameraContext).isShootingModeActive()) {
            Log.w("QuickSettingPresenter", "onButtonClick : Return because shooting mode is not activated");
            return false;
        }
        if (((PreviewAnimationLayerView) ((Camera) this.cameraContext).getLayerManagerView().getPreviewAnimationLayerManager()).isAnimationRequested()) {
            Log.w("QuickSettingPresenter", "onButtonClick : Return because preview animation requested");
            return false;
        }
        if (((Camera) this.cameraContext).getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().isTranslating()) {
            Log.w("QuickSettingPresenter", "onButtonClick : Return because shooting mode list translating");
            return false;
        }
        if (isRecordingStarting()) {
            Log.w("QuickSettingPresenter", "onButtonClick : Return because recording is staring");
            return false;
        }
        if (((Camera) this.cameraContext).isCapturing()) {
            Log.w("QuickSettingPresenter", "onButtonClick : Return because capture state is capturing");
            return false;
        }
        // Every path in this disabled-item branch returns true, even when no tip text is found, so
        // the tap counts as handled.
        if (!item.visible) {
            Log.w("QuickSettingPresenter", "onButtonClick : Return because item is disabled");
            CameraCommand disabledCommand = item.key;
            ContextProvider disabledContext = this.cameraContext;
            Camera camera = (Camera) disabledContext;
            // Under flash restriction mode 1, flash and torch commands show the temperature
            // restriction popup instead of a dim reason. The analytics id comes from the main or
            // sub table by display type.
            if (camera.cameraSettings2.getEffectiveValue(SettingKey.FLASH_RESTRICTION_MODE) == 1) {
                switch (disabledCommand) {
                    case BACK_FLASH_MENU:
                    case BACK_FLASH_FLASHLIGHT_MENU:
                    case BACK_MANUAL_FLASH_MENU:
                    case BACK_MANUAL_FLASH_FLASHLIGHT_MENU:
                    case RESIZABLE_BACK_FLASH_MENU:
                    case RESIZABLE_BACK_FLASH_FLASHLIGHT_MENU:
                    case FRONT_FLASH_MENU:
                    case FRONT_MANUAL_FLASH_MENU:
                    case RESIZABLE_FRONT_FLASH_MENU:
                    case BACK_TORCH_MENU:
                    case BACK_MANUAL_TORCH_MENU:
                    case BACK_QUICK_TAKE_RECORDING_TORCH_MENU:
                    case RESIZABLE_BACK_TORCH_MENU:
                    case RESIZABLE_BACK_MANUAL_TORCH_MENU:
                    case BACK_VISION_AI_TORCH_MENU: {
                        SaLogEventId restrictionId = item.displayType == DisplayType.MAIN
                                ? SettingRegistry.getMainQuickSettingForCommand(disabledCommand)
                                : SettingRegistry.getSubQuickSettingForCommand(disabledCommand);
                        CameraTemperatureManager.getInstance(disabledContext).showRestrictionPopup(restrictionId);
                        return true;
                    }
                    default:
                        break;
                }
            }
            MenuCommandMapper helper = this.settingsHelper;
            ArrayList options;
            // Options are looked up only while the settings store is not loaded; once it is loaded
            // they stay null.
            if (!camera.cameraSettings2.settingsStore.isLoaded()) {
                // For toggle commands the key is found by a two-step reverse lookup: find each
                // menu that maps to this command, then each SettingKey that maps to that menu. The
                // first of those keys with non-null options wins.
                if (helper.menuToCommandMap.containsValue(disabledCommand)) {
                    ArrayList dimmerKeys = new ArrayList<>();
                    for (Map.Entry entry : (Set<Map.Entry>) helper.menuToCommandMap.entrySet()) {
                        if (((CameraCommand) entry.getValue()).equals(disabledCommand)) {
                            for (Map.Entry keyEntry : (Set<Map.Entry>) helper.keyToMenuMap.entrySet()) {
                                if (((CameraCommand) keyEntry.getValue()).equals(entry.getKey())) {
                                    dimmerKeys.add((SettingKey) keyEntry.getKey());
                                }
                            }
                        }
                    }
                    options = null;
                    for (int i = 0; i < dimmerKeys.size(); i++) {
                        options = camera.cameraSettings2.getSettingOptions((SettingKey) dimmerKeys.get(i));
                        if (options != null) {
                            break;
                        }
                    }
                } else {
                    CameraSettings cameraSettings = camera.cameraSettings2;
                    SettingKey commandKey = MenuOptionRegistry.getSetting(disabledCommand);
                    // A non-toggle command must have a setting key here; requireNonNull throws a
                    // NullPointerException when it has none.
                    Objects.requireNonNull(commandKey);
                    options = cameraSettings.getSettingOptions(commandKey);
                }
                // An empty option list is treated the same as a missing one.
                if (options == null || options.isEmpty()) {
                    options = null;
                }
            } else {
                options = null;
            }
            // A reason id of 0 means there is no dedicated string, and the generic dimmed-reason
            // text further down is used.
            SettingKey dimmerKey = DimmedReasonMap.highestPriorityKey(options);
            int reasonId = DimmedReasonMap.getReasonId(dimmerKey, disabledCommand);
            TipType tipType;
            // Indicator and indicator-sub items use the indicator tip; all other display types use
            // the plain quick setting tip.
            switch (item.displayType) {
                case INDICATOR:
                case INDICATOR_SUB:
                    tipType = TipType.QUICK_SETTING_INDICATOR;
                    break;
                default:
                    tipType = TipType.QUICK_SETTING;
                    break;
            }
            int popupStyle = getPopupStyle(tipType, disabledCommand);
            if (reasonId != 0) {
                if (dimmerKey != null) {
                    // The analytics detail prefers the general setting id and falls back to the
                    // main or sub quick-setting id; the button id comes from the dimmer key's own
                    // entry.
                    SaLogEventId settingId = SettingRegistry.getSettingForCommand(disabledCommand);
                    SaLogEventId invalidId = SaLogEventId.INVALID;
                    SaLogEventId detail;
                    if (settingId != invalidId) {
                        detail = SettingRegistry.getSettingForCommand(disabledCommand);
                    } else if (item.displayType == DisplayType.MAIN) {
                        detail = SettingRegistry.getMainQuickSettingForCommand(disabledCommand);
                    } else {
                        detail = SettingRegistry.getSubQuickSettingForCommand(disabledCommand);
                    }
                    SaLogEventId dimmerButtonId = (SaLogEventId) SettingRegistry.quickSettingMap.getOrDefault(dimmerKey, invalidId);
                    Objects.requireNonNull(dimmerButtonId, "Invalid dimmerKey : " + dimmerKey);
                    if (detail == null) {
                        Log.w("SaLogUtil", "sendSaLog : returned because detail is null");
                    } else {
                        SaLogUtil.sendDetailString(dimmerButtonId, detail.getId());
                    }
                }
                String message;
                // The photo-filter reason is formatted with a megapixel count: 50 for high
                // resolution, 24 for mid resolution, otherwise computed from the size. For
                // 4032x3024 the int product 12192768 gives 12.19, times 10 rounds to 122, divided
                // by 10 gives 12.2, and the outer round gives 12.
                if (dimmerKey == SettingKey.BACK_PHOTO_FILTER) {
                    CameraSettings cameraSettings = camera.cameraSettings2;
                    Resolution resolution;
                    // Facing 0 reads the back picture size and any other facing reads the front
                    // size.
                    if (cameraSettings.getEffectiveValue(SettingKey.FACING) == 0) {
                        resolution = Resolution.getResolution(DeviceUtils.getPictureResolution(cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PICTURE_SIZE), 0));
                    } else {
                        resolution = Resolution.getResolution(DeviceUtils.getFrontPictureResolution(cameraSettings.getEffectiveValue(SettingKey.FRONT_CAMERA_PICTURE_SIZE), 0));
                    }
                    int megapixels;
                    if (DeviceUtils.isHighResolution(resolution)) {
                        megapixels = 50;
                    } else if (DeviceUtils.isMidResolution(resolution)) {
                        megapixels = 24;
                    } else {
                        int width = resolution.getWidth();
                        megapixels = Math.round(Math.round(resolution.getHeight() * width / 1E06F * 10.0F) / 10.0F);
                    }
                    message = disabledContext.getApplicationContext().getString(reasonId, Integer.valueOf(megapixels));
                } else {
                    message = disabledContext.getApplicationContext().getString(reasonId);
                }
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupStyle(popupStyle, tipType);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showTip(tipType, message);
                // The same text shown in the tip is also passed to the voice assistant manager.
                VoiceAssistantManager.speakDelayed(disabledContext.getApplicationContext(), message);
                return true;
            }
            // Without a reason id the generic reason string for the key is used. If that string is
            // empty too, only a debug line is logged.
            String reason = DimmedReasonMap.getDimmedReason(disabledContext.getApplicationContext(), dimmerKey);
            if (!TextUtils.isEmpty(reason)) {
                Camera reasonCamera = (Camera) disabledContext;
                ((PopupLayerView) reasonCamera.getLayerManagerView().getPopupLayerManager()).setPopupStyle(popupStyle, tipType);
                ((PopupLayerView) reasonCamera.getLayerManagerView().getPopupLayerManager()).showTip(tipType, reason);
                VoiceAssistantManager.speakDelayed(disabledContext.getApplicationContext(), reason);
                return true;
            }
            Log.d("QuickSettingPresenter", "handleClickEventForDim: item=[" + item + "] does not get string for " + dimmerKey);
            return true;
        }
        // These guards run after the disabled branch, so disabled items still show their tips
        // while the list animates or the zoom bar scrolls.
        if (((QuickSettingView) this.view).listAnimator.isStarted()) {
            Log.w("QuickSettingPresenter", "onButtonClick : Return because quick setting list animation is started");
            return false;
        }
        if (((Camera) this.cameraContext).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isScrolling()) {
            Log.w("QuickSettingPresenter", "onButtonClick : Zoom slider is scrolling.");
            return false;
        }
        if (((CommonEngine) this.captureStateProvider).zoomController.transientZoomRunning) {
            Log.w("QuickSettingPresenter", "onButtonClick : Returned because transient zoom is running.");
            return false;
        }
        // Taps on badged commands turn off their badge preference first. The medium picture size
        // clears the 24mp badge only when the previous tap was on the with-medium menu. Front
        // stabilization and open gate clear only while their badge is enabled or visible.
        CameraCommand a3 = item.key;
        ContextProvider context = this.cameraContext;
        switch (a3) {
            case BACK_CAMERA_PICTURE_SIZE_MEDIUM:
                if (this.previousCommand == CameraCommand.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU) {
                    DeviceUtils.setBooleanPref(context.getApplicationContext(), "pref_key_picture_resolution_24mp_badge_enabled", false);
                    clearMediumPictureSizeBadge((SettingMenuItem) this.itemStates.get(this.previousCommand));
                }
                break;
            case BACK_PORTRAIT_VIDEO_RESOLUTION_MENU:
            case FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU:
                DeviceUtils.setBooleanPref(context.getApplicationContext(), "pref_key_portrait_video_cinematic_menu_badge_enabled", false);
                updateItem(a3, null, null, null);
                break;
            case BACK_MULTI_SCAN_PAGE_MODE_TOGGLE_MENU:
                DeviceUtils.setBooleanPref(context.getApplicationContext(), "pref_key_scan_page_mode_badge_enabled", false);
                updateItem(a3, null, null, null);
                break;
            case FRONT_SUPER_VIDEO_STABILIZATION_SELECT:
                if (isBadgePreferenceEnabled(a3)) {
                    DeviceUtils.setBooleanPref(context.getApplicationContext(), "pref_key_front_super_video_stabilization_badge_enabled", false);
                    updateItem(a3, null, null, null);
                }
                break;
            case OPEN_GATE_PRO_VIDEO_INDICATOR_MENU:
                if (isBadgeVisible(a3)) {
                    DeviceUtils.setBooleanPref(context.getApplicationContext(), "pref_key_open_gate_pro_video_indicator_badge_enabled", false);
                    updateItem(a3, null, null, null);
                }
                break;
            default:
                break;
        }
        ((Camera) this.cameraContext).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().hideZoomBar();
        CameraCommand a5 = item.key;
        // An AtomicBoolean is used because the lambda cannot assign a local. forEach does not stop
        // early, so every listener is called, and each one that consumes the tap overwrites
        // previousCommand and sends its own analytics event.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        // When a registered listener consumes the click, it sets the flag. Nothing below runs
        // then: no sub list, no dispatch, no logging.
        // (The listener step was core2.DispatchConsumer kind 3, built only here.)
        this.clickListeners.forEach(listener -> {
            TapListener tapListener = (TapListener) listener;
            DisplayType displayType = item.displayType;
            CameraCommand cameraCommand2 = item.key;
            // The second argument is true for INDICATOR and INDICATOR_SUB items only.
            if (tapListener.onItemTapped(a5, displayType.equals(DisplayType.INDICATOR) || item.displayType.equals(DisplayType.INDICATOR_SUB))) {
                this.previousCommand = a5;
                this.previousItemType = item.displayType;
                if (item.displayType == DisplayType.MAIN) {
                    SaLogUtil.sendEvent(SettingRegistry.getMainQuickSettingForCommand(cameraCommand2));
                } else {
                    SaLogUtil.sendEvent(SettingRegistry.getSubQuickSettingForCommand(cameraCommand2));
                }
                atomicBoolean.set(true);
            }
        });
        if (atomicBoolean.get()) {
            Log.i("QuickSettingPresenter", "executeOnButtonClick : Return because click listener is exist and event is consumed.");
            return true;
        }
        // A repeat tap on the same command and display type while its sub list is showing is
        // rejected with false.
        if (((QuickSettingView) this.view).isSubListVisible() && item.key.equals(this.previousCommand) && Objects.equals(item.displayType, this.previousItemType)) {
            Log.w("QuickSettingPresenter", "onButtonClick : Return because " + this.previousCommand + " sub list is already visible");
            return false;
        }
        // A repeat tap on the item whose indicator sub list is open closes that list. Clearing
        // previousCommand lets the next tap on it open the list again.
        if (((QuickSettingView) this.view).indicatorController.isActive() && item.key.equals(this.previousCommand) && Objects.equals(item.displayType, this.previousItemType)) {
            Log.i("QuickSettingPresenter", "onButtonClick : Hide indicator sub list because same item is clicked");
            ((QuickSettingView) this.view).hideIndicatorSubList(true);
            this.previousCommand = null;
            this.previousItemType = null;
            return true;
        }
        Log.d("QuickSettingPresenter", "executeOnButtonClick : item=" + item.key + ", type=" + item.displayType + ", previous=" + this.previousCommand);
        // Only INDICATOR items dispatch against the indicator menu; INDICATOR_SUB and the other
        // types dispatch against QUICK_SETTING_MENU.
        DisplayType type = DisplayType.INDICATOR;
        CameraCommand a4 = type.equals(item.displayType) ? CameraCommand.INDICATOR_QUICK_SETTING_MENU : CameraCommand.QUICK_SETTING_MENU;
        CameraCommand a6 = item.key;
        Matcher2 matcher = CommandDispatcher2.dispatch(((Camera) this.cameraContext).cameraRuntime, a6, a4);
        // An AlwaysEnabledCommand matcher opens the item's sub list, and the method returns at
        // once, skipping the list handling, analytics and dimmer steps below.
        if (matcher.getClass().equals(AlwaysEnabledCommand.class)) {
            showSubList(item, false);
            return true;
        }
        Log.d("QuickSettingPresenter", "executeCommand : item=" + item.key + " type=" + item.displayType);
        this.view.setSelectedSubItemCommandId(item.key);
        // Read before the visibility branches below, so the later hideIndicatorSubList step uses
        // the state from the moment of the tap.
        boolean z3 = ((QuickSettingView) this.view).indicatorController.isActive();
        if (((QuickSettingView) this.view).isSubListVisible()) {
            // A SUB tap marks the child whose tag equals the command name as selected and blocks
            // further clicks. It then reposts the hide runnable after the configured delay;
            // removing the earlier post first keeps only one hide pending.
            if (item.displayType == DisplayType.SUB) {
                QuickSettingView subListView = (QuickSettingView) this.view;
                CameraCommand selectedCommand = item.key;
                for (int i = 0; i < subListView.binding.subListItemContainer.getChildCount(); i++) {
                    View childAt = subListView.binding.subListItemContainer.getChildAt(i);
                    childAt.setSelected(selectedCommand.name().equals(childAt.getTag()));
                }
                subListView.subListAdapter.clickable = false;
                subListView.removeCallbacks(subListView.hideSubListRunnable);
                subListView.subListHiding = true;
                subListView.postDelayed(subListView.hideSubListRunnable,
                        subListView.getResources().getInteger(R.integer.quick_setting_sub_list_item_selected_hide_delay_duration));
            } else {
                ((QuickSettingView) this.view).hideSubList();
            }
            this.previousCommand = null;
            this.previousItemType = null;
        } else if (isMenuLayerShowing(this.previousCommand)) {
            // For commands in alwaysVisibleCommands the open menu is hidden only when the same
            // command is tapped from another display type. Any other command hides it whenever the
            // tapped command differs from the previous one.
            if (this.alwaysVisibleCommands.contains(item.key)) {
                if (this.previousCommand == item.key && this.previousItemType != item.displayType) {
                    ((MenuLayerView) ((Camera) this.cameraContext).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
                }
            } else if (this.previousCommand != item.key) {
                ((MenuLayerView) ((Camera) this.cameraContext).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
            }
            // An indicator tap collapses a visible main list. A non-indicator tap reopens the main
            // list unless the previous tap came from the indicator.
            if (item.displayType.equals(type) && ((QuickSettingView) this.view).isMainListVisible()) {
                ((QuickSettingView) this.view).hideMainList(true);
            } else if (item.displayType != type && this.previousItemType != type) {
                ((QuickSettingView) this.view).showMainList(false);
            }
            this.previousCommand = item.key;
            this.previousItemType = item.displayType;
        } else {
            if (item.displayType.equals(type) && ((QuickSettingView) this.view).isMainListVisible()) {
                ((QuickSettingView) this.view).hideMainList(true);
            }
            this.previousCommand = item.key;
            this.previousItemType = item.displayType;
        }
        // For checked-style commands, while the settings store is not loaded, the item and its key
        // are kept as pending under the lock, and a command without a key is applied at once.
        // Other commands hide the quick setting and exposure metering tips.
        if (QuickIconResources.getResourceInfo(item.key).checked) {
            DimmerHandler handler = this.dimmerHandler;
            synchronized (handler.lock) {
                if (!((Camera) ((QuickSettingPresenter) handler.owner).cameraContext).cameraSettings2.settingsStore.isLoaded()) {
                    handler.pendingItem = item;
                    handler.pendingKey = MenuOptionRegistry.getSetting(item.key);
                    if (handler.pendingKey == null) {
                        handler.applyPending();
                    }
                }
            }
        } else {
            PopupLayerManager popupLayerManager = ((Camera) this.cameraContext).getLayerManagerView().getPopupLayerManager();
            TipType[] tipTypes = {TipType.QUICK_SETTING, TipType.EXPOSURE_METERING_SETTING};
            ((PopupLayerView) popupLayerManager).hidePopups(tipTypes);
        }
        QuickSettingView listView = (QuickSettingView) this.view;
        boolean z;
        // The list counts as shown when either list is visible, or else when the visibility
        // manager reports the list menu element visible.
        if (!listView.isMainListVisible() && !listView.isSubListVisible()) {
            ViewVisibilityEventManager visibilityEventManager = ((Camera) this.cameraContext).getLayerManagerView().getViewVisibilityEventManager();
            z = ((ViewVisibilityManager) visibilityEventManager).isVisible(EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU));
        } else {
            z = true;
        }
        CameraCommand a7 = item.key;
        // True for commands that map to a menu layer type; LAUNCH_SETTING_ACTIVITY is excluded by
        // name.
        boolean hasMenuLayer = a7 == CameraCommand.LAUNCH_SETTING_ACTIVITY ? false : MenuMapping.menuToValue.containsKey(a7);
        // matches() is read once here, and this value is what every later return gives back.
        boolean a8 = matcher.matches();
        if (z3) {
            PreviewAnimationLayerManager previewAnimationLayerManager = ((Camera) this.cameraContext).getLayerManagerView().getPreviewAnimationLayerManager();
            boolean previewChanging = ((PreviewAnimationLayerView) previewAnimationLayerManager).isRunning(PendingAction.PREVIEW_CHANGE);
            ((QuickSettingView) this.view).hideIndicatorSubList(!previewChanging);
        }
        // Opening a menu layer from a shown list hides the list and sub list, adds hide flags, and
        // sets both flags that onIndicatorDeselected and restoreZoomBar later use to undo this.
        if (z && hasMenuLayer) {
            ((Camera) this.cameraContext).getLayerManagerView().getKeyScreenLayerManager().setVisibilityAnimated(true, false);
            ViewVisibilityEventManager visibilityEventManager = ((Camera) this.cameraContext).getLayerManagerView().getViewVisibilityEventManager();
            KeyScreenLayerManager keyScreenLayerManager = ((Camera) this.cameraContext).getLayerManagerView().getKeyScreenLayerManager();
            ScreenElement listMenu = ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU;
            EnumSet listMenuSet = EnumSet.of(listMenu);
            ViewVisibilityManager visibilityManager = (ViewVisibilityManager) visibilityEventManager;
            if (visibilityManager.isVisible(listMenuSet)) {
                this.quickSettingListOpened = true;
                this.zoomBarHiddenByList = true;
                visibilityManager.setViewVisibility(ScreenElement.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU, false);
                visibilityManager.setViewVisibility(listMenu, false);
                keyScreenLayerManager.addHideFlags(96);
            }
        }
        ContextProvider context2 = this.cameraContext;
        CameraCommand a9 = item.key;
        // Labeled so the picture-format branch can skip the remaining analytics with break.
        saLogging:
        {
            // The settings launcher logs the scan id in isElreLiaMode and the general id
            // otherwise. The two save-option menus log their current value as a string, and the
            // frame guide on the main list logs its option.
            if (a9 == CameraCommand.LAUNCH_SETTING_ACTIVITY) {
                if (((Camera) context2).cameraSettings2.isElreLiaMode()) {
                    SaLogUtil.sendEvent(SaLogEventId.SCAN_SETTING_MENU);
                } else {
                    SaLogUtil.sendEvent(SettingRegistry.getSettingForCommand(CameraCommand.LAUNCH_SETTING_ACTIVITY));
                }
            } else if (a9 != CameraCommand.MULTI_RECORDING_SAVE_OPTION_MENU && a9 != CameraCommand.DUAL_RECORDING_V2_SAVE_OPTION_MENU) {
                if (a9 == CameraCommand.FRAME_GUIDE_MENU && item.displayType == DisplayType.MAIN) {
                    SaLogUtil.sendDetailString(SaLogEventId.FRAME_GUIDE_MENU, CommandReceiver.getFrameGuideOption(((Camera) context2).cameraSettings2));
                } else {
                    // Picture-format sub items log a combined format. Value 1 means with RAW, 2
                    // means RAW only, anything else plain, and PHOTO_FORMAT 0 selects HEIF. For
                    // example, value 2 with PHOTO_FORMAT 1 gives RAW_ONLY_WITH_JPEG.
                    if (MenuOptionRegistry.getSetting(a9) == SettingKey.PICTURE_FORMAT) {
                        DisplayType displayType = item.displayType;
                        if (displayType == DisplayType.SUB || displayType == DisplayType.INDICATOR_SUB) {
                            SaLogEventId a10 = displayType == DisplayType.INDICATOR_SUB ? SaLogEventId.PRO_INDICATOR_PHOTO_FORMAT
                                    : SaLogEventId.PRO_PHOTO_FORMAT_MENU;
                            int formatValue = MenuOptionRegistry.getValue(a9);
                            boolean isHeif = ((Camera) context2).cameraSettings2.getEffectiveValue(SettingKey.PHOTO_FORMAT) == 0;
                            ProPhotoFormatDetail formatDetail;
                            if (formatValue == 1) {
                                formatDetail = isHeif ? ProPhotoFormatDetail.PRO_PHOTO_FORMAT_HEIF_AND_RAW : ProPhotoFormatDetail.PRO_PHOTO_FORMAT_JPEG_AND_RAW;
                            } else if (formatValue == 2) {
                                formatDetail = isHeif ? ProPhotoFormatDetail.PRO_PHOTO_FORMAT_RAW_ONLY_WITH_HEIF : ProPhotoFormatDetail.PRO_PHOTO_FORMAT_RAW_ONLY_WITH_JPEG;
                            } else {
                                formatDetail = isHeif ? ProPhotoFormatDetail.PRO_PHOTO_FORMAT_HEIF : ProPhotoFormatDetail.PRO_PHOTO_FORMAT_JPEG;
                            }
                            SaLogUtil.sendDetail(a10, formatDetail);
                            break saLogging;
                        }
                    }
                    // Commands with a menu layer log their main or sub event. Commands listed in
                    // menuToEntry run their ControlAction with the key, the display type and the
                    // current value.
                    if (MenuMapping.menuToValue.containsKey(a9)) {
                        if (item.displayType == DisplayType.MAIN) {
                            SaLogUtil.sendEvent(SettingRegistry.getMainQuickSettingForCommand(a9));
                        } else {
                            SaLogUtil.sendEvent(SettingRegistry.getSubQuickSettingForCommand(a9));
                        }
                    } else {
                        EnumMap menuToEntry = MenuMapping.menuToEntry;
                        if (menuToEntry.containsKey(a9)) {
                            SettingKey c4 = MenuOptionRegistry.getSetting(a9);
                            int intValue2 = ((Camera) context2).cameraSettings2.getEffectiveValue(c4);
                            SettingKey entryKey = MenuOptionRegistry.getSetting(a9);
                            if (menuToEntry.containsKey(a9)) {
                                ((ControlAction) menuToEntry.get(a9)).apply(entryKey, item.displayType, intValue2);
                            }
                        }
                    }
                }
            } else {
                SettingKey c = MenuOptionRegistry.getSetting(a9);
                int intValue = ((Camera) context2).cameraSettings2.getEffectiveValue(c);
                if (item.displayType == DisplayType.MAIN) {
                    SaLogUtil.sendDetailString(SettingRegistry.getMainQuickSettingForCommand(a9), String.valueOf(intValue));
                } else {
                    SaLogUtil.sendDetailString(SettingRegistry.getSubQuickSettingForCommand(a9), String.valueOf(intValue));
                }
            }
        }
        // These three cases go through applyDimmer and return early, so they skip the pending
        // reset below: white balance only without tint support, exposure value except from the
        // indicator, and front color tone always.
        switch (item.key) {
            case BACK_PHOTO_WHITE_BALANCE_MENU:
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
                    DimmerHandler.applyDimmer(this.dimmerHandler, MenuOptionRegistry.getSetting(item.key));
                    return a8;
                }
                break;
            case EXPOSURE_VALUE_MENU:
                if (!DisplayType.INDICATOR.equals(item.displayType)) {
                    DimmerHandler.applyDimmer(this.dimmerHandler, MenuOptionRegistry.getSetting(item.key));
                    return a8;
                }
                break;
            case FRONT_PHOTO_COLOR_TONE_MENU:
                DimmerHandler.applyDimmer(this.dimmerHandler, MenuOptionRegistry.getSetting(item.key));
                return a8;
            default:
                break;
        }
        // A dispatch that did not match drops the item and key that the checked-command step may
        // have stored as pending.
        if (!a8) {
            DimmerHandler handler = this.dimmerHandler;
            synchronized (handler.lock) {
                handler.pendingItem = null;
                handler.pendingKey = null;
            }
        }
        return a8;
    }

    @Override
    public final void onShutterPressed() {
        Camera camera = (Camera) this.cameraContext;
        if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isAnimationRequested()) {
            Log.v("QuickSettingPresenter", "onVisibilityChanged : preview animation is working. update background later");
            this.backgroundNeedsUpdate = true;
            return;
        }
        boolean b = camera.cameraSettings2.getEffectiveValue(SettingKey.ANAMORPHIC_LENS_TYPE) != 0;
        ((QuickSettingView) this.view).updateListBackground(true, b);
    }

    public final void updateBackground() {
        Camera camera = (Camera) this.cameraContext;
        PreviewAnimationLayerView previewAnimationLayer = (PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager();
        // True when no preview animation is requested, or when one is requested and a
        // preview-change snapshot already exists.
        boolean isRecordingDone = !previewAnimationLayer.isAnimationRequested() || previewAnimationLayer.getPreviewChangeSnapshot() != null;
        boolean b2 = camera.cameraSettings2.getEffectiveValue(SettingKey.ANAMORPHIC_LENS_TYPE) != 0;
        ((QuickSettingView) this.view).updateListBackground(isRecordingDone, b2);
    }

    public final void showQuickSettingList() {
        Camera camera = (Camera) this.cameraContext;
        // Does nothing while the camera is not running; otherwise only the list menu element's
        // visibility is set.
        if (!camera.isRunning) {
            return;
        }
        ViewVisibilityEventManager visibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        ((ViewVisibilityManager) visibilityEventManager).setViewVisibility(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, true);
    }

    public final void onIndicatorDeselected() {
        CameraCommand command = this.previousCommand;
        // Acts only when accept() hid the list for a menu layer and that menu is no longer
        // showing. A null previousCommand counts as not showing.
        boolean menuShowing = command != null && this.isMenuLayerShowing(command);
        if (!this.quickSettingListOpened || menuShowing) {
            return;
        }
        this.quickSettingListOpened = false;
        QuickSettingView quickSettingView = (QuickSettingView) this.view;
        if (quickSettingView.isMainListVisible() || quickSettingView.isSubListVisible()) {
            ((Camera) this.cameraContext).getLayerManagerView().getKeyScreenLayerManager().setVisibilityAnimated(false, false);
        }
        this.restoreZoomBar();
    }

    public final void restoreZoomBar() {
        // Guarded so hide flag 32 is cleared once per hide; updateZoomBarVisibility then applies
        // its own checks before the final call.
        if (!this.zoomBarHiddenByList) {
            return;
        }
        this.zoomBarHiddenByList = false;
        ((KeyScreenView) ((Camera) this.cameraContext).getLayerManagerView().getKeyScreenLayerManager()).setHideFlag(32, false);
        this.updateZoomBarVisibility();
    }

    /**
     * A null argument keeps the current value, and a command missing from itemStates is ignored.
     * The index goes through convertResolutionValue, and the badge is recomputed on every call.
     */
    public final void updateItem(CameraCommand targetCommand, Integer itemIndex, Boolean checked, Boolean visible) {
        SettingMenuItem item = (SettingMenuItem) this.itemStates.get(targetCommand);
        if (item == null) {
            return;
        }
        int previousIndex = item.parentIndex;
        boolean checked0 = item.checked;
        boolean visible0 = item.visible;
        boolean hasIcon0 = item.hasIcon;
        item.parentIndex = convertResolutionValue(itemIndex == null ? previousIndex : itemIndex.intValue(), targetCommand);
        item.checked = checked == null ? item.checked : checked.booleanValue();
        item.visible = visible == null ? item.visible : visible.booleanValue();
        item.hasIcon = shouldShowBadge(targetCommand);
        // Only toggle commands get a cached On or Off title, and only when checked is given
        // explicitly.
        if (this.settingsHelper.menuToCommandMap.containsValue(targetCommand) && checked != null) {
            item.cachedTitle = this.cameraContext.getApplicationContext().getResources()
                    .getString(checked.booleanValue() ? R.string.OPTION_ON : R.string.OPTION_OFF);
        }
        int resolvedIndex = item.parentIndex;
        QuickSettingControl control = this.view;
        // The main list is updated only when index, checked, visible or badge changed; a title
        // change alone does not trigger it.
        if (previousIndex != resolvedIndex
                || checked0 != item.checked
                || visible0 != item.visible
                || hasIcon0 != item.hasIcon) {
            ((QuickSettingView) control).updateItem(item.clone());
        }
        // The indicator copy uses isBadgeVisible rather than shouldShowBadge and is typed
        // INDICATOR, so it can replace the matching entry in the indicator adapter.
        SettingMenuItem item0 = item.clone();
        item0.hasIcon = isBadgeVisible(item.key);
        QuickSettingView quickSettingView = (QuickSettingView) control;
        item0.displayType = DisplayType.INDICATOR;
        IndicatorAdapter indicatorAdapter = quickSettingView.indicatorAdapter;
        int indexOf = indicatorAdapter.items.indexOf(item0);
        if (indexOf > -1) {
            // set() returns the replaced item, which becomes the change payload; an item that is
            // not in the adapter is skipped.
            indicatorAdapter.notifyItemChanged(indexOf, indicatorAdapter.items.set(indexOf, item0));
        }
        // The whole indicator list is rebuilt on every call, which also resyncs
        // pendingStateCommands and the main-list badges.
        quickSettingView.setIndicatorItems(this.buildItemList(this.currentItems));
    }

    @Override
    public final void onCountChanged(int lightCondition) {
        DebugLogger.appendAndLog(DebugLogger.startMessage(lightCondition, "onLightConditionChanged : lightCondition=", ", mLightCondition="),
                this.lightCondition, "QuickSettingPresenter");
        if (this.lightCondition != lightCondition) {
            this.lightCondition = lightCondition;
            boolean lowLight = isLowLightCondition(lightCondition);
            Camera camera = (Camera) this.cameraContext;
            int facing = camera.cameraSettings2.getFacing();
            int flashType = camera.captureCapability.capabilityInfo.getFlashType(facing).ordinal();
            ArrayMap commandsByKey = this.dimmerKeyCommands;
            switch (flashType) {
                case 1:
                case 2:
                    if (camera.cameraSettings2.getEffectiveValue(SettingKey.FLASH) != 1
                            && camera.cameraSettings2.getEffectiveValue(SettingKey.BACK_MULTI_SCAN_FLASH) != 1) {
                        break;
                    }
                    SettingKey flashKey;
                    // Facing 0 uses the multi-scan flash key in isElreLiaMode and the back flash
                    // otherwise; any other facing uses the front flash.
                    if (facing == 0) {
                        flashKey = camera.cameraSettings2.isElreLiaMode() ? SettingKey.BACK_MULTI_SCAN_FLASH : SettingKey.BACK_FLASH;
                    } else {
                        flashKey = SettingKey.FRONT_FLASH;
                    }
                    ((ArrayList) commandsByKey.get(flashKey)).forEach(new MenuStateConsumer(this,
                            isIndicatorActive(flashKey, camera.cameraSettings2.getEffectiveValue(flashKey)), 0));
                    return;
                // For flash type ordinal 3, only back facing with BACK_TORCH at 1 updates. With
                // lightCondition 5, each BACK_TORCH command gets a MenuStateConsumer with true.
                case 3: {
                    CameraSettings cameraSettings = camera.cameraSettings2;
                    SettingKey torchKey = SettingKey.BACK_TORCH;
                    if (cameraSettings.getEffectiveValue(torchKey) == 1 && facing == 0) {
                        ((ArrayList) commandsByKey.get(torchKey)).forEach(new MenuStateConsumer(this, lowLight, 1));
                        return;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void onItemSelected(SettingKey key, boolean selected) {
        ((ArrayList) this.dimmerKeyCommands.get(key)).forEach(new QuickSettingSelectionHandler(this, key, selected));
    }

    @Override
    public final void onRegionChanged(int oldValue, int newValue, SettingKey key) {
        ((ArrayList) this.dimmerKeyCommands.get(key)).forEach(new MenuFilterConsumer(this, newValue, key));
    }

    /**
     * Nothing shown here refills these collections except the constructor. After clear(),
     * updateItem and buildItemList skip every command, and the SettingKey callbacks above
     * throw on their missing lists.
     */
    @Override
    public final void clear() {
        this.cancelPendingRunnable();
        this.itemStates.clear();
        this.pendingStateCommands.clear();
        this.dimmerKeyCommands.clear();
        this.clickListeners.clear();
    }

    /**
     * Only the tracked runnable is removed from mainHandler, so work posted by the view itself is
     * unaffected; with nothing tracked it returns at once.
     */
    public final void cancelPendingRunnable() {
        Runnable pendingRunnable = this.pendingHideRunnable;
        if (pendingRunnable == null) {
            return;
        }
        this.mainHandler.removeCallbacks(pendingRunnable);
        this.pendingHideRunnable = null;
    }

    @Override
    public final void onStateChanged(ScreenElement element, boolean value) {
        Log.v("QuickSettingPresenter", "onVisibilityChanged : viewId=" + element + ", isVisible=" + value);
        EnumMap stateKeyMap = this.viewPopupFactories;
        Optional.ofNullable((ShootingStateListener) stateKeyMap.get(element))
                .ifPresent(new VisibilityChangeConsumer(element, value, 1));
        if (!value) {
            // The map is cloned so that removing the element from the key set leaves
            // viewPopupFactories intact.
            Set otherElements = stateKeyMap.clone().keySet();
            otherElements.remove(element);
            if (!((ViewVisibilityManager) ((Camera) this.cameraContext).getLayerManagerView().getViewVisibilityEventManager()).isVisible(otherElements)) {
                ((QuickSettingView) this.view).requestFocusToLastItem();
            }
        }
    }

    /**
     * Acts only for the with-medium picture size menu. It clears that menu's badge preference and
     * the item's badge, pushes a copy to the main list and rebuilds the indicator list.
     */
    public final void clearMediumPictureSizeBadge(SettingMenuItem item) {
        if (item.key != CameraCommand.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU) {
            return;
        }
        DeviceUtils.setBooleanPref(this.cameraContext.getApplicationContext(), "pref_key_picture_resolution_24mp_menu_badge_enabled", false);
        item.hasIcon = false;
        SettingMenuItem item2 = item.clone();
        QuickSettingView quickSettingView = (QuickSettingView) this.view;
        quickSettingView.updateItem(item2);
        quickSettingView.setIndicatorItems(buildItemList(this.currentItems));
    }

    /**
     * Resolution menus have their values remapped through toMappedIndex, and an unmapped -1
     * becomes 19; all other commands pass through unchanged.
     */
    public final int convertResolutionValue(int value, CameraCommand command) {
        if (this.resolutionSubItemFactories.containsKey(command)) {
            int mappedIndex = DeviceUtils.toMappedIndex(value);
            return mappedIndex == -1 ? 19 : mappedIndex;
        }
        return value;
    }

    /**
     * Only for commands in resolutionSubItemFactories, which both callers check first. The current
     * resolution's aspect ratio filters the candidates, and an item is selected when its mapped
     * value equals the mapped current value.
     */
    public final ArrayList getCamcorderResolutionSubItems(CameraCommand resolutionMenuId) {
        ArrayList subItems = new ArrayList<>();
        SettingKey effectKey = MenuOptionRegistry.getSetting(resolutionMenuId);
        IndexHolder indexHolder = (IndexHolder) this.resolutionSubItemFactories.get(resolutionMenuId);
        Camera camera = (Camera) this.cameraContext;
        AspectRatio aspectRatio = Resolution.getResolution(camera.cameraSettings2.getEffectiveValue(effectKey)).getAspectRatio();
        Resolution[] allSizes;
        // The holder's position selects the resolution list of the menu
        switch (indexHolder.position) {
            case 0:
                allSizes = DeviceUtils.getBackCamcorderResolutions(aspectRatio);
                break;
            case 1:
                allSizes = (Resolution[]) Arrays.stream(DeviceUtils.getBackAutoFramingResolutions()).filter(new CodeMatchFilterAll(aspectRatio, 6)).toArray(new ArrayFactory(20));
                break;
            case 2:
                allSizes = (Resolution[]) Arrays.stream(DeviceUtils.getFrontAutoFramingResolutions()).filter(new CodeMatchFilterAll(aspectRatio, 5)).toArray(new ArrayFactory(19));
                break;
            case 3:
                allSizes = (Resolution[]) Arrays.stream(DeviceUtils.getBackStereoVideoResolutions()).filter(new CodeMatchFilterAll(aspectRatio, 8)).toArray(new ArrayFactory(22));
                break;
            case 4:
                allSizes = (Resolution[]) Arrays.stream(DeviceUtils.getBackNightVideoResolutions()).filter(new CodeMatchFilterAll(aspectRatio, 7)).toArray(new ArrayFactory(21));
                break;
            case 5:
                allSizes = DeviceUtils.getFrontCamcorderResolutions(aspectRatio);
                break;
            case 6:
                allSizes = DeviceUtils.getBackSuperSteadyResolutions(aspectRatio);
                break;
            case 7:
                allSizes = DeviceUtils.getFrontSuperSteadyResolutions(aspectRatio);
                break;
            case 8:
                allSizes = DeviceUtils.getBackProCamcorderResolutions(aspectRatio);
                break;
            case 9:
                allSizes = DeviceUtils.getFrontProCamcorderResolutions(aspectRatio);
                break;
            case 10:
                allSizes = DeviceUtils.getBackSlowMotionResolutions(aspectRatio);
                break;
            default:
                allSizes = DeviceUtils.getFrontSlowMotionResolutions(aspectRatio);
                break;
        }
        Log.i("QuickSettingPresenter", "getCamcorderResolutionSubItemList : commandId=" + resolutionMenuId);
        // Each candidate becomes a sub item whose command is looked up from the key and mapped
        // value, with a badge from shouldShowBadge.
        for (Resolution resolution : allSizes) {
            int value = convertResolutionValue(resolution.getValue(), resolutionMenuId);
            if (value != -1) {
                CameraCommand subCommand = MenuOptionRegistry.findCommand(effectKey, value);
                boolean selected = convertResolutionValue(camera.cameraSettings2.getEffectiveValue(effectKey), resolutionMenuId) == value;
                subItems.add(new SettingMenuItem(subCommand, value, selected, shouldShowBadge(subCommand)));
            }
        }
        return subItems;
    }

    /**
     * Returns 1 when display plus is not supported; otherwise the pro video or pro photo
     * display-plus setting. Callers treat 3 as the active mode.
     */
    public final int getDisplayPlusMode() {
        Camera camera = (Camera) this.cameraContext;
        if (!camera.captureCapability.capabilityInfo.isDisplayPlusSupported()) {
            return 1;
        }
        SettingKey settingKey = camera.captureCapability.capabilityInfo.isProVideoMode()
                ? SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE : SettingKey.PRO_DISPLAY_PLUS_MODE;
        return camera.cameraSettings2.getEffectiveValue(settingKey);
    }

    /**
     * Builds the indicator list from a command list. EMPTY and unknown commands are skipped, and
     * items are copies, so itemStates changes only in the badge sync at the end. Each returned
     * item is typed INDICATOR.
     */
    public final ArrayList buildItemList(List selectedMenuList) {
        ArrayList itemList = new ArrayList<>(selectedMenuList.size());
        boolean showSeparator = false;
        for (int index = 0; index < selectedMenuList.size(); index++) {
            CameraCommand command = (CameraCommand) selectedMenuList.get(index);
            if (command.equals(CameraCommand.EMPTY)) {
                continue;
            }
            SettingMenuItem item = (SettingMenuItem) this.itemStates.get(command);
            if (item == null) {
                continue;
            }
            VisibilityMode visibility = QuickIconResources.getResourceInfo(command).visibility;
            SettingMenuItem itemWithIcon = item.clone();
            itemWithIcon.hasIcon = isBadgeVisible(item.key);
            MenuCommandMapper helper = this.settingsHelper;
            // Toggle commands: a special requirement key at 1 forces the item visible; otherwise
            // visibility depends on the mode, frame guide support, enabled state, or a change from
            // the default.
            if (helper.menuToCommandMap.containsValue(command)) {
                CameraSettings settings = (CameraSettings) helper.settings;
                SettingItem resourceInfo = QuickIconResources.getResourceInfo(command);
                SettingKey specialRequirementKey = (SettingKey) QuickIconResources.sizeTable.get(command);
                boolean isVisible;
                if (specialRequirementKey != null && settings.getEffectiveValue(specialRequirementKey) == 1) {
                    isVisible = true;
                } else {
                    VisibilityMode mode = resourceInfo.visibility;
                    if (mode == VisibilityMode.NONE) {
                        isVisible = false;
                    } else if (command == CameraCommand.FRAME_GUIDE_MENU) {
                        // The frame guide shows only when supported at the current camcorder
                        // resolution.
                        isVisible = FrameGuideUtil.isFrameGuideSupported(Resolution.getResolution(settings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)));
                    } else if (mode == VisibilityMode.ALWAYS_SHOWN || mode == VisibilityMode.ADDED_BY_SETTING
                            || helper.isMenuEnabled(command)) {
                        isVisible = true;
                    } else {
                        // Shown only when the related setting differs from its default
                        SettingKey changedKey;
                        boolean checkChanged = true;
                        isVisible = false;
                        // Beauty stays hidden at value 0 with smart beauty support, and single
                        // bokeh beauty stays hidden at value 0 with a nonzero default level. The
                        // scan commands depend only on the enabled state.
                        switch (command) {
                            case FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU:
                                changedKey = SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE;
                                break;
                            case BACK_VIDEO_MANUAL_COLOR_TUNE_MENU:
                                changedKey = SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE;
                                break;
                            case FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU:
                                changedKey = SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE;
                                break;
                            case BACK_PHOTO_MANUAL_COLOR_TUNE_MENU:
                                changedKey = SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE;
                                break;
                            case FRONT_PHOTO_BEAUTY_MENU:
                                changedKey = MenuOptionRegistry.getSetting(command);
                                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_BEAUTY)
                                        && settings.getEffectiveValue(changedKey) == 0) {
                                    checkChanged = false;
                                }
                                break;
                            case SINGLE_BOKEH_BEAUTY_MENU:
                                changedKey = MenuOptionRegistry.getSetting(command);
                                if (FeatureChecker.getInt(CameraConfigKey.DEFAULT_BEAUTY_LEVEL) != 0
                                        && settings.getEffectiveValue(changedKey) == 0) {
                                    checkChanged = false;
                                }
                                break;
                            case BACK_MULTI_SCAN_REMOVE_MENU:
                            case BACK_MULTI_SCAN_FILTER_MENU:
                                changedKey = null;
                                checkChanged = false;
                                isVisible = helper.isMenuEnabled(command);
                                break;
                            default:
                                changedKey = MenuOptionRegistry.getSetting(command);
                                break;
                        }
                        if (checkChanged && changedKey != null && settings.isSettingChanged(changedKey)) {
                            isVisible = true;
                        }
                    }
                }
                // A hidden item is still kept while its own menu layer is showing.
                if (!isVisible && !isMenuLayerShowing(command)) {
                    continue;
                }
                // Checked and the On or Off title both come from the enabled state; the index
                // comes from the key's current value.
                itemWithIcon.checked = helper.isMenuEnabled(command);
                SettingKey key = MenuOptionRegistry.getSetting(command);
                if (key != null) {
                    itemWithIcon.parentIndex = convertResolutionValue(((Camera) this.cameraContext).cameraSettings2.getEffectiveValue(key), command);
                }
                itemWithIcon.cachedTitle = this.cameraContext.getApplicationContext().getResources()
                        .getString(helper.isMenuEnabled(command) ? R.string.OPTION_ON : R.string.OPTION_OFF);
            } else if (MenuOptionRegistry.subOptions.containsKey(command)) {
                SettingKey key = MenuOptionRegistry.getSetting(command);
                if (key != null) {
                    Camera camera = (Camera) this.cameraContext;
                    int mainSettingValue = camera.cameraSettings2.getEffectiveValue(key);
                    SettingKey subSettingKey = MenuOptionRegistry.getSetting(command);
                    int subSettingValue = camera.cameraSettings2.getEffectiveValue(subSettingKey);
                    SettingKey specialRequirementKey = (SettingKey) QuickIconResources.sizeTable.get(command);
                    boolean shouldShow;
                    if (specialRequirementKey == null || camera.cameraSettings2.getEffectiveValue(specialRequirementKey) != 1) {
                        if (visibility == VisibilityMode.NONE) {
                            shouldShow = false;
                        } else if (visibility != VisibilityMode.ALWAYS_SHOWN && visibility != VisibilityMode.ADDED_BY_SETTING
                                && subSettingValue == camera.cameraSettings2.settingsStore.getDefaultValue(subSettingKey)) {
                            shouldShow = camera.cameraSettings2.isSettingChanged(subSettingKey);
                        } else {
                            shouldShow = true;
                        }
                    } else {
                        shouldShow = true;
                    }
                    if (!shouldShow && !isMenuLayerShowing(command)) {
                        continue;
                    }
                    itemWithIcon.parentIndex = convertResolutionValue(mainSettingValue, command);
                    // Checked comes from isIndicatorActive; for example, BACK_TIMER at 3 gives
                    // checked true.
                    itemWithIcon.checked = isIndicatorActive(key, mainSettingValue);
                }
            }
            // HDR and log indicators are dropped while APV is on and its indicator is set for the
            // current capture type: type 0 with the HDR indicator at 1, or type 1 with the log
            // indicator at 1. && binds tighter than ||.
            if (command == CameraCommand.HDR10_PLUS_INDICATOR_MENU || command == CameraCommand.HLG_INDICATOR_MENU
                    || command == CameraCommand.LOG_VIDEO_INDICATOR_MENU
                    || command == CameraCommand.LOG_PRO_VIDEO_INDICATOR_MENU) {
                boolean apvIndicatorShown;
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
                    apvIndicatorShown = false;
                } else {
                    Camera camera = (Camera) this.cameraContext;
                    if (camera.cameraSettings2.getEffectiveValue(SettingKey.APV) == 1) {
                        CameraSettings cameraSettings = camera.cameraSettings2;
                        SettingKey captureTypeKey = SettingKey.APV_CAPTURE_TYPE;
                        apvIndicatorShown = cameraSettings.getEffectiveValue(captureTypeKey) == 0
                                && camera.cameraSettings2.getEffectiveValue(SettingKey.APV_HDR_INDICATOR) == 1
                                || camera.cameraSettings2.getEffectiveValue(captureTypeKey) == 1
                                && camera.cameraSettings2.getEffectiveValue(SettingKey.APV_LOG_INDICATOR) == 1;
                    } else {
                        apvIndicatorShown = false;
                    }
                }
                if (apvIndicatorShown) {
                    continue;
                }
            }
            // After an ALWAYS_SHOWN or SHOW_IF_VALUE_CHANGED item has been added, the first
            // ADDED_BY_SETTING item gets the divider in front; PREVIEW_LUT_MENU is added without
            // one.
            if (showSeparator && visibility == VisibilityMode.ADDED_BY_SETTING) {
                if (command == CameraCommand.PREVIEW_LUT_MENU) {
                    itemWithIcon.displayType = DisplayType.INDICATOR;
                    itemList.add(itemWithIcon);
                    continue;
                }
                SettingMenuItem dividerItem = (SettingMenuItem) this.itemStates.get(CameraCommand.QUICK_SETTING_INDICATOR_DIVIDER);
                if (dividerItem != null && !itemList.contains(dividerItem)) {
                    itemList.add(dividerItem.clone());
                }
            }
            itemWithIcon.displayType = DisplayType.INDICATOR;
            itemList.add(itemWithIcon);
            if (visibility == VisibilityMode.SHOW_IF_VALUE_CHANGED || visibility == VisibilityMode.ALWAYS_SHOWN) {
                showSeparator = true;
            }
        }
        // Badge sync: the previous set is copied, then refilled from visible items that carry a
        // badge, except the portrait video resolution menu for the current facing. The with-medium
        // menu also adds the medium command while its badge preference is on.
        EnumSet badgeVisibleCommands = this.pendingStateCommands;
        EnumSet badgeSet = EnumSet.copyOf(badgeVisibleCommands);
        badgeVisibleCommands.clear();
        for (SettingMenuItem settingMenuItem : (ArrayList<SettingMenuItem>) itemList) {
            CameraCommand command = settingMenuItem.key;
            if (!settingMenuItem.visible) {
                continue;
            }
            if (settingMenuItem.hasIcon && command != (((Camera) this.cameraContext).cameraSettings2.getFacing() == 0
                    ? CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU : CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU)) {
                badgeVisibleCommands.add(command);
            }
            if (command == CameraCommand.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU) {
                CameraCommand mediumSizeCommand = CameraCommand.BACK_CAMERA_PICTURE_SIZE_MEDIUM;
                if (isBadgePreferenceEnabled(mediumSizeCommand)) {
                    badgeVisibleCommands.add(command);
                    badgeVisibleCommands.add(mediumSizeCommand);
                }
            }
        }
        EnumSet changedCommands = EnumSet.copyOf(badgeSet);
        changedCommands.addAll(badgeVisibleCommands);
        // Only commands that entered or left the set get their stored badge recomputed and pushed
        // to the main list. For example, a command that left the set gets hasIcon from its
        // preference again.
        for (CameraCommand command : (Set<CameraCommand>) changedCommands) {
            if (badgeSet.contains(command) == badgeVisibleCommands.contains(command)) {
                continue;
            }
            SettingMenuItem settingMenuItem = (SettingMenuItem) this.itemStates.get(command);
            if (settingMenuItem != null) {
                settingMenuItem.hasIcon = shouldShowBadge(command);
                SettingMenuItem updatedItem = settingMenuItem.clone();
                ((QuickSettingView) this.view).updateItem(updatedItem);
            }
        }
        return itemList;
    }

    /**
     * The commands listed below, or a visible blur overlay, get the styles without partial blur;
     * otherwise the registry style for the tip type is used, the toggle-on variant when the
     * command's text style is TOGGLE_ON.
     */
    public final int getPopupStyle(TipType tipType, CameraCommand command) {
        boolean isToggleOn = TextStyle2.TOGGLE_ON.equals(QuickIconResources.getResourceInfo(command).textStyle);
        switch (command) {
            case BACK_SUPER_VIDEO_STABILIZATION_ON:
            case BACK_SUPER_VIDEO_STABILIZATION_OFF:
            case BACK_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK:
            case FRONT_SUPER_VIDEO_STABILIZATION_ON:
            case FRONT_SUPER_VIDEO_STABILIZATION_OFF:
            case FRONT_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LEVELING:
            case VIDEO_AUTO_FRAMING_DISABLED:
            case VIDEO_AUTO_FRAMING_ENABLED:
            case PANORAMA_TYPE_NORMAL:
            case PANORAMA_TYPE_DUAL:
            case DUAL_RECORDING_V2_SAVE_OPTION_MULTI_FILE:
            case DUAL_RECORDING_V2_SAVE_OPTION_SINGLE_FILE:
            case DUAL_RECORDING_IN_VIDEO_MODE_OFF:
            case DUAL_RECORDING_IN_VIDEO_MODE_PIP:
            case DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_HORIZONTAL:
            case DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_VERTICAL:
            case STEREO_PHOTO_INDICATOR_OFF:
            case STEREO_PHOTO_INDICATOR_ON:
            case STEREO_VIDEO_INDICATOR_OFF:
            case STEREO_VIDEO_INDICATOR_ON:
                break;
            default:
                if (((PreviewOverlayLayerView) ((Camera) this.cameraContext).getLayerManagerView().getPreviewOverlayLayerManager()).binding.blurOverlay.getVisibility()
                        == View.VISIBLE) {
                    break;
                }
                return (isToggleOn ? TipStyleRegistry.getToggleOnStyle(tipType) : TipStyleRegistry.getTipStyle(tipType)).styleResId;
        }
        if (isToggleOn) {
            return R.style.DisablePartialBlurPopupToggleOn;
        }
        return R.style.DisablePartialBlurPopup;
    }

    /**
     * One item per sub option, selected when its value equals the current value of the parent
     * command's setting key, with a badge from shouldShowBadge.
     */
    public final ArrayList getSubItems(CameraCommand command) {
        ArrayList menuItems = new ArrayList<>();
        List subOptions = MenuOptionRegistry.getSubOptions(command);
        for (int i = 0; i < subOptions.size(); i++) {
            CameraCommand setting = (CameraCommand) subOptions.get(i);
            int value = MenuOptionRegistry.getValue(setting);
            menuItems.add(new SettingMenuItem(setting, value,
                    ((Camera) this.cameraContext).cameraSettings2.getEffectiveValue(MenuOptionRegistry.getSetting(command)) == value,
                    shouldShowBadge(setting)));
        }
        return menuItems;
    }

    /**
     * Animated highlighting finds the main list holder by the command's resource order id and does
     * nothing if that holder is absent; otherwise an update is posted to the view.
     */
    public final void highlightItem(SettingMenuItem item, boolean withAnimation) {
        QuickSettingControl control = this.view;
        if (withAnimation) {
            QuickSettingView animatedView = (QuickSettingView) control;
            Optional.ofNullable((QuickSettingViewHolder) animatedView.binding.mainList.findViewHolderForItemId(QuickIconResources.getResourceInfo(item.key).order))
                    .ifPresent(new HolderConsumer(animatedView, 2));
            return;
        }
        QuickSettingView quickSettingView = (QuickSettingView) control;
        quickSettingView.post(new ItemUpdateRunnable(quickSettingView, item, 1));
    }

    /**
     * previousCommand and the type are recorded first, so later taps compare against this item.
     * Any open indicator sub list and visible menu layer are closed before the requested list
     * opens.
     */
    public final void showSubList(SettingMenuItem item, boolean delayed) {
        CameraCommand command = item.key;
        this.previousCommand = command;
        this.previousItemType = item.displayType;
        QuickSettingView quickSettingView = (QuickSettingView) this.view;
        boolean shouldPostDelayed = false;
        if (quickSettingView.indicatorController.isActive()) {
            quickSettingView.hideIndicatorSubList(item.displayType != DisplayType.INDICATOR);
        }
        ((MenuLayerView) ((Camera) this.cameraContext).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        DisplayType type = item.displayType;
        DisplayType indicatorType = DisplayType.INDICATOR;
        // Indicator items open their sub list in place: a visible sub list or main list is hidden
        // first. The list is laid out only if some item passes ItemPredicate(24); analytics is
        // sent either way.
        if (type == indicatorType) {
            if (!quickSettingView.isMainListVisible() && !quickSettingView.isSubListVisible()) {
                if (this.previousItemType != indicatorType) {
                    quickSettingView.showMainList(false);
                }
            } else if (quickSettingView.isSubListVisible()) {
                quickSettingView.hideSubList();
            } else if (quickSettingView.isMainListVisible()) {
                quickSettingView.hideMainList(true);
            }
            Log.d("QuickSettingPresenter", "showIndicatorSubList : " + command);
            ArrayList subList;
            if (this.resolutionSubItemFactories.containsKey(command)) {
                subList = this.getCamcorderResolutionSubItems(command);
            } else {
                subList = this.getSubItems(command);
            }
            subList.forEach(new SwitchConsumer(this, 0));
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
                subList.removeIf(new ItemPredicate(23));
            }
            ArrayList shownSubList = subList;
            subList.stream().filter(new ItemPredicate(24)).findFirst()
                    .ifPresent(found -> {
                        Camera camera = (Camera) this.cameraContext;
                        Rect previewRect = camera.previewManager.getPreviewRect();
                        // A 1:1 preview sets keepSubListOpen before the layout update.
                        if (AspectRatio.fromSize(previewRect.width(), previewRect.height(), false) == AspectRatio.RATIO_1x1) {
                            androidx.room.coroutines.b.q(camera, false);
                            this.keepSubListOpen = true;
                        }
                        ((QuickSettingView) this.view).updateSubListLayout(shownSubList, item.checked);
                        this.clearMediumPictureSizeBadge(item);
                        ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).hideAllPopups();
                    });
            if (item.displayType == DisplayType.MAIN) {
                SaLogUtil.sendEvent(SettingRegistry.getMainQuickSettingForCommand(command));
                return;
            }
            SaLogUtil.sendEvent(SettingRegistry.getSubQuickSettingForCommand(command));
            return;
        }
        // For other types a delayed change is used only when requested and the main list is
        // hidden. Any earlier posted change is cancelled first, so at most one is pending.
        if (delayed && !quickSettingView.isMainListVisible()) {
            shouldPostDelayed = true;
        }
        cancelPendingRunnable();
        final boolean showLayout = shouldPostDelayed;
        Runnable showRunnable = () -> changeListMainToSub(showLayout, item);
        Handler handler = this.mainHandler;
        // With the sub list hidden, the view is first reset to the main layout with the sub list
        // parts invisible and the transition marked pending; the change then runs on a later
        // main-loop pass.
        if (shouldPostDelayed && !quickSettingView.isSubListVisible()) {
            quickSettingView.cancelAnimations();
            QuickSettingLayoutHelper layoutHelper = quickSettingView.layoutHelper;
            layoutHelper.updateCurrentLayout(quickSettingView.mainAdapter.items.size());
            layoutHelper.updateLayout();
            layoutHelper.resetMainLayout();
            quickSettingView.binding.subListBackground.setVisibility(View.GONE);
            quickSettingView.binding.subListBackground.setAlpha(0.0F);
            quickSettingView.binding.subListTitle.setVisibility(View.INVISIBLE);
            quickSettingView.binding.subListItemContainer.setVisibility(View.INVISIBLE);
            quickSettingView.binding.mainListBackground.setAlpha(0.0F);
            quickSettingView.updateMainListLayout();
            ((QuickSettingPresenter) quickSettingView.presenter).updateBackground();
            quickSettingView.transitionPending = true;
            quickSettingView.entryButtonEnabled = true;
            this.pendingHideRunnable = showRunnable;
            handler.post(showRunnable);
            return;
        }
        if (shouldPostDelayed) {
            this.pendingHideRunnable = showRunnable;
            handler.post(showRunnable);
            return;
        }
        // Without a delay the change runs synchronously on the calling thread.
        showRunnable.run();
    }

    public final void refreshItemList(boolean fullCloseOnShutter) {
        // Does nothing when the flag is true; otherwise it rebuilds the indicator list and then
        // runs the deselect restore.
        if (!fullCloseOnShutter) {
            ArrayList itemList = this.buildItemList(this.currentItems);
            ((QuickSettingView) this.view).setIndicatorItems(itemList);
            onIndicatorDeselected();
        }
    }

    public final void updateZoomBarVisibility() {
        // Five guards must all pass before the final call with 64: shooting mode active, no
        // overridden video setting, not switching record facing, no shutter timer, and no capture.
        Camera camera = (Camera) this.cameraContext;
        if (!camera.isShootingModeActive()) {
            Log.w("QuickSettingPresenter", "handleZoomBarVisibility : returned because shooting mode is not activated.");
            return;
        }
        if (camera.cameraSettings2.isVideoSettingOverridden()) {
            Log.w("QuickSettingPresenter", "handleZoomBarVisibility : returned because quick take recording running");
            return;
        }
        CaptureState switchingState = CaptureState.SWITCHING_RECORD_FACING;
        CommonEngine engine = (CommonEngine) this.captureStateProvider;
        if (engine.captureState.equals(switchingState)) {
            Log.w("QuickSettingPresenter", "handleZoomBarVisibility : returned because CaptureState is SWITCH_RECORD_FACING");
            return;
        }
        if (engine.getEffectInfo().isTimerRunning()) {
            Log.w("QuickSettingPresenter", "handleZoomBarVisibility : returned because shutter timer is running");
            return;
        }
        if (camera.isCapturing()) {
            Log.w("QuickSettingPresenter", "handleZoomBarVisibility : returned because capture is in progress");
            return;
        }
        androidx.room.coroutines.b.p(camera, 64);
    }

    @Override
    public final void setPreviewEnabled(boolean enabled) {
        // Clears the blur bitmap, lays out against the preview, and applies the background update
        // that onShutterPressed deferred.
        QuickSettingControl control = this.view;
        QuickSettingView quickSettingView = (QuickSettingView) control;
        quickSettingView.updateBlurBitmap(null, null);
        Camera camera = (Camera) this.cameraContext;
        Rect previewRect = camera.previewManager.getPreviewLayoutRect();
        int displayPlusMode = this.getDisplayPlusMode();
        quickSettingView.updateLayoutForRect(previewRect, displayPlusMode == 3);
        if (this.backgroundNeedsUpdate) {
            this.backgroundNeedsUpdate = false;
            boolean anamorphic = camera.cameraSettings2.getEffectiveValue(SettingKey.ANAMORPHIC_LENS_TYPE) != 0;
            ((QuickSettingView) control).updateListBackground(true, anamorphic);
        }
    }

    /**
     * Each preference defaults to true, so a badge shows until the code above turns it off; once
     * off it stays off. The two portrait cases also need the feature and at least one portrait
     * resolution that passes SupportPredicate(20).
     */
    public final boolean isBadgePreferenceEnabled(CameraCommand command) {
        ContextProvider context = this.cameraContext;
        // Cases are CameraCommand ordinals
        switch (command.ordinal()) {
            case 2:
                return AppsStubUtil.isDownloadable(context.getApplicationContext(), "com.sec.android.app.camera");
            case 283:
                return DeviceUtils.getBooleanPref(context.getApplicationContext(), "pref_key_picture_resolution_24mp_badge_enabled", true);
            case 282:
                return DeviceUtils.getBooleanPref(context.getApplicationContext(), "pref_key_picture_resolution_24mp_menu_badge_enabled", true);
            case 492:
                return FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK)
                        && Arrays.stream(DeviceUtils.getBackPortraitVideoResolutions()).anyMatch(new SupportPredicate(20))
                        && DeviceUtils.getBooleanPref(context.getApplicationContext(), "pref_key_portrait_video_cinematic_menu_badge_enabled", true);
            case 497:
                return FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK)
                        && Arrays.stream(DeviceUtils.getFrontPortraitVideoResolutions()).anyMatch(new SupportPredicate(20))
                        && DeviceUtils.getBooleanPref(context.getApplicationContext(), "pref_key_portrait_video_cinematic_menu_badge_enabled", true);
            case 675:
                return DeviceUtils.getBooleanPref(context.getApplicationContext(), "pref_key_scan_page_mode_badge_enabled", true);
            case 426:
                return DeviceUtils.getBooleanPref(context.getApplicationContext(), "pref_key_front_super_video_stabilization_badge_enabled", true);
            default:
                return false;
        }
    }

    @Override
    public final void start() {
        // Registration order: tap handling, per-key consumers, engine and state listeners,
        // preview, visibility of the popup elements, the preview animation layer, then setting and
        // dim listeners for three key sets. stop() removes each of these.
        this.view.setButtonClickListener(this);
        ArrayFactoryConsumer arrayFactoryConsumer = new ArrayFactoryConsumer(this, 2);
        this.dimmerKeyCommands.forEach(arrayFactoryConsumer);
        CommonEngine engine = (CommonEngine) this.captureStateProvider;
        engine.addListener(this);
        engine.cameraStateManager.stateNotifier.addStateListener(this);
        ContextProvider context = this.cameraContext;
        Camera camera = (Camera) context;
        camera.previewManager.addPreviewListener(this);
        ViewVisibilityEventManager visibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        Set elements = this.viewPopupFactories.keySet();
        ((ViewVisibilityManager) visibilityEventManager).registerListener(elements, this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).addVisibilityListener(this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).quickSettingsHost = this;
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).addAnimationListener(this);
        MenuCommandMapper helper = this.settingsHelper;
        helper.listeners.add(this);
        CameraSettings settings = helper.settings;
        for (SettingKey key : (Set<SettingKey>) MenuCommandMapper.intermediateCommandMap.keySet()) {
            ((CameraSettings) settings).addSettingListener(key, helper);
        }
        for (SettingKey key : (ArrayList<SettingKey>) BeautyMetadata.getAllKeys()) {
            ((CameraSettings) settings).addSettingListener(key, helper);
        }
        for (SettingKey key : (Set<SettingKey>) helper.keyToMenuMap.keySet()) {
            ((CameraSettings) settings).addDimListener(key, helper);
        }
        // Text to speech is set up only when the voice assistant is active at start.
        if (VoiceAssistantManager.isVoiceAssistantActive(context.getApplicationContext())) {
            this.textToSpeech = new TextToSpeech(context.getApplicationContext(), null);
        }
    }

    @Override
    public final void stop() {
        MenuCommandMapper helper = this.settingsHelper;
        EnumMap states = this.itemStates;
        CameraSession session = this.captureStateProvider;
        QuickSettingControl control = this.view;
        ContextProvider context = this.cameraContext;
        // The posted change is cancelled first so it cannot run after teardown; speech is stopped
        // before shutdown.
        this.cancelPendingRunnable();
        TextToSpeech tts = this.textToSpeech;
        if (tts != null) {
            tts.stop();
            this.textToSpeech.shutdown();
            this.textToSpeech = null;
        }
        this.dimmerKeyCommands.forEach(new ViewVisibilityManagerConsumer(this, 16));
        QuickSettingView quickSettingView = (QuickSettingView) control;
        // The view's animations, controllers, layout and blur are reset, and the list and zoom bar
        // flags are restored.
        quickSettingView.cancelAnimations();
        quickSettingView.indicatorController.reset();
        quickSettingView.subListController.reset();
        quickSettingView.resetLayout();
        quickSettingView.updateBlurBitmap(null, null);
        this.quickSettingListOpened = false;
        this.restoreZoomBar();
        Camera camera = (Camera) context;
        MenuLayerManager menuLayerManager = camera.getLayerManagerView().getMenuLayerManager();
        MenuItemType[] menuTypes = {MenuItemType.BACK_PHOTO_EFFECTS, MenuItemType.FRONT_PHOTO_EFFECTS,
                MenuItemType.CREATE_MY_FILTER, MenuItemType.BACK_BOKEH_EFFECTS, MenuItemType.SINGLE_BOKEH_EFFECTS};
        // The call with 64 is made only when none of the effect or filter menus is showing.
        if (!((MenuLayerView) menuLayerManager).isMenuShowing(menuTypes)) {
            androidx.room.coroutines.b.p(camera, 64);
        }
        CommonEngine engine = (CommonEngine) session;
        engine.cameraStateManager.stateNotifier.removeStateListener(this);
        camera.previewManager.removePreviewListener(this);
        ViewVisibilityEventManager visibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        Set elements = this.viewPopupFactories.keySet();
        ((ViewVisibilityManager) visibilityEventManager).unregisterListener(elements, this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).removeVisibilityListener(this);
        PreviewAnimationLayerView previewAnimationLayer = (PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager();
        // The host is cleared only while it is still this presenter, so a newer host stays
        // registered.
        if (previewAnimationLayer.quickSettingsHost == this) {
            previewAnimationLayer.quickSettingsHost = null;
        }
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).removeAnimationListener(this);
        this.backgroundNeedsUpdate = false;
        engine.removeListener(this);
        // Updates for the settings launcher item and the motion photo item are posted to the view;
        // which motion photo command is used depends on auto-trim support.
        SettingMenuItem settingActivityItem = (SettingMenuItem) states.get(CameraCommand.LAUNCH_SETTING_ACTIVITY);
        quickSettingView.post(new ItemUpdateRunnable(quickSettingView, settingActivityItem, 0));
        SettingMenuItem motionPhotoItem = (SettingMenuItem) states.get(FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)
                ? CameraCommand.MOTION_PHOTO_SELECT_MENU : CameraCommand.MOTION_PHOTO_TOGGLE_MENU);
        quickSettingView.post(new ItemUpdateRunnable(quickSettingView, motionPhotoItem, 1));
        helper.listeners.remove(this);
        CameraSettings settings = helper.settings;
        for (SettingKey key : (Set<SettingKey>) MenuCommandMapper.intermediateCommandMap.keySet()) {
            ((CameraSettings) settings).removeSettingListener(key, helper);
        }
        for (SettingKey key : (ArrayList<SettingKey>) BeautyMetadata.getAllKeys()) {
            ((CameraSettings) settings).removeSettingListener(key, helper);
        }
        for (SettingKey key : (Set<SettingKey>) helper.keyToMenuMap.keySet()) {
            ((CameraSettings) settings).removeDimListener(key, helper);
        }
        // Pending dimmer state is cleared under the lock, as in accept().
        DimmerHandler handler = this.dimmerHandler;
        synchronized (handler.lock) {
            handler.pendingItem = null;
            handler.pendingKey = null;
        }
    }

    /**
     * Value 1 for flash or torch follows the light condition. For example, BACK_FLASH 1 with
     * lightCondition 5 is true and with 2 is false, BACK_FLASH 3 is true, and FRONT_FLASH 3 is
     * false. Keys not listed are never active.
     */
    public final boolean isIndicatorActive(SettingKey key, int value) {
        switch (key) {
            case BACK_FLASH:
            case BACK_MULTI_SCAN_FLASH:
                if (value == 1) {
                    return isLowLightCondition(this.lightCondition);
                }
                if (value != 2 && value != 3) {
                    break;
                }
                return true;
            case FRONT_FLASH:
                if (value == 1) {
                    return isLowLightCondition(this.lightCondition);
                }
                if (value == 2) {
                    return true;
                }
                break;
            case QUICK_TAKE_RECORDING_TORCH:
            case BACK_TORCH:
            case VISION_AI_TORCH:
                if (value == 1) {
                    return isLowLightCondition(this.lightCondition);
                }
                if (value == 2) {
                    return true;
                }
                break;
            case BACK_TIMER:
            case FRONT_TIMER:
                if (value != 0) {
                    return true;
                }
                break;
            case FOOD_BLUR_EFFECT:
                if (value == 1) {
                    return true;
                }
                break;
            case PANORAMA_TYPE:
                if (value == 1) {
                    return true;
                }
                break;
            case MOTION_PHOTO:
                if (value != 0) {
                    return true;
                }
                break;
            case BACK_SUPER_VIDEO_STABILIZATION:
            case FRONT_SUPER_VIDEO_STABILIZATION:
                if (value != 0) {
                    return true;
                }
                break;
            case DUAL_RECORDING_IN_VIDEO_MODE:
                if (value != 0) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Open gate has its own feature check and preference; every other command uses the preference
     * check.
     */
    public final boolean isBadgeVisible(CameraCommand command) {
        switch (command) {
            case OPEN_GATE_PRO_VIDEO_INDICATOR_MENU:
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && DeviceUtils.getBooleanPref(this.cameraContext.getApplicationContext(),
                        "pref_key_open_gate_pro_video_indicator_badge_enabled", true);
            default:
                return isBadgePreferenceEnabled(command);
        }
    }

    /**
     * Commands without a MenuItemType never count as showing.
     */
    public final boolean isMenuLayerShowing(CameraCommand command) {
        EnumMap menuToValue = MenuMapping.menuToValue;
        if ((MenuItemType) menuToValue.get(command) != null) {
            MenuLayerManager menuLayerManager = ((Camera) this.cameraContext).getLayerManagerView().getMenuLayerManager();
            MenuItemType[] menuTypes = {(MenuItemType) menuToValue.get(command)};
            return ((MenuLayerView) menuLayerManager).isMenuShowing(menuTypes);
        }
        return false;
    }

    @Override
    public final void onAnimationEnd() {}

    /**
     * The badge shows only while the preference is on and the command is not already badged in the
     * indicator list.
     */
    public final boolean shouldShowBadge(CameraCommand command) {
        return !this.pendingStateCommands.contains(command) && this.isBadgePreferenceEnabled(command);
    }

    /**
     * True only in pro video mode while the center button is in the STARTING state.
     */
    public final boolean isRecordingStarting() {
        Camera camera = (Camera) this.cameraContext;
        return camera.captureCapability.capabilityInfo.isProVideoMode()
                && camera.getLayerManagerView().getKeyScreenLayerManager().getCenterButtonState() == CenterButtonState.STARTING;
    }

    @Override
    public final void onPreviewRectChanged(Rect previewRect, boolean changed) {
        // Ignored while the preview is inactive. The dark theme is used when the main list
        // background does not touch the preview, and a change refreshes the adapter and the
        // background.
        if (!((Camera) this.cameraContext).previewManager.inactive) {
            boolean isDisplayPlus = getDisplayPlusMode() == 3;
            QuickSettingView quickSettingView = (QuickSettingView) this.view;
            boolean isHighContrast = DeviceUtils.isHighContrastEnabled(quickSettingView.getContext());
            boolean oldDarkTheme = quickSettingView.darkTheme;
            boolean oldOverflow = quickSettingView.mainListOverflow;
            quickSettingView.darkTheme = !CameraUtil.isViewIntersecting(quickSettingView.binding.mainListBackground, previewRect,
                    quickSettingView.orientation, quickSettingView.getHeight());
            if (quickSettingView.darkTheme != oldDarkTheme) {
                quickSettingView.mainAdapter.notifyDataSetChanged();
                ((QuickSettingPresenter) quickSettingView.presenter).updateBackground();
            }
            // The high-contrast sub list background is used only when the container overlaps the
            // preview; otherwise the background is removed.
            boolean isIndicatorInside = CameraUtil.isViewIntersecting(quickSettingView.binding.indicatorSubListContainer, previewRect,
                    quickSettingView.orientation, quickSettingView.getHeight());
            quickSettingView.indicatorOverflow = !isIndicatorInside;
            if (isHighContrast && isIndicatorInside) {
                quickSettingView.binding.indicatorSubListContainer.setBackgroundResource(R.drawable.quick_setting_sub_list_background_high_contrast);
            } else {
                quickSettingView.binding.indicatorSubListContainer.setBackground(null);
            }
            boolean mainListOutside = !CameraUtil.isViewIntersecting(quickSettingView.binding.indicatorList, previewRect,
                    quickSettingView.orientation, quickSettingView.getHeight());
            quickSettingView.mainListOverflow = mainListOutside;
            // The indicator visibility is animated only when the overflow state flips; item
            // enabling is updated on every call.
            if (mainListOutside != oldOverflow) {
                quickSettingView.indicatorController.setVisibilityAnimated(mainListOutside, isDisplayPlus);
            }
            quickSettingView.updateItemsEnabled(isHighContrast, isDisplayPlus);
        }
    }

    /**
     * Kind 6 of the old popup.FlagDispatchTask (built only here): the posted change from the main
     * list to an item's sub list.
     */
    private void changeListMainToSub(boolean flag, Object value) {
                QuickSettingPresenter presenter = this;
                boolean layout = flag;
                SettingMenuItem menuItem = (SettingMenuItem) value;
                QuickSettingControl view = presenter.view;
                // Clears its own tracking first, since this is the posted runnable. If the camera
                // stopped meanwhile, only the entry button is reset, and only when the delayed
                // layout was prepared.
                presenter.pendingHideRunnable = null;
                if (!((Camera) presenter.cameraContext).isRunning) {
                    if (layout) {
                        ((QuickSettingView) view).resetEntryButton();
                    }
                    return;
                }
                CameraCommand key = menuItem.key;
                view.setSelectedMainItemCommandId(key);
                Log.d("QuickSettingPresenter", "changeListMainToSub : " + key);
                // The sub items come from the resolution builder for resolution menus and from
                // plain sub options otherwise.
                ArrayList items = presenter.resolutionSubItemFactories.containsKey(key)
                        ? presenter.getCamcorderResolutionSubItems(key)
                        : presenter.getSubItems(key);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
                    items.removeIf(new FilterPredicate(21));
                }
                // Only the first item that passes FilterPredicate(22) gets the consumer that does
                // the layout; analytics is sent regardless.
                items.stream().filter(new FilterPredicate(22)).findFirst().ifPresent(
                    new LocaltmCallbackConsumer(presenter, items, menuItem, layout));
                if (menuItem.displayType == DisplayType.MAIN) {
                    SaLogUtil.sendEvent(SettingRegistry.getMainQuickSettingForCommand(key));
                } else {
                    SaLogUtil.sendEvent(SettingRegistry.getSubQuickSettingForCommand(key));
                }
    }
}
