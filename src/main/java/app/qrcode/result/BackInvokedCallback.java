package app.qrcode.result;

/**
 * The scan types another app may ask the QR scanner for (intent extra "request_qr_scan_type"),
 * each limiting the result to one action. Nothing in the app names the types or their tags, so
 * only EMPTY stands: an unknown type, which resolves to no action.
 */
public enum BackInvokedCallback {
    EMPTY("");

    private final String actionTag;

    BackInvokedCallback(String actionTag) {
        this.actionTag = actionTag;
    }

    public String getActionTag() {
        return actionTag;
    }

    /** The action this scan type takes for a result of the given type; null when it takes none. */
    public QrAction resolveAction(QrCodeType type) {
        return null;
    }
}
