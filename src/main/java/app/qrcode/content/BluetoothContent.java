package app.qrcode.content;

/**
 * A Bluetooth code (BLUETOOTH:KEY:value;...;;). An LE Audio broadcast (Auracast) names the
 * Broadcast Audio Scan service (UUID 184F) and its broadcast name.
 */
public final class BluetoothContent extends QrContent {
    /** The broadcast name, or the device address when the code gives no name. */
    public final String deviceName;
    public final boolean auracast;

    public BluetoothContent(String text, String deviceName, boolean auracast) {
        super(QrContentType.BLUETOOTH, text);
        this.deviceName = deviceName;
        this.auracast = auracast;
    }
}
