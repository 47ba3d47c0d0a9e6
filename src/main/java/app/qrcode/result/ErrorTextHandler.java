/*
 * Describes a result on behalf of the item held as parent. The label is copied from that parent.
 * The body is a fixed CMC message when the parent's code type is the CMC constant of QrCodeType,
 * and otherwise the raw text of the content. Actions are view and web search when available, with
 * copy added in every case.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.QrContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for another item, held as parent. Its text comes from that item only for the CMC
 * type.
 */
public final class ErrorTextHandler extends QrResultItem {
    public ErrorTextHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final List buildActions(Context context, QrContent qrContent) {
        // Copy is appended without any check, so the list always has at least one entry and never
        // falls back to the superclass.
        ArrayList arrayList = new ArrayList();
        QrAction qrAction = QrAction.ERROR_TEXT_VIEW;
        if (AccessibilityFocusConsumer.isActionAvailable(context, qrAction, qrContent)) {
            arrayList.add(qrAction);
        }
        qrAction = QrAction.ERROR_TEXT_SEARCH_WEB;
        if (AccessibilityFocusConsumer.isActionAvailable(context, qrAction, qrContent)) {
            arrayList.add(qrAction);
        }
        arrayList.add(QrAction.ERROR_TEXT_COPY);
        return arrayList;
    }

    // The label is taken from the item that failed
    @Override
    public final String buildLabel(Context context) {
        // Requires a non-null parent whose label has already been built; otherwise this yields
        // null or throws.
        return parent.label;
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        // The comparison is by identity on the parent's actionProvider field, which holds a
        // QrCodeType; any other type shows the scanned text.
        if (parent.actionProvider == QrCodeType.SAMSUNG_CMC) {
            return context.getResources().getString(AppResources.string.qrdialog_body_error_cmc);
        }
        return qrContent.getText();
    }
}
