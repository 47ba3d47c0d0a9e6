/*
 * Reports the camera's supported resolutions as one string and returns it as a successful result
 * in a single execute step. Sections are joined with "+": front picture, front video, back
 * picture, back video with super-steady and slow-motion lists, back pro video, and front pro
 * video. Each video section ends with aspect-ratio tokens.
 */
package com.sec.android.app.camera.executor.action.workspace;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionResolution;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.util.CameraResolution;

class CheckInfoAction extends AbstractAction {

    private static final String TAG = "CheckInfoAction";

    public CheckInfoAction(ActionIds aid) {
        super(aid);
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        return ObjectListKt.mutableObjectListOf(ActionStateIds.STATE_ID_CHECK_INFO);
    }

    @Override
    public void onExecute() {
        StringBuilder rtnBuilder = new StringBuilder();
        rtnBuilder.append(ActionResolution.getFrontPictureResolutionList());
        rtnBuilder.append("+");
        rtnBuilder.append(ActionResolution.getFrontVideoResolutionList());

        // The 16by9 and 9by16 tokens are appended to every video group without any check.
        rtnBuilder.append(",16by9,9by16");

        rtnBuilder.append("+");
        rtnBuilder.append(ActionResolution.getBackPictureResolutionList());
        rtnBuilder.append("+");
        rtnBuilder.append(ActionResolution.getBackVideoResolutionList());

        rtnBuilder.append(",");
        rtnBuilder.append(ActionResolution.getBackVideoSuperSteadyResolutionList());

        rtnBuilder.append(",");
        rtnBuilder.append(ActionResolution.getBackSlowMotionResolutionList());

        rtnBuilder.append(",16by9,9by16");
        rtnBuilder.append("+");
        rtnBuilder.append(ActionResolution.getBackProVideoResolutionList());
        rtnBuilder.append(",16by9,9by16");
        // check availability of 21:9/9:21 aspect ratio
        if (CameraResolution.isBackCamcorderProRatioSupported(3)) {
            rtnBuilder.append(",21by9,9by21");
        }
        rtnBuilder.append("+");
        rtnBuilder.append(ActionResolution.getFrontProVideoResolutionList());
        rtnBuilder.append(",16by9,9by16");
        // This is the same 21by9 check as for the back camera, applied to front pro video.
        if (CameraResolution.isFrontCamcorderProRatioSupported(3)) {
            rtnBuilder.append(",21by9,9by21");
        }

        // Spaces are stripped from the whole result, including any inside the lists returned by
        // ActionResolution.
        String rtnStr = rtnBuilder.toString().replace(" ", "");

        makeResult(Boolean.TRUE, 0, rtnStr);
    }
}
