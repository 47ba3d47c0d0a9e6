/*
 * A single Function whose behaviour is picked by the kind passed at construction, covering
 * unrelated mappings. These include unwrapping Optionals to streams, turning CharSequence arrays
 * into string lists, absolute values, string splitting, resolution ids, zoom curve key parsing,
 * file names from URIs, case-insensitive hash strings and QR code type lookups. The argument must
 * have the type its kind expects, or the cast throws ClassCastException.
 */
package com.sec.android.app.camera.shootingmode.pro;

import android.net.Uri;

import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomCurveData;
import com.sec.android.app.camera.util.Util;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.qrcode.result.QrCodeType;

public final class ProFunctionMapper implements Function {
    public final int kind;

    public ProFunctionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Optional) obj).stream();
            case 1:
                // Kind 1 maps each element through a kind 2 mapper, turning a CharSequence array
                // into a List of Strings.
                return (List) Stream.of((CharSequence[]) obj).map(new ProFunctionMapper(2)).collect(Collectors.toList());
            case 2:
                return ((CharSequence) obj).toString();
            case 3:
                return Math.abs((Integer) obj);
            case 6:
                return ((String) obj).split(":");
            case 7:
                return ((Resolution) obj).getId();
            case 8:
                return ((Resolution) obj).getId();
            case 9:
                return ZoomCurveData.splitCurvePoints((String) obj);
            case 10:
                return ZoomCurveData.splitReverseKey((String) obj);
            case 11:
                return ZoomCurveData.splitSubKey((String) obj);
            case 14:
                return Util.getFileName(((Uri) obj).toString());
            case 17:
                // Kinds 17 to 19 lower-case with Locale.ROOT before hashing, so "ABC" and "abc"
                // yield the same decimal string.
                return String.valueOf(((String) obj).toLowerCase(Locale.ROOT).hashCode());
            case 18:
                return String.valueOf(((String) obj).toLowerCase(Locale.ROOT).hashCode());
            case 19:
                return String.valueOf(((String) obj).toLowerCase(Locale.ROOT).hashCode());
            case 20:
                return (QrCodeType) obj;
            default:
                return ((QrCodeType) obj).getMainAction();
        }
    }
}
