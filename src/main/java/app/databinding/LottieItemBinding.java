/*
 * Binds a list item whose root is a linear layout, with an image frame, an icon, a Lottie
 * animation and a text view, and no bound variables. inflateBindings maps the tree into five
 * slots, passes the casts to the base constructor, clears the root's tag and records the binding
 * on the root. invalidateAll then schedules the first pass, which resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class LottieItemBinding extends LottieItemBaseBinding {
    /**
     * Slots 1 to 4 come from these ids, and slot 0 is the root LinearLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.item_image, 1);
        viewIds.put(R.id.item_icon, 2);
        viewIds.put(R.id.icon_lottie, 3);
        viewIds.put(R.id.item_text, 4);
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

    public LottieItemBinding(DataBindingComponent dataBindingComponent, View view, LottieAnimationView lottieAnimationView, ImageView imageView, FrameLayout frameLayout, LinearLayout linearLayout, TextView textView) {
        super(dataBindingComponent, view, lottieAnimationView, imageView, frameLayout, linearLayout, textView);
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

    public static LottieItemBinding inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, LottieItemBinding.viewIds);
          // The base takes its views in Lottie, icon, frame, layout, text order. So the root in
          // slot 0 becomes itemLayout, and item_image in slot 1 becomes itemImage.
          LottieItemBinding binding = new LottieItemBinding(component, view, // 5
                (LottieAnimationView) bindings[3],
                (ImageView) bindings[2],
                (FrameLayout) bindings[1],
                (LinearLayout) bindings[0],
                (TextView) bindings[4]);
          // invalidateAll replaces this -1 with 1 straight away, so the first pass still runs and
          // then sets 0.
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
