/*
 * A constraint-layout menu entry that inflates multi_scan_menu_item into itself, keeps its icon,
 * new-badge and text children, and fills icon and text from the ScanMenuItem XML attributes. The
 * text also becomes the text view's tooltip and content description, and a
 * ViewAccessibilityDelegate built from this item is put on the text view. Selection shows in two
 * ways: setItemSelected sets the selected state and text color at once, while
 * animateSelectionColor runs two parallel color fades through TintAnimatorListener kinds 0 and 1.
 */
package com.sec.android.app.camera.data;

import app.accessibility.delegate.TintAnimatorListener;
import app.accessibility.delegate.ViewAccessibilityDelegate;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.sec.android.app.camera.R;

public class ScanMenuItem extends ConstraintLayout {
    public final ImageView iconView;
    public final ImageView newBadgeView;
    public final TextView textView;

    public ScanMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with attachToRoot true makes this item the layout's parent, so the
        // findViewById calls below can only find the children after this line.
        LayoutInflater.from(context).inflate(R.layout.multi_scan_menu_item, this, true);
        iconView = findViewById(R.id.menu_item_icon);
        newBadgeView = findViewById(R.id.menu_item_new_badge);
        textView = findViewById(R.id.menu_item_text);
        // Without attributes the icon and text keep whatever the layout itself sets.
        if (attrs != null) {
            TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScanMenuItem, 0, 0);
            try {
                Drawable drawable = arr.getDrawable(R.styleable.ScanMenuItem_menuIcon);
                String text = arr.getString(R.styleable.ScanMenuItem_menuText);

                // A missing menuIcon keeps the layout's icon, but the text is set even when
                // menuText is absent, which makes it null.
                if (drawable != null) {
                    iconView.setImageDrawable(drawable);
                }
                textView.setText(text);
                setContentDescription(text);
            } finally {
                // Recycling in finally returns the TypedArray even when reading an attribute
                // throws.
                arr.recycle();
            }
        }
    }

    private void setContentDescription(String text) {
        textView.semSetHoverPopupType(0);
        textView.setTooltipText(text);
        textView.setContentDescription(text);

        // The delegate is built from this item with kind 0 but installed on the text view.
        ViewAccessibilityDelegate delegate = new ViewAccessibilityDelegate(this, 0);
        ViewCompat.setAccessibilityDelegate(textView, delegate);
    }

    public final void animateSelectionColor(boolean selected) {
        // The colors are read from resources on every call. Selecting fades from the unselected to
        // the selected color, and deselecting runs the reverse.
        final int unselectedColor = getResources().getColor(R.color.multi_scan_filter_item_unselected,null);
        final int selectedColor = getResources().getColor(R.color.multi_scan_filter_item_selected,null);
        final int fromColor = selected ? unselectedColor : selectedColor;
        final int toColor = selected ? selectedColor : unselectedColor;
        AnimatorSet animatorSet = new AnimatorSet();
        // The two animators share color range, duration and linear interpolator and differ only in
        // listener kind; play().with() starts them together.
        ValueAnimator animator1 = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator1.setDuration(getResources().getInteger(R.integer.multi_scan_menu_button_color_change_duration));
        animator1.setInterpolator(new LinearInterpolator());
        animator1.addUpdateListener(new TintAnimatorListener(this, 0));
        ValueAnimator animator2 = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator2.setDuration(getResources().getInteger(R.integer.multi_scan_menu_button_color_change_duration));
        animator2.setInterpolator(new LinearInterpolator());
        animator2.addUpdateListener(new TintAnimatorListener(this, 1));
        animatorSet.play(animator1).with(animator2);
        animatorSet.start();
    }

    public void setItemSelected(boolean isSelected) {
        // No animation here: the selected state and text color change immediately.
        setSelected(isSelected);
        final int color = getResources().getColor(isSelected ? R.color.multi_scan_filter_item_selected : R.color.multi_scan_filter_item_unselected, null);
        textView.setTextColor(color);
    }

    public void setNewBadgeVisible(boolean visible) {
        // The badge is found by id, so a layout without it leaves the field null and this call
        // does nothing.
        if (newBadgeView == null) {
            return;
        }
        // GONE rather than INVISIBLE lets a hidden badge take no space in the layout.
        final int badgeVisibility = visible ? View.VISIBLE : View.GONE;
        newBadgeView.setVisibility(badgeVisibility);
    }
}
