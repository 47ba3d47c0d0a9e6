package app.qrcode.content;

/**
 * A payment code (EMV merchant-presented, UPI).
 */
public final class PaymentContent extends QrContent {
    /** What the code can still be taken as when no payment app handles it: a link. */
    public static final ContentParser[] PARSERS = {new ContentParser.UriParser()};

    public final PaymentData data;
    /** The scan the code came from. */
    public final ScanResult scanResult;

    public PaymentContent(String text, PaymentData data, ScanResult scanResult) {
        super(QrContentType.PAYMENT, text);
        this.data = data;
        this.scanResult = scanResult;
    }
}
