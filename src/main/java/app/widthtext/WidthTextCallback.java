/*
 * Wraps one of two static AccurateWidthTextView methods as a Kotlin one-argument function over a
 * Canvas, chosen by kind.
 */
package app.widthtext;

import android.graphics.Canvas;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.data.ui.AccurateWidthTextView;

import kotlin.jvm.functions.Function1;

public final class WidthTextCallback implements Function1 {
    public final int kind;
    public final AccurateWidthTextView view;

    public WidthTextCallback(AccurateWidthTextView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        AccurateWidthTextView view = this.view;

        // Only kind 0 selects a; every other value selects b, and the result is returned
        // unchanged.
        return switch (kind) {
            case 0 -> AccurateWidthTextView.a(view, (Canvas) obj);
            default -> AccurateWidthTextView.b(view, (Canvas) obj);
        };
    }
}
