/*
 * Drives the exposure monitor menu and keeps its panel, settings, popups and camera engine in
 * step. start shows the panel for the stored EXPOSURE_MONITOR item, applies that item's mode to
 * the AE/AF manager and registers listeners; onItemClicked changes the item, rebuilds tips and may
 * request a preview animation; stop undoes what start registered. Shared state lives in
 * CameraSettings: EXPOSURE_MONITOR picks the item, EXPOSURE_MONITOR_ZEBRA_PATTERN indexes the
 * zebra level, and PRO_TIPS_TYPE is set to Integer.MIN_VALUE whenever tips are hidden or the menu
 * stops. The host must be a Camera and the model a CommonEngine wherever they are cast.
 */
package app.ralvodor;

import android.graphics.Rect;
import android.util.Log;

import app.analytics.SaLogUtil;
import app.camera.control.CameraSession;
import app.camera.control.CameraState;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;
import app.camera.settings.PendingAction;
import app.camera.settings.PreviewController;
import app.camera.settings.ResultListener;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.camera.touch.ViewVisibilityManager;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import taltavia.ViewVisibilityListener;
import menu.AbstractMenuPresenter;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.EnumSet;
import java.util.Locale;

public final class RalvoDorPresenter extends AbstractMenuPresenter implements FocusAreaListener, DismissListener {
    /**
     * Built once so that start and stop pass this same instance, and the listener removed is the
     * one that was added.
     */
    public final ViewVisibilityListener visibilityListener = new ViewVisibilityListener(this, 1);
    /**
     * Cast to CommonEngine wherever it is used: for capture state, recording state, AE/AF mode and
     * camera switching.
     */
    public final CameraSession model;

    public RalvoDorPresenter(ContextProvider camera, RalvoDorView view, CameraSession model, MenuItemType menuType) {
        super(camera, view, menuType);
        this.model = model;
    }

    @Override
    public final void onDismiss() {
        // Lays the panel out again from the current preview rect bottom, preview height and
        // expanded flag, the same three inputs that start and onItemClicked use.
        RalvoDorContract contract = (RalvoDorContract) view;
        ContextProvider cameraRef;
        ContextProvider host = cameraRef = this.camera;
        Camera camera = (Camera) cameraRef;
        int bottom = camera.previewController.getPreviewLayoutRect().bottom;
        int previewHeight = camera.getPreviewHeight();
        boolean previewFlag = ((Camera) host).previewController.previewExpanded;
        ((RalvoDorView) contract).updateLayout(bottom, previewHeight, previewFlag);
    }

    @Override
    public final boolean handleTouch(int x, int y, boolean tapped) {
        // Logs a close by preview tap only when the superclass consumed the touch and it was a
        // tap; the superclass result is returned unchanged.
        boolean handled = super.handleTouch(x, y, tapped);
        if (handled && tapped) {
            SaLogUtil.sendDetail(SaLogEventId.PRO_EXPOSURE_MONITOR_CLOSE, CameraSettingValue.CLOSED_BY_PREVIEW_TAP);
        }
        return handled;
    }

    @Override
    public final boolean handleBackInvoked() {
        // Logged before super runs, and true is returned regardless of super, so back is always
        // reported as handled here.
        SaLogUtil.sendDetail(SaLogEventId.PRO_EXPOSURE_MONITOR_CLOSE, CameraSettingValue.CLOSED_BY_NAVIGATION_BACK);
        super.handleBackInvoked();
        return true;
    }

    @Override
    public final void clear() {}

    @Override
    public final boolean isTouchOutsideKeyScreens(int x, int y) {
        // A touch inside the tips view while PRO_TIPS_TYPE is Integer.MIN_VALUE reports false;
        // every other touch, including one in the tips view while a tip type is set, is decided by
        // the superclass.
        if (((RalvoDorView) (RalvoDorContract) view).getProTipsViewVisibleRect().contains(x, y)) {
            SettingKey key = SettingKey.PRO_TIPS_TYPE;
            if (((CameraSettings) settings).getEffectiveValue(key) == Integer.MIN_VALUE) {
                return false;
            }
        }
        return super.isTouchOutsideKeyScreens(x, y);
    }

    /**
     * Hides both tip popups, sets PRO_TIPS_TYPE to Integer.MIN_VALUE and deselects the tips
     * button; isTouchOutsideKeyScreens tests for that same MIN_VALUE.
     */
    public final void hideProTips() {
        SettingConstants popupLayerManager = ((Camera) camera).getLayerManagerView().getPopupLayerManager();
        TipType[] popups = {TipType.PRO_TIPS_FALSE_COLOR, TipType.PRO_TIPS_ZEBRA_PATTERN};
        ((PopupLayerView) popupLayerManager).hidePopups(popups);
        SettingKey key = SettingKey.PRO_TIPS_TYPE;
        ((CameraSettings) settings).setSettingValue(key, Integer.MIN_VALUE);
        ((RalvoDorView) (RalvoDorContract) view).setTipsButtonSelected(false);
    }

