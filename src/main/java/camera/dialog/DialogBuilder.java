/*
 * Extends AlertDialog.Builder so button clicks go through ButtonClickListener instead of straight
 * to the caller. Each setter stores the caller's listener in a field and passes the platform a
 * ButtonClickListener bound to this builder. That wrapper reads dialogId and the stored listener
 * when the click happens, not when the button is set.
 */
package camera.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId;

public final class DialogBuilder extends AlertDialog.Builder {
    /**
     * Only one listener per side is kept, so a second call to either overload of a setter replaces
     * the first.
     */
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;
    /**
     * Must be assigned before a click, because ButtonClickListener reports it to every observer.
     */
    public DialogId dialogId;

    public DialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        // Type 0 with 3 is the negative pair; any value other than 1 or 2 takes the negative path.
        return super.setNegativeButton(textId, new ButtonClickListener(this, 0));
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return super.setPositiveButton(textId, new ButtonClickListener(this, 1));
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence string, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return super.setNegativeButton(string, new ButtonClickListener(this, 3));
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence string, DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return super.setPositiveButton(string, new ButtonClickListener(this, 2));
    }
}
