/*
 * Concrete binding for the manual beauty panel. The public constructor maps six view slots. The
 * private one hands four of them to ManualBeautyBinding, clears the layout tags on those four,
 * tags the root views and requests a first rebind. With no variables or observed fields,
 * executeBindings only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.widget.dialer.Dialer;

public final class ManualBeautyBindingImpl extends ManualBeautyBinding {
    /**
     * Slots 4 and 5 are filled by looking up these ids instead of binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.beauty_type_button_bg, 4);
        ManualBeautyBindingImpl.sViewsWithIds.put(R.id.beauty_type_button_text, 5);
    }
    
    public ManualBeautyBindingImpl(final DataBindingComponent dataBindingComponent, final View[] views) {
        // 6 is the slot count: slots 0 to 3 come from tagged views, and slots 4 and 5 from
        // sViewsWithIds.
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 6, null, ManualBeautyBindingImpl.sViewsWithIds));
    }

    private ManualBeautyBindingImpl(final DataBindingComponent dataBindingComponent, final View[] views, final Object[] bindings) {
        // Slot 0 is the list, slot 1 the left dialer, slot 2 the right dialer and slot 3 the
        // frame.
        super(dataBindingComponent, views[0], (Dialer) bindings[1], (FrameLayout) bindings[3], (ManualBeautyListView) bindings[0], (Dialer) bindings[2]);
        final Button beautyTypeButtonBg = (Button) bindings[4];
        final ViewAnimator beautyTypeButtonText = (ViewAnimator) bindings[5];
        // Starts fully dirty at -1 until invalidateAll below sets it to 1.
        this.mDirtyFlags = -1L;
        this.leftDialer.setTag((Object)null);
        this.beautyFrame.setTag((Object)null);
        this.beautyList.setTag((Object)null);
        this.rightDialer.setTag((Object)null);
        // Tags every root view in the array with this binding so the binding can be found from
        // them later.
        this.setRootTag(views);
        this.invalidateAll();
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
