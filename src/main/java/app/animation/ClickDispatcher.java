package app.animation;

import android.view.View;

/**
 * Shared click listener; kind picks the type target is cast to and what the click does. A kind
 * without a branch does nothing.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                return;
        }
    }
}
