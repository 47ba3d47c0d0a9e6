package com.sec.android.app.camera;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.function.Consumer;

/**
 * The name editor's listeners, by kind: 0 takes the name filter's verdict on the text (a
 * non-blank name enables rename), 1 pads the content by the system bars it is laid out behind,
 * 2 is the divider button layout's menu click and 3 the toolbar's.
 */
public final class EditNameListener implements Consumer<Boolean>, OnApplyWindowInsetsListener,
        MenuItem.OnMenuItemClickListener, Toolbar.OnMenuItemClickListener {
    private final EditNameActivity activity;
    private final int kind;

    public EditNameListener(EditNameActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Kind 0. */
    @Override
    public void accept(Boolean validName) {
        activity.renameEnabled = validName;
        if (activity.renameMenuItem != null) {
            activity.renameMenuItem.setEnabled(validName);
        }
    }

    /** Kind 1. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    /** Kinds 2 and 3. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.handleMenuItem(item);
    }
}
