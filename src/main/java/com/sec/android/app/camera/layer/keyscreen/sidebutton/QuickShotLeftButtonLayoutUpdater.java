/*
 * Uses the quick-shot left-button dimension instead of the shared side-button size, so every
 * update inherited from the left-button updater sizes its views to that value.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import android.content.Context;

import com.sec.android.app.camera.R;

import app.camera.databinding.LeftButtonBinding;

class QuickShotLeftButtonLayoutUpdater extends LeftButtonLayoutUpdater {
    public QuickShotLeftButtonLayoutUpdater(Context context, LeftButtonBinding binding) {
        super(context, binding);
    }

    @Override
    public int getLeftButtonSize() {
        return mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_left_button_size);
    }
}
