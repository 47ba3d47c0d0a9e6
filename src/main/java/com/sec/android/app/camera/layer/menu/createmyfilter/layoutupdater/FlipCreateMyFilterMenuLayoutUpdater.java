/*
 * Supplies a create-my-filter menu updater that overrides no hook, so each registered layout key
 * runs the base class's empty method.
 */
package com.sec.android.app.camera.layer.menu.createmyfilter.layoutupdater;

import android.content.Context;

import binding.CreateMyFilterMenuBinding;

public class FlipCreateMyFilterMenuLayoutUpdater extends AbstractCreateMyFilterMenuLayoutUpdater {
    public FlipCreateMyFilterMenuLayoutUpdater(Context context, CreateMyFilterMenuBinding viewBinding) {
        super(context, viewBinding);
    }
}
