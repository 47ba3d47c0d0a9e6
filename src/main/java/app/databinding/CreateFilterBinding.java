package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import com.sec.android.app.camera.widget.StrokedTextButton;

/**
 * Base of the two bindings the mapper builds for menu_create_my_filter_menu (FilterCreateBinding
 * for the portrait tag, CreateFilterBindingImpl for the landscape one). The constructor takes the
 * views in the order both subclasses pass them; the fields carry the names CreateMyFilterMenuView
 * reads. The side guidelines and the thumbnail end anchor are not passed by the subclasses, so
 * they are looked up under their layout ids.
 */
public abstract class CreateFilterBinding extends ViewDataBinding {
    public final View buttonDivider;
    public final ConstraintLayout buttonLayout;
    public final StrokedTextButton saveButton;
    public final RotatableConstraintLayout rootLayout;
    public final ImageView cropButton;
    public final SeslProgressBar progressLayout;
    public final FrameLayout myFilterViewOriginal;
    public final Button filterNameView;
    public final StrokedTextButton backButton;
    public final Guideline quickSettingStartGuideline;
    public final Guideline quickSettingEndGuideline;
    public final ConstraintLayout thumbnailBackground;
    public final ConstraintLayout thumbnailEdge;
    public final Group thumbnailGroup;
    public final ImageView thumbnailImage;
    public final View thumbnailImageLayout;
    public final View buttonStartGuideline;
    public final View buttonEndGuideline;
    public final View thumbnailEndAnchor;

    protected CreateFilterBinding(DataBindingComponent _bindingComponent, View _root
        , View buttonDivider
        , ConstraintLayout buttonLayout
        , StrokedTextButton saveButton
        , RotatableConstraintLayout rootLayout
        , ImageView cropButton
        , SeslProgressBar progressLayout
        , FrameLayout myFilterViewOriginal
        , Button filterNameView
        , StrokedTextButton backButton
        , Guideline quickSettingStartGuideline
        , Guideline quickSettingEndGuideline
        , ConstraintLayout thumbnailBackground
        , ConstraintLayout thumbnailEdge
        , Group thumbnailGroup
        , ImageView thumbnailImage
        , View thumbnailImageLayout
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.buttonDivider = buttonDivider;
        this.buttonLayout = buttonLayout;
        this.saveButton = saveButton;
        this.rootLayout = rootLayout;
        this.cropButton = cropButton;
        this.progressLayout = progressLayout;
        this.myFilterViewOriginal = myFilterViewOriginal;
        this.filterNameView = filterNameView;
        this.backButton = backButton;
        this.quickSettingStartGuideline = quickSettingStartGuideline;
        this.quickSettingEndGuideline = quickSettingEndGuideline;
        this.thumbnailBackground = thumbnailBackground;
        this.thumbnailEdge = thumbnailEdge;
        this.thumbnailGroup = thumbnailGroup;
        this.thumbnailImage = thumbnailImage;
        this.thumbnailImageLayout = thumbnailImageLayout;
        // Reverse landscape pins the buttons to the start side and the thumbnail to the end anchor;
        // landscape moves the end side.
        this.buttonStartGuideline = _root.findViewById(R.id.left_boundary_reverse);
        this.buttonEndGuideline = _root.findViewById(R.id.right_boundary);
        this.thumbnailEndAnchor = _root.findViewById(R.id.right_boundary_reverse);
    }

    public static CreateFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CreateFilterBinding>inflateInternal(inflater, R.layout.menu_create_my_filter_menu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
