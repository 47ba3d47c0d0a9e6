package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView;
import com.sec.android.app.camera.widget.dialer.Dialer;

/**
 * The views of the pro lite slider container's layout (layout 2131560092, a merge whose views
 * become ProLiteSliderContainerView's own children). No mapper case builds a binding for it, so
 * the views are looked up by id under the container. Only the views the container reads.
 */
public final class SliderContainerBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    public final ImageView activeMark;
    public final TextView activeText;
    public final Button autoButton;
    public final ProHorizontalScrollView exposureSlider;
    public final Dialer isoDialer;
    /** The row of tappable ISO labels (phones). */
    public final RelativeLayout isoLabelLayout;
    public final SeekBar isoSlider;
    public final ImageView wbIcon;
    public final ProHorizontalScrollView wbSlider;

    private SliderContainerBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        this.activeMark = rootView.findViewById(R.id.active_mark);
        this.activeText = rootView.findViewById(R.id.activeTextView);
        this.autoButton = rootView.findViewById(R.id.auto_button);
        this.exposureSlider = rootView.findViewById(R.id.exposure_slider);
        this.isoDialer = rootView.findViewById(R.id.iso_dialer);
        this.isoLabelLayout = rootView.findViewById(R.id.label_group);
        this.isoSlider = rootView.findViewById(R.id.iso_slider);
        this.wbIcon = rootView.findViewById(R.id.wbIconImage);
        this.wbSlider = rootView.findViewById(R.id.wb_slider);
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /**
     * Inflates layoutId into parent (a merge layout, so attachToParent must be true) and binds
     * the views under parent.
     */
    @NonNull
    public static SliderContainerBinding inflate(@NonNull LayoutInflater inflater, int layoutId,
            @NonNull ViewGroup parent, boolean attachToParent) {
        inflater.inflate(layoutId, parent, attachToParent);
        return new SliderContainerBinding(parent);
    }
}
