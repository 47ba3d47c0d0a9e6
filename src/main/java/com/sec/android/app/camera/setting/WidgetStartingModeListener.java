/*
 * Serves WidgetStartingModeActivity in two roles. As an inset listener it always forwards to the
 * layout-inset handler, whatever the mode. As a radio list click listener it uses mode to pick
 * which item handler receives the position: 0 the initial screen handler, 1 the update contents
 * handler, any other value the sub item handler.
 */
package com.sec.android.app.camera.setting;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WidgetStartingModeListener implements RadioListAdapter.ItemClickListener, OnApplyWindowInsetsListener {
    public final int mode;
    public final WidgetStartingModeActivity activity;

    public WidgetStartingModeListener(WidgetStartingModeActivity widgetStartingModeActivity, int mode) {
        this.mode = mode;
        this.activity = widgetStartingModeActivity;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return WidgetStartingModeActivity.onUpdateLayoutInsets(this.activity, view, windowInsetsCompat);
    }

    @Override // com.sec.android.app.camera.setting.RadioListAdapter.ItemClickListener
    public void onItemClick(int position) {
        // For example, a listener built with mode 1 sends onItemClick(3) to the update contents
        // handler with position 3, and mode 5 would go to the sub item handler.
        int mode = this.mode;
        WidgetStartingModeActivity widgetStartingModeActivity = this.activity;
        switch (mode) {
            case 0:
                WidgetStartingModeActivity.onInitScreenItemClick(widgetStartingModeActivity, position);
                return;
            case 1:
                WidgetStartingModeActivity.onUpdateContentsItemClick(widgetStartingModeActivity, position);
                return;
            default:
                WidgetStartingModeActivity.onSubItemClick(widgetStartingModeActivity, position);
                return;
        }
    }
}
