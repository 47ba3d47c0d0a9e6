/*
 * Presenter for the exposure value menu. The constructor cuts the exposure label resource down to
 * its 41 centre entries and builds a drawable for each dialer step; the dialog's initialize reads
 * both. start lays the dialog out from the current effective EXPOSURE_VALUE, announces the menu's
 * screen element as visible and listens for the quick-setting popup. stop reverses the
 * announcement and removes the listener. Which screen element is used depends on whether the menu
 * item's command is the indicator quick-setting menu. The volume key and the popup hide the menu;
 * back and preview taps log a close reason.
 */
package exposure;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ViewVisibilityEvents;

import android.graphics.Rect;
import android.util.SparseIntArray;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import app.databinding.FloatingGuidelineBinding;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import menu.AbstractMenuPresenter;

import app.camera.settings2.CameraSettings;

import app.accessibility.delegate.CameraTaskHandler;

import app.camera.touch.ViewVisibilityManager;

public final class ExposureValueMenu extends AbstractMenuPresenter implements ShootingStateListener {
    public final List exposureValues;
    public final SparseIntArray tickDrawables;

    public ExposureValueMenu(ContextProvider contextProvider, ExposureValueDialog exposureValueDialog, MenuItemType menuItemType) {
        super(contextProvider, exposureValueDialog, menuItemType);
        // The resource array is wrapped as a fixed list, and the subList below is a view into it.
        List list = Arrays.asList(contextProvider.getApplicationContext().getResources().getStringArray(R.array.exposure_value));
        // 41 values centred on the middle of the array
        this.exposureValues = list.subList((list.size() / 2) - 20, (list.size() / 2) + 21);
        int size = this.exposureValues.size();
        SparseIntArray sparseIntArray = new SparseIntArray();
        // The loop runs to size inclusive, so 41 labels give keys 0 through 41. Keys 0, 10, 20, 30
        // and 40 get the shortcut bar and the rest are transparent.
        for (int step = 0; step <= size; step++) {
            if (step % 10 == 0) {
                sparseIntArray.append(step, R.drawable.slider_bar_shortcut);
            } else {
                sparseIntArray.append(step, R.drawable.slider_bar_transparency);
            }
        }
        // SparseIntArray.append replaces an existing key, so the centre step (20 of 41) changes
        // from the shortcut bar to the zero bar.
        sparseIntArray.append(size / 2, R.drawable.slider_bar_zero);
        this.tickDrawables = sparseIntArray;
    }

    public ScreenElement currentMenuState() {
        // The menu item cast requires a CameraTaskHandler; its command selects the indicator or
        // the plain screen element.
        return CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.menuItem).command) ? ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR : ScreenElement.MENU_EXPOSURE_VALUE;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean handleBackInvoked() {
        // The close reason is logged before the base class handles back, and the event is always
        // reported as consumed.
        SaLogUtil.sendDetail(SaLogEventId.EXPOSURE_VALUE_MENU_CLOSE, CameraSettingValue.CLOSED_BY_NAVIGATION_BACK);
        super.handleBackInvoked();
        return true;
    }

    @Override
    public boolean handleTouch(int touchX, int touchY, boolean fromPreview) {
        // Preview taps are logged as a close reason only when the base class actually handled the
        // touch.
        boolean handleTouch = super.handleTouch(touchX, touchY, fromPreview);
        if (handleTouch && fromPreview) {
            SaLogUtil.sendDetail(SaLogEventId.EXPOSURE_VALUE_MENU_CLOSE, CameraSettingValue.CLOSED_BY_PREVIEW_TAP);
        }
        return handleTouch;
    }

    @Override
    public boolean onVolumeKeyDown() {
        // A volume key press hides the menu and is reported as consumed.
        MenuLayer menuLayerManager = ((Camera) this.camera).getLayerManagerView().getMenuLayerManager();
        MenuItemType menuItemType = MenuItemType.EXPOSURE_VALUE_MENU;
        ((MenuLayerView) menuLayerManager).hideMenu(menuItemType);
        return true;
    }

    @Override
    public void start() {
        registerBackInvoked();
        ExposureValueMenuContract exposureValueMenuContract = (ExposureValueMenuContract) this.view;
        Camera camera = (Camera) this.camera;
        Rect rect = camera.previewController.getPreviewLayoutRect();
        int effectiveValue = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.EXPOSURE_VALUE);
        ExposureValueDialog exposureValueDialog = (ExposureValueDialog) exposureValueMenuContract;
        // updateLayout must run before updatePosition, because it stores the indicatorBounds that
        // updatePosition reads.
        exposureValueDialog.updateLayout(effectiveValue, rect);
        int height = camera.getPreviewHeight();
        FloatingGuidelineBinding floatingGuidelineBinding = exposureValueDialog.layout;
        floatingGuidelineBinding.floatingContainer.updatePosition(height, exposureValueDialog.indicatorBounds);
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        ScreenElement screenElementCurrentMenuState = currentMenuState();
        ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(screenElementCurrentMenuState, true);
        ViewVisibilityEvents viewVisibilityEventManager2 = camera.getLayerManagerView().getViewVisibilityEventManager();
        EnumSet<ScreenElement> of = EnumSet.of(ScreenElement.POPUP_QUICK_SETTING);
        ((ViewVisibilityManager) viewVisibilityEventManager2).addListeners(of, this);
    }

    @Override
    public void stop() {
        super.stop();
        Camera camera = (Camera) this.camera;
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        ScreenElement screenElementCurrentMenuState = currentMenuState();
        ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(screenElementCurrentMenuState, false);
        ViewVisibilityEvents viewVisibilityEventManager2 = camera.getLayerManagerView().getViewVisibilityEventManager();
        EnumSet<ScreenElement> of = EnumSet.of(ScreenElement.POPUP_QUICK_SETTING);
        ((ViewVisibilityManager) viewVisibilityEventManager2).removeListeners(of, this);
    }

    @Override
    public void onVisibilityChanged(ScreenElement screenElement, boolean visible) {
        // Close the indicator variant of the menu when the quick setting popup appears
        if (screenElement == ScreenElement.POPUP_QUICK_SETTING && visible) {
            // The plain variant of the menu stays open when the popup appears.
            ScreenElement screenElementCurrentMenuState = currentMenuState();
            ScreenElement screenElement2 = ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR;
            if (screenElementCurrentMenuState == screenElement2) {
                MenuLayer menuLayerManager = ((Camera) this.camera).getLayerManagerView().getMenuLayerManager();
                MenuItemType menuItemType = MenuItemType.EXPOSURE_VALUE_MENU;
                ((MenuLayerView) menuLayerManager).hideMenu(menuItemType);
            }
        }
    }
}
