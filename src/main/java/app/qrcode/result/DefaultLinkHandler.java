/*
 * Presents a link result with the generic URL label. Its subtitle is the title string of the main
 * action paired with this item's QrCodeType, so the subtitle follows the code type passed in and
 * not the scanned content.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.QrContent;

public final class DefaultLinkHandler extends QrResultItem {
    public DefaultLinkHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrdialog_title_url);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        // Subtitle is the label of this code type's main action
        return context.getString(actionProvider.getMainAction().getTitleId());
    }
}
