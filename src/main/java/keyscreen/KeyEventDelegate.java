/*
 * Adapts the layer key-event listener interface to a ResizableKeyScreenView by forwarding each
 * key-up code and event to its handleKeyUp and returning that result.
 */
package keyscreen;

import android.view.KeyEvent;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

public final class KeyEventDelegate implements LayerKeyEventListener
{
    public final ResizableKeyScreenView delegate;

    public KeyEventDelegate(ResizableKeyScreenView delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return this.delegate.handleKeyUp(keyCode, event);
    }
}
