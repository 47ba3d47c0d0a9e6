/*
 * Marker type for the QR popup view, adding nothing to PopupView.
 */
package app.qrcode;

import app.popup2.PopupView;

public interface QrCodeView extends PopupView {
}
