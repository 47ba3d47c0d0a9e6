/*
 * A Runnable that performs one view action chosen by kind. The actions are hiding the view as
 * GONE, showing it, hiding it as INVISIBLE, clearing its pressed state, or requesting the soft
 * keyboard. Kinds 3, 5, 9 and every kind without a case, such as 4, act like kind 2.
 */
package app.animation;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewActionRunnable(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                // GONE frees the view's layout space. The INVISIBLE used by most other kinds keeps
                // that space.
                view.setVisibility(View.GONE);
                return;
            case 1:
                view.setVisibility(View.VISIBLE);
                return;
            case 2:
                view.setVisibility(View.INVISIBLE);
                return;
            case 3:
                view.setVisibility(View.INVISIBLE);
                return;
            case 5:
                view.setVisibility(View.INVISIBLE);
                return;
            case 6:
                view.setPressed(false);
                return;
            case 7:
                view.setPressed(false);
                return;
            case 8:
                // Kind 8 gets the input method service from the view's context and asks it to show
                // the keyboard for this view. SHOW_IMPLICIT marks the request as not made
                // explicitly by the user, so the system may ignore it.
                InputMethodManager inputMethodManager = (InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;
            case 9:
                view.setVisibility(View.INVISIBLE);
                return;
            default:
                view.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
