package app.widget;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The app's snack bar: a message under the given view with at most one action. No caller gives a
 * duration; a bar that offers an action stays the long time.
 */
public final class ClickGate {
    public final Snackbar snackbar;

    private ClickGate(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static ClickGate make(View view, CharSequence text) {
        return new ClickGate(Snackbar.make(view, text, Snackbar.LENGTH_LONG));
    }

    public final ClickGate setAction(int resId, View.OnClickListener listener) {
        this.snackbar.setAction(resId, listener);
        return this;
    }

    public final void show() {
        this.snackbar.show();
    }
}
