/*
 * Presents a plain-text result. Actions are view and web search when
 * AccessibilityFocusConsumer.isActionAvailable allows them, copy always, and share when the share
 * feature flag is on. The subtitle puts the label and the stored text into the snackbar format.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.qrcode.content.QrContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TextHandler extends QrResultItem {
    public TextHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final List buildActions(Context context, QrContent qrContent) {
        ArrayList arrayList = new ArrayList();
        QrAction qrAction = QrAction.TEXT_VIEW;
        if (AccessibilityFocusConsumer.isActionAvailable(context, qrAction, qrContent)) {
            arrayList.add(qrAction);
        }
        qrAction = QrAction.TEXT_SEARCH_WEB;
        if (AccessibilityFocusConsumer.isActionAvailable(context, qrAction, qrContent)) {
            arrayList.add(qrAction);
        }
        // Copy is added unconditionally, so the list is never empty and the superclass actions are
        // never used.
        arrayList.add(QrAction.TEXT_COPY);
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_QR_CODE_SHARE_ACTION)) {
            arrayList.add(QrAction.TEXT_SHARE);
        }
        return arrayList;
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_text);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        // Uses the label and text fields, so both must be set before this runs; here the label
        // itself fills the heading slot.
        return String.format(Locale.getDefault(), context.getString(AppResources.string.qrcode_snackbar_format), label, text);
    }
}
