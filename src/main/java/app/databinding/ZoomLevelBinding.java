/*
 * Abstract base binding holding final references to a zoom group RelativeLayout, a LinearLayout
 * container and a StrokedTextView for the zoom text; the 0 passed to ViewDataBinding means no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class ZoomLevelBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final RelativeLayout zoomGroup;
    public final LinearLayout zoomContainer;
    public final StrokedTextView zoomText;

    static {
        // Fixed at 0 when the class is initialized.
        DEFAULT_VALUE = 0;
    }

    public ZoomLevelBinding(DataBindingComponent _bindingComponent, View _root
        , RelativeLayout zoomGroup
        , LinearLayout zoomContainer
        , StrokedTextView zoomText
    ) {
        super((Object) _bindingComponent, _root, 0);
        this.zoomGroup = zoomGroup;
        this.zoomContainer = zoomContainer;
        this.zoomText = zoomText;
    }
}
