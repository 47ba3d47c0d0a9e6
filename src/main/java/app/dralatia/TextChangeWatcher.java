package app.dralatia;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * With variant 0 this re-centres the dialer's level image over its changed level text. The other
 * two callbacks do nothing. The preset name checks (variants 1 and 2) stand in their builders, the
 * menu2 copies app/preset/menu CreatePresetMenuView and PresetRenameMenu.
 */
public final class TextChangeWatcher
implements TextWatcher {
    public final int variant;
    public final ConstraintLayout layout;

    public TextChangeWatcher(ConstraintLayout constraintLayout, int n) {
        this.variant = n;
        this.layout = constraintLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.variant) {
            case 0: {
                ((DralaTiaDialer)this.layout).updateDisplayLevelImage();
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        // This is a no-op for every variant, and only afterTextChanged reacts to edits.
        switch (this.variant) {
            default: {
                return;
            }
            case 0: {
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        // Like beforeTextChanged, this does nothing for any variant.
        switch (this.variant) {
            default: {
                return;
            }
            case 0: {
                return;
            }
        }
    }
}
