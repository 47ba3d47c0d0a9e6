/*
 * Maps a ShootingModeListAdapter to the result of one of five ShootingModeListView lookups, chosen
 * by kind and returned unchanged from apply.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import com.sec.android.app.camera.interfaces.CommandId;

import java.util.function.Function;

public final class ShootingModeFunction implements Function {
    public final int kind;
    public final Object source;

    public ShootingModeFunction(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object object) {
        // Kinds 0 to 3 read source as a CommandId, while every other kind reads it as the
        // ShootingModeListView itself, so the source given to the constructor must match the kind
        // or the cast fails.
        switch (this.kind) {
            case 0:
                return ShootingModeListView.findCommandPosition((CommandId) this.source, (ShootingModeListAdapter) object);
            case 1:
                return ShootingModeListView.lookupCommandPosition((CommandId) this.source, (ShootingModeListAdapter) object);
            case 2:
                return ShootingModeListView.getCommandPosition((CommandId) this.source, (ShootingModeListAdapter) object);
            case 3:
                return ShootingModeListView.getTitleCommandPosition((CommandId) this.source, (ShootingModeListAdapter) object);
            default:
                return ShootingModeListView.getFocusedCommandOptional((ShootingModeListView) this.source, (ShootingModeListAdapter) object);
        }
    }
}
