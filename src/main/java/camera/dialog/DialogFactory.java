/*
 * Creates the AlertDialog for one DialogId from a prepared DialogBuilder.
 */
package camera.dialog;

import androidx.appcompat.app.AlertDialog;

import com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId;

public interface DialogFactory {
    AlertDialog createDialog(DialogBuilder builder, DialogId dialogId);
}
