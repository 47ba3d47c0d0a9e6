/*
 * Converts a processing result into the policy's ProcessResultInfo by copying end time, duration,
 * start time, completion flag and frames, in that constructor order. Any other ApmResultData
 * subtype fails the cast.
 */
package com.samsung.android.camera.core2.apm.policy;

import com.samsung.android.camera.core2.apm.repository.ApmResultDataSelector;
import com.samsung.android.camera.core2.apm.repository.result.ApmResultData;
import com.samsung.android.camera.core2.apm.repository.result.ProcessingResultData;

public final class ProcessingResultInfoSelector implements ApmResultDataSelector {

    @Override
    public final Object select(ApmResultData d) {
        ProcessingResultData data = (ProcessingResultData) d;
        return new CaptureAvailableApmPolicy.ProcessResultInfo(
                data.getEndTime(),
                data.getDuration(),
                data.getStartTime(),
                data.isComplete(),
                data.getFrames());
    }
}
