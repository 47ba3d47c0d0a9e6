/*
 * Presents the lighting dialer. start looks up the effective lighting level for the current camera
 * facing and lays out the view at that level against the preview rect. It then announces the menu
 * as visible and subscribes to quick-setting popup visibility. The announced element depends on
 * whether the menu was opened from the quick-setting indicator. stop sends the matching hidden
 * event and unsubscribes, so start and stop must be paired. When the quick-setting popup appears
 * while the indicator variant is open, the menu hides itself. Touch and back handling record how
 * the menu was closed.
 */
package camera.bokeh;

import android.graphics.Rect;

import app.accessibility.delegate.CameraTaskHandler;
import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera2.BokehSettings;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import app.camera.touch.ViewVisibilityManager;

import java.util.EnumSet;

import menu.AbstractMenuPresenter;
import menu.MenuView2;

public final class BokehLightingPresenter extends AbstractMenuPresenter implements ShootingStateListener {

    public BokehLightingPresenter(ContextProvider capability, MenuView2 view, MenuItemType menuItemType) {
        super(capability, view, menuItemType);
    }

    @Override
    public void clear() {}

    @Override
    public void onStateChanged(ScreenElement element, boolean visible) {
        if (element == ScreenElement.POPUP_QUICK_SETTING && visible) {
            // Uses the same command-key test as start and stop, so only the indicator variant
            // reacts to the popup.
            ScreenElement targetElement = CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) menuItem).commandKey) ?
                    ScreenElement.MENU_BOKEH_LIGHTING_INDICATOR : ScreenElement.MENU_BOKEH_LIGHTING;
            if (targetElement == ScreenElement.MENU_BOKEH_LIGHTING_INDICATOR) {
                ((MenuLayerView) ((Camera) camera).getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.BOKEH_LIGHTING_MENU);
            }
        }
    }

    /**
     * Facing 0 is treated as the rear camera and reads BACK_BOKEH_EFFECT_TYPE; any other facing
     * reads SINGLE_BOKEH_EFFECT_TYPE. BokehSettings maps that stored value to the SettingKey whose
     * effective value start uses as the dialer level.
     */
    public SettingKey getEffectType() {
        boolean isRearCamera = ((CameraSettings) settings).getFacing() == 0;
        SettingKey settingType = isRearCamera ? SettingKey.BACK_BOKEH_EFFECT_TYPE : SettingKey.SINGLE_BOKEH_EFFECT_TYPE;
        int value = ((CameraSettings) settings).getEffectiveValue(settingType);
        return isRearCamera ? BokehSettings.getDualBokehLightingLevel(value) : BokehSettings.getSingleBokehLightingLevel(value);
    }

    @Override
    public void start() {
        // Registers so back gestures reach handleBackInvoked while the menu is open.
        registerBackInvoked();
        BokehMenuContract menuView = (BokehMenuContract) view;
        Rect previewScreenRect = ((Camera) camera).previewManager.getPreviewScreenRect();
        SettingKey settingType = getEffectType();
        int value = ((CameraSettings) settings).getEffectiveValue(settingType);
        ((BokehDialerView) menuView).layoutDialer(value, previewScreenRect);
        // layoutDialer has just stored previewRect, which updateLayout reads; swapping these two
        // calls would pass a stale or null rect.
        int previewHeight = ((Camera) camera).getPreviewHeight();
        ((BokehDialerView) menuView).layoutBinding.floatingContainer.updateLayout(previewHeight, ((BokehDialerView) menuView).previewRect);

        // The visibility event goes out before the listener is added; stop later sends false for
        // the same element chosen by the same test.
        ScreenElement targetElement = CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) menuItem).commandKey) ?
                ScreenElement.MENU_BOKEH_LIGHTING_INDICATOR : ScreenElement.MENU_BOKEH_LIGHTING;
        ((ViewVisibilityManager) ((Camera) camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(targetElement, true);
        ((ViewVisibilityManager) ((Camera) camera).getLayerManagerView().getViewVisibilityEventManager()).addListeners(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING), this);
    }

    @Override
    public void stop() {
        // The base stop runs before the hidden event and listener removal.
        super.stop();

        ScreenElement targetElement = CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) menuItem).commandKey) ?
                ScreenElement.MENU_BOKEH_LIGHTING_INDICATOR : ScreenElement.MENU_BOKEH_LIGHTING;
        ((ViewVisibilityManager) ((Camera) camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(targetElement, false);
        ((ViewVisibilityManager) ((Camera) camera).getLayerManagerView().getViewVisibilityEventManager()).removeListeners(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING), this);
    }

    @Override
    public boolean handleTouch(int x, int y, boolean pressed) {
        // Only a pressed touch that the base class handled is logged as a close by preview tap;
        // the base result is returned unchanged.
        boolean bHandle = super.handleTouch(x, y, pressed);
        if (bHandle && pressed) {
            SaLogUtil.sendDetail(SaLogEventId.BOKEH_LIGHTING_CLOSE, CameraSettingValue.CLOSED_BY_PREVIEW_TAP);
        }
        return bHandle;
    }

    @Override
    public boolean handleBackInvoked() {
        // The close reason is logged before the base handler runs, and the method always reports
        // the back event as consumed.
        SaLogUtil.sendDetail(SaLogEventId.BOKEH_LIGHTING_CLOSE, CameraSettingValue.CLOSED_BY_NAVIGATION_BACK);
        super.handleBackInvoked();
        return true;
    }
}
