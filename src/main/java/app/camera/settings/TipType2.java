/*
 * Kinds of on-screen tip, such as smart tips, QR code and toast.
 */
package app.camera.settings;

public enum TipType2 {
    SMART_TIPS,
    QR_CODE,
    OVERLAY_HELP,
    TOAST,
    PRO_TIPS,
}
