/*
 * Routes a dialog button click to observers, then to the caller's own listener. The type picks the
 * branch: 1 and 2 (from DialogBuilder's positive setters) call onPositiveButtonClicked, while 0
 * and 3 (its negative setters) call onNegativeButtonClicked. Every listener in
 * CameraDialogFragment.listeners hears the builder's dialogId first, and the stored listener on
 * the builder runs last.
 */
package camera.dialog;

import android.content.DialogInterface;

import com.sec.android.app.camera.interfaces.CameraDialogManager;

import java.util.Iterator;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final DialogBuilder builder;

    public ButtonClickListener(DialogBuilder builder, int type) {
        this.type = type;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogBuilder builder = this.builder;
        int type = this.type;
        // Types 1 and 2 are positive buttons, every other type is a negative button
        if (type != 1 && type != 2) {
            // The shared static collection is iterated while holding its own lock, so code that
            // also synchronizes on it cannot change it mid-loop.
            synchronized (CameraDialogFragment.listeners) {
                Iterator it = CameraDialogFragment.listeners.iterator();
                while (it.hasNext()) {
                    ((CameraDialogManager.CameraDialogListener) it.next()).onNegativeButtonClicked(builder.dialogId);
                }
            }
            // A null stored listener is allowed; the observers are still notified.
            DialogInterface.OnClickListener negativeListener = builder.negativeListener;
            if (negativeListener != null) {
                // The original dialog and button index pass through unchanged.
                negativeListener.onClick(dialogInterface, i);
                return;
            }
            return;
        }
        synchronized (CameraDialogFragment.listeners) {
            Iterator it2 = CameraDialogFragment.listeners.iterator();
            while (it2.hasNext()) {
                ((CameraDialogManager.CameraDialogListener) it2.next()).onPositiveButtonClicked(builder.dialogId);
            }
        }
        DialogInterface.OnClickListener positiveListener = builder.positiveListener;
        if (positiveListener != null) {
            positiveListener.onClick(dialogInterface, i);
        }
    }
}
