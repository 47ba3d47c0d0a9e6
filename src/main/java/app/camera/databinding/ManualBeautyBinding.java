/*
 * Maps a manual beauty layout onto the AbstractManualBeautyBinding fields: a root RelativeLayout,
 * a ManualBeautyListView, two Dialers and a FrameLayout. Seven slots are filled, five through
 * binding tags and the two beauty type button views by id. No variables are bound, so the dirty
 * flag only tracks pending executeBindings after invalidateAll.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.widget.dialer.Dialer;

public final class ManualBeautyBinding extends AbstractManualBeautyBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slots 5 and 6 are filled by id; these are the only entries, so slots 0 to 4 depend on
        // binding tags in the layout.
        VIEWS_WITH_IDS.put(AppResources.id.beauty_type_button_bg, 5);
        VIEWS_WITH_IDS.put(AppResources.id.beauty_type_button_text, 6);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public ManualBeautyBinding(DataBindingComponent dataBindingComponent, View[] views) {
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 7, null, VIEWS_WITH_IDS));
    }

    private ManualBeautyBinding(DataBindingComponent dataBindingComponent, View[] views, Object[] bindings) {
        // Slot 0 is the root, 1 the list view, 2 and 3 the first and second Dialer, and 4 the
        // frame; the base constructor takes them in its own order, with the root fourth.
        super(dataBindingComponent, views[0], (Dialer) bindings[2], (FrameLayout) bindings[4], (ManualBeautyListView) bindings[1], (RelativeLayout) bindings[0], (Dialer) bindings[3]);
        // These views are not kept; they are only cast to check their types
        Button beautyTypeButtonBackground = (Button) bindings[5];
        ViewAnimator beautyTypeButtonText = (ViewAnimator) bindings[6];
        this.firstDialer.setTag(null);
        this.frameLayout.setTag(null);
        this.manualBeautyListView.setTag(null);
        this.rootLayout.setTag(null);
        this.secondDialer.setTag(null);
        setRootTag(views);
        // Sets the flag to 1 and requests a rebind, so executeBindings runs once the rebind
        // happens.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
