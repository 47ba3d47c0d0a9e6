/*
 * Binds a scan filter item under the root view in slot 0: an icon, a border image, a blur
 * FrameLayout and a StrokedTextView, located by resource id. inflateBindings maps five slots,
 * casts them and passes them to the StrokedTextBinding base. It then clears the root's tag,
 * attaches itself to the root and requests a rebind. hasPendingBindings reads the flag under the
 * lock and returns true for any non-zero value, including the 1 left by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;
import androidx.databinding.ViewDataBinding;

public final class ScanFilterBinding extends StrokedTextBinding {

    /**
     * The icon, border, blur and text ids take slots 1 to 4, in that order.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }

        return true;
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;

        return result;
    }

    public final boolean setVariable(int variableId, Object variable) {
        boolean result = true;

        return result;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.scan_filter_icon, 1);
        viewIds.put(R.id.scan_filter_border, 2);
        viewIds.put(R.id.scan_filter_blur,3);
        viewIds.put(R.id.scan_filter_text,4);
    }


    public ScanFilterBinding(DataBindingComponent component, View view, ImageView imageView, ImageView ring, FrameLayout ring2, StrokedTextView strokedTextView) {
        super(component, view, imageView, ring, ring2, strokedTextView);
    }

    public static ScanFilterBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = ScanFilterBinding.viewIds;
          // 5 slots with the root view in slot 0.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, ScanFilterBinding.viewIds);
          FrameLayout view1 = (FrameLayout) objects[3];
          ImageView view2 = (ImageView) objects[2];
          ImageView view3 = (ImageView) objects[1];
          // The root is cast to plain View, so it may be any view type; only its tag is touched.
          View layout = (View) objects[0];
          StrokedTextView view4 = (StrokedTextView) objects[4];
          // Slot 1 (icon) becomes imageView, slot 2 (border) becomes ring, slot 3 (blur) becomes
          // ring2 and slot 4 becomes the StrokedTextView.
          ScanFilterBinding binding = new ScanFilterBinding(bindingComponent, root, view3, view2, view1, view4);
          binding.dirtyFlags = -1L;
          layout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
