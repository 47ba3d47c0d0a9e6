/*
 * Abstract base that keeps the PalmRectView given by a subclass and registers no observable
 * fields; unlike the other bases here, it declares no defaultFlags constant.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewoverlay.PalmRectView;

public abstract class PalmRectBinding extends ViewDataBinding {
    public final PalmRectView palmRectView;

    public PalmRectBinding(DataBindingComponent dataBindingComponent, View view, PalmRectView palmRectView2) {
        super((Object) dataBindingComponent, view, 0);
        this.palmRectView = palmRectView2;
    }
}
