/*
 * One Consumer standing in for two callbacks, chosen by kind. Kind 0 passes each received adapter
 * to RoundedDecoration.drawCorners together with a captured RecyclerView and Canvas. Any other
 * kind passes each received string to CameraSettingProvider.setPreference together with a captured
 * Context and Bundle.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

public final class ScopedConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Object extra;

    /**
     * Argument order differs from field order: the first argument is owner and the third is
     * target. For kind 0 they must be RoundedDecoration, RecyclerView and Canvas, otherwise
     * CameraSettingProvider, Context and Bundle.
     */
    public ScopedConsumer(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.owner = obj;
        this.target = obj2;
        this.extra = obj3;
    }

    /**
     * Casts are unchecked until here; objects that do not fit the chosen kind throw
     * ClassCastException.
     */
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                SettingListView.RoundedDecoration.drawCorners((SettingListView.RoundedDecoration) this.owner,
                        (RecyclerView) this.target, (Canvas) this.extra, (RecyclerView.Adapter) obj);
                return;
            default:
                CameraSettingProvider.setPreference((CameraSettingProvider) this.owner, (Context) this.target, (Bundle) this.extra, (String) obj);
                return;
        }
    }
}
