/*
 * Presents a book-number scan under the plain-text title string; it overrides only buildLabel, so
 * text, subtitle and actions are whatever QrResultItem gives.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;

import app.qrcode.content.QrContent;

/**
 * Book number: shown as plain text.
 */
public final class IsbnHandler extends QrResultItem {
    public IsbnHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        // Reuses the general text title, not a book-specific string.
        return context.getString(AppResources.string.qrcode_title_text);
    }
}
