/*
 * Abstract holder for a zoom button: a relative layout with a dynamic background, focus and normal
 * texts, an X image, and a text layout holding a lens text button. Each of the seven views is a
 * final field set once in the constructor, and no data is observed.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class ZoomButtonBinding3 extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final RelativeLayout zoomButton;
    public final DynamicBackgroundView zoomButtonBackground;
    public final TextView zoomFocusText;
    public final ImageView zoomButtonX;
    public final LinearLayout zoomButtonTextLayout;
    public final ZoomLensTextButton zoomButtonText;
    public final TextView zoomNormalText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ZoomButtonBinding3(DataBindingComponent component, View view
        , RelativeLayout zoomButton
        , DynamicBackgroundView zoomButtonBackground
        , TextView zoomFocusText
        , ImageView zoomButtonX
        , LinearLayout zoomButtonTextLayout
        , ZoomLensTextButton zoomButtonText
        , TextView zoomNormalText
    ) {
        // The 0 here matches LOCAL_FIELD_COUNT. The view order is zoomButton, background, focus
        // text, X image, text layout, lens text and normal text, and callers must follow it.
        super((Object) component, view, 0);
        this.zoomButton = zoomButton;
        this.zoomButtonBackground = zoomButtonBackground;
        this.zoomFocusText = zoomFocusText;
        this.zoomButtonX = zoomButtonX;
        this.zoomButtonTextLayout = zoomButtonTextLayout;
        this.zoomButtonText = zoomButtonText;
        this.zoomNormalText = zoomNormalText;
    }
}
