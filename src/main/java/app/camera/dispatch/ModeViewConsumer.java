/*
 * Updates a shooting mode list view from one value, with kind choosing the update. Kind 0
 * recomputes paddings from an adapter, kind 1 refreshes child descriptions for a command, kind 2
 * sets the left padding from a view and any other kind sets the right padding.
 */
package app.camera.dispatch;

import android.view.View;

import app.camera.settings.CameraCommand;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

import java.util.function.Consumer;

public final class ModeViewConsumer implements Consumer {
    public final int kind;
    public final ShootingModeListView view;

    public ModeViewConsumer(ShootingModeListView shootingModeListView, int i) {
        this.kind = i;
        this.view = shootingModeListView;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        ShootingModeListView shootingModeListView = this.view;
        // The argument type differs per kind, so a value that does not match its kind fails with a
        // ClassCastException.
        switch (kind) {
            case 0:
                ShootingModeListView.updatePaddingsFromAdapter(shootingModeListView, (ShootingModeListAdapter) obj);
                return;
            case 1:
                CameraCommand cameraCommand = (CameraCommand) obj;
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                shootingModeListView.updateChildrenDescriptions(cameraCommand);
                return;
            case 2:
                ShootingModeListView.updateLeftPaddingFromView(shootingModeListView, (View) obj);
                return;
            default:
                ShootingModeListView.updateRightPaddingFromView(shootingModeListView, (View) obj);
                return;
        }
    }
}
