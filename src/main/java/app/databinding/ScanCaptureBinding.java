/*
 * Binds a scan capture layout with an image container and image view, a text extraction view, a
 * progress dim and a Lottie progress view, a capsule layout, two LinearLayout helpers, a toolbar
 * and a guideline in a RotatableConstraintLayout root. inflateBindings maps the views by id into
 * an 11-slot array, passes them to TextScanLayout in that class's order, clears the root tag, tags
 * the root with the binding and schedules the first bind. No variables exist, so executeBindings
 * only zeroes mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.single.ScanCapsuleLayout;
import com.sec.android.app.camera.scanner.single.ScanImageView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class ScanCaptureBinding extends TextScanLayout  {

    /**
     * Ten ids fill slots 1 to 10. Slot 0 is the root RotatableConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(R.id.scan_image_container, 2);
        sViewsWithIds.put(R.id.scan_image_view, 3);
        sViewsWithIds.put(R.id.text_extraction_view, 4);
        sViewsWithIds.put(R.id.progress_dim, 5);
        sViewsWithIds.put(R.id.progress_circle, 6);
        sViewsWithIds.put(R.id.capsule_layout_container, 7);
        sViewsWithIds.put(R.id.translate_language_helper_layout, 8);
        sViewsWithIds.put(R.id.text_scan_capsule_button_layout, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
    }

    /**
     * Dirty bits for the pending-bind check, guarded by this object's lock in the overridden
     * methods.
     */
    public long mDirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Passes all views unchanged to TextScanLayout.
     */
    public ScanCaptureBinding(DataBindingComponent bindingComponent, View root, ScanCapsuleLayout capsuleLayout,
            LottieAnimationView lottieView, FrameLayout frameLayout, Guideline guideline, FrameLayout frameLayout2,
            ScanImageView scanImageView, TextExtractionView textExtractionView, LinearLayout linearLayout,
            RotatableConstraintLayout rotatableLayout, Toolbar toolbar, LinearLayout linearLayout2) {
        super(bindingComponent, root, capsuleLayout, lottieView, frameLayout, guideline, frameLayout2, scanImageView,
                textExtractionView, linearLayout, rotatableLayout, toolbar, linearLayout2);
    }

    public static ScanCaptureBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = ScanCaptureBinding.sViewsWithIds;
                            // Eleven slots: the root in 0, and for example scan_image_view in 3
                            // and toolbar in 10.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 11, null, ScanCaptureBinding.sViewsWithIds);
                            // The locals are read in superclass order: capsule_layout_container
                            // (slot 7), progress_circle (slot 6), progress_dim (slot 5), the
                            // guideline (slot 1), scan_image_container (slot 2) and so on, with
                            // the root (slot 0) ninth.
                            ScanCapsuleLayout layout = (ScanCapsuleLayout) bindings[7];
                            LottieAnimationView view1 = (LottieAnimationView) bindings[6];
                            FrameLayout layout1 = (FrameLayout) bindings[5];
                            Guideline guideline = (Guideline) bindings[1];
                            FrameLayout layout2 = (FrameLayout) bindings[2];
                            ScanImageView view2 = (ScanImageView) bindings[3];
                            TextExtractionView view3 = (TextExtractionView) bindings[4];
                            LinearLayout layout3 = (LinearLayout) bindings[9];
                            RotatableConstraintLayout layout4 = (RotatableConstraintLayout) bindings[0];
                            Toolbar toolbar = (Toolbar) bindings[10];
                            LinearLayout layout5 = (LinearLayout) bindings[8];
                            // Every slot from 0 to 10 reaches the constructor once.
                            ScanCaptureBinding binding = new ScanCaptureBinding(dataBindingComponent, view, layout, view1, layout1, guideline, layout2, view2,
                                    view3, layout3, layout4, toolbar, layout5);
                            // Marks every bit dirty during setup. invalidateAll then sets the
                            // flags to 1 and schedules the bind.
                            binding.mDirtyFlags = -1L;
                            // Clears the tag mapBindings used on the root, before the binding
                            // itself is stored on the root.
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
