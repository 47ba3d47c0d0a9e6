/*
 * Sizes the right side button's background view to the square side-button dimension. Its single
 * update is registered under a layout-updater key, so code holding the map can run it with a
 * LayoutState.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import app.camera.databinding.RightButtonBinding;

import java.util.Map;
import java.util.function.Consumer;

class RightButtonLayoutUpdater extends BaseLayoutUpdater {
    protected final RightButtonBinding mViewBinding;

    public RightButtonLayoutUpdater(Context context, RightButtonBinding viewBinding) {
        super(context);

        mViewBinding = viewBinding;
    }

    @Override
    public void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_RIGHT_BUTTON_BG, this::updateRightButtonBg);
    }

    public void updateRightButtonBg(LayoutState state) {
        // The cast assumes the background view's params are ConstraintLayout params. The same
        // dimension is read once per side, which gives equal width and height, and re-setting the
        // params applies them.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.backgroundView.getLayoutParams();
        layoutParams.width = mResources.getDimensionPixelSize(R.dimen.base_menu_side_button_size);
        layoutParams.height = mResources.getDimensionPixelSize(R.dimen.base_menu_side_button_size);
        mViewBinding.backgroundView.setLayoutParams(layoutParams);
    }
}
