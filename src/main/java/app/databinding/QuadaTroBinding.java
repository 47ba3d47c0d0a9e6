/*
 * Holds the QuadaTroRectView of a layout as blurRectView. The constructor stores it and registers
 * zero observed fields, matching LOCAL_FIELD_COUNT.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;

public abstract class QuadaTroBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final QuadaTroRectView blurRectView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public QuadaTroBinding(DataBindingComponent dataBindingComponent, View view,
                              QuadaTroRectView blurRectView) {
        super((Object) dataBindingComponent, view, 0);
        this.blurRectView = blurRectView;
    }
}
