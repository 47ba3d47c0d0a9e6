/*
 * Gives a Matter setup scan fixed label, body and subtitle strings; none of them reads the scanned
 * content. Actions come from QrResultItem, since buildActions is not overridden.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;

import app.qrcode.content.QrContent;

/**
 * Matter device setup code, added through SmartThings; fixed texts, the code itself is not shown.
 */
public final class MatterHandler extends QrResultItem {
    public MatterHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_matter);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        // The body string takes the SmartThings name as its format argument.
        return context.getString(AppResources.string.qrcode_body_matter, context.getString(AppResources.string.qrcode_smartthings));
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return context.getString(AppResources.string.qrcode_snackbar_matter);
    }
}
