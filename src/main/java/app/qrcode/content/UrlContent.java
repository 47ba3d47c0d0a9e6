package app.qrcode.content;

/**
 * A link.
 */
public final class UrlContent extends QrContent {
    /** The link as it is opened (a bare "www." address gains its scheme). */
    public final String url;
    public final String title;

    public UrlContent(String text, String url, String title) {
        super(QrContentType.URI, text);
        this.url = url;
        this.title = title;
    }

    @Override
    public String getText() {
        return url;
    }
}
