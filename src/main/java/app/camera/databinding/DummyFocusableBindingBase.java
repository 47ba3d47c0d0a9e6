/*
 * Holds one DummyFocusableView as a public final field, set once in the constructor.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.dummyfocusable.DummyFocusableView;

public abstract class DummyFocusableBindingBase extends ViewDataBinding {

    // variables
    public final DummyFocusableView dummyFocusableView;

    // constructor
    public DummyFocusableBindingBase(DataBindingComponent dataBindingComponent, View root,
                                     DummyFocusableView dummyFocusableView) {
        // The Object cast chooses that superclass overload; 0 means no observed fields are
        // registered.
        super((Object) dataBindingComponent, root, 0);

        this.dummyFocusableView = dummyFocusableView;
    }

}
