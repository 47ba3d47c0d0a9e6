/*
 * Binds the night-mode max button layout, which has no variables: the constructor passes the
 * button and its RelativeLayout straight to the base, and the bind cycle only sets and clears a
 * pending flag. The views must already be found by the caller; this class does not map them, tag
 * the root or schedule a bind.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;

public final class PhotoNightMaxButtonBinding extends NightSceneBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.photo_night_max_icon_button, 1);
    }

    /**
     * Starts at 0, so nothing is pending until invalidateAll.
     */
    public long mDirtyFlags;


    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable)  {
        // Any id is reported as set without being stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public PhotoNightMaxButtonBinding(DataBindingComponent bindingComponent, View root, PhotoNightSceneDetectMaxButton buttonNightScene, RelativeLayout nightScene) {
        super(bindingComponent, root, buttonNightScene, nightScene);
    }
}
