/*
 * Names a Bluetooth result after the device found in the content, putting that name into the
 * label's placeholder and reusing the label as subtitle.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.qrcode.content.BluetoothContent;
import app.qrcode.content.QrContent;

public final class BluetoothAuracastHandler extends QrResultItem {
    public BluetoothAuracastHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        // resultData is cast to BluetoothContent, so it must hold that type or this throws
        // ClassCastException; deviceName is passed into the format as it is.
        return context.getString(AppResources.string.qrcode_title_bluetooth_auracast, ((BluetoothContent) resultData).deviceName);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return label;
    }
}
