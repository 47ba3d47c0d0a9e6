package app.qrcode.content;

/**
 * Kinds of IoT onboarding codes.
 */
public enum IotQrType {
    /** A link into the IoT app. */
    APP_LINK_QR,
    /** A Matter setup payload ("MT:..."). */
    MATTER_QR
}
