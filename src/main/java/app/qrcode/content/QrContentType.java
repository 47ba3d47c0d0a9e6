package app.qrcode.content;

/**
 * Kinds of scanned content: the standard ones (as ZXing's client.result parsers tell them apart)
 * and the ones the camera recognises itself (Bluetooth broadcast audio, IoT onboarding, passkeys,
 * payment codes).
 */
public enum QrContentType {
    ADDRESSBOOK,
    EMAIL_ADDRESS,
    PRODUCT,
    URI,
    TEXT,
    GEO,
    TEL,
    SMS,
    CALENDAR,
    WIFI,
    ISBN,
    BLUETOOTH,
    IOT,
    PASSKEY,
    PAYMENT
}
