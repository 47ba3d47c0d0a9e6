/*
 * Forwards toolbar menu clicks and bottom navigation selections alike to the presenter by item id,
 * so one presenter method handles both sources. Neither path marks the event as consumed.
 */
package elrelia.save;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

public final class MenuSelectionListener implements Toolbar.OnMenuItemClickListener, NavigationBarView.OnItemSelectedListener {
    public final ImageSaveController controller;

    public MenuSelectionListener(ImageSaveController imageSaveController) {
        this.controller = imageSaveController;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        this.controller.presenter.onMenuItemClicked(menuItem.getItemId());
        // Not consumed, as for the toolbar.
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.controller.presenter.onMenuItemClicked(menuItem.getItemId());
        // Returns false, so the toolbar treats the click as not handled by this listener.
        return false;
    }
}
