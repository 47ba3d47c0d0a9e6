/*
 * Holds the text scan layout's views as final fields. Eleven come from the mapper through the
 * constructor, and two more are looked up by id under the root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.single.ScanCapsuleLayout;
import com.sec.android.app.camera.scanner.single.ScanImageView;
import com.sec.android.app.camera.scanner.single.ScanSaveButton;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

/**
 * Base binding for the text scan layout (text_scan_fragment); the binding mapper builds
 * ScanCaptureBinding for it. It observes no fields.
 */
public abstract class TextScanLayout extends ViewDataBinding {
    public final ScanCapsuleLayout capsuleLayout;
    public final LottieAnimationView progressCircle;
    public final FrameLayout progressDim;
    public final Guideline guideline;
    public final FrameLayout imageFrame;
    public final ScanImageView scanImage;
    public final TextExtractionView textExtraction;
    public final LinearLayout capsuleButtonLayout;
    public final RotatableConstraintLayout rootLayout;
    public final Toolbar toolbar;
    public final LinearLayout translateHelperLayout;
    /**
     * The bottom bar (a child of a FrameLayout, so it is placed by gravity) and the scan save
     * button in it, looked up by id under the root.
     */
    public final LinearLayout bottomLayout;
    public final ScanSaveButton scanSaveButton;

    /**
     * progressDim and imageFrame are both FrameLayouts, and capsuleButtonLayout and
     * translateHelperLayout are both LinearLayouts, so a swap between them compiles; the order
     * must match the one the subclass passes.
     */
    public TextScanLayout(DataBindingComponent component, View root, ScanCapsuleLayout capsuleLayout,
            LottieAnimationView progressCircle, FrameLayout progressDim, Guideline guideline, FrameLayout imageFrame,
            ScanImageView scanImage, TextExtractionView textExtraction, LinearLayout capsuleButtonLayout,
            RotatableConstraintLayout rootLayout, Toolbar toolbar, LinearLayout translateHelperLayout) {
        super((Object) component, root, 0);
        this.capsuleLayout = capsuleLayout;
        this.progressCircle = progressCircle;
        this.progressDim = progressDim;
        this.guideline = guideline;
        this.imageFrame = imageFrame;
        this.scanImage = scanImage;
        this.textExtraction = textExtraction;
        this.capsuleButtonLayout = capsuleButtonLayout;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.translateHelperLayout = translateHelperLayout;
        // findViewById returns null when no view under the root has the id, so either looked-up
        // field can be null. A view of another class under the id throws ClassCastException on
        // assignment.
        this.bottomLayout = root.findViewById(R.id.text_scan_bottom_layout);
        // Looked up under the whole root, not under bottomLayout, so it is found wherever it sits
        // in the tree.
        this.scanSaveButton = root.findViewById(R.id.scan_save_button);
    }
}
