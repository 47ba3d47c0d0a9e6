package app.qrcode.content;

/**
 * An e-mail to write (mailto:, MATMSG, or a bare address).
 */
public final class EmailContent extends QrContent {
    public final String[] addresses;
    public final String subject;
    public final String body;

    public EmailContent(String text, String[] addresses, String subject, String body) {
        super(QrContentType.EMAIL_ADDRESS, text);
        this.addresses = addresses;
        this.subject = subject;
        this.body = body;
    }
}
