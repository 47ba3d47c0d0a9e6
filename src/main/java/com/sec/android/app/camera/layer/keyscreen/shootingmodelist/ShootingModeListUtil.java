/*
 * Computes shooting mode list dimensions from resources. Every method picks a tablet resource when
 * the layout type is TABLET and a default resource otherwise. Button width comes from measuring
 * the bold, upper-cased title in a throwaway TextView and adding a fixed delta. Focus padding and
 * focused scale are derived from several of the other values.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.TextUtil;

import java.util.Locale;

public class ShootingModeListUtil {
    private ShootingModeListUtil() { }

    public static int calculateButtonHeight(Context context, LayoutState layoutState) {
        return context.getResources().getDimensionPixelSize(layoutState.getType() == LayoutState.Type.TABLET
                ? R.dimen.shooting_mode_shortcut_item_height_tablet
                : R.dimen.shooting_mode_shortcut_item_height);
    }

    /**
     * getDimension returns an unrounded float, unlike the getDimensionPixelSize calls used for
     * sizes.
     */
    public static float getTextSize(Context context, LayoutState layoutState) {
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            return context.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_font_size_tablet);
        } else {
            return context.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_font_size);
        }
    }

    /**
     * Builds an unattached TextView with the list text size, caps and bold typeface. Measuring it
     * with UNSPECIFIED specs gives the text's natural single-line width.
     */
    public static int calculateButtonWidth(Context context, LayoutState layoutState, String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context, layoutState));
        textView.setAllCaps(true);
        // The text is upper-cased here with the default locale as well as by setAllCaps.
        textView.setText(text.toUpperCase(Locale.getDefault()));
        textView.setTypeface(TextUtil.getSecBold());
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        return textView.getMeasuredWidth() +
                context.getResources().getDimensionPixelSize(R.dimen.shooting_mode_shortcut_item_delta);
    }

    public static float getFocusedScale(Context context, LayoutState layoutState) {
        float finalTextSize;
        float initialTextSize;
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            finalTextSize = context.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_center_font_size_tablet);
            initialTextSize = context.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_font_size_tablet);
        } else {
            finalTextSize = context.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_center_font_size);
            initialTextSize = context.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_font_size);
        }
        // Gives the scale that turns the normal text size into the center size: a 20 px center
        // size over a 16 px normal size gives 1.25.
        return finalTextSize / initialTextSize;
    }

    public static int getListViewSpacing(Context context, LayoutState layoutState) {
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            return context.getResources().getDimensionPixelSize(R.dimen.shooting_mode_shortcut_list_view_spacing_tablet);
        } else {
            return context.getResources().getDimensionPixelSize(R.dimen.shooting_mode_shortcut_list_view_spacing);
        }
    }

    public static int getFocusViewSpacing(Context context, LayoutState layoutState) {
        return context.getResources().getDimensionPixelSize(layoutState.getType() == LayoutState.Type.TABLET
                ? R.dimen.shooting_mode_shortcut_list_focus_view_spacing_tablet
                : R.dimen.shooting_mode_shortcut_list_focus_view_spacing);
    }

    public static int getCenterItemInnerMargin(Context context, LayoutState layoutState) {
        return context.getResources().getDimensionPixelSize(layoutState.getType() == LayoutState.Type.TABLET
                ? R.dimen.shooting_mode_shortcut_item_inner_margin_tablet
                : R.dimen.shooting_mode_shortcut_item_inner_margin);
    }

    public static int getFocusItemPadding(Context context, LayoutState layoutState) {
        final int focusViewSpacing = getFocusViewSpacing(context, layoutState);
        final int listViewSpacing = getListViewSpacing(context, layoutState);
        final int centerItemInnerMargin = getCenterItemInnerMargin(context, layoutState);

        // For example, focus spacing 10, inner margin 4 and list spacing 6 give (10 + 4 - 6) * 2 =
        // 16. The result is negative if list spacing exceeds the other two combined.
        return (focusViewSpacing + centerItemInnerMargin - listViewSpacing) * 2;
    }
}
