/*
 * Abstract binding that exposes a thumbnail guide layout's ConstraintLayout, two Guidelines and
 * three ImageViews as final fields, with no observed local fields for subclasses to track.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ThumbnailGuideBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;
    public final Guideline startGuideline;
    public final ConstraintLayout rootLayout;
    public final Guideline centerGuideline;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The referenceView argument is stored as rootLayout; the other arguments keep their names as
     * fields.
     */
    public ThumbnailGuideBinding(DataBindingComponent component, View root, Guideline startGuideline, ConstraintLayout referenceView, Guideline centerGuideline, ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
        super((Object) component, root, 0);
        this.startGuideline = startGuideline;
        this.rootLayout = referenceView;
        this.centerGuideline = centerGuideline;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }
}
