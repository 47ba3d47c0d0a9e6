package elrelia.save;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import navigation.NavigationItemListener;

/**
 * One listener serves both the toolbar menu and the bottom navigation. Every item id is forwarded
 * to the presenter.
 */
public final class MenuSelectionListener implements Toolbar.OnMenuItemClickListener, NavigationItemListener {
    public final ImageSaveController controller;

    public MenuSelectionListener(ImageSaveController imageSaveController) {
        this.controller = imageSaveController;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.controller.presenter.onMenuItemSelected(menuItem.getItemId());
        // Always reports the click as not consumed.
        return false;
    }
}
