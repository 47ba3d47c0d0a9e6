/*
 * Holds the counter text, quick-view image and RelativeLayout container of a quick-view button,
 * plus a mutable presenter slot. The view fields are final and set once in the constructor.
 * presenter starts null and is filled later through setVariable in QuickViewButtonBindingImpl.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonContract;

public abstract class QuickViewButtonBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    /**
     * Not final, because setVariable writes it. It stays null until a caller sets it.
     */
    public ScanQuickViewButtonContract.Presenter presenter;
    @NonNull
    public final TextView counter;
    @NonNull
    public final ImageView quickView;
    @NonNull
    public final RelativeLayout container;

    public QuickViewButtonBinding(DataBindingComponent _bindingComponent, View _root,
            TextView counter, ImageView quickView, RelativeLayout container) {
        super((Object) _bindingComponent, _root, 0);
        this.counter = counter;
        this.quickView = quickView;
        this.container = container;
    }
}
