/*
 * QR input modes; createQrImage sends the ordinal, so order matters.
 */
package com.samsung.android.camera.vision;

public enum QRCodeMode {
    ALPHANUMERIC,
    BYTE,
    UTF8
}
