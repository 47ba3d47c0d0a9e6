package app.qrcode.content;

/**
 * A message to send (sms:, smsto:, mms:).
 */
public final class RecipientContent extends QrContent {
    /** The numbers to send to. */
    public final String[] addresses;
    /** The message the code carries (null when it carries none), shown after the number. */
    public final String name;

    public RecipientContent(String text, String[] addresses, String name) {
        super(QrContentType.SMS, text);
        this.addresses = addresses;
        this.name = name;
    }
}
