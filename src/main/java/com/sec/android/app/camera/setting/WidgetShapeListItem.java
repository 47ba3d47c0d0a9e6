package com.sec.android.app.camera.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.room.coroutines.b;

import com.sec.android.app.camera.R;

import java.util.HashMap;

/**
 * CustomView of each item on {@link WidgetShapeListPreference}.
 * WidgetShapeListItem performs the following roles :
 * 1. hold shape imageView, selected shape image view, checkImageView which check item is selected.
 * 2. handle the selection state of its overlay imageView and check imageView.
 */
public class WidgetShapeListItem extends FrameLayout {

    /**
     * Keyed by the item's position in the shape layout, which is also the TileShape ordinal
     * checked on bind. Five drawables are registered, so at most five items can be bound.
     */
    public static final HashMap SHAPE_DRAWABLES;
    // Maps each shape index to its drawable.
    static {
        HashMap map = new HashMap<>();
        map.put(b.putAndGiveNextKey(R.drawable.widget_irregular_shape_3, map,
                b.putAndGiveNextKey(R.drawable.widget_irregular_shape_2, map,
                b.putAndGiveNextKey(R.drawable.widget_irregular_shape_1, map, b.putAndGiveNextKey(R.drawable.widget_simple_shape, map, 0, 1), 2), 3), 4),
                R.drawable.widget_irregular_shape_4);
        SHAPE_DRAWABLES = map;
    }

    public ImageView shapeImage;
    public ImageView selectedOverlayImage;
    public ImageView checkImage;

    public WidgetShapeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Requires the overlay and check views to exist. WidgetShapeListPreference creates them on
        // the first bind.
        selectedOverlayImage.setVisibility(selected ? VISIBLE : INVISIBLE);
        checkImage.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
