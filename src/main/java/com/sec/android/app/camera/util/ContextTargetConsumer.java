/*
 * Adapts three context-bound helpers to a Consumer. The selector picks the helper, and the
 * accepted object is cast to the type that helper needs, so a selector given the wrong kind of
 * object fails with ClassCastException.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.camera.util.layout.LayoutUtil;

import java.util.function.Consumer;

public final class ContextTargetConsumer implements Consumer {
    public final int selector;
    public final Context context;

    public ContextTargetConsumer(Context context, int selector) {
        this.selector = selector;
        this.context = context;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // 0 posts the voice-recorder stop through a Handler, 1 grants access on a Uri, and every
        // other value applies the guideline.
        int i = this.selector;
        if (i == 0) {
            BroadcastUtil.postVoiceRecorderStopBroadcast(this.context, (Handler) obj);
        } else if (i != 1) {
            LayoutUtil.applyShutterAreaCenterGuideline(this.context, (Guideline) obj);
        } else {
            GalleryIntentHelper.grantGalleryUriPermission(this.context, (Uri) obj);
        }
    }
}
