/*
 * Appends one piece of text per item to a shared StringBuilder, acting as a Consumer. The kind
 * chosen at construction picks the format: kind 0 writes a picture request type as ", value", and
 * other kinds pass shortcut info to CameraShootingMode append helpers.
 */
package com.samsung.android.camera.core2;

import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Locale;
import java.util.function.Consumer;

public final class ShootingModeTextAppender implements Consumer {
    public final int kind;
    public final StringBuilder builder;

    public ShootingModeTextAppender(StringBuilder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    public final void accept(Object item) {
        switch(this.kind) {
            case 0:{
                // Each item adds its own comma and space, so a run over several types gives ", A,
                // B".
                this.builder.append(String.format((Locale.UK), ", %s", ((CamDeviceRequestOptions.PictureRequestType)item)));
                return;
            }
            case 1:{
                CameraShootingMode.appendCommandInfo(this.builder, ((CameraShootingMode.ShortcutInfo)item));
                return;
            }
            case 2:{
                CameraShootingMode.appendBackCameraInfo(this.builder, ((CameraShootingMode.ShortcutInfo)item));
                return;
            }
        }
        // Reached for every kind other than 0, 1 and 2, since those cases return early; for
        // example, kind 3 appends front camera info.
        CameraShootingMode.appendFrontCameraInfo(this.builder, ((CameraShootingMode.ShortcutInfo)item));
    }
}
