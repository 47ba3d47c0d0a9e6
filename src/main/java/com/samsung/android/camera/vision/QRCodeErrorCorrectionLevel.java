package com.samsung.android.camera.vision;

/**
 *
 * Level	    Error correction capability
 * L (Low)	    7% of codewords can be restored.
 * M (Medium)	15% of codewords can be restored.
 * Q (Quartile)	25% of codewords can be restored.
 * H (High)	30% of codewords can be restored.
 *
 */
public enum QRCodeErrorCorrectionLevel {
    /**
     * Sent to createQrImage by ordinal (L = 0 through H = 3), so keep this order.
     */
    L,
    M,
    Q,
    H
}
