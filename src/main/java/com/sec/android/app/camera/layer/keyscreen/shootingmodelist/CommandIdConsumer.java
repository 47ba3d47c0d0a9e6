/*
 * Routes a consumed value to one of three static ShootingModeListView helpers, each called with
 * the stored view and command id; kind 1 expects a CarouselItemView, every other kind an Integer.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import com.sec.android.app.camera.interfaces.CommandId;

import app.databinding.CarouselItemView;

import java.util.function.Consumer;

public final class CommandIdConsumer implements Consumer {
    public final int kind;
    public final ShootingModeListView view;
    public final CommandId commandId;

    public CommandIdConsumer(ShootingModeListView shootingModeListView, CommandId commandId, int kind) {
        this.kind = kind;
        this.view = shootingModeListView;
        this.commandId = commandId;
    }

    @Override
    public final void accept(Object object) {
        // Only 0 and 1 are matched, so any other kind, negative included, reaches
        // applyInitialShootingMode, and a value that is not an Integer there throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ShootingModeListView.postTranslateList(this.view, this.commandId, (Integer) object);
                return;
            case 1:
                ShootingModeListView.applyItemFontStyle(this.view, this.commandId, (CarouselItemView) object);
                return;
            default:
                ShootingModeListView.applyInitialShootingMode(this.view, this.commandId, (Integer) object);
                return;
        }
    }
}
