/*
 * Pairs a ShootingModeListView with a position so that an adapter, passed in as the consumed
 * value, can be handed to one of five view helpers chosen by kind: refreshing, handling a click,
 * translating by or at an index, or applying a center position.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import java.util.function.Consumer;

public final class ShootingModeAdapterConsumer implements Consumer {
    public final int kind;
    public final ShootingModeListView view;
    public final int position;

    public ShootingModeAdapterConsumer(ShootingModeListView shootingModeListView, int position, int kind) {
        this.kind = kind;
        this.view = shootingModeListView;
        this.position = position;
    }

    @Override
    public final void accept(Object object) {
        // Kinds 0 to 3 are matched exactly, and every other kind reaches applyCenterPosition; each
        // branch casts the value to ShootingModeListAdapter, so another type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ShootingModeListView.refreshPositionWithAdapter(this.view, this.position, (ShootingModeListAdapter) object);
                return;
            case 1:
                ShootingModeListView.handleItemClick(this.view, this.position, (ShootingModeListAdapter) object);
                return;
            case 2:
                ShootingModeListView.translateListByIndex(this.view, this.position, (ShootingModeListAdapter) object);
                return;
            case 3:
                ShootingModeListView.translateListAtIndex(this.view, this.position, (ShootingModeListAdapter) object);
                return;
            default:
                ShootingModeListView.applyCenterPosition(this.view, this.position, (ShootingModeListAdapter) object);
                return;
        }
    }
}
