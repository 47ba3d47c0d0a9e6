/*
 * Sends both navigation-item and toolbar menu clicks to the save view's presenter as a menu item
 * id.
 */
package elrelia.save;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ui.NavigationItemListener;

public final class ToolbarMenuListener implements NavigationItemListener, Toolbar.OnMenuItemClickListener {
    public final ElreLiaImageSaveView view;

    public ToolbarMenuListener(ElreLiaImageSaveView view) {
        this.view = view;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ((ElreLiaImageSavePresenter) this.view.presenter).onMenuItemSelected(item.getItemId());
        // Both callbacks return false after forwarding, so the click is not reported as consumed.
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ((ElreLiaImageSavePresenter) this.view.presenter).onMenuItemSelected(item.getItemId());
        return false;
    }
}
