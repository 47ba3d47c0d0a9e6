package keyscreen;

import android.view.KeyEvent;

import keyevent.KeyEventHandler;

/**
 * Forwards key-up events to the resizable view.
 */
public final class KeyEventDelegate implements KeyEventHandler
{
    public final ResizableKeyScreenView delegate;

    public KeyEventDelegate(ResizableKeyScreenView delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The view's return value decides whether the event is consumed.
        return this.delegate.handleKeyUp(keyCode, event);
    }
}
