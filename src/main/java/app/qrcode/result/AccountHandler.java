/*
 * Supplies fixed strings for an account result. The label is a constant resource, the subtitle
 * repeats the label, and the body fills its placeholder with a separate product-name string, so
 * none of them depend on the scanned content.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.QrContent;

public final class AccountHandler extends QrResultItem {
    public AccountHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_samsung_account);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        // Returns the stored label field rather than calling buildLabel, so the subtitle matches
        // the label only once that field has been filled before this call.
        return label;
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        return context.getString(AppResources.string.qrcode_body_samsung_account, context.getString(AppResources.string.qrcode_samsung_account));
    }
}
