package app.qrcode.content;

/**
 * A code that adds a device to the home IoT app.
 */
public final class IotContent extends QrContent {
    public final IotQrType qrType;

    public IotContent(String text, IotQrType qrType) {
        super(QrContentType.IOT, text);
        this.qrType = qrType;
    }
}
