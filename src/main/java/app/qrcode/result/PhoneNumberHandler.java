/*
 * Shows a phone-number scan. buildText passes the content text through
 * BaseFeatureConfig.resolveName, and buildTitle converts the inherited text field with
 * toLocalizedText. buildSubtitle fills the format string with the number label and the inherited
 * title.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.base.BaseFeatureConfig;

import java.util.Locale;
import app.qrcode.content.QrContent;

/**
 * Phone number: formatted for the device's country as text; the title keeps it left to right; the subtitle reads "phone number: <title>".
 */
public final class PhoneNumberHandler extends QrResultItem {
    public PhoneNumberHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_phone_number);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        return BaseFeatureConfig.resolveName(context, qrContent.getText());
    }

    @Override
    public final String buildTitle(Context context, QrContent qrContent) {
        // Reads the text field rather than the content, so buildText's result must already be
        // stored when this runs.
        return BaseFeatureConfig.toLocalizedText(text);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        // Formats with the default locale; the pattern takes the phone-number label first and then
        // the title, which must already be set.
        return String.format(Locale.getDefault(), context.getString(AppResources.string.qrcode_snackbar_format),
                context.getString(AppResources.string.qrcode_snackbar_title_phone_number), title);
    }
}
