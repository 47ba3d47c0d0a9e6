/*
 * Extends AlertDialog.Builder so that each overridden button setter stores the caller's click
 * listener in a field and registers a wrapper instead. The wrapper notifies CameraDialog's
 * listeners, then calls the stored listener.
 */
package app.camera.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.camera.settings.DialogType2;

public final class ListenerCapturingBuilder extends AlertDialog.Builder{
    /**
     * Left null unless assigned; the wrappers pass whatever it holds at click time to every
     * DialogListener.
     */
    public DialogType2 dialogType;
    /**
     * Shared by both setNegativeButton overloads, as positiveListener is by both setPositiveButton
     * overloads, so the last call wins.
     */
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener neutralListener;
    public DialogInterface.OnClickListener positiveListener;

    public ListenerCapturingBuilder(Context context){
        super(context);
    }

    @Override
    public final AlertDialog.Builder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener){
        this.negativeListener = onClickListener;
        // Action 0 makes the wrapper report onDialogCancelled; the CharSequence overload reaches
        // the same report through MultiButtonClickListener with action 2.
        return super.setNegativeButton(i, new DialogButtonClickListener(this, 0));
    }

    @Override
    public final AlertDialog.Builder setNeutralButton(int i, DialogInterface.OnClickListener onClickListener){
        this.neutralListener = onClickListener;
        // Action 0 of MultiButtonClickListener reports onDialogDismissed.
        return super.setNeutralButton(i, new MultiButtonClickListener(this, 0));
    }

    @Override
    public final AlertDialog.Builder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener){
        this.positiveListener = onClickListener;
        return super.setPositiveButton(i, new DialogButtonClickListener(this, 1));
    }

    @Override
    public final AlertDialog.Builder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener){
        this.negativeListener = onClickListener;
        return super.setNegativeButton(charSequence, new MultiButtonClickListener(this, 2));
    }

    @Override
    public final AlertDialog.Builder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener){
        this.positiveListener = onClickListener;
        return super.setPositiveButton(charSequence, new MultiButtonClickListener(this, 1));
    }
}
