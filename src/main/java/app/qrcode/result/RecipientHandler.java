/*
 * Builds a message-recipient result. Title and body come from buildBody over the first address and
 * an optional name, and only the title localizes the address. Description and subtitle wrap title
 * and text in the snackbar format under a message heading, so those fields must be filled before
 * they are read.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.base.BaseFeatureConfig;
import app.qrcode.content.QrContent;
import app.qrcode.content.RecipientContent;

import java.util.Locale;

public final class RecipientHandler extends QrResultItem {
    public RecipientHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    /**
     * Requires a non-null addresses array with at least one element; only index 0 is read, and it
     * goes through BaseFeatureConfig.resolveName before display.
     */
    public static String buildBody(Context context, RecipientContent recipientContent, boolean forTitle) {
        String address = BaseFeatureConfig.resolveName(context, recipientContent.addresses[0]);
        String name = recipientContent.name;
        if (forTitle) {
            // Only the title passes the address through toLocalizedText; the body keeps the
            // resolved form.
            address = BaseFeatureConfig.toLocalizedText(address);
        }
        // Any non-null name, even an empty one, takes the joined form: the address, then ", ",
        // then the name. A null name returns the address alone.
        if (name != null) {
            return androidx.compose.ui.text.input.a_2.joinWithSeparator(address, ", ", name);
        }
        return address;
    }

    @Override
    public final String buildDescription(Context context) {
        return String.format(Locale.getDefault(), context.getString(AppResources.string.qrcode_snackbar_format), context.getString(AppResources.string.qrcode_snackbar_title_message), title);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_message_recipient);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return String.format(Locale.getDefault(), context.getString(AppResources.string.qrcode_snackbar_format), context.getString(AppResources.string.qrcode_snackbar_title_message), text);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        return buildBody(context, (RecipientContent) qrContent, false);
    }

    @Override
    public final String buildTitle(Context context, QrContent qrContent) {
        return buildBody(context, (RecipientContent) qrContent, true);
    }
}
