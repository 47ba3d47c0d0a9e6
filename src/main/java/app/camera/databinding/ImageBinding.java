/*
 * Binds a layout made of one ImageView that has nothing to bind. The constructor maps one slot,
 * clears the view's tag and schedules a bind; executeBindings only clears the pending flag, and
 * setVariable accepts any id without storing it.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class ImageBinding extends ImageBaseBinding {
    /**
     * -1 marks a bind as pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public ImageBinding(@NonNull View rootView, @NonNull DataBindingComponent bindingComponent) {
        // With one slot and no id map, slot 0 is the image view.
        super(bindingComponent, rootView, (ImageView)mapBindings(bindingComponent, rootView, 1, null, null)[0]);
        this.imageView.setTag((Object)null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
