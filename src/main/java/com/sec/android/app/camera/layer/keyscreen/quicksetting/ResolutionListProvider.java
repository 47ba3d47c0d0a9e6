/*
 * Returns the selectable resolutions for an aspect ratio from one of thirteen CameraResolution
 * getters, chosen by the caseIndex given at construction. Indexes 0 to 11 each map to one back or
 * front video list: regular, auto framing, fun, stereo capture, night capture, super steady, pro
 * or slow motion. Every other index returns the front slow motion list. The array from
 * CameraResolution is returned as it is.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

public final /* synthetic */ class ResolutionListProvider implements QuickSettingPresenter.ResolutionListGetter {
    public final /* synthetic */ int caseIndex;

    public ResolutionListProvider(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Resolution[] get(AspectRatio aspectRatio) {
        // Example: an index of 9 yields the back pro video list, while 12, -1 or 99 all yield the
        // front slow motion list.
        switch (this.caseIndex) {
            case 0:
                return CameraResolution.getSelectableBackVideoResolutionList(aspectRatio);
            case 1:
                return CameraResolution.getSelectableBackVideoAutoFramingResolutionList(aspectRatio);
            case 2:
                return CameraResolution.getSelectableFrontVideoAutoFramingResolutionList(aspectRatio);
            case 3:
                return CameraResolution.getSelectableBackFunVideoResolutionList(aspectRatio);
            case 4:
                return CameraResolution.getSelectableFrontFunVideoResolutionList(aspectRatio);
            case 5:
                return CameraResolution.getSelectableBackVideoStereoCaptureResolutionList(aspectRatio);
            case 6:
                return CameraResolution.getSelectableBackVideoNightCaptureResolutionList(aspectRatio);
            case 7:
                return CameraResolution.getSelectableFrontVideoResolutionList(aspectRatio);
            case 8:
                return CameraResolution.getSelectableBackSuperSteadyVideoResolutionList(aspectRatio);
            case 9:
                return CameraResolution.getSelectableBackProVideoResolutionList(aspectRatio);
            case 10:
                return CameraResolution.getSelectableFrontProVideoResolutionList(aspectRatio);
            case 11:
                return CameraResolution.getSelectableBackSlowMotionResolutionList(aspectRatio);
            default:
                return CameraResolution.getSelectableFrontSlowMotionResolutionList(aspectRatio);
        }
    }
}
