/*
 * Auto-framing layout updater whose button update does nothing, so the auto-framing button keeps
 * whatever layout params and size it already has.
 */
package com.sec.android.app.camera.shootingmode.video.autoframing;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;

import binding.AutoFramingBinding;

public class QuickShotAutoFramingLayoutUpdater extends AbstractAutoFramingLayoutUpdater {

    public QuickShotAutoFramingLayoutUpdater(Context context, AutoFramingBinding viewBinding) {
        super(context, viewBinding);
    }

    @Override
    public void updateAutoFramingButton(LayoutState layoutState) {
    }
}
