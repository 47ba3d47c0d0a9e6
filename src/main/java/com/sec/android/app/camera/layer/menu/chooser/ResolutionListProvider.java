/*
 * Implements the presenter's ResolutionListGetter so that one class can supply any of eleven
 * CameraResolution lists for an aspect ratio. The selector fixed at construction chooses the list.
 * Each get call passes the aspect ratio straight through and returns whatever array
 * CameraResolution yields.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

public final class ResolutionListProvider implements VideoResolutionChooserMenuPresenter.ResolutionListGetter {
    /**
     * Read on every get call and never changed after construction.
     */
    public final int selector;

    public ResolutionListProvider(int i) {
        this.selector = i;
    }

    @Override // com.sec.android.app.camera.layer.menu.chooser.VideoResolutionChooserMenuPresenter.ResolutionListGetter
    public final Resolution[] get(AspectRatio aspectRatio) {
        // Selectors 0 to 9 map in turn to the back, stereo capture, night capture, front, back
        // pro, front pro, super steady, back slow motion, front slow motion and back auto-framing
        // lists. Every other value, including negatives, falls through to the front auto-framing
        // list, so an out-of-range selector still returns a list instead of failing.
        switch (this.selector) {
            case 0:
                return CameraResolution.getSelectableBackVideoResolutionList(aspectRatio);
            case 1:
                return CameraResolution.getSelectableBackVideoStereoCaptureResolutionList(aspectRatio);
            case 2:
                return CameraResolution.getSelectableBackVideoNightCaptureResolutionList(aspectRatio);
            case 3:
                return CameraResolution.getSelectableFrontVideoResolutionList(aspectRatio);
            case 4:
                return CameraResolution.getSelectableBackProVideoResolutionList(aspectRatio);
            case 5:
                return CameraResolution.getSelectableFrontProVideoResolutionList(aspectRatio);
            case 6:
                return CameraResolution.getSelectableBackSuperSteadyVideoResolutionList(aspectRatio);
            case 7:
                return CameraResolution.getSelectableBackSlowMotionResolutionList(aspectRatio);
            case 8:
                return CameraResolution.getSelectableFrontSlowMotionResolutionList(aspectRatio);
            case 9:
                return CameraResolution.getSelectableBackVideoAutoFramingResolutionList(aspectRatio);
            default:
                return CameraResolution.getSelectableFrontVideoAutoFramingResolutionList(aspectRatio);
        }
    }
}
