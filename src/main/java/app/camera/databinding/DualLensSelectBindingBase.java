/*
 * Keeps seven views of the lens selection layout in final public fields, each set once in the
 * constructor. It passes the component and root to ViewDataBinding with a local field count of 0,
 * matching LOCAL_FIELD_COUNT, so no observable fields are tracked.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;

public abstract class DualLensSelectBindingBase extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public DualLensSelectBindingBase(DataBindingComponent _bindingComponent, View _root,
                                     ConstraintLayout titleLayout, ConstraintLayout lensLayout,
                                     Button okButton, LensView selfieLensView,
                                     LensView teleWideLensView, LensView ultraWideLensView, LensView wideLensView) {
        // The Object cast selects ViewDataBinding's overload that takes the component as Object.
        super((Object) _bindingComponent, _root, 0);
        this.titleLayout = titleLayout;
        this.lensLayout = lensLayout;
        this.okButton = okButton;
        // The four LensView parameters share one type, so swapping two at a call site still
        // compiles; the subclass passes slots 3, 6, 4 and 5 in that order.
        this.selfieLensView = selfieLensView;
        this.teleWideLensView = teleWideLensView;
        this.ultraWideLensView = ultraWideLensView;
        this.wideLensView = wideLensView;
    }

    public final ConstraintLayout titleLayout;
    public final ConstraintLayout lensLayout;
    public final Button okButton;
    public final LensView selfieLensView;
    public final LensView teleWideLensView;
    public final LensView ultraWideLensView;
    public final LensView wideLensView;
}
