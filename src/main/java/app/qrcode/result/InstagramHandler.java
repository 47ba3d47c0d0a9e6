package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;

import app.qrcode.content.QrContent;

/**
 * Link to an Instagram page: the page's link as text, the label as subtitle.
 */
public final class InstagramHandler extends QrResultItem {
    public InstagramHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_instagram);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return label;
    }
}
