/*
 * Consumer whose only state is its mode; it forwards each accepted object to one of eleven static
 * handlers, casting the object to the type that handler expects. Depending on the mode, the input
 * is a RecyclerView view holder, the adapter's own view holder, a Runnable or a ValueAnimator, so
 * whoever creates it must pair the mode with the matching element type.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

public final class QuickSettingViewHolderConsumer implements Consumer {
    /**
     * 0 to 9 pick the handlers in the order listed, and anything else, not just 10, reaches
     * processAnimator1.
     */
    public final int mode;

    public QuickSettingViewHolderConsumer(int i) {
        this.mode = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // Modes 0, 1, 5 and 6 accept any RecyclerView.ViewHolder, while modes 3, 4, 7 and
                // 8 cast to the adapter's ViewHolder subtype and fail on other holders.
                QuickSettingView$26.processViewHolder((RecyclerView.ViewHolder) obj);
                return;
            case 1:
                QuickSettingView$6.processViewHolder((RecyclerView.ViewHolder) obj);
                return;
            case 2:
                // Mode 2 expects a Runnable rather than a view holder.
                QuickSettingView.CustomGlobalLayoutChangeListener.runCallback((Runnable) obj);
                return;
            case 3:
                QuickSettingView.processViewHolder0((QuickSettingViewAdapter.ViewHolder) obj);
                return;
            case 4:
                QuickSettingView.processViewHolder1((QuickSettingViewAdapter.ViewHolder) obj);
                return;
            case 5:
                QuickSettingView.processViewHolder2((RecyclerView.ViewHolder) obj);
                return;
            case 6:
                QuickSettingView.processViewHolder3((RecyclerView.ViewHolder) obj);
                return;
            case 7:
                QuickSettingView.processViewHolder4((QuickSettingViewAdapter.ViewHolder) obj);
                return;
            case 8:
                QuickSettingView.processViewHolder5((QuickSettingViewAdapter.ViewHolder) obj);
                return;
            case 9:
                // Mode 9 and the default branch both expect ValueAnimator instances.
                QuickSettingViewAdapter.ViewHolder.processAnimator0((ValueAnimator) obj);
                return;
            default:
                QuickSettingViewAdapter.ViewHolder.processAnimator1((ValueAnimator) obj);
                return;
        }
    }
}
