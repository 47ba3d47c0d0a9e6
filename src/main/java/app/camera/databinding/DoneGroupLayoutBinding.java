/*
 * Binds a layout made of several root views: mapBindings walks every root, slot 0 becomes the done
 * container and slot 1 the done group, both stored by DoneGroupBinding. The constructor also tags
 * the container with a string resource, tags the roots and queues a first rebind; with no
 * variables, a rebind only clears the dirty flag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public final class DoneGroupLayoutBinding extends DoneGroupBinding {
    public static final SparseIntArray sViews;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViews = sparseIntArray;
        sparseIntArray.put(AppResources.id.done_group, 1);
        sViews.put(AppResources.id.done_icon, 2);
        sViews.put(AppResources.id.done_text, 3);
    }

    public DoneGroupLayoutBinding(DataBindingComponent dataBindingComponent, View[] viewArr) {
        // Four slots: slot 0 plus the three ids in sViews.
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 4, null, sViews));
    }

    private DoneGroupLayoutBinding(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] objArr) {
        // viewArr[0] is passed as the binding's root, so an empty array throws
        // ArrayIndexOutOfBoundsException here.
        super(dataBindingComponent, viewArr[0], (LinearLayout) objArr[1], (RelativeLayout) objArr[0]);
        // These casts check that slots 2 and 3 hold an ImageView and a TextView; a different type
        // throws ClassCastException here.
        ImageView imageView = (ImageView) objArr[2];
        TextView textView = (TextView) objArr[3];
        this.mDirtyFlags = -1;
        // The container's tag gets the text of scan_preview_next, read through the container's own
        // resources, so it follows the current locale.
        this.doneContainer.setTag(this.doneContainer.getResources().getString(AppResources.string.scan_preview_next));
        setRootTag(viewArr);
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
            this.mDirtyFlags = 0;
        }
    }
}
