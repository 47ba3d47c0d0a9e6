/*
 * Declares an empty class with no fields or methods; it holds no state.
 */
package com.samsung.android.camera.core2.node.qrCode;

public class QRCodeNodeMeta {
}
