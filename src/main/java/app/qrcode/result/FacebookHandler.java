package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;

import app.qrcode.content.QrContent;

/**
 * Link to a Facebook page: the page's link as text, the label as subtitle.
 */
public final class FacebookHandler extends QrResultItem {
    public FacebookHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_facebook);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return label;
    }
}
