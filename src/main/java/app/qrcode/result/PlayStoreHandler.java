package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;

import app.qrcode.content.QrContent;

/**
 * Link to an app in the store: the link as text, the label as subtitle.
 */
public final class PlayStoreHandler extends QrResultItem {
    public PlayStoreHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_play_store_link);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return label;
    }
}
