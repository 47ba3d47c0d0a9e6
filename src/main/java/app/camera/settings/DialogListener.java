/*
 * Dialog lifecycle callbacks keyed by DialogType2; each defaults to a no-op, so implementers
 * override only the events they need.
 */
package app.camera.settings;

public interface DialogListener {
    default void onDialogShown(DialogType2 type) {
    }

    default void onDialogDismissed(DialogType2 type) {
    }

    default void onDialogCancelled(DialogType2 type) {
    }

    default void onDialogConfirmed(DialogType2 type) {
    }
}
