package app.qrcode.content;

/**
 * A Wi-Fi network to join (WIFI:S:...;T:...;P:...;;).
 */
public final class WifiContent extends QrContent {
    public final String ssid;
    public final String password;
    /** WEP, WPA, SAE or nopass, as the code names it. */
    public final String security;
    public final boolean hidden;

    public WifiContent(String text, String ssid, String password, String security, boolean hidden) {
        super(QrContentType.WIFI, text);
        this.ssid = ssid;
        this.password = password;
        this.security = security;
        this.hidden = hidden;
    }
}
