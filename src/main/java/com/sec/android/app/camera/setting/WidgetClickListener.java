/*
 * Click handler that pairs a target with one extra object whose type depends on mode. Mode 0 sends
 * a Uri to the widget custom activity's crop button handler, 1 a Preference to the widget custom
 * fragment, and any other value a LinearLayout to the widget shape list's item handler.
 */
package com.sec.android.app.camera.setting;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;

public final class WidgetClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    /**
     * Untyped like target; both casts happen on click, so a wrong pairing fails only when the view
     * is tapped.
     */
    public final Object extra;

    public WidgetClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                WidgetCustomActivity.onCropButtonClick((WidgetCustomActivity) this.target, (Uri) this.extra, view);
                return;
            case 1:
                WidgetCustomFragment.onPreferenceViewClick((WidgetCustomFragment) this.target, (Preference) this.extra, view);
                return;
            default:
                WidgetShapeListPreference.handleShapeItemClick((WidgetShapeListPreference) this.target, (LinearLayout) this.extra, view);
                return;
        }
    }
}
