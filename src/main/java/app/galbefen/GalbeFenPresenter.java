/*
 * Runs the beauty quick-control menu: it works out which setting the on-screen dialer edits, has
 * GalbeFenView build that dialer, writes each slider move into CameraSettings and sends analytics
 * for the chosen level. The constructor derives commandId from the menu item type and, through
 * BeautyMetadata and MenuOptionRegistry, the photo beauty type command and the manual beauty
 * command. start then takes the photo path through refreshDialer when a photo beauty command
 * exists, or sets up a video beauty level dialer otherwise. sliderSettingKey is the shared state
 * those paths set, and onSliderProgressChanged, handleTouchEvent and needsStreamReconfigure read
 * it, so they rely on start having run first.
 */
package app.galbefen;

import android.util.Log;

import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.animation.ArrayFactory;
import beautylist.BeautyListController;
import app.camera.command2.MenuOptionRegistry;
import camera.dialer.DialerScale;
import camera.dialer.DialerScaleBuilder;
import camera.dialer.ScrollPhase;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.CameraCapabilities;
import animators.MenuItemMap;
import menu.AbstractMenuPresenter;
import app.camera4.ShootingModeTable;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera2.BeautyMetadata;
import app.camera.touch.ViewVisibilityManager;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class GalbeFenPresenter extends AbstractMenuPresenter {
    /**
     * The photo beauty type command for commandId, or EMPTY when BeautyMetadata has no photo
     * beauty key for it; EMPTY sends start and handleTouchEvent down the video beauty path.
     */
    public final CameraCommand beautyCommandId;
    /**
     * Can be null; clear and start forward to it only when it is set.
     */
    public BeautyListController subPresenter;
    public final GalbeFenView menuLayer;
    public final CameraSettings settings;
    public final CameraCommand commandId;
    public final CameraSession cameraSession;
    /**
     * The manual beauty command for commandId, or EMPTY when there is no manual beauty key; its
     * current option picks the manual dialer for the OFF and CUSTOM beauty types.
     */
    public final CameraCommand fallbackCommandId;
    public final ContextProvider activity;
    /**
     * The setting the dialer edits, chosen by start, refreshDialer or refreshManualBeautyDialer;
     * it is null until one of them runs.
     */
    public SettingKey sliderSettingKey;
    /**
     * Slider level recorded for stream reconnection; 0 means no nonzero level is recorded, which
     * onSliderProgressChanged checks before reconnecting.
     */
    public int lastSmartProgress = 0;

    public GalbeFenPresenter(ContextProvider contextProvider, GalbeFenView galbeFenView, CameraSession cameraSession, MenuItemType menuItemType) {
        super(contextProvider, galbeFenView, menuItemType);
        this.activity = contextProvider;
        // Casts the provider to Camera, so any other ContextProvider fails here with
        // ClassCastException.
        this.settings = ((Camera) contextProvider).cameraSettings;
        this.menuLayer = galbeFenView;
        this.cameraSession = cameraSession;
        this.commandId = (CameraCommand) new MenuItemMap(19).get(menuItemType);
        // Both beauty lookups test for a null key first and fall back to EMPTY instead of querying
        // the registry.
        if (BeautyMetadata.getPhotoBeautyKey(this.commandId) == null) {
            this.beautyCommandId = CameraCommand.EMPTY;
        } else {
            this.beautyCommandId = MenuOptionRegistry.findCommand(BeautyMetadata.getPhotoBeautyKey(this.commandId), -1);
        }
        if (BeautyMetadata.getManualBeautyKey(this.commandId) == null) {
            this.fallbackCommandId = CameraCommand.EMPTY;
        } else {
            this.fallbackCommandId = MenuOptionRegistry.findCommand(BeautyMetadata.getManualBeautyKey(this.commandId), -1);
        }
        // Manual beauty settings holding a value outside this list are reset to their default
        ArrayList arrayList = new ArrayList();
        com.samsung.android.sdk.scs.ai.core.a_2.addFourIntegers(3, arrayList, 7, 8, 9);
        // The same allowed list applies to both the back and the front manual beauty settings.
        addMissingDefault(SettingKey.BACK_MANUAL_BEAUTY, arrayList);
        addMissingDefault(SettingKey.FRONT_MANUAL_BEAUTY, arrayList);
    }

    /**
     * Hides the visible menu and resets the key screen with 0, the same steps closeQuickControl
     * takes without its analytics event, and always returns true.
     */
    @Override
    public final boolean handleBackInvoked() {
        Log.i("GalbeFenPresenter", "handleBackInvoked");
        Camera camera = (Camera) this.activity;
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        camera.getLayerManagerView().getKeyScreenLayerManager().updateKeyScreen(0);
        return true;
    }

    @Override
    public final void clear() {
        BeautyListController beautyListController = this.subPresenter;
        if (beautyListController != null) {
            beautyListController.clear();
        }
    }

    /**
     * True only when the current session's capabilities include
     * VIDEO_BEAUTY_NEED_RECONFIGURE_STREAM and the slider edits a video beauty level; photo beauty
     * keys always give false, even on such devices.
     */
    public final boolean needsStreamReconfigure() {
        if (((CameraCapabilities) ((CommonEngine) this.cameraSession).getCurrentCameraSession()).capability.availableFeatures.contains(AvailableFeature.VIDEO_BEAUTY_NEED_RECONFIGURE_STREAM)) {
            SettingKey settingKey = this.sliderSettingKey;
            if (settingKey == SettingKey.FRONT_VIDEO_BEAUTY_LEVEL || settingKey == SettingKey.BACK_VIDEO_BEAUTY_LEVEL) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the VOLUME_KEY_TO setting is 1 at this moment; any other value gives false.
     */
    @Override
    public final boolean onVolumeKeyDown() {
        return ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.VOLUME_KEY_TO) == 1;
    }

    /**
     * Order: prepareMenu, the preview bottom line for the view, MENU_EFFECT visibility on, then
     * the dialer, then subPresenter, the analytics screen id and last the floating container's
     * orientation from the preview bottom and height.
     */
    @Override
    public final void start() {
        CameraCommand cameraCommand = this.commandId;
        Log.v("GalbeFenPresenter", "start commandId = " + cameraCommand);
        prepareMenu();
        ContextProvider contextProvider = this.activity;
        GalbeFenView galbeFenView = this.menuLayer;
        Camera camera = (Camera) contextProvider;
        int i = camera.previewController.getPreviewLayoutRect().bottom;
        galbeFenView.setPreviewBottomLine(i);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_EFFECT, true);
        // With a photo beauty command, refreshDialer(true) chooses the key and builds the dialer
        // from the current beauty type.
        if (this.beautyCommandId != CameraCommand.EMPTY) {
            refreshDialer(true);
        } else {
            // Any command other than BACK_VIDEO_BEAUTY_MENU uses the front video beauty level.
            if (cameraCommand == CameraCommand.BACK_VIDEO_BEAUTY_MENU) {
                this.sliderSettingKey = SettingKey.BACK_VIDEO_BEAUTY_LEVEL;
            } else {
                this.sliderSettingKey = SettingKey.FRONT_VIDEO_BEAUTY_LEVEL;
            }
            int integer = contextProvider.getApplicationContext().getResources().getInteger(R.integer.manual_beauty_level_num_of_step);
            SettingKey settingKey = this.sliderSettingKey;
            CameraSettings cameraSettings = this.settings;
            int value = ((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(settingKey);
            Log.v("GalbeFenPresenter", "refreshVideoBeautyDialer : mSliderSettingKey = " + this.sliderSettingKey + ", sliderLevel = " + value);
            // The dialer starts at the stored level; false takes the place of the flag that
            // refreshManualBeautyDialer fills from brightenKeys.
            galbeFenView.createDialer(R.string.beauty_smoothness, integer, value, false);
        }
        BeautyListController beautyListController = this.subPresenter;
        if (beautyListController != null) {
            beautyListController.start();
        }
        SaLogUtil.setScreenId(com.samsung.context.sdk.samsunganalytics.internal.sender.b.J(cameraCommand));
        int i2 = camera.previewController.getPreviewLayoutRect().bottom;
        int previewHeight = camera.getPreviewHeight();
        galbeFenView.binding.floatingContainer.postOrientation(i2, previewHeight);
    }

    /**
     * Runs the superclass stop first, then applies a deferred effect change, hides the effect and
     * floating containers and turns MENU_EFFECT visibility off.
     */
    @Override
    public final void stop() {
        super.stop();
        GalbeFenView galbeFenView = this.menuLayer;
        // When the view has pendingEffectReset set, stop writes BEAUTY_EFFECT_ENABLED as 1 through
        // the view's presenter, which it casts to GalbeFenPresenter, and then clears the flag, so
        // the write happens once for each time the flag is set.
        if (galbeFenView.pendingEffectReset) {
            ((app.camera.settings2.CameraSettings) ((GalbeFenPresenter) galbeFenView.presenter).settings).setSettingValue(SettingKey.BEAUTY_EFFECT_ENABLED, 1);
            galbeFenView.pendingEffectReset = false;
        }
        galbeFenView.binding.effectContainer.setVisibility(4);
        galbeFenView.binding.floatingContainer.hideWithAnimation(false);
        ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_EFFECT, false);
    }

    /**
     * Sends the QUICK_CONTROL_CLOSE analytics event with the face value, then closes the menu the
     * same way handleBackInvoked does.
     */
    public final void closeQuickControl() {
        SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_CLOSE, CameraSettingValue.QUICK_CONTROL_CLOSE_FACE);
        Camera camera = (Camera) this.activity;
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        camera.getLayerManagerView().getKeyScreenLayerManager().updateKeyScreen(0);
    }

    /**
     * Only ordinal 0 and ordinal 2 have any effect; every other phase is ignored.
     */
    public final void handleTouchEvent(ScrollPhase scrollPhase) {
        int ordinal = scrollPhase.ordinal();
        if (ordinal != 0) {
            if (ordinal == 2) {
                CameraCommand cameraCommand = CameraCommand.EMPTY;
                CameraCommand cameraCommand2 = this.beautyCommandId;
                CameraSettings cameraSettings = this.settings;
                // Photo path: analytics is sent only when the current beauty type resolves to a
                // CUSTOM command, and then under the manual beauty command's event id; OFF and
                // SMART send nothing.
                if (cameraCommand2 != cameraCommand) {
                    SettingKey setting = MenuOptionRegistry.getSetting(cameraCommand2);
                    CameraCommand findCommand = MenuOptionRegistry.findCommand(setting, ((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(setting));
                    if (findCommand == CameraCommand.BACK_PHOTO_BEAUTY_TYPE_CUSTOM || findCommand == CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM) {
                        SettingKey setting2 = MenuOptionRegistry.getSetting(this.fallbackCommandId);
                        CameraCommand findCommand2 = MenuOptionRegistry.findCommand(setting2, ((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(setting2));
                        // getOrDefault yields INVALID for unmapped commands, so requireNonNull
                        // throws only when the map stores null for that command.
                        SaLogEventId cameraButtonId = (SaLogEventId) SettingRegistry.modeSettingMapB.getOrDefault(findCommand2, SaLogEventId.INVALID);
                        Objects.requireNonNull(cameraButtonId, "Invalid commandId : " + findCommand2);
                        ParamMapHelper.sendBeautyCommand((app.camera.settings2.CameraSettings) cameraSettings, this.sliderSettingKey, cameraButtonId);
                        return;
                    }
                    return;
                }
                // Video path: a level that was nonzero at ordinal 0 and is now 0 triggers
                // reconnectMaker. For example, lastSmartProgress 5 from the earlier phase and a
                // current level of 0 reconnects; a current level of 2 does not.
                if (needsStreamReconfigure() && this.lastSmartProgress != 0) {
                    SettingKey settingKey = this.sliderSettingKey;
                    if (((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(settingKey) == 0) {
                        ((CommonEngine) this.cameraSession).reconnectMaker();
                    }
                }
                // The video path always logs the current level under commandId's event id, after
                // any reconnect.
                SaLogEventId cameraButtonId2 = (SaLogEventId) SettingRegistry.modeSettingMapB.getOrDefault(this.commandId, SaLogEventId.INVALID);
                Objects.requireNonNull(cameraButtonId2, "Invalid commandId : " + this.commandId);
                SettingKey settingKey2 = this.sliderSettingKey;
                ParamMapHelper.sendBeautyCommand((app.camera.settings2.CameraSettings) cameraSettings, settingKey2, cameraButtonId2);
                return;
            }
        } else if (needsStreamReconfigure()) {
            SettingKey settingKey3 = this.sliderSettingKey;
            this.lastSmartProgress = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(settingKey3);
        }
    }

    /**
     * Writes progress into the sliderSettingKey setting before the reconnect check.
     */
    public final void onSliderProgressChanged(int i) {
        Log.v("GalbeFenPresenter", "onSliderProgressChanged : mSliderSettingKey = " + this.sliderSettingKey + ", progress = " + i);
        SettingKey settingKey = this.sliderSettingKey;
        CameraSettings cameraSettings = this.settings;
        ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(settingKey, i);
        // Reconnects only on a move from 0 to a positive level: with lastSmartProgress 0, progress
        // 3 records 3 and reconnects, and a following progress 4 finds 3 recorded and does not
        // reconnect; handleTouchEvent covers the return to 0.
        if (needsStreamReconfigure() && this.lastSmartProgress == 0 && i > 0) {
            this.lastSmartProgress = i;
            ((CommonEngine) this.cameraSession).reconnectMaker();
        }
    }

    /**
     * Builds the dialer for the current photo beauty type, then updates the beauty layout with z.
     * OFF and CUSTOM go to the manual dialer for the manual beauty command's current option; SMART
     * builds an intensity dialer here; any other command rebuilds no dialer but still updates the
     * layout. A null findCommand result makes the switch throw NullPointerException.
     */
    public final void refreshDialer(boolean z) {
        SettingKey setting = MenuOptionRegistry.getSetting(this.beautyCommandId);
        CameraCommand findCommand = MenuOptionRegistry.findCommand(setting, ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(setting));
        GalbeFenView galbeFenView = this.menuLayer;
        switch (findCommand) {
            case BACK_PHOTO_BEAUTY_TYPE_OFF:
            case FRONT_PHOTO_BEAUTY_TYPE_OFF:
            case BACK_PHOTO_BEAUTY_TYPE_CUSTOM:
            case FRONT_PHOTO_BEAUTY_TYPE_CUSTOM:
                SettingKey setting2 = MenuOptionRegistry.getSetting(this.fallbackCommandId);
                CameraSettings cameraSettings = this.settings;
                refreshManualBeautyDialer(MenuOptionRegistry.findCommand(setting2, ((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(setting2)));
                break;
            case BACK_PHOTO_BEAUTY_TYPE_SMART:
            case FRONT_PHOTO_BEAUTY_TYPE_SMART:
                // The SMART case is shared, so the key is picked again according to which side's
                // command matched.
                if (findCommand == CameraCommand.BACK_PHOTO_BEAUTY_TYPE_SMART) {
                    this.sliderSettingKey = SettingKey.BACK_SMART_BEAUTY_LEVEL;
                } else {
                    this.sliderSettingKey = SettingKey.FRONT_SMART_BEAUTY_LEVEL;
                }
                int integer = this.activity.getApplicationContext().getResources().getInteger(R.integer.smart_beauty_level_num_of_step);
                CameraSettings cameraSettings2 = this.settings;
                SettingKey settingKey = this.sliderSettingKey;
                int value = ((app.camera.settings2.CameraSettings) cameraSettings2).getEffectiveValue(settingKey);
                Log.v("GalbeFenPresenter", "refreshSmartBeautyDialer : mSliderSettingKey = " + this.sliderSettingKey + ", sliderLevel = " + value);
                DialerScaleBuilder createDefault = DialerScaleBuilder.createDefault();
                createDefault.setTotalStep(integer);
                createDefault.setTickDistance(galbeFenView.getResources().getDimensionPixelSize(R.dimen.beauty_dialer_tick_distance));
                // One label per step from 0 to steps minus 1, each made by ArrayFactory(24); for
                // example, 5 steps give labels for 0 to 4.
                createDefault.setLabels(IntStream.rangeClosed(0, integer - 1).mapToObj(new ArrayFactory(24)).collect(Collectors.toList()));
                DialerScale build = createDefault.build();
                galbeFenView.dialer = new Dialer(galbeFenView.getContext());
                galbeFenView.dialer.bindModelWithoutOffset(R.string.intensity, build);
                galbeFenView.dialer.setDialerScrollListener(new BeautyEventListenerImpl(galbeFenView, 1));
                FloatingContainerWidget floatingContainerWidget = galbeFenView.binding.floatingContainer;
                // The stored level is applied only after the floating container has been laid out,
                // through runAfterLayout.
                DialerSetupRunnable dialerSetupRunnable = new DialerSetupRunnable(galbeFenView, floatingContainerWidget, value, 1);
                floatingContainerWidget.runAfterLayout(dialerSetupRunnable);
                break;
        }
        // Before the view's first layout, the layout update waits for a one-shot global layout
        // listener that carries the same command and flag.
        if (galbeFenView.isLaidOut()) {
            galbeFenView.updateBeautyLayout(findCommand, z);
        } else {
            galbeFenView.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(galbeFenView, findCommand, z));
        }
    }

    /**
     * Points the slider at the setting menuKeys lists for cameraCommand and builds a dialer titled
     * from the command's mode info, using the manual step count, the stored level and whether the
     * key is a brighten key.
     */
    public final void refreshManualBeautyDialer(CameraCommand cameraCommand) {
        EnumMap enumMap = BeautyMetadata.menuKeys;
        SettingKey settingKey = null;
        // A command missing from menuKeys leaves sliderSettingKey null.
        if (enumMap.containsKey(cameraCommand)) {
            settingKey = (SettingKey) enumMap.get(cameraCommand);
        }
        this.sliderSettingKey = settingKey;
        int titleRes = ShootingModeTable.getModeInfo(cameraCommand).getTitleRes();
        int integer = this.activity.getApplicationContext().getResources().getInteger(R.integer.manual_beauty_level_num_of_step);
        SettingKey settingKey2 = this.sliderSettingKey;
        CameraSettings cameraSettings = this.settings;
        int value = ((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(settingKey2);
        boolean contains = BeautyMetadata.brightenKeys.contains(this.sliderSettingKey);
        Log.v("GalbeFenPresenter", "refreshManualBeautyDialer : mSliderSettingKey = " + this.sliderSettingKey + ", sliderLevel = " + value);
        this.menuLayer.createDialer(titleRes, integer, value, contains);
    }

    /**
     * Keeps a value found in the list; otherwise writes the store's default for settingKey. For
     * example, if the list held only 10 and 20 and the setting held 15, the setting would be reset
     * to its default.
     */
    public final void addMissingDefault(SettingKey settingKey, ArrayList arrayList) {
        CameraSettings cameraSettings = this.settings;
        if (!arrayList.contains(((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(settingKey))) {
            ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(settingKey, ((app.camera.settings2.CameraSettings) cameraSettings).settingsStore.getDefaultValue(settingKey));
        }
    }
}