    /**
     * True when either the false color or the zebra pattern tip popup is visible; it reads popup
     * state, not PRO_TIPS_TYPE.
     */
    public final boolean isProTipsShowing() {
        SettingConstants popupLayerManager = ((Camera) camera).getLayerManagerView().getPopupLayerManager();
        TipType[] popups = {TipType.PRO_TIPS_FALSE_COLOR, TipType.PRO_TIPS_ZEBRA_PATTERN};
        return ((PopupLayerView) popupLayerManager).isAnyPopupVisible(popups);
    }

    /**
     * Clicks are ignored while the engine is CAPTURING or PREPARING; in that case only the warning
     * at the end is logged and nothing changes.
     */
    public final void onItemClicked(int position) {
        CameraState capturing = CameraState.CAPTURING;
        CommonEngine engine = (CommonEngine) model;
        if (!engine.captureState.equals(capturing)) {
            CameraState preparing = CameraState.PREPARING;
            if (!engine.captureState.equals(preparing)) {
                androidx.room.coroutines.b.logInfoInt(position, "onItemClicked: ", "RalvoDorPresenter");
                SettingKey key = SettingKey.EXPOSURE_MONITOR;
                CameraSettings settings = (CameraSettings) this.settings;
                // Read before the new value is stored by setSettingValue, so the animation test
                // below compares the old item with the new one.
                int previousValue = settings.getEffectiveValue(key);
                RalvoDorView monitor = (RalvoDorView) (RalvoDorContract) view;
                monitor.setItemSelected(position);
                ContextProvider cameraRef;
                ContextProvider host = cameraRef = this.camera;
                Camera camera = (Camera) cameraRef;
                monitor.updateLayout(camera.previewController.getPreviewLayoutRect().bottom, camera.getPreviewHeight(), ((Camera) host).previewController.previewExpanded);
                int defaultValue = 0;
                // Passes false here, while start passes true for the same call.
                monitor.showItem(position, false);
                monitor.setSliderValue(settings.getEffectiveValue(SettingKey.EXPOSURE_MONITOR_ZEBRA_PATTERN));
                // Captured before the setting changes, so tips that were visible are rebuilt for
                // the new item further down.
                boolean proTipsShowing = isProTipsShowing();
                SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
                // Hides any exposure monitor toast that start left on screen, on every accepted
                // click.
                TipType[] popups = {TipType.PRO_EXPOSURE_MONITOR_SLIDER_TOAST, TipType.PRO_EXPOSURE_MONITOR_TOAST,
                        TipType.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST};
                ((PopupLayerView) popupLayerManager).hidePopups(popups);
                // Must come before toggleProTips, which picks the tip from EXPOSURE_MONITOR:
                // clicking 1 with tips showing shows the zebra pattern tip and sets PRO_TIPS_TYPE
                // to 2, and clicking 2 shows the false color tip and sets it to 1.
                settings.setSettingValue(key, position);
                monitor.updateLeftButtonEnabled();
                if (proTipsShowing) {
                    hideProTips();
                    // Clicking 0 only hides the tips, since toggleProTips shows nothing for 0.
                    if (position != 0) {
                        toggleProTips();
                    }
                }
                applyExposureMode(position);
                ShootingModeFeatureProvider featureProvider = camera.captureCapability;
                // Animate the preview only when switching between "off" and an active monitor mode
                if (featureProvider != null && featureProvider.currentFeature.isActive() && !engine.recordingManager.isRecording() && previousValue != position && (previousValue == 0 ? 1 : 0) != (position == 0 ? 1 : defaultValue)) {
                    PreviewController previewAnimationLayerManager = camera.getLayerManagerView().getPreviewAnimationLayerManager();
                    PendingAction previewChange = PendingAction.PREVIEW_CHANGE;
                    ResultListener callback = this::switchOrReconnectCamera;
                    Rect rect = camera.previewController.getPreviewLayoutRect();
                    ((PreviewAnimationLayerView) previewAnimationLayerManager).requestPreviewAnimation(previewChange, callback, rect);
                }
                return;
            }
        }
        // Reached only when the capture state blocks the click.
        androidx.compose.remote.core.operations.a_2.logWarnIntBetween(position, "onItemClicked: ",
                " returned because not supported capture state", "RalvoDorPresenter");
    }

