package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

/**
 * Binding for the histogram panel. It has an RGB page and a gray page, each with its own Histogram
 * view and mode dot.
 */
public final class HistogramBinding2 extends HistogramBinding {

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write it under.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        return result;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        // Nine views take slots 1 to 9. Each page container comes before its Histogram, and the
        // two mode dots come last.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.histogram_layout, 1);
        viewIds.put(R.id.histogram_box,2);
        viewIds.put(R.id.histogram_rgb_page, 3);
        viewIds.put(R.id.histogram_rgb, 4);
        viewIds.put(R.id.histogram_gray_page, 5);
        viewIds.put(R.id.histogram_gray, 6);
        viewIds.put(R.id.histogram_mode_indicator, 7);
        viewIds.put(R.id.histogram_mode_dot_rgb, 8);
        viewIds.put(R.id.histogram_mode_dot_gray, 9);

    }

    /**
     * Arguments go to the base constructor in this order, which does not match the slot order.
     */
    public HistogramBinding2(DataBindingComponent component, View view, ConstraintLayout histogramLayout, Histogram histogramRgb,
                             ConstraintLayout histogramRgbPage, ConstraintLayout histogramBox, View histogramDotRgb,
                             View histogramDotGray, LinearLayout histogramGrayPage, Histogram histogramGray, ConstraintLayout histogramMode) {
        super(component,view,histogramLayout, histogramRgb,histogramRgbPage, histogramBox, histogramDotRgb, histogramDotGray, histogramGrayPage, histogramGray, histogramMode);
    }

}
