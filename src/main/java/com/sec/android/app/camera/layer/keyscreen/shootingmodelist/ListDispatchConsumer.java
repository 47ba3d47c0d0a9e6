/*
 * Forwards a consumed value to one of four shooting mode list helpers, with the single stored
 * target cast by kind to a scroll listener, an item binding, a command id or a SparseArray. Kind 1
 * swaps roles: the stored target is the binding and the consumed value is the bind listener.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.util.SparseArray;

import com.sec.android.app.camera.interfaces.CommandId;

import app.camera.databinding.ShootingModeListItemBinding;

import java.util.function.Consumer;

public final class ListDispatchConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ListDispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        // Kind 3 and any kind outside 0 to 2 take the default branch, which casts the target to
        // SparseArray and the value to ShootingModeListAdapter.
        switch (this.kind) {
            case 0:
                ShootingModeListView.ShootingModeScrollListener.applyScrolledFontStyle(
                        (ShootingModeListView.ShootingModeScrollListener) this.target, (ShootingModeListItemBinding) object);
                return;
            case 1:
                ShootingModeListAdapter.notifyBindView((ShootingModeListItemBinding) this.target,
                        (ShootingModeListAdapter.BindViewListener) object);
                return;
            case 2:
                ShootingModeListView.focusAccessibilityItem((CommandId) this.target, (ShootingModeListItemBinding) object);
                return;
            default:
                ShootingModeListView.refreshAdapterData((SparseArray) this.target, (ShootingModeListAdapter) object);
                return;
        }
    }
}
