/*
 * Stand-in for the OneUI fork of Material's DividerButtonLayout (com.google.android.material.oneui.
 * dividerbuttonlayout), which no registry serves: a row of text buttons, one per visible item of a
 * menu resource, with dividers between them; a tap passes the item to the click listener. Here a
 * horizontal LinearLayout: b(menuRes) inflates the menu, c() builds the buttons for it, a() clears
 * and builds them again; h holds the listener.
 */
package com.google.android.material.oneui.dividerbuttonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;

public class DividerButtonLayout extends LinearLayout {

    /** The listener told of a tapped item. */
    public MenuItem.OnMenuItemClickListener h;

    private final MenuBuilder menu;

    public DividerButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        menu = new MenuBuilder(context);
    }

    /** Inflates the menu resource into this layout's menu and builds its buttons. */
    public void b(int menuRes) {
        menu.clear();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        a();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        this.h = listener;
    }

    /** Drops the buttons and builds them again from the menu. */
    public void a() {
        removeAllViews();
        c();
    }

    /** Builds a button for each visible menu item that has none, and refreshes the others. */
    public void c() {
        int index = 0;
        for (int n = 0; n < menu.size(); n++) {
            final MenuItem item = menu.getItem(n);
            if (!item.isVisible()) {
                continue;
            }
            Button button;
            View existing = index < getChildCount() ? getChildAt(index) : null;
            if (existing instanceof Button && existing.getTag() == item) {
                button = (Button) existing;
            } else {
                button = new Button(getContext());
                button.setTag(item);
                button.setOnClickListener(v -> {
                    if (h != null) {
                        h.onMenuItemClick(item);
                    }
                });
                addView(button, index, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            }
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setContentDescription(item.getContentDescription() != null ? item.getContentDescription() : item.getTitle());
            button.setEnabled(item.isEnabled());
            index++;
        }
        while (getChildCount() > index) {
            removeViewAt(getChildCount() - 1);
        }
    }
}
