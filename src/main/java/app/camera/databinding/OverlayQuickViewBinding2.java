/*
 * Inflates the overlay quick-view popup and wraps it in a binding without expressions. The inflate
 * overloads inflate the layout and let mapBindings place each view found under a VIEW_IDS id into
 * its numbered slot. They then pick those slots in the constructor's order, register the binding
 * on the root and schedule a first rebind. After that, the binding only tracks one pending flag,
 * which executeBindings clears.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.QuickTextureView;

public final class OverlayQuickViewBinding2 extends OverlayQuickViewBinding {
    public long dirtyFlags;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(AppResources.id.overlay_quick_view_background, 1);
        VIEW_IDS.put(AppResources.id.top_guideline, 2);
        VIEW_IDS.put(AppResources.id.bottom_guideline, 3);
        VIEW_IDS.put(AppResources.id.shutter_area_center_guideline, 4);
        VIEW_IDS.put(AppResources.id.overlay_quick_view_sub_group, 5);
        VIEW_IDS.put(AppResources.id.overlay_quick_view_sub_group_container, 6);
        VIEW_IDS.put(AppResources.id.video, 7);
        VIEW_IDS.put(AppResources.id.image, 8);
        VIEW_IDS.put(AppResources.id.loading_view_extract_text, 9);
        VIEW_IDS.put(AppResources.id.left_button_bg, 10);
    }

    /**
     * No mapper case builds this binding: popup_overlay_quick_view is inflated here, its views are
     * found by VIEW_IDS' slots and handed to the constructor in its order. The guideline frame is
     * the root, which holds the guidelines the tablet layout places.
     */
    public static OverlayQuickViewBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static OverlayQuickViewBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent,
            DataBindingComponent component) {
        // Passing the parent with attachToParent false lets the parent supply layout params
        // without attaching the view; the view is added below only when asked, so the same root is
        // bound either way.
        View view = inflater.inflate(R.layout.popup_overlay_quick_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The array has 11 slots: index 0 plus the slots 1 to 10 used by VIEW_IDS. For example,
        // the view with id image lands in views[8] and becomes the first view argument.
        Object[] views = mapBindings(component, view, 11, null, VIEW_IDS);
        // Each cast must match the inflated view's type or a ClassCastException is thrown; the
        // root itself must be a FrameLayout.
        OverlayQuickViewBinding2 binding = new OverlayQuickViewBinding2(component, view,
                (ImageView) views[8], (ImageView) views[10], (LottieAnimationView) views[9], (ImageView) views[1],
                (ConstraintLayout) views[5], (FrameLayout) views[6], (FrameLayout) view, (Guideline) views[4],
                (QuickTextureView) views[7]);
        // Tags the root so the binding can be found again from the view.
        binding.setRootTag(view);
        // Marks the new binding dirty and schedules its first rebind before it is returned.
        binding.invalidateAll();
        return binding;
    }

    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One pending bit is enough, since no expression depends on data.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public OverlayQuickViewBinding2(DataBindingComponent bindingComponent, View root, ImageView object, ImageView localFieldId, LottieAnimationView object1, ImageView localFieldId1, ConstraintLayout localFieldId2, FrameLayout object2, FrameLayout guideline, Guideline object3, QuickTextureView localFieldId3) {
        super(bindingComponent, root, object, localFieldId, object1, localFieldId1, localFieldId2, object2, guideline, object3, localFieldId3);
    }
}
