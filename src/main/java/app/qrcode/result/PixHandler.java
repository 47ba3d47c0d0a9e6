/*
 * Gives a Pix payment result its texts from string resources alone, never reading the scanned
 * content, and reuses the label field held by QrResultItem as the subtitle.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;

import app.qrcode.content.QrContent;

/**
 * Pix payment code: fixed texts, the label as subtitle.
 */
public final class PixHandler extends QrResultItem {
    public PixHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_pix);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        // The content is ignored, so every Pix code shows the same body.
        return context.getString(AppResources.string.qrcode_body_pix);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        // Reads the inherited field instead of calling buildLabel again.
        return label;
    }
}
