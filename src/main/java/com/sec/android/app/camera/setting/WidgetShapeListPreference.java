/*
 * Shows a preference whose custom layout holds a row of WidgetShapeListItem children and marks the
 * current widget shape among them. On each bind it builds each item's three image views once: the
 * tinted shape, a selected overlay tinted differently and a centred check mark. It then gives each
 * item a numbered description and selects the item whose position equals the ordinal of the shape
 * that WidgetUtil.getWidgetShape derives from selectedIndex and shapeSettings. Clicks go to a
 * listener set on each child, so the preference's own onClick does nothing.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.remote.player.view.platform.b;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.sec.android.app.camera.R;

import java.util.HashMap;

import app.settings.MultiCallback;

import camera.widget.TileShape;
import camera.widget.WidgetUtil;

import app.camera2.WidgetInfo;

/**
 * Preference that shows the widget shape items in a horizontal layout and marks the selected one.
 */
public class WidgetShapeListPreference extends Preference {
    private static final String TAG = "WidgetShapeListPreference";

    /**
     * Input to getWidgetShape on each bind; changing it takes effect at the next bind.
     */
    public int selectedIndex;
    public MultiCallback shapeSelectionListener;
    public WidgetInfo shapeSettings;

    public WidgetShapeListPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.widget_setting_shape_horizontal_scroll_layout);
        // The choice is not written to SharedPreferences; selection state lives only in the public
        // fields.
        setPersistent(false);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        Log.v(TAG, "onBindViewHolder");
        LinearLayout shapeLayout = holder.itemView.findViewById(R.id.shape_layout);

        Context cxt = getContext();
        // Computed once per bind, before the loop, so every item is compared against the same
        // shape.
        TileShape tileShape = WidgetUtil.getWidgetShape(selectedIndex, cxt, shapeSettings);
        // Child position x is both the key into SHAPE_DRAWABLES and the value compared with the
        // shape ordinal, so child order must match the map's 0-based keys and the TileShape order.
        for (int x = 0; x < shapeLayout.getChildCount(); x++) {
            WidgetShapeListItem item = (WidgetShapeListItem) shapeLayout.getChildAt(x);
            Context itemContext = getContext();
            HashMap shapeDrawables = WidgetShapeListItem.SHAPE_DRAWABLES;
            // The image views are created on the first bind only.
            if (item.shapeImage == null) {
                // Preference views are rebound repeatedly; without these null checks each bind
                // would add another stack of image views to the item.
                item.shapeImage = new ImageView(itemContext);
                // The layout must not have more children than SHAPE_DRAWABLES has keys, because a
                // missing key would unbox null here.
                item.shapeImage.setImageResource((Integer) shapeDrawables.get(x));
                item.shapeImage.setImageTintList(ColorStateList.valueOf(itemContext.getColor(R.color.widget_shape_list_item)));
                item.addView(item.shapeImage);
            }
            if (item.selectedOverlayImage == null) {
                item.selectedOverlayImage = new ImageView(itemContext);
                // Same drawable as the shape but with a different tint. It starts invisible, and
                // WidgetShapeListItem.setSelected shows it together with the check image.
                item.selectedOverlayImage.setImageResource((Integer) shapeDrawables.get(x));
                item.selectedOverlayImage.setImageTintList(ColorStateList.valueOf(itemContext.getColor(R.color.widget_shape_list_item_selected_overlay)));
                item.selectedOverlayImage.setVisibility(View.INVISIBLE);
                item.addView(item.selectedOverlayImage);
            }
            if (item.checkImage == null) {
                // getDimension returns float pixels; the cast truncates them to a whole square
                // size.
                int checkSize = (int) itemContext.getResources().getDimension(R.dimen.widget_setting_shape_item_selected_image_size);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(checkSize, checkSize);
                params.gravity = Gravity.CENTER;
                item.checkImage = new ImageView(itemContext);
                item.checkImage.setLayoutParams(params);
                item.checkImage.setImageResource(R.drawable.bg_shape_select_check);
                item.checkImage.setImageTintList(ColorStateList.valueOf(itemContext.getColor(R.color.widget_shape_list_item_selected_check_image)));
                item.checkImage.setVisibility(View.INVISIBLE);
                item.addView(item.checkImage);
            }
            // The description uses a 1-based position, so the third item gets 3.
            final String shapeSelectDesc = item.getContext().getString(R.string.widget_setting_custom_camera_shape_item_description, (x + 1));
            item.setContentDescription(shapeSelectDesc);
            // The overridden setSelected touches the overlay and check views, so it must run after
            // the creation steps above.
            item.setSelected(x == tileShape.ordinal());
            // Each bind sets a new listener on the child, replacing the one from the previous
            // bind.
            item.setOnClickListener(new b(13, this, shapeLayout));
        }
    }

    // Clicks are handled by the shape items.
    @Override
    public final void onClick() {

    }

}
