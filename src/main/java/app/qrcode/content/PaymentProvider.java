package app.qrcode.content;

/**
 * Who a payment code is for.
 */
public enum PaymentProvider {
    /** QRIS: an EMV code of an Indonesian merchant. */
    SAMSUNG_PAY_INDONESIA,
    /** A UPI link, or an EMV code (Bharat QR) of an Indian merchant. */
    SAMSUNG_PAY_INDIA,
    /** Brazil's instant payments: an EMV code with a merchant account of br.gov.bcb.pix. */
    PIX,
    /** Any other payment code. */
    OTHER;

    public boolean matches(PaymentData data) {
        if (data == null) {
            return false;
        }
        switch (this) {
            case SAMSUNG_PAY_INDONESIA:
                return "ID".equals(data.getCountryCode());
            case SAMSUNG_PAY_INDIA:
                return data.upi || "IN".equals(data.getCountryCode());
            case PIX:
                return data.hasMerchantAccount("br.gov.bcb.pix");
            default:
                return false;
        }
    }
}
