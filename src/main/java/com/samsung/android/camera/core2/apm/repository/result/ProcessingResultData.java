/*
 * Abstract result of a processing run that exposes its start, end and duration, its frame list,
 * and whether it completed.
 */
package com.samsung.android.camera.core2.apm.repository.result;

import java.util.List;

public abstract class ProcessingResultData extends ApmResultData {
    public abstract long getDuration();

    public abstract long getEndTime();

    public abstract List getFrames();

    public abstract long getStartTime();

    public abstract boolean isComplete();
}
