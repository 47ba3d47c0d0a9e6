/*
 * Consumer that passes one accepted object, together with a stored target and position, to one of
 * two static bokeh-list hooks chosen by kind.
 */
package com.sec.android.app.camera.shootingmode.portrait.widget;

import java.util.function.Consumer;

public final class BokehEffectAdapterDispatcher implements Consumer {
    public final int kind;
    public final Object target;
    public final int position;

    public BokehEffectAdapterDispatcher(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void accept(Object t) {
        // Kind 0 expects a BokehEffectListAdapter target and a ViewHolder argument. Every other
        // kind expects a BokehEffectList and an Adapter, so a mismatch makes the casts throw.
        switch (this.kind) {
            case 0:
                BokehEffectListAdapter.updateItemAt((BokehEffectListAdapter) this.target, this.position, (BokehEffectListAdapter.ViewHolder) t);
                return;
            default:
                BokehEffectList.refreshEffectItems((BokehEffectList) this.target, this.position, (androidx.recyclerview.widget.RecyclerView.Adapter) t);
                return;
        }
    }
}
