package app.qrcode.content;

/**
 * What a scanned code holds, once parsed: its kind and the text it is shown and matched by.
 */
public class QrContent {
    public final QrContentType type;
    /** The scanned text as it was decoded. */
    public final String text;

    public QrContent(QrContentType type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * The text the result shows by default and that link matching reads; the scanned text unless
     * a kind has a plainer form (a normalised link, a bare phone number).
     */
    public String getText() {
        return text;
    }
}
