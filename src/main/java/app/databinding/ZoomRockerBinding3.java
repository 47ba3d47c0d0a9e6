/*
 * Wraps an inflated view tree in a binding: inflateBindings maps the root and four ids into five
 * slots, casts the two ZoomRockerButtons, the SeekBar, a background view and the root
 * RelativeLayout, and passes them to the superclass. It clears the root's tag, registers the
 * binding on the root and requests a rebind that changes no view, since no variable or observable
 * field is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerButton;
import androidx.databinding.ViewDataBinding;

public final class ZoomRockerBinding3 extends ZoomRockerBinding2  {

    public long mDirtyFlags;

    public ZoomRockerBinding3(DataBindingComponent bindingComponent, View root, ZoomRockerButton minusButton, ZoomRockerButton plusButton, SeekBar slider, View sliderBackground, RelativeLayout zoomRootLayout) {
        super(bindingComponent, root, minusButton, plusButton, slider, sliderBackground, zoomRootLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Values are slot indexes; slot 0 is the root, so four ids give the five slots requested
        // below.
        sViewsWithIds.put(R.id.slider_background, 1);
        sViewsWithIds.put(R.id.slider, 2);
        sViewsWithIds.put(R.id.minus_button, 3);
        sViewsWithIds.put(R.id.plus_button, 4);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ZoomRockerBinding3 inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = ZoomRockerBinding3.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, ZoomRockerBinding3.sViewsWithIds);
          // R.id.minus_button maps to 3 and R.id.plus_button to 4, so these two casts become the
          // minus and plus button arguments.
          ZoomRockerButton button = (ZoomRockerButton) objects[3];
          ZoomRockerButton button1 = (ZoomRockerButton) objects[4];
          SeekBar bar = (SeekBar) objects[2];
          View view1 = (View) objects[1];
          // Slot 0 is the root, passed as zoomRootLayout and then cleared of its tag below.
          RelativeLayout layout = (RelativeLayout) objects[0];
          ZoomRockerBinding3 binding = new ZoomRockerBinding3(bindingComponent, root, button, button1, bar, view1, layout);
          // Replaced by 0x1 when invalidateAll runs below.
          binding.mDirtyFlags = -1L;
          layout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
