/*
 * A TextView used as the media-type badge. It reads the icon height and padding that callers use
 * when sizing and spacing its compound icon. The constructor fixes the text style, color, pixel
 * text size, vertical centering, side padding and background. onTextChanged adds the icon gap only
 * while there is text, so an icon shown without a count has no trailing gap.
 */
package com.sec.android.app.camera.layer.captureview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sec.android.app.camera.R;

public class MediaTypeIndicator extends TextView {
    public final int iconHeight;
    public final int iconPadding;
    /**
     * Set by callers when they attach or remove content; BottomOverlayView reads it to decide
     * visibility.
     */
    public boolean hasDrawable = false;

    public MediaTypeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconHeight = getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_media_type_indicator_icon_height);
        iconPadding = getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_media_type_indicator_icon_padding);
        setContentDescription(null);
        setTextAppearance(R.style.SecSemiBold);
        setTextColor(getContext().getColor(R.color.capture_view_list_item_media_type_indicator_text_color));
        // COMPLEX_UNIT_PX is used because the dimension is already in pixels; the default unit
        // would scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_media_type_indicator_text_size));
        setGravity(Gravity.CENTER_VERTICAL);
        final int sidePadding = getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_media_type_indicator_side_padding);
        setPaddingRelative(sidePadding, 0, sidePadding, 0);
        setBackgroundResource(R.drawable.capture_view_list_item_media_type_indicator_background_drawable);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The padding is updated only when the changed length differs. Going from "" to "3" (0 to
        // 1) sets iconPadding, and going from "12" to "" (2 to 0) sets 0. Going from "3" to "5" is
        // skipped, and the padding stays as it was.
        if (lengthBefore != lengthAfter) {
            setCompoundDrawablePadding(lengthAfter > 0 ? iconPadding : 0);
        }
    }
}
