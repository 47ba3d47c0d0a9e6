package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;

import app.qrcode.content.QrContent;

/**
 * Location: the geo link as text; the subtitle names the main action (view on map).
 */
public final class MapHandler extends QrResultItem {
    public MapHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_location);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return context.getString(actionProvider.getMainAction().getTitleId());
    }
}