    /**
     * The preview change animation's cancel callback (it stood as keyscreen/CallbackDispatcher
     * kind 13, built only here).
     */
    private void switchOrReconnectCamera() {
        // Asks the engine for the next camera id with false; an id that differs from the current
        // setting switches cameras, and the same id reconnects the current one.
        CommonEngine model = (CommonEngine) this.model;
        CameraId nextId = model.getNextCameraId(false);
        if (nextId != this.settings.getCameraId()) {
            ((CommonEngine) this.model).switchCameraAfterCapture(nextId);
        } else {
            ((CommonEngine) this.model).reconnectMaker();
        }
    }

    /**
     * Only position 1 carries a level, taken from the zebra pattern value array at the stored
     * index and parsed as an int, so index 2 reads the third entry. An index outside the array
     * throws ArrayIndexOutOfBoundsException, and an entry that is not a number throws
     * NumberFormatException. Every other position sends level 0.
     */
    public final void applyExposureMode(int position) {
        int level;
        if (position == 1) {
            SettingKey key = SettingKey.EXPOSURE_MONITOR_ZEBRA_PATTERN;
            int zebraIndex = ((CameraSettings) settings).getEffectiveValue(key);
            level = Integer.valueOf(camera.getApplicationContext().getResources()
                    .getStringArray(R.array.exposure_monitor_zebra_pattern_value)[zebraIndex]);
        } else {
            level = 0;
        }
        androidx.room.coroutines.b.logInfoTwoInts("setRalvoDorMode position : ", position, ", level : ", level,
                "RalvoDorPresenter");
        ((CommonEngine) model).getAeAfManager().setRalvoDorMode(position, level);
    }

    /**
     * It only ever shows a tip: EXPOSURE_MONITOR 1 sets PRO_TIPS_TYPE to 2 and shows the zebra
     * pattern tip, 2 sets it to 1 and shows the false color tip, and any other value, 0 included,
     * returns with no popup, log or button change.
     */
    public final void toggleProTips() {
        SettingKey key = SettingKey.EXPOSURE_MONITOR;
        CameraSettings settings = (CameraSettings) this.settings;
        int previousValue = settings.getEffectiveValue(key);
        TipType tipType;
        CameraSettingValue settingValue;
        if (previousValue == 1) {
            settings.setSettingValue(SettingKey.PRO_TIPS_TYPE, 2);
            tipType = TipType.PRO_TIPS_ZEBRA_PATTERN;
            settingValue = CameraSettingValue.PRO_TIPS_ZEBRA_PATTERN;
        } else {
            if (previousValue != 2) {
                return;
            }
            settings.setSettingValue(SettingKey.PRO_TIPS_TYPE, 1);
            tipType = TipType.PRO_TIPS_FALSE_COLOR;
            settingValue = CameraSettingValue.PRO_TIPS_FALSE_COLOR;
        }
        ((PopupLayerView) ((Camera) camera).getLayerManagerView().getPopupLayerManager()).showPopup(tipType);
        SaLogUtil.sendDetail(SaLogEventId.PRO_HELP_TIPS, settingValue);
        ((RalvoDorView) (RalvoDorContract) view).setTipsButtonSelected(true);
    }

    @Override
    public final boolean onVolumeKeyDown() {
        // Hides the exposure monitor menu and consumes the key by returning true.
        MenuLayer menuLayerManager = ((Camera) camera).getLayerManagerView().getMenuLayerManager();
        MenuItemType menuType = MenuItemType.EXPOSURE_MONITOR_MENU;
        ((MenuLayerView) menuLayerManager).hideMenu(menuType);
        return true;
    }

