/*
 * Consumer whose stored target depends on the mode. For modes 0 and 1 the target is a
 * QuickSettingView and each accepted value is an adapter view holder. For any other mode the
 * target is a CommandId and each accepted value is a QuickSettingViewItem.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.CommandId;

import camera.interfaces.menu.QuickSettingViewItem;

import java.util.function.Consumer;

public final class QuickSettingViewConsumer implements Consumer {
    public final int mode;
    /**
     * Untyped so one class can hold either kind of target; the casts in accept throw
     * ClassCastException if the mode and target types do not match.
     */
    public final Object target;

    public QuickSettingViewConsumer(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.mode;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                QuickSettingView.handleViewHolder0((QuickSettingView) obj2, (QuickSettingViewAdapter.ViewHolder) obj);
                return;
            case 1:
                QuickSettingView.handleViewHolder1((QuickSettingView) obj2, (QuickSettingViewAdapter.ViewHolder) obj);
                return;
            default:
                // Both casts here assume the default-mode pairing of a CommandId target with
                // QuickSettingViewItem inputs.
                QuickSettingViewAdapter.markSelectedCommand((CommandId) obj2, (QuickSettingViewItem) obj);
                return;
        }
    }
}
