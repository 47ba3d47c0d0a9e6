/*
 * Produces fixed label, subtitle and body strings for a device code, each filling its placeholder
 * with the same product-name string. The scanned content is never read, and these are the same
 * resources SmartThingsLinkHandler uses, so the two results read alike.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.QrContent;

public final class SmartThingsDeviceHandler extends QrResultItem {
    public SmartThingsDeviceHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        // The product name is looked up again on every call rather than stored, so each string
        // follows the current resources.
        return context.getString(AppResources.string.qrcode_title_smarthings_link, context.getString(AppResources.string.qrcode_smartthings));
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return context.getString(AppResources.string.qrcode_snackbar_smarthings_link, context.getString(AppResources.string.qrcode_smartthings));
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        return context.getString(AppResources.string.qrcode_body_smarthings_link, context.getString(AppResources.string.qrcode_smartthings));
    }
}
