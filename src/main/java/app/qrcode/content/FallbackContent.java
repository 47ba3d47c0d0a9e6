package app.qrcode.content;

/**
 * Plain text: what a code holds when no parser recognises it.
 */
public final class FallbackContent extends QrContent {
    /**
     * @param defaults which of the optional values were left out (2: the language); no reader of
     *                 the content asks for a language, so none is kept
     */
    public FallbackContent(String text, int defaults) {
        super(QrContentType.TEXT, text);
    }
}
