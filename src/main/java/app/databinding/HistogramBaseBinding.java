/*
 * Holds final references to a histogram panel's views for subclasses: a toggle button, a container
 * layout and four Histogram views, one each for red, green, blue and luma. No fields are observed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

public abstract class HistogramBaseBinding extends ViewDataBinding {
    public final Histogram histogramBlue;
    public final ConstraintLayout histogramContainer;
    public final Histogram histogramGreen;
    public final Histogram histogramLuma;
    public final Histogram histogramRed;
    public final ImageButton toggleButton;
    public static final int DEFAULT_ID = 0;

    /**
     * The four Histogram parameters share one type, so position alone decides which channel each
     * becomes: red, green and blue come before the container, and luma comes after it.
     */
    public HistogramBaseBinding(DataBindingComponent dataBindingComponent, View view, ImageButton imageButton, Histogram histogram, Histogram histogram2, Histogram histogram3, ConstraintLayout constraintLayout, Histogram histogram4) {
        super((Object) dataBindingComponent, view, 0);
        this.toggleButton = imageButton;
        this.histogramRed = histogram;
        this.histogramGreen = histogram2;
        this.histogramBlue = histogram3;
        this.histogramContainer = constraintLayout;
        this.histogramLuma = histogram4;
    }
}
