package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

/**
 * The abstract binding that HistogramBinding2 extends (shooting_mode_pro_histogram): the box with
 * its two pages, the RGB page (the left one) and the gray (luma) page, each with its histogram, and
 * the mode indicator with one dot a page. The views come in the order that the binding mapper hands
 * them in.
 */
public abstract class HistogramBinding extends ViewDataBinding {
    public final ConstraintLayout histogramBox;
    public final Histogram lumaHistogram;
    public final ConstraintLayout rightPage;
    public final ConstraintLayout histogramLayout;
    public final View modeDotSecond;
    public final View modeDotFirst;
    public final LinearLayout fadeGuide;
    public final Histogram rgbHistogram;
    public final ConstraintLayout leftPage;

    public HistogramBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout histogramBox,
            Histogram lumaHistogram, ConstraintLayout rightPage, ConstraintLayout histogramLayout, View modeDotSecond,
            View modeDotFirst, LinearLayout fadeGuide, Histogram rgbHistogram, ConstraintLayout leftPage) {
        super((Object) bindingComponent, root, 0);
        this.histogramBox = histogramBox;
        this.lumaHistogram = lumaHistogram;
        this.rightPage = rightPage;
        this.histogramLayout = histogramLayout;
        this.modeDotSecond = modeDotSecond;
        this.modeDotFirst = modeDotFirst;
        this.fadeGuide = fadeGuide;
        this.rgbHistogram = rgbHistogram;
        this.leftPage = leftPage;
    }

    public static HistogramBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_pro_histogram, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
