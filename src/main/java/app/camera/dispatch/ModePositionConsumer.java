/*
 * Applies an action for one list position through a ShootingModeListAdapter, with kind choosing
 * the action. Kinds 0 and 1 detach the mode at that position from the view, kind 2 handles an item
 * click, and any other kind handles an item selection. Every kind needs a ShootingModeListAdapter
 * argument, because the cast happens before the switch.
 */
package app.camera.dispatch;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

import java.util.function.Consumer;

public final class ModePositionConsumer implements Consumer {
    public final int kind;
    public final int position;
    public final ShootingModeListView view;

    public ModePositionConsumer(ShootingModeListView shootingModeListView, int position, int kind) {
        this.kind = kind;
        this.view = shootingModeListView;
        this.position = position;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        int position = this.position;
        ShootingModeListView shootingModeListView = this.view;
        ShootingModeListAdapter shootingModeListAdapter = (ShootingModeListAdapter) obj;
        switch (kind) {
            case 0: {
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                // There is no bounds check here, so the caller must pass a position inside the
                // adapter's mode list.
                shootingModeListView.detach(shootingModeListAdapter.getShootingModeAt(position));
                return;
            }
            case 1: {
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                // Out-of-range positions are ignored. With four modes, position 4 does nothing.
                if (position < shootingModeListAdapter.shootingModes.size()) {
                    shootingModeListView.detach(shootingModeListAdapter.getShootingModeAt(position));
                    return;
                }
                return;
            }
            case 2:
                ShootingModeListView.handleItemClick(shootingModeListView, position, shootingModeListAdapter);
                return;
            default:
                ShootingModeListView.handleItemSelected(shootingModeListView, position, shootingModeListAdapter);
                return;
        }
    }
}
