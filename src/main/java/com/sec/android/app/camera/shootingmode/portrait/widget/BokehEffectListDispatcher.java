/*
 * Consumer that passes the accepted object to one of four static hooks chosen by the kind given at
 * construction. The stored target and the argument are cast to whatever types that hook needs.
 */
package com.sec.android.app.camera.shootingmode.portrait.widget;

import android.view.View;

import java.util.function.Consumer;

public final class BokehEffectListDispatcher implements Consumer {
    public final int kind;
    public final Object target;

    public BokehEffectListDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 to 2 treat the target as a BokehEffectList and the argument as an Adapter. Any
        // other kind treats them as a ListScrollListener and a View, so a kind/type mismatch
        // throws ClassCastException.
        switch (kind) {
            case 0:
                BokehEffectList.applyBokehEffectState((BokehEffectList) target, (androidx.recyclerview.widget.RecyclerView.Adapter) t);
                return;
            case 1:
                BokehEffectList.applySelectedPosition((BokehEffectList) target, (androidx.recyclerview.widget.RecyclerView.Adapter) t);
                return;
            case 2:
                BokehEffectList.refreshSelectedItemOnShow((BokehEffectList) target, (androidx.recyclerview.widget.RecyclerView.Adapter) t);
                return;
            default:
                BokehEffectList.ListScrollListener.selectItemForView((BokehEffectList.ListScrollListener) target, (View) t);
                return;
        }
    }
}
