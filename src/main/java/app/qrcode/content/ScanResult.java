package app.qrcode.content;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * One decoded code: its text and the barcode format it was read from (the standard parsers treat
 * product codes and ISBNs by format).
 */
public final class ScanResult {
    public final String text;
    public final BarcodeFormat format;

    public ScanResult(String text, BarcodeFormat format) {
        this.text = text;
        this.format = format;
    }

    /** The same scan as ZXing's parsers take it. */
    Result toResult() {
        return new Result(text, null, null, format);
    }
}
