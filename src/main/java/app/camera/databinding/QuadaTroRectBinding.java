package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;

public abstract class QuadaTroRectBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    public final QuadaTroRectView rectView;

    /**
     * Holds a single QuadaTroRectView. The 0 passed to the base constructor means there are no
     * observable fields.
     */
    public QuadaTroRectBinding(DataBindingComponent component, View view, QuadaTroRectView quadaTroRectView) {
        super((Object) component, view, 0);
        rectView = quadaTroRectView;
    }
}
