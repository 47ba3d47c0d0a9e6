/*
 * Builds two policies at construction, both from the same repository store, and keeps them in a
 * map keyed by policy class.
 */
package com.samsung.android.camera.core2.apm;

import com.samsung.android.camera.core2.apm.policy.CaptureAvailableApmPolicy;
import com.samsung.android.camera.core2.apm.policy.DvfsApmPolicy;

import java.util.concurrent.ConcurrentHashMap;

public class ApmPolicyManager {

    /**
     * Keyed by class, so each policy type has a single instance here.
     */
    public final ConcurrentHashMap policies = new ConcurrentHashMap();

    public ApmPolicyManager(ApmDataRepositoryStore apmDataRepositoryStore) {

        policies.put(
                CaptureAvailableApmPolicy.class,
                new CaptureAvailableApmPolicy(apmDataRepositoryStore));

        policies.put(DvfsApmPolicy.class, new DvfsApmPolicy(apmDataRepositoryStore));

    }

}
