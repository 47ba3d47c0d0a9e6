package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class ZenneTiaBindingImpl extends HeaderBinding {
    /**
     * Maps eight view ids to slots 1 to 8, each distinct, so a mapBindings call using this table
     * needs at least nine slots.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at 0. The constructor neither maps views nor calls invalidateAll, so nothing is
     * pending until an invalidation.
     */
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.scan_remove_container, 1);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.title, 2);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.list, 3);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.remove_apply_all, 4);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.remove_apply_all_check, 5);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.remove_apply_all_check_lottie, 6);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.remove_apply_all_text, 7);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.close_button, 8);
    }
    
    public ZenneTiaBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Button closeButton, final RecyclerView list, final LinearLayout applyAllLayout, final ConstraintLayout zenneTiaContainer) {
        // Arguments pass through in the superclass order: close button, list, apply-all layout,
        // then container.
        super(dataBindingComponent, view, closeButton, list, applyAllLayout, zenneTiaContainer);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, final Object value) {
        return true;
    }
}
