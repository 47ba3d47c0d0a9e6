package app.dralatia;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.preset.menu.CreatePresetMenuView;
import app.preset.menu.RenamePresetPresenter;
import app.preset.menu.RenamePresetView;

/**
 * With variant 0 this refreshes the dialer's level text, 1 validates a new preset name, and any
 * other value validates a rename. The other two callbacks do nothing.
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
                ((DralaTiaDialer)this.layout).updateLevelText();
                return;
            }
            case 1: {
                String string = editable.toString();
                CreatePresetMenuView createPresetMenuView = (CreatePresetMenuView)this.layout;
                // The name is stored before it is checked, so the error shown refers to the same
                // string.
                CreatePresetMenuView.setNameText(createPresetMenuView, string);
                CreatePresetMenuView.showNameError(createPresetMenuView, CreatePresetMenuView.checkName(createPresetMenuView, string));
                return;
            }
        }
        RenamePresetView renamePresetView = (RenamePresetView)this.layout;
        RenamePresetView.showNameError(renamePresetView, ((RenamePresetPresenter)renamePresetView.presenter).checkName(editable.toString()));
        // The Done button is updated after the error is shown, using the view's doneEnabled flag.
        RenamePresetView.updateDoneButton(renamePresetView, renamePresetView.doneEnabled);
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
