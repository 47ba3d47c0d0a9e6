/*
 * Adapts two unrelated callbacks to Consumer. Mode 0 marks the ImageView passed to accept as
 * selected in a WatermarkAlignmentPreference, and any other mode hands received image bytes, along
 * with the stored Intent, to WidgetCustomFragment.
 */
package com.sec.android.app.camera.setting;

import android.content.Intent;
import android.widget.ImageView;

import java.util.function.Consumer;

public final class DispatchConsumer implements Consumer {
    public final int mode;
    public final Object first;
    public final Object second;

    public DispatchConsumer(int i, Object obj, Object obj2) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                WatermarkAlignmentPreference.markSelectedView((WatermarkAlignmentPreference) this.first, (ImageView) this.second, (ImageView) obj);
                return;
            default:
                WidgetCustomFragment.onImageDataReceived((WidgetCustomFragment) this.first, (Intent) this.second, (byte[]) obj);
                return;
        }
    }
}
