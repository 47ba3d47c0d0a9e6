/*
 * Stand-in for the OneUI fork of appcompat's SeslIndicator (androidx.appcompat.widget), which the
 * served appcompat lacks: the page indicator of a paged app bar, one dot per page, the selected one
 * marked; a tap on a dot is passed to the item click listener. Here a LinearLayout of small views.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class SeslIndicator extends LinearLayout {

    /** Told of a tapped dot and its position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private int selectedPosition = -1;
    private OnItemClickListener itemClickListener;

    public SeslIndicator(Context context) {
        this(context, null);
    }

    public SeslIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Adds a dot for one more page. */
    public void addIndicator() {
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        View dot = new View(getContext());
        final int position = getChildCount();
        dot.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(size / 2, 0, size / 2, 0);
        addView(dot, params);
        dot.setSelected(position == selectedPosition);
    }

    public void removeIndicator() {
        if (getChildCount() > 0) {
            removeViewAt(getChildCount() - 1);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        for (int n = 0; n < getChildCount(); n++) {
            getChildAt(n).setSelected(n == position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
