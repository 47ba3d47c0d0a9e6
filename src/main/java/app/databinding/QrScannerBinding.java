/*
 * Concrete binding for a QR scanner screen: inflateBindings maps the inflated tree into 18 slots,
 * casts them to buttons, Lottie animations, image views and layouts, and hands them to
 * QrScannerBaseBinding in its parameter order. It then clears the tag of the base's rootLayout,
 * tags the root with the binding and calls invalidateAll for the first rebind. pendingFlags is
 * guarded by the instance monitor; it is 1 while a rebind is pending and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class QrScannerBinding extends QrScannerBaseBinding {
    /**
     * Ids take slots 1 to 17; slot 0, the root ConstraintLayout, has no entry here.
     */
    public static final SparseIntArray viewIdIndex;
    public long pendingFlags;

    public QrScannerBinding(DataBindingComponent bindingComponent, View root, ImageButton imageButton, View view, View view2, ImageView imageView, ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, ImageView imageView2, ImageView imageView3, RelativeLayout relativeLayout, ImageView imageView4, ImageView imageView5, FrameLayout frameLayout, View view3, LottieAnimationView lottieAnimationView2, ConstraintLayout constraintLayout2, FrameLayout frameLayout2) {
        super(bindingComponent, root, imageButton, view, view2, imageView, constraintLayout, lottieAnimationView, imageView2, imageView3, relativeLayout, imageView4, imageView5, frameLayout, view3, lottieAnimationView2, constraintLayout2, frameLayout2);
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this only marks the pending work done.
            this.pendingFlags = 0;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from inflation until the first executeBindings.
            return this.pendingFlags == 0 ? false : true;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized(this) {
            this.pendingFlags = 1;
        }

        // Requested outside the synchronized block, after the flag already reads 1.
        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; no observed field can trigger a rebind.
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object value) {
        // Accepts every variable id and value without keeping them.
        return true;
    }

    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdIndex = ids;
        ids.put(R.id.toolbar_layout, 1);
        ids.put(R.id.back_button_background, 2);
        ids.put(R.id.back_button, 3);
        ids.put(R.id.roi_guide_line, 4);
        ids.put(R.id.default_view_group, 5);
        ids.put(R.id.guide_text, 6);
        ids.put(R.id.flash_button, 7);
        ids.put(R.id.gallery_button, 8);
        ids.put(R.id.background_group, 9);
        ids.put(R.id.black_bg, 10);
        ids.put(R.id.decoded_image, 11);
        ids.put(R.id.roi_group, 12);
        ids.put(R.id.roi, 13);
        ids.put(R.id.roi_lottie, 14);
        ids.put(R.id.qr_image_group, 15);
        ids.put(R.id.qr_detected_image, 16);
        // The highest index is 17, so the slot array passed to mapBindings must hold at least 18
        // entries.
        ids.put(R.id.qr_scanning_rectangle, 17);
    }

    public static QrScannerBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = QrScannerBinding.viewIdIndex;
                            // A view whose id is absent leaves a null slot, and that null passes
                            // through the casts to the base unchanged.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 18, null, QrScannerBinding.viewIdIndex);
                            ImageButton button = (ImageButton) bindings[3];
                            View view1 = (View) bindings[2];
                            FrameLayout layout = (FrameLayout) bindings[9];
                            View view2 = (View) bindings[10];
                            ImageView view3 = (ImageView) bindings[11];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[5];
                            // flash_button (slot 7) is cast to LottieAnimationView, so the layout
                            // must declare that type there or the cast throws ClassCastException.
                            LottieAnimationView view4 = (LottieAnimationView) bindings[7];
                            ImageView view5 = (ImageView) bindings[8];
                            StrokedTextView view6 = (StrokedTextView) bindings[6];
                            ImageView view7 = (ImageView) bindings[16];
                            RelativeLayout layout2 = (RelativeLayout) bindings[15];
                            ImageView view8 = (ImageView) bindings[17];
                            ImageView view9 = (ImageView) bindings[13];
                            FrameLayout layout3 = (FrameLayout) bindings[12];
                            View view10 = (View) bindings[4];
                            LottieAnimationView view11 = (LottieAnimationView) bindings[14];
                            ConstraintLayout layout4 = (ConstraintLayout) bindings[0];
                            FrameLayout layout5 = (FrameLayout) bindings[1];
                            // Arguments follow the base constructor's order; for example slot 3
                            // (back_button) is first, slot 0 (the root) is fifteenth and slot 1
                            // (toolbar_layout) is last.
                            QrScannerBinding binding = new QrScannerBinding(dataBindingComponent, view, button, view1, view2, view3, layout1, view4, view5,
                                    view7, layout2, view8, view9, layout3, view10, view11, layout4, layout5);
                            // Temporary; invalidateAll below sets it to 1.
                            binding.pendingFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
