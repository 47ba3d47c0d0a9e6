/*
 * Abstract base for the side-button layout, holding the background view, the snapshot and
 * switch-camera buttons, and a presenter field that subclasses assign through setPresenter.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonContract;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class RightButtonBinding extends ViewDataBinding {
    public static final int NO_TAG = 0;
    /**
     * Not final: it is null until setPresenter runs and may be replaced later.
     */
    public RightButtonContract.Presenter presenter;
    public final DynamicBackgroundView backgroundView;
    public final ImageButton snapshotButton;
    public final ImageButton switchCameraButton;

    public abstract void setPresenter(RightButtonContract.Presenter presenter);

    public RightButtonBinding(DataBindingComponent dataBindingComponent, View view, DynamicBackgroundView dynamicBackgroundView, ImageButton imageButton, ImageButton imageButton2) {
        // Zero local fields means the presenter is a plain field and is not observed.
        super((Object) dataBindingComponent, view, 0);
        this.backgroundView = dynamicBackgroundView;
        this.snapshotButton = imageButton;
        this.switchCameraButton = imageButton2;
    }
}
