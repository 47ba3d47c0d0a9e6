/*
 * Shows an e-mail result: the body is the content's first address, and the subtitle wraps that
 * body in the snackbar format under an e-mail heading.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.EmailContent;
import app.qrcode.content.QrContent;

import java.util.Locale;

public final class EmailHandler extends QrResultItem {
    public EmailHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_email_Address);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        // Reads the stored text field, so it reflects buildText only after that result has been
        // saved.
        return String.format(Locale.getDefault(), context.getString(AppResources.string.qrcode_snackbar_format), context.getString(AppResources.string.qrcode_snackbar_title_email), text);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        String[] addresses = ((EmailContent) qrContent).addresses;
        // A null or empty address array gives the empty string; with several addresses only the
        // first is shown.
        return addresses != null && addresses.length > 0 ? addresses[0] : "";
    }
}
