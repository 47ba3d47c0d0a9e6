package animators;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public final class ImeDismissKeyListener implements DialogInterface.OnKeyListener {
    public final EditText editText;
    public final AlertDialog dialog;

    public ImeDismissKeyListener(SaveAsPdfDialog saveAsPdfDialog,
                                 EditText editText,
                                 AlertDialog dialog) {
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the release of the back key is handled. Any other key returns false so the
        // dialog's default key handling still runs.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP)
            return false;
        WindowInsetsController ime = editText.getWindowInsetsController();
        // The keyboard is hidden only when a controller is returned, but the dialog is dismissed
        // either way.
        if (ime != null)
            ime.hide(WindowInsets.Type.ime());
        dialog.dismiss();
        return true;
    }
}
