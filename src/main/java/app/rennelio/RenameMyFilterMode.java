/*
 * Presenter for the rename dialog. start reads the name and whether the filter already exists from
 * preferences, fills the view's input with the name and announces the screen as visible; stop
 * removes both preferences and announces it hidden. Cancel by touch or back logs the cancel event
 * and leaves through returnToMenu, which hides the rename menu item in the menu layer.
 * RenameClickListener and RenameMessageConsumer read isExisting and originalName to decide whether
 * and how to rename.
 */
package app.rennelio;

import android.content.Context;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.touch.ViewVisibilityManager;
import app.camera.dispatch.EventRunner;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import menu.AbstractMenuPresenter;

public final class RenameMyFilterMode extends AbstractMenuPresenter {
    public boolean isExisting;
    public String originalName;

    public RenameMyFilterMode(ContextProvider camera, RenameMyFilterView view, MenuItemType menu) {
        super(camera, view, menu);
    }

    @Override
    public boolean handleTouch(int x, int y, boolean pressed) {
        // Only a press closes the dialog; the touch is reported as handled either way.
        if (pressed) {
            SaLogUtil.sendEvent(SaLogEventId.CREATE_MY_FILTER_EDIT_NAME_CANCEL_BUTTON);
            returnToMenu();
        }
        return true;
    }

    @Override
    public boolean handleBackInvoked() {
        SaLogUtil.sendEvent(SaLogEventId.CREATE_MY_FILTER_EDIT_NAME_CANCEL_BUTTON);
        returnToMenu();
        return true;
    }

    @Override
    public void start() {
        registerBackInvoked();
        Context appContext = this.camera.getApplicationContext();
        // Set before the input text below, because setText runs the name filter's watcher, whose
        // callbacks compare the text with originalName.
        this.originalName = DeviceUtils.getStringPreference(appContext, "pref_key_rename_my_filter_name", "");
        this.isExisting = DeviceUtils.getBooleanPreference(appContext, "pref_key_rename_my_filter_is_existing", false);
        RenameEventListener viewListener = (RenameEventListener) this.view;
        String name = this.originalName;
        RenameMyFilterView layer = (RenameMyFilterView) viewListener;
        String safeName = name != null ? name : "";
        // The saved copy lets the view restore the text after re-inflation.
        layer.savedName = safeName;
        layer.binding.inputText.setText(safeName);
        layer.binding.inputText.requestFocus();
        layer.binding.inputText.setSelection(layer.binding.inputText.length());
        layer.binding.inputText.post(new EventRunner(layer, 2));
        ContextProvider contextProvider = this.camera;
        ViewVisibilityEvents viewVisibilityEventManager = ((Camera) contextProvider).getLayerManagerView().getViewVisibilityEventManager();
        ScreenElement screenElement = ScreenElement.MENU_RENAME_MY_FILTER;
        ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(screenElement, true);
    }

    @Override
    public void clear() {
    }

    @Override
    public void stop() {
        super.stop();
        Context appContext = this.camera.getApplicationContext();
        // A later start reads the defaults unless these are written again.
        DeviceUtils.removePreference(appContext, "pref_key_rename_my_filter_name");
        DeviceUtils.removePreference(appContext, "pref_key_rename_my_filter_is_existing");
        ContextProvider contextProvider = this.camera;
        ViewVisibilityEvents viewVisibilityEventManager = ((Camera) contextProvider).getLayerManagerView().getViewVisibilityEventManager();
        ScreenElement screenElement = ScreenElement.MENU_RENAME_MY_FILTER;
        ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(screenElement, false);
    }

    @Override
    public boolean isTouchOutsideKeyScreens(int x, int y) {
        // Every touch counts as outside the key screens.
        return true;
    }

    public final void returnToMenu() {
        Camera context = (Camera) camera;
        ((MenuLayerView) context.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.RENAME_MY_FILTER);
    }
}
