package app.camera.dialog;

/**
 * The string resources of one dialog type in CameraDialog's table: title, message, positive and
 * negative button. -1 means the dialog has none.
 */
public final class DialogParams {
    public final int title;
    public final int message;
    public final int positiveButton;
    public final int negativeButton;

    public DialogParams(int title, int message, int positiveButton, int negativeButton) {
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
