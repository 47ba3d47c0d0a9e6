package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import java.util.ArrayList;
import java.util.List;
import app.qrcode.content.QrContent;

/**
 * eSIM plan: added through the SIM card manager when the device has eSIM and an app takes it, else to a watch (not for "esim:" codes, which only the SIM card manager takes); the subtitle names the first action.
 */
public final class EsimHandler extends QrResultItem {
    public EsimHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_esim);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        return context.getString(AppResources.string.qrcode_body_esim);
    }

    /** The wearable action is kept whenever the SIM card manager is not offered, so the list is never empty. */
    @Override
    public final List buildActions(Context context, QrContent qrContent) {
        List<QrAction> actions = new ArrayList<>();
        boolean showSimCardManager = ConfigHolder.isSupported(CameraFeature.SUPPORT_ESIM)
                && AccessibilityFocusConsumer.isActionAvailable(context, QrAction.ESIM_SIM_CARD_MANAGER, qrContent);
        boolean showWearable = AccessibilityFocusConsumer.isActionAvailable(context, QrAction.ESIM_GALAXY_WEARABLE, qrContent)
                && !qrContent.text.startsWith("esim:");
        if (showSimCardManager) {
            actions.add(QrAction.ESIM_SIM_CARD_MANAGER);
        }
        if (!showSimCardManager || showWearable) {
            actions.add(QrAction.ESIM_GALAXY_WEARABLE);
        }
        return actions;
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return context.getString(((QrAction) actions.get(0)).getTitleId());
    }

    @Override
    public final QrAction getAction() {
        return (QrAction) actions.get(0);
    }
}
