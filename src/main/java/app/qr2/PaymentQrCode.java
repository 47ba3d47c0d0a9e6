/*
 * Holds a decoded payment QR under the PAYMENT type: the constructor records the scheme and source
 * data and caches the data's value as the text that getContent returns.
 */
package app.qr2;

import app.filter.BadgeSetting;
import app.qrlink.QrLinkInfo;
import app.qrtype.AudioFragment;
import app.qrtype.BaseFragment;
import app.qrtype.PortraitVideoPresenter;
import app.qrtype.SavePdfDialog;

public final class PaymentQrCode extends QrLinkInfo {

    public static final PortraitVideoPresenter[] providers = {

        new SavePdfDialog(),

        new BaseFragment(),
    };

    public final QrScheme scheme;

    public final BadgeSetting data;

    public final String content;

    public PaymentQrCode(BadgeSetting data, QrScheme scheme) {
        super(AudioFragment.PAYMENT, 1);
        this.scheme = scheme;
        this.data = data;
        // The value must be a String or null; any other type makes this cast throw
        // ClassCastException and the construction fail.
        this.content = (String) data.value;
    }

    @Override
    public final String getContent() {
        return content;
    }
}
