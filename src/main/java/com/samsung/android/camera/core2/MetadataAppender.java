/*
 * Consumer that appends one formatted item to a shared StringBuilder, with kind choosing the
 * item's type and label, so it can be passed to forEach or ifPresent to build text piece by piece;
 * kind 2 deletes a character instead.
 */
package com.samsung.android.camera.core2;

import android.util.Rational;

import app.camera2.CommandInfo;

import java.util.function.Consumer;

import app.camera.settings2.SettingKeyGroup;

import app.camera.settings.SettingKey;

public final class MetadataAppender implements Consumer {
    public final int kind;
    public final StringBuilder builder;

    public MetadataAppender(StringBuilder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        int op = this.kind;
        StringBuilder sb = this.builder;
        switch (op) {
            case 0:
                // Concatenation uses the request type's string form; a null gives the text null.
                sb.append(", " + ((CamDeviceRequestOptions.PictureRequestType) obj));
                return;
            case 1:
                // Only the value 1 adds text, a comma and the fixed number; other values leave the
                // builder unchanged, and a null Integer throws on unboxing.
                if (((Integer) obj).intValue() == 1) {
                    sb.append(",").append(3265);
                }
                return;
            case 2:
                // The value is an index into the current text, so on "a,b" index 1 leaves "ab"; an
                // index outside 0 to length minus 1 throws StringIndexOutOfBoundsException.
                sb.deleteCharAt(((Integer) obj).intValue());
                return;
            case 3:
                sb.append((CommandInfo) obj).append("\n");
                return;
            case 4:
                sb.append((SettingKeyGroup) obj).append("\n");
                return;
            case 5:
                // Each key gets a trailing slash, so the last key also ends in one.
                sb.append(((SettingKey) obj).getKey()).append("/");
                return;
            case 6:
                // This case and those below each add a labelled field after a comma separator; a
                // null value appends the text null.
                sb.append(", iso=").append((Integer) obj);
                return;
            case 7:
                sb.append(", focalLengthIn35mm=").append((Integer) obj);
                return;
            case 8:
                sb.append(", exposureCompensation=").append((Float) obj);
                return;
            case 9:
                sb.append(", fnum=").append((Rational) obj);
                return;
            default:
                // Any kind not matched above, such as 10, writes the exposure time.
                sb.append(", exposureTime=").append((Rational) obj);
                return;
        }
    }
}
