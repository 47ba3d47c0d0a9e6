/*
 * Binds the dual panorama guide overlay into DualPanoramaGuideBinding. The overlay has twelve
 * views found by id plus the root ConstraintLayout. Construction maps the views once, clears the
 * root's binding tag, registers the binding on the root and schedules a first rebind. There are no
 * variables or observable fields, so the dirty flag is the only state, and executeBindings merely
 * resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class GuideOverlayBindingImpl extends DualPanoramaGuideBinding  {

    /**
     * Ids map to slots 1 to 12; the base receives them in its own parameter order, starting with
     * the capture arrows in slots 9 and 10.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.guide_background, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.front_live_preview, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.front_preview, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.rear_preview, 4);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.guide_rect, 5);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.rear_guide_rect, 6);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.preview_left_arrow, 7);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.preview_right_arrow, 8);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.capture_left_arrow, 9);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.capture_right_arrow, 10);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.drift_arrow, 11);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.guide_text, 12);
    }

    public long mDirtyFlags = -1L;

    public GuideOverlayBindingImpl(View rootView, DataBindingComponent bindingComponent) {
        // 13 slots: the root at 0 and the twelve ids.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 13, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base binding
    private GuideOverlayBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Each cast must match the view class at that slot in the layout; a different class fails
        // here with a ClassCastException.
        super(
            bindingComponent,
            rootView,
            (LottieAnimationView) bindings[9],
            (LottieAnimationView) bindings[10],
            (ImageView) bindings[11],
            (ImageView) bindings[2],
            (ImageView) bindings[3],
            (ImageView) bindings[1],
            (ImageView) bindings[5],
            (TextView) bindings[12],
            (LottieAnimationView) bindings[7],
            (LottieAnimationView) bindings[8],
            (ImageView) bindings[6],
            (ImageView) bindings[4]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers the binding on the root view.
        setRootTag(rootView);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 marks a full refresh.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidation until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The rebind has no views to update, so only the flag is reset.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