    @Override
    public final void start() {
        Log.i("RalvoDorPresenter", "start");
        // prepare runs before any listener or view update.
        prepare();
        ContextProvider cameraRef;
        ContextProvider host = cameraRef = this.camera;
        Camera camera = (Camera) cameraRef;
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        // Registered with the shared visibilityListener; stop removes the same element and
        // listener pair.
        EnumSet events = EnumSet.of(ScreenElement.SHOOTING_MODE_PRO_TIPS);
        ViewVisibilityListener listener = visibilityListener;
        ((ViewVisibilityManager) viewVisibilityEventManager).addListeners(events, listener);
        SettingKey key = SettingKey.EXPOSURE_MONITOR;
        CameraSettings settings = (CameraSettings) this.settings;
        int previousValue = settings.getEffectiveValue(key);
        camera.getClass();
        String stringExtra = camera.getIntent().getStringExtra("menu_name");
        // A menu_name intent extra equal to "exposure_monitor_menu" (the enum name lowercased with
        // Locale.US, so locale casing rules cannot change it) forces item 2 for this start only;
        // the stored setting is not written.
        if (MenuItemType.EXPOSURE_MONITOR_MENU.name().toLowerCase(Locale.US).equals(stringExtra)) {
            previousValue = 2;
        }
        RalvoDorContract contract = (RalvoDorContract) view;
        int bottom = camera.previewController.getPreviewLayoutRect().bottom;
        int previewHeight = camera.getPreviewHeight();
        boolean previewFlag = ((Camera) host).previewController.previewExpanded;
        RalvoDorView monitor = (RalvoDorView) contract;
        // Layout, selection and engine mode are applied before the panel is shown; the item is
        // then displayed with true, unlike the false that onItemClicked passes.
        monitor.updateLayout(bottom, previewHeight, previewFlag);
        monitor.setItemSelected(previousValue);
        applyExposureMode(previousValue);
        monitor.showPanel();
        monitor.showItem(previousValue, true);
        monitor.setSliderValue(settings.getEffectiveValue(SettingKey.EXPOSURE_MONITOR_ZEBRA_PATTERN));
        monitor.updateLeftButtonEnabled();
        // The tips button starts selected only if a tip popup is already visible.
        monitor.setTipsButtonSelected(isProTipsShowing());
        ViewVisibilityEvents viewVisibilityEventManager1 = camera.getLayerManagerView().getViewVisibilityEventManager();
        // Visibility true here pairs with false in stop, and the rect and area listeners added
        // next are removed there too.
        ScreenElement screenElement = ScreenElement.MENU_EXPOSURE_MONITOR;
        ((ViewVisibilityManager) viewVisibilityEventManager1).sendVisibilityEvent(screenElement, true);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
        camera.previewController.addAreaListener(this);
        // Exactly one toast is shown: the landscape recording toast when recording or switching at
        // orientation 90 or -90, otherwise the slider toast for item 1, otherwise the general
        // toast, so item 2 at orientation 0 gets the general toast.
        if (camera.isRecordingOrSwitching() && (monitor.getOrientation() == 90 || monitor.getOrientation() == -90)) {
            SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
            TipType tipType = TipType.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST;
            ((PopupLayerView) popupLayerManager).showPopupWithResId(R.string.Title_Exposure_monitor, tipType);
            return;
        }
        if (previousValue == 1) {
            SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
            TipType tipType = TipType.PRO_EXPOSURE_MONITOR_SLIDER_TOAST;
            ((PopupLayerView) popupLayerManager).showPopupWithResId(R.string.Title_Exposure_monitor, tipType);
            return;
        }
        SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
        TipType tipType = TipType.PRO_EXPOSURE_MONITOR_TOAST;
        ((PopupLayerView) popupLayerManager).showPopupWithResId(R.string.Title_Exposure_monitor, tipType);
    }

    @Override
    public final void stop() {
        Log.i("RalvoDorPresenter", "stop");
        // The superclass stop runs first, then each registration made in start is undone.
        super.stop();
        Camera camera = (Camera) this.camera;
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        EnumSet events = EnumSet.of(ScreenElement.SHOOTING_MODE_PRO_TIPS);
        ViewVisibilityListener listener = visibilityListener;
        ((ViewVisibilityManager) viewVisibilityEventManager).removeListeners(events, listener);
        RalvoDorView monitor = (RalvoDorView) (RalvoDorContract) view;
        // The slider is hidden, and tipsView is set back to alpha 1 and View.INVISIBLE (4), so it
        // is left opaque but hidden.
        monitor.viewHolder.sliderWrapper.setShown(false);
        monitor.viewHolder.tipsView.setAlpha(1.0F);
        monitor.viewHolder.tipsView.setVisibility(4);
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
        // Every popup is hidden, not only the tip popups, and PRO_TIPS_TYPE is set to
        // Integer.MIN_VALUE as in hideProTips.
        SettingKey key = SettingKey.PRO_TIPS_TYPE;
        ((CameraSettings) settings).setSettingValue(key, Integer.MIN_VALUE);
        ViewVisibilityEvents viewVisibilityEventManager1 = camera.getLayerManagerView().getViewVisibilityEventManager();
        ScreenElement screenElement = ScreenElement.MENU_EXPOSURE_MONITOR;
        ((ViewVisibilityManager) viewVisibilityEventManager1).sendVisibilityEvent(screenElement, false);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(this);
        camera.previewController.removeAreaListener(this);
    }

    @Override
    public final void onAreaChanged(Rect rect, boolean flag) {
        // Takes bottom from the rect passed in rather than reading the preview layout rect again,
        // and combines it with the current preview height and expanded flag; the boolean argument
        // is not read.
        RalvoDorContract contract = (RalvoDorContract) view;
        int bottom = rect.bottom;
        ContextProvider cameraRef;
        ContextProvider host = cameraRef = this.camera;
        int previewHeight = ((Camera) cameraRef).getPreviewHeight();
        boolean previewFlag = ((Camera) host).previewController.previewExpanded;
        ((RalvoDorView) contract).updateLayout(bottom, previewHeight, previewFlag);
    }
}
