/*
 * Overrides the four button setters so every button click goes through a DialogButtonListener. The
 * caller's listener is saved in positiveListener or negativeListener, and the builder registers a
 * DialogButtonListener whose index, from 0 to 3, records which overload was used. Each side keeps
 * only one field, so the last positive or negative setter called wins.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class ConfirmDialogBuilder extends AlertDialog.Builder {
    /**
     * DialogButtonListener reads this when a button is clicked, not when the button is built. A
     * null value means the click is not forwarded.
     */
    public DialogInterface.OnClickListener positiveListener;

    public DialogInterface.OnClickListener negativeListener;

    @Override
    public AlertDialog.Builder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        this.negativeListener = onClickListener;
        // Index 3 lands in DialogButtonListener's default branch.
        return super.setNegativeButton(i, new DialogButtonListener(this, 3));
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        this.positiveListener = onClickListener;
        return super.setPositiveButton(i, new DialogButtonListener(this, 0));
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.negativeListener = onClickListener;
        return super.setNegativeButton(charSequence, new DialogButtonListener(this, 2));
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.positiveListener = onClickListener;
        return super.setPositiveButton(charSequence, new DialogButtonListener(this, 1));
    }

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
