package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;

/**
 * Base of AeAfOverlayBinding, the layer_preview_overlay binding: the AE/AF view, the face and pet
 * face groups, the five stubs the overlay inflates on demand (grid line, guide line, frame guide,
 * multi AF, palm rect), the QR rectangle, the stereo capture inclinometer, the full screen
 * background, the debug text and the guidelines. Fields are named after the layout ids and come
 * in the order the mapper hands them (by id name).
 */
public abstract class OverlayBaseBinding extends ViewDataBinding {
    public final AeAfView aeAf;
    public final Guideline bottomGuideline;
    public final TextView debugInfo;
    public final FaceGroupView faceGroupView;
    public final ViewStubProxy frameGuideViewStub;
    public final View fullScreenBackground;
    public final ViewStubProxy gridLineViewStub;
    public final ViewStubProxy guideLineViewStub;
    public final ViewStubProxy multiAfViewStub;
    public final ViewStubProxy palmRectViewStub;
    public final FaceGroupView petFaceGroupView;
    public final ImageView qrcodeRectangle;
    public final Guideline shutterAreaGuideline;
    public final Inclinometer stereoCaptureInclinometer;
    public final Guideline topGuideline;

    protected OverlayBaseBinding(DataBindingComponent bindingComponent, View root, AeAfView aeAf, Guideline bottomGuideline,
            TextView debugInfo, FaceGroupView faceGroupView, ViewStubProxy frameGuideViewStub, View fullScreenBackground,
            ViewStubProxy gridLineViewStub, ViewStubProxy guideLineViewStub, ViewStubProxy multiAfViewStub,
            ViewStubProxy palmRectViewStub, FaceGroupView petFaceGroupView, ImageView qrcodeRectangle,
            Guideline shutterAreaGuideline, Inclinometer stereoCaptureInclinometer, Guideline topGuideline) {
        super((Object) bindingComponent, root, 0);
        this.aeAf = aeAf;
        this.bottomGuideline = bottomGuideline;
        this.debugInfo = debugInfo;
        this.faceGroupView = faceGroupView;
        this.frameGuideViewStub = frameGuideViewStub;
        this.fullScreenBackground = fullScreenBackground;
        this.gridLineViewStub = gridLineViewStub;
        this.guideLineViewStub = guideLineViewStub;
        this.multiAfViewStub = multiAfViewStub;
        this.palmRectViewStub = palmRectViewStub;
        this.petFaceGroupView = petFaceGroupView;
        this.qrcodeRectangle = qrcodeRectangle;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.stereoCaptureInclinometer = stereoCaptureInclinometer;
        this.topGuideline = topGuideline;
    }
}
