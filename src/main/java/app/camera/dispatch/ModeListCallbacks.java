/*
 * Forwards the two NightShutterCallback events to the shooting mode list, reporting fill
 * completion as state 3 and reset as state 4 through notifyState.
 */
package app.camera.dispatch;

import app.camera.ui.NightShutterCallback;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

public final class ModeListCallbacks implements NightShutterCallback {
    public final ShootingModeListView listView;

    public ModeListCallbacks(ShootingModeListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onFillComplete() {
        listView.notifyState(3);
    }

    @Override
    public final void onReset() {
        listView.notifyState(4);
    }
}
