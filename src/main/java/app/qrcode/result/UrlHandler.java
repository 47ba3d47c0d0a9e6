/*
 * Shows a link result whose body is the full link and whose subtitle, for http and https links, is
 * only the host. The link comes from UrlContent.url when the content has that type, and from the
 * content's plain text otherwise. Actions are open when available, copy always, and share when the
 * feature flag is on.
 */
package app.qrcode.result;

import android.content.Context;
import android.net.Uri;

import com.sec.android.app.camera.AppResources;
import app.base.BaseFeatureConfig;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.qrcode.content.QrContent;
import app.qrcode.content.UrlContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class UrlHandler extends QrResultItem {
    public UrlHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final List buildActions(Context context, QrContent qrContent) {
        ArrayList arrayList = new ArrayList();
        QrAction qrAction = QrAction.URL_OPEN;
        if (AccessibilityFocusConsumer.isActionAvailable(context, qrAction, qrContent)) {
            arrayList.add(qrAction);
        }
        // Copy is always present, so the list is never empty.
        arrayList.add(QrAction.URL_COPY);
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_QR_CODE_SHARE_ACTION)) {
            arrayList.add(QrAction.URL_SHARE);
        }
        return arrayList;
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrdialog_title_url);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        String url;
        // Same source choice as buildText, so subtitle and body describe the same link.
        if (qrContent instanceof UrlContent) {
            url = ((UrlContent) qrContent).url;
        } else {
            url = qrContent.getText();
        }
        if (url != null) {
            // Lower-casing with the default locale serves only the prefix test, so "HTTPS:"
            // matches as well as "https:"; the original string is what gets parsed.
            String lowerCase = url.toLowerCase(Locale.getDefault());
            // For web links only the host is shown
            if (lowerCase.startsWith("http:") || lowerCase.startsWith("https:")) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    return BaseFeatureConfig.toDisplayText(uri.getHost());
                }
            }
        }
        // Other schemes and a null link fall through here and show the whole value through
        // toDisplayText.
        return BaseFeatureConfig.toDisplayText(url);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        if (qrContent instanceof UrlContent) {
            return ((UrlContent) qrContent).url;
        }
        return qrContent.getText();
    }
}
