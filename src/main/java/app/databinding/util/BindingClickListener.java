/*
 * Forwards a click to onChoiceClick with the position fixed at construction. The listener is
 * stored as a ViewDataBinding, so the constructor throws ClassCastException unless it is one.
 */
package app.databinding.util;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class BindingClickListener implements View.OnClickListener {

    public final ViewDataBinding binding;

    public final int position;

    public BindingClickListener(ChoiceClickListener choiceClickListener, int i) {
        this.binding = (ViewDataBinding) choiceClickListener;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ((ChoiceClickListener) this.binding).onChoiceClick(this.position);
    }
}
