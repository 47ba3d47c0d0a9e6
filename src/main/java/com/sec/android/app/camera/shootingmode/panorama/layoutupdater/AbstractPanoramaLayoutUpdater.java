/*
 * Maps the panorama guide and center-button layout keys to update methods for device-specific
 * subclasses. It holds the panorama binding and a supplier of the current bottom-button size type
 * for those subclasses to use. Subclasses must implement the guide update, while the center-button
 * update defaults to doing nothing.
 */
package com.sec.android.app.camera.shootingmode.panorama.layoutupdater;

import android.content.Context;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.PanoramaLayoutBinding;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class AbstractPanoramaLayoutUpdater extends BaseLayoutUpdater {
    protected final PanoramaLayoutBinding mViewBinding;
    protected final Supplier<KeyScreenLayerManager.BottomButtonSizeType> mBottomButtonSizeTypeSupplier;

    public AbstractPanoramaLayoutUpdater(Context context, PanoramaLayoutBinding viewBinding,
                                         Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier) {
        super(context);
        mViewBinding = viewBinding;
        mBottomButtonSizeTypeSupplier = bottomButtonSizeTypeSupplier;
        // Runs after both fields are assigned, so anything it triggers already finds the binding
        // and supplier set.
        initializeUpdater();
    }

    @Override
    public final void onInitializeUpdaterMap(final Map<LayoutUpdaterKey, Consumer<LayoutState>> map) {
        map.put(LayoutUpdaterKey.SHOOTING_MODE_PANORAMA_GUIDE, this::updatePanoramaGuide);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_PANORAMA_CENTER_BUTTON, this::updatePanoramaCenterButton);
    }

    public abstract void updatePanoramaGuide(final LayoutState layoutState);

    /**
     * Left empty so a subclass that does not override it leaves the center button untouched, even
     * though its key is registered.
     */
    public void updatePanoramaCenterButton(final LayoutState layoutState) {
    }
}
