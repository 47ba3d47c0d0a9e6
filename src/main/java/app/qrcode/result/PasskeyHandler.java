/*
 * Builds a passkey result from the request type in PasskeyContent: buildText picks the body
 * string, and actionFor picks the single action that buildActions wraps in a one-item list and
 * getAction derives again from resultData. Each cast assumes a PasskeyContent, so any other
 * QrContent throws ClassCastException.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.PasskeyContent;
import app.qrcode.content.QrContent;

/**
 * Passkey request (FIDO): the text and the main action follow the request type ("ga" sign in, "mc" create, "dcp" digital credentials); an unknown type shows the scanned text and signs in.
 */
public final class PasskeyHandler extends QrResultItem {
    public PasskeyHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrdialog_title_url);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        String requestType = ((PasskeyContent) qrContent).requestType;
        if ("ga".equals(requestType)) {
            return context.getString(AppResources.string.qrcode_body_passkey_sign_in);
        }
        if ("mc".equals(requestType)) {
            return context.getString(AppResources.string.qrcode_body_passkey_create);
        }
        if ("dcp".equals(requestType)) {
            return context.getString(AppResources.string.qrcode_body_passkey_digital_credentials);
        }
        // A null or unknown type falls through to the scanned text, while actionFor maps the same
        // case to sign in.
        return qrContent.getText();
    }

    @Override
    public final java.util.List buildActions(Context context, QrContent qrContent) {
        return java.util.Collections.singletonList(actionFor(((PasskeyContent) qrContent).requestType));
    }

    @Override
    public final QrAction getAction() {
        return actionFor(((PasskeyContent) resultData).requestType);
    }

    /**
     * "ga" has no branch here: it shares the default with null and unknown types, so all of them
     * sign in.
     */
    private static QrAction actionFor(String requestType) {
        if ("mc".equals(requestType)) {
            return QrAction.PASSKEY_CREATE;
        }
        if ("dcp".equals(requestType)) {
            return QrAction.PASSKEY_DIGITAL_CREDENTIALS;
        }
        return QrAction.PASSKEY_SIGN_IN;
    }
}
