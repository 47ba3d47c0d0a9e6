/*
 * Completes BeautyListItemBinding with the binding lifecycle methods, which only set and clear one
 * dirty flag because nothing is bound into the views. invalidateAll marks the flag and requests a
 * rebind, and executeBindings clears it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class BeautyListItemBindingImpl extends BeautyListItemBinding {

    /**
     * Maps the background, button and text ids to slots 1 to 3.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(AppResources.id.beauty_list_item_background, 1);
        viewIndexes.put(AppResources.id.beauty_list_item_button, 2);
        viewIndexes.put(AppResources.id.beauty_list_item_text, 3);
    }

    /**
     * Defaults to 0, so hasPendingBindings reports false until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int localFieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled while storing nothing.
        return true;
    }

    public BeautyListItemBindingImpl(DataBindingComponent component, View beautyListItemRoot, DynamicBackgroundView BeautyListItemBackground, ImageButton beautyListItemButton, ConstraintLayout itemLayout, TextView BeautyListItemText) {
        super(component, beautyListItemRoot, BeautyListItemBackground, beautyListItemButton, itemLayout, BeautyListItemText);
    }
}
