/*
 * Drives the white balance menu, a two-item list (kelvin temperature at 0, colour tint at 1) whose
 * selected item binds a dialer in WhiteBalanceMenuView, plus a left panel button that switches
 * auto white balance (WHITE_BALANCE 0) on or off, or resets tint. start() lays out the panel and
 * list for the indicator or regular variant, registers setting listeners and selects the kelvin
 * item; stop() removes the listeners and hides the views. Dialer moves write KELVIN_VALUE or
 * COLOR_TINT as offset plus position, and onItemSelected does the reverse mapping to place the
 * dialer. selectedIndex and currentSetting, set on selection, steer the button and dialer
 * callbacks.
 */
package app.whitebalance;

import com.sec.android.app.camera.interfaces.MenuLayerManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.graphics.Typeface;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.accessibility.delegate.CameraTaskHandler;
import app.action.PanelButtonAction;
import app.galbefen.ConditionSupplier;
import app.camera.control.CameraSession;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.touch.ViewVisibilityManager;
import app.camera.control2.ButtonAction;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera4.BaseEntry;
import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.kelvin.KelvinLevelMapper;
import app.dralatia.IndexedStringFunction;
import app.scroll.PredicateDialerScrollListener;
import app.task.DialerOperation;
import app.camera2.DeviceUtils;
import app.camera2.TypefaceUtil;

import camera.dialer.DialerScaleBuilder;
import camera.dialer.DialerStyleBuilder;
import camera.dialer.ResourceStringFormatter;
import camera.dialer.TickStyle;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceCategoryView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import menu.AbstractMenuPresenter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Presenter for the white balance menu view; as a ShootingStateListener it also hears screen
 * element changes, so the indicator variant can close itself when the quick setting popup appears.
 */
public final class WhiteBalanceMenuPresenter extends AbstractMenuPresenter implements ShootingStateListener {

    /**
     * The camera activity behind ContextProvider; several methods cast it to Camera, so it must be
     * a Camera instance.
     */
    public final ContextProvider cameraContext;
    /**
     * Used through the settings2.CameraSettings cast for effective values, store defaults, writes
     * and listener registration.
     */
    public final CameraSettings settings;
    public final WhiteBalanceMenuView menuView;
    /**
     * Engine session read by isTintEnabled; when it is null, tint counts as unsupported.
     */
    public final CameraSession stateHolder;
    /**
     * Set by WhiteBalanceMenuView.initialize; updateLabels does nothing while it is null.
     */
    public WhiteBalanceCategoryView categoryView;
    /**
     * KELVIN_VALUE or COLOR_TINT once an item or dialer position is chosen, null before that, and
     * updateLeftButtonStyle changes nothing while it is null.
     */
    public SettingKey currentSetting;
    /**
     * BaseEntry list whose positions carry meaning: 0 is the white balance (kelvin) entry and 1
     * the tint entry, matching the dialer choice and the adapter item indices.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Index of the shown item, -1 until onItemSelected first runs; 0 selects kelvin behaviour and
     * 1 tint behaviour in the callbacks below.
     */
    public int selectedIndex = -1;
    /**
     * Kelvin value stored into KELVIN_VALUE when a left-button press or a dialer drag leaves auto
     * mode, and passed to applyDialerValue after the button press.
     */
    public int pendingIndex;

    public WhiteBalanceMenuPresenter(ContextProvider contextProvider, WhiteBalanceMenuView whiteBalanceMenuView, CameraSession cameraSession, MenuItemType menuItemType) {
        super(contextProvider, whiteBalanceMenuView, menuItemType);
        // Icon map for the white balance presets
        HashMap map = new HashMap<>();
        map.put(androidx.room.coroutines.b.putAndGiveNextKey(R.drawable.camera_pro_ic_wb_daylight, map,
                androidx.room.coroutines.b.putAndGiveNextKey(R.drawable.camera_pro_ic_wb_fluorescent, map,
                androidx.room.coroutines.b.putAndGiveNextKey(R.drawable.camera_pro_ic_wb_incandescent, map, 28, 40), 55), 65),
                R.drawable.camera_pro_ic_wb_cloudy);
        this.cameraContext = contextProvider;
        // The context must be a Camera; its cameraSettings object becomes the settings source for
        // every read and write here.
        this.settings = ((Camera) contextProvider).cameraSettings;
        this.menuView = whiteBalanceMenuView;
        this.stateHolder = cameraSession;
        // Fills the list at construction; WhiteBalanceMenuView.initialize refills it only if it is
        // empty, so these entries are the ones the adapter shows.
        populateItems();
    }

