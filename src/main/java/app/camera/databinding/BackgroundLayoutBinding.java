/*
 * Binds the background layout's root and its two background images, with no variables or
 * observables, so a rebind only clears the dirty flag. The public constructor maps views by id
 * through sViews, hands the images to BackgroundImagesBinding, tags the root and queues a first
 * rebind.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public final class BackgroundLayoutBinding extends BackgroundImagesBinding {
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is reserved for the
     * root.
     */
    public static final SparseIntArray sViews = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViews.put(AppResources.id.top_background, 1);
        sViews.put(AppResources.id.bottom_background, 2);
    }

    public BackgroundLayoutBinding(View view, DataBindingComponent dataBindingComponent) {
        // Three slots: the root plus the two ids in sViews.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViews));
    }

    private BackgroundLayoutBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 2 (bottom_background) goes first because the base constructor takes bottom before
        // top.
        super(dataBindingComponent, view, (ImageView) objArr[2], (ImageView) objArr[1]);
        this.mDirtyFlags = -1;
        ((RelativeLayout) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only marks the binding clean, which keeps
            // hasPendingBindings false until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }
}
