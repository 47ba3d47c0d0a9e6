/*
 * Shows a Wi-Fi result. The body is the network name when the content's type is WIFI and the
 * content's text field otherwise. The subtitle wraps the stored body in the snackbar format under
 * a Wi-Fi heading.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.QrContent;
import app.qrcode.content.QrContentType;
import app.qrcode.content.WifiContent;

import java.util.Locale;

public final class WifiHandler extends QrResultItem {
    public WifiHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_wifi_network);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        // Reads the stored text field, so it reflects buildText only after that result has been
        // saved.
        return String.format(Locale.getDefault(), context.getString(AppResources.string.qrcode_snackbar_format), context.getString(AppResources.string.qrcode_snackbar_title_wifi), text);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        WifiContent wifiContent = (WifiContent) qrContent;
        // The test is on the content's own type field, not its class, so a WifiContent carrying
        // another type shows its text rather than its ssid.
        if (wifiContent.type == QrContentType.WIFI) {
            return wifiContent.ssid;
        }
        return wifiContent.text;
    }
}
