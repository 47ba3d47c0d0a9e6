/*
 * Hands an item binding to one of two click listener binders on the stored ViewHolder, selected by
 * kind.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import app.camera.databinding.ShootingModeListItemBinding;

import java.util.function.Consumer;

public final class ViewHolderConsumer implements Consumer {
    public final int kind;
    public final ShootingModeListAdapter.ViewHolder holder;

    public ViewHolderConsumer(ShootingModeListAdapter.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.holder = viewHolder;
    }

    @Override
    public final void accept(Object object) {
        // Only 0 is matched; every other kind, negative included, binds through
        // bindSecondClickListener.
        switch (this.kind) {
            case 0:
                ShootingModeListAdapter.ViewHolder.bindFirstClickListener(this.holder, (ShootingModeListItemBinding) object);
                return;
            default:
                ShootingModeListAdapter.ViewHolder.bindSecondClickListener(this.holder, (ShootingModeListItemBinding) object);
                return;
        }
    }
}
