/*
 * A Consumer bound to a ShootingModeChooserMenuView that acts according to kind. It scrolls the
 * mode list to its end, passes a drag event to the view's drop handling, or restores full opacity
 * on a view.
 */
package app.animation;

import android.view.DragEvent;
import android.view.View;

import java.util.function.Consumer;

import morelist.MoreListAdapter;

public final class ViewConsumer implements Consumer {
    public final int kind;
    public final ShootingModeChooserMenuView owner;

    public ViewConsumer(ShootingModeChooserMenuView shootingModeChooserMenuView, int i) {
        this.kind = i;
        this.owner = shootingModeChooserMenuView;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        ShootingModeChooserMenuView shootingModeChooserMenuView = this.owner;
        switch (i) {
            case 0:
                // Scrolling to size minus one, the adapter's last index, brings the final mode
                // into view.
                shootingModeChooserMenuView.binding.modeList.scrollToPosition(((MoreListAdapter) obj).items.size() - 1);
                return;
            case 1:
                shootingModeChooserMenuView.handleDropAction((DragEvent) obj);
                return;
            default:
                View view = (View) obj;
                // The expand view keeps its own alpha. Every other view passed in is made fully
                // opaque.
                if (!view.equals(shootingModeChooserMenuView.binding.expandView)) {
                    view.setAlpha(1.0f);
                }
                return;
        }
    }
}
