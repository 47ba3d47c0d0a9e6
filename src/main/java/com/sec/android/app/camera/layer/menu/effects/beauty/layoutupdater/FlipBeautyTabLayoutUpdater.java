/*
 * Leaves all four beauty-tab layout updates as the inherited no-ops, so none of the mapped keys
 * changes any beauty view's layout parameters here.
 */
package com.sec.android.app.camera.layer.menu.effects.beauty.layoutupdater;

import android.content.Context;

import androidx.annotation.NonNull;

import binding.BeautyTabBinding;

public class FlipBeautyTabLayoutUpdater extends AbstractBeautyTabLayoutUpdater {
    public FlipBeautyTabLayoutUpdater(@NonNull Context context, @NonNull BeautyTabBinding viewBinding) {
        super(context, viewBinding);
    }
}
