/*
 * Binds the pro-mode histogram panel under a root ConstraintLayout in slot 0. The panel has an RGB
 * page and a gray page, each holding a Histogram widget, plus a mode indicator with two dots, all
 * found by resource id. inflateBindings fills a ten-slot array through mapBindings, casts nine
 * slots into locals and forwards them positionally to the HistogramBinding base. It then clears
 * the root's tag, attaches itself to the root and calls invalidateAll, which leaves the dirty flag
 * at 1 until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;
import androidx.databinding.ViewDataBinding;

public final class HistogramBinding2 extends HistogramBinding {

    /**
     * Ids take slots 1 to 9. Adding the root slot gives the 10 passed to mapBindings.
     */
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

    public HistogramBinding2(DataBindingComponent component, View view, ConstraintLayout histogramLayout, Histogram histogramRgb,
                             ConstraintLayout histogramRgbPage, ConstraintLayout histogramBox, View histogramDotRgb,
                             View histogramDotGray, LinearLayout histogramGrayPage, Histogram histogramGray, ConstraintLayout histogramMode) {
        super(component,view,histogramLayout, histogramRgb,histogramRgbPage, histogramBox, histogramDotRgb, histogramDotGray, histogramGrayPage, histogramGray, histogramMode);
    }

    public static HistogramBinding2 inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = HistogramBinding2.viewIds;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, HistogramBinding2.viewIds);
                            // Locals are named by type only. For example, layout is slot 2
                            // (histogram_box) and histogram is slot 6 (histogram_gray), so go by
                            // the index, not the name, when reordering.
                            ConstraintLayout layout = (ConstraintLayout) bindings[2];
                            Histogram histogram = (Histogram) bindings[6];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[5];
                            ConstraintLayout layout2 = (ConstraintLayout) bindings[1];
                            View view1 = (View) bindings[9];
                            View view2 = (View) bindings[8];
                            // Slot 7 is histogram_mode_indicator and is cast to LinearLayout. That
                            // id must be a LinearLayout in the inflated tree, or this cast throws.
                            LinearLayout layout3 = (LinearLayout) bindings[7];
                            Histogram histogram1 = (Histogram) bindings[4];
                            ConstraintLayout layout4 = (ConstraintLayout) bindings[3];
                            // The base constructor takes views in its own parameter order, which
                            // differs from slot order. Keep both lists in step when adding a view.
                            HistogramBinding2 binding = new HistogramBinding2(dataBindingComponent, view, layout, histogram, layout1, layout2, view1, view2,
                                    layout3, histogram1, layout4);
                            binding.dirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
