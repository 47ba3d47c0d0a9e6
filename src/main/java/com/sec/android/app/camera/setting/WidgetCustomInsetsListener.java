/*
 * Forwards window-inset dispatch for a view to WidgetCustomActivity's system bar handler and
 * returns whatever insets that handler yields, so the handler decides what is passed on. It has no
 * mode and serves a single activity.
 */
package com.sec.android.app.camera.setting;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.menu.InsetsChangeListener;

public final class WidgetCustomInsetsListener implements InsetsChangeListener, OnApplyWindowInsetsListener {
    public final WidgetCustomActivity activity;

    public WidgetCustomInsetsListener(WidgetCustomActivity widgetCustomActivity) {
        this.activity = widgetCustomActivity;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return WidgetCustomActivity.onSystemBarInsetsApplied(this.activity, view, windowInsetsCompat);
    }
}
