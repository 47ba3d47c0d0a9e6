/*
 * Holds the preview black area's views as public final fields. These are the PreviewBlackArea
 * itself, its ConstraintLayout, a SurfaceView, the normal and blur images with the blur container,
 * and a shutter background View. The base binding watches no observable fields.
 */
package app.camera.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewanimation.PreviewBlackArea;

public abstract class PreviewBlackAreaBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * _root is the binding's root view. root is a separate parameter, the PreviewBlackArea, and is
     * stored in previewBlackArea.
     */
    public PreviewBlackAreaBinding(DataBindingComponent _bindingComponent, View _root
            , FrameLayout blurImageContainer, PreviewBlackArea root
            , SurfaceView blackSurface, ImageView normalImage
            , ConstraintLayout blackArea, ImageView blurImage
            , View shutterBg) {
        super((Object) _bindingComponent, _root, 0);
        this.blurImageContainer = blurImageContainer;
        this.previewBlackArea = root;
        this.blackSurface = blackSurface;
        this.normalImage = normalImage;
        // The blackArea parameter becomes blackAreaLayout; the other parameters keep their names.
        this.blackAreaLayout = blackArea;
        this.blurImage = blurImage;
        this.shutterBg = shutterBg;
    }

    public final FrameLayout blurImageContainer;

    public final PreviewBlackArea previewBlackArea;

    public final SurfaceView blackSurface;

    public final ImageView normalImage;

    public final ConstraintLayout blackAreaLayout;

    public final ImageView blurImage;

    public final View shutterBg;
}