    @Override
    public final boolean handleBackInvoked() {
        // Closes whichever menu is visible and passes 0 to the key screen visibility, then returns
        // true so the back event counts as handled.
        Log.i("WhiteBalanceMenuPresenter", "handleBackInvoked");
        Camera camera = (Camera) this.cameraContext;
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        camera.getLayerManagerView().getKeyScreenLayerManager().setKeyScreenVisibility(0);
        return true;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean z) {
        // When the quick setting popup reports true while this menu is the indicator variant, the
        // white balance menu hides itself; the regular variant ignores the popup.
        if (screenElement == ScreenElement.POPUP_QUICK_SETTING && z && getMenuType() == ScreenElement.MENU_WHITE_BALANCE_INDICATOR) {
            ((MenuLayerView) ((Camera) this.cameraContext).getLayerManagerView().getMenuLayerManager()).hideMenu(MenuLayerManager.MenuId.BACK_PHOTO_WHITE_BALANCE_MENU);
        }
    }

    /**
     * Maps between dialer position and setting value: setting = position + offset, position =
     * setting - offset. Index 0 (kelvin) uses 101 minus the kelvin label count, so the last label
     * lines up with setting 100; e.g. 81 labels give offset 20, and setting 55 sits at position
     * 35. Index 1 (tint) uses the negated tint offset resource; with a resource value of 10,
     * setting -10 maps to position 0. Any other index gets 0.
     */
    public final int getValueOffset(int i) {
        if (i == 0) {
            return 101 - this.cameraContext.getApplicationContext().getResources().getStringArray(R.array.kelvin_value).length;
        }
        if (i == 1) {
            return -((Camera) this.cameraContext).getResources().getInteger(R.integer.proslidemenu_tint_value_offset);
        }
        return 0;
    }

    /**
     * Label for a kelvin setting value: the array entry at value minus the kelvin offset, or ""
     * when the value falls below the first labelled value (with offset 20, any value under 20).
     */
    public final String getKelvinValue(int i) {
        String[] stringArray = this.cameraContext.getApplicationContext().getResources().getStringArray(R.array.kelvin_value);
        int valueOffset = i - getValueOffset(0);
        if (valueOffset < 0) {
            return "";
        }
        return stringArray[valueOffset];
    }

