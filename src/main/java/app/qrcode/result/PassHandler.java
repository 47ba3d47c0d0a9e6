/*
 * Builds the label and body for a pass result. Each fills its placeholder with one of two
 * product-name strings, chosen by a brand-replacement feature flag, and the label is reused as
 * subtitle.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.util.CameraResources;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.qrcode.content.QrContent;

public final class PassHandler extends QrResultItem {
    public PassHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        // The flag is read on every call and buildText repeats the same choice, so label and body
        // name the same product as long as the flag stays unchanged between the calls.
        return context.getString(AppResources.string.qrcode_title_samsung_pass, context.getString(ConfigHolder.isSupported(CameraFeature.SUPPORT_REPLACE_SEC_BRAND_AS_GALAXY) ? AppResources.string.qrcode_galaxy_pass : AppResources.string.qrcode_samsung_pass));
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return label;
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        // Unlike the label, the outer string is resolved through CameraResources.getString instead
        // of the passed context; the inner name still comes from context.
        return CameraResources.getString(AppResources.string.qrcode_body_samsung_pass, context.getString(ConfigHolder.isSupported(CameraFeature.SUPPORT_REPLACE_SEC_BRAND_AS_GALAXY) ? AppResources.string.qrcode_galaxy_pass : AppResources.string.qrcode_samsung_pass));
    }
}
