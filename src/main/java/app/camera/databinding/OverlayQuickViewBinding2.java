package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.QuickTextureView;

/**
 * Binding with no variables over ten mapped views. It only tracks whether a rebind is pending.
 */
public final class OverlayQuickViewBinding2 extends OverlayQuickViewBinding {
    public long dirtyFlags;
    /**
     * Slot indices 1 to 10, one per view id; keep them unique.
     */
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
            // Stays nonzero until executeBindings resets it to 0.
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
        // Accepts any variable id and stores nothing.
        return true;
    }

    /**
     * Several ImageViews and FrameLayouts are adjacent, so only the order passed to the superclass
     * decides which field each becomes.
     */
    public OverlayQuickViewBinding2(DataBindingComponent bindingComponent, View root, ImageView object, ImageView localFieldId, LottieAnimationView object1, ImageView localFieldId1, ConstraintLayout localFieldId2, FrameLayout object2, FrameLayout guideline, Guideline object3, QuickTextureView localFieldId3) {
        super(bindingComponent, root, object, localFieldId, object1, localFieldId1, localFieldId2, object2, guideline, object3, localFieldId3);
    }
}
