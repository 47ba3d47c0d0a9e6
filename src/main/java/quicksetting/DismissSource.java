package quicksetting;

/**
 * Records what caused the quick setting to be dismissed.
 */
public enum DismissSource {
    /**
     * Dismissal source: the system back button or gesture was invoked.
     */
    BACK_INVOKED,
    /**
     * Dismissal source: the preview was touched.
     */
    PREVIEW_TOUCH,
    /**
     * Dismissal source: the close button was pressed.
     */
    CLOSE_BUTTON;

    DismissSource() {
    }
}
