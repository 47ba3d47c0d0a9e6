/*
 * Holds data repositories keyed by the data class they serve; construction registers a
 * ProcessingDataRepository for ProcessingResultData.
 */
package com.samsung.android.camera.core2.apm;

import com.samsung.android.camera.core2.apm.repository.ProcessingDataRepository;
import com.samsung.android.camera.core2.apm.repository.result.ProcessingResultData;

import java.util.concurrent.ConcurrentHashMap;

public class ApmDataRepositoryStore {

    public final ConcurrentHashMap repositories = new ConcurrentHashMap();

    public ApmDataRepositoryStore() {
        repositories.put(ProcessingResultData.class, new ProcessingDataRepository());

    }

}
