/*
 * Drives the motion speed slider menu. On start it reads the effective speed setting and converts
 * it to a slider index through sliderLevels. It then updates the view and the description popup,
 * arms a 70-second auto-hide and subscribes to visibility events. stop reverses these steps: it
 * closes the slider, cancels the timer, unsubscribes, sends the matching hidden event and removes
 * the description popups. Start and stop pick the same visibility element from the caller command,
 * so the shown and hidden events pair up.
 */
package menu.recording.motionspeed;

import menu.AbstractMenuPresenter;

import android.content.res.Resources;
import android.util.Log;

import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera4.QuickIconResources;
import app.camera4.SettingItem;
import app.camera4.TextStyle2;
import app.camera2.TypefaceUtil;
import app.analytics.SaLogUtil;
import app.menu.MenuItemInfo;
import app.panorama.DispatchRunnable;
import app.camera.touch.ViewVisibilityManager;
import app.camera.settings.ShootingStateListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;

/**
 * Presenter for the calnelia motion speed slider. It maps slider indexes to setting values
 * through sliderLevels and closes on outside taps, on competing popups and after a timeout.
 */
public final class RecordingMotionSpeedMenuPresenter
extends AbstractMenuPresenter
implements ShootingStateListener {
    /**
     * A single instance, so removeCallbacks in scheduleAutoHide and stop can cancel the one posted
     * earlier.
     */
    public final DispatchRunnable hideTimeoutTask;
    /**
     * Null when the menu type is not one of the four mapped in the constructor.
     */
    public final SettingKey speedSetting;
    /**
     * Holds MenuSliderLevel entries; a slider position is an index into this list.
     */
    public final ArrayList sliderLevels;
    /**
     * All four elements are registered in start, but onStateChanged closes the menu only for three
     * of them; KEY_SCREEN_QUICK_SETTING_LIST_MENU falls to the default branch.
     */
    public final EnumSet viewVisibilityEvents;

    public RecordingMotionSpeedMenuPresenter(ContextProvider contextProvider, RecordingMotionSpeedMenuView menuView, MenuItemType menuItemType) {
        super(contextProvider, menuView, menuItemType);
        // Three back menu types share the back speed key, and the front night type uses the front
        // key.
        EnumMap map = new EnumMap(MenuItemType.class);
        this.viewVisibilityEvents = EnumSet.of(ScreenElement.POPUP_ZOOM_RESTRICTION, ScreenElement.MENU_EFFECT, ScreenElement.POPUP_QUICK_SETTING, ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU);
        this.sliderLevels = new ArrayList();
        this.hideTimeoutTask = new DispatchRunnable(this, 7);
        map.put(MenuItemType.BACK_RECORDING_MOTION_SPEED_MENU, SettingKey.BACK_CALNELIA_MOTION_SPEED);
        map.put(MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, SettingKey.BACK_CALNELIA_MOTION_SPEED);
        map.put(MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, SettingKey.BACK_CALNELIA_MOTION_SPEED);
        map.put(MenuItemType.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, SettingKey.FRONT_CALNELIA_MOTION_SPEED);
        this.speedSetting = (SettingKey) map.get(menuItemType);
    }

    /**
     * Returns the first match, so duplicate values resolve to the lowest index. For example,
     * levels with values 0, 1 and 2 and value 2 give index 2. An unknown value throws.
     */
    public final int findSliderLevelIndex(int value) {
        int index = 0;
        while (index < this.sliderLevels.size()) {
            if (((MenuSliderLevel) this.sliderLevels.get(index)).getSettingValue() == value) {
                return index;
            }
            ++index;
        }
        throw new IndexOutOfBoundsException("No slider level for setting value : " + value);
    }

    /**
     * Removing before posting keeps at most one pending hide, so each call restarts the full 70000
     * ms countdown.
     */
    public final void scheduleAutoHide() {
        Camera camera = (Camera) this.camera;
        camera.mainThreadHandler.removeCallbacks(this.hideTimeoutTask);
        camera.mainThreadHandler.postDelayed(this.hideTimeoutTask, 70000L);
    }

    /**
     * The resource info fields are used as resource ids: maxValue is the main string and step is
     * its argument string or plural. Both being zero means there is no description, and the
     * current popup is left as it is.
     */
    public final void updateSliderDescription(CameraCommand cameraCommand) {
        if (cameraCommand == null) {
            return;
        }
        SettingItem settingItem = QuickIconResources.getResourceInfo(cameraCommand);
        TextStyle2 textStyle2 = settingItem.textStyle;
        int maxValue = settingItem.maxValue;
        int step = settingItem.step;
        if (maxValue == 0 && step == 0) {
            return;
        }
        ContextProvider contextProvider = this.camera;
        CharSequence description;
        switch (textStyle2) {
            case BOLD: {
                // The step string is inserted into the maxValue format, and that inserted part is
                // shown in bold.
                String string = contextProvider.getApplicationContext().getResources().getString(step);
                description = TypefaceUtil.boldSubstring(contextProvider.getApplicationContext().getResources().getString(maxValue, string), string);
                break;
            }
            case FORMAT_VALUE_WITH_QUANTITY_STRING: {
                Resources resources = contextProvider.getApplicationContext().getResources();
                int precision = settingItem.precision;
                // precision serves both as the plural quantity and as the number formatted into
                // it.
                String quantityString = resources.getQuantityString(step, precision, precision);
                description = TypefaceUtil.boldSubstring(contextProvider.getApplicationContext().getResources().getString(maxValue, quantityString), quantityString);
                break;
            }
            case NORMAL: {
                description = contextProvider.getApplicationContext().getResources().getString(maxValue);
                break;
            }
            default: {
                // Any other text style is rejected with an exception rather than showing an empty
                // popup.
                throw new UnsupportedOperationException("can't support for type : " + textStyle2);
            }
        }
        TipType tipType = CameraCommand.QUICK_SETTING_MENU.equals(((MenuItemInfo) this.currentMenuItem).callerCommand)
                ? TipType.HYPER_LAPSE_SLIDER_DESCRIPTION
                : TipType.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR;
        ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager()).showPopupWithText(tipType, description);
        // Builds text of the form "<minValue string>, <title>" for the slider's accessibility
        // label.
        String contentDescription = contextProvider.getApplicationContext().getResources().getString(settingItem.minValue) + ", "
                + contextProvider.getApplicationContext().getResources().getString(R.string.Title_RecordingMotionSpeed);
        ((RecordingMotionSpeedMenuView) this.view).setSliderContentDescription(contentDescription);
    }

    @Override
    public final boolean handleBackInvoked() {
        // Logs the close before closing, then returns true so the back event counts as consumed.
        SaLogUtil.sendDetail(SaLogEventId.HYPER_LAPSE_SPEED_SLIDER_CLOSE, CameraSettingValue.CLOSED_BY_NAVIGATION_BACK);
        ((RecordingMotionSpeedMenuView) this.view).closeSlider();
        super.handleBackInvoked();
        return true;
    }

    @Override
    public final boolean handleTouch(int x, int y, boolean closeOnTap) {
        // Taps inside the key screens, the quick-setting region, its entry button, the lens button
        // or visible rect 32 return false, so they are handled elsewhere.
        if (this.isTouchOutsideKeyScreens(x, y)) {
            Camera camera = (Camera) this.camera;
            if (!camera.getLayerManagerView().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y)
                    && !camera.getLayerManagerView().getKeyScreenLayerManager().getQuickSettingEntryButtonVisibleRect().contains(x, y)
                    && !camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(x, y)
                    && !camera.getLayerManagerView().getKeyScreenLayerManager().getVisibleRect(32).contains(x, y)) {
                // A tap on the anchor command's area, or any outside tap when closeOnTap is false,
                // is consumed without closing the slider.
                if ((((MenuItemInfo) this.currentMenuItem).anchorCommand == null
                        || !camera.getLayerManagerView().getKeyScreenLayerManager().getCommandVisibleRect(((MenuItemInfo) this.currentMenuItem).anchorCommand).contains(x, y)) && closeOnTap) {
                    ((RecordingMotionSpeedMenuView) this.view).closeSlider();
                    camera.getLayerManagerView().getKeyScreenLayerManager().refreshQuickSetting(false, true);
                    SaLogUtil.sendDetail(SaLogEventId.HYPER_LAPSE_SPEED_SLIDER_CLOSE, CameraSettingValue.CLOSED_BY_PREVIEW_TAP);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The presenter keeps nothing that needs clearing here.
     */
    @Override
    public final void clear() {
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean visible) {
        // The visible flag is ignored, so both the show and the hide event of these three elements
        // close this menu.
        switch (screenElement) {
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION: {
                ((MenuLayerView) ((Camera) this.camera).getLayerManagerView().getMenuLayerManager()).hideMenu(this.menuType);
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void start() {
        Log.i("RecordingMotionSpeedMenuPresenter", "start");
        // prepareStart runs before the settings, view and camera are used.
        this.prepareStart();
        CameraSettings settings = (CameraSettings) this.settings;
        RecordingMotionSpeedMenuView menuView = (RecordingMotionSpeedMenuView) this.view;
        // The guide line is turned off unless the GUIDE_LINE value is 1.
        menuView.setGuideLineOff(settings.getEffectiveValue(SettingKey.GUIDE_LINE) != 1);
        Camera camera = (Camera) this.camera;
        // The quick setting list and its tip are removed before the slider and its own description
        // popup appear.
        camera.getLayerManagerView().getKeyScreenLayerManager().closeQuickSettingList();
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).removePopup(TipType.QUICK_SETTING);
        // Throws if the effective value has no matching slider level.
        int index = this.findSliderLevelIndex(settings.getEffectiveValue(this.speedSetting));
        menuView.setValue(index);
        this.updateSliderDescription(((MenuSliderLevel) this.sliderLevels.get(index)).getCommand());
        // True when the effective value differs from the default. For example, effective 4 with
        // default 1 gives true, which the header shows after refresh.
        menuView.valueChanged = settings.getEffectiveValue(this.speedSetting) != settings.defaults.getInitValue(this.speedSetting);
        menuView.sliderBinding.sliderHeader.refresh(true);
        // Starts the auto-hide countdown; it is cancelled in stop.
        this.scheduleAutoHide();
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).addListeners(this.viewVisibilityEvents, this);
        // The caller command chooses which element is announced as visible. stop repeats the same
        // check to send the matching hidden event.
        if (CameraCommand.QUICK_SETTING_MENU.equals(((MenuItemInfo) this.currentMenuItem).callerCommand)) {
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_RECORDING_MOTION_SPEED, true);
            return;
        }
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_RECORDING_MOTION_SPEED_INDICATOR, true);
    }

    @Override
    public final void stop() {
        Log.i("RecordingMotionSpeedMenuPresenter", "stop");
        // The base stop runs before this presenter's own cleanup.
        super.stop();
        ((RecordingMotionSpeedMenuView) this.view).closeSlider();
        Camera camera = (Camera) this.camera;
        // Cancels any pending auto-hide so it cannot fire after the menu has stopped.
        camera.mainThreadHandler.removeCallbacks(this.hideTimeoutTask);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).removeListeners(this.viewVisibilityEvents, this);
        if (CameraCommand.QUICK_SETTING_MENU.equals(((MenuItemInfo) this.currentMenuItem).callerCommand)) {
            ScreenElement screenElement = ScreenElement.MENU_RECORDING_MOTION_SPEED;
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(screenElement, false);
        } else {
            ScreenElement screenElement = ScreenElement.MENU_RECORDING_MOTION_SPEED_INDICATOR;
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(screenElement, false);
        }
        // Either tip type may be showing, depending on the caller command, so both are hidden.
        TipType[] tipTypes = new TipType[]{TipType.HYPER_LAPSE_SLIDER_DESCRIPTION, TipType.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR};
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopups(tipTypes);
    }
}
