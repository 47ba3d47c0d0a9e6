/*
 * Binds a frame layout holding two FrameLayouts, two ImageViews and a TextView, all found by
 * mapBindings, and binds no data. The public constructor maps the views into a 5-slot array and
 * hands it to the private one. The private constructor casts each slot for the superclass, clears
 * the frames' tags and invalidates. Dirty state lives in mDirtyFlags, guarded by the object's
 * lock.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.AppResources;

public final class DivideAeAfLockBindingImpl
        extends app.camera.databinding.AbstractFrameLayoutBinding {

    public static final android.util.SparseIntArray
            sViews =
            new android.util.SparseIntArray();

    static {
        // Slots 2 to 4 come from view ids. Slots 0 and 1, the two frames, are not listed here, so
        // mapBindings fills them from the views' binding tags.
        sViews.put(AppResources.id.divide_ae_af_lock_text, 2);
        sViews.put(AppResources.id.divide_ae_af_lock_btn, 3);
        sViews.put(AppResources.id.divide_ae_af_lock_circle, 4);
    }

    public DivideAeAfLockBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View[] root) {
        this(bindingComponent, root,
                app.camera.databinding.DivideAeAfLockBindingImpl.mapBindings(bindingComponent, root, 5,
                        null, sViews));
    }

    private DivideAeAfLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View[] root, Object[] bindings) {
        // Argument order is not slot order: slot 1 is passed first and slot 0 second, so each
        // index and cast must match the superclass parameter list.
        super(bindingComponent, root[0]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        // Drops the binding tags that located the two frames, now that both are held in fields.
        this.leftFrame.setTag(null);
        this.rightFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 replaces the all-ones value the field starts with; executeBindings later
            // sets it back to zero.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and object without storing them and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
