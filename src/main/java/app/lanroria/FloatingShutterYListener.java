/*
 * A one-shot layout listener that moves the floating shutter container to a fixed Y once layout
 * has happened.
 */
package app.lanroria;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

public final class FloatingShutterYListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LanroRiaLayerView layerView;
    public final float targetY;

    public FloatingShutterYListener(LanroRiaLayerView lanroRiaLayerView, float targetY) {
        this.layerView = lanroRiaLayerView;
        this.targetY = targetY;
    }

    @Override
    public final void onGlobalLayout() {
        LanroRiaLayerView lanroRiaLayerView = this.layerView;
        // The listener removes itself before setting Y, so it acts on the first layout pass only
        // and later layouts do not reset the position.
        lanroRiaLayerView.binding.floatingShutterContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        lanroRiaLayerView.binding.floatingShutterContainer.setY(this.targetY);
    }
}
