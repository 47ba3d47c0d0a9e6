/*
 * Barcode kinds; createBarcodeImage sends the ordinal, so order matters.
 */
package com.samsung.android.camera.vision;

public enum BarcodeType
{
    NONE,
    QR,

    EAN8,
    EAN13,
    UPCA,
    UPCE,
    CODE25,
    CODE39,
    CODE128

}
