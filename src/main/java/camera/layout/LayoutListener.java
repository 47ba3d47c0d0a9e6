/*
 * On each global layout pass, calls the holder's run(true), but only while its state is
 * LoadState.RUNNING and isReady() returns true; layout changes in READY are ignored.
 */
package camera.layout;

import android.view.ViewTreeObserver;

import app.processing.ShaderHolder;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShaderHolder holder;

    public LayoutListener(ShaderHolder shaderHolder) {
        this.holder = shaderHolder;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ShaderHolder shaderHolder = this.holder;
        if (shaderHolder.state == LoadState.RUNNING && shaderHolder.isReady()) {
            shaderHolder.run(true);
        }
    }
}
