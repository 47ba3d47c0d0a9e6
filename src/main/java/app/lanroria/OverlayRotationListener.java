/*
 * A one-shot listener that applies the rotation layout once the floating shutter container has
 * been laid out.
 */
package app.lanroria;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

/**
 * Rotation and orientation are captured when the listener is created, so a later rotation change
 * needs a new listener.
 */
public final class OverlayRotationListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final boolean landscape;
    public final LanroRiaLayerView layerView;
    public final int rotation;

    public OverlayRotationListener(LanroRiaLayerView lanroRiaLayerView, int rotation, boolean landscape) {
        this.layerView = lanroRiaLayerView;
        this.rotation = rotation;
        this.landscape = landscape;
    }

    @Override
    public final void onGlobalLayout() {
        LanroRiaLayerView lanroRiaLayerView = this.layerView;
        // Removing itself first keeps later layout passes from applying a stale rotation again.
        lanroRiaLayerView.binding.floatingShutterContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        lanroRiaLayerView.updateRotationLayout(this.rotation, this.landscape);
    }
}
