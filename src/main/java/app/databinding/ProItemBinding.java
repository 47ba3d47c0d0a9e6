/*
 * Concrete binding for a pro-mode item layout with a button, a text wrapper, a stroked text view
 * and a reset-rotation animation. inflateBindings maps the root and four id-listed views into five
 * slots and passes the root, the button and the stroked text view to StrokedTextBinding5. It then
 * requests the first rebind. No variables are bound, so executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

public final class ProItemBinding extends StrokedTextBinding5 {

    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    static {
        // Slots 1 to 4 follow the layout's ids; slot 0 is the root FrameLayout.
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.pro_item_button, 1);
        indexByViewId.put(R.id.pro_item_text_wrapper, 2);
        indexByViewId.put(R.id.pro_item_text, 3);
        indexByViewId.put(R.id.reset_rotation_animation, 4);
    }

    public ProItemBinding(DataBindingComponent component, View view, FrameLayout proItemTextWrapper, Button resetRotationAnimation, StrokedTextView strokedText) {
        super(component, view, proItemTextWrapper, resetRotationAnimation, strokedText);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero marks pending work until executeBindings clears it. requestRebind schedules
            // that call.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Reports every variable id as set without storing anything.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ProItemBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = ProItemBinding.indexByViewId;
          // Five slots: the root at index 0 and the ids above at indexes 1 to 4. Each cast below
          // needs its slot to hold that widget type, otherwise it throws ClassCastException.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, ProItemBinding.indexByViewId);
          FrameLayout layout = (FrameLayout) objects[0];
          Button button = (Button) objects[1];
          StrokedTextView view1 = (StrokedTextView) objects[3];
          FrameLayout layout1 = (FrameLayout) objects[2];
          LottieAnimationView view2 = (LottieAnimationView) objects[4];
          // Arguments are passed in constructor order: the root FrameLayout from slot 0, the
          // Button from slot 1, then the StrokedTextView from slot 3.
          ProItemBinding binding = new ProItemBinding(bindingComponent, root, layout, button, view1);
          // Set to -1 first; invalidateAll below replaces it with 0x1 and requests the first
          // rebind.
          binding.dirtyFlags = -1L;
          // Clears the root's binding tag before setRootTag links the root view to this binding.
          layout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
