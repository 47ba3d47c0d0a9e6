/*
 * Binds a ShootingModeListView to one of eight static helpers chosen by kind, so each Consumer
 * instance applies the view to whatever value it is given: an index, a Handler, an adapter, a
 * padding view or a command id.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.os.Handler;
import android.view.View;

import com.sec.android.app.camera.interfaces.CommandId;

import java.util.function.Consumer;

public final class ShootingModeViewConsumer implements Consumer {
    public final int kind;
    public final ShootingModeListView view;

    public ShootingModeViewConsumer(ShootingModeListView shootingModeListView, int kind) {
        this.kind = kind;
        this.view = shootingModeListView;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object object) {
        switch (this.kind) {
            case 0:
                // The value is unboxed here, so a null Integer throws NullPointerException,
                // whereas kind 3 passes the boxed Integer on unchanged.
                ShootingModeListView.refreshPositionAt(this.view, ((Integer) object).intValue());
                return;
            case 1:
                ShootingModeListView.removeCallbackFromHandler(this.view, (Handler) object);
                return;
            case 2:
                ShootingModeListView.applyHorizontalPadding(this.view, (ShootingModeListAdapter) object);
                return;
            case 3:
                ShootingModeListView.postRetryShootingMode(this.view, (Integer) object);
                return;
            case 4:
                // Kinds 4 and 5 take the same View type and differ only in which padding helper is
                // called.
                ShootingModeListView.applyLeftPadding(this.view, (View) object);
                return;
            case 5:
                ShootingModeListView.applyRightPadding(this.view, (View) object);
                return;
            case 6:
                ShootingModeListView.changeFontStyleOf(this.view, (CommandId) object);
                return;
            default:
                // Kind 7 and every kind outside 0 to 6, negative included, end here with an
                // adapter cast.
                ShootingModeListView.refreshAdapterForConfiguration(this.view, (ShootingModeListAdapter) object);
                return;
        }
    }
}
