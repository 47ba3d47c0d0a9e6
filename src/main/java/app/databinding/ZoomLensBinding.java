/*
 * Abstract holder for a divider ImageView, a RelativeLayout, a DynamicBackgroundView and a
 * ZoomLensImageButton, with no observable fields tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensImageButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class ZoomLensBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final android.widget.ImageView dividerLine;
    public final android.widget.RelativeLayout relativeLayout;
    public final com.sec.android.app.camera.widget.DynamicBackgroundView backgroundView;
    public final com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensImageButton zoomLensButton;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The parameter order matches the field order, and each view is stored unchanged in its final
     * field.
     */
    public ZoomLensBinding(DataBindingComponent bindingComponent, View root
        , ImageView dividerLine
        , RelativeLayout relativeLayout
        , DynamicBackgroundView backgroundView
        , ZoomLensImageButton zoomLensButton
    ) {
        // The 0 means no observable local fields are registered, so no change callbacks reach this
        // binding.
        super((Object) bindingComponent, root, 0);
        this.dividerLine = dividerLine;
        this.relativeLayout = relativeLayout;
        this.backgroundView = backgroundView;
        this.zoomLensButton = zoomLensButton;
    }

}
