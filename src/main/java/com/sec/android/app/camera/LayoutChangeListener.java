package com.sec.android.app.camera;

import android.graphics.Rect;
import android.view.View;

/**
 * Kind 6: the name editor's field, on its first layout, starts where the create-my-filter menu's
 * name view stood (the rectangle the menu hands over, in the same parent-relative coordinates) and
 * moves and scales to its own place; it then stops listening. The menu plays the reverse when the
 * editor returns its own rectangle.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private static final long DURATION_MS = 300;
    private final int kind;
    private final EditNameActivity activity;
    private final Rect from;

    public LayoutChangeListener(int kind, EditNameActivity activity, Rect from) {
        this.kind = kind;
        this.activity = activity;
        this.from = from;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;
        if (kind != 6 || width == 0 || height == 0 || activity.isFinishing()) {
            return;
        }
        view.removeOnLayoutChangeListener(this);
        view.setPivotX(0.0f);
        view.setPivotY(0.0f);
        view.setTranslationX(from.left - left);
        view.setTranslationY(from.top - top);
        view.setScaleX((float) from.width() / width);
        view.setScaleY((float) from.height() / height);
        view.animate().translationX(0.0f).translationY(0.0f).scaleX(1.0f).scaleY(1.0f)
                .setDuration(DURATION_MS).start();
    }
}
