/*
 * Gives a web link the generic URL label and a subtitle that joins that label with the content's
 * raw text in the snackbar format. It reads the content directly rather than the stored text
 * field, so it does not depend on buildText having run.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.QrContent;

import java.util.Locale;

public final class WebLinkHandler extends QrResultItem {
    public WebLinkHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrdialog_title_url);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return String.format(Locale.getDefault(), context.getString(AppResources.string.qrcode_snackbar_format), label, qrContent.getText());
    }
}
