/*
 * Gives a health result a fixed label and uses the title string of the main action of this item's
 * QrCodeType as subtitle; neither method reads the scanned content.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.QrContent;

public final class HealthHandler extends QrResultItem {
    public HealthHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_samsung_health);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return context.getString(actionProvider.getMainAction().getTitleId());
    }
}