    /**
     * Tint label for a setting value, or "" when the value is 0 or BACK_PHOTO_WHITE_BALANCE is
     * still at its default; otherwise the index is value plus the tint offset resource, the same
     * position onItemSelected computes, e.g. resource 10 and value 3 give entry 13.
     */
    public final String getTintValue(int i) {
        if (i != 0) {
            if ((((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_PHOTO_WHITE_BALANCE) == ((app.camera.settings2.CameraSettings) this.settings).settingsStore.getDefaultValue(SettingKey.BACK_PHOTO_WHITE_BALANCE)) == false) {
                String[] stringArray = this.cameraContext.getApplicationContext().getResources().getStringArray(R.array.color_tint_value);
                return stringArray[i - (-((Camera) this.cameraContext).getResources().getInteger(R.integer.proslidemenu_tint_value_offset))];
            }
        }
        return "";
    }

    public final ScreenElement getMenuType() {
        // The indicator variant is chosen when the menu entry's command is
        // INDICATOR_QUICK_SETTING_MENU; the result picks the visibility event sent in start and
        // stop and gates the popup check in onStateChanged. menuEntry must be a CameraTaskHandler.
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.menuEntry).command)) {
            return ScreenElement.MENU_WHITE_BALANCE_INDICATOR;
        }
        return ScreenElement.MENU_WHITE_BALANCE;
    }

    /**
     * Rebuilds the two entries in fixed order with the default icon; position 0 must stay the
     * white balance entry, because index 0 means kelvin throughout this class.
     */
    public final void populateItems() {
        int i = 0;
        int default_icon = R.drawable.default_icon;
        // Cleared first so a repeated call does not append a second pair.
        this.items.clear();
        this.items.add(new BaseEntry(default_icon, R.string.white_balance_button_title, i));
        this.items.add(new BaseEntry(default_icon, R.string.tint_button_title, i));
    }

    /**
     * True when the key's effective value equals its store default; start uses this for
     * WHITE_BALANCE to set the auto button, and the tint reset button shows only while it is
     * false.
     */
    public final boolean isAutoSetting(SettingKey key) {
        return ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(key) == ((app.camera.settings2.CameraSettings) this.settings).settingsStore.getDefaultValue(key);
    }

    /**
     * Tint is offered only when the device feature flag is on and the current camera session's
     * capabilities report tint support; a null session gives false.
     */
    public final boolean isTintEnabled() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            CameraSession cameraSession = this.stateHolder;
            if (cameraSession != null && ((CameraCapabilities) ((CommonEngine) cameraSession).getCurrentCameraSession()).tintSupported) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the dialer for an entry: picks the setting key and label array, converts the current
     * setting value to a dialer position, rebuilds the dialer's scale and style, mounts it in the
     * panel with its listener and buttons, then refreshes the level image and left button. A null
     * entry is ignored.
     */
    public final void onItemSelected(BaseEntry baseEntry) {
        if (baseEntry == null) {
            return;
        }
        int indexOf = this.items.indexOf(baseEntry);
        String[] strArr;
        int effectiveValue;
        if (indexOf == 0) {
            this.currentSetting = SettingKey.KELVIN_VALUE;
            strArr = this.cameraContext.getApplicationContext().getResources().getStringArray(R.array.kelvin_value);
            // While WHITE_BALANCE is 0 (auto) the dialer starts at the COLOR_TEMPERATURE value in
            // effect, not the stored KELVIN_VALUE.
            if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.WHITE_BALANCE) == 0) {
                effectiveValue = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.COLOR_TEMPERATURE);
            } else {
                effectiveValue = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(this.currentSetting);
            }
        } else {
            this.currentSetting = SettingKey.COLOR_TINT;
            strArr = this.cameraContext.getApplicationContext().getResources().getStringArray(R.array.color_tint_value);
            effectiveValue = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(this.currentSetting);
        }
        // The label count becomes the dialer's total step count.
        int length = strArr.length;
        // Dialer position of the current value via getValueOffset; e.g. kelvin offset 20 and value
        // 55 give position 35.
        int valueOffset = effectiveValue - getValueOffset(indexOf);
        this.selectedIndex = indexOf;
        WhiteBalanceMenuView whiteBalanceMenuView = this.menuView;
        // selectedIndex and the view's activeDialerIndex are set together, since the view picks
        // the kelvin or tint dialer from activeDialerIndex in setDialerValue and setLevelImage.
        whiteBalanceMenuView.activeDialerIndex = indexOf;
        // Index 1 uses the tint dialer; every other index uses the kelvin dialer.
        NoTitleDialer noTitleDialer = indexOf != 1 ? whiteBalanceMenuView.kelvinDialer : whiteBalanceMenuView.tintDialer;
        Resources resources = whiteBalanceMenuView.getResources();
        // The same label array read again as a list for the scale labels.
        List<String> stringArray = Stream.of(resources.getStringArray(indexOf != 0 ? indexOf != 1 ? 0 : R.array.color_tint_value : R.array.kelvin_value))
                .collect(Collectors.toList());
        DialerScaleBuilder builder = DialerScaleBuilder.createDefault();
        builder.setTotalStep(length);
        builder.setLabels(stringArray);
        Resources resources2 = whiteBalanceMenuView.getResources();
        // Tick spacing comes from a per-item dimension: the wb distance for 0, the tint distance
        // for 1.
        int i = indexOf != 0 ? indexOf != 1 ? R.dimen.pro_slider_tick_distance : R.dimen.pro_slider_tint_tick_distance : R.dimen.pro_slider_wb_tick_distance;
        builder.setTickDistance(resources2.getDimensionPixelSize(i));
        builder.resetMode();
        // Label interval: the tint step interval for any nonzero index, the every-step interval
        // for kelvin.
        builder.setMaxLabelCount(indexOf != 0 ? whiteBalanceMenuView.getResources().getInteger(R.integer.tint_slider_text_step_interval) : whiteBalanceMenuView.getResources().getInteger(R.integer.dialer_label_display_interval_every_step));
        Objects.requireNonNull(noTitleDialer);
        // The tick renderer asks the dialer for each view's bounds (this stood as
        // app/popup/DispatchConsumer kind 28, named here as app.dialer.PredicateRenderer, declared
        // nowhere, built only here).
        builder.tickRenderer = (view, bounds) -> noTitleDialer.getViewBounds((View) view, (RectF) bounds);
        builder.setEndOffset(whiteBalanceMenuView.getResources().getDimension(R.dimen.dialer_selected_label_hide_margin));
        builder.setScrollRange(whiteBalanceMenuView.getResources().getDimension(R.dimen.dialer_selected_label_fade_margin));
        // Kelvin only: the raw labels are replaced by a list mapped through
        // ResourceStringFormatter, and an IndexedStringFunction over the raw labels becomes the
        // label function.
        if (indexOf == 0) {
            List collect = (List) stringArray.stream().map(new ResourceStringFormatter(stringArray, 2)).collect(Collectors.toList());
            builder.setLabels((List<String>) collect);
            builder.setLabelFunction(new IndexedStringFunction(stringArray, 1));
        }
        DialerStyleBuilder builder2 = DialerStyleBuilder.createDefault();
        builder2.setResources(whiteBalanceMenuView.getResources());
        builder2.setBarWidth(whiteBalanceMenuView.getResources().getDimensionPixelSize(R.dimen.pro_slider_tick_label_top_margin));
        HashMap typefaceCache = TypefaceUtil.typefaceCache;
        // Numeric font: sec-num-fixed at weight 400, not italic.
        builder2.setTypeface(Typeface.create(Typeface.create("sec-num-fixed", 0), 400, false));

        TickStyle style = builder2.build();
        // Scale model and tick style are bound before the scroll listener and the initial position
        // are set.
        noTitleDialer.bindModelWithStyle(0, 0, builder.build(), style);
        noTitleDialer.setDialerScrollListener(new PredicateDialerScrollListener(whiteBalanceMenuView, 4));
        // Posted rather than applied directly, so the jump to the current position runs from the
        // view's message queue after this binding code has finished.
        noTitleDialer.post(new DialerOperation(noTitleDialer, valueOffset, 5));
        FloatingContainerWidget panel = whiteBalanceMenuView.binding.panel;
        panel.setCenterView(noTitleDialer);
        // Both panel buttons are reassigned on each selection; what the left button looks like and
        // when it shows per item is set by updateLeftButtonStyle below.
        panel.setLeftButtonAction(new PanelButtonAction(1, whiteBalanceMenuView, panel));
        panel.setShowRightButtonCondition(new ConditionSupplier(8));
        panel.setRightButtonAction(new ButtonAction(whiteBalanceMenuView, 4));
        panel.showAnimated(true);
        // The level image is refreshed from the setting value, not the dialer position.
        applyDialerValue(effectiveValue);
        // Runs after currentSetting was set above, so the left button matches the new item.
        updateLeftButtonStyle();
        whiteBalanceMenuView.showAndFocus();
    }

    /**
     * Refreshes the list item texts: item 0 always gets the kelvin label, item 1 only when tint is
     * offered, with "" while white balance is at its default. Nothing happens until the category
     * view and its adapter exist.
     */
    public final void updateLabels() {
        WhiteBalanceCategoryView whiteBalanceCategoryView = this.categoryView;
        if (whiteBalanceCategoryView != null) {
            if (whiteBalanceCategoryView.getAdapter() != null) {
                // The label comes from KELVIN_VALUE, not COLOR_TEMPERATURE, in either mode.
                String kelvinValue = getKelvinValue(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.KELVIN_VALUE));
                WhiteBalanceMenuView whiteBalanceMenuView = this.menuView;
                TintPanelAdapter tintPanelAdapter2 = whiteBalanceMenuView.callback;
                if (tintPanelAdapter2 != null) {
                    tintPanelAdapter2.setItemText(0, kelvinValue);
                }
                if (isTintEnabled()) {
                    String str = "";
                    if (!(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_PHOTO_WHITE_BALANCE) == ((app.camera.settings2.CameraSettings) this.settings).settingsStore.getDefaultValue(SettingKey.BACK_PHOTO_WHITE_BALANCE))) {
                        str = getTintValue(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.COLOR_TINT));
                    }
                    WhiteBalanceMenuView whiteBalanceMenuView2 = this.menuView;
                    TintPanelAdapter tintPanelAdapter3 = whiteBalanceMenuView2.callback;
                    if (tintPanelAdapter3 != null) {
                        tintPanelAdapter3.setItemText(1, str);
                    }
                }
            }
        }
    }

    /**
     * Sets the level image on the active dialer: for kelvin with WHITE_BALANCE away from its
     * default, the KelvinLevelMapper image for the value is passed with true, or with false when
     * the mapper returns 0; every other case clears it with 0 and false.
     */
    public final void applyDialerValue(int i) {
        int i2 = this.selectedIndex;
        boolean z = false;
        if (i2 == 0) {
            if (!(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.WHITE_BALANCE) == ((app.camera.settings2.CameraSettings) this.settings).settingsStore.getDefaultValue(SettingKey.WHITE_BALANCE))) {
                int a = KelvinLevelMapper.getLevelImage(i);
                WhiteBalanceMenuView whiteBalanceMenuView = this.menuView;
                if (a != 0) {
                    z = true;
                }
                whiteBalanceMenuView.setLevelImage(a, z);
                return;
            }
        }
        this.menuView.setLevelImage(0, false);
    }

    /**
     * Configures the left panel button for the current setting: for kelvin an auto toggle with
     * selector icons (the high-contrast light variant when that mode is on), pro-sized and shown
     * per ConditionSupplier(8); for tint a reset button shown only while tint differs from its
     * default. A null currentSetting leaves the button unchanged.
     */
    public final void updateLeftButtonStyle() {
        if (this.currentSetting == SettingKey.KELVIN_VALUE) {
            int dimensionPixelSize = this.menuView.getContext().getResources().getDimensionPixelSize(R.dimen.pro_left_button_size);
            FloatingContainerWidget panel = this.menuView.binding.panel;
            panel.setIcons(
                    DeviceUtils.isHighContrastMode(this.menuView.getContext())
                            ? R.drawable.pro_manual_auto_selector_high_contrast
                            : R.drawable.pro_manual_auto_selector_light,
                    R.drawable.pro_manual_auto_selector_dark
            );
            this.menuView.binding.panel.setLeftButtonSize(dimensionPixelSize);
            this.menuView.binding.panel.setLeftButtonMargin(this.menuView.getResources().getDimensionPixelSize(R.dimen.pro_left_button_start_margin));
            this.menuView.binding.panel.setShowLeftButtonCondition(new ConditionSupplier(8));
            this.menuView.binding.panel.updateButtonVisibility(true);
        } else if (this.currentSetting == SettingKey.COLOR_TINT) {
            this.menuView.binding.panel.setIcons(R.drawable.quick_reset_light, R.drawable.quick_reset_dark);
            // (This condition, named app.condition.ViewCondition (declared nowhere), stood as
            // app/timer/ValueSupplier's default branch, built only here.)
            WhiteBalanceMenuView source = this.menuView;
            // The condition reaches the presenter through the view each time it is evaluated, so
            // it reflects the tint value at that moment rather than when it was built.
            this.menuView.binding.panel.setShowLeftButtonCondition(() -> {
                WhiteBalanceMenuPresenter presenter = (WhiteBalanceMenuPresenter) source.presenter;
                return !presenter.isAutoSetting(presenter.currentSetting);
            });
            this.menuView.binding.panel.updateButtonVisibility(true);
            this.menuView.binding.panel.setLeftButtonSize(this.menuView.getResources().getDimensionPixelSize(R.dimen.widget_floating_container_button_size));
            this.menuView.binding.panel.setLeftButtonMargin(this.menuView.getResources().getDimensionPixelSize(R.dimen.widget_floating_container_button_horizontal_margin));
        }
    }

    @Override
    public final void start() {
        // Registers the back callback and four setting listeners, lays out panel and list, then
        // selects item 0. Listener indices 0 to 3 stand for white balance, kelvin, tint and colour
        // temperature.
        Log.i("WhiteBalanceMenuPresenter", "start");
        registerBackInvoked();
        app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) this.settings;
        cameraSettings.addSettingListener(SettingKey.BACK_PHOTO_WHITE_BALANCE, new WhiteBalanceChangeListener(this, 0));
        cameraSettings.addSettingListener(SettingKey.BACK_PHOTO_KELVIN_VALUE, new WhiteBalanceChangeListener(this, 1));
        cameraSettings.addSettingListener(SettingKey.BACK_PHOTO_COLOR_TINT, new WhiteBalanceChangeListener(this, 2));
        cameraSettings.addSettingListener(SettingKey.COLOR_TEMPERATURE, new WhiteBalanceChangeListener(this, 3));
        Camera camera = (Camera) this.cameraContext;
        // The preview rectangle drives the guideline, both layouts and the panel bounds.
        Rect rect = camera.previewController.getPreviewLayoutRect();
        int previewHeight = camera.getPreviewHeight();
        this.menuView.previewRect = rect;
        // The bottom guideline is placed at the preview's top edge in pixels.
        this.menuView.binding.bottomGuideline.setGuidelineBegin(rect.top);
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.menuView.menuEntry).command)) {
            // A square preview changes where the indicator panel is anchored.
            boolean z = this.menuView.previewRect.width() == this.menuView.previewRect.height();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.menuView.binding.panel.getLayoutParams();
            // In ConstraintLayout 0 is the parent id and -1 clears a constraint, so start and end
            // to parent centre the panel horizontally.
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;
            // Non-square: panel top to the quick setting guideline with the indicator margin,
            // bottom cleared. Square: top cleared, panel bottom to the bottom guideline with no
            // margin.
            layoutParams.topToTop = z ? -1 : this.menuView.binding.quickSettingGuideline.getId();
            layoutParams.topToBottom = -1;
            layoutParams.topMargin = z ? 0 : this.menuView.getResources().getDimensionPixelSize(R.dimen.white_balance_menu_indicator_top_margin);
            layoutParams.bottomToTop = z ? this.menuView.binding.bottomGuideline.getId() : -1;
            layoutParams.bottomMargin = 0;
            this.menuView.binding.panel.setLayoutParams(layoutParams);
            // In the indicator layout the list sits right below the panel.
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.menuView.binding.categoryView.getLayoutParams();
            layoutParams2.endToEnd = 0;
            layoutParams2.startToStart = 0;
            layoutParams2.topToBottom = this.menuView.binding.panel.getId();
            layoutParams2.topMargin = this.menuView.getResources().getDimensionPixelSize(R.dimen.white_balance_menu_indicator_list_top_margin);
            layoutParams2.bottomToTop = -1;
            layoutParams2.bottomMargin = 0;
            this.menuView.binding.categoryView.setLayoutParams(layoutParams2);
        } else {
            // Regular layout: panel below the top guideline, list above it with the manual-setting
            // bottom margin.
            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.menuView.binding.panel.getLayoutParams();
            layoutParams3.endToEnd = 0;
            layoutParams3.startToStart = 0;
            layoutParams3.topToTop = -1;
            layoutParams3.topToBottom = this.menuView.binding.topGuideline.getId();
            layoutParams3.topMargin = this.menuView.getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
            layoutParams3.bottomToTop = -1;
            layoutParams3.bottomMargin = 0;
            this.menuView.binding.panel.setLayoutParams(layoutParams3);
            ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) this.menuView.binding.categoryView.getLayoutParams();
            layoutParams4.endToEnd = 0;
            layoutParams4.startToStart = 0;
            layoutParams4.topToBottom = -1;
            layoutParams4.topMargin = 0;
            layoutParams4.bottomToTop = this.menuView.binding.topGuideline.getId();
            layoutParams4.bottomMargin = this.menuView.getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_bottom_margin);
            this.menuView.binding.categoryView.setLayoutParams(layoutParams4);
        }
        // The category background needs laid-out views; if layout has not happened yet, the update
        // waits for the next global layout.
        if (this.menuView.isLaidOut()) {
            this.menuView.binding.categoryView.updateBackground(rect);
        } else {
            WhiteBalanceMenuView layoutView = this.menuView;
            layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the background is updated once, not on
                    // every layout pass.
                    layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutView.binding.categoryView.updateBackground(rect);
                }
            });
        }
        this.menuView.binding.panel.postBounds(previewHeight, rect);
        // Adapter selection and the auto button state are set from the stored white balance before
        // the dialer is built.
        this.menuView.setSelectItem(0);
        this.menuView.setAutoModeSelection(isAutoSetting(SettingKey.WHITE_BALANCE));
        // The tint list item is shown only when tint is offered, and enabled only while white
        // balance is manual.
        if (isTintEnabled()) {
            this.menuView.binding.categoryView.setVisibility(0);
            boolean z = !isAutoSetting(SettingKey.WHITE_BALANCE);
            TintPanelAdapter tintPanelAdapter = this.menuView.callback;
            if (tintPanelAdapter != null) {
                tintPanelAdapter.setItemEnabled(1, z);
            }
        }
        // On a first start currentSetting is still null, so this changes nothing; onItemSelected
        // right after sets it and styles the button again.
        updateLeftButtonStyle();
        // The menu always opens on the kelvin item.
        onItemSelected((BaseEntry) this.items.get(0));
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(getMenuType(), true);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).addListeners(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING), this);
    }

    @Override
    public final void stop() {
        // Mirrors start: listeners removed under the same keys and indices, list and panel hidden,
        // the visibility event sent as false and the popup listener dropped.
        Log.i("WhiteBalanceMenuPresenter", "stop");
        super.stop();
        app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) this.settings;
        cameraSettings.removeSettingListener(SettingKey.BACK_PHOTO_WHITE_BALANCE, new WhiteBalanceChangeListener(this, 0));
        cameraSettings.removeSettingListener(SettingKey.BACK_PHOTO_KELVIN_VALUE, new WhiteBalanceChangeListener(this, 1));
        cameraSettings.removeSettingListener(SettingKey.BACK_PHOTO_COLOR_TINT, new WhiteBalanceChangeListener(this, 2));
        cameraSettings.removeSettingListener(SettingKey.COLOR_TEMPERATURE, new WhiteBalanceChangeListener(this, 3));
        WhiteBalanceMenuView whiteBalanceMenuView = this.menuView;
        whiteBalanceMenuView.binding.categoryView.hide();
        whiteBalanceMenuView.binding.panel.hideWithAnimation(false);
        Camera camera = (Camera) this.cameraContext;
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(getMenuType(), false);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).removeListeners(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING), this);
    }

    /**
     * The auto (left) button's click, for the current index; the button state is read when this
     * runs.
     */
    public final void onLeftButtonClicked(FloatingContainerWidget floatingContainerWidget) {
        WhiteBalanceMenuPresenter whiteBalanceMenuPresenter = this;
        boolean isSelected = floatingContainerWidget.getLeftButton().isSelected();
        WhiteBalanceMenuView presenterView = whiteBalanceMenuPresenter.view;
        Log.v("WhiteBalanceMenuPresenter", "onLeftButtonClicked: position=" + whiteBalanceMenuPresenter.selectedIndex + ", isSelected=" + isSelected);
        int position = whiteBalanceMenuPresenter.selectedIndex;
        // Kelvin item: a selected auto button switches to manual (WHITE_BALANCE 1, KELVIN_VALUE
        // from pendingIndex, tint item enabled); otherwise it returns to auto (0) and disables the
        // tint item. The button is then set to the opposite of its read state and the labels
        // refreshed.
        if (position == 0) {
            app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) whiteBalanceMenuPresenter.settings;
            if (isSelected) {
                cameraSettings.setSettingValue(SettingKey.WHITE_BALANCE, 1);
                cameraSettings.setSettingValue(SettingKey.KELVIN_VALUE, whiteBalanceMenuPresenter.pendingIndex);
                TintPanelAdapter tintPanelAdapter = presenterView.callback;
                if (tintPanelAdapter != null) {
                    tintPanelAdapter.setTintEnabled(1, true);
                }
            } else {
                cameraSettings.setSettingValue(SettingKey.WHITE_BALANCE, 0);
                TintPanelAdapter tintPanelAdapter = presenterView.callback;
                if (tintPanelAdapter != null) {
                    tintPanelAdapter.setTintEnabled(1, false);
                }
            }
            whiteBalanceMenuPresenter.applyDialerValue(whiteBalanceMenuPresenter.pendingIndex);
            presenterView.setAnnounceForAccessibility((BaseEntry) whiteBalanceMenuPresenter.items.get(whiteBalanceMenuPresenter.selectedIndex));
            presenterView.setAutoModeSelection(!isSelected);
            whiteBalanceMenuPresenter.updateLabels();
            // The analytics flag is the button state read before this click was handled.
            SaLogUtil.sendBooleanDetail(SaLogEventId.WHITE_BALANCE_MENU_AUTO_BUTTON, isSelected);
        } else if (position == 1) {
            app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) whiteBalanceMenuPresenter.settings;
            cameraSettings.setSettingValue(SettingKey.COLOR_TINT, cameraSettings.settingsStore.getDefaultValue(SettingKey.COLOR_TINT));
            whiteBalanceMenuPresenter.updateLabels();
            presenterView.setDialerValue(cameraSettings.valueStore.getValue(SettingKey.COLOR_TINT) - whiteBalanceMenuPresenter.getValueOffset(whiteBalanceMenuPresenter.selectedIndex));
            // With selectedIndex 1 this only clears the level image.
            whiteBalanceMenuPresenter.applyDialerValue(cameraSettings.valueStore.getValue(SettingKey.COLOR_TINT));
        }
    }

    /**
     * The white balance dialer's scroll phase: a drag that starts on the first item switches to a
     * manual value (was ralvodor RalvoDorListener's white balance type, built only here).
     */
    public final void onDialerStateChanged(camera.dialer.ScrollPhase phase) {
        WhiteBalanceMenuPresenter whiteBalanceMenuPresenter = this;
        WhiteBalanceMenuView view = whiteBalanceMenuPresenter.view;
        app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) whiteBalanceMenuPresenter.settings;

        switch (phase) {
            case START:
                int curIndex = whiteBalanceMenuPresenter.selectedIndex;

                // Only the kelvin item reacts; a tint drag changes nothing here.
                if (curIndex == 0) {
                    // A drag that starts while WHITE_BALANCE is 0 (auto) switches to manual with
                    // pendingIndex as the kelvin value, and enables the tint item if tint is
                    // offered.
                    if (!(settings.getEffectiveValue(SettingKey.WHITE_BALANCE) != 0)) {
                        settings.setSettingValue(SettingKey.WHITE_BALANCE, 1);
                        settings.setSettingValue(SettingKey.KELVIN_VALUE, whiteBalanceMenuPresenter.pendingIndex);

                        if (whiteBalanceMenuPresenter.isTintEnabled()) {
                            TintPanelAdapter tintPanelAdapter = view.callback;
                            if (tintPanelAdapter != null) {
                                tintPanelAdapter.setTintEnabled(1,true);
                            }
                        }
                    }
                    // The announcement and auto button update happen on every kelvin drag start,
                    // even when already manual.
                    view.setAnnounceForAccessibility(whiteBalanceMenuPresenter.items.get(whiteBalanceMenuPresenter.selectedIndex));
                    view.setAutoModeSelection(false);
                }
                break;

            // Other scroll phases are ignored.
            default:
                break;
        }
    }

    /** The white balance dialer's position: the kelvin or tint value of the selected item. */
    public final void onDialerPositionChanged(int position) {
        WhiteBalanceMenuPresenter whiteBalanceMenuPresenter = this;
        app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) whiteBalanceMenuPresenter.settings;

        Log.v("WhiteBalanceMenuPresenter", "onSliderProgressChanged: mSliderSettingKey = " + whiteBalanceMenuPresenter.currentSetting + ", progress = " + position);
        SettingKey key = null;

        // Kelvin: the position is written only while BACK_PHOTO_WHITE_BALANCE is nonzero, so moves
        // while it is 0 leave KELVIN_VALUE untouched.
        if (whiteBalanceMenuPresenter.selectedIndex == 0) {
            whiteBalanceMenuPresenter.currentSetting = SettingKey.KELVIN_VALUE;

            SettingKey whiteBalanceKey = SettingKey.BACK_PHOTO_WHITE_BALANCE;

            if (settings.getEffectiveValue(whiteBalanceKey) != 0) {
                // Setting value = offset + position; e.g. offset 20 and position 35 give 55,
                // logged as 5500.
                int val = whiteBalanceMenuPresenter.getValueOffset(whiteBalanceMenuPresenter.selectedIndex) + position;

                key = whiteBalanceMenuPresenter.currentSetting;
                settings.setSettingValue(key, val);

                SaLogUtil.sendEventWithValue(SaLogEventId.WHITE_BALANCE_MENU_KELVIN_VALUE, (long) val * 100);
            }
        } else {
            // Tint: always written; e.g. tint resource 10 and position 13 give 3.
            whiteBalanceMenuPresenter.currentSetting = SettingKey.COLOR_TINT;

            int val = whiteBalanceMenuPresenter.getValueOffset(whiteBalanceMenuPresenter.selectedIndex) + position;

            key = whiteBalanceMenuPresenter.currentSetting;
            settings.setSettingValue(key, val);

            SaLogUtil.sendEventWithValue(SaLogEventId.WHITE_BALANCE_MENU_TINT_VALUE, val);
        }
        // Restyles the left button so the tint reset button's visibility follows the new value.
        whiteBalanceMenuPresenter.updateLeftButtonStyle();
    }

    /** Every dialer tick plays the slider haptic. */
    public final void onDialerTick(int position) {
        app.camera.settings.ContextProvider camera = this.camera;
        ((com.sec.android.app.camera.Camera) camera).playHaptic(com.sec.android.app.camera.interfaces.CameraContext.HapticPattern.SLIDER);
    }
}
