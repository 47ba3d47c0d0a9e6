/*
 * Builds a binding for an inflated expanded-histogram layout in two steps. The public constructor
 * runs mapBindings over the root with the ten-id table. The private constructor casts six slots to
 * an image button, four Histogram views and the root ConstraintLayout for the base binding. It
 * then clears the container's tag, records the binding on the root and calls invalidateAll, so
 * each new instance starts with a rebind requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

public final class ExpandedHistogramBinding extends HistogramBaseBinding {
    /**
     * Slot indexes run 1–10; slot 0 is reserved for the root, which gives 11 slots in all.
     */
    public static final SparseIntArray  sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.expanded_histogram_title, 1);
        ExpandedHistogramBinding.sViewsWithIds.put(R.id.close_button, 2);
        ExpandedHistogramBinding.sViewsWithIds.put(R.id.expanded_histogram_guide_line, 3);
        ExpandedHistogramBinding.sViewsWithIds.put(R.id.expanded_gray_histogram, 4);
        ExpandedHistogramBinding.sViewsWithIds.put(R.id.expanded_red_histogram, 5);
        ExpandedHistogramBinding.sViewsWithIds.put(R.id.expanded_green_histogram, 6);
        ExpandedHistogramBinding.sViewsWithIds.put(R.id.expanded_blue_histogram, 7);
        ExpandedHistogramBinding.sViewsWithIds.put(R.id.expanded_histogram_text_0, 8);
        ExpandedHistogramBinding.sViewsWithIds.put(R.id.expanded_histogram_text_50, 9);
        ExpandedHistogramBinding.sViewsWithIds.put(R.id.expanded_histogram_text_100, 10);
    }
    
    private ExpandedHistogramBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Apart from the root, arguments follow the ids' alphabetical order: close_button (2),
        // blue (7), gray (4), green (6), red (5).
        super(dataBindingComponent, view, (ImageButton)array[2], (Histogram)array[7], (Histogram)array[4], (Histogram)array[6], (ConstraintLayout)array[0], (Histogram)array[5]);
        this.mDirtyFlags = -1L;
        super.histogramContainer.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    public ExpandedHistogramBinding(final View view, final DataBindingComponent dataBindingComponent) {
        // Parameters arrive view first, component second, the reverse of the private constructor;
        // 11 is the root slot plus ten ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, null, ExpandedHistogramBinding.sViewsWithIds));
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so only the dirty flag is reset.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        return true;
    }
}
