/*
 * Returns three fixed strings for a payment-link result, none with a placeholder and none reading
 * the scanned content, so every result of this kind shows the same label, subtitle and body.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.QrContent;

public final class SpaymentLinkHandler extends QrResultItem {
    public SpaymentLinkHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_spayment_link);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return context.getString(AppResources.string.qrcode_snackbar_spayment_link);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        return context.getString(AppResources.string.qrcode_body_spayment_link);
    }
}
