/*
 * Binds a page-rotation guide layout, inflated as several root views, to LottieGuideBinding. It
 * has no variables or expressions, so invalidateAll schedules a pass that only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
public final class PageRotationBindingImpl extends LottieGuideBinding {

    /**
     * Only the animation view in slot 6 is found by id. Slots 0 to 5 come from binding tags, which
     * is why exactly those six views have their tags cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.page_rotation_image, 6);
    }

    public PageRotationBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // roots[0] becomes the binding's root, and mapBindings walks every root into a 7-slot
        // array.
        this(bindingComponent, roots[0], mapBindings(bindingComponent, roots, 7, null, sViewsWithIds), roots);
    }
    private PageRotationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings, View[] roots) {
        // Slot 0 holds topGuideline, passed last; the other slots follow the base class's
        // parameter order, not slot order.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.view.View) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[0]
            );
        this.bottomGuideline.setTag(null);
        this.centerGuideline.setTag(null);
        this.dimView.setTag(null);
        this.messageLayout.setTag(null);
        this.messageText.setTag(null);
        this.topGuideline.setTag(null);
        // Links this binding to each root view, not only roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
