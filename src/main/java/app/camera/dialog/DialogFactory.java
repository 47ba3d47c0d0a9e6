/*
 * Contract for building an AlertDialog from a prepared builder and dialog type.
 */
package app.camera.dialog;

import androidx.appcompat.app.AlertDialog;

import app.camera.settings.DialogType2;

public interface DialogFactory {
    AlertDialog createDialog(ListenerCapturingBuilder builder, DialogType2 dialogType);
}
