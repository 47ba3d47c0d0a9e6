/*
 * Binds a filter detail panel: a title group with cancel and reset controls, a scrolling setting
 * list, and a bottom area with a large slider and its point markers. The public constructor walks
 * the view tree once into sixteen slots. The private one casts each slot to its view type for the
 * base class, clears one view's tag and schedules the first pass. No variables are bound, so
 * dirtyFlags only tracks whether that pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailBigSliderView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailEdgeFadeLayout;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSliderLayout;

public final class FilterDetailBinding2 extends FilterDetailBaseBinding {
    /**
     * Ids map to slots 1 to 15, and slot 0 is the root ConstraintLayout, which matches the array
     * size of 16 used below.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.detail_title_group, 1);
        viewIds.put(R.id.detail_cancel, 2);
        viewIds.put(R.id.detail_title, 3);
        viewIds.put(R.id.detail_reset_in_container, 4);
        viewIds.put(R.id.detail_cancel_touch_area, 5);
        viewIds.put(R.id.detail_setting, 6);
        viewIds.put(R.id.detail_scroll, 7);
        viewIds.put(R.id.detail_list, 8);
        viewIds.put(R.id.detail_bottom_container, 9);
        viewIds.put(R.id.dummy_slider_layout, 10);
        viewIds.put(R.id.detail_big_slider_layout, 11);
        viewIds.put(R.id.detail_big_slider, 12);
        viewIds.put(R.id.default_big_point, 13);
        viewIds.put(R.id.current_big_point, 14);
        viewIds.put(R.id.slider_handler, 15);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public FilterDetailBinding2(View view, DataBindingComponent dataBindingComponent) {
        // The map has to exist before super runs, and Java allows no statement ahead of a this or
        // super call, so it is built inside the argument list.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 16, null, viewIds));
    }

    // Takes the views resolved once by mapBindings
    private FilterDetailBinding2(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        // Arguments follow the base class's order, not slot order. For example, detail_cancel maps
        // to slot 2 and is the sixth view passed, while slot 0, the root, is the eighth.
        super(dataBindingComponent, view, (ImageView) bindings[14], (ImageView) bindings[13], (FilterDetailBigSliderView) bindings[12], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[9], (ImageView) bindings[2], (View) bindings[5], (ConstraintLayout) bindings[0], (FilterDetailSliderLayout) bindings[8], (ImageView) bindings[4], (HorizontalScrollView) bindings[7], (FilterDetailEdgeFadeLayout) bindings[6], (TextView) bindings[3], (ImageView) bindings[10], (ImageView) bindings[15]);
        // -1 marks the binding dirty, then invalidateAll replaces it with 1 and schedules the
        // first pass, which resets it to 0.
        this.dirtyFlags = -1L;
        this.sliderHandler.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
