/*
 * Runnable posted by BokehEffectListLayoutManager to apply precomputed layout params to an item's
 * frameLayout after the current scroll pass. It picks the vertical or horizontal setter by kind.
 */
package com.sec.android.app.camera.shootingmode.portrait.widget;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.databinding.LottieViewBinding;

public final class BokehItemLayoutRunnable implements Runnable {
    public final LottieViewBinding binding;
    public final int kind;
    public final RecyclerView.LayoutParams params;

    public BokehItemLayoutRunnable(LottieViewBinding binding, RecyclerView.LayoutParams params, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.params = params;
    }

    @Override
    public final void run() {
        // SET_VERTICAL_ITEM_LAYOUT uses the vertical setter; SET_HORIZONTAL_ITEM_LAYOUT and any
        // unknown kind fall back to the horizontal one.
        switch (kind) {
            case SET_VERTICAL_ITEM_LAYOUT:
                BokehEffectListLayoutManager.setVerticalItemLayoutParams(binding, params);
                break;
            case SET_HORIZONTAL_ITEM_LAYOUT:
            default:
                BokehEffectListLayoutManager.setHorizontalItemLayoutParams(binding, params);
                break;
        }
    }

    static final int SET_VERTICAL_ITEM_LAYOUT = 0;
    static final int SET_HORIZONTAL_ITEM_LAYOUT = 1;
}
